/*
 * Immutable row of the blood-pressure level table. It holds a level index into
 * BloodPressureLevelAdapter's string array, the systolic and diastolic texts, and a flag that
 * makes the adapter bold the row.
 */
package com.lw.module_home.entity;

/** A row of the blood-pressure level table (level 0 is the header row). */
public class BloodPressureLevelEntity {
    private final int level;
    private final String systolic;
    private final String diastolic;
    /**
     * Kept apart from level: the adapter bolds a row by this flag alone, not by level being 0.
     */
    private final boolean isHeader;

    public BloodPressureLevelEntity(int level, String systolic, String diastolic, boolean isHeader) {
        this.level = level;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.isHeader = isHeader;
    }

    public int getLevel() {
        return level;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public boolean isHeader() {
        return isHeader;
    }
}

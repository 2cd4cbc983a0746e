/*
 * Holds one row pairing a nullable medalId with a primitive time value under its own nullable id;
 * MedalRecordEntityDao reads and writes it field by field.
 */
package com.lw.commonsdk.gen;

public class MedalRecordEntity {
    private Long id;
    private Long medalId;
    private long time;

    public MedalRecordEntity(Long id, Long medalId, long time) {
        this.id = id;
        this.medalId = medalId;
        this.time = time;
    }

    public MedalRecordEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getMedalId() { return medalId; }
    public void setMedalId(Long medalId) { this.medalId = medalId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}

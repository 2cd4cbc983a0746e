/*
 * One figure row whose value text can be replaced after creation, while its id and unit stay
 * fixed.
 */
package com.lw.commonsdk.models;

/** One figure row of a sport (id: which figure), its value and unit. */
public class SportDetailsModel {
    private final int id;
    private String content;
    private final String unit;

    public SportDetailsModel(int id, String content) {
        // The two-argument form uses an empty unit, for figures shown without one.
        this(id, content, "");
    }

    public SportDetailsModel(int id, String content, String unit) {
        this.id = id;
        this.content = content;
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * The only setter; it lets the same row be updated in place.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return unit;
    }
}

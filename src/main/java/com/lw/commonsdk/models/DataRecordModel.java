package com.lw.commonsdk.models;

import java.util.ArrayList;
import java.util.List;

/** One section of a data screen's list: a title and its rows (type 1 records, 2 manual measurements, 3 preview). */
public class DataRecordModel {
    private final int type;
    private final String title;
    private final List<Item> entityList;

    public DataRecordModel(int type, String title, List<Item> entityList) {
        this.type = type;
        this.title = title;
        this.entityList = new ArrayList<>(entityList);
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getEntityList() {
        return entityList;
    }

    /** A row: the record's id (null for a computed value), its time and the value as shown. */
    public static class Item {
        private final Long id;
        private final long time;
        private final String name;
        private final String value;

        public Item(Long id, long time, String name, String value) {
            this.id = id;
            this.time = time;
            this.name = name;
            this.value = value;
        }

        public Long getId() {
            return id;
        }

        public long getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

package com.lw.commonsdk.entities;

import com.lw.commonsdk.gen.WatchFaceEntity;

import java.util.List;

/** A category of the watch-face mall with its faces. */
public class DialClassifyEntity {
    private long id;
    private String name;
    private List<WatchFaceEntity> plateList;

    public long getId() { return id; }
    public String getName() { return name; }
    public List<WatchFaceEntity> getPlateList() { return plateList; }
}

package com.lw.commonsdk.models;

import com.lw.commonsdk.gen.MedalEntity;

import java.util.List;

/** A class of medals; a medal the user does not hold yet has createdAt 0. */
public class MedalModel {
    private String className;
    private List<MedalEntity> medals;

    public String getClassName() {
        return className;
    }

    public List<MedalEntity> getMedals() {
        return medals;
    }
}

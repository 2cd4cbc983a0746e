package com.lw.commonsdk.models;

/** A GPS point of a sport as the server keeps it (coordinates as text). */
public class LatLngModel {
    private String lat;
    private String lng;

    public LatLngModel(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

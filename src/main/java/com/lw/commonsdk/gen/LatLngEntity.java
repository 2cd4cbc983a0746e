/*
 * Data holder for one LAT_LNG_ENTITY row: its own key, a second nullable Long, and a latitude and
 * longitude pair stored as REAL columns by LatLngEntityDao.
 */
package com.lw.commonsdk.gen;

public class LatLngEntity {
    private Long id;
    /**
     * Nullable, unlike the coordinates, which default to 0.0 when never set.
     */
    private Long lId;
    private double latitude;
    private double longitude;

    public LatLngEntity(Long id, Long lId, double latitude, double longitude) {
        this.id = id;
        this.lId = lId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLngEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getLId() { return lId; }
    public void setLId(Long lId) { this.lId = lId; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}

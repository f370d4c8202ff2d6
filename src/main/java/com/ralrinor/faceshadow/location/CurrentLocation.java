package com.ralrinor.faceshadow.location;

/**
 * Last known position. The constructor takes longitude first, as LocationHelper passes it.
 */
public class CurrentLocation {
    public double lon;
    public double lat;

    public CurrentLocation(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}

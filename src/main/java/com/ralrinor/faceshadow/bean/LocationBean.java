package com.ralrinor.faceshadow.bean;

/**
 * A place picked in LocationListDialog, in the coordinates the app keeps, with its name and
 * address.
 */
public class LocationBean {
    public double latitude;
    public double longitude;
    public String name;
    public String address;

    public LocationBean(double latitude, double longitude, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
    }
}

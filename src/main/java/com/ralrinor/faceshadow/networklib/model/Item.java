package com.ralrinor.faceshadow.networklib.model;

/**
 * A picture with its description, as shown in a list.
 */
public class Item {
    public String description;
    public String imageUrl;
}

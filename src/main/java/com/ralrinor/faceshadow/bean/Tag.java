package com.ralrinor.faceshadow.bean;

/**
 * A title and its detail text, shown as one row of the profile.
 */
public class Tag {
    public String title;
    public String detail;

    public Tag(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}

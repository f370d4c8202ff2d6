package com.ralrinor.faceshadow.networklib.model;

/**
 * One picture of the gank.io "福利" list.
 */
public class GankBeauty {
    public String createdAt;
    public String url;
}

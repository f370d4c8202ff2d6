package com.ralrinor.faceshadow.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The gank.io reply; the pictures come under "results".
 */
public class GankBeautyResult {
    @SerializedName("results")
    public List<GankBeauty> beauties;
}

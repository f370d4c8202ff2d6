/*
 * Declares the image listing endpoint, a GET whose path carries the page size and page number,
 * returning an observable result.
 */
package com.ralrinor.faceshadow.networklib.network.api;

import com.ralrinor.faceshadow.networklib.model.GankBeautyResult;


import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 网络获取的图片
 */
public interface GankApi {

    @GET("data/福利/{number}/{page}")
    Observable<GankBeautyResult> getBeauties(@Path("number") int number, @Path("page") int page);
}

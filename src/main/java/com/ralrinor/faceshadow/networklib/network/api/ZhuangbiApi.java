/*
 * Declares the image search endpoint, a GET that sends the search text as the "q" query parameter.
 */
package com.ralrinor.faceshadow.networklib.network.api;

import com.ralrinor.faceshadow.networklib.model.ZhuangbiImage;


import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 装逼格子的接口信息
 */
public interface ZhuangbiApi {

    @GET("search")
    Observable<List<ZhuangbiImage>> search(@Query("q") String q);
}

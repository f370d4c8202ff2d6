package com.ralrinor.faceshadow.networklib.network.api;

import com.ralrinor.faceshadow.networklib.model.GankBeautyResult;

import f.a.h_2;

import l.x.e_2;
import l.x.p;

/**
 * 网络获取的图片
 */
public interface GankApi {

    /**
     * The names in braces in the path must stay equal to the names given on the two parameters.
     */
    @e_2("data/福利/{number}/{page}")
    h_2<GankBeautyResult> getBeauties(@p("number") int number, @p("page") int page);
}

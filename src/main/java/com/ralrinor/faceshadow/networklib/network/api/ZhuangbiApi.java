package com.ralrinor.faceshadow.networklib.network.api;

import com.ralrinor.faceshadow.networklib.model.ZhuangbiImage;

import f.a.h_2;

import java.util.List;

import l.x.e_2;
import l.x.q;

/**
 * 装逼格子的接口信息
 */
public interface ZhuangbiApi {

    /**
     * The search text is passed under the name "q"; the reply is a list of images.
     */
    @e_2("search")
    h_2<List<ZhuangbiImage>> search(@q("q") String q);
}

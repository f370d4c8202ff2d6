package com.ralrinor.faceshadow.networklib.model;

/**
 * One image of the zhuangbi.info search reply.
 */
public class ZhuangbiImage {
}

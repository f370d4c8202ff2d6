// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

/** The parts of one Weibo post: text plus one image, image set, video or web page. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
    public BaseMediaObject mediaObject;
}

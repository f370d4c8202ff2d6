// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.BaseMediaObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

/** A linked object of a post, with its identifier, link, title and thumbnail. */
public abstract class BaseMediaObject {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;
    public byte[] thumbData;
}

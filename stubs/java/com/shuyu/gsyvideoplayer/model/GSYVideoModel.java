// Stand-in for the GSYVideoPlayer fork's com.shuyu.gsyvideoplayer.model.GSYVideoModel
// (gsyvideoplayer-java, not served here): one video of a play list.
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel {
    private final String url;
    private final String title;
    private final String coverUrl;
    private final long id;
    private final long duration;

    public GSYVideoModel(String url, String title, String coverUrl, long id, long duration) {
        this.url = url;
        this.title = title;
        this.coverUrl = coverUrl;
        this.id = id;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public long getDuration() {
        return duration;
    }
}

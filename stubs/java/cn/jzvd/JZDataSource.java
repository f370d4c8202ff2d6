// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZDataSource (cn.jzvd:jiaozivideoplayer, app fork; the
// served 6.4.1 lacks the fork's members the app calls): the url and title a player plays.
package cn.jzvd;

public class JZDataSource {
    public String url;
    public String title;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object object) {
        return object != null && object.equals(url);
    }
}

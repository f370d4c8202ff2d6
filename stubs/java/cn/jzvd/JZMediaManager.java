// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZMediaManager (cn.jzvd:jiaozivideoplayer, app fork):
// the one media engine shared by all players, as a plain stand-in. No decoder runs: it keeps the
// data source, the surface view, and a position that advances with the clock while playing.
package cn.jzvd;

import android.os.SystemClock;
import android.view.TextureView;

public class JZMediaManager {
    public static TextureView textureView;

    private static JZDataSource dataSource;
    private static long position;
    private static long startedAt = -1;

    public static void setDataSource(JZDataSource jzDataSource) {
        dataSource = jzDataSource;
        position = 0;
        startedAt = -1;
    }

    public static JZDataSource getDataSource() {
        return dataSource;
    }

    public static Object getCurrentUrl() {
        return dataSource == null ? null : dataSource.getCurrentUrl();
    }

    static void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    static void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public static long getCurrentPosition() {
        return startedAt < 0 ? position : position + SystemClock.elapsedRealtime() - startedAt;
    }

    static void release() {
        pause();
        position = 0;
    }
}

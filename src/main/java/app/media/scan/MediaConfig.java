/*
 * Holds mutable static filter settings shared across the process and read by AlbumScanner on each
 * scan; changes persist across scans until reset is called.
 */
package app.media.scan;

public class MediaConfig {
    public static int filterType = 1;// 过滤类型：1 图片和视频，2 只要图片，3 只要视频
    public static boolean allowGif = false;// 默认gif也要过滤
    public static boolean limitVideoSize = false;// 是否限制视频的时长和大小
    public static long minVideoDuration = 0;// 视频最小播放时长
    public static long maxVideoDuration = Long.MAX_VALUE;// 视频最大播放时长

    public static long maxVideoSize = Long.MAX_VALUE;// 视频最大的size

    public static boolean checkVideoRatio = false;// 是否检查视频大小与时长之比

    /**
     * Restores every field to its declared initial value.
     */
    public static void reset() {
        filterType = 1;
        allowGif = false;
        limitVideoSize = false;
        minVideoDuration = 0;
        maxVideoDuration = Long.MAX_VALUE;
        maxVideoSize = Long.MAX_VALUE;
        checkVideoRatio = false;
    }
}

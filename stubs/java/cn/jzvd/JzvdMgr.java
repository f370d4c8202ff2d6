// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JzvdMgr (cn.jzvd:jiaozivideoplayer, app fork): the
// players now playing, one per floor (list, full screen, and the fork's third floor).
package cn.jzvd;

public class JzvdMgr {
    private static Jzvd firstFloor;
    private static Jzvd secondFloor;
    private static Jzvd thirdFloor;

    public static Jzvd getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(Jzvd jzvd) {
        firstFloor = jzvd;
    }

    public static Jzvd getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(Jzvd jzvd) {
        secondFloor = jzvd;
    }

    public static void setThirdFloor(Jzvd jzvd) {
        thirdFloor = jzvd;
    }

    /** The top-most player: third floor, else second, else first. */
    public static Jzvd getCurrentJzvd() {
        if (thirdFloor != null) {
            return thirdFloor;
        }
        if (secondFloor != null) {
            return secondFloor;
        }
        return firstFloor;
    }

    public static void completeAll() {
        if (thirdFloor != null) {
            thirdFloor.onStateNormal();
            thirdFloor = null;
        }
        if (secondFloor != null) {
            secondFloor.onStateNormal();
            secondFloor = null;
        }
        if (firstFloor != null) {
            firstFloor.onStateNormal();
            firstFloor = null;
        }
    }
}

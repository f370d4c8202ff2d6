/*
 * Static volatile timestamps, so each write is visible to every reading thread.
 */
package app.model.data;

public class SyncTimes {
    //  同步的时间
        public static volatile long lastSyncTime;
        //  最后一次播放时间
        public static volatile long lastPlayTime;
}

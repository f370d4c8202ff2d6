/*
 * Process-wide cache of video halls keyed by id. Callers reach it through Companion.getInstance,
 * which creates one instance lazily under a class lock and stores it in the static volatile field
 * through the static accessors. putVideoHalls merges halls into the map by id, and clearVideoHalls
 * empties it and returns the cache so calls can be chained. The LinkedHashMap keeps
 * first-insertion order.
 */
package app.videocache;

import com.ralrinor.faceshadow.bean.VideoHallInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoHallCache {
    public static final Companion Companion = new Companion(null);

    /**
     * volatile lets a thread that sees a non-null instance also see the fully constructed object,
     * which double-checked locking needs.
     */
    public static volatile VideoHallCache instance;
    public Map<Long, VideoHallInfo> videoHalls = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        // Lazily creates the shared cache with double-checked locking.
        public final VideoHallCache getInstance() {
            // This first check, without the lock, skips locking once the instance exists.
            if (VideoHallCache.Companion.getCurrentInstance() == null) {
                synchronized (VideoHallCache.class) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    if (VideoHallCache.Companion.getCurrentInstance() == null) {
                        VideoHallCache.Companion.setInstance(new VideoHallCache());
                    }
                }
            }
            VideoHallCache videoHallCache = VideoHallCache.Companion.getCurrentInstance();
            if (videoHallCache != null) {
                return videoHallCache;
            }
            // Reached only if instance became null after the checks, which setInstance, being
            // public, allows.
            Intrinsics.throwNpe();
            throw null;
        }

        public final VideoHallCache getCurrentInstance() {
            return VideoHallCache.getInstance();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void setInstance(VideoHallCache videoHallCache) {
            VideoHallCache.setInstance(videoHallCache);
        }
    }

    /**
     * A plain read that never creates anything; it returns null until Companion.getInstance has
     * run.
     */
    public static final VideoHallCache getInstance() {
        return instance;
    }

    public static final void setInstance(VideoHallCache videoHallCache) {
        instance = videoHallCache;
    }

    /**
     * Returning this allows clearVideoHalls().putVideoHalls(list) to replace the whole contents in
     * one chain.
     */
    public final VideoHallCache clearVideoHalls() {
        this.videoHalls.clear();
        return this;
    }

    public final Map<Long, VideoHallInfo> getVideoHalls() {
        return this.videoHalls;
    }

    public final void putVideoHalls(List<? extends VideoHallInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "datas");
        for (VideoHallInfo next : list) {
            // Null entries are skipped. A repeated id overwrites the earlier hall but keeps that
            // key's original position.
            if (next != null) {
                this.videoHalls.put(Long.valueOf(next.getId()), next);
            }
        }
    }
}

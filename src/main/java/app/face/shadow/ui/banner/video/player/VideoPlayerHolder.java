/*
 * Keeps one GSY video manager per string key, created on first lookup and backed by the Ijk player
 * engine. start and pause call the base playback methods and then post a MuteEvent on the default
 * EventBus, so subscribers learn the mute state. The static release and dismissFullScreen helpers
 * look up the holder by key on every call, notify its listener, and then release the player or
 * leave full screen.
 */
package app.face.shadow.ui.banner.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import media.event.MuteEvent;

public class VideoPlayerHolder extends GSYVideoBaseManager {
    /**
     * Maps each key to its holder. An entry stays until removeInstance, which only drops it from
     * the map and does not release the player.
     */
    public static Map<String, VideoPlayerHolder> instances = new HashMap();

    @Override
    public IPlayerManager getPlayManager() {
        return new IjkPlayerManager();
    }

    public VideoPlayerHolder() {
        init();
    }

    /**
     * Empty or null keys throw IllegalStateException, since TextUtils.isEmpty counts null as
     * empty. A repeated key returns the same holder.
     */
    public static synchronized VideoPlayerHolder getInstance(String videoInstanceKey) {
        VideoPlayerHolder videoPlayerHolder;
        synchronized (VideoPlayerHolder.class) {
            if (TextUtils.isEmpty(videoInstanceKey)) {
                throw new IllegalStateException("key not be empty");
            }
            videoPlayerHolder = instances.get(videoInstanceKey);
            if (videoPlayerHolder == null) {
                videoPlayerHolder = new VideoPlayerHolder();
                instances.put(videoInstanceKey, videoPlayerHolder);
            }
        }
        return videoPlayerHolder;
    }

    public static void removeInstance(String videoInstanceKey) {
        instances.remove(videoInstanceKey);
    }

    @Override
    public void start() {
        super.start();
        // The flag posted on start is the negation of isNeedMute(). Pause always posts false.
        if (!isNeedMute()) {
            EventBus.getDefault().post(new MuteEvent(true));
        } else {
            EventBus.getDefault().post(new MuteEvent(false));
        }
    }

    @Override
    public void pause() {
        super.pause();
        EventBus.getDefault().post(new MuteEvent(false));
    }

    /**
     * Each step calls getInstance, so an unknown key first gets a new holder. The listener hears
     * onCompletion before the player is released.
     */
    public static void release(String videoInstanceKey) {
        if (getInstance(videoInstanceKey).listener() != null) {
            getInstance(videoInstanceKey).listener().onCompletion();
        }
        getInstance(videoInstanceKey).releaseMediaPlayer();
    }

    public static boolean dismissFullScreen(Context context, String videoInstanceKey) {
        // Returns false only when no custom_full_id view exists under the content view. Once it is
        // found, the result is true even if lastListener() is null.
        if (((ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content)).findViewById(R.id.custom_full_id) == null) {
            return false;
        }
        CommonUtil.hideNavKey(context);
        if (getInstance(videoInstanceKey).lastListener() == null) {
            return true;
        }
        getInstance(videoInstanceKey).lastListener().onBackFullscreen();
        return true;
    }
}

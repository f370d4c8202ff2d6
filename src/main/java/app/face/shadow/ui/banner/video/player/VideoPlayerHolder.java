package app.face.shadow.ui.banner.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;

import e.w.a.b_2;
import e.w.a.n.c_2;
import e.w.a.n.d;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerHolder extends b_2 {
    /**
     * One holder per non-empty key. An entry stays in the map until removeInstance is called for
     * that key.
     */
    public static Map<String, VideoPlayerHolder> instances = new HashMap();

    @Override
    public c_2 B() {
        return new d();
    }

    public VideoPlayerHolder() {
        C();
    }

    /**
     * Returns the holder stored for the key, creating and storing one on first use. A null or
     * empty key throws IllegalStateException.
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
        // The flag posted on start is the negation of F(). Pause always posts false.
        if (!F()) {
            k.a.a.c_2.c().l(new e.k.a.a.a.a(true));
        } else {
            k.a.a.c_2.c().l(new e.k.a.a.a.a(false));
        }
    }

    @Override
    public void pause() {
        super.pause();
        k.a.a.c_2.c().l(new e.k.a.a.a.a(false));
    }

    /**
     * Goes through getInstance, so releasing an unknown key first creates and stores a new holder.
     * An empty key throws.
     */
    public static void release(String videoInstanceKey) {
        if (getInstance(videoInstanceKey).n() != null) {
            getInstance(videoInstanceKey).n().f();
        }
        getInstance(videoInstanceKey).q();
    }

    public static boolean dismissFullScreen(Context context, String videoInstanceKey) {
        // Returns false only when no custom_full_id view exists under the content view. Once it is
        // found, the result is true even if u() is null.
        if (((ViewGroup) e.w.a.p.a.n(context).findViewById(android.R.id.content)).findViewById(R.id.custom_full_id) == null) {
            return false;
        }
        e.w.a.p.a.k(context);
        if (getInstance(videoInstanceKey).u() == null) {
            return true;
        }
        getInstance(videoInstanceKey).u().g();
        return true;
    }
}

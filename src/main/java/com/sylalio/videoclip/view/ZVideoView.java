/*
 * A VideoView that adds seekToPrecise. On API 26 and later it reads the private mMediaPlayer field
 * through reflection and calls MediaPlayer.seekTo with a seek mode; on older versions it falls
 * back to the plain seekTo. setVideoURI also opens the URI's path with MediaMetadataRetriever to
 * read the video's width and height, and releases the retriever afterward.
 */
package com.sylalio.videoclip.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.lang.reflect.Field;

/**
 * 通过反射完成高精度拖动
 */

public class ZVideoView extends VideoView {
    public ZVideoView(Context context) {
        super(context);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * mode goes to MediaPlayer.seekTo(long, int), for example MediaPlayer.SEEK_CLOSEST. On API 26
     * and later, msec of 0 or less does nothing, as does a call made before the player exists.
     * Reflection errors are printed and swallowed.
     */
    public void seekToPrecise(int msec, int mode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (msec > 0) {
                try {
                    Field field = VideoView.class.getDeclaredField("mMediaPlayer");
                    field.setAccessible(true);
                    Object mp = field.get(this);
                    if (mp != null && mp instanceof MediaPlayer) {
                        ((MediaPlayer) mp).seekTo(msec, mode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            seekTo(msec);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            // Only the URI's path string is passed in. A failing data source, or a missing or
            // non-numeric dimension in parseInt, ends up in the RuntimeException handler.
            retr.setDataSource(uri.getPath());
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 获取高度
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 获取宽度
            Integer.parseInt(height);
            Integer.parseInt(width);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed even after a failure. An error
            // during release is only printed.
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package com.ralrinor.faceshadow.customer.banner.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.List;

import app.share.CdnUrls;
import app.share.VideoLinkHelper;
import app.util.DensityUtils;

/**
 * The box room's floating player: a WindowVideoView in a window of its own, dragged by rewriting
 * its WindowManager.LayoutParams and snapped to the nearer side edge on release.
 */
public class FloatVideoLayout extends FrameLayout implements View.OnTouchListener {

    private final WindowVideoView videoPlayer;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean canOperate = true;
    private ClickTinyWindowOptionListener optionListener;

    /**
     * Plays the first video of linkIds found in videoList from progress (ms); with autoPlay it
     * starts at once. controlVideo, the room's player being left, gives its cover. needFetchData is
     * left to WindowViewManger, which fetches the play list itself.
     */
    public FloatVideoLayout(WindowManager windowManager, WindowManager.LayoutParams layoutParams, Context context,
                            Boolean autoPlay, Boolean needFetchData, String linkIds, List<VideoHallInfo> videoList,
                            long progress, EmptyControlVideo controlVideo) {
        super(context);
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        videoPlayer = new WindowVideoView(context);
        addView(videoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnTouchListener(this);

        videoPlayer.closeButton.setOnClickListener(v -> {
            if (optionListener != null) optionListener.onCloseClick();
        });
        videoPlayer.fullButton.setOnClickListener(v -> {
            if (optionListener != null) optionListener.onPlayClick();
        });
        videoPlayer.setCompletionListener(new WindowVideoView.TinyWindowListener() {
            @Override
            public void onPlayStateChanged(boolean playStatus) {
                if (optionListener != null) optionListener.onCompletion(playStatus);
            }

            @Override
            public void onCompleted() {
                if (optionListener != null) optionListener.onPlayEnd();
            }
        });

        VideoHallInfo first = VideoLinkHelper.instance.findVideoHallById(
                VideoLinkHelper.instance.getFirstLinkId(linkIds == null ? "" : linkIds), videoList);
        if (first != null) {
            videoPlayer.setUp(CdnUrls.presignVideoUrl(first.getLinkUrl(), 2, first.getDuration()), false, first.getTitle());
            videoPlayer.setSeekOnStart(progress);
            if (Boolean.TRUE.equals(autoPlay)) {
                videoPlayer.startPlayLogic();
            }
        }
        if (controlVideo != null && controlVideo.getThumbImageViewLayout() != null) {
            videoPlayer.getThumbImageViewLayout().setVisibility(controlVideo.getThumbImageViewLayout().getVisibility());
        }
    }

    public WindowVideoView getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Without operation the play button is off: a member follows the owner's pause.
     */
    public void setCanOperate(Boolean canOperate) {
        this.canOperate = Boolean.TRUE.equals(canOperate);
        videoPlayer.startButton.setEnabled(this.canOperate);
        videoPlayer.startButton.setAlpha(this.canOperate ? 1f : 0.5f);
    }

    public void setClickTinyWindowOptionListener(ClickTinyWindowOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /** Switches to another video from its start. */
    public void setVideoModel(GSYVideoModel model) {
        videoPlayer.setUp(CdnUrls.presignVideoUrl(model.getUrl(), 2, model.getDuration()), false, model.getTitle());
        videoPlayer.setSeekOnStart(0);
        videoPlayer.startPlayLogic();
    }

    /** Back to the state before any listener: used when the window is torn down. */
    public void clearListeners() {
        optionListener = null;
        videoPlayer.setCompletionListener(null);
        videoPlayer.cancelDismissControlViewTimer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A move past the touch slop is a drag of the window, not a tap on the player's buttons.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (windowManager == null || layoutParams == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moved = true;
                layoutParams.x = (int) (event.getRawX() - getWidth() / 2f);
                layoutParams.y = (int) (event.getRawY() - getHeight() / 2f);
                windowManager.updateViewLayout(this, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                int screenWidth = DensityUtils.getScreenWidth(getContext());
                int startX = layoutParams.x;
                int endX = startX * 2 + getWidth() > screenWidth ? screenWidth - getWidth() : 0;
                ValueAnimator animator = ObjectAnimator.ofInt(startX, endX);
                animator.addUpdateListener(animation -> {
                    if (getParent() == null) return;
                    layoutParams.x = (Integer) animation.getAnimatedValue();
                    windowManager.updateViewLayout(FloatVideoLayout.this, layoutParams);
                });
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(150).start();
                return moved;
            default:
                return false;
        }
    }

    public interface ClickTinyWindowOptionListener {
        void onCloseClick();

        void onCompletion(boolean isPlaying);

        void onPlayClick();

        void onPlayEnd();
    }
}

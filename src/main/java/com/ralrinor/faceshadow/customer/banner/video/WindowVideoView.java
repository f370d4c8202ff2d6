package com.ralrinor.faceshadow.customer.banner.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import shared.tools.core.log.Logger;

public class WindowVideoView extends StandardGSYVideoPlayer {


    public TinyWindowListener completionListener;

    @Override
    public int getLayoutId() {
        return com.ralrinor.faceshadow.R.layout.layout_video_view_window;
    }

    public boolean isPlaying = true;
    public ImageView startButton, closeButton,fullButton;

    public WindowVideoView(Context context) {
        super(context);
    }

    public WindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void B(Context context) {
        super.B(context);
        startButton = (ImageView) findViewById(com.ralrinor.faceshadow.R.id.button_start);
        closeButton = (ImageView) findViewById(com.ralrinor.faceshadow.R.id.image_close);
        fullButton=(ImageView) findViewById(com.ralrinor.faceshadow.R.id.button_full);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
    }

    /**
     * 播放过程中定时隐藏控件
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops without re-posting once j is 0, 7 or 6. Otherwise it hides the
            // buttons every e0 ms while z0 stays true.
            if (j != 0 && j != 7 && j != 6) {
                q0();
                if (z0) {
                    postDelayed(this, e0);
                }
            }
        }
    };

    public void startProgressTimer() {
        L0();
    }

    @Override
    public void K0() {
        // K0 is redirected to a0.
        a0();
    }


    @Override
    public void L0() {
        // Any pending run is cancelled first so repeated calls never start a second chain.
        d0();
        z0 = true;
        postDelayed(progressRunnable,e0);

    }

    @Override
    public void d0() {
        // z0 is cleared as well as the callback removed so that a run in progress cannot post
        // itself again.
        z0 = false;
        removeCallbacks(progressRunnable);

    }

    public boolean dragClickEnabled = false;

    public void setCanDragClick(boolean canDragClick) {
        this.dragClickEnabled = canDragClick;
    }

    @Override
    public void N0() {
        // With drag-click disabled this does nothing, not even super. When enabled,
        // completionListener must already be set.
        if (dragClickEnabled) {
            super.N0();
            completionListener.onPlayStateChanged(getCurrentState() == 2 || getCurrentState() == 1);
        }
    }

    @Override
    public void Z0(GSYBaseVideoPlayer standardGSYVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        super.Z0(standardGSYVideoPlayer, gsyBaseVideoPlayer);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == com.ralrinor.faceshadow.R.id.button_start) {
            m0();
            L0();
            // States 2 and 1 count as playing. They are read after m0 and L0 have run.
            // completionListener must be set before this click.
            isPlaying = getCurrentState() == 2 || getCurrentState() == 1;
            completionListener.onPlayStateChanged(isPlaying);

        }
    }

    @Override
    public void f0() {
        super.f0();
        startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
        fullButton.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void d() {
        super.d();
        startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
    }

    @Override
    public void h0() {
        super.h0();
    }

    @Override
    public void q0() {
        super.q0();
        fullButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    @Override
    public void l0() {
        super.l0();
        startButton.setVisibility(INVISIBLE);
    }

    /**
     * 切换控件的显示与隐藏
     */
    private void setReverseVisible(View widget) {
        // Only GONE counts as hidden. After l0 leaves startButton INVISIBLE, the next toggle hides
        // it instead of showing it.
        if (widget.getVisibility() == GONE) {
            widget.setVisibility(VISIBLE);
        } else {
            widget.setVisibility(GONE);
        }
    }

    @Override
    public void w0() {
        super.w0();
        // Each button flips on its own, so buttons that are out of step stay out of step.
        setReverseVisible(fullButton);
        setReverseVisible(closeButton);
        setReverseVisible(startButton);
    }

    @Override
    public void i() {
        super.i();
    }

    /**
     * super is not called, so losing audio focus only logs.
     */
    @Override
    public void K() {
        Logger.log("onLossAudio--");
    }

    @Override
    public void L() {
        Logger.log("onLossTransientAudio--");
    }

    public void setCompletionListener(TinyWindowListener completionListener) {
        this.completionListener = completionListener;
    }

    public interface TinyWindowListener {
        void onPlayStateChanged(boolean playStatus);

        void onCompleted();
    }

    /**
     * 根据播放状态设置按钮状态
     */
    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // States 5, 1, 0 and 6 show the play icon. Every other state shows the pause icon.
        if (state != 5 && state != 1 && state != 0 && state != 6) {
            startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_pause);
        } else {
            startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
        }
    }

    @Override
    public void c() {
        super.c();
        // completionListener is null-checked here only. N0 and onClick call it without a check.
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }
}

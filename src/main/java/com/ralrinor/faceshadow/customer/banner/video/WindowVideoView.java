/*
 * A floating small-window video player built on StandardGSYVideoPlayer with its own start, close
 * and full-screen buttons taken from layout_video_view_window in init. A start-button click runs
 * clickStartIcon, restarts the auto-hide timer and reports whether the video now counts as playing
 * to the TinyWindowListener. startDismissControlViewTimer posts progressRunnable, which hides the
 * buttons and posts itself again until cancelDismissControlViewTimer clears mPostDismiss.
 * setStateAndUi chooses the play or pause icon, a surface tap flips each button's visibility, and
 * auto completion is reported through onCompleted.
 */
package com.ralrinor.faceshadow.customer.banner.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.util.log.Logger;

public class WindowVideoView extends StandardGSYVideoPlayer {


    /**
     * Set only through setCompletionListener and null until then.
     */
    public TinyWindowListener completionListener;

    @Override
    public int getLayoutId() {
        return com.ralrinor.faceshadow.R.layout.layout_video_view_window;
    }

    /**
     * Starts true and changes only on a start-button click, so a pause or completion from
     * elsewhere leaves it stale.
     */
    public boolean isPlaying = true;
    /**
     * Filled in init; hideAllWidget, setStateAndUi and the other overrides that touch these
     * buttons rely on these ids being in the layout.
     */
    public ImageView startButton, closeButton,fullButton;

    public WindowVideoView(Context context) {
        super(context);
    }

    public WindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init(Context context) {
        super.init(context);
        startButton = (ImageView) findViewById(com.ralrinor.faceshadow.R.id.button_start);
        closeButton = (ImageView) findViewById(com.ralrinor.faceshadow.R.id.image_close);
        fullButton=(ImageView) findViewById(com.ralrinor.faceshadow.R.id.button_full);
        // Registering this as the listener sends the three clicks to onClick, which acts only on
        // button_start.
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
            // The chain stops without re-posting once mCurrentState is CURRENT_STATE_NORMAL,
            // CURRENT_STATE_ERROR or CURRENT_STATE_AUTO_COMPLETE. Otherwise it hides the buttons
            // every mDismissControlTime ms while mPostDismiss stays true.
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
                if (mPostDismiss) {
                    postDelayed(this, mDismissControlTime);
                }
            }
        }
    };

    /**
     * Only a public name for restarting the auto-hide timer.
     */
    public void startProgressTimer() {
        startDismissControlViewTimer();
    }

    @Override
    public void showWifiDialog() {
        // showWifiDialog is redirected to startPlayLogic.
        startPlayLogic();
    }


    @Override
    public void startDismissControlViewTimer() {
        // Cancelling first keeps a single progressRunnable queued; without it, repeated calls
        // would run several hide chains side by side.
        cancelDismissControlViewTimer();
        mPostDismiss = true;
        postDelayed(progressRunnable,mDismissControlTime);

    }

    @Override
    public void cancelDismissControlViewTimer() {
        // mPostDismiss is cleared as well as the callback removed so that a run in progress cannot post
        // itself again.
        mPostDismiss = false;
        removeCallbacks(progressRunnable);

    }

    /**
     * False by default, and while false a double tap does nothing at all, not even the super
     * behaviour.
     */
    public boolean dragClickEnabled = false;

    public void setCanDragClick(boolean canDragClick) {
        this.dragClickEnabled = canDragClick;
    }

    @Override
    public void touchDoubleUp() {
        if (dragClickEnabled) {
            super.touchDoubleUp();
            // Reads the state after super.touchDoubleUp has switched playback.
            completionListener.onPlayStateChanged(getCurrentState() == CURRENT_STATE_PLAYING || getCurrentState() == CURRENT_STATE_PREPAREING);
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer standardGSYVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        super.cloneParams(standardGSYVideoPlayer, gsyBaseVideoPlayer);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == com.ralrinor.faceshadow.R.id.button_start) {
            clickStartIcon();
            startDismissControlViewTimer();
            // CURRENT_STATE_PLAYING and CURRENT_STATE_PREPAREING count as playing. The state is
            // read after clickStartIcon and startDismissControlViewTimer have run.
            // completionListener must be set before this click.
            isPlaying = getCurrentState() == CURRENT_STATE_PLAYING || getCurrentState() == CURRENT_STATE_PREPAREING;
            completionListener.onPlayStateChanged(isPlaying);

        }
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // On completion the play icon and all three buttons are shown, so the user can replay,
        // close or go full screen.
        startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
        fullButton.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // A pause switches the icon back to play.
        startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        // Setting GONE rather than INVISIBLE means the next surface tap, through
        // setReverseVisible, shows these buttons again.
        fullButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // INVISIBLE here, unlike the GONE used elsewhere, affects how the next toggle treats the
        // start button.
        startButton.setVisibility(INVISIBLE);
    }

    /**
     * 切换控件的显示与隐藏
     */
    private void setReverseVisible(View widget) {
        // Only GONE counts as hidden. After changeUiToPreparingShow leaves startButton INVISIBLE, the next toggle hides
        // it instead of showing it.
        if (widget.getVisibility() == GONE) {
            widget.setVisibility(VISIBLE);
        } else {
            widget.setVisibility(GONE);
        }
    }

    @Override
    public void onClickUiToggle() {
        // Each button is flipped on its own, so if one is INVISIBLE while the others are GONE, a
        // tap leaves them out of step.
        super.onClickUiToggle();
        setReverseVisible(fullButton);
        setReverseVisible(closeButton);
        setReverseVisible(startButton);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    public void onLossAudio() {
        // Only logs and does not call super, so losing audio focus does not change playback
        // through this override.
        Logger.log("onLossAudio--");
    }

    @Override
    public void onLossTransientAudio() {
        // A transient loss of focus is likewise only logged.
        Logger.log("onLossTransientAudio--");
    }

    public void setCompletionListener(TinyWindowListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * onPlayStateChanged gets true for playing or preparing, and onCompleted fires after auto
     * completion.
     */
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
        // CURRENT_STATE_PAUSE, CURRENT_STATE_PREPAREING, CURRENT_STATE_NORMAL and
        // CURRENT_STATE_AUTO_COMPLETE show the play icon. Every other state shows the pause icon.
        if (state != CURRENT_STATE_PAUSE && state != CURRENT_STATE_PREPAREING && state != CURRENT_STATE_NORMAL && state != CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_pause);
        } else {
            startButton.setImageResource(com.ralrinor.faceshadow.R.mipmap.icon_tiny_window_play);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // completionListener is null-checked here only. touchDoubleUp and onClick call it without a
        // check.
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }
}

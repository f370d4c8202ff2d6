package com.ralrinor.faceshadow.customer.banner.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrinor.faceshadow.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.face.shadow.ui.banner.video.player.VideoPlayerHolder;
import app.util.log.Logger;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Only the AttributeSet constructor calls parseAttributes, so a player built from code keeps
 * useDefaultUi true, uiStyle 4 and showType 0, and setShowType is never called.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {

    public ImageView coverImage;
    public ImageView backImage;
    public String coverUrl;
    public int coverSize;

    public int showType = 0;
    public boolean useDefaultUi = true;
    public int uiStyle = 4;
    public String playItemTag="";
    public boolean isUiShowing = true;
    public VideoListener videoListener;
    private Drawable startImageBeforeError;

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        backImage = (ImageView) findViewById(R.id.back);
       // The thumb layout is forced visible only when mCurrentState is -1, CURRENT_STATE_NORMAL or
       // CURRENT_STATE_ERROR. For any other value it keeps its layout visibility.
       if (mThumbImageViewLayout!=null&&(mCurrentState==-1||mCurrentState==CURRENT_STATE_NORMAL||mCurrentState==CURRENT_STATE_ERROR)){
           mThumbImageViewLayout.setVisibility(View.VISIBLE);
       }

        // The state listener is replaced with a no-op, so state changes are not reported to it.
        mGSYStateUiListener = i -> {};
    }

    public void setCanUseDefaultUI(boolean canUseDefaultUI) {
        this.useDefaultUi = canUseDefaultUI;
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiSampleVideo);
        // Index 1 holds the default-UI flag and index 0 the style, with defaults true and 4. The
        // array is recycled only after both reads and setShowType.
        useDefaultUi = a.getBoolean(1, true);
        uiStyle = a.getInteger(0, 4);
        Logger.log("hello--1--parshAttrs--mUseDefaultUI:" + useDefaultUi);

        if (useDefaultUi) {
            showType = 0;
        } else {
            showType = 1;
        }
        setShowType(showType);
        a.recycle();
    }


    public void setShowType(int showType) {
        this.showType = showType;
        switch (showType) {
            case 0:
                mBottomContainer.setVisibility(VISIBLE);
                mFullscreenButton.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mBottomProgressBar.setVisibility(View.GONE);
                mTitleTextView.setVisibility(View.VISIBLE);
                break;
            case 1:


            // The start button is hidden with setVisibility directly because setViewShowState drops
            // every request for it while showType is 1. Values other than 0 and 1 are stored
            // without touching any view.
            mBottomContainer.setVisibility(INVISIBLE);
            mFullscreenButton.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
            mBottomProgressBar.setVisibility(GONE);
            mTitleTextView.setVisibility(INVISIBLE);
            mStartButton.setVisibility(GONE);

                break;
            default:
                break;
        }


    }

    /**
     * 开始播放
     */
    public void clickStart() {
        clickStartIcon();
    }

    /**
     * 保存封面地址，并加载封面
     */
    public void loadCover(String coverUrl, int holderId) {
        this.coverUrl = coverUrl;
        this.coverSize = holderId;
        // coverUrl and holderId are kept so startWindowFullscreen can load the same cover into the copy it creates.
        RequestOptions option = new RequestOptions().frame(1000 * 1000);

        // The extra option is applied only when the cover already uses CENTER_CROP, so
        // setCoverImageScaleType must run before loadCover to take effect.
        if (coverImage.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            option.centerCrop();
        }
        option.error(holderId).placeholder(holderId);


        RequestManager builder = Glide.with(getContext().getApplicationContext());
        builder.setDefaultRequestOptions(option);
        builder.load(coverUrl).into(coverImage);
    }

    @Override
    public void hideAllWidget() {
        // In default-UI mode the bottom bar and the title stay visible when widgets are hidden.
        // The listener is always told the UI is hidden.
        if (showType == 0) {
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mTitleTextView, VISIBLE);
        } else {
            setViewShowState(mBottomContainer, INVISIBLE);
        }

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        Logger.log("hello------hideAllWidget--"+showType);
        if (videoListener != null) {
            videoListener.onUiVisibilityChanged(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_box_chat_video_layout_cover;
    }

    @Override
    public int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    public int getSmallId() {
        return R.id.custom_small_id;
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
        Logger.log("jdoe---MultiSampleVideo--doClickStartIcon--status:" + getCurrentState());
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        MultiSampleVideo video = (MultiSampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        video.loadCover(coverUrl, coverSize);
        return video;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mContext != null && v != null) {
            Logger.log("MultiSampleVideo---onClick--v:" + mContext.getResources().getResourceName(v.getId()));
        }
        // The layout_bottom click is forwarded to the callback only when one is set.
        if (v.getId() ==com.ralrinor.faceshadow.R.id.layout_bottom) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickBlank(mOriginUrl,mTitle,this);
            }
        }

        if (v.getId() == com.ralrinor.faceshadow.R.id.thumb) {
            if (videoListener != null) videoListener.onThumbClick();
        }
    }

    @Override
    public void addTextureView() {
        GSYRenderView renderView = new GSYRenderView();
        // uiStyle comes from the layout attribute (default 4) and is set before mTextureView is
        // assigned and addView(...) runs.
        renderView.setUiStyle(uiStyle);
        mTextureView = renderView;
        renderView.addView(getContext(), mTextureViewContainer, mRotate,
                        this, this, mEffectFilter, mMatrixGL, mRenderer, mMode

                );

    }

    @Override
    public void setViewShowState(View view, int visibility) {

        // In custom mode the start button keeps the state set by setShowType, so the
        // setViewShowState(mStartButton, GONE) call in onClickUiToggle has no effect.
        if (showType == 1 && view == mStartButton) return;
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onClickUiToggle() {

        Logger.log("hello------onClickUiToggle--"+showType+"--isShow:"+this.isUiShowing);

        // super.onClickUiToggle is not called. This override only flips isUiShowing (initially true) and
        // reports the new value.
        if (showType == 1) {
            setViewShowState(mStartButton, View.GONE);
        }

        isUiShowing = !isUiShowing;
        if (videoListener != null) videoListener.onUiVisibilityChanged(isUiShowing);
    }

    @Override
    public void touchDoubleUp() {
        super.touchDoubleUp();
        if (videoListener != null) videoListener.onStateChanged(mHadPlay,getCurrentState());
    }

    @Override
    public void touchSurfaceMoveFullLogic(float deltaX, float deltaY) {

        // The flags are cleared after super so that anything super set is overridden on every
        // call.
        super.touchSurfaceMoveFullLogic(deltaX, deltaY);

        // 屏蔽进度和亮度、声音调节
        mChangePosition = false;
        mBrightness = false;
        mChangeVolume = false;
    }

    @Override
    public void releaseVideos() {
        // super.releaseVideos is not called. Only the holder under this player's key is released.
        VideoPlayerHolder.release(getKey());
    }

    @Override
    public void changeUiToNormal() {
        Logger.log("hello------changeUiToNormal--"+showType);

        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        // The lock button is shown only in full screen with the lock enabled.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen&&mNeedLockFull? View.VISIBLE : View.GONE);

        updateStartImage();

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer standardGSYVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        super.cloneParams(standardGSYVideoPlayer, gsyBaseVideoPlayer);
    }


    // 根据播放状态更新开始按钮
    @Override
    public void updateStartImage() {
        int currentState = mCurrentState;
        if (showType == 0) {
            if (mStartButton instanceof ENPlayView) {
                ((ENPlayView) mStartButton).setDuration(500);
                // For ENPlayView, CURRENT_STATE_ERROR and every other state but CURRENT_STATE_PLAYING
                // get the same pause() call.
                if (currentState == CURRENT_STATE_PLAYING) {
                    ((ENPlayView) mStartButton).play();
                } else if (currentState == CURRENT_STATE_ERROR) {
                    ((ENPlayView) mStartButton).pause();
                } else {
                    ((ENPlayView) mStartButton).pause();
                }
            } else if (mStartButton instanceof ImageView) {

                if (currentState == CURRENT_STATE_PLAYING) {
                    ((ImageView) mStartButton).setVisibility(View.INVISIBLE);
                } else     if (currentState == CURRENT_STATE_ERROR) {
                    ((ImageView) mStartButton).setVisibility(View.VISIBLE);
                    ((ImageView) mStartButton).setPadding(0, 0, 0, 0);
                    if (startImageBeforeError == null) startImageBeforeError = ((ImageView) mStartButton).getDrawable();
                    ((ImageView) mStartButton).setImageResource(R.drawable.video_click_error_selector);
                }else {
                    ((ImageView) mStartButton).setVisibility(View.VISIBLE);
                    if (startImageBeforeError != null) {
                        ((ImageView) mStartButton).setImageDrawable(startImageBeforeError);
                        startImageBeforeError = null;
                    }
                }

            }


        } else if (showType == 1) {
            Logger.log("MultiSampleVideo---updateStartImage--mShowType:" + showType+"--mCurrentState:"+mCurrentState);

        }
    }


    public String getKey() {
        // Unset values only log a warning and the key is still built. For example, mPlayPosition=3
        // and mPlayTag="feed" give "MultiSampleVideo3feed", so players with equal position and
        // tag produce the same key.
        if (mPlayPosition == -22) {
            Debuger.printfError(MultiSampleVideo.class.getSimpleName()+" used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(MultiSampleVideo.class.getSimpleName()+" used getKey() ******* PlayTag never set. ********");
        }
        return "MultiSampleVideo"+mPlayPosition + mPlayTag;
    }

    public String getOriginUrl(){
        return mOriginUrl;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Every call runs initContext on the holder with the application context before returning it.
        // setMute triggers this twice.
        VideoPlayerHolder.getInstance(getKey()).initContext(getContext().getApplicationContext());
        return VideoPlayerHolder.getInstance(getKey());
    }

    @Override
    public void setMute(Boolean mute) {
        if (getGSYVideoManager() instanceof VideoPlayerHolder) {
            ((VideoPlayerHolder)getGSYVideoManager()).setNeedMute(mute);
        } else {
            super.setMute(mute);
        }
    }

    /**
     * 退出全屏，主要用于返回键
     *
     * @return 根据情况是否是否全屏
     */
    @Override
    public boolean backFromFull(Context context) {

        // The result from VideoPlayerHolder is returned unchanged.
        return VideoPlayerHolder.dismissFullScreen(context,getKey());
    }

    public String getPlayItemTag() {
        return playItemTag;
    }

    public void setPlayItemTag(String playItemTag) {
        this.playItemTag = playItemTag;
    }
    /**
     * onAutoComplete and onStateChanged are left abstract, so subclasses must still implement
     * them.
     */
    public static abstract class EmptyVideoListener implements VideoListener {
        @Override
        public void onUiVisibilityChanged(boolean uiIsVisible) {

        }

        @Override
        public void onThumbClick() {

        }
    }

    public interface VideoListener {

        void onAutoComplete();

        void onStateChanged(boolean playWhenReady, int playbackState);

        void onUiVisibilityChanged(boolean uiIsVisible);

        void onThumbClick();
    }





    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }


    public void setCoverImageScaleType(ImageView.ScaleType scaleType){
        coverImage.setScaleType(scaleType);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Logger.log("MultiSampleVideo---onAutoCompletion--");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // mCurrentState is checked again after 200 ms. If it moved away from
                // CURRENT_STATE_AUTO_COMPLETE in the meantime, neither startPlayLogic nor
                // onAutoComplete runs.
                if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    startPlayLogic();
                    if (videoListener != null) videoListener.onAutoComplete();
                }
            }
        },200);

    }
}

package com.ralrinor.faceshadow.customer.banner.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrinor.faceshadow.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import e.c.a.j_2;
import e.c.a.r.d;
import app.face.shadow.ui.banner.video.player.VideoPlayerHolder;
import shared.tools.core.log.Logger;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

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

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
    }

    @Override
    public void B(Context context) {
        super.B(context);
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        backImage = (ImageView) findViewById(R.id.back);
       // N0 is forced visible only when j is -1, 0 or 7. For any other value it keeps its layout
       // visibility.
       if (N0!=null&&(j==-1||j==0||j==7)){
           N0.setVisibility(View.VISIBLE);
       }

        // Q is replaced with a no-op, so anything later passed to Q is ignored.
        Q = i -> {};
    }

    public void setCanUseDefaultUI(boolean canUseDefaultUI) {
        this.useDefaultUi = canUseDefaultUI;
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, shared.app.main.Styleable.MultiSampleVideo);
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
                M0.setVisibility(VISIBLE);
                I0.setVisibility(View.INVISIBLE);
                E0.setVisibility(View.INVISIBLE);
                O0.setVisibility(View.GONE);
                J0.setVisibility(View.VISIBLE);
                break;
            case 1:


            // B0 is hidden with setVisibility directly because F0 drops every B0 request while
            // showType is 1. Values other than 0 and 1 are stored without touching any view.
            M0.setVisibility(INVISIBLE);
            I0.setVisibility(INVISIBLE);
            E0.setVisibility(INVISIBLE);
            O0.setVisibility(GONE);
            J0.setVisibility(INVISIBLE);
            B0.setVisibility(GONE);

                break;
            default:
                break;
        }


    }

    /**
     * 开始播放
     */
    public void clickStart() {
        m0();
    }

    /**
     * 保存封面地址，并加载封面
     */
    public void loadCover(String coverUrl, int holderId) {
        this.coverUrl = coverUrl;
        this.coverSize = holderId;
        // coverUrl and holderId are kept so p1 can load the same cover into the copy it creates.
        d option = new d().p(1000 * 1000);

        // The extra option is applied only when the cover already uses CENTER_CROP, so
        // setCoverImageScaleType must run before loadCover to take effect.
        if (coverImage.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            option.e();
        }
        option.o(holderId).c0(holderId);


        j_2 builder = e.c.a.c_2.s(getContext().getApplicationContext());
        builder.t(option);
        builder.q(coverUrl).h(coverImage);
    }

    @Override
    public void q0() {
        // In default-UI mode M0 and J0 stay visible when widgets are hidden. The listener is
        // always told the UI is hidden.
        if (showType == 0) {
            F0(M0, VISIBLE);
            F0(J0, VISIBLE);
        } else {
            F0(M0, INVISIBLE);
        }

        F0(L0, INVISIBLE);
        F0(O0, INVISIBLE);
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
    public void m0() {
        super.m0();
        Logger.log("jdoe---MultiSampleVideo--doClickStartIcon--status:" + getCurrentState());
    }

    @Override
    public GSYBaseVideoPlayer p1(Context context, boolean actionBar, boolean statusBar) {
        MultiSampleVideo video = (MultiSampleVideo) super.p1(context, actionBar, statusBar);
        video.loadCover(coverUrl, coverSize);
        return video;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (G != null && v != null) {
            Logger.log("MultiSampleVideo---onClick--v:" + G.getResources().getResourceName(v.getId()));
        }
        // The layout_bottom click is forwarded to N only when N is set.
        if (v.getId() ==com.ralrinor.faceshadow.R.id.layout_bottom) {
            if (N != null) {
                N.F(H,J,this);
            }
        }

        if (v.getId() == com.ralrinor.faceshadow.R.id.thumb) {
            if (videoListener != null) videoListener.onThumbClick();
        }
    }

    @Override
    public void p() {
        e.w.a.o.b_2 renderView = new e.w.a.o.b_2();
        // uiStyle comes from the layout attribute (default 4) and is set before b_4 is assigned
        // and b(...) runs.
        renderView.q(uiStyle);
        b_4 = renderView;
        renderView.b(getContext(), c, h,
                        this, this, e_4, g_4, f, i

                );

    }

    @Override
    public void F0(View view, int visibility) {

        // In custom mode B0 keeps the state set by setShowType, so the F0(B0, GONE) call in w0 has
        // no effect.
        if (showType == 1 && view == B0) return;
        super.F0(view, visibility);
    }

    @Override
    public void w0() {

        Logger.log("hello------onClickUiToggle--"+showType+"--isShow:"+this.isUiShowing);

        // super.w0 is not called. This override only flips isUiShowing (initially true) and
        // reports the new value.
        if (showType == 1) {
            F0(B0, View.GONE);
        }

        isUiShowing = !isUiShowing;
        if (videoListener != null) videoListener.onUiVisibilityChanged(isUiShowing);
    }

    @Override
    public void N0() {
        super.N0();
        if (videoListener != null) videoListener.onStateChanged(w,getCurrentState());
    }

    @Override
    public void R0(float deltaX, float deltaY) {

        // The flags are cleared after super so that anything super set is overridden on every
        // call.
        super.R0(deltaX, deltaY);

        // 屏蔽进度和亮度、声音调节
        l0 = false;
        k0 = false;
        n0 = false;
    }

    @Override
    public void S() {
        // super.S is not called. Only the holder under this player's key is released.
        VideoPlayerHolder.release(getKey());
    }

    @Override
    public void h0() {
        Logger.log("hello------changeUiToNormal--"+showType);

        F0(L0, View.VISIBLE);
        F0(M0, View.INVISIBLE);
        F0(D0, View.INVISIBLE);
        F0(N0, View.VISIBLE);
        F0(O0, View.INVISIBLE);
        // H0 is shown only when both u and v0 are true.
        F0(H0, u&&v0? View.VISIBLE : View.GONE);

        z1();

        if (D0 instanceof ENDownloadView) {
            ((ENDownloadView) D0).j();
        }
    }

    @Override
    public void Z0(GSYBaseVideoPlayer standardGSYVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        super.Z0(standardGSYVideoPlayer, gsyBaseVideoPlayer);
    }


    // 根据播放状态更新开始按钮
    @Override
    public void z1() {
        int currentState = j;
        if (showType == 0) {
            if (B0 instanceof ENPlayView) {
                ((ENPlayView) B0).setDuration(500);
                // For ENPlayView, 7 and every other non-2 value get the same c() call.
                if (currentState == 2) {
                    ((ENPlayView) B0).d();
                } else if (currentState == 7) {
                    ((ENPlayView) B0).c();
                } else {
                    ((ENPlayView) B0).c();
                }
            } else if (B0 instanceof ImageView) {

                if (currentState == 2) {
                    ((ImageView) B0).setVisibility(View.INVISIBLE);
                } else     if (currentState == 7) {
                    ((ImageView) B0).setVisibility(View.VISIBLE);
                    ((ImageView) B0).setPadding(0, 0, 0, 0);
                    ((ImageView) B0).setImageResource(R.drawable.video_click_error_selector);
                }else {
                    ((ImageView) B0).setVisibility(View.VISIBLE);
                }

            }


        } else if (showType == 1) {
            Logger.log("MultiSampleVideo---updateStartImage--mShowType:" + showType+"--mCurrentState:"+j);

        }
    }


    public String getKey() {
        // Unset values only log a warning and the key is still built. For example, k=3 and
        // F="feed" give "MultiSampleVideo3feed", so players with equal k and F produce the same
        // key.
        if (k == -22) {
            e.w.a.p.c_2.a(MultiSampleVideo.class.getSimpleName()+" used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(F)) {
            e.w.a.p.c_2.a(MultiSampleVideo.class.getSimpleName()+" used getKey() ******* PlayTag never set. ********");
        }
        return "MultiSampleVideo"+k + F;
    }

    public String getOriginUrl(){
        return H;
    }

    @Override
    public e.w.a.q.a.a getGSYVideoManager() {
        // Every call runs D on the holder with the application context before returning it.
        // setMute triggers this twice.
        VideoPlayerHolder.getInstance(getKey()).D(getContext().getApplicationContext());
        return VideoPlayerHolder.getInstance(getKey());
    }

    @Override
    public void setMute(Boolean mute) {
        if (getGSYVideoManager() instanceof VideoPlayerHolder) {
            ((VideoPlayerHolder)getGSYVideoManager()).J(mute);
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
    public boolean x(Context context) {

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
    public void c() {
        super.c();
        Logger.log("MultiSampleVideo---onAutoCompletion--");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // j is checked again after 200 ms. If it moved away from 6 in the meantime,
                // neither a0 nor onAutoComplete runs.
                if (j == 6) {
                    a0();
                    if (videoListener != null) videoListener.onAutoComplete();
                }
            }
        },200);

    }
}

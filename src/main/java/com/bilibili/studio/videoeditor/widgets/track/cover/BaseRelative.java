/*
 * Stacks three children: a 44dp media track view centred vertically, a full-size cover drawing
 * view over it, and a 2dp red indicator line at the horizontal middle of the screen. Every touch
 * is intercepted and fed to the track view. onTouchEvent then gives it to the gesture detector,
 * and to the track only if the detector does not consume it. Scroll state comes in through
 * setScrollRange, which stores the offset and bounds, may report playback progress at the
 * indicator, and notifies observers. seekTo clamps a target to those stored bounds and hands the
 * track the distance from the current middle position.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;

import app.imagecache.DensityUtil2;
import app.model.callback.ClipListener;
import app.model.callback.Equality;
import app.model.callback.ImageCache;
import app.model.callback.PlayListener;
import app.model.callback.SelectionListener;
import com.ralrinor.faceshadow.R;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;
import app.videoeditor.track.listener.CoverGestureListener;
import app.videoeditor.track.listener.CoverTapForwarder;
import app.videoeditor.track.listener.OnTrackTapListener;
import app.videoeditor.track.listener.ScrollRunnable;

import java.util.ArrayList;

/**
 * 自定义RelativeLayout，包含媒体轨道view、绘制view和指示条
 */
public abstract class BaseRelative extends RelativeLayout
{

    public OnTrackTapListener tackTapListener;             //轨道点击事件回调

    public PlayListener videoControlListener;

    public ArrayList<MediaClip> mediaTrackClipList;    //媒体轨道上的数据

    public MediaTrackTouchListener mediaTrackListener;      //媒体轨道触摸事件回调

    public BiliEditorMediaTrackView trackView;          //媒体轨道view

    public BiEditorView coverDrawView;                      //覆盖在轨道上的绘制view

    public ArrayList<SelectionListener> observerViewList;

    public GestureDetector gestureDetector;

    public ClipListener clipListener;

    /**
     * setScrollRange reports progress only in mode 2; a touch-down and setTrackData both force the
     * mode back to 2.
     */
    public int videoMode = 2;      //视频模式

    /**
     * setPlayingTime writes this with the unclamped position after each seek.
     */
    public int lastPos = 0; // last seek position

    /**
     * setScrollRange stores the offset here; the indicator sits at this value plus halfScreenWidth
     * in track coordinates.
     */
    public int xScrolled;      //滑动的距离

    public int halfScreenWidth;//屏宽占一半

    /**
     * These bounds clamp seekTo and stay 0 until the first setScrollRange call.
     */
    public int contentMin ;    //滑动最左界
    public int contentMax ;    //滑动最右界

    public MediaClip curSelectClip; //点击的时候选中的clip

    /**
     * This is true from construction until setTrackData finishes, so no progress is reported
     * before track data is set.
     */
    public boolean interceptSeek = false;
    public boolean scroll2HitClipExcludeSelect = false;

    public int trackHeight = 0;

    public ImageView indicator;  //指示条

    public boolean enableDragSeek = true;

    public MediaClip clipSelect;

    public BaseRelative(Context context) {
        // This passes null attrs straight to the three-argument constructor, so setupExtras is not
        // called on this path.
        this(context,null,0);
    }

    public BaseRelative(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        // The hook runs after the full three-argument setup, so every built-in child already
        // exists; only this constructor calls it, and it is empty here.
        setupExtras(context, attrs, 0, 4, null);
    }

    public BaseRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackHeight = DensityUtil2.dp2pxWithContext(context,44);
        trackView = new BiliEditorMediaTrackView(context);//媒体轨道view
        coverDrawView = new BiEditorView(context);
        observerViewList = new ArrayList<>();
        scroll2HitClipExcludeSelect = true;
        indicator = new ImageView(context);
        mediaTrackListener = new CoverTapForwarder(this);//轨道触摸事件回调
        gestureDetector = new GestureDetector(context, new CoverGestureListener(this));//手势事件捕获
        // ViewGroups skip their own onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        interceptSeek = true;


        //determine half screenWidth
        halfScreenWidth = ImageCache.getScreenWidth(context)/2;
        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, trackHeight);
        trackParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // Children are added in the order track, cover, indicator, so the cover draws over the
        // track and the indicator over both.
        addView(trackView, trackParams);

        trackView.setOnMediaTrackTouchListener(mediaTrackListener);   // track touch listener

        trackView.setDrawFakeDivider(true);

        // 编辑区域
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(coverDrawView, coverParams);
        // 编辑线
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 提升红线高度
            indicator.setTranslationZ(DensityUtil2.dp2pxWithContext(context, 5));
        }
        // The indicator starts 2dp wide and full height; setIndicatorHeight below then resizes it.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(DensityUtil2.dp2pxWithContext(context,2),LayoutParams.MATCH_PARENT);
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        indicator.setLayoutParams(indicatorParams);
        indicator.setVisibility(VISIBLE);
        indicator.setBackgroundResource(R.drawable.drawab_red_line);
        // This centres the 2dp line on the screen middle. Example: on a 1080px screen at density
        // 3, half is 540 and 1dp is 3px, so x = 537 and the line covers 537 to 543.
        indicator.setX(halfScreenWidth - DensityUtil2.dp2pxWithContext(context,1));
        addView(indicator);    // 中间线条
        // This must follow setLayoutParams, because it edits the indicator's existing params; on a
        // view with no params, getLayoutParams returns null and the height write would throw.
        setIndicatorHeight(54f);
    }

    public void setupExtras(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Runnable onReady) {
    }

    public void postSeek(int pos, boolean animate) {
        // animate is ignored. The ScrollRunnable is posted to the track view's queue, so it runs
        // later on the UI thread, not during this call.
        trackView.post(new ScrollRunnable(this, pos));
    }

    /**
     * @param pos time
     */
    public final int timeToPos(long pos) {
        return 0;
    }

    /**
     * This converts between scroll and track coordinates and is the inverse of toScrollX. Example:
     * with xScrolled 200, scrollX 500 gives track x 300, and toScrollX(300) gives 500 again.
     */
    public int toTrackX(int scrollX) {
        return scrollX - xScrolled;
    }

    public final int toScrollX(int trackX) {
        return trackX + xScrolled;
    }

    /**
     * 预览区播放指定时间
     */
    public void setPlayingTime(long time) {
        // lastPos keeps the unclamped position, even when seekTo clamps it.
        int pos = timeToPos(time);
        seekTo(pos);
        lastPos = pos;
    }

    /**
     * 预览区seek到指定位置
     */
    public final void seekTo(int destPos) {
        // Example: with bounds 0..1000, a target of 1500 becomes 1000 and -50 becomes 0. If
        // contentMin exceeds contentMax, the result is always contentMin.
        int clamped = Math.max(contentMin, Math.min(contentMax, destPos));    //限制在滑动范围内
        int windowMiddlePos = getWindowMiddlePos();
        // The track gets the target minus the current middle. Example: xScrolled 200,
        // halfScreenWidth 540, clamped target 1000 gives 1000 - 740 = 260.
        trackView.setXScrolledsss(clamped - windowMiddlePos);
    }

    /**
     * This empty hook runs after the new offset and bounds are stored, but before progress and
     * observers are notified.
     */
    public void onScrollRangeChanged(int scrollX, int min, int max) {
    }

    //保存滑动位置与范围，通知进度监听和观察者
    public final void setScrollRange(int scrollX, int min, int max) {
        this.xScrolled=scrollX;
        this.contentMin=min;
        this.contentMax=max;
        onScrollRangeChanged(scrollX,min,max);
        // Progress is sent only when seeks are not intercepted, the mode is 2 and a listener is
        // set. The time is looked up at the track x under the indicator.
        if (!interceptSeek) {
            if (videoMode == 2) {
                if (videoControlListener != null) {
                    videoControlListener.onProgress(trackView.getClipTimeAt(xScrolled + halfScreenWidth));
                }
            }
        }

        // Observers get the offset and then the bounds on every call, whether or not interceptSeek
        // is set.
        for (SelectionListener l : observerViewList) {
            l.onSelect(xScrolled);
            l.onChange(contentMin, contentMax);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Observers are dropped on detach, so they must be added again if the view is reattached.
        observerViewList.clear();
    }

    /**
     * forward touch events to the track view and intercept them
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event means children get no touches through normal dispatch;
        // the track view sees events only through these explicit calls.
        trackView.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The track view receives the event only when the gesture detector does not consume it.
        if (!gestureDetector.onTouchEvent(event)) {
            trackView.onTouchEvent(event);
        }
        // 按下时切换到模式2并通知监听
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (videoMode != 2) {
                setVideoMode(2);
                if (videoControlListener != null)
                    videoControlListener.onStart();
            }
            // Any child other than the three built-in ones that contains the touch point ends
            // handling early. Coordinates are compared in this view's space, using each child's x,
            // y, width and height.
            int cnt = getChildCount();
            for (int i = 0; i < cnt; i++) {
                View v = getChildAt(i);
                if (!Equality.equal(v, indicator) && !Equality.equal(v, trackView) && !Equality.equal(v, coverDrawView)
                        && event.getX() >= v.getX() && event.getX() <= v.getX() + v.getWidth()
                        && event.getY() >= v.getY() && event.getY() <= v.getY() + v.getHeight()) {
                    //skip other touch event
                    return true;
                }
            }

        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    public final void setVideoMode(int m) {
        // The track view is released on every call, even when the mode does not change.
        trackView.release();
        videoMode = m;
    }

    public final int getWindowMiddlePos() {
        // This gives the same value as getIndicatorPos.
        return xScrolled + halfScreenWidth;
    }

    public final void setOnVideoControlListener(PlayListener listener) {
        this.videoControlListener = listener;
    }

    /**
     * This overload stores a ClipListener, the same field that setMOnClipListener sets.
     */
    public final void setOnVideoControlListener(ClipListener clipListener) {
        this.clipListener = clipListener;
    }

    public void setEnableDragSeek(boolean enableDragSeek) {
        this.enableDragSeek = enableDragSeek;
    }

    public final void setIndicatorHeight(float height) {
        ViewGroup.LayoutParams param = indicator.getLayoutParams();
        // dp2px is called here without a context, and height is taken in dp.
        param.height = DensityUtil2.dp2px(height);
        indicator.requestLayout();
    }


    public void setTrackData(ArrayList<MediaClip> clipList) {
        this.mediaTrackClipList=clipList;
        // interceptSeek is held true around the data swap and refresh, so a setScrollRange
        // triggered in between reports no progress. Afterwards it stays false, which enables
        // progress reports.
        interceptSeek = true;
        trackView.setMediaClipList(clipList);
        trackView.refresh();
        interceptSeek = false;
        setVideoMode(2);
    }

    public void setSelectClipAndChange(MediaClip clipAndChange) {
        // Unlike setCurSelectClip, this also notifies clipListener when one is set.
        this.curSelectClip=clipAndChange;
        if (clipListener != null) {
            clipListener.onClipChanged(clipAndChange);
        }
    }

    /**
     * clipSelect is a separate field from curSelectClip and is only read and written through these
     * accessors.
     */
    public final MediaClip getClipSelect() {
        return clipSelect;
    }

    public final BiEditorView getCoverDrawView() {
        return coverDrawView;
    }

    public final MediaClip getCurSelectClip() {
        return curSelectClip;
    }

    public final ImageView getIndicator() {
        return indicator;
    }

    public final int getIndicatorPos() {
        return halfScreenWidth + xScrolled;
    }

    public final boolean getInterceptSeek() {
        return interceptSeek;
    }

    public final ImageView getIvIndicator() {
        return indicator;
    }

    public final int getMContentMax() {
        return contentMax;
    }

    public final int getMContentMin() {
        return contentMin;
    }

    public final GestureDetector getMGestureDetector() {
        return gestureDetector;
    }

    public final int getMHalfScreenWidth() {
        return halfScreenWidth;
    }

    public final int getMLastPos() {
        return lastPos;
    }

    public final BiliEditorMediaTrackView getMMediaTrackView() {
        return trackView;
    }

    public final ArrayList getMObserverViewList() {
        return observerViewList;
    }

    public final ClipListener getMOnClipListener() {
        return clipListener;
    }

    public final MediaTrackTouchListener getMOnMediaTrackListener() {
        return mediaTrackListener;
    }

    public final OnTrackTapListener getMOnTackTapListener() {
        return tackTapListener;
    }

    public final PlayListener getMOnVideoControlListener() {
        return videoControlListener;
    }

    public final boolean getMScroll2HitClipExcludeSelect() {
        return scroll2HitClipExcludeSelect;
    }

    public final int getMTrackHeight() {
        return trackHeight;
    }

    public final int getMXScrolled() {
        return xScrolled;
    }

    public final ArrayList<MediaClip> getMediaTrackClipList() {
        return mediaTrackClipList;
    }

    public final BiliEditorMediaTrackView getTrackView() {
        return trackView;
    }

    public final int getVideoMode() {
        return videoMode;
    }

    public final void setClipSelect(MediaClip clipSelect) {
        this.clipSelect = clipSelect;
    }

    public final void setCurSelectClip(MediaClip curSelectClip) {
        this.curSelectClip = curSelectClip;
    }

    public final void setInterceptSeek(boolean interceptSeek) {
        this.interceptSeek = interceptSeek;
    }

    /**
     * This only swaps the reference; the new view is not added as a child and the old one stays in
     * the layout.
     */
    public final void setIvIndicator(ImageView indicator) {
        this.indicator = indicator;
    }

    public final void setMContentMax(int contentMax) {
        this.contentMax = contentMax;
    }

    public final void setMContentMin(int contentMin) {
        this.contentMin = contentMin;
    }

    public final void setMGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public final void setMHalfScreenWidth(int halfScreenWidth) {
        this.halfScreenWidth = halfScreenWidth;
    }

    public final void setMLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    /**
     * This only swaps the reference; the new track is neither added as a child nor given the touch
     * listener.
     */
    public final void setMMediaTrackView(BiliEditorMediaTrackView trackView) {
        this.trackView = trackView;
    }

    public final void setMOnClipListener(ClipListener clipListener) {
        this.clipListener = clipListener;
    }

    public final void setMOnTackTapListener(OnTrackTapListener tackTapListener) {
        this.tackTapListener = tackTapListener;
    }

    public final void setMOnVideoControlListener(PlayListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }

    public final void setMScroll2HitClipExcludeSelect(boolean scroll2HitClipExcludeSelect) {
        this.scroll2HitClipExcludeSelect = scroll2HitClipExcludeSelect;
    }

    /**
     * Unlike setScrollRange, this changes the offset without notifying the progress listener or
     * the observers.
     */
    public final void setMXScrolled(int xScrolled) {
        this.xScrolled = xScrolled;
    }

    public final void setMediaTrackClipList(ArrayList<MediaClip> mediaTrackClipList) {
        this.mediaTrackClipList = mediaTrackClipList;
    }

}

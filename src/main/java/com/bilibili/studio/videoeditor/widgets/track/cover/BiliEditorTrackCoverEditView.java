/*
 * Lets the user trim the selected clip by dragging two handle images laid over the media track.
 * Every touch goes first to the gesture detector. On DOWN, a touch inside a visible handle's
 * horizontal bounds starts a drag. On MOVE, the finger either trims the clip through the
 * EdgeSnapper and the media track or, near the view edges, starts a linear Scroller and a matching
 * ValueAnimator for auto-scroll. On UP or CANCEL the player seeks to the dragged edge. Scroll
 * callbacks reselect the clip under the window middle when no drag is active, shift both handles
 * and redraw the cover draw view. init must run before any touch or scroll, because it creates the
 * handles, paints, scroller and animator those paths use.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;

import app.model.callback.Equality;
import app.model.callback.ProgressListener;
import app.model.manager.EditorData;
import app.model.manager.PlayerBridge;
import app.imagecache.DensityUtil2;
import app.imagecache.HapticFeedbackHelper;
import app.imagecache.LogUtil;
import app.videoloader.TimeUtil;
import app.videoeditor.track.listener.ClipEventListener;
import app.videoeditor.track.listener.CoverEditDrawer;
import app.videoeditor.track.listener.CoverTimeAnimatorListener;
import app.videoeditor.track.listener.CoverTrackFilter;
import app.videoeditor.track.listener.EdgeSnapper;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;
import com.ralrinor.faceshadow.R;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

/**
 * Cover Edit Track View
 */

public class BiliEditorTrackCoverEditView extends BaseRelative {

    //拖拽时触发自动滚动的边缘宽度
    public int edgeMargin;
    /**
     * Created in init as TestImgView and added by addHandleViews; DOWN hit-tests use each handle's
     * x and width, so both must be laid out before touches arrive.
     */
    public ImageView leftHandle;
    public ImageView rightHandle;

    /**
     * Passed to scrollListener.onResult on each scroll callback and then set back to true, so
     * suppressUpdate affects exactly one callback; onTouchEvent also resets it on every event.
     */
    public boolean shouldUpdate = true;

    /**
     * Recorded from getMXScrolled() whenever an edge auto-scroll is started in the MOVE branch.
     */
    public int scrollStartX;


    //边框实心线的宽度
    public float strokeWidth;

    /**
     * Configured in init: strokePaint draws a blue outline, maskPaint is a filled translucent
     * fill, textPaint is white 10 dp text.
     */
    public Paint maskPaint;
    public Paint strokePaint;
    public Paint textPaint;
    //媒体轨道的范围，在 onLayout 中更新
    public RectF trackRect;

    /**
     * Uses a LinearInterpolator so edge auto-scroll runs at constant speed; it is force-finished
     * on UP/CANCEL and as soon as the finger comes back inside the edge margins.
     */
    public Scroller scroller;
    /**
     * Animates 0 to 1 and feeds CoverTimeAnimatorListener; setCancelRunTime gives it the same
     * duration as the scroll it accompanies.
     */
    public ValueAnimator dragAnimator;


    /**
     * Seeded with the window middle and the dragged handle's scroll position, then dragBy turns
     * the finger delta into the trim amount applied to the clip.
     */
    public EdgeSnapper dragHelper;
    //record which handle is being dragged by the user
    public View dragView;

    //drag offsets accumulated while moving a handle
    public int dragScrollDiffX = 0, dragScrollLeftX = 0, dragScrollRightX = 0;


    /**
     * X of the previous event, stored at the end of every onTouchEvent, so every MOVE delta is
     * measured from the last event and not from DOWN.
     */
    public float lastTouchX;
    /**
     * Receives the window middle and the dragged handle position on every in-band MOVE, in the
     * same order as dragHelper.
     */
    public PlayerBridge edgeHelper;
    //Cover拖拽定时器，处理拖拽到边界外自动移动的
    public ValueAnimator.AnimatorUpdateListener updateListener;
    //视频预览的移动监听，告诉它视频预览滚动的位置
    public ProgressListener scrollListener;

    /**
     * 主界面的选中的 media track
     */
    public BiliEditorMediaTrackView mediaTrackView;

    /**
     * All three constructors call init right after super, so every field used by touch and scroll
     * handling exists once construction returns.
     */
    public BiliEditorTrackCoverEditView(Context context) {
        super(context);
        init(context);
    }

    public BiliEditorTrackCoverEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BiliEditorTrackCoverEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void resetState() {

    }

    /**
     * Defaults to false, so showClipHint gives no haptic feedback until a caller enables it.
     */
    public boolean hintEnabled;

    /**
     * Notified on DOWN on a handle (tapped), on each non-zero trim (selection changed) and on
     * release after a drag (preview changed); every call is null-checked, so it may stay unset.
     */
    public ClipEventListener clipListener2;
    //触摸
    public MediaTrackTouchListener trackCallback;

    /**
     * Checked at the end of onTouchEvent: while false, each event is also forwarded to the media
     * track, so that track scrolls under the finger instead of this overlay keeping the gesture.
     */
    public boolean isDragging;

    public int getDragScrollDiffX() {
        return dragScrollDiffX;
    }

    public int getDragScrollLeftX() {
        return dragScrollLeftX;
    }

    public int getDragScrollRightX() {
        return dragScrollRightX;
    }

    /**
     * 获取总时长
     * @return       总时长
     */
    public final long getTotalDuration(){
        return getMMediaTrackView().getTotalDuration();
    }

    /**
     * 设置拖动范围
     * @param left   拖动左边界
     * @param right  拖动右边界
     */
    public void setDragScrollRange(int left, int right) {
        // MOVE handling only accepts offsets where left stays at or above 0 and right stays at or
        // below 0, so values passed here should keep that sign rule.
        dragScrollLeftX = left;
        dragScrollRightX = right;
    }

    /**
     * 更新拖拽点位置
     */
    public void updateHandlePositions() {
        // Both handles are placed relative to the step range start, offset by 12 dp converted to
        // pixels, and nothing moves when no step range is set.
        int handleWidth = DensityUtil2.dp2pxWithContext(getContext(), 12);
        //区间范围
        if(EditorData.getInstance().getStepRange() != null){
            //区间起始位置
            leftHandle.setX(EditorData.getInstance().getStepRange().getStart() - handleWidth);
            rightHandle.setX(EditorData.getInstance().getStepRange().getStart() + handleWidth);
        }
    }

    /**
     * selectClipAtWindowMiddle calls this before storing the new clip, so getClipSelect still
     * returns the previous selection while it is being compared.
     */
    public final void showClipHint(MediaClip clip) {
        // Feedback needs hints on, an existing selection, and a clip differing from that selection.
        if (!hintEnabled) {
            return;
        }

        if (getClipSelect() == null) {
            return;
        }
        if (!Equality.equal(getClipSelect(), clip)) {
            HapticFeedbackHelper.performHaptic(getContext());
        }
    }

    //视图状态的静态访问方法
    public static final Scroller getScroller(BiliEditorTrackCoverEditView view) {
        // Static accessors give out internal state to code that holds only a reference to this
        // view.
        return view.scroller;
    }

    public static final ImageView getLeftHandle(BiliEditorTrackCoverEditView view) {
        return view.leftHandle;
    }

    public static final ImageView getRightHandle(BiliEditorTrackCoverEditView view) {
        return view.rightHandle;
    }

    public static final View getDragView(BiliEditorTrackCoverEditView view) {
        return view.dragView;
    }

    public static final Paint getStrokePaint(BiliEditorTrackCoverEditView view) {
        return view.strokePaint;
    }

    public static final Paint getMaskPaint(BiliEditorTrackCoverEditView view) {
        return view.maskPaint;
    }

    public static final RectF getTrackRect(BiliEditorTrackCoverEditView view) {
        return view.trackRect;
    }

    public static final int getScrollStartX(BiliEditorTrackCoverEditView view) {
        return view.scrollStartX;
    }

    public static final void setScrollStartX(BiliEditorTrackCoverEditView view, int value) {
        view.scrollStartX = value;
    }

    ////////////////////////事件处理////////////////////////
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every intercepted event is first handed to the media track view, then the default
        // intercept decision is returned.
        getMMediaTrackView().onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The horizontal extent comes from this view and the vertical extent from the media track,
        // recomputed on every layout.
        trackRect.set(getLeft(), getMMediaTrackView().getTop(),
                getRight(), getMMediaTrackView().getBottom());
    }

    //接受顶层滚动回调
    @Override
    public void onScrollRangeChanged(int l, int t, int oldl) {
        super.onScrollRangeChanged(l, t, oldl);


        // Reselecting while a handle is held would swap the clip being trimmed in the middle of
        // the drag.
        if (dragView == null) {
            //未拖拽时，选中窗口中间位置的片段
            selectClipAtWindowMiddle();
        }

        LogUtil.info("BiliEditorTrackCoverEditView---changeDragView--xoff:" + l + " test:" + (rightHandle.getX() + l));
        // The callback receives the current shouldUpdate value, then the flag is restored so a
        // single suppressUpdate skips only this one callback.
        if (scrollListener != null) {
            scrollListener.onResult(l, shouldUpdate);
            shouldUpdate = true;
        }
        //矫正拖动杆的位置
        leftHandle.setX(leftHandle.getX() + l); //矫正左边杆的位置
        // The scroll value l is added to each handle's current x, so it is applied as a shift on
        // top of the existing position.
        rightHandle.setX(rightHandle.getX() + l); //矫正右边杆的位置
        //引发画图
        getCoverDrawView().invalidate();//引发画图
    }

    /**
     * 对拖动进行处理
     * @param motionEvent TouchEvent DOWN, MOVE UP等事件
     * @return  总是 true
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // The gesture detector sees every event before the drag logic, including events that later
        // also go to the media track.
        getMGestureDetector().onTouchEvent(motionEvent);

        shouldUpdate = true;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // Mode 2 is entered on every DOWN, and onStart fires only on the transition into
                // that mode, not on each touch.
                if(getVideoMode() != 2){
                    setVideoMode(2);
                    if(getMOnVideoControlListener() != null){
                        getMOnVideoControlListener().onStart();
                    }
                }

                // The left handle is tested first, so a touch where both handles overlap drags the
                // left one. Example: left handle at x 100 with width 48 catches touches from 100
                // to 148.
                if (leftHandle.getVisibility() == View.VISIBLE && rightHandle.getVisibility() == View.VISIBLE) {

                    //拖动条左边界
                    float left = leftHandle.getX();

                    float leftRight = leftHandle.getX() + leftHandle.getWidth();
                    float touchX = motionEvent.getX();

                    if (touchX >= left && touchX <= leftRight) {
                        dragView = leftHandle;
                        //左边杆
                        isDragging = true;

                        if (clipListener2 != null) {
                            clipListener2.onClipTapped(getClipSelect());
                        }

                        // The snapper starts from the window middle and the handle's edge in
                        // scroll coordinates, matching what MOVE feeds it later.
                        dragHelper.setPositions(getWindowMiddlePos(), getLeftHandlePosition());

                    } else {
                        //右拉条左边界
                        float rightLeft = rightHandle.getX();
                        //拖动条右边界
                        float rightRight = rightHandle.getX() + rightHandle.getWidth();
                        if (touchX >= rightLeft && touchX <= rightRight) {
                            dragView = rightHandle;
                            isDragging = true;
                            if (clipListener2 != null) {
                                clipListener2.onClipTapped(getClipSelect());
                            }

                            dragHelper.setPositions(getWindowMiddlePos(), getRightHandlePosition());
                        }
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }

                // Drag state is read before dragView is cleared, because the seek below needs to
                // know whether a drag happened and which side was held.
                Boolean checkDragView = dragView != null;//是否拖拽层
                //正在拖动边界
                boolean isDragLeft = Equality.equal(dragView, leftHandle);
                //end of drag, no drag view.
                dragView = null;//取消拖拽
                isDragging = false;
                LogUtil.info("BiliEditorTrackCoverEditView---onTouchEvent_UP--isDragLeft:" + isDragLeft);
                // After a drag on a selected clip, the left handle seeks to the clip start and the
                // right handle to its end.
                if (checkDragView && getClipSelect() != null) {

                    MediaClip clip = getClipSelect();
                    //当前拖拽条是否是最左边
                    int seek = isDragLeft ? clip.getStartX() : clip.getEndX();
                    postSeek(seek, true);
                    if (clipListener2 != null) {
                        clipListener2.onClipPreviewChanged(getClipSelect(), isDragLeft);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            default: {

                // Other actions fall into this branch too, and all of them are ignored unless a
                // clip is selected and a handle is held.
                if (getClipSelect() == null || dragView == null) {
                    break;
                }

                // The band where moves trim the clip runs from edgeMargin to width minus
                // edgeMargin. Example: width 1080 and margin 180 give a band from 180 to 900.
                int withSub60 = getWidth() - edgeMargin;
                int eventX = (int) motionEvent.getX();
                //判定是否在拖动剪辑
                if (edgeMargin <= eventX && withSub60 >= eventX) {
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }

                    int diffX = (int) (motionEvent.getX() - lastTouchX);
                    //当前正在拖动哪个拖动条
                    boolean isDargLeft = Equality.equal(dragView, leftHandle);
                    if (isDargLeft) {
                        //左拖拽条
                        dragHelper.setStartPos(getWindowMiddlePos());
                        dragHelper.setEndPos(getLeftHandlePosition());
                        edgeHelper.onError(getWindowMiddlePos());
                        edgeHelper.onStatus(getLeftHandlePosition());

                    } else {
                        //右拖拽条
                        dragHelper.setStartPos(getWindowMiddlePos());
                        dragHelper.setEndPos(getRightHandlePosition());
                        edgeHelper.onError(getWindowMiddlePos());
                        edgeHelper.onStatus(getRightHandlePosition());
                    }

                    // dragBy returns the trim amount after snapping; zero means there is nothing
                    // to apply and no listener is notified.
                    int v0_5 = dragHelper.dragBy(diffX, new CoverTrackFilter(this, isDargLeft));
                    LogUtil.info("BiliEditorTrackCoverEditView---onTouchEvent--inDarg--isDargLeft:" + isDargLeft + " v0_5:" +
                            v0_5 + " diffX:" + diffX);

                    if (v0_5 != 0) {
                        // trimMediaClip returns the amount actually applied; only a left-side trim
                        // scrolls the track, by the negated amount.
                        int judgeCut = getMMediaTrackView().trimMediaClip(getClipSelect(), isDargLeft, v0_5);
                        getMMediaTrackView().scrollBy(isDargLeft ? -judgeCut : 0);


                        if (clipListener2 != null) {
                            clipListener2.onClipSelectChanged(getClipSelect(), isDargLeft);
                        }
                    }
                } else {
                    // Outside the band, the target is the whole track length in the direction the
                    // finger moves. dest stays 0 when the finger is beyond the view bounds, for
                    // example x below 1 on the left side.
                    int dest = 0;

                    if ((motionEvent.getX() - lastTouchX) > 0) {
                        //是否触碰到枷锁状边界（right侧）
                        if ((getRight() - edgeMargin) <= (int) motionEvent.getX() && getRight() >= (int) motionEvent.getX()) {
                            dest = getMMediaTrackView().getAllLength();
                        }
                    } else {
                        //是否触碰到枷锁状边界（left侧）
                        if (1 <= (int) motionEvent.getX() && edgeMargin >= (int) motionEvent.getX()) {
                            dest = -getMMediaTrackView().getAllLength();
                        }
                    }

                    // A new scroll starts only when none is running, so repeated MOVEs in the
                    // margin do not restart it. Duration is ceil(|dest| / (width * 1.1)) seconds:
                    // dest 5000 with width 1000 gives ceil(4.55) = 5, which is 5000 ms.
                    if (scroller.isFinished()) {
                        scrollStartX = getMXScrolled();
                        float factor = getWidth() * 1.1f;//每一屏的实际移动距离
                        int duration = (int) Math.ceil(Math.abs(dest) * 1.0f / factor) * 1000;
                        scroller.startScroll(getMXScrolled(), 0, dest, 0, duration);
                        setCancelRunTime(duration);
                    }
                }

                // The left handle changes only the left offset and the right handle only the right
                // offset. Example: left 10 with diff -15 gives -5, which fails the left >= 0 test,
                // so nothing changes.
                dragScrollDiffX = (int) (motionEvent.getX() - lastTouchX);
                final boolean isLeft = dragView == leftHandle;

                int newLeftX;
                int newRightX;
                if (isLeft) {
                    newRightX = dragScrollRightX;
                    newLeftX = dragScrollLeftX + dragScrollDiffX;
                } else {
                    newRightX = dragScrollDiffX + dragScrollRightX;
                    newLeftX = dragScrollLeftX;
                }

                if (newLeftX >= 0 && newRightX <= 0 && enableDragSeek) {
                    dragScrollLeftX = newLeftX;
                    dragScrollRightX = newRightX;
                    if (isLeft) {
                        if (scrollListener != null) {
                            scrollListener.onFinish(newLeftX);
                        }
                    } else {
                        if (scrollListener != null) {
                            scrollListener.onStart(newRightX);
                        }
                    }
                    LogUtil.info("dragOrientationTest:" + (isLeft ? "left" : "right") +
                            " widt_sub60:" + withSub60 +
                            " eventX:" + eventX + " diffX:" + (motionEvent.getX() - lastTouchX)
                            + " mDragScrollLef:" + dragScrollLeftX + " mDragScrollScrollRightX:" + dragScrollRightX);
                    getCoverDrawView().invalidate();
                    isDragging = true;
                } else if (!enableDragSeek) {
                    isDragging = false;
                }
                break;
            }
        }

        if (!isDragging) {
            getMMediaTrackView().onTouchEvent(motionEvent);
        }

        // Updated after all branches, including early breaks, so the next delta never spans two
        // events.
        lastTouchX = motionEvent.getX();
        return true;
    }

    public void setChangeViewModel(int mode) {

    }

    /**
     * The position is the handle's right edge minus half the stroke, converted by toScrollX.
     * Example: x 100, width 48 and stroke 4 give 146 before conversion.
     */
    private int getLeftHandlePosition() {
        return toScrollX((int) (leftHandle.getX() + leftHandle.getWidth() - (strokeWidth / 2F)));
    }

    /**
     * The position is the right handle's left edge plus half the stroke, the mirror of the left
     * handle.
     */
    private int getRightHandlePosition() {
        return toScrollX((int) (rightHandle.getX() + (strokeWidth / 2F)));
    }

    private void setCancelRunTime(long scale) {
        // Cancelling first lets a new duration take effect even while a previous animation is
        // still running.
        if (dragAnimator.isRunning()) {
            dragAnimator.cancel();
        }

        dragAnimator.setDuration(scale);
        dragAnimator.start();
    }

    public final void setEditorMediaTrackView(BiliEditorMediaTrackView trackView) {
        mediaTrackView = trackView;
        // trackView is used without a null check, so a null argument fails here.
        mediaTrackView.addMediaTrackListener(trackCallback);
    }

    public void setEditorTrackScrollListener(ProgressListener listener) {
        this.scrollListener = listener;
    }

    /**
     * initialization
     * @param context
     */
    public void init(Context context) {

        // The auto-scroll margin is 60 dp on each side of the view.
        edgeMargin = DensityUtil2.dp2pxWithContext(context, 60);
        //构建拖拽条
        leftHandle = new TestImgView(context);
        rightHandle = new TestImgView(context);
        DensityUtil2.dp2pxWithContext(context, 6);

        trackRect = new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//遮罩层的画笔

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokeWidth = DensityUtil2.dp2pxWithContext(context, 2);

        // The drawer is attached to the cover draw view only after the handles exist, so drawing
        // never sees them missing.
        CoverEditDrawer drawerView = new CoverEditDrawer(this);

        getMMediaTrackView().setDrawFakeDivider(true);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_blue));

        strokePaint.setStyle(Paint.Style.STROKE);
        maskPaint.setColor(Color.parseColor("#88000000"));
        maskPaint.setStrokeWidth(strokeWidth);
        maskPaint.setStyle(Paint.Style.FILL);

        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil2.dp2pxWithContext(context, 10));

        scroller = new Scroller(context, new LinearInterpolator());

        addHandleViews();

        getCoverDrawView().setOnDrawListener(drawerView);

        // The snapper, the player bridge and the animator are built after the handles, so nothing
        // in MOVE handling is null once init returns.
        dragHelper = new EdgeSnapper(getContext());
        edgeHelper = new PlayerBridge(getContext());

        updateListener = new CoverTimeAnimatorListener(this);
        dragAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f);
        dragAnimator.addUpdateListener(updateListener);


        updateHandlePositions();

        // Runs last so a selection exists before the first scroll callback or touch reads
        // getClipSelect.
        initSelectClip();
    }

    public final void addHandleViews() {

        leftHandle.setImageResource(R.mipmap.src_2t3_drag_left);
        // Each handle is 24 dp wide and one track high, centred vertically; FIT_END and FIT_START
        // push the left and right images toward the inner side of the range.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2pxWithContext(getContext(), 24), getMTrackHeight());
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftHandle.setScaleType(ImageView.ScaleType.FIT_END);
        leftHandle.setLayoutParams(params);
        addView(leftHandle);
        leftHandle.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_seekbar_blue));

        rightHandle.setImageResource(R.mipmap.src_2t_jing_right);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtil2.dp2pxWithContext(getContext(), 24), getMTrackHeight());
        params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightHandle.setScaleType(ImageView.ScaleType.FIT_START);
        rightHandle.setLayoutParams(params2);
        addView(rightHandle);
        rightHandle.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_seekbar_blue));
    }

    /**
     * The current selection is kept while it still covers the window middle. Otherwise every clip
     * with theme role 0 that contains the middle gets selected in turn, with no break, so the last
     * one wins when two clips share a boundary point.
     */
    public final void selectClipAtWindowMiddle() {
        if (getClipSelect() != null) {
            int l1 = getClipSelect().getStartX();
            int r1 = getClipSelect().getEndX();
            int point = getWindowMiddlePos();
            if (l1 <= point && r1 >= point) {
                return;
            }
        }

        ArrayList<MediaClip> all = getMediaTrackClipList();
        if (all != null) {
            for (MediaClip p : all) {
                int l = p.getStartX();
                int r = p.getEndX();
                int point = getWindowMiddlePos();
                if (l <= point && r >= point && p.getMedia().getRoleInTheme() == 0) {
                    showClipHint(p);
                    setClipSelect(p);
                }
            }
        }
    }

    /**
     * 下一次滚动回调时不请求更新
     */
    public void suppressUpdate() {
        // Only the next scroll callback is affected, because that callback sets the flag back to
        // true.
        shouldUpdate = false;
    }

    public void initSelectClip() {  //调整重置操作。
        // The initial selection is a new MediaClip offset by half the screen width, so
        // getClipSelect is not null from construction.
        MediaClip mediaClip = new MediaClip();
        mediaClip.setOffsetX(TimeUtil.getScreenWidth(getContext()) / 2);
        setClipSelect(mediaClip);
    }
}

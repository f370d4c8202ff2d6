/*
 * Scrolls this overlay's own content with a Scroller instead of trimming clips. DOWN and MOVE
 * queue startScroll steps from the scroller's final position by the finger delta, and UP or CANCEL
 * fling with the velocity from a VelocityTracker. computeScroll applies the scroller position and
 * pins it at minus half the width. Parent scroll callbacks reselect the clip under the window
 * middle and place the handles around it, or move them off screen when no selectable clip is
 * chosen. The touch slop also serves as the minimum fling speed.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import app.model.callback.Equality;
import app.imagecache.DensityUtil2;
import app.imagecache.HapticFeedbackHelper;
import app.videoeditor.track.clip.MediaClip;
import com.ralrinor.faceshadow.R;

import java.util.ArrayList;

public class BiliEditorTrackCoverEditViewScrollTest extends BaseRelative {

    //左侧条的大小是 24dp
    public ImageView leftHandle;
    //右侧条的大小是 24dp
    public ImageView rightHandle;
    public View dragView;
    public Paint maskPaint;
    public Paint strokePaint;
    public Paint textPaint;

    public Scroller scroller;

    /**
     * Read from ViewConfiguration in init and copied into minFlingVelocity, so one value sets the
     * fling threshold.
     */
    public int touchSlop = 0;
    /**
     * One tracker is obtained per instance and fed every event, with no reset between gestures.
     */
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public int lastTouchX;

    /**
     * The stroke is 4 dp; it sets the paint widths and shifts each handle by half its value so the
     * handle overlaps the clip edge.
     */
    public float handleStrokeWidth;

    public float minFlingVelocity = 0;

    /**
     * Refreshed to the view width on every touch; computeScroll uses minus half of it as the left
     * scroll limit.
     */
    public int scrollRange = 0;

    public BiliEditorTrackCoverEditViewScrollTest(Context context) {
        super(context);
        init(context);
    }

    public BiliEditorTrackCoverEditViewScrollTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BiliEditorTrackCoverEditViewScrollTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean hintEnabled;


    //接受顶层滚动回调
    @Override
    public void onScrollRangeChanged(int l, int t, int oldl) {
        super.onScrollRangeChanged(l, t, oldl);

        if (dragView == null) {
            //未拖拽时，选中窗口中间位置的片段
            selectClipAtWindowMiddle();
        }

        // Handles are shown only around a selected clip with theme role 0. Example: if toTrackX
        // leaves values unchanged, start 200, handle width 48 and stroke 8 put the left handle at
        // 156, and end 600 puts the right handle at 596.
        if (getClipSelect() != null && getClipSelect().getMedia().getRoleInTheme() == 0) {
            //矫正左边杆的位置
            leftHandle.setX(toTrackX(getClipSelect().getStartX()
                    - leftHandle.getWidth()) + handleStrokeWidth / 2F);
            //矫正右边杆的位置
            rightHandle.setX(toTrackX(getClipSelect().getEndX())
                    - handleStrokeWidth / 2F);
        } else {
            //无法可选，无法渲染UI范围
            leftHandle.setX(-1000);
            rightHandle.setX(-1000);
        }

        //引发画图
        getCoverDrawView().invalidate();
    }

    @Override
    public void computeScroll() {
        // Example: width 1000 gives a limit of -500; a scroller x of -520 aborts the scroll and
        // pins it at -500.
        if (scroller.computeScrollOffset()) {
            int maxLeftOff = -scrollRange / 2;
            if (scroller.getCurrX() < maxLeftOff) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(maxLeftOff, scroller.getCurrY());
                }
                return;
            }

            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void resetHandlePositions() {
        // These are fixed pixel positions used until the first scroll callback places the handles
        // around a clip.
        leftHandle.setX(300);
        rightHandle.setX(600);
    }

    /**
     * selectClipAtWindowMiddle calls this after setClipSelect, so the comparison is against the
     * clip just stored.
     */
    public final void showClipHint(MediaClip clip) {
        if (!hintEnabled) {
            return;
        }

        if (getClipSelect() == null) {
            return;
        }
        if (Equality.equal(getClipSelect(), clip)) {
            HapticFeedbackHelper.performHaptic(getContext());
        }
    }

    /**
     * initialization
     * @param context context instance
     */
    public void init(Context context) {

        DensityUtil2.dp2pxWithContext(context, 40);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = touchSlop;

        //构建拖拽条
        leftHandle = new ImageView(context);
        rightHandle = new ImageView(context);
        DensityUtil2.dp2pxWithContext(context, 6);

        new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//遮罩层的画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleStrokeWidth = DensityUtil2.dp2pxWithContext(context, 4);

        getMMediaTrackView().setDrawFakeDivider(true);

        strokePaint.setStrokeWidth(handleStrokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);

        maskPaint.setColor(Color.parseColor("#88000000"));
        maskPaint.setStrokeWidth(handleStrokeWidth);
        maskPaint.setStyle(Paint.Style.FILL);

        textPaint.setStrokeWidth(handleStrokeWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil2.dp2pxWithContext(context, 10));

        scroller = new Scroller(context, new LinearInterpolator());


        addHandleViews();

        resetHandlePositions();

    }

    public final void addHandleViews() {

        leftHandle.setImageResource(R.mipmap.src_2t3_drag_left);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2pxWithContext(getContext(), 24), getMTrackHeight());
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftHandle.setScaleType(ImageView.ScaleType.FIT_END);
        leftHandle.setLayoutParams(params);
        addView(leftHandle);

        rightHandle.setImageResource(R.mipmap.src_2t_jing_right);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtil2.dp2pxWithContext(getContext(), 24), getMTrackHeight());
        params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightHandle.setScaleType(ImageView.ScaleType.FIT_START);
        rightHandle.setLayoutParams(params2);
        addView(rightHandle);
    }

    /**
     * Same rule as the trimming overlay: the current clip stays while it covers the window middle,
     * and otherwise the last clip with theme role 0 containing it wins.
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
                    setClipSelect(p);
                    showClipHint(p);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        // The limit is recomputed from the current width on every event, so a resize takes effect
        // at the next touch.
        scrollRange = getWidth();
        int leftOff = -getWidth() / 2;
        velocityTracker.addMovement(event);
        String tag = "onTouchEvent: x:" + x + " action:" + event.getAction() + " maxToRightOff:" + leftOff;

        int oldScrollX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //传递时间差，与像素限制相对应，大范围快速移动才能获得较高的速率

                //手指在屏速度
                velocityTracker.computeCurrentVelocity(1000, 520);
                //x方向的速度
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                //已超出左侧限制时，停止滚动
                if (scroller.getFinalX() < leftOff) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;
                }

                String tagF = "onTouchEvent: xVelocity:"
                        + xVelocity + " yVelocity:" + yVelocity;

                //最小滑向像素
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    //fling 当前的 scrollX的位置，依 xVelocity 为基础来飞达终点
                    scroller.fling(getScrollX(), getScrollY(), (int) -xVelocity,
                            0, -1000, 1000, -1000, 2000);
                    invalidate();
                }
                break;
            default:
        }


        // DOWN also falls into the move case, but there lastTouchX was just set to x, so dx is 0
        // and the queued scroll is empty.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:

                oldScrollX = getScrollX();

                // dx is positive when the finger moves left. Example: last 400 and x 380 give dx
                // 20, so content scrolls right by 20.
                int dx = lastTouchX - x;
                int preScrollX = oldScrollX + dx;

                if (preScrollX > (getChildCount() - 1) * getWidth()) {
                    int maxScrollX = (getChildCount() - 1) * getWidth();
                }
                String offStr = "onTouchEvent_ACTION_MOVE:" + " oldScrollX:" + oldScrollX +
                        " getFinalX:" + scroller.getFinalX() + " preSX:" + preScrollX + " dx:" + dx;
                // Moves to the right are refused once the pending scroll already ends past the
                // left limit, while moves to the left still pass.
                if (dx < 0) {
                    //已超出左侧限制时，不再继续
                    if (scroller.getFinalX() < leftOff) {
                        break;
                    }
                }

                // Each step starts from the scroller's final position, so quick moves accumulate
                // even before earlier steps finish; the default startScroll duration applies.
                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, 0);
                invalidate();
                lastTouchX = x;
                break;
            default:

                break;
        }

        return true;
    }


}

/*
 * Builds a track strip with two drag-handle images, left and right, each 24dp wide, as tall as the
 * track and centred vertically. Every constructor runs initView, which converts the 40dp height to
 * pixels, creates both handles, adds them with their layout rules and then moves them to fixed x
 * offsets. addHandles reads trackHeight and both handle fields, so those must be set before it
 * runs. Layout and touch pass straight through to RelativeLayout.
 */
package com.bilibili.studio.videoeditor.widgets.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.imagecache.DensityUtil2;
import com.ralrinor.faceshadow.R;

/**
 * 素材轨道通用view，包含左右两个拖动手柄
 */
public class BiliEditorMaterialTrackView2 extends RelativeLayout
{

    public ImageView leftHandle;
    public ImageView rightHandle;
    /**
     * initView replaces this with 40dp converted to pixels, so the raw 40 only holds until
     * construction finishes.
     */
    public int trackHeight=40;//轨道高度

    public BiliEditorMaterialTrackView2(Context context)
    {
        super(context);
        initView(context);
    }

    public BiliEditorMaterialTrackView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public BiliEditorMaterialTrackView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void positionHandles()
    {
        // These are fixed pixel offsets, not dp, so the 300px gap between the handles stays the
        // same on every screen density.
        leftHandle.setX(300);
        rightHandle.setX(600);
        invalidate();
    }

    public void initView(Context context)
    {
        // This must run before addHandles, which copies the value into both handles' heights.
        trackHeight = DensityUtil2.dp2pxWithContext(context, 40);
        leftHandle = new ImageView(context);
        rightHandle = new ImageView(context);
        addHandles();
        positionHandles();
    }


    public final void addHandles()
    {
        int handleHeight = trackHeight;
        int handleWidth = DensityUtil2.dp2pxWithContext(getContext(), 24);

        leftHandle.setImageResource(R.mipmap.src_2t3_drag_left);
        RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(handleWidth, handleHeight);
        l1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // FIT_END keeps the image's aspect ratio and aligns it to the right and bottom of its box;
        // the right handle uses FIT_START, which aligns to the left and top instead.
        leftHandle.setScaleType(ImageView.ScaleType.FIT_END);
        leftHandle.setLayoutParams(l1);
        addView(leftHandle);

        rightHandle.setImageResource(R.mipmap.src_2t_jing_right);
        RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(handleWidth, handleHeight);
        l2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        rightHandle.setScaleType(ImageView.ScaleType.FIT_START);
        rightHandle.setLayoutParams(l2);
        addView(rightHandle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }


}

/*
 * ImageView subclass used for the trimming overlay's handles; its invalidate, postInvalidate and
 * setX overrides only call the parent, so it draws and moves exactly like an AppCompatImageView.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TestImgView extends AppCompatImageView {

    public TestImgView(Context context) {
        super(context);
    }

    public TestImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    @Override
    public void setX(float x) {
        super.setX(x);

    }
}

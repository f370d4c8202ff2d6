// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.internal.InternalClassics
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here): the base of the classic
// header and footer, with a title, an arrow and a progress spinner shown while it works.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class InternalClassics extends InternalAbstract {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected ProgressDrawable mProgressDrawable;
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected int mBackgroundColor;
    protected int mFinishDuration = 500;

    protected InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InternalClassics setPrimaryColor(int primaryColor) {
        mBackgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        return this;
    }

    /** How long, in ms, the finished state stays shown before the layout moves back. */
    public InternalClassics setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        }
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        return mFinishDuration;
    }
}

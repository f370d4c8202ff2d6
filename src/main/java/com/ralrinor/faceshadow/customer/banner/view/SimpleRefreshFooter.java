/*
 * A SmartRefreshLayout load-more footer built entirely in code. A 20dp progress spinner sits in
 * the centre, with a title column to its right and an arrow to its left. The title and arrow are
 * hidden, so only the spinner is visible. Top and bottom padding default to 20dp when unset.
 * setNoMoreData only stores the flag and reports true.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 经典上拉加载
 */
@SuppressLint("RestrictedApi")
public class SimpleRefreshFooter extends InternalClassics implements RefreshFooter {

	/**
	 * Stored flag only; no view in this class changes when it is set.
	 */
	public boolean noMoreData = false;

	public SimpleRefreshFooter(Context context) {
		this(context, null);
	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		if (this.noMoreData != noMoreData) {
			this.noMoreData = noMoreData;
		}
		// Returns true whether or not the value changed.
		return true;
	}

	public SimpleRefreshFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Selects the library's Translate spinner style.
		mSpinnerStyle = SpinnerStyle.Translate;

		mArrowView = new ImageView(context);
		mProgressView = new ImageView(context);
		mProgressDrawable = new ProgressDrawable();
		mProgressDrawable.setColor(0xff666666);
		mProgressView.setImageDrawable(mProgressDrawable);
		mTitleText = new TextView(context);
		mTitleText.setTextColor(0xff666666);
		mCenterLayout = new LinearLayout(context);
		mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mCenterLayout.setOrientation(LinearLayout.VERTICAL);

		final ViewGroup thisView = this;
		final View arrowView = mArrowView;
		final View titleText = mTitleText;
		final View progressView = mProgressView;
		final ViewGroup centerLayout = mCenterLayout;
		final DensityUtil densityUtil = new DensityUtil();
		// The numeric ids let the RelativeLayout rules below refer to siblings; 3 is the spinner.
		titleText.setId(1);
		arrowView.setId(2);
		progressView.setId(3);
		// The centre column uses the framework widget_frame id.
		centerLayout.setId(android.R.id.widget_frame);

		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(densityUtil.dip2px(20), densityUtil.dip2px(20));
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressView.animate().setInterpolator(new LinearInterpolator());
		thisView.addView(progressView, lpProgress);
		centerLayout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpCenter.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the title column right of the view with id 3, the spinner.
		lpCenter.addRule(RelativeLayout.RIGHT_OF, 3);
		thisView.addView(centerLayout, lpCenter);

		RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(densityUtil.dip2px(20), densityUtil.dip2px(20));
		lpArrow.addRule(RelativeLayout.CENTER_VERTICAL);
		// The arrow sits left of the spinner.
		lpArrow.addRule(RelativeLayout.LEFT_OF, 3);
		thisView.addView(arrowView, lpArrow);

		// Each of top and bottom padding becomes 20dp if it is 0, otherwise it is kept.
		// mPaddingTop and mPaddingBottom store the final values. Example: top 0 and bottom 8px
		// give top 20dp and bottom 8px.
		if (thisView.getPaddingTop() == 0) {
			if (thisView.getPaddingBottom() == 0) {
				thisView.setPadding(thisView.getPaddingLeft(), (mPaddingTop = densityUtil.dip2px(20)), thisView.getPaddingRight(), (mPaddingBottom = densityUtil.dip2px(20)));
			} else {
				thisView.setPadding(thisView.getPaddingLeft(), (mPaddingTop = densityUtil.dip2px(20)), thisView.getPaddingRight(), (mPaddingBottom = thisView.getPaddingBottom()));
			}
		} else {
			if (thisView.getPaddingBottom() == 0) {
				thisView.setPadding(thisView.getPaddingLeft(), (mPaddingTop = thisView.getPaddingTop()), thisView.getPaddingRight(), (mPaddingBottom = densityUtil.dip2px(20)));
			} else {
				mPaddingTop = thisView.getPaddingTop();
				mPaddingBottom = thisView.getPaddingBottom();
			}
		}

		// Hidden but still added, so the layout rules above still resolve.
		arrowView.setVisibility(GONE);
		titleText.setVisibility(GONE);
	}
}

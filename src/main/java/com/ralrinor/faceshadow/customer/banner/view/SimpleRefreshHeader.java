/*
 * A pull-to-refresh header that shows only a 20dp ProgressDrawable spinner, centred in a header at
 * least 46dp tall. While the user drags, the spinner is stopped and hidden once per gesture,
 * tracked by progressHidden. On release it is shown and started again. onFinish stops it. Every
 * movement is also passed to an optional HeaderMoveListener.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import com.ralrinor.faceshadow.R;

/**
 * 可设置HeaderMoveListener,监听下拉移动
 */
@SuppressLint("RestrictedApi")
public class SimpleRefreshHeader extends InternalAbstract implements RefreshHeader {

	public HeaderMoveListener headerMoveListener;
	public ImageView progressView;
	public ProgressDrawable progressDrawable;
	/**
	 * True once a drag has hidden the spinner; cleared when it is shown again so the next drag
	 * hides it.
	 */
	public boolean progressHidden = false;
	public Paint paint;

	public SimpleRefreshHeader(Context context) {
		this(context, null);
	}

	public SimpleRefreshHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		new LinearLayout(context);
		// Keeps the header at least 46dp tall.
		setMinimumHeight(DensityUtil.dp2px(46.0F));

		progressView = new ImageView(context);
		// Spinner id. It is generated, as a ViewPager2 generates the id of its list, so the two
		// never share an id in a window's saved state (a fixed 3 could, and restoring then threw).
		progressView.setId(View.generateViewId());
		// Must be recycled once read, which happens before the views are added.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleRefreshHeaderView);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);     //消除锯齿

		mSpinnerStyle = SpinnerStyle.Translate;
		// Reads styleable index 1 as an ordinal of SpinnerStyle, defaulting to Translate; a value
		// outside the enum's range would throw.
		mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

		progressDrawable = new ProgressDrawable();
		progressDrawable.setColor(0xff666666);
		progressView.setImageDrawable(progressDrawable);

		ta.recycle();

		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpProgress.height = lpProgress.width = DensityUtil.dp2px(20.0F);
		addView(progressView, lpProgress);

		DensityUtil.dp2px(4.0F);
	}

	/**
	 * Shows and restarts the spinner and clears progressHidden so a later drag can hide it again.
	 */
	public void startProgress() {
		if (null != progressView && null != progressDrawable) {
			progressView.setVisibility(View.VISIBLE);
			progressDrawable.start();
		}
		progressHidden = false;
	}

	/**
	 * Stops the animation only when it is running; visibility is left as it is.
	 */
	public void stopProgress() {
		if (progressDrawable != null && progressDrawable.isRunning()) {
			progressHidden = false;
			progressDrawable.stop();
		}
	}

	@Override
	public void dispatchDraw(Canvas c) {
		super.dispatchDraw(c);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the running animation once the view leaves the window.
		if (progressDrawable != null && progressDrawable.isRunning()) {
			progressHidden = false;
			progressDrawable.stop();
		}
	}

	@Override
	public int onFinish(RefreshLayout layout, boolean success) {
		if (progressDrawable != null && progressDrawable.isRunning()) {
			progressDrawable.stop();
		}
		// Always returns 0, whether or not the refresh succeeded.
		return 0;
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		super.onMoving(isDragging, percent, offset, height, maxDragHeight);
		// The listener receives every move, including while the spinner is hidden.
		if (headerMoveListener != null)
			headerMoveListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
		// Hides the spinner only on the first dragging move of a gesture.
		if (!progressHidden) {
			if (isDragging) {
				progressDrawable.stop();
				progressView.setVisibility(GONE);
				progressHidden = true;
			}
		}
	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
		super.onReleased(refreshLayout, height, maxDragHeight);
		// Release brings the spinner back and starts it while refreshing.
		if (null != progressView && null != progressDrawable) {
			progressView.setVisibility(View.VISIBLE);
			progressDrawable.start();
		}
		progressHidden = false;
	}

	public void setHeaderMoveListener(HeaderMoveListener _headerMoveListener) {
		headerMoveListener = _headerMoveListener;
	}

	/**
	 * Receives the same arguments as onMoving.
	 */
	public interface HeaderMoveListener {
		void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
	}
}

/*
 * A seek bar that ignores setProgress while the user holds the thumb, so progress pushed from
 * elsewhere does not move it under the finger. While the static canSetProgress is true, every
 * touch is swallowed without reaching the seek bar; up and cancel events still clear touching.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PlaySeekBar extends AppCompatSeekBar {

	/**
	 * Static, so setting it on one instance affects every PlaySeekBar.
	 */
	public static volatile boolean canSetProgress = false;
	public volatile boolean touching = false;

	public PlaySeekBar(Context context) {
		super(context);
	}

	public PlaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isTouching() {
		return touching;
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canSetProgress == true) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				touching = false;
			// Returning true without calling super keeps the thumb from moving.
			return true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				touching = false;
				break;
			case MotionEvent.ACTION_DOWN:
				touching = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touching = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
			default:
				break;
		}

		return super.onTouchEvent(event);
	}

	public void setCanSetProgress(boolean _canSetProgress) {
		PlaySeekBar.canSetProgress = _canSetProgress;
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Updates arriving during a drag are dropped, not queued.
		if (touching == false)
			super.setProgress(progress);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}

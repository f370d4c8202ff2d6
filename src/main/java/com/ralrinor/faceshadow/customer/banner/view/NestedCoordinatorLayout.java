/*
 * A CoordinatorLayout that hosts nested-scrolling children and is also a nested-scrolling child of
 * an outer parent, through a NestedScrollingChildHelper. Any scroll or fling distance its own
 * behaviors leave is passed on to that outer parent. Two AppBarLayouts found by the ids appbar and
 * appbar2 are tracked by offset listeners, which write their current offsets and largest scroll
 * ranges into shared fields. onNestedPreScroll reads those fields to collapse or expand the top
 * bar during flings. It also switches the tab strip between a blue and a transparent look through
 * applyTabColors.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;
import app.util.log.Logger;

/**
 * {@link CoordinatorLayout} which implements the nesting scrolling logic by
 * itself.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

	/**
	 * Theme the tabs should show; applyTabColors paints it only when needsTabUpdate is set and it
	 * differs from appliedBlueTheme.
	 */
	public boolean useBlueTheme = false;
	public boolean needsTabUpdate = false;
	public boolean appliedBlueTheme = false;
	/**
	 * When false, the collapse thresholds use 1 instead of appBar2MaxScroll, so any offset of
	 * appbar2 counts as collapsed.
	 */
	public boolean showBanner = true;

	public View tabLayout;

	public NestedScrollingChildHelper nestedScrollHelper;
    public View secondAppBarView;
	/**
	 * dy of the latest pre-scroll, read by onStopNestedScroll to know the last direction.
	 */
	public int lastDy;

	public AppBarLayout appBar = null, appBar2 = null;
	public AppBarLayout.OnOffsetChangedListener appBarListener = null;
	public AppBarLayout.OnOffsetChangedListener appBar2Listener = null;
	/**
	 * -10000 until the listeners fire. AppBarLayout offsets are 0 when fully expanded and grow
	 * negative, down to minus the scroll range, as the bar collapses.
	 */
	public volatile int currentScroll = -10000;
	public volatile int currentScroll2 = -10000;
	public volatile int appBarMaxScroll = -10000;
	public volatile int appBar2MaxScroll = -10000;

	public NestedCoordinatorLayout(Context context) {
		super(context);
		DensityUtils.dpToPx(4.0F);
		lastDy = 0;
		nestedScrollHelper = new NestedScrollingChildHelper(this);
		nestedScrollHelper.setNestedScrollingEnabled(true);
		// The view is not attached yet, so passing null defers the app bar lookup through post.
		initScrollListeners(null);
	}

	public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		DensityUtils.dpToPx(4.0F);
		lastDy = 0;
		nestedScrollHelper = new NestedScrollingChildHelper(this);
		nestedScrollHelper.setNestedScrollingEnabled(true);
		initScrollListeners(null);
	}

	public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DensityUtils.dpToPx(4.0F);
		lastDy = 0;
		nestedScrollHelper = new NestedScrollingChildHelper(this);
		nestedScrollHelper.setNestedScrollingEnabled(true);
		initScrollListeners(null);
	}

	/**
	 * TabLayout颜色变更
	 */
	@SuppressLint("ResourceType")
	public final void applyTabColors() {
		// Example: needsTabUpdate true, useBlueTheme true, appliedBlueTheme false leads to a
		// repaint; repeat calls do nothing until the flag is set again.
		if (needsTabUpdate && useBlueTheme != appliedBlueTheme) {
			if (tabLayout != null && tabLayout instanceof TabLayout) {
				tabLayout.setBackgroundColor(ContextCompat.getColor(this.getContext(), useBlueTheme ? R.color.blue_297 : R.color.transparent));

				int tabCount = ((TabLayout) tabLayout).getTabCount();
				for (int i = 0; i < tabCount; i++) {
					TabLayout.Tab tab = ((TabLayout) tabLayout).getTabAt(i);
					// Each tab must have a custom view holding a TextView with id tag.
					TextView tagTV = (TextView) tab.getCustomView().findViewById(R.id.tag);
					tagTV.setTextColor(ContextCompat.getColorStateList(this.getContext(),
							useBlueTheme ? R.drawable.selector_tab_text_screenplaying_tab : R.drawable.selector_tab_text_movie));
					if (useBlueTheme) {
						tab.getCustomView().findViewById(R.id.tag)
								.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.blue_297));
					} else {
						tab.getCustomView().findViewById(R.id.tag).setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.selector_tab_movie));
					}
				}
			}
			// Recorded even when no TabLayout was found, so no retry happens until the requested
			// theme changes.
			appliedBlueTheme = useBlueTheme;
			needsTabUpdate = false;
		}
	}

    /**
     * Finds the tab layout and both app bars from the root of the given view, or from this view's
     * own root in a posted task when view is null.
     */
    public void initScrollListeners(View view) {
        if (appBar == null || appBar2 == null) {
            if (view != null) {
                tabLayout = view.getRootView().findViewById(R.id.tabLayout);
                appBar = (AppBarLayout) view.getRootView().findViewById(R.id.appbar);
                appBar2 = (AppBarLayout) view.getRootView().findViewById(R.id.appbar2);
            } else
                post(new Runnable() {
                    @Override
                    public void run() {
                        appBar = (AppBarLayout) getRootView().findViewById(R.id.appbar);
                        appBar2 = (AppBarLayout) getRootView().findViewById(R.id.appbar2);
                    }
                });
        }

        // Posted after the lookup task, so by the time it runs, the app bars found there are set.
        post(new Runnable() {
            @Override
            public void run() {
                // The null listener check keeps repeated calls from registering a second listener.
                if (appBar != null && appBarListener == null) {
					appBarMaxScroll = appBar.getTotalScrollRange();
					appBar.addOnOffsetChangedListener(appBarListener = new AppBarLayout.OnOffsetChangedListener() {
						@Override
						public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
							// Keeps the largest range seen; for example, a range of 0 at first
							// layout and 300 later leaves 300.
							appBarMaxScroll = appBar.getTotalScrollRange() > appBarMaxScroll ?
									appBar.getTotalScrollRange() : appBarMaxScroll;
							currentScroll = verticalOffset;
							Logger.info("initScrollListener__currentScroll01:" + currentScroll);
						}
					});
                }
                if (appBar2 != null && appBar2Listener == null) {
					appBar2MaxScroll = appBar2.getTotalScrollRange();
					appBar2.addOnOffsetChangedListener(appBar2Listener = new AppBarLayout.OnOffsetChangedListener() {
						@Override
						public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
							appBar2MaxScroll = appBar2.getTotalScrollRange() > appBar2MaxScroll ?
									appBar2.getTotalScrollRange() : appBar2MaxScroll;
							currentScroll2 = verticalOffset;
							Logger.info("initScrollListener__currentScroll2:" + currentScroll2);
						}
					});
                }
            }
        });
    }

	/**
	 * Forces the transparent theme whatever was applied before.
	 */
	public void resetTabColors() {
		needsTabUpdate = true;
		useBlueTheme = false;
		applyTabColors();
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY,
	                                   boolean consumed) {
		// Both are evaluated before combining, so the super dispatch runs even when the helper's
		// parent consumed the fling.
		boolean helperConsumed = nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
		boolean superConsumed = super.dispatchNestedFling(velocityX, velocityY, consumed);
		return helperConsumed || superConsumed;
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		// Short-circuits: super is skipped when the outer parent consumed the pre-fling.
		return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY) || super.dispatchNestedPreFling(velocityX,
				velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int offsetInWindow[]) {
		return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
	                                    int dyUnconsumed, int offsetInWindow[]) {
		return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
				offsetInWindow);
	}

	@Override
	public int getNestedScrollAxes() {
		return super.getNestedScrollAxes();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return nestedScrollHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return nestedScrollHelper.isNestedScrollingEnabled();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Caches these only if they are descendants; otherwise onNestedPreScroll later looks them
		// up from the root view.
		tabLayout = findViewById(R.id.tabLayout);
		secondAppBarView = findViewById(R.id.appbar2);
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		boolean superConsumed = super.onNestedFling(target, velocityX, velocityY, consumed);
		return dispatchNestedFling(velocityX, velocityY, consumed) || superConsumed;
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		boolean superConsumed = super.onNestedPreFling(target, velocityX, velocityY);
		return dispatchNestedPreFling(velocityX, velocityY) || superConsumed;
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
		Logger.info("onNestedPreScroll__dy:" + dy + "---consumed[1]:" + consumed[1] + "----type:" + type + "--currentScroll01:" + currentScroll + "--appbarMax01:" + appBarMaxScroll + "currentScroll02:" + currentScroll2 + "--appbarMax02:" + appBar2MaxScroll);

		// Only fling-driven scrolls adjust the top app bar here.
		if (type == ViewCompat.TYPE_NON_TOUCH) {
			// Top bar fully expanded, content moving up, and appbar2 about to run out of range.
			// Example: range 400, offset -380, dy 30 gives 410 ≥ 400, so the top bar collapses.
			if (currentScroll == 0 && dy > 0 && (Math.abs(currentScroll2) + dy >= (showBanner?appBar2MaxScroll:1))) {
				if (appBar != null) {
					useBlueTheme = true;
					needsTabUpdate = true;
					applyTabColors();
					// If the fling would overshoot appbar2's range by more than 55% of the top
					// range, collapse instantly. Example: 400 + 0.55 × 200 = 510.
					if(appBar2MaxScroll > 0 && (Math.abs(currentScroll2) + dy > appBar2MaxScroll + 0.55 * appBarMaxScroll)){
						appBar.setExpanded(false, false);
					}else {
						appBar.setExpanded(false);
					}
				}
			}else if(dy < 0){
				// Downward fling while the top bar is not fully collapsed expands it at once.
				if(Math.abs(currentScroll) < appBarMaxScroll)
					appBar.setExpanded(true, false);
			}
		}

		// Row 0 holds what this layout's behaviors consume and row 1 what the outer parent
		// consumes, so the two can be summed into the caller's array.
		int[][] consumedArr = new int[2][2];//consumed数组
		if (secondAppBarView == null) {
			tabLayout = target.getRootView().findViewById(R.id.tabLayout);
			secondAppBarView = target.getRootView().findViewById(R.id.appbar2);
		}
		super.onNestedPreScroll(target, dx, dy, consumedArr[0], type);
		if (consumedArr[0][1] == 0) {//自身没有消耗dy距离
			// Upward scroll left unconsumed by this layout's own app bars switches the tabs to
			// blue.
			if(dy > 0){
				useBlueTheme = true;
				needsTabUpdate = true;
				applyTabColors();
			}
			nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumedArr[1], null);//交给嵌套滚动的父view处理距离
		}
		// Overwrites the caller's values with the sum of both consumers.
		consumed[0] = consumedArr[0][0] + consumedArr[1][0];
		consumed[1] = consumedArr[0][1] + consumedArr[1][1];

		// Downward scroll that nobody consumed restores the transparent tabs.
		if (dy < 0 && consumed[1] == 0) {
			useBlueTheme = false;
			needsTabUpdate = true;
			applyTabColors();
		}

		// Upward fling once appbar2 counts as collapsed but the top bar is not at offset 0
		// collapses the top bar with animation.
		if (dy > 0 && type == ViewCompat.TYPE_NON_TOUCH && appBar2MaxScroll > 0 && Math.abs(currentScroll2) >= (showBanner?appBar2MaxScroll:1) && currentScroll != 0) {
			useBlueTheme = true;
			needsTabUpdate = true;
			applyTabColors();
			appBar.setExpanded(false);
		}
		//惯性向下滚动且appBar2未完全折叠时，直接展开顶部AppBar。
		if (dy < 0 && type == ViewCompat.TYPE_NON_TOUCH && Math.abs(currentScroll2) < appBar2MaxScroll - 2) {
			appBar.setExpanded(true, true);
		}
		lastDy = dy;
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
	                           int dyUnconsumed, int type) {
		// After this layout's behaviors, the full consumed and unconsumed amounts go to the outer
		// parent.
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes, int type) {
		boolean superStarted = super.onStartNestedScroll(child, target, axes, type);
		// startNestedScroll is evaluated first, so the outer chain starts even when super
		// declines.
		return startNestedScroll(axes) || superStarted;
	}

	@Override
	public void onStopNestedScroll(View target, int type) {
		super.onStopNestedScroll(target, type);
		stopNestedScroll();
		Logger.info("onStopNestedScroll__type:" + type + "--currentScroll01:" + currentScroll + "--appbarMax01:" + appBarMaxScroll + "currentScroll02:" + currentScroll2 + "--appbarMax02:" + appBar2MaxScroll);

		// Top bar fully collapsed and the last move was downward: expand it without animation.
		if (Math.abs(currentScroll) >= appBarMaxScroll && lastDy < 0)
		{
			appBar.setExpanded(true, false);
		}
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		nestedScrollHelper.setNestedScrollingEnabled(enabled);
	}

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    @Override
	public boolean startNestedScroll(int axes) {
		return nestedScrollHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		nestedScrollHelper.stopNestedScroll();
	}

	/**
	 * Legacy overloads without a type argument; they mirror the typed versions.
	 */
	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
	                           int dyUnconsumed) {
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes) {
		boolean superStarted = super.onStartNestedScroll(child, target, axes);
		// Also accepts any target that can still scroll up or down, even if neither the helper nor
		// super accepted.
		return startNestedScroll(axes) || superStarted || target.canScrollVertically(-1)
				|| target.canScrollVertically(1);
	}

	@Override
	public void onStopNestedScroll(View target) {
		super.onStopNestedScroll(target);
		stopNestedScroll();
	}
}

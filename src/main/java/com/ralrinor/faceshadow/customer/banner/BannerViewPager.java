/*
 * A RelativeLayout that listens for a ViewPager's page changes and keeps a PageIndicatorView in
 * step, folding any page position into the range 0 to pageCount - 1. Only page selection is
 * handled; both scroll callbacks are empty.
 */
package com.ralrinor.faceshadow.customer.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public final class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    public Activity activity;
    public PageIndicatorView indicator;
    /**
     * A value of zero would make the modulo in onPageSelected throw ArithmeticException.
     */
    public int pageCount = 3;
    public int currentPage;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context activity, AttributeSet attrs) {
        super(activity, attrs);
        // Only this constructor sets activity, and it throws ClassCastException when the context
        // is not an Activity.
        this.activity = (Activity) activity;
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: with pageCount 3, position 7 gives 7 % 3 = 1, so the indicator selects its
        // second entry.
        currentPage = position % pageCount;
        if (indicator != null) {
            indicator.setSelected(currentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

// Stand-in for youth Banner 1.4's com.youth.banner.Banner (the app's fork of
// com.youth.banner:banner, not served here): a looping ViewPager of pages made by an
// ImageLoaderInterface, paged on a timer, with a row of dots in a given indicator layout.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** Indicator gravities, as setIndicatorGravity takes them. */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_CENTER = 6;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager pagerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private final List<View> indicatorDots = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private ViewGroup indicator;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int indicatorGravity = GRAVITY_CENTER;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private int startIndex = 1;
    private int count;
    private int currentItem;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    pagerView.setCurrentItem(currentItem, false);
                    handler.post(autoPlayTask);
                } else {
                    pagerView.setCurrentItem(currentItem);
                    handler.postDelayed(autoPlayTask, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagerView = new ViewPager(context);
        addView(pagerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getPagerView() {
        return pagerView;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        count = images.size();
        return this;
    }

    /** The dots are added to this layout, one per page. */
    public Banner setCircleIndicator(ViewGroup indicator) {
        this.indicator = indicator;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        pagerView.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    /** One-based: 1 starts on the first page. */
    public Banner setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public Banner start() {
        buildIndicator();
        buildPages();
        return this;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    /** Page 0 repeats the last item and page count + 1 the first one, so paging loops. */
    private int toRealPosition(int position) {
        if (count == 0) {
            return 0;
        }
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        stopAutoPlay();
        pageViews.clear();
        int pageCount = count > 1 ? count + 2 : count;
        for (int page = 0; page < pageCount; page++) {
            Object item = images.get(count > 1 ? toRealPosition(page) : page);
            ViewHolder holder = imageLoader.createImageViewHolder(getContext(), item, page);
            imageLoader.displayImage(getContext(), item, holder);
            pageViews.add(holder.itemView);
        }
        pagerView.removeOnPageChangeListener(this);
        pagerView.addOnPageChangeListener(this);
        pagerView.setAdapter(new BannerPagerAdapter());
        if (count > 1) {
            currentItem = Math.max(1, Math.min(startIndex, count));
            pagerView.setCurrentItem(currentItem, false);
            if (isAutoPlay) {
                startAutoPlay();
            }
        } else {
            currentItem = 0;
        }
        selectDot(count > 1 ? toRealPosition(currentItem) : 0);
    }

    private void buildIndicator() {
        indicatorDots.clear();
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        if (indicator instanceof LinearLayout) {
            int gravity = indicatorGravity == GRAVITY_LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                    : indicatorGravity == GRAVITY_RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
            ((LinearLayout) indicator).setGravity(gravity);
        }
        if (count <= 1) {
            return;
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
            indicatorDots.add(dot);
        }
    }

    private void selectDot(int realPosition) {
        for (int i = 0; i < indicatorDots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == realPosition ? 0xFFFFFFFF : 0x66FFFFFF);
            indicatorDots.get(i).setBackground(circle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay && count > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(count > 1 ? toRealPosition(position) : position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        int real = count > 1 ? toRealPosition(position) : position;
        selectDot(real);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(real);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
            // The repeated end pages jump to the page they repeat.
            if (currentItem == 0) {
                pagerView.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                pagerView.setCurrentItem(1, false);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

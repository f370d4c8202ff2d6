/*
 * Demo screen with pull-to-refresh around a scrollable header and a four-page ViewPager, whose
 * tabs are radio buttons in a horizontally scrolling strip with a sliding indicator. init runs the
 * setup in a fixed order: views, then titles and cell width, tab buttons, adapter, listeners and
 * finally the page fragments. Pages and tabs stay in step through shared indices, because each
 * radio button's id equals its page position. The current page fragment is handed to the
 * scrollable layout as its scroll container.
 */
package com.ralrinor.faceshadow.test.scrolllayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;


import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrClassicFrameLayout;
import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrFrameLayout;
import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrHandler;

import app.util.DensityUtils;
import app.ui.fragment.TestContentFragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentPagerAdapter;

public class TestScrollLayoutActivity extends FragmentActivity {
    public PtrClassicFrameLayout refreshLayout;
    public ScrollableLayout scrollableLayout;
    public ViewPager viewPager;
    public HorizontalScrollView naviScroll;
    public RelativeLayout indicatorLayout;
    public ImageView blueIndicator;
    public RadioGroup naviGroup;

    public LayoutInflater inflater;
    public List<RadioButton> tabButtons = new ArrayList<>();

    public String[] titles;
    public int indicatorWidth;

    public FragmentManager fragmentManager;
    public TitlePagerAdapter pagerAdapter;

    public List<TestContentFragment> tabs;

    public final void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setLastUpdateTimeRelateObject(TestScrollLayoutActivity.this);
        // A pull refresh is allowed only when the scrollable layout reports it can be pulled.
        // scrollableLayout is looked up a few lines later, and this still works because the
        // handler reads it only when the user pulls.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return scrollableLayout.canPtr();
            }
        });

        scrollableLayout = findViewById(R.id.scrollableLayout);

        viewPager = (ViewPager) findViewById(R.id.vp);
        naviScroll = (HorizontalScrollView) findViewById(R.id.hsv_navi);
        indicatorLayout = (RelativeLayout) findViewById(R.id.iv_navi_indicator);
        blueIndicator = (ImageView) findViewById(R.id.iv_navi_indicator_blue);
        naviGroup = (RadioGroup) findViewById(R.id.rg_navi);
    }

    /**
     * 测量text width
     */
    public int measureTextWidth(String msg, float sp) {
        if (msg == null || "".equals(msg)) return 0;
        Paint paint = new Paint();
        paint.setTextSize(sp);
        return (int) paint.measureText(msg);
    }

    public final void onRefresh() {
    }

    public final void init() {
        // initData fills titles, indicatorWidth and inflater, which addTabButtons reads. The
        // adapter's getItem reads tabs, which setupTabs fills last, so pages must not be requested
        // before setupTabs has run.
        initViews();
        initData();// 初始化标题栏名字和指示器宽度
        addTabButtons();
        setupPagerAdapter();
        setupListeners();
        setupTabs();

        onRefresh();
    }

    public final void setupTabs(){
        tabs = new ArrayList<>();
        tabs.add(TestContentFragment.newInstance("全部"));
        tabs.add(TestContentFragment.newInstance("问答"));
        tabs.add(TestContentFragment.newInstance("帖子"));
        tabs.add(TestContentFragment.newInstance("精选"));

        scrollableLayout = findViewById(R.id.scrollableLayout);
        // The first page starts as the scroll container, and the listener below swaps in the
        // fragment of each newly selected page.
        scrollableLayout.getHelper().setCurrentScrollableContainer(tabs.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(tabs.get(position));
            }
        });
        viewPager.setCurrentItem(0);
    }

    public int selectedIndex;
    public final void updateIndicatorWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        ViewGroup.LayoutParams params = indicatorLayout.getLayoutParams();
        // One tab cell is the screen width divided by the tab count, capped at five cells per
        // screen. With four titles on a 1080-pixel-wide display, each cell is 270 pixels.
        indicatorWidth = outMetrics.widthPixels / (titles.length <= 5 ? titles.length : 5);
        params.width = indicatorWidth;
        indicatorLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams blueParams = (RelativeLayout.LayoutParams) blueIndicator.getLayoutParams();
        // The blue bar takes the drawn width of a two-character title at 14sp, so it sits under
        // the text instead of spanning the whole cell.
        int width = measureTextWidth("全部", DensityUtils.spToPx(this, 14.0F));
        blueParams.width = width;
        blueIndicator.setLayoutParams(blueParams);
    }

    public final void initData() {
        titles = new String[]{"全部", "问答", "帖子", "精选"};

        // Must run after titles is set, since the cell width comes from its length.
        updateIndicatorWidth();

        // 获取
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmentManager = getSupportFragmentManager();
    }

    public final void addTabButtons() {
        // Handle individual items here
        int linePadding = DensityUtils.dpToPx(this, 5.0F);

        // Every tab shares this one params object, one cell wide and full height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int j = 0; j < titles.length; j++) {
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.test_item_page_tab_text, null);
            tab.setLayoutParams(params);
            tab.setBackgroundColor(Color.parseColor("#1A8090B0"));
            tab.setLineSpacing(linePadding, 1f);
            final String str = titles[j];
            Spannable sp = new SpannableString(str);
            // The first two characters are bold at 14dp and the rest are 12dp, since
            // AbsoluteSizeSpan with true takes dip units. Each current title is exactly two
            // characters, so the 12dp range is empty. Titles need at least two characters for
            // these ranges to fit.
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(12, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tab.setText(sp);
            // The view id is the tab's position, which NaviCheckedListener passes straight to
            // setCurrentItem.
            tab.setId(j);
            if (j == 0) {
                // The first tab is checked before the listeners are attached, so this does not
                // move the pager.
                tab.setChecked(true);
            }

            tabButtons.add(tab);
            naviGroup.addView(tab);
        }
    }

    public final void setupPagerAdapter() {
        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new TitlePagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void setupListeners() {
        // This listener and the one added in setupTabs both receive page events.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        naviGroup.setOnCheckedChangeListener(new NaviCheckedListener());
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator's x follows the swipe. Position 1 with offset 0.5 and 270-pixel cells
            // puts it at 405 pixels.
            indicatorLayout.setX(position * indicatorWidth + indicatorWidth * positionOffset);
            int xMove = 0;
            // On the first two pages the target is minus the third tab's left edge, which keeps
            // the strip at its start. From the third page on, the strip scrolls so the current
            // cell lines up where the third tab sits: page 3 at rest targets 810 minus that edge.
            if (position > 1) {
                xMove = (int) (position * indicatorWidth + indicatorWidth * positionOffset);
            }
            int scrollTo = xMove - ((naviGroup.getChildCount() > 2) ? naviGroup.getChildAt(2).getLeft() : 0);
            naviScroll.smoothScrollTo(scrollTo, 0);
        }

        @Override
        public void onPageSelected(int i) {
            selectedIndex = i;
            // Clicking the tab checks it, and the check listener then sets the same page, which is
            // already current, so the round trip stops there.
            naviGroup.getChildAt(i).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class NaviCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Records the checked id as selectedIndex and shows that page, relying on tab ids
            // matching page positions.
            viewPager.setCurrentItem(selectedIndex = checkedId);
        }
    }

    // 自定义viewPager Adapter
    public class TitlePagerAdapter extends FragmentPagerAdapter {
        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows titles, so tabs must hold at least as many fragments as there
            // are titles.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position);
        }
    }

    public void goBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.test_act_scrolllayout);

        // init needs the layout set first, because every view lookup reads from it.
        init();
    }
}

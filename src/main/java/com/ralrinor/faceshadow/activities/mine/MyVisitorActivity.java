/*
 * Shows two visitor lists in a ViewPager, with a two-button RadioGroup acting as its tabs.
 * onCreate sets the layout, binds the views with ButterKnife and sets the title, and initView then
 * links the two controls in both directions. Checking a button moves the pager, and selecting a
 * page checks the matching button. Page 0 pairs with radio_button_info and a VisitorsFragment
 * built with "1". Page 1 pairs with radio_button_dynamic and one built with "2". The back icon
 * closes the activity.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.util.StatusBarUtils;
import app.base.wall.VisitorsFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyVisitorActivity extends BaseActivity {
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.radio_button_info)
    public RadioButton mRadioButtonInfo;
    @BindView(R.id.radio_button_dynamic)
    public RadioButton mRadioButtonDynamic;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_visitor);
        // Must follow setContentView; every view field used below stays null until this runs.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this,true);
        mTextTitle.setText("我的访客");
        initView();
    }

    public final void setupRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves the current page unchanged.
                switch (checkedId) {
                    case R.id.radio_button_info:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.radio_button_dynamic:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    public final void initView() {
        // The two listeners feed each other: a page change checks a button, which calls
        // onCheckedChanged again with that same page.
        setupRadioGroup();
        setupViewPager();
    }

    public final void setupViewPager() {
        mViewPager.setAdapter(new VisitorPagerAdapter(getSupportFragmentManager()));
        // The page listener is added after this call, so the opening check state comes from the
        // layout, not from onPageSelected.
        mViewPager.setCurrentItem(0);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page other than 0 checks the second button; with two pages that means page
                // 1.
                if (i == 0) {
                    mRadioButtonInfo.setChecked(true);
                    mRadioButtonDynamic.setChecked(false);
                } else {
                    mRadioButtonInfo.setChecked(false);
                    mRadioButtonDynamic.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps each pager position to a page type through pageTypes, so the page count is that array's
     * length, here 2.
     */
    public class VisitorPagerAdapter extends FragmentPagerAdapter {
        public int[] pageTypes = new int[]{0, 1};

        public VisitorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTypes.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // getCount keeps position within 0..1, so the array index is always valid. For
            // example, position 1 gives type 1 and a fragment built with "2".
            switch (pageTypes[position]) {
                case 0:
                    fragment = VisitorsFragment.newInstance("1");
                    break;
                case 1:
                    fragment = VisitorsFragment.newInstance("2");
                    break;
                // Not reached with the current pageTypes; any other type falls back to the first
                // page's argument.
                default:
                    fragment = VisitorsFragment.newInstance("1");
            }
            return fragment;
        }
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        // Only the back icon is wired to this handler, but it still checks the id before
        // finishing.
        if (view.getId() == R.id.image_back) {
            finish();
        }
    }
}

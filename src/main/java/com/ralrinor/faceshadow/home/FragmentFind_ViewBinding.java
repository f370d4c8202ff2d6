package com.ralrinor.faceshadow.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.found.SwipeNestedScrollingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFind_ViewBinding implements Unbinder {
  private FragmentFind target;

  private View view_btn_show_map;

  private View view_button_filter;

  private View view_layout_main_content;

  private View view_button_promise;

  public FragmentFind_ViewBinding(final FragmentFind target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_show_map, "field 'mButtonShowMap' and method 'onViewClicked'");
    target.mButtonShowMap = Utils.castView(view, R.id.btn_show_map, "field 'mButtonShowMap'", ImageView.class);
    view_btn_show_map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_filter, "field 'mButtonFilter' and method 'onViewClicked'");
    target.mButtonFilter = Utils.castView(view, R.id.button_filter, "field 'mButtonFilter'", ImageView.class);
    view_button_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeNestedScrollingLayout.class);
    target.mFillMarginLeft = Utils.findRequiredView(source, R.id.fill_margin_left, "field 'mFillMarginLeft'");
    target.mFillMarginRight = Utils.findRequiredView(source, R.id.fill_margin_right, "field 'mFillMarginRight'");
    target.mLayoutContanierTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_container, "field 'mLayoutContanierTitle'", LinearLayout.class);
    target.mLayoutMapContainer = Utils.findRequiredViewAsType(source, R.id.layout_map_container, "field 'mLayoutMapContainer'", FrameLayout.class);
    target.mLayoutTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_title, "field 'mLayoutTopTitle'", LinearLayout.class);
    target.mLayoutSmallMapCover = Utils.findRequiredViewAsType(source, R.id.layout_small_map_cover, "field 'mLayoutSmallMapCover'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_main_content, "field 'mLayoutMainContent' and method 'onViewClicked'");
    target.mLayoutMainContent = Utils.castView(view, R.id.layout_main_content, "field 'mLayoutMainContent'", LinearLayout.class);
    view_layout_main_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_fill_all_bg = Utils.findRequiredView(source, R.id.view_fill_all_bg, "field 'view_fill_all_bg'");
    view = Utils.findRequiredView(source, R.id.button_promise, "method 'onViewClicked'");
    view_button_promise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mButtonShowMap = null;
    target.mButtonFilter = null;
    target.mMapView = null;
    target.mSwipeLayout = null;
    target.mFillMarginLeft = null;
    target.mFillMarginRight = null;
    target.mLayoutContanierTitle = null;
    target.mLayoutMapContainer = null;
    target.mLayoutTopTitle = null;
    target.mLayoutSmallMapCover = null;
    target.mLayoutMainContent = null;
    target.view_fill_all_bg = null;

    view_btn_show_map.setOnClickListener(null);
    view_btn_show_map = null;
    view_button_filter.setOnClickListener(null);
    view_button_filter = null;
    view_layout_main_content.setOnClickListener(null);
    view_layout_main_content = null;
    view_button_promise.setOnClickListener(null);
    view_button_promise = null;
  }
}

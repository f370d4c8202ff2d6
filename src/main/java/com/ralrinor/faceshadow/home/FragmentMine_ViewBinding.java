// Generated code from Butter Knife. Do not modify!
package com.ralrinor.faceshadow.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentMine_ViewBinding implements Unbinder {
  public FragmentMine target;
  public View viewLayoutFocusCount;
  public View viewButtonFocus;
  public View viewIconUser;
  public View viewButtonSendMessage;
  public View viewLayoutFansCount;
  public View viewImageBack;
  public View viewImageSetting;
  public View viewTextLikeCount;

  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.mFillCenterTransportView = Utils.findRequiredView(source, R.id.view_fill, "field 'mFillCenterTransportView'");
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mTopLayout'", LinearLayout.class);
    target.mTextViewTimeAndDistance = Utils.findRequiredViewAsType(source, R.id.text_time_distance, "field 'mTextViewTimeAndDistance'", TextView.class);
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", ImageView.class);
    target.mImageViewTopGroundGlass = Utils.findRequiredViewAsType(source, R.id.image_top_ground_glass, "field 'mImageViewTopGroundGlass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_user, "field 'mIconUser' and method 'onViewClicked'");
    target.mIconUser = Utils.castView(view, R.id.icon_user, "field 'mIconUser'", ImageView.class);
    viewIconUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_focus, "field 'mButtonFocus' and method 'onViewClicked'");
    target.mButtonFocus = Utils.castView(view, R.id.button_focus, "field 'mButtonFocus'", TextView.class);
    viewButtonFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_message, "field 'mButtonSendMessage' and method 'onViewClicked'");
    target.mButtonSendMessage = Utils.castView(view, R.id.button_send_message, "field 'mButtonSendMessage'", TextView.class);
    viewButtonSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRedPointView = Utils.findRequiredView(source, R.id.red_point_view, "field 'mRedPointView'");
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.photos_recyclerView, "field 'mPhotosRecyclerView'", RecyclerView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTopMineName = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'mTextTopMineName'", TextView.class);
    target.mTextOtherName = Utils.findRequiredViewAsType(source, R.id.text_other_name, "field 'mTextOtherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_setting, "field 'mImageSetting' and method 'onViewClicked'");
    target.mImageSetting = Utils.castView(view, R.id.image_setting, "field 'mImageSetting'", ImageView.class);
    viewImageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_like_count, "field 'mTextLikeCount' and method 'onViewClicked'");
    target.mTextLikeCount = Utils.castView(view, R.id.text_like_count, "field 'mTextLikeCount'", TextView.class);
    viewTextLikeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextFansCount = Utils.findRequiredViewAsType(source, R.id.text_fans_count, "field 'mTextFansCount'", TextView.class);
    target.mTextFollowCount = Utils.findRequiredViewAsType(source, R.id.text_focus_count, "field 'mTextFollowCount'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButtonDynamic = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'mRadioButtonDynamic'", RadioButton.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameLayout'", CardView.class);
    target.mFillStatuBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mFillStatuBar'");
    target.mViewIndicator1 = Utils.findRequiredView(source, R.id.view_indicator_1, "field 'mViewIndicator1'");
    target.mViewIndicator2 = Utils.findRequiredView(source, R.id.view_indicator_2, "field 'mViewIndicator2'");
    target.mViewIndicator3 = Utils.findRequiredView(source, R.id.view_indicator_3, "field 'mViewIndicator3'");
    target.mViewIndicator4 = Utils.findRequiredView(source, R.id.view_indicator_4, "field 'mViewIndicator4'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_focus_count, "method 'onViewClicked'");
    viewLayoutFocusCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans_count, "method 'onViewClicked'");
    viewLayoutFansCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFillCenterTransportView = null;
    target.mTopLayout = null;
    target.mTextViewTimeAndDistance = null;
    target.mImageBg = null;
    target.mImageViewTopGroundGlass = null;
    target.mIconUser = null;
    target.mButtonFocus = null;
    target.mButtonSendMessage = null;
    target.mRedPointView = null;
    target.mPhotosRecyclerView = null;
    target.mTitleLayout = null;
    target.mImageBack = null;
    target.mTextTopMineName = null;
    target.mTextOtherName = null;
    target.mImageSetting = null;
    target.mTextLikeCount = null;
    target.mTextFansCount = null;
    target.mTextFollowCount = null;
    target.mAppBarLayout = null;
    target.mRadioGroup = null;
    target.mRadioButtonDynamic = null;
    target.mFrameLayout = null;
    target.mFillStatuBar = null;
    target.mViewIndicator1 = null;
    target.mViewIndicator2 = null;
    target.mViewIndicator3 = null;
    target.mViewIndicator4 = null;
    target.mRefreshLayout = null;

    viewLayoutFocusCount.setOnClickListener(null);
    viewLayoutFocusCount = null;
    viewButtonFocus.setOnClickListener(null);
    viewButtonFocus = null;
    viewIconUser.setOnClickListener(null);
    viewIconUser = null;
    viewButtonSendMessage.setOnClickListener(null);
    viewButtonSendMessage = null;
    viewLayoutFansCount.setOnClickListener(null);
    viewLayoutFansCount = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageSetting.setOnClickListener(null);
    viewImageSetting = null;
    viewTextLikeCount.setOnClickListener(null);
    viewTextLikeCount = null;
  }
}

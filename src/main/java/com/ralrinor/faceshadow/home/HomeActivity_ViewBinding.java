/*
 * Connects a HomeActivity to the views inside a given root view. The constructor looks each view
 * up by resource id and stores it in the matching activity field. It also gives sixteen of the
 * views a debounced click listener that forwards to the activity's onViewClicked. Those sixteen
 * clickable views are kept in this class's own fields, because unbind needs them to remove the
 * listeners after it has nulled the activity's fields. Construction comes first and unbind may run
 * at most once, and the binding holds the activity until unbind.
 */
package com.ralrinor.faceshadow.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CircleView;

/**
 * An instance is created with the activity and its root view. After that, its only job is to
 * release what the constructor set up, through unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind call; that null state is how unbind
   * detects a second call.
   */
  public HomeActivity target;

  /**
   * Each view* field holds a view that got a click listener. They are kept here rather than read
   * back from the activity, because five of them are never stored on the activity and unbind nulls
   * the activity's fields first.
   */
  public View viewLayoutHome;

  public View viewLayoutFind;

  public View viewImagePublish;

  public View viewLayoutMessage;

  public View viewLayoutMine;

  public View viewFillCover;

  public View viewIconUserHeadImage;

  public View viewTextUserName;

  public View viewLayoutInfoCinema;

  public View viewLayoutAssignment;

  public View viewLayoutCinema;

  public View viewLayoutSetting;

  public View viewLayoutContainerFilter;

  public View viewLayoutAge;

  public View viewLayoutConstellation;

  public View viewBtnOk;

  /**
   * Binds in one pass over the root view: each lookup either yields a view of the expected class
   * or throws. A layout lacking any of these ids therefore fails during construction rather than
   * later with a null field. Example: if the layout has no R.id.btn_ok, every earlier field is
   * already assigned and listening when the final lookup throws, and no Unbinder is returned to
   * clear them.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so each one is found once, then both cast
    // for the activity field and kept for unbinding.
    View view;
    // findRequiredViewAsType does the lookup and the class check in one call; the quoted text
    // names the field in the exception message if either fails.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLeftDrawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_left_drawer, "field 'mLeftDrawerLayout'", FrameLayout.class);
    target.mLayoutMainContent = Utils.findRequiredViewAsType(source, R.id.layout_main_content, "field 'mLayoutMainContent'", FrameLayout.class);
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.imageView_homepage, "field 'mImageViewHome'", ImageView.class);
    // Clickable views are first found untyped, because the same instance must be kept as a plain
    // View for unbind and cast separately for the activity field. The message names both the field
    // and the method, so a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome' and method 'onViewClicked'");
    // castView throws if the view under R.id.layout_home is not a LinearLayout, so changing that
    // element's type in the layout needs the field type in HomeActivity changed to match.
    target.mLayoutHome = Utils.castView(view, R.id.layout_home, "field 'mLayoutHome'", LinearLayout.class);
    viewLayoutHome = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click on any of these sixteen views, further clicks on any of them are dropped until
    // the posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same handler with the clicked view, so HomeActivity must tell
        // the views apart by id; adding a clickable view here means adding its id to that handler
        // too.
        target.onViewClicked(clicked);
      }
    });
    target.mImageViewFind = Utils.findRequiredViewAsType(source, R.id.imageView_find, "field 'mImageViewFind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_find, "field 'mLayoutFind' and method 'onViewClicked'");
    target.mLayoutFind = Utils.castView(view, R.id.layout_find, "field 'mLayoutFind'", LinearLayout.class);
    viewLayoutFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_publish, "field 'mImagePublish' and method 'onViewClicked'");
    target.mImagePublish = Utils.castView(view, R.id.imageView_publish, "field 'mImagePublish'", ImageView.class);
    viewImagePublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImageViewMessage = Utils.findRequiredViewAsType(source, R.id.imageView_message, "field 'mImageViewMessage'", ImageView.class);
    target.mTextViewUnreadCount = Utils.findRequiredViewAsType(source, R.id.text_unread, "field 'mTextViewUnreadCount'", TextView.class);
    target.mRedNotificationPointView = Utils.findRequiredViewAsType(source, R.id.red_point_view, "field 'mRedNotificationPointView'", CircleView.class);
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'mLayoutMessage' and method 'onViewClicked'");
    target.mLayoutMessage = Utils.castView(view, R.id.layout_message, "field 'mLayoutMessage'", RelativeLayout.class);
    viewLayoutMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImageViewMine = Utils.findRequiredViewAsType(source, R.id.imageView_mine, "field 'mImageViewMine'", ImageView.class);
    target.mRedUserAssignmentPointView = Utils.findRequiredViewAsType(source, R.id.red_point_view_mine, "field 'mRedUserAssignmentPointView'", CircleView.class);
    view = Utils.findRequiredView(source, R.id.layout_mine, "field 'mLayoutMine' and method 'onViewClicked'");
    target.mLayoutMine = Utils.castView(view, R.id.layout_mine, "field 'mLayoutMine'", RelativeLayout.class);
    viewLayoutMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View without castView, so any view class may carry R.id.fill_cover_view.
    view = Utils.findRequiredView(source, R.id.fill_cover_view, "field 'mFillCoverView' and method 'onViewClicked'");
    target.mFillCoverView = view;
    viewFillCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The filter controls from here down get fields only and no listener; reading their checked
    // state is left to the activity.
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    target.mRgTime = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'mRgTime'", RadioGroup.class);
    target.mTextAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'mTextAge'", TextView.class);
    target.mTextConstellation = Utils.findRequiredViewAsType(source, R.id.text_constellation, "field 'mTextConstellation'", TextView.class);
    target.mLayoutPeopleFilter = Utils.findRequiredViewAsType(source, R.id.layout_people_filter, "field 'mLayoutPeopleFilter'", LinearLayout.class);
    target.mTvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'mTvHomepage'", TextView.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_user_head_image, "field 'mIconUserHeadImage' and method 'onViewClicked'");
    target.mIconUserHeadImage = Utils.castView(view, R.id.icon_user_head_image, "field 'mIconUserHeadImage'", ImageView.class);
    viewIconUserHeadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_user_name, "field 'mTextViewUserName' and method 'onViewClicked'");
    target.mTextViewUserName = Utils.castView(view, R.id.text_view_user_name, "field 'mTextViewUserName'", TextView.class);
    viewTextUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIconCinema = Utils.findRequiredViewAsType(source, R.id.icon_cinema, "field 'mIconCinema'", ImageView.class);
    target.mTextCinemaName = Utils.findRequiredViewAsType(source, R.id.text_cinema_name, "field 'mTextCinemaName'", TextView.class);
    target.mRedPointViewCinema = Utils.findRequiredViewAsType(source, R.id.red_point_view_cinema, "field 'mRedPointViewCinema'", CircleView.class);
    target.mImageUserBg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'mImageUserBg'", ImageView.class);
    // The field name and its message both use the spelling mLayoutInfoCinama. Renaming the
    // activity field requires changing both the assignment and the description string.
    view = Utils.findRequiredView(source, R.id.layout_info_cinema, "field 'mLayoutInfoCinama' and method 'onViewClicked'");
    target.mLayoutInfoCinama = Utils.castView(view, R.id.layout_info_cinema, "field 'mLayoutInfoCinama'", RelativeLayout.class);
    viewLayoutInfoCinema = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_assignment, "field 'mLayoutAssignment' and method 'onViewClicked'");
    target.mLayoutAssignment = Utils.castView(view, R.id.layout_assignment, "field 'mLayoutAssignment'", LinearLayout.class);
    viewLayoutAssignment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cinema, "field 'mLayoutCinema' and method 'onViewClicked'");
    target.mLayoutCinema = Utils.castView(view, R.id.layout_cinema, "field 'mLayoutCinema'", LinearLayout.class);
    viewLayoutCinema = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, five views are bound for clicks only: the message names just the method, and
    // the view lives solely in this class's field until unbind.
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_container_filter, "method 'onViewClicked'");
    viewLayoutContainerFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'onViewClicked'");
    viewLayoutAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_constellation, "method 'onViewClicked'");
    viewLayoutConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup; a failure here leaves everything above assigned and listening, since nothing
    // rolls back earlier bindings.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the activity's view references first, then detaches every listener, in that fixed
   * order.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws, so callers must track whether they have
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so this binding stops holding the activity even if a later
    // step throws.
    this.target = null;

    // Only fields the constructor assigned are nulled; the five click-only views never had
    // activity fields to clear.
    target.mDrawerLayout = null;
    target.mLeftDrawerLayout = null;
    target.mLayoutMainContent = null;
    target.mImageViewHome = null;
    target.mLayoutHome = null;
    target.mImageViewFind = null;
    target.mLayoutFind = null;
    target.mImagePublish = null;
    target.mImageViewMessage = null;
    target.mTextViewUnreadCount = null;
    target.mRedNotificationPointView = null;
    target.mLayoutMessage = null;
    target.mImageViewMine = null;
    target.mRedUserAssignmentPointView = null;
    target.mLayoutMine = null;
    target.mFillCoverView = null;
    target.mRgSex = null;
    target.mRgTime = null;
    target.mTextAge = null;
    target.mTextConstellation = null;
    target.mLayoutPeopleFilter = null;
    target.mTvHomepage = null;
    target.mTvFind = null;
    target.mTvMessage = null;
    target.mTvMine = null;
    target.mIconUserHeadImage = null;
    target.mTextViewUserName = null;
    target.mIconCinema = null;
    target.mTextCinemaName = null;
    target.mRedPointViewCinema = null;
    target.mImageUserBg = null;
    target.mLayoutInfoCinama = null;
    target.mLayoutAssignment = null;
    target.mLayoutCinema = null;

    // Removing a listener drops its anonymous class, each of which captures target. Without this,
    // the views would keep the activity reachable through their listeners.
    viewLayoutHome.setOnClickListener(null);
    viewLayoutHome = null;
    viewLayoutFind.setOnClickListener(null);
    viewLayoutFind = null;
    viewImagePublish.setOnClickListener(null);
    viewImagePublish = null;
    viewLayoutMessage.setOnClickListener(null);
    viewLayoutMessage = null;
    viewLayoutMine.setOnClickListener(null);
    viewLayoutMine = null;
    viewFillCover.setOnClickListener(null);
    viewFillCover = null;
    viewIconUserHeadImage.setOnClickListener(null);
    viewIconUserHeadImage = null;
    viewTextUserName.setOnClickListener(null);
    viewTextUserName = null;
    viewLayoutInfoCinema.setOnClickListener(null);
    viewLayoutInfoCinema = null;
    viewLayoutAssignment.setOnClickListener(null);
    viewLayoutAssignment = null;
    viewLayoutCinema.setOnClickListener(null);
    viewLayoutCinema = null;
    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
    viewLayoutContainerFilter.setOnClickListener(null);
    viewLayoutContainerFilter = null;
    viewLayoutAge.setOnClickListener(null);
    viewLayoutAge = null;
    viewLayoutConstellation.setOnClickListener(null);
    viewLayoutConstellation = null;
    viewBtnOk.setOnClickListener(null);
    // After this, the binding holds no views and no activity; calling unbind again throws at the
    // target check.
    viewBtnOk = null;
  }
}

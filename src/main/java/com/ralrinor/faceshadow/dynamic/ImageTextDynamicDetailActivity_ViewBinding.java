/*
 * Wires the views of the image-text dynamic detail screen into fields of an
 * ImageTextDynamicDetailActivity and routes eight clickable views to its single
 * onViewClicked(View) handler. The constructor looks up each view by id under source, casts it
 * where a typed field needs it, and attaches a debouncing click listener. unbind undoes this: it
 * clears the activity's fields first, then detaches the click listeners through the view
 * references kept in this object. Construct it once per bound layout and call unbind at most once.
 */
package com.ralrinor.faceshadow.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImageTextDynamicDetailActivity_ViewBinding implements Unbinder {

  /**
   * Activity that receives the views. It is set to null on the first unbind, and that null is how
   * a second unbind call is detected.
   */
  public ImageTextDynamicDetailActivity target;

  /**
   * Kept only so unbind can clear this view's click listener. The seven view fields below serve
   * the same purpose.
   */
  public View viewIvHeadAuther;

  public View viewBtnCommon;

  public View viewButtonFocus;

  public View viewIconBack;

  public View viewIconMore;

  public View viewImageSmile;

  public View viewIconShare;

  public View viewIconComment;

  /**
   * Each required lookup throws when source has no view with that id, and each cast throws when
   * the view is not of the requested class. A layout missing one of these ids therefore fails here
   * rather than on first use. The quoted text names the field or method in that error.
   */
  public ImageTextDynamicDetailActivity_ViewBinding(ImageTextDynamicDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head_auther, "field 'mIvHeadAuther' and method 'onViewClicked'");
    target.mIvHeadAuther = Utils.castView(view, R.id.iv_head_auther, "field 'mIvHeadAuther'", ImageView.class);
    viewIvHeadAuther = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the views apart
    // by v. DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAutherName = Utils.findRequiredViewAsType(source, R.id.tv_auther_name, "field 'mTvAutherName'", TextView.class);
    target.mTvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'mTvPublishDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'mLayoutCommon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_common, "field 'mBtnCommon' and method 'onViewClicked'");
    // Cast to EditText here, so btn_common must be an EditText or a subclass in this layout. Taps
    // on it still go to onViewClicked.
    target.mBtnCommon = Utils.castView(view, R.id.btn_common, "field 'mBtnCommon'", EditText.class);
    viewBtnCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_focus, "field 'mButtonFocus' and method 'onViewClicked'");
    target.mButtonFocus = Utils.castView(view, R.id.button_focus, "field 'mButtonFocus'", TextView.class);
    viewButtonFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutRootView = Utils.findRequiredViewAsType(source, R.id.layout_root_view, "field 'mLayoutRootView'", LinearLayout.class);
    target.mIconLiked = Utils.findRequiredViewAsType(source, R.id.icon_liked, "field 'mIconLiked'", ImageView.class);
    target.mImageDynamicVisibility = Utils.findRequiredViewAsType(source, R.id.image_dynamic_visibility, "field 'mImageDynamicVisibility'", ImageView.class);
    target.mTextPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'mTextPlace'", TextView.class);
    // From here on the views have no field in the activity. They are looked up only to take the
    // click handler.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_more, "method 'onViewClicked'");
    viewIconMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_smile, "method 'onViewClicked'");
    viewImageSmile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'onViewClicked'");
    viewIconShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_comment, "method 'onViewClicked'");
    viewIconComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target before anything else makes a repeated
    // unbind throw instead of running twice.
    ImageTextDynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not reached through it after
    // unbinding.
    target.mIvHeadAuther = null;
    target.mTvAutherName = null;
    target.mTvPublishDate = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutCommon = null;
    target.mBtnCommon = null;
    target.mButtonFocus = null;
    target.mLayoutRootView = null;
    target.mIconLiked = null;
    target.mImageDynamicVisibility = null;
    target.mTextPlace = null;

    // Clearing the listeners releases the anonymous classes, which capture target, from the views.
    // The view fields are nulled only after each call because the call needs them.
    viewIvHeadAuther.setOnClickListener(null);
    viewIvHeadAuther = null;
    viewBtnCommon.setOnClickListener(null);
    viewBtnCommon = null;
    viewButtonFocus.setOnClickListener(null);
    viewButtonFocus = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewIconMore.setOnClickListener(null);
    viewIconMore = null;
    viewImageSmile.setOnClickListener(null);
    viewImageSmile = null;
    viewIconShare.setOnClickListener(null);
    viewIconShare = null;
    viewIconComment.setOnClickListener(null);
    viewIconComment = null;
  }
}

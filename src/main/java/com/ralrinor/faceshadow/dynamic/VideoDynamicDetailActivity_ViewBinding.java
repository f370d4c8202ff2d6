/*
 * Wires the views of the video dynamic detail screen into fields of a VideoDynamicDetailActivity,
 * including the video player and its container, and routes eight clickable views to the activity's
 * onViewClicked(View). The constructor resolves each id under source, casts where a typed field
 * needs it, and attaches a debouncing listener. unbind first nulls the activity's fields, then
 * removes each listener through the views held here. An instance serves one bound layout, and
 * unbind may run only once.
 */
package com.ralrinor.faceshadow.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzVideoPlayer;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDynamicDetailActivity_ViewBinding implements Unbinder {

  /**
   * Activity that receives the views. unbind sets it to null, so a second unbind finds null and
   * throws.
   */
  public VideoDynamicDetailActivity target;

  /**
   * Stored only so unbind can detach this view's click listener. The seven view fields that follow
   * exist for the same reason.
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
   * Required lookups and casts throw when an id is absent from source or names a view of another
   * class, so layout mismatches surface during binding. The quoted strings only label the field or
   * method in that error.
   */
  public VideoDynamicDetailActivity_ViewBinding(VideoDynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head_auther, "field 'mIvHeadAuther' and method 'onViewClicked'");
    target.mIvHeadAuther = Utils.castView(view, R.id.iv_head_auther, "field 'mIvHeadAuther'", ImageView.class);
    viewIvHeadAuther = view;
    // All eight listeners call the same onViewClicked, which must branch on v. The debouncing base
    // class drops repeat clicks that come before it re-enables itself.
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
    view = Utils.findRequiredView(source, R.id.btn_common, "field 'mBtnCommon' and method 'onViewClicked'");
    // Cast to TextView in this layout, so btn_common may be any TextView here. Taps on it are
    // routed to onViewClicked.
    target.mBtnCommon = Utils.castView(view, R.id.btn_common, "field 'mBtnCommon'", TextView.class);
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
    // Player and its surrounding FrameLayout are bound as plain fields without click handling.
    // unbind clears both along with the other fields.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JzVideoPlayer.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_player_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mImageDynamicVisibility = Utils.findRequiredViewAsType(source, R.id.image_dynamic_visibility, "field 'mImageDynamicVisibility'", ImageView.class);
    target.mTextPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'mTextPlace'", TextView.class);
    // Views from here on get no activity field. They are found only so the shared click handler
    // can be attached.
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
    // Reading target into a local and nulling this.target before the clearing makes any repeated
    // unbind fail immediately.
    VideoDynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references, including the player and container, so the activity
    // no longer holds these views.
    target.mIvHeadAuther = null;
    target.mTvAutherName = null;
    target.mTvPublishDate = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mBtnCommon = null;
    target.mButtonFocus = null;
    target.mLayoutRootView = null;
    target.mIconLiked = null;
    target.mVideoPlayer = null;
    target.mFrameLayout = null;
    target.mImageDynamicVisibility = null;
    target.mTextPlace = null;

    // Detaching listeners frees the anonymous classes that capture target. Each view field is
    // nulled only after its listener is removed, because the removal goes through that field.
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

/*
 * Wires the comment-detail screen's views into a CommentDetailActivity and later releases them.
 * The constructor looks up each required view in the given root and stores eight of them in the
 * activity's fields. It also attaches debounced click listeners to four views, and all four
 * forward to the activity's single onViewClicked handler. unbind may be called only once, after
 * construction; it nulls the activity's view fields and detaches the four listeners whose views it
 * kept.
 */
package com.ralrinor.faceshadow.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public CommentDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the three view fields below serve
   * the same purpose for their views.
   */
  public View viewImageFork;

  public View viewBtnCommon;

  public View viewImageSmile;

  public View viewIconShare;

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain every one of these ids.
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mIconLiked = Utils.findRequiredViewAsType(source, R.id.icon_liked, "field 'mIconLiked'", ImageView.class);
    // This view is both a field and a click target, so it is found untyped first and then cast
    // separately; the message names both uses for error reporting.
    view = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
    target.mImageFork = Utils.castView(view, R.id.image_fork, "field 'mImageFork'", ImageView.class);
    viewImageFork = view;
    // The listener captures the final target parameter; because all four listeners call the same
    // method, the activity has to tell the click sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'mLayoutCommon'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    // From here on, views are bound only for clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.btn_common, "method 'onViewClicked'");
    viewBtnCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_smile, "method 'onViewClicked'");
    viewImageSmile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'onViewClicked'");
    viewIconShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Fails fast on a repeated call, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCommentCount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutRoot = null;
    target.mIconLiked = null;
    target.mImageFork = null;
    target.mLayoutCommon = null;
    target.mContentLayout = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which in turn
    // holds the activity.
    viewImageFork.setOnClickListener(null);
    viewImageFork = null;
    viewBtnCommon.setOnClickListener(null);
    viewBtnCommon = null;
    viewImageSmile.setOnClickListener(null);
    viewImageSmile = null;
    viewIconShare.setOnClickListener(null);
    viewIconShare = null;
  }
}

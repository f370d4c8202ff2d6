/*
 * Looks up the comment screen's views under a root view, stores seven of them in the activity's
 * fields, and sends clicks on five views (fork, liked, smile, the common button and share) to the
 * activity's single onViewClicked handler. The constructor needs a view tree that already contains
 * every listed id. unbind reverses the work: it nulls the activity's fields and detaches the
 * listeners, and it can succeed only once per binding.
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

public class VideoFirstLevelCommentActivity_ViewBinding implements Unbinder {
  public VideoFirstLevelCommentActivity target;

  /**
   * These five views are kept only so unbind can detach their listeners; btn_common and icon_share
   * have no activity field, so these references are the only handle on them.
   */
  public View forkView;
  public View likedView;
  public View smileView;
  public View commonView;
  public View shareView;

  public VideoFirstLevelCommentActivity_ViewBinding(VideoFirstLevelCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string becomes part of
    // that failure's message, so it names both the field and the click method bound here.
    view = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
    target.mImageFork = Utils.castView(view, R.id.image_fork, "field 'mImageFork'", ImageView.class);
    forkView = view;
    // The debouncing listener drops clicks that come in quick succession. Every handler forwards
    // the clicked view, so onViewClicked must tell the five sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_liked, "field 'mIconLiked' and method 'onViewClicked'");
    target.mIconLiked = Utils.castView(view, R.id.icon_liked, "field 'mIconLiked'", ImageView.class);
    likedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_smile, "field 'mImageSmile' and method 'onViewClicked'");
    target.mImageSmile = Utils.castView(view, R.id.image_smile, "field 'mImageSmile'", ImageView.class);
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutRootView = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRootView'", LinearLayout.class);
    // The common button is bound for clicks only, so it is looked up with the plain required
    // lookup and is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_common, "method 'onViewClicked'");
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFirstLevelCommentActivity target = this.target;
    // A second unbind throws here because the next line has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFork = null;
    target.mTextCommentCount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIconLiked = null;
    target.mImageSmile = null;
    target.mLayoutRootView = null;

    // The anonymous listeners hold the activity, so detaching them keeps the views from holding on
    // to it after unbind.
    forkView.setOnClickListener(null);
    forkView = null;
    likedView.setOnClickListener(null);
    likedView = null;
    smileView.setOnClickListener(null);
    smileView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

/*
 * Connects a VideoPreviewActivity to its inflated layout. The constructor looks up the player and
 * the two image buttons by id and stores them in the activity's fields. It routes clicks on both
 * buttons to onViewClicked through debouncing listeners, and keeps the clicked views so unbind can
 * detach those listeners. unbind clears fields and listeners and may run once per binding.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ralrinor.faceshadow.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  public VideoPreviewActivity target;

  public View viewImageFork;

  public View viewImageMore;

  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the quoted description, so a layout without these views breaks
    // at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
    target.mImageFork = Utils.castView(view, R.id.image_fork, "field 'mImageFork'", ImageView.class);
    viewImageFork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_more, "field 'mImageMore' and method 'onViewClicked'");
    target.mImageMore = Utils.castView(view, R.id.image_more, "field 'mImageMore'", ImageView.class);
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // The target is nulled before clearing, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFork = null;
    target.mImageMore = null;
    target.mVideoPlayer = null;

    viewImageFork.setOnClickListener(null);
    viewImageFork = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
  }
}

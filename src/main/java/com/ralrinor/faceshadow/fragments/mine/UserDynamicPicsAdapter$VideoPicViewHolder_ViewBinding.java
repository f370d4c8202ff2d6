/*
 * Finds the two halves of a video row, each made of a thumbnail ImageView, a caption TextView and
 * a liked-count TextView, and stores them on the video holder; unbind nulls all six. Every lookup
 * needs the id to exist with the stated widget type in the row view.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserDynamicPicsAdapter$VideoPicViewHolder_ViewBinding implements Unbinder {
  public UserDynamicPicsAdapter.VideoPicViewHolder target;

  public UserDynamicPicsAdapter$VideoPicViewHolder_ViewBinding(
      UserDynamicPicsAdapter.VideoPicViewHolder target, View source) {
    this.target = target;

    // The left half: thumbnail, caption and liked count, in the order the adapter fills them for
    // the first video.
    target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.image_view_left, "field 'mImageViewLeft'", ImageView.class);
    target.mTextVideosContentLeft = Utils.findRequiredViewAsType(source, R.id.text_videos_content_left, "field 'mTextVideosContentLeft'", TextView.class);
    target.mTextLikedCountsLeft = Utils.findRequiredViewAsType(source, R.id.text_liked_counts_left, "field 'mTextLikedCountsLeft'", TextView.class);
    // The right half has the same three views, filled from the second video when a row has one.
    target.mImageViewRight = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'mImageViewRight'", ImageView.class);
    target.mTextVideosContentRight = Utils.findRequiredViewAsType(source, R.id.text_videos_content_right, "field 'mTextVideosContentRight'", TextView.class);
    target.mTextLikedCountsRight = Utils.findRequiredViewAsType(source, R.id.text_liked_counts_right, "field 'mTextLikedCountsRight'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDynamicPicsAdapter.VideoPicViewHolder target = this.target;
    // The stored target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewLeft = null;
    target.mTextVideosContentLeft = null;
    target.mTextLikedCountsLeft = null;
    target.mImageViewRight = null;
    target.mTextVideosContentRight = null;
    target.mTextLikedCountsRight = null;
  }
}

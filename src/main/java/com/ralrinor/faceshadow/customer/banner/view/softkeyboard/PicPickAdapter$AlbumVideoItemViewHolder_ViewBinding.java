/*
 * Wires the views of one video cell of PicPickAdapter, including its MultiSampleVideo player, to
 * its holder. ButterKnife.bind in the holder's constructor finds this class by its name and
 * creates it. The constructor looks up five views by id and stores them on the holder, and
 * findRequiredView fails when an id is missing. unbind nulls the same fields and throws if it is
 * called a second time.
 */
package com.ralrinor.faceshadow.customer.banner.view.softkeyboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo;

public class PicPickAdapter$AlbumVideoItemViewHolder_ViewBinding implements Unbinder {
  public PicPickAdapter.AlbumVideoItemViewHolder target;

  public PicPickAdapter$AlbumVideoItemViewHolder_ViewBinding(
      PicPickAdapter.AlbumVideoItemViewHolder target, View source) {
    this.target = target;

    target.videoPlyer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlyer'", MultiSampleVideo.class);
    target.mTextIndex = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'mTextIndex'", TextView.class);
    target.mTextVideoLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'mTextVideoLength'", TextView.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    target.mVideoLengthCover = Utils.findRequiredView(source, R.id.view_cover_video_length, "field 'mVideoLengthCover'");
  }

  @Override
  public void unbind() {
    PicPickAdapter.AlbumVideoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlyer = null;
    target.mTextIndex = null;
    target.mTextVideoLength = null;
    target.mViewCover = null;
    target.mVideoLengthCover = null;
  }
}

/*
 * Wires the views of one picture cell of PicPickAdapter to its holder. ButterKnife.bind in the
 * holder's constructor finds this class by its name and creates it. The constructor looks up five
 * views by id and stores them on the holder, and findRequiredView fails when an id is missing,
 * naming the field in the message. unbind nulls those fields; a second call finds target already
 * null and throws.
 */
package com.ralrinor.faceshadow.customer.banner.view.softkeyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class PicPickAdapter$AlbumItemViewHolder_ViewBinding implements Unbinder {
  public PicPickAdapter.AlbumItemViewHolder target;

  public PicPickAdapter$AlbumItemViewHolder_ViewBinding(PicPickAdapter.AlbumItemViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextIndex = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'mTextIndex'", TextView.class);
    target.mTextVideoLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'mTextVideoLength'", TextView.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    target.mVideoLengthCover = Utils.findRequiredView(source, R.id.view_cover_video_length, "field 'mVideoLengthCover'");
  }

  @Override
  public void unbind() {
    PicPickAdapter.AlbumItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextIndex = null;
    target.mTextVideoLength = null;
    target.mViewCover = null;
    target.mVideoLengthCover = null;
  }
}

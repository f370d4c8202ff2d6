/*
 * Looks up a video tile's thumbnail image, caption text and like-count text by id and stores them
 * on the tile's holder, then nulls the same three fields on unbind. All lookups happen when the
 * binding is built, and unbind is allowed once only.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserDynamicVideosAdapter$ImageItemViewHolder_ViewBinding implements Unbinder {
  public UserDynamicVideosAdapter.ImageItemViewHolder target;

  public UserDynamicVideosAdapter$ImageItemViewHolder_ViewBinding(
      UserDynamicVideosAdapter.ImageItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws right away if the row layout lacks the id or the view there is of another
    // class, so a bad layout fails at construction instead of leaving a null field.
    target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.image_view_left, "field 'mImageViewLeft'", ImageView.class);
    target.mTextVideosContentLeft = Utils.findRequiredViewAsType(source, R.id.text_videos_content_left, "field 'mTextVideosContentLeft'", TextView.class);
    target.mTextLikedCountsLeft = Utils.findRequiredViewAsType(source, R.id.text_liked_counts_left, "field 'mTextLikedCountsLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDynamicVideosAdapter.ImageItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.mImageViewLeft = null;
    target.mTextVideosContentLeft = null;
    target.mTextLikedCountsLeft = null;
  }
}

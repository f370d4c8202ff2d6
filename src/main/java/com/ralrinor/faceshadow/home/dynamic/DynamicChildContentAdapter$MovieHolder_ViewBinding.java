/*
 * Binds the seven movie and room views of a movie-share row after the text-post binding has filled
 * the shared header and content fields. The holder is stored again as target4, next to the base
 * classes' own references to the same object. unbind clears this level's fields before handing
 * over to the text and header levels.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

public class DynamicChildContentAdapter$MovieHolder_ViewBinding extends DynamicChildContentAdapter$TextDynamicHolder_ViewBinding {
  public DynamicChildContentAdapter.MovieHolder target4;

  public DynamicChildContentAdapter$MovieHolder_ViewBinding(DynamicChildContentAdapter.MovieHolder target4,
      View source) {
    super(target4, source);

    this.target4 = target4;

    // These ids, layout_movie_box_nfo among them, must exist in the movie row layout; a missing
    // one fails when the holder is created.
    target4.mImageViewMovie = Utils.findRequiredViewAsType(source, R.id.imageViewMovie, "field 'mImageViewMovie'", ImageView.class);
    target4.mMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mMovieTitle'", TextView.class);
    target4.mMovieBoxInfo = Utils.findRequiredViewAsType(source, R.id.layout_movie_box_nfo, "field 'mMovieBoxInfo'", FrameLayout.class);
    target4.mDiscussionAvatarView = Utils.findRequiredViewAsType(source, R.id.image_heads, "field 'mDiscussionAvatarView'", DiscussionAvatarView.class);
    target4.mTextViewSeeNum = Utils.findRequiredViewAsType(source, R.id.text_view_see_num, "field 'mTextViewSeeNum'", TextView.class);
    target4.mOpenScreenRoom = Utils.findRequiredViewAsType(source, R.id.open_screen_room, "field 'mOpenScreenRoom'", TextView.class);
    target4.mLayoutScreenRoom = Utils.findRequiredViewAsType(source, R.id.layout_screen_room, "field 'mLayoutScreenRoom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.MovieHolder target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    // Only this level's fields are cleared here; the header and content fields are left to
    // super.unbind.
    target4.mImageViewMovie = null;
    target4.mMovieTitle = null;
    target4.mMovieBoxInfo = null;
    target4.mDiscussionAvatarView = null;
    target4.mTextViewSeeNum = null;
    target4.mOpenScreenRoom = null;
    target4.mLayoutScreenRoom = null;

    super.unbind();
  }
}

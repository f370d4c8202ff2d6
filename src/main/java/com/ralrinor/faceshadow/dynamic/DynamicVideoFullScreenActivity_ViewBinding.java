/*
 * Connects DynamicVideoFullScreenActivity to its layout. The constructor finds the required views
 * by id, stores most of them in the activity's fields, and attaches click listeners to nine views.
 * All nine listeners call the same target.onViewClicked(v), so that method must tell the views
 * apart by v alone. Four of the nine (fork, more, comment text, smile icon) have no activity field
 * and are held only by this binding. unbind nulls the fields and removes those nine listeners, and
 * it can run only once.
 */
package com.ralrinor.faceshadow.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzVideoPlayer;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;

public class DynamicVideoFullScreenActivity_ViewBinding implements Unbinder {
  public DynamicVideoFullScreenActivity target;

  /**
   * The clickable views are also kept here, not only in the activity, so that unbind can still
   * remove their listeners after it has cleared the activity's fields.
   */
  public View viewHeadAuthor;

  public View viewAuthorName;

  public View viewButtonFocus;

  public View viewImageComment;

  public View viewImageShare;

  public View viewImageFork;

  public View viewImageMore;

  public View viewTextComment;

  public View viewIconImageSmile;

  public DynamicVideoFullScreenActivity_ViewBinding(final DynamicVideoFullScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class, and the
    // quoted text names the field in that error.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JzVideoPlayer.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
    target.mFillView = Utils.findRequiredView(source, R.id.fill_view, "field 'mFillView'");
    // Lookup and cast are done as separate steps so that the same view instance both fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_head_author, "field 'mIvHeadAuthor' and method 'onViewClicked'");
    target.mIvHeadAuthor = Utils.castView(view, R.id.iv_head_author, "field 'mIvHeadAuthor'", ImageView.class);
    viewHeadAuthor = view;
    // ButterKnife's DebouncingOnClickListener drops a click on any debounced view that arrives
    // before its posted re-enable runs on the main thread. Quick double taps therefore reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_author_name, "field 'mTvAuthorName' and method 'onViewClicked'");
    target.mTvAuthorName = Utils.castView(view, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    viewAuthorName = view;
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
    target.mImageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'mImageLike'", ImageView.class);
    target.mTextLikeCount = Utils.findRequiredViewAsType(source, R.id.text_like_count, "field 'mTextLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_comment, "field 'mImageComment' and method 'onViewClicked'");
    target.mImageComment = Utils.castView(view, R.id.image_comment, "field 'mImageComment'", ImageView.class);
    viewImageComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mTextShareCount = Utils.findRequiredViewAsType(source, R.id.text_share_count, "field 'mTextShareCount'", TextView.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_expandable, "field 'mExpandableTextView'", ExpandableTextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_share, "field 'mImageViewShare' and method 'onViewClicked'");
    target.mImageViewShare = Utils.castView(view, R.id.image_share, "field 'mImageViewShare'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.image_fork, "method 'onViewClicked'");
    viewImageFork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_more, "method 'onViewClicked'");
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_comment, "method 'onViewClicked'");
    viewTextComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_image_smile, "method 'onViewClicked'");
    viewIconImageSmile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. The fields are nulled first, and the listeners
   * are then removed through the views stored in this binding.
   */
  @Override
  public void unbind() {
    DynamicVideoFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mLayoutRoot = null;
    target.mFillView = null;
    target.mIvHeadAuthor = null;
    target.mTvAuthorName = null;
    target.mButtonFocus = null;
    target.mImageLike = null;
    target.mTextLikeCount = null;
    target.mImageComment = null;
    target.mTextCommentCount = null;
    target.mTextShareCount = null;
    target.mExpandableTextView = null;
    target.mTextContent = null;
    target.mImageViewShare = null;

    viewHeadAuthor.setOnClickListener(null);
    viewHeadAuthor = null;
    viewAuthorName.setOnClickListener(null);
    viewAuthorName = null;
    viewButtonFocus.setOnClickListener(null);
    viewButtonFocus = null;
    viewImageComment.setOnClickListener(null);
    viewImageComment = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;
    viewImageFork.setOnClickListener(null);
    viewImageFork = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
    viewTextComment.setOnClickListener(null);
    viewTextComment = null;
    viewIconImageSmile.setOnClickListener(null);
    viewIconImageSmile = null;
  }
}

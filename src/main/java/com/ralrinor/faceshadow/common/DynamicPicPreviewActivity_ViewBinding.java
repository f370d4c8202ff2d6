/*
 * Looks up the activity's views in a source view and stores them in the target activity's fields.
 * Taps on seven of those views go to the target's single onViewClicked handler through debounced
 * listeners. The constructor does all the binding at once. The clickable views are also kept in
 * this object's fields so that unbind can later detach their listeners. unbind must be called at
 * most once: it clears the target's fields and the listeners, and a second call throws.
 */
package com.ralrinor.faceshadow.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;

public class DynamicPicPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  public DynamicPicPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other view fields
   * below.
   */
  public View viewButtonCommon;

  public View viewButtonShare;

  public View viewIvHeadAuthor;

  public View viewTvAuthorName;

  public View viewImageMore;

  public View viewButtonFocus;

  public View viewImageFork;

  public DynamicPicPreviewActivity_ViewBinding(final DynamicPicPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from source, so a layout missing any of these ids stops binding here.
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", ExpandableTextView.class);
    target.mButtonLike = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'mButtonLike'", ImageView.class);
    // Found as a plain View first because it serves both the field and the click listener;
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.button_common, "field 'mButtonCommon' and method 'onViewClicked'");
    target.mButtonCommon = Utils.castView(view, R.id.button_common, "field 'mButtonCommon'", ImageView.class);
    viewButtonCommon = view;
    // Every listener forwards the clicked view itself, so onViewClicked must tell the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'mButtonShare' and method 'onViewClicked'");
    target.mButtonShare = Utils.castView(view, R.id.button_share, "field 'mButtonShare'", ImageView.class);
    viewButtonShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_author, "field 'mIvHeadAuthor' and method 'onViewClicked'");
    target.mIvHeadAuthor = Utils.castView(view, R.id.iv_head_author, "field 'mIvHeadAuthor'", ImageView.class);
    viewIvHeadAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_author_name, "field 'mTvAuthorName' and method 'onViewClicked'");
    target.mTvAuthorName = Utils.castView(view, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    viewTvAuthorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_more, "field 'mImageMore' and method 'onViewClicked'");
    target.mImageMore = Utils.castView(view, R.id.image_more, "field 'mImageMore'", ImageView.class);
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutTopInfo = Utils.findRequiredViewAsType(source, R.id.layout_top_info, "field 'mLayoutTopInfo'", LinearLayout.class);
    target.mLikeCounts = Utils.findRequiredViewAsType(source, R.id.like_counts, "field 'mLikeCounts'", TextView.class);
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mTextShareCount = Utils.findRequiredViewAsType(source, R.id.text_share_count, "field 'mTextShareCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_focus, "field 'mButtonFocus' and method 'onViewClicked'");
    target.mButtonFocus = Utils.castView(view, R.id.button_focus, "field 'mButtonFocus'", TextView.class);
    viewButtonFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // Bound as a plain View, so no cast or type check applies.
    target.mFillView = Utils.findRequiredView(source, R.id.fill_view, "field 'mFillView'");
    // image_fork has no field in the target; it is bound only for its click listener, so
    // viewImageFork is its sole reference here.
    view = Utils.findRequiredView(source, R.id.image_fork, "method 'onViewClicked'");
    viewImageFork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicPicPreviewActivity target = this.target;
    // target is read and then nulled before the fields are cleared, so a second call finds null
    // and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContent = null;
    target.mButtonLike = null;
    target.mButtonCommon = null;
    target.mButtonShare = null;
    target.mIvHeadAuthor = null;
    target.mTvAuthorName = null;
    target.mImageMore = null;
    target.mLayoutTopInfo = null;
    target.mLikeCounts = null;
    target.mTextCommentCount = null;
    target.mTextShareCount = null;
    target.mButtonFocus = null;
    target.mLayoutBottom = null;
    target.mFillView = null;

    // Removing the listeners drops the anonymous listeners, which each capture target, so the
    // views no longer hold the activity after unbind.
    viewButtonCommon.setOnClickListener(null);
    viewButtonCommon = null;
    viewButtonShare.setOnClickListener(null);
    viewButtonShare = null;
    viewIvHeadAuthor.setOnClickListener(null);
    viewIvHeadAuthor = null;
    viewTvAuthorName.setOnClickListener(null);
    viewTvAuthorName = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
    viewButtonFocus.setOnClickListener(null);
    viewButtonFocus = null;
    viewImageFork.setOnClickListener(null);
    viewImageFork = null;
  }
}

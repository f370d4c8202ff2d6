/*
 * Binds the expandable content text and its cover view on top of the header binding, and is itself
 * the base for the image, video and movie bindings. Construction runs the header lookups first,
 * and unbind clears the content fields before the header ones.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;

import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;

public class DynamicChildContentAdapter$TextDynamicHolder_ViewBinding extends DynamicChildContentAdapter$CommonHeadInfoHolder_ViewBinding {
  public DynamicChildContentAdapter.TextDynamicHolder target2;

  public DynamicChildContentAdapter$TextDynamicHolder_ViewBinding(DynamicChildContentAdapter.TextDynamicHolder target2,
      View source) {
    super(target2, source);

    this.target2 = target2;

    target2.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandableTextView.class);
    // Looked up as a plain View, since the holder only sets its visibility and click listener.
    target2.mCoverForContent = Utils.findRequiredView(source, R.id.cover_for_content, "field 'mCoverForContent'");
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.TextDynamicHolder target2 = this.target2;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.mTvContent = null;
    target2.mCoverForContent = null;

    super.unbind();
  }
}

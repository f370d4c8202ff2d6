/*
 * Adds the picture-grid lookup on top of the text-post binding: super fills the header and text
 * fields, then mMultipiclayout is found. unbind clears the grid and then delegates, so the base
 * fields are released last.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;

import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.multipiclayout.DynamicListPicLayout;

public class DynamicChildContentAdapter$ImageDynamicHolder_ViewBinding extends DynamicChildContentAdapter$TextDynamicHolder_ViewBinding {
  public DynamicChildContentAdapter.ImageDynamicHolder target3;

  public DynamicChildContentAdapter$ImageDynamicHolder_ViewBinding(DynamicChildContentAdapter.ImageDynamicHolder target3,
      View source) {
    super(target3, source);

    this.target3 = target3;

    target3.mMultipiclayout = Utils.findRequiredViewAsType(source, R.id.multipiclayout, "field 'mMultipiclayout'", DynamicListPicLayout.class);
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.ImageDynamicHolder target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    // Released before super.unbind, which also throws if the base chain was already cleared.
    target3.mMultipiclayout = null;

    super.unbind();
  }
}

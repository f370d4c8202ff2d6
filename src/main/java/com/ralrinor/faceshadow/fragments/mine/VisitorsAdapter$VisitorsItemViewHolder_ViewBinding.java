/*
 * Fills six fields of a visitor row from its layout by id: the avatar, nickname, visit time, sex
 * badge, signature and the tappable row container. Unbind nulls the same six fields. All lookups
 * run in the constructor, and unbind is allowed once.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class VisitorsAdapter$VisitorsItemViewHolder_ViewBinding implements Unbinder {
  public VisitorsAdapter.VisitorsItemViewHolder target;

  public VisitorsAdapter$VisitorsItemViewHolder_ViewBinding(
      VisitorsAdapter.VisitorsItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is of another class, so a
    // mismatched layout fails here and not when bind first touches the field.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisitorsAdapter.VisitorsItemViewHolder target = this.target;
    // Unbind clears target before nulling the fields, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvNickname = null;
    target.mTvDate = null;
    target.mTvSex = null;
    target.mTvSign = null;
    target.mLayoutItem = null;
  }
}

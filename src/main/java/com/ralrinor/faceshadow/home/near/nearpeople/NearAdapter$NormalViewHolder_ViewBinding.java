/*
 * Looks up each of the ten views of a nearby-user row by id and assigns it to the matching
 * NormalViewHolder field, cast to that field's widget type. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, so the layout and the holder must stay in step. unbind
 * clears the same fields and the stored target, and its null check makes a second call throw
 * IllegalStateException. No listeners are set here, so unbind has none to remove.
 */
package com.ralrinor.faceshadow.home.near.nearpeople;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class NearAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    public NearAdapter.NormalViewHolder target;

    /**
     * source is the row view the holder was created with, and every id below must exist inside it.
     */
    public NearAdapter$NormalViewHolder_ViewBinding(NearAdapter.NormalViewHolder target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLayoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'mLayoutSex'", FrameLayout.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
        target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
        target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NearAdapter.NormalViewHolder target = this.target;
        // Clearing target before the fields marks the binding as spent even if a later line were
        // to fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvNickname = null;
        target.mTvDate = null;
        target.mLayoutSex = null;
        target.mTvSex = null;
        target.mTvSign = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mLayoutItem = null;
    }
}

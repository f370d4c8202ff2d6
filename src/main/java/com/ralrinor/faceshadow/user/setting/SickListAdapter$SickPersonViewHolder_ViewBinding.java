/*
 * Wires the views of a SickListAdapter.SickPersonViewHolder for ButterKnife. The constructor looks
 * up seven views in the item layout by id and stores them in the holder's public fields, and
 * unbind releases them. The binding keeps the holder in target until unbind clears it.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;

public class SickListAdapter$SickPersonViewHolder_ViewBinding implements Unbinder {
    public SickListAdapter.SickPersonViewHolder target;

    public SickListAdapter$SickPersonViewHolder_ViewBinding(SickListAdapter.SickPersonViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // is not of the given class, so the layout must contain all seven ids.
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeMenuLayout.class);
        target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'mButtonDelete'", Button.class);
        target.mIconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'mIconUser'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
        target.mTextViewTimeAndDistance = Utils.findRequiredViewAsType(source, R.id.text_view_time_and_distance, "field 'mTextViewTimeAndDistance'", TextView.class);
        target.mTextUnreadCount = Utils.findRequiredViewAsType(source, R.id.text_unread, "field 'mTextUnreadCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SickListAdapter.SickPersonViewHolder target = this.target;
        // Unbinding works only once: target is cleared first, so a second call finds null and
        // throws rather than touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.mButtonDelete = null;
        target.mIconUser = null;
        target.mUserName = null;
        target.mTextDescription = null;
        target.mTextViewTimeAndDistance = null;
        target.mTextUnreadCount = null;
    }
}

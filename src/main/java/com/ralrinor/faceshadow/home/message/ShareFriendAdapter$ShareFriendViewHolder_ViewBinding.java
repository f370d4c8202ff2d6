/*
 * Assigns the three view fields of a friend-row holder from its item view and sets them to null on
 * unbind. Unbinding twice throws IllegalStateException, because the stored target is cleared on
 * the first call.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class ShareFriendAdapter$ShareFriendViewHolder_ViewBinding implements Unbinder {
    private ShareFriendAdapter.ShareFriendViewHolder target;

    public ShareFriendAdapter$ShareFriendViewHolder_ViewBinding(ShareFriendAdapter.ShareFriendViewHolder target,
                                                                View source) {
        this.target = target;

        // A missing or wrongly typed view fails here, with an error naming the field.
        target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mRbIndex = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'mRbIndex'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShareFriendAdapter.ShareFriendViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail instead of running twice.
        this.target = null;

        target.mImageIcon = null;
        target.mTextName = null;
        target.mRbIndex = null;


    }
}

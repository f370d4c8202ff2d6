/*
 * Fills the three view fields of LocationPickAdapter's LocationPickViewHolder from its item view,
 * and clears them again in unbind. No click listeners are attached here, so unbinding only nulls
 * the fields. A second unbind throws IllegalStateException.
 */
package com.ralrinor.faceshadow.IM;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class LocationPickAdapter$LocationPickViewHolder_ViewBinding implements Unbinder {
    public LocationPickAdapter.LocationPickViewHolder target;

    public LocationPickAdapter$LocationPickViewHolder_ViewBinding(LocationPickAdapter.LocationPickViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the item layout lacks the view or holds it under another type.
        target.mTextTagName = Utils.findRequiredViewAsType(source, R.id.text_tag_name, "field 'mTextTagName'", TextView.class);
        target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
        target.mImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mImageRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocationPickAdapter.LocationPickViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextTagName = null;
        target.mTextLocation = null;
        target.mImageRight = null;
    }
}

/*
 * Binds the title, time and count text views of MyGainRecordAdapter.GoldViewHolder from an item
 * view by id, failing if any is missing or has the wrong type. unbind clears the fields, and a
 * second call throws.
 */
package com.ralrinor.faceshadow.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class MyGainRecordAdapter$GoldViewHolder_ViewBinding implements Unbinder {
    public MyGainRecordAdapter.GoldViewHolder target;

    public MyGainRecordAdapter$GoldViewHolder_ViewBinding(MyGainRecordAdapter.GoldViewHolder target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MyGainRecordAdapter.GoldViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail with "Bindings already cleared."
        this.target = null;

        target.mTextTitle = null;
        target.mTextTime = null;
        target.mTextCount = null;
    }
}

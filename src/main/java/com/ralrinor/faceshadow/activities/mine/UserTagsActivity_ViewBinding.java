/*
 * Wires UserTagsActivity's view fields and click handler to a layout. The constructor looks up
 * each required view by id, casts it into the activity's fields, and gives the back icon and the
 * flow layout debounced listeners that call onViewClicked. unbind reverses this by clearing the
 * fields and both listeners, and it can run only once.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SimpleFlowLayout;

public class UserTagsActivity_ViewBinding implements Unbinder {
    private UserTagsActivity target;

    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View imageBackView;
    private View flowLayoutView;

    public UserTagsActivity_ViewBinding(final UserTagsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the view is
        // missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
        target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
        imageBackView = view;
        // The debounced listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEditTextTags = Utils.findRequiredViewAsType(source, R.id.edit_text_tags, "field 'mEditTextTags'", EditText.class);
        view = Utils.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout' and method 'onViewClicked'");
        target.mFlowLayout = Utils.castView(view, R.id.flow_layout, "field 'mFlowLayout'", SimpleFlowLayout.class);
        flowLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserTagsActivity target = this.target;
        // Clearing target first makes a second call fail here instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageBack = null;
        target.mTextTitle = null;
        target.mEditTextTags = null;
        target.mFlowLayout = null;
        target.mRecyclerView = null;

        // The listeners are removed so these views no longer reach the activity through them.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        flowLayoutView.setOnClickListener(null);
        flowLayoutView = null;
    }
}

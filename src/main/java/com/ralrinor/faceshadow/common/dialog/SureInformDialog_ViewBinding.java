/*
 * Binds SureInformDialog's text view and sends clicks on the submit text to its onViewClicked;
 * unbind clears both and throws if called twice. ButterKnife.bind builds this object from the
 * dialog and its inflated layout.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class SureInformDialog_ViewBinding implements Unbinder {
    public SureInformDialog target;
    public View submitView;

    public SureInformDialog_ViewBinding(final SureInformDialog target, View source) {
        this.target = target;

        View view;
        target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
        submitView = view;
        // Debounced, so a repeated tap that arrives before the first one is handled does not call
        // dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SureInformDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call fails at the check above.
        this.target = null;

        target.mTextInfo = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}

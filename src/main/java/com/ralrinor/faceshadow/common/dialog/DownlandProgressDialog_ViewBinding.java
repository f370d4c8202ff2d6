/*
 * Fills each view field of a DownlandProgressDialog from a source view and empties those fields
 * again on unbind. The constructor does every lookup at once, and unbind may run only once per
 * instance.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DownlandProgressDialog_ViewBinding implements Unbinder {
    public DownlandProgressDialog target;

    /**
     * Each lookup needs the id to exist under source with the stated type, and fails with the
     * quoted field name in its message otherwise; the first failure leaves the remaining fields
     * unset.
     */
    public DownlandProgressDialog_ViewBinding(DownlandProgressDialog target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mTextProgress'", TextView.class);
        target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'mTextTotal'", TextView.class);
        target.mTextLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'mTextLeft'", TextView.class);
        target.mTextRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'mTextRight'", TextView.class);
    }

    @Override
    public void unbind() {
        DownlandProgressDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the dialog drop its references to the views.
        target.mTextTitle = null;
        target.mTextContent = null;
        target.mProgressBar = null;
        target.mTextProgress = null;
        target.mTextTotal = null;
        target.mTextLeft = null;
        target.mTextRight = null;

    }
}

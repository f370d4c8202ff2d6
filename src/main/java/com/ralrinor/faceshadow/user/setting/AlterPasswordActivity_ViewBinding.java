/*
 * Binds AlterPasswordActivity to its layout. The constructor assigns the title and the three
 * password fields, then looks up the submit button once, both to store it as mButtonSubmit and to
 * attach a click listener. It also attaches a listener to the back icon, and both listeners
 * forward to onViewClicked after debouncing. unbind throws if it has already run, nulls the
 * activity's five bound fields and removes both listeners.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
    public AlterPasswordActivity target;

    public View viewButtonSubmit;
    public View viewImageBack;

    public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEditTextOldPassword = Utils.findRequiredViewAsType(source, R.id.editText_old_password, "field 'mEditTextOldPassword'", EditText.class);
        target.mEditTextNewPassword = Utils.findRequiredViewAsType(source, R.id.editText_new_password, "field 'mEditTextNewPassword'", EditText.class);
        target.mEditTextNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editText_new_password_again, "field 'mEditTextNewPasswordAgain'", EditText.class);
        // The submit view is found once and used twice: castView checks that it is a Button for
        // the field, and the same instance gets the listener, so the description names both uses
        // for any lookup error.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
        target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", Button.class);
        viewButtonSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlterPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the exception above.
        this.target = null;

        target.mTextTitle = null;
        target.mEditTextOldPassword = null;
        target.mEditTextNewPassword = null;
        target.mEditTextNewPasswordAgain = null;
        target.mButtonSubmit = null;

        viewButtonSubmit.setOnClickListener(null);
        viewButtonSubmit = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
    }
}

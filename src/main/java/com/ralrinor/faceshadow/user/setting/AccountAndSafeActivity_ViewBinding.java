/*
 * Binds AccountAndSafeActivity to its layout: the constructor assigns the title, phone number and
 * status-bar fill views into the activity and installs debouncing click listeners on the back
 * icon, phone row and reset-password row, each forwarding to onViewClicked. The three clickable
 * views are held in fields so unbind can remove their listeners; unbind nulls the activity's bound
 * fields and throws if called a second time.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class AccountAndSafeActivity_ViewBinding implements Unbinder {
    public AccountAndSafeActivity target;

    public View viewImageBack;
    public View viewLayoutPhoneNum;
    public View viewTextResetPassword;

    public AccountAndSafeActivity_ViewBinding(final AccountAndSafeActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.text_phone_num, "field 'mTextPhoneNum'", TextView.class);
        // The fill view is looked up without a type check because its field is a plain View.
        target.mViewFillStatusBar = Utils.findRequiredView(source, R.id.fill_view, "field 'mViewFillStatusBar'");
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        viewImageBack = view;
        // The debouncing listener ignores repeated taps in quick succession before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_num, "method 'onViewClicked'");
        viewLayoutPhoneNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_reset_password, "method 'onViewClicked'");
        viewTextResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountAndSafeActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTextPhoneNum = null;
        target.mViewFillStatusBar = null;

        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewLayoutPhoneNum.setOnClickListener(null);
        viewLayoutPhoneNum = null;
        viewTextResetPassword.setOnClickListener(null);
        viewTextResetPassword = null;
    }
}

/*
 * Connects the activity's annotated fields and its click method to views found in a source view:
 * each of the five fields is looked up by id and type-checked, and three views get listeners that
 * all forward to onViewClicked, which tells them apart by id. The three view fields keep the
 * clickable views so unbind can clear their listeners later. unbind works once; a second call
 * throws because target is already null.
 */
package com.ralrinor.faceshadow.user.resetpass;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.DeleteEditText;

public class FindBackPassWordActivity_ViewBinding implements Unbinder {

    public FindBackPassWordActivity target;
    public View                     view2131296469;
    public View                     view2131296473;
    public View                     view2131297487;

    public FindBackPassWordActivity_ViewBinding(final FindBackPassWordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_num, "field 'mEditTextPhoneNum'", DeleteEditText.class);
        target.mEditTextCode = Utils.findRequiredViewAsType(source, R.id.edit_text_code, "field 'mEditTextCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_send_code, "field 'mButtonSendCode' and method 'onViewClicked'");
        target.mButtonSendCode = Utils.castView(view, R.id.button_send_code, "field 'mButtonSendCode'", TextView.class);
        view2131296469 = view;
        // DebouncingOnClickListener ignores clicks arriving right after one it has just passed on,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEditTextPassWord = Utils.findRequiredViewAsType(source, R.id.edit_text_pass_word, "field 'mEditTextPassWord'", DeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
        target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", TextView.class);
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // text_back has no field in the activity, so only its view and listener are kept.
        view = Utils.findRequiredView(source, R.id.text_back, "method 'onViewClicked'");
        view2131297487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindBackPassWordActivity target = this.target;
        // target doubles as the bound flag: it is nulled on the next line, so any later call lands
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextPhoneNum = null;
        target.mEditTextCode = null;
        target.mButtonSendCode = null;
        target.mEditTextPassWord = null;
        target.mButtonSubmit = null;

        // Listeners are cleared before the references are dropped so the views no longer hold the
        // target through the listeners.
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131297487.setOnClickListener(null);
        view2131297487 = null;
    }
}

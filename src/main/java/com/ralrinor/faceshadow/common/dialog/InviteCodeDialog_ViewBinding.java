/*
 * Fills the view fields of an InviteCodeDialog from a source view and routes clicks on the award
 * button, the close icon and the get-money button to its onViewClicked. Each clickable view is
 * also stored in a field so unbind can remove its listener later. unbind nulls the fragment's
 * seven fields first and may run only once.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    public InviteCodeDialog target;

    public View buttonGetAwardView;
    public View imageForkView;
    public View buttonToGetMoneyView;

    /**
     * A lookup fails when an id is absent under source or has another type, naming the field and,
     * for clickable views, the handler method in the message; a failure leaves the later fields
     * unset.
     */
    public InviteCodeDialog_ViewBinding(final InviteCodeDialog target, View source) {
        this.target = target;

        target.mImageHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mImageHint'", ImageView.class);
        target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edit_text_input, "field 'mEditTextInput'", EditText.class);
        View viewButtonGetAward = Utils.findRequiredView(source, R.id.button_get_award, "field 'mButtonGetAward' and method 'onViewClicked'");
        target.mButtonGetAward = Utils.castView(viewButtonGetAward, R.id.button_get_award, "field 'mButtonGetAward'", TextView.class);
        buttonGetAwardView = viewButtonGetAward;
        // All three listeners use the same debouncing base, which ignores clicks that come too
        // soon after the previous one, and pass the clicked view on so onViewClicked can tell the
        // three ids apart.
        viewButtonGetAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View viewImageFork = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
        target.mImageFork = Utils.castView(viewImageFork, R.id.image_fork, "field 'mImageFork'", ImageView.class);
        imageForkView = viewImageFork;
        viewImageFork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);

        View viewButtonToGetMoney = Utils.findRequiredView(source, R.id.button_to_get_money, "field 'mButtonToGetMoney' and method 'onViewClicked'");
        target.mButtonToGetMoney = Utils.castView(viewButtonToGetMoney, R.id.button_to_get_money, "field 'mButtonToGetMoney'", Button.class);
        buttonToGetMoneyView = viewButtonToGetMoney;
        viewButtonToGetMoney.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InviteCodeDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageHint = null;
        target.mEditTextInput = null;
        target.mButtonGetAward = null;
        target.mImageFork = null;
        target.mLayoutInput = null;
        target.mButtonToGetMoney = null;
        target.mLayout2 = null;

        // Detaching the three listeners removes their hold on the fragment through the captured
        // target.
        buttonGetAwardView.setOnClickListener(null);
        buttonGetAwardView = null;

        imageForkView.setOnClickListener(null);
        imageForkView = null;

        buttonToGetMoneyView.setOnClickListener(null);
        buttonToGetMoneyView = null;
    }
}

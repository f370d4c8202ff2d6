/*
 * Fills the view fields of an InviteCodeDialogActivity from a source view and routes clicks on the
 * award button and close icon to its onViewClicked. The two clickable views are kept in fields so
 * that unbind can detach their listeners after nulling the activity's fields. unbind may run only
 * once.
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

public class InviteCodeDialogActivity_ViewBinding implements Unbinder {
    public InviteCodeDialogActivity target;

    public View buttonGetAwardView;
    public View imageForkView;

    /**
     * Each lookup fails if the id is missing or has another type, naming the field in the message;
     * the get-money button is bound here but gets no click handler.
     */
    public InviteCodeDialogActivity_ViewBinding(final InviteCodeDialogActivity target, View source) {
        this.target = target;

        target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edit_text_input, "field 'mEditTextInput'", EditText.class);
        View viewButtonGetAward = Utils.findRequiredView(source, R.id.button_get_award, "field 'mButtonGetAward' and method 'onViewClicked'");
        target.mButtonGetAward = Utils.castView(viewButtonGetAward, R.id.button_get_award, "field 'mButtonGetAward'", TextView.class);
        buttonGetAwardView = viewButtonGetAward;
        // The debouncing listener ignores clicks that come too soon after the previous one, then
        // passes the clicked view on so onViewClicked can switch on its id.
        viewButtonGetAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
        target.mButtonToGetMoney = Utils.findRequiredViewAsType(source, R.id.button_to_get_money, "field 'mButtonToGetMoney'", Button.class);
        target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", LinearLayout.class);

        View viewImageFork = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
        target.mImageFork = Utils.castView(viewImageFork, R.id.image_fork, "field 'mImageFork'", ImageView.class);
        imageForkView = viewImageFork;
        viewImageFork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        InviteCodeDialogActivity target = this.target;
        // Throws on a second call, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextInput = null;
        target.mButtonGetAward = null;
        target.mLayoutInput = null;
        target.mButtonToGetMoney = null;
        target.mLayout2 = null;
        target.mImageFork = null;
        target.mLayoutContent = null;

        // Removing the listeners means the views no longer hold objects that reference the
        // activity.
        buttonGetAwardView.setOnClickListener(null);
        buttonGetAwardView = null;

        imageForkView.setOnClickListener(null);
        imageForkView = null;
    }
}

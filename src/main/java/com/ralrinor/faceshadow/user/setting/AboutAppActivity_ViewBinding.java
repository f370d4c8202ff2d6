/*
 * Connects an AboutAppActivity to its inflated layout. The constructor looks up the two text views
 * and assigns them into the activity's fields, then attaches a debouncing click listener to each
 * of the four clickable views, all forwarding to onViewClicked. The clickable views are kept in
 * fields so unbind can detach their listeners; unbind also clears the activity's fields and may
 * run only once.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    public AboutAppActivity target;

    public View viewImageBack;
    public View viewTextNum;
    public View viewTextUser;
    public View viewTextPrivacy;

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from the layout or the view is not a
        // TextView; the string names the field in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        viewImageBack = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
        // passing the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_num, "method 'onViewClicked'");
        viewTextNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_user, "method 'onViewClicked'");
        viewTextUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_privacy, "method 'onViewClicked'");
        viewTextPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTextVersion = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the activity.
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewTextNum.setOnClickListener(null);
        viewTextNum = null;
        viewTextUser.setOnClickListener(null);
        viewTextUser = null;
        viewTextPrivacy.setOnClickListener(null);
        viewTextPrivacy = null;
    }
}

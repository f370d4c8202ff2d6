/*
 * Shows a centered notice with one text and a confirm button, which is the only way to close it.
 * newInstance stores the text in the arguments, onCreate reads it back, and onCreateView puts it
 * into the TextView that ButterKnife binds. Keeping the text in the arguments lets it survive
 * fragment recreation.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;
import androidx.fragment.app.DialogFragment;

public class SureInformDialog extends DialogFragment {
    public String info;

    /**
     * Use this factory rather than the constructor: onCreate reads the "info" argument and would
     * fail if no arguments were set.
     */
    public static SureInformDialog newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("info", info);
        SureInformDialog sureInformDialog = new SureInformDialog();
        sureInformDialog.setArguments(args);
        return sureInformDialog;
    }

    public Unbinder unbinder;
    @BindView(R.id.text_info)
    public TextView mTextInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // Read here so the value exists before onCreateView puts it on the view.
        info = getArguments().getString("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflat = inflater.inflate(R.layout.layout_info_inform_dialog, container, false);
        unbinder = ButterKnife.bind(this, inflat);
        // mTextInfo is only assigned by the bind call above, so this line must come after it.
        mTextInfo.setText(info);
        return inflat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.CENTER;
            // 70% of the value DensityUtils.getScreenWidth returns, truncated to an int; e.g. 1080
            // gives 756.
            layoutParams.width = (int) (0.7 * DensityUtils.getScreenWidth(getContext()));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Back presses and outside touches are ignored, so the submit text is the only way to
            // close the dialog.
            setCancelable(false);
        }

    }


    @OnClick(R.id.text_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_submit:
                dismiss();
                break;
        }
    }
}

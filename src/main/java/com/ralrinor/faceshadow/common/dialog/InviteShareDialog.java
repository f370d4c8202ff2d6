/*
 * Shows a bottom-anchored share sheet of six icons plus a cancel text, and reports the tapped icon
 * to a caller-supplied listener as an int code. ButterKnife.bind in onCreateView pairs the dialog
 * with the InviteShareDialog_ViewBinding class, which fills the view fields and sends clicks to
 * onViewClicked; onDestroyView undoes that binding and drops the listener. Callers must call
 * setListener before the dialog is shown. They must call it again if the view is recreated,
 * because the reference is cleared each time the view is destroyed.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;
import androidx.fragment.app.DialogFragment;

public class InviteShareDialog extends DialogFragment {
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound views and click
     * listeners.
     */
    public Unbinder unbinder;
    public OnShareSelectedListener listener;
    @BindView(R.id.image_share_friends_circle)
    public ImageView mImageShareFriendsCircle;
    @BindView(R.id.image_share_weixin)
    public ImageView mImageShareWeixin;
    @BindView(R.id.image_share_qq)
    public ImageView mImageShareQq;
    @BindView(R.id.image_share_qzone)
    public ImageView mImageShareQzone;
    @BindView(R.id.image_share_group)
    public ImageView mImageShareGroup;
    @BindView(R.id.image_share_message)
    public ImageView mImageShareMessage;

    public void setListener(OnShareSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflat = inflater.inflate(R.layout.layout_invite_share_dialog, container, false);
        // Fills the @BindView fields and attaches onViewClicked to the seven ids, so those fields
        // stay null until this line runs.
        unbinder = ButterKnife.bind(this, inflat);
        return inflat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so a dismissed dialog keeps no reference to its caller; a recreated view reports
        // no choices until setListener is called again.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims the screen behind at half strength and stretches the sheet across the full
            // width at the bottom, with its height following its content.
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @OnClick({R.id.image_share_friends_circle, R.id.image_share_weixin, R.id.image_share_qzone, R.id.image_share_qq, R.id.image_share_group, R.id.image_share_message, R.id.text_cancel})
    public void onViewClicked(View view) {
        // Each share id overwrites this value; e.g. tapping image_share_qq sets 4, passes the
        // guard below, and calls onShareSelected(4) before dismissing.
        int type = 1;
        switch (view.getId()) {
            case R.id.image_share_friends_circle:
                type = 1;
                break;
            case R.id.image_share_weixin:
                type = 2;
                break;
            case R.id.image_share_qzone:
                type = 3;
                break;
            case R.id.image_share_qq:
                type = 4;
                break;
            case R.id.image_share_group:
                type = 7;
                break;
            case R.id.image_share_message:
                type = 8;
                break;
            case R.id.text_cancel:
                dismiss();
                break;
            default:
                break;
        }
        // Cancel has already dismissed in the switch, so it is excluded here; with no listener
        // set, a share icon tap does nothing and the sheet stays open.
        if (null != listener && view.getId() != R.id.text_cancel) {
            listener.onShareSelected(type);
            dismiss();
        }
    }

    public interface OnShareSelectedListener {
        void onShareSelected(int which);
    }


}

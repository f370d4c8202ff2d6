/*
 * Shows a bottom share sheet of six icons and a cancel text, built on the platform
 * android.app.DialogFragment and wired by hand with findViewById. onCreateView makes the dialog
 * itself the click handler of all seven views, and onClick maps the tapped icon to an int code for
 * the listener and then dismisses. onStart applies the dimmed, full-width, bottom layout through
 * applyWindowLayout. The listener is only ever set through setShareListener, so callers must call
 * it before the user taps.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;

public class ShareDialog extends DialogFragment implements View.OnClickListener {

    public OnShareClickListener shareListener;

    /**
     * Called from onStart, after the dialog window exists; the width is the value
     * DensityUtils.getScreenWidth returns for the application context, not MATCH_PARENT.
     */
    public final void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (null != window) {
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = DensityUtils.getScreenWidth(FaceShadowApplication.getAppContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // Lets a back press or an outside touch close the sheet, in addition to the cancel
            // text.
            setCancelable(true);
        }
    }

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onClick(View v) {
        // Each share case passes its fixed code; e.g. image_qq gives onClickShare(4) and then
        // dismiss. When no listener is set, share taps are ignored and the sheet stays open, so
        // only cancel, back or an outside touch closes it.
        switch (v.getId()) {
            case R.id.image_friends_circle:
                //朋友圈
                if (null != shareListener) {
                    shareListener.onClickShare(1);
                    dismiss();
                }
                break;
            case R.id.image_wechat:
                //微信
                if (null != shareListener) {
                    shareListener.onClickShare(2);
                    dismiss();
                }
                break;
            case R.id.image_qzone:
                //qq空间
                if (null != shareListener) {
                    shareListener.onClickShare(3);
                    dismiss();
                }
                break;
            case R.id.image_qq:
                //qq
                if (null != shareListener) {
                    shareListener.onClickShare(4);
                    dismiss();
                }
                break;
            case R.id.image_weibo:
                //微博
                if (null != shareListener) {
                    shareListener.onClickShare(5);
                    dismiss();
                }
                break;
            case R.id.image_face:
                //Face
                if (null != shareListener) {
                    shareListener.onClickShare(6);
                    dismiss();
                }
                break;
            case R.id.text_cancel:
                dismiss();
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflat = inflater.inflate(R.layout.layout_share_dialog, container, false);
        // All seven ids must exist in layout_share_dialog; if one is missing, findViewById returns
        // null and the following setOnClickListener call throws.
        View imageViewById = inflat.findViewById(R.id.image_friends_circle);
        imageViewById.setOnClickListener(this);
        inflat.findViewById(R.id.image_wechat).setOnClickListener(this);
        inflat.findViewById(R.id.image_qzone).setOnClickListener(this);
        inflat.findViewById(R.id.image_qq).setOnClickListener(this);
        inflat.findViewById(R.id.image_weibo).setOnClickListener(this);
        inflat.findViewById(R.id.image_face).setOnClickListener(this);
        inflat.findViewById(R.id.text_cancel).setOnClickListener(this);
        return inflat;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowLayout();
    }


    public interface OnShareClickListener {
        void onClickShare(int type);
    }
}

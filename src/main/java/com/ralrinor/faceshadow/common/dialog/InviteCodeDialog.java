/*
 * Declares a dialog fragment whose fields hold the hint image, code input, award button, close
 * icon, input layout, get-money button and a second layout, all bound by the companion binding
 * class.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;

public class InviteCodeDialog extends DialogFragment {

    @BindView(R.id.image_hint)
    public ImageView mImageHint;

    @BindView(R.id.edit_text_input)
    public EditText mEditTextInput;

    @BindView(R.id.button_get_award)
    public TextView mButtonGetAward;

    @BindView(R.id.image_fork)
    public ImageView mImageFork;

    @BindView(R.id.layout_input)
    public LinearLayout mLayoutInput;

    @BindView(R.id.button_to_get_money)
    public Button mButtonToGetMoney;

    @BindView(R.id.layout_2)
    public LinearLayout mLayout2;

    /**
     * Receives clicks from the award button, the close icon and the get-money button, each routed
     * here by the binding class through a debouncing listener.
     */
    @OnClick({R.id.button_get_award, R.id.image_fork, R.id.button_to_get_money})
    public void onViewClicked(View view) {
        throw null;
    }

}

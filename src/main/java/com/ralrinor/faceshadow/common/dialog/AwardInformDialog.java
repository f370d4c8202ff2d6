/*
 * Shows a non-cancelable centered dialog with a title and a message, built by newInstance from two
 * strings. After each layout pass the message is aligned by whether it fits on one line. A
 * get-money button and a close icon both notify an optional AwardActionListener before dismissing;
 * the get-money path also opens InviteNewFriendsActivity. The bound views are released in
 * onDestroyView.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.mine.userTaskCenter.InviteNewFriendsActivity;

import app.util.DensityUtils;

public class AwardInformDialog extends DialogFragment {
    @BindView(R.id.button_to_get_money)
    public Button mButtonToGetMoney;
    @BindView(R.id.image_fork)
    public ImageView mImageFork;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.text_content)
    public TextView mTextContent;
    @BindView(R.id.layout_2)
    public LinearLayout mLayout2;

    public Unbinder unbinder;
    public String title;
    public String content;
    /**
     * Optional; set through setListener after newInstance and checked for null before each
     * callback.
     */
    public AwardActionListener listener;

    public static AwardInformDialog newInstance(String title, String content) {
        AwardInformDialog fragment = new AwardInformDialog();
        Bundle args = new Bundle();
        args.putString("stringTitle", title);
        args.putString("stringContent", content);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AwardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        // Keys must match those written in newInstance; the arguments are assumed present.
        title = getArguments().getString("stringTitle");
        content = getArguments().getString("stringContent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_award_inform_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTextTitle.setText(title);
        // Runs on every global layout pass, once the TextView has a real width to compare against.
        mTextContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 先获取文字的字库
                TextPaint paint = mTextContent.getPaint();
                paint.setTextSize(mTextContent.getTextSize());
                // Width of the whole message on a single line at the view's text size.
                int textWidth = (int) paint.measureText(content);
                mTextContent.setText(content);
                // Example: text measuring 500px in a 400px-wide view wraps, so it is left-aligned;
                // 300px would be centered.
                if (textWidth > mTextContent.getWidth()) {
                    // 内容超过一行，左对齐
                    mTextContent.setGravity(Gravity.LEFT);
                } else {
                    // 居中显示
                    mTextContent.setGravity(Gravity.CENTER);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window is only sized, and cancelation only turned off, when the dialog has a window.
        if(window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            // 70% of the screen width, content height, centered, with the background half-dimmed.
            params.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.7);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setCancelable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Callbacks fired before the dialog dismisses, letting the caller react to either button.
     */
    public interface AwardActionListener {

        void onCloseClick();

        void onGetMoneyClick();
    }

    @OnClick({R.id.button_to_get_money, R.id.image_fork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_to_get_money:
                if (listener != null) {
                    listener.onGetMoneyClick();
                }
                // Opens the invite screen itself, after the listener runs and before dismissing.
                startActivity(new Intent(getActivity(), InviteNewFriendsActivity.class));
                dismiss();
                break;
            case R.id.image_fork:
                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
                // Cleared only on close, so the caller's reference is dropped once the dialog is
                // closed this way.
                listener = null;
                break;
            default:
                break;
        }
    }

}

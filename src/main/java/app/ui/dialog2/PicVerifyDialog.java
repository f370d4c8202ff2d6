/*
 * Shows a picture check in a dialog. onCreateView wires close, refresh and the Captcha view.
 * onStart sizes the window to 70% of the screen width, dims what is behind it and turns off
 * cancel. Passing the check calls the VerifyListener once and closes the dialog.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.captcha.Captcha;

import app.util.DensityUtils;

import java.util.Random;
import androidx.fragment.app.DialogFragment;

public class PicVerifyDialog extends DialogFragment {

    private VerifyListener listener;

    /**
     * Images the refresh button picks from. The index runs from 0 to length minus one, so with
     * three entries any of them can come up, including the one already shown.
     */
    private int[] picIds = new int[]{R.mipmap.test_pic1, R.mipmap.test_pic2, R.mipmap.test_pic3};

    public void setVerifyListener(VerifyListener l) {
        this.listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView2 = inflater.inflate(R.layout.layout_pic_verify, container, false);
        View closeView = contentView2.findViewById(R.id.image_fork);
        View refreshView = contentView2.findViewById(R.id.image_refresh);
        Captcha captcha = contentView2.findViewById(R.id.captcha);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int randomIndex = new Random().nextInt(picIds.length);
                captcha.setBitmap(picIds[randomIndex]);
            }
        });

        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onPassed(long percent) {

                if (listener != null) {
                    listener.onVerified();
                }
                listener = null;
                dismiss();

                return null;
            }
        });

        return contentView2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.7f);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = 0.4f;
        window.setAttributes(windowParams);
        // Neither back presses nor outside taps close it; only the close icon or a passed check
        // calls dismiss.
        getDialog().setCancelable(false);

    }

    public interface VerifyListener{
        void onVerified();
    }
}

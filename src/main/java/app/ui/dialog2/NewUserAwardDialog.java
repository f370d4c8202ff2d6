/*
 * Shows the new-user award dialog and fetches its amount from the server. onViewCreated hands the
 * view to initViews, which finds the views, sizes the award image from the screen width, places
 * the texts and button, and hides the amount until it is known. onStart then sizes the window and
 * turns off cancel. Tapping open runs requestAward, which calls the API on the io scheduler and
 * handles the result on the main thread. On success it fills in the amount and tells the
 * AwardListener. The request's Disposable is kept so onDestroy can dispose it as it drops the
 * listener.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.DeviceInfoHelper;
import app.util.ToastUtils;
import app.user.UserSession;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class NewUserAwardDialog extends DialogFragment implements View.OnClickListener{

    private TextView submitText;
    private TextView moneyText;
    private ImageView imageAward;
    private Button openButton;
    private ImageView closeImage;
    /**
     * Filled from the response in onSuccess; a value of zero or below counts as a failed open.
     */
    private float awardAmount;

    private AwardListener listener;
    /**
     * Set in onSubscribe each time requestAward subscribes, so a later tap on open replaces it
     * with the newer request's handle.
     */
    private Disposable awardRequest;

    public NewUserAwardDialog(){
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView2 = inflater.inflate(R.layout.layout_new_user_award_dialog, container, false);
        return contentView2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a response that arrives late is dropped.
        if(listener != null){
            listener = null;
        }
        if(awardRequest != null){
            awardRequest.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5F;
            layoutParams.gravity = Gravity.CENTER;
            // Window width is 70% of the screen width, so a 1080-pixel-wide screen gives 756. The
            // height wraps the content, and cancel is turned off only when a window exists.
            layoutParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.7);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            setCancelable(false);
        }

    }

    private void requestAward(){
        // The user id and device id go to getNewUserWelfare. The network call runs on the io
        // scheduler and every callback below runs on the main thread, where it can touch the
        // views.
        Network.getFaceShadowApi().getNewUserWelfare(UserSession.getUserId(), DeviceInfoHelper.getDeviceId(getContext()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new ResultObserver<HttpResult<Float>>(getActivity()){

                    @Override
                    public void onSubscribe(Disposable d) {
                        awardRequest = d;
                    }

                    @Override
                    public void onSuccess(HttpResult<Float> floatHttpResult) {
                        awardAmount = floatHttpResult.getData();
                        // A zero or negative amount leaves the unopened look in place and only
                        // shows a toast; the listener is not called.
                        if(awardAmount <= 0){
                            ToastUtils.show("拆开红包失败");
                            return;
                        }
                        submitText.setVisibility(View.VISIBLE);
                        moneyText.setVisibility(View.VISIBLE);
                        // Formats with two decimals, so an amount of 1.5 shows as ￥ 1.50.
                        moneyText.setText("￥ "+ String.format("%.2f",awardAmount));
                        // The open button becomes invisible rather than gone, so it keeps its
                        // space in the layout.
                        openButton.setVisibility(View.INVISIBLE);
                        imageAward.setImageResource(R.mipmap.icon_award_done);
                        if(listener != null){
                            listener.onAwarded(awardAmount);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Any failure of the request closes the dialog, also once the state is saved.
                        dismissAllowingStateLoss();
                    }

                });
    }

    private void initViews(View view){

        imageAward = view.findViewById(R.id.image_view_award);
        openButton = view.findViewById(R.id.open_award);
        moneyText = view.findViewById(R.id.text_award_money);
        submitText = view.findViewById(R.id.text_submit);
        submitText = view.findViewById(R.id.text_submit);
        closeImage = view.findViewById(R.id.image_fork);

        // For a 1080-pixel-wide screen the image gets 756 wide and 1080 tall. If dpToPx(80) gives
        // 240, viewHeight is 1320, and its half, 660, is the line the margins below are measured
        // from.
        double viewWidth = DensityUtils.getScreenWidth(getContext()) * 0.7;
        int viewHeight = DensityUtils.getScreenWidth(getContext()) + DensityUtils.dpToPx(getContext(), 80.0f);
        ViewGroup.LayoutParams layoutParams = imageAward.getLayoutParams();
        layoutParams.width = (int) viewWidth;
        layoutParams.height = DensityUtils.getScreenWidth(getContext());

        // Close and the submit text share onClick, which dismisses for both. The open button goes
        // through DebouncedClickListener instead, and each accepted tap starts a request.
        closeImage.setOnClickListener(NewUserAwardDialog.this);
        submitText.setOnClickListener(NewUserAwardDialog.this);
        openButton.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onDebouncedClick(View v) {
                requestAward();
            }
        });

        // The amount and the submit text stay hidden until onSuccess shows them.
        moneyText.setVisibility(View.INVISIBLE);
        submitText.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams openButtonParams = (RelativeLayout.LayoutParams) openButton.getLayoutParams();
        // With a half-height of 660, the open button sits 10 dp below that line, the submit text
        // 25 dp below it, and the amount 42 dp above it.
        openButtonParams.topMargin = (int) (viewHeight / 2) + DensityUtils.dpToPx(getContext(), 10.0f);
        RelativeLayout.LayoutParams submitButtonParams = (RelativeLayout.LayoutParams) submitText.getLayoutParams();
        submitButtonParams.topMargin = (int) (viewHeight / 2) + DensityUtils.dpToPx(getContext(), 25.0f);
        RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) moneyText.getLayoutParams();
        moneyParams.topMargin = (int) (viewHeight / 2) - DensityUtils.dpToPx(getContext(), 42.0f);

    }

    public void setListener(AwardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_fork:
            case R.id.text_submit:
                dismiss();
                break;
        }
    }

    public interface AwardListener{
        void onAwarded(float amount);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Nothing is shown when manager.isDestroyed() is true on API levels above JELLY_BEAN. Any
        // exception from showing is swallowed, so this call may do nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
            return ;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }
}

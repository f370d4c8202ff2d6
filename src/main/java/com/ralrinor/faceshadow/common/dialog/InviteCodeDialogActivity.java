/*
 * Runs an activity in which the user enters an invite code to claim a reward. start launches it
 * for a result, and onCreate binds the views and sets the content width. The award button sends
 * the code, with the user's token and device id, to the server. A successful reply hides the input
 * and sets RESULT_OK with the award as the "award" extra. It then shows either a toast or an award
 * dialog whose buttons finish the activity.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;

import app.util.DensityUtils;
import app.util.DeviceInfoHelper;
import app.util.StatusBarUtils;
import app.user.UserSession;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 输入邀请码的弹框类
 */
public class InviteCodeDialogActivity extends BaseActivity {

    @BindView(R.id.layout_content)
    public LinearLayout mLayoutContent;

    @BindView(R.id.edit_text_input)
    public EditText mEditTextInput;

    @BindView(R.id.button_get_award)
    public TextView mButtonGetAward;

    @BindView(R.id.layout_input)
    public LinearLayout mLayoutInput;

    @BindView(R.id.button_to_get_money)
    public Button mButtonToGetMoney;

    @BindView(R.id.layout_2)
    public LinearLayout mLayout2;

    @BindView(R.id.image_fork)
    public ImageView mImageFork;

    /**
     * The caller's onActivityResult receives this request code, carrying the result set after a
     * successful submission.
     */
    public static void start(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, InviteCodeDialogActivity.class), reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code_dialog);
        // Binding has to follow setContentView so the views exist, and adjustContentLayout relies
        // on mLayoutContent being bound.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        adjustContentLayout();

    }

    // 内容区宽度取屏幕宽度的 70%
    public final void adjustContentLayout() {
        // Changes the existing params object before the first layout pass; on a 1080-pixel-wide
        // screen the content becomes 756 pixels wide, and its height follows its content.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutContent.getLayoutParams();
        getActivity();
        double width = DensityUtils.getScreenWidth(this);
        layoutParams.width = (int) (width * 0.7);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Because back is ignored, only the close icon or the award dialog's buttons finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
        // 系统按钮返回不做操作
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.button_get_award, R.id.image_fork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_get_award:
                String input = mEditTextInput.getText().toString();
                // Blank input is dropped with no message and no request.
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                inputInviteCode(input);
                break;
            case R.id.image_fork:
                finish();
                break;
        }
    }

    public final void inputInviteCode(String input) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views.
        FaceShadowApi faceShadowApi = Network.getFaceShadowApi();
        String token = UserSession.getToken();
        getActivity();
        faceShadowApi
                .inputInviteCode(token, input, DeviceInfoHelper.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new ResultObserver<HttpResult<Integer>>(this) {
                    @Override
                    public void onSuccess(HttpResult<Integer> result) {
                        mLayoutInput.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("award", result.getData());
                        // The result is set before any finish, so whichever path closes the
                        // activity later, including the close icon after the toast, the caller
                        // receives RESULT_OK with the award.
                        setResult(Activity.RESULT_OK, intent);
                        // An award below 1 only gets a toast, and the activity stays open with the
                        // input hidden. For example, 0 gives the toast, while 50 opens the award
                        // dialog with 50 in its title.
                        boolean toast = result.getData() < 1;
                        if (toast) {
                            InviteCodeDialogActivity.this.showToast("邀请码填写成功");
                        } else {
                            showAwardDialogFor(InviteCodeDialogActivity.this, result.getData());
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Both buttons of the award dialog finish this activity, which returns the result set in
     * onSuccess.
     */
    public final void showAwardDialog(int award) {
        AwardInformDialog dialog = AwardInformDialog.newInstance(
                award + "金币已入账",
                "邀请好友再得现金或金币");
        dialog.show(getSupportFragmentManager(), "award");
        dialog.setListener(new AwardInformDialog.AwardActionListener() {
            @Override
            public void onGetMoneyClick() {
                finish();
            }

            @Override
            public void onCloseClick() {
                finish();
            }
        });
    }

    /**
     * Static entry point that the anonymous observer uses to open the award dialog on this
     * activity.
     */
    public static void showAwardDialogFor(InviteCodeDialogActivity activity, int award) {
        activity.showAwardDialog(award);
    }
}

/*
 * Shows the user's task center: nickname, avatar, invitation code, cash balance, gold count and a
 * fixed set of reward tasks, all filled from one server call made in onCreate. When that call
 * succeeds, the returned hall object is kept and bindHall draws each task from its position in the
 * task list. Later claims, event-bus notifications and the invite-code dialog result change that
 * same object and its labels locally, without reloading. Each share task takes two clicks: the
 * first shares and sets a pending flag in UserSession, and the second sends the claim to the
 * server. The activity is registered on EventBus from onCreate until onDestroy, and its handlers
 * run on the main thread.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.IM.bean.GoldAwardNotification;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserAssignmentChildTask;
import com.ralrinor.faceshadow.bean.UserAssignmentHall;
import com.ralrinor.faceshadow.common.dialog.AwardInformDialog;
import com.ralrinor.faceshadow.common.dialog.InviteCodeDialogActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.publish.DynamicPublishActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.DebouncedClickListener;
import app.ui.dialog2.NewUserAwardDialog;
import app.util.DensityUtils;
import app.util.DeviceInfoHelper;
import app.util.ShareUtils;
import app.util.StatusBarUtils;
import app.util.GoldNotificationToast;
import app.event.CashChangeEvent;
import shadow.transform.ImageLoader;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.user.UserSession;
import social.share.callback.StatusListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 用户任务管理
 */
public class UserAssignmentActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_view_invite_code)
    TextView mTextViewInviteCode;
    @BindView(R.id.text_money)
    TextView mTextMoney;
    @BindView(R.id.text_gold_num)
    TextView mTextGoldNum;
    @BindView(R.id.layout_new_user_task)
    LinearLayout mLayoutNewUserTask;
    @BindView(R.id.button_tomorrow_star)
    TextView mButtonTomorrowStar;
    @BindView(R.id.text_tomorrow_star_content)
    TextView mTextTomorrowStarContent;
    @BindView(R.id.button_read_content)
    TextView mButtonReadContent;
    @BindView(R.id.text_read_content_count)
    TextView mTextReadContentCount;
    @BindView(R.id.button_good_content)
    TextView mButtonGoodContent;
    @BindView(R.id.text_good_content_count)
    TextView mTextGoodContentCount;
    @BindView(R.id.button_new_user_award)
    TextView mButtonNewUserAward;
    @BindView(R.id.button_invite_friend)
    TextView mButtonInviteFriend;
    @BindView(R.id.button_login_award)
    TextView mButtonLoginAward;
    @BindView(R.id.button_weixin_share)
    TextView mButtonWeixinShare;
    @BindView(R.id.button_friend_share)
    TextView mButtonFriendCircleShare;
    @BindView(R.id.button_invite_code)
    TextView mButtonInviteCode;
    @BindView(R.id.layout_task_normal)
    LinearLayout mLayoutTaskNormal;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.icon_user)
    ImageView mIconUser;

    /**
     * Rows for tasks by list position: row 1 is the new-user award and row 2 the invite-code task.
     * Rows 1 and 2 are hidden once done, and the other rows are kept for their bindings.
     */
    @BindView(R.id.layout_task_1)
    RelativeLayout mLayoutTask1;
    @BindView(R.id.layout_task_2)
    RelativeLayout mLayoutTask2;
    @BindView(R.id.layout_task_3)
    RelativeLayout mLayoutTask3;
    @BindView(R.id.layout_task_4)
    RelativeLayout mLayoutTask4;
    @BindView(R.id.layout_task_5)
    RelativeLayout mLayoutTask5;
    @BindView(R.id.layout_task_6)
    RelativeLayout mLayoutTask6;
    @BindView(R.id.layout_task_7)
    RelativeLayout mLayoutTask7;
    @BindView(R.id.layout_task_8)
    RelativeLayout mLayoutTask8;
    @BindView(R.id.layout_task_9)
    RelativeLayout mLayoutTask9;

    /**
     * Stays null until loadAssignmentHall gets a non-null result. So every local balance or gold
     * update and several clicks check it first and do nothing before then.
     */
    private UserAssignmentHall assignmentHall;

    /**
     * Server task list whose order decides meaning: entry 0 is task 1, entry 1 is task 2, and so
     * on up to task 9. Entries past the ninth match no case and are skipped.
     */
    private List<UserAssignmentChildTask> childTasks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_assignment);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        // The request starts before EventBus registration, and its result arrives later on the
        // main thread. Any award or cash event that comes before the hall exists is dropped by the
        // null checks in addBalance and addGoldCount.
        loadAssignmentHall();
        EventBus.getDefault().register(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Create a WebView early so later web pages open faster
                WebView webView = new WebView(UserAssignmentActivity.this);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer gets award
        // or cash events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A withdrawal event carries the amount taken out, so it is subtracted through addBalance,
     * which clamps the result at zero. A total-change event carries the new absolute balance,
     * which replaces both the label and the stored value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withdrawCash(CashChangeEvent event) {
        //提现成功
        if (event.getType() == CashChangeEvent.CashChangeType.CASH_WITH_DRAW) {
            addBalance(-event.getAmount());
        } else if (event.getType() == CashChangeEvent.CashChangeType.CASH_TOTAL_CHANGE) {
            //账户全部编辑
            mTextMoney.setText(String.format("%.2f", event.getAmount()));
            assignmentHall.setBalance(event.getAmount());
        }
    }

    /**
     * Adds a signed amount to the stored balance and never lets it go below zero. Example: a
     * balance of 3.50 with a withdrawal of 5.00 gives -1.50, which is clamped to 0 and shown as
     * "0.00".
     */
    private void addBalance(float money) {
        if (assignmentHall == null) return;
        float balance = assignmentHall.getBalance() + money;
        balance = balance < 0 ? 0 : balance;
        assignmentHall.setBalance(balance);
        mTextMoney.setText(String.format("%.2f", balance));
    }

    /**
     * Same clamping as addBalance, but for whole gold counts. Example: 120 gold plus -200 gives
     * -80, which is stored and shown as 0.
     */
    private void addGoldCount(int count) {
        if (assignmentHall == null) return;
        int goldCount = assignmentHall.getGold() + count;
        goldCount = goldCount < 0 ? 0 : goldCount;
        assignmentHall.setGold(goldCount);
        mTextGoldNum.setText(goldCount + "");
    }

    /**
     * The gold count arrives as a string and is parsed, so it must be a plain integer. Cash is
     * added only when the notification type is "1003"; other types change gold only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void awardNotification(GoldAwardNotification notification) {
        addGoldCount(Integer.parseInt(notification.getGoldCount()));
        if ("1003".equals(notification.getType())) {
            addBalance(Float.parseFloat(notification.getMoney()));
        }
    }

    /**
     * Runs again after the user comes back from an external share. A share callback that set a
     * pending flag then shows up as the claim label "领取", even if the flag was set while the
     * activity was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isFriendCircleShareFlag()) {
            mButtonFriendCircleShare.setText("领取");
        }
        if (UserSession.isWeixinShareFlag()) {
            mButtonWeixinShare.setText("领取");
        }
    }

    /**
     * Fills the header from the hall and saves the invitation code in UserSession. It then sets up
     * the two share buttons and walks the task list once, showing each task's progress or done
     * state by its position.
     */
    private void bindHall(UserAssignmentHall assignmentHall) {
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getQuality20Url(assignmentHall.getHeadImg()), mIconUser, DensityUtils.dpToPx(20.0F), AvatarUtils.instance.getDefaultAvatarRes());
        mUserName.setText(assignmentHall.getNickName());
        mTextViewInviteCode.setText("点击复制邀请码 " + assignmentHall.getInvitationCode());
        UserSession.setInvitationCode(assignmentHall.getInvitationCode());
        mTextGoldNum.setText(assignmentHall.getGold() + "");
        mTextMoney.setText(String.format("%.2f", assignmentHall.getBalance()));
        childTasks = assignmentHall.getList();

        //分享相关
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                switch (v.getId()) {
                    case R.id.button_friend_share:
                        if (UserSession.isFriendCircleShareFlag()) {
                            shareTask(1);
                        } else {
                            shareToFriendCircle();
                        }
                        break;
                    case R.id.button_weixin_share:
                        if (UserSession.isWeixinShareFlag()) {
                            shareTask(2);
                        } else {
                            shareToWeixin();
                        }
                        break;
                }
            }
        };

        mButtonWeixinShare.setOnClickListener(debouncedClickListener);
        mButtonFriendCircleShare.setOnClickListener(debouncedClickListener);

        // A task counts as done when finish equals total. For example, finish 3 of total 3 is
        // done, and 2 of 3 is not.
        int total = 0, finish = 0;
        for (int i = 1; i <= childTasks.size(); i++) {
            UserAssignmentChildTask task = childTasks.get(i - 1);
            total = task.getTotal();
            finish = task.getFinish();
            boolean isDone = finish == total;
            switch (i) {
                case 1:
                    if (isDone) mLayoutTask1.setVisibility(View.GONE);
                    break;
                case 2:
                    if (isDone) mLayoutTask2.setVisibility(View.GONE);
                    break;
                case 3:
                    // The whole new-user block is hidden only when task 3 has a positive total and
                    // tasks 1, 2 and 3 are all complete. A task 3 with total 0 never hides it.
                    if (total > 0 && isDone) {
                        UserAssignmentChildTask task1 = childTasks.get(0);
                        UserAssignmentChildTask task2 = childTasks.get(1);
                        if (task1.getTotal() == task1.getFinish() && task2.getTotal() == task2.getFinish()) {
                            mLayoutNewUserTask.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 4:
                    mTextReadContentCount.setText("阅读内容（图文/视频），已完成" + finish + "/" + total + "次");
                    if (isDone) setTaskDoneStyle(mButtonReadContent);
                    break;
                case 5:
                    mTextGoodContentCount.setText("发布图文/视频，获得5个赞，已完成" + finish + "/" + total + "次");
                    if (isDone) setTaskDoneStyle(mButtonGoodContent);
                    break;
                case 6:
                    if (isDone) setTaskDoneStyle(mButtonLoginAward);
                    break;
                case 7:
                    // A done task is locked. Otherwise the button shows the claim label only if a
                    // share already happened and has not been claimed yet.
                    if (isDone) {
                        setTaskDoneStyle(mButtonFriendCircleShare);
                    } else {
                        if (UserSession.isFriendCircleShareFlag()) {
                            mButtonFriendCircleShare.setText("领取");
                        }
                    }
                    break;
                case 8:
                    if (isDone) {
                        setTaskDoneStyle(mButtonWeixinShare);
                    } else {
                        if (UserSession.isWeixinShareFlag()) {
                            mButtonWeixinShare.setText("领取");
                        }
                    }
                    break;
                case 9:
                    // When the task is not done but the fan count has reached 100, the button is
                    // turned on as a claim button with the undone background. Below 100, the
                    // button keeps its layout state.
                    Integer fansCount = task.getFansCount();
                    mTextTomorrowStarContent.setText("被1百名粉丝关注，已被" + fansCount + "/100名粉丝关注");
                    if (isDone) {
                        setTaskDoneStyle(mButtonTomorrowStar);
                    } else if (fansCount >= 100) {
                        mButtonTomorrowStar.setEnabled(true);
                        mButtonTomorrowStar.setText("领取");
                        mButtonTomorrowStar.setBackgroundResource(R.mipmap.icon_assignment_undone);
                        mButtonTomorrowStar.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;

            }
        }
    }

    /**
     * Every finished task shares this look: red text, the done background, the "已完成" label, and
     * the button turned off so it cannot be claimed twice.
     */
    private void setTaskDoneStyle(TextView button) {
        button.setBackgroundResource(R.mipmap.icon_assignment_done);
        button.setTextColor(Color.parseColor("#FF0000"));
        button.setText("已完成");
        button.setEnabled(false);
    }

    /**
     * Request code 1000 is the one passed to InviteCodeDialogActivity in showInviteCodeDialog. The
     * "award" extra defaults to 0, so a missing value adds no gold but still hides the invite-code
     * row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //回填邀请码
            int addCount = data.getIntExtra("award", 0);
            addGoldCount(addCount);
            mLayoutTask2.setVisibility(View.GONE);
        }
    }

    //region click event

    @OnClick({R.id.layout_cash, R.id.layout_gold, R.id.text_view_invite_code, R.id.button_tomorrow_star,
            R.id.button_read_content, R.id.button_good_content, R.id.button_new_user_award,
            R.id.button_invite_friend, R.id.circleView_3, R.id.button_login_award, R.id.button_invite_code,
            R.id.circleView_1, R.id.circleView_2, R.id.image_back, 2131296479, 2131296488})
    public void onViewClicked(View view) {
        // The withdraw and cash-record entries need the loaded hall and return early until it
        // exists. The withdraw screen receives the current local balance as "totalMoney".
        switch (view.getId()) {
            case R.id.text_view_invite_code://点击复制邀请码
                copyToClipboard(UserSession.getInviteCode(), "邀请码已复制到粘贴板");
                break;
            case R.id.circleView_3://邀请好友
            case R.id.button_invite_friend:
                startActivity(new Intent(this, InviteNewFriendsActivity.class));
                break;
            case R.id.button_new_user_award://新人奖励
                claimNewUserAward();
                break;
            case R.id.button_tomorrow_star://明日之星
                claimStarAward();
                break;
            case R.id.button_read_content://阅读内容
                // Opens HomeActivity with intentType 102 and fragmentIndex 1 so the user lands on
                // content to read. This screen then closes, so the task counts are reloaded the
                // next time it opens.
                Intent home = new Intent(this, HomeActivity.class);
                home.putExtra("intentType", 102);
                home.putExtra("fragmentIndex", 1);
                startActivity(home);
                finish();
                break;
            case R.id.button_good_content://好评
                Intent intent = new Intent(this, DynamicPublishActivity.class);
                intent.putExtra("type", "-1");
                startActivity(intent);
                break;
            case R.id.button_login_award://登录奖励
                claimLoginAward();
                break;
            case R.id.button_invite_code://邀请码获取
                showInviteCodeDialog();
                break;
            case R.id.circleView_1://提现
                if (assignmentHall == null) return;
                Intent cash = new Intent(this, WithdrawCashActivity.class);
                cash.putExtra("totalMoney", assignmentHall.getBalance());
                startActivity(cash);
                break;
            case R.id.layout_cash:
                if (assignmentHall == null) return;
                Intent cashRecord = new Intent(this, MyGainRecordActivity.class);
                // The "cash" flag opens the record screen on cash entries. The gold entries below
                // open it with no extra.
                cashRecord.putExtra("cash", true);
                startActivity(cashRecord);
                break;
            case R.id.circleView_2://记录
            case R.id.layout_gold:
                startActivity(new Intent(this, MyGainRecordActivity.class));
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    //endregion

    //region share

    private void copyToClipboard(String content, String successMsg) {
        // Puts the text on the system clipboard as plain text with no label, then shows the given
        // message as a toast.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clipData);
        showToast(successMsg);
    }

    private void shareToWeixin() {
        if (assignmentHall == null) return;
        // Only the onProgress callback marks the share as done. It sets the pending flag and claim
        // label so the next click calls shareTask. An error only shows a toast and turns the
        // button back on.
        ShareUtils.shareRedPacketText(this, assignmentHall.getInvitationCode(), new StatusListener() {
            @Override
            public void onProgress(int i) {
                mButtonWeixinShare.setText("领取");
                UserSession.setWeixinShareFlag(true);
                mButtonWeixinShare.setEnabled(true);
            }

            @Override
            public void onError(int i, String s) {
                showToast("error");
                mButtonWeixinShare.setEnabled(true);
            }
        });
    }

    private void shareToFriendCircle() {
        if (assignmentHall == null) return;
        // Same two-step flow as shareToWeixin, but for the friend-circle flag and button. An error
        // turns the button back on without a message.
        ShareUtils.shareInviteCard(this, assignmentHall.getInvitationCode(), new StatusListener() {
            @Override
            public void onProgress(int i) {
                mButtonFriendCircleShare.setText("领取");
                UserSession.setFriendCircleShareFlag(true);
                mButtonFriendCircleShare.setEnabled(true);
            }

            @Override
            public void onError(int i, String s) {
                mButtonFriendCircleShare.setEnabled(true);
            }
        });
        // The invitation text is copied as soon as the share starts, whatever the share result, so
        // the user can paste it in the target app.
        copyToClipboard("[红包]下载【脸影】赚零花，看内容，交友，\n" +
                "[红包]红包可立即提现。\n" +
                "填我邀请码：" + assignmentHall.getInvitationCode() + " 你我还可各得最高30元红包\n" +
                " http://link.example/invite", "已自动复制，请去粘贴");
    }
    //endregion

    //region new user award

    private void claimNewUserAward() {
        NewUserAwardDialog dialog = new NewUserAwardDialog();
        // When the dialog reports an award, that cash is added locally and task row 1 is hidden,
        // without asking the server again.
        dialog.setListener(new NewUserAwardDialog.AwardListener() {
            @Override
            public void onAwarded(float money) {
                addBalance(money);
                mLayoutTask1.setVisibility(View.GONE);
            }
        });
        dialog.show(getSupportFragmentManager(), "tag");
    }

    //endregion

    //region claim star award

    private void claimStarAward() {
        Network.getFaceShadowApi().getStarsAward(UserSession.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
            @Override
            public void onSuccess(HttpResult<Boolean> booleanHttpResult) {
                // A true result adds a fixed 10000 gold locally and locks the button. A false
                // result or a failure changes nothing, so the button stays clickable.
                boolean isAward = booleanHttpResult.getData();
                if (isAward) {
                    addGoldCount(10000);
                    setTaskDoneStyle(mButtonTomorrowStar);
                    AwardInformDialog.newInstance("10000金币已入账", "邀请好友再得现金或金币").show(getSupportFragmentManager(), "inform");
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    //endregion

    //region claim login award

    private void claimLoginAward() {
        // The button is turned off before the request so repeated taps cannot send several claims.
        // It is turned back on only if the request fails.
        mButtonLoginAward.setEnabled(false);
        Network.getFaceShadowApi().getLoginAward(UserSession.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<Integer>>(this) {
            @Override
            public void onSuccess(HttpResult<Integer> integerHttpResult) {
                // The server returns how much gold was granted. That amount is added locally and
                // also shown in the award dialog.
                addGoldCount(integerHttpResult.getData());
                setTaskDoneStyle(mButtonLoginAward);
                AwardInformDialog.newInstance(integerHttpResult.getData() + "金币已入账", "邀请好友再得现金或金币").show(getSupportFragmentManager(), "inform");
            }

            @Override
            public void onFailed() {
                mButtonLoginAward.setEnabled(true);
            }
        });
    }

    //任务完成

    private void shareTask(int type) {
        Network.getFaceShadowApi().shareTask(UserSession.getUserId(), String.valueOf(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
            @Override
            public void onSuccess(HttpResult<Boolean> hall) {
                // Only a true result adds 50 gold, clears the share flag and marks the button
                // done. A false result or a failure leaves everything as it was.
                if (hall.getData()) {
                    addGoldCount(50);
                    if (type == 1) {
                        UserSession.setFriendCircleShareFlag(false);
                        setTaskDoneStyle(mButtonFriendCircleShare);
                    } else {
                        UserSession.setWeixinShareFlag(false);
                        setTaskDoneStyle(mButtonWeixinShare);
                    }
                    GoldNotificationToast.showToast("+50金币");
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }


    //endregion

    //region invitation code award
    private void showInviteCodeDialog() {
        // The result comes back in onActivityResult under request code 1000, and the call below
        // applies a fade-in for the dialog.
        InviteCodeDialogActivity.start(this, 1000);
        overridePendingTransition(R.anim.anim_alpha_enter, 0);
    }

    //endregion

    //load assignment hall

    private void loadAssignmentHall() {
        // Matched by hideLoading in both outcomes. An empty or null result returns early, leaving
        // the task sections and assignmentHall untouched.
        showLoading();
        Network.getFaceShadowApi().userAssignmentHall(UserSession.getUserId(), DeviceInfoHelper.getDeviceId(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).safeSubscribe(new ResultObserver<HttpResult<UserAssignmentHall>>(this) {
            @Override
            public void onSuccess(HttpResult<UserAssignmentHall> failedHttpResult) {
                hideLoading();
                if (failedHttpResult == null || failedHttpResult.getData() == null) {
                    return;
                }
                // Both task sections are made visible before binding, so bindHall can then hide
                // individual rows or the new-user block.
                mLayoutNewUserTask.setVisibility(View.VISIBLE);
                mLayoutTaskNormal.setVisibility(View.VISIBLE);
                assignmentHall = failedHttpResult.getData();
                bindHall(assignmentHall);
            }

            @Override
            public void onFailed() {
                hideLoading();
            }
        });
    }

    //endregion
}

/*
 * Shows the invite-a-friend screen. On creation it binds views, sizes the header picture and its
 * overlays from the screen width, shows the user's invite code and requests invite earnings.
 * Depending on that result it shows either a no-friends message or a styled earnings summary. The
 * earnings request fills inviteCount, accumulativeIncome and residualIncome, which the detail
 * button reads later. Every click lands in onViewClicked, which either handles it there or passes
 * an integer channel code to shareByChannel; that code comes from the share dialog's listener or
 * is fixed per icon. Most channels copy a prepared invite text to the clipboard and show a toast
 * alongside the ShareUtils call.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.dialog.ActivityRuleDialog;
import com.ralrinor.faceshadow.common.dialog.InviteShareDialog;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.user.UserSession;
import app.util.DensityUtils;
import app.util.ShareUtils;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import social.share.callback.StatusListener;


import java.util.HashMap;
import java.util.Locale;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class InviteNewFriendsActivity extends BaseActivity {


    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_rule)
    public TextView mTextRule;

    @BindView(R.id.image_1)
    public ImageView mImage1;
    @BindView(R.id.image_2)
    public ImageView mImage2;
    @BindView(R.id.image_3)
    public ImageView mImage3;

    @BindView(R.id.button_get_money)
    public TextView mButtonGetMoney;
    @BindView(R.id.text_friend_count)
    public TextView mTextFriendCount;
    @BindView(R.id.text_incoming_money)
    public TextView mTextIncomingMoney;
    @BindView(R.id.layout_have_friends)
    public LinearLayout mLayoutHaveFriends;
    @BindView(R.id.text_no_friend)
    public TextView mTextNoFriend;
    @BindView(R.id.button_look)
    public TextView mButtonLook;

    @BindView(R.id.layout_pic)
    public FrameLayout mLayoutPic;
    @BindView(R.id.text_view_invite_code)
    public TextView mTextViewInviteCode;
    /**
     * Raw count and two-decimal amount strings from the earnings response. The amounts are set
     * only when the count parses above zero, and the detail button parses them back into floats.
     */
    public String inviteCount, accumulativeIncome, residualIncome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new_friends);
        // Must run right after setContentView so the annotated fields are non-null before
        // setupLayout, the invite-code text and the network callback touch them.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        setupLayout();
        // The label adds a prefix and a tap-to-copy hint around the code. Tapping it copies only
        // the bare code through copyInviteCode, not this whole label.
        mTextViewInviteCode.setText("我的邀请码：" + UserSession.getInviteCode() + "（点击复制）");
        // Started last so the callback finds every view already bound and sized.
        loadInviteIncome();
    }

    /**
     * One handler serves all clickable ids, and each id listed here needs a matching case label
     * below to have any effect.
     */
    @OnClick({R.id.image_back, R.id.text_view_invite_code,
            R.id.text_rule, R.id.button_get_money, R.id.button_look,
            R.id.image_friends_circle_invite, R.id.image_weixin_invite, R.id.image_er_code_invite,
            R.id.image_qq_invite, R.id.image_invite_more
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_view_invite_code:
                copyInviteCode();
                break;
            case R.id.text_rule:
                ActivityRuleDialog.newInstance("http://www.invite-app.example/app/invite.html").show(getSupportFragmentManager(), "ruleDialog");
                break;
            case R.id.button_get_money:
            // The money button and the "more" icon both open the share dialog. The channel chosen
            // there reaches shareByChannel as an integer code.
            case R.id.image_invite_more:
                // 分享
                InviteShareDialog shareDialog = new InviteShareDialog();
                shareDialog.setListener(new InviteShareDialog.OnShareSelectedListener() {
                    @Override
                    public void onShareSelected(int type) {
                        shareByChannel(type);
                    }
                });
                shareDialog.show(getSupportFragmentManager(), "share");
                break;
            case R.id.button_look:
                // Parses the strings saved by loadInviteIncome and reformats them to two decimals
                // for the detail screen, passed along with the raw count.
                float accumulative = Float.parseFloat(accumulativeIncome);
                float residual = Float.parseFloat(residualIncome);
                MyInviteFriendsActivity.start(this, inviteCount, String.format("%.2f", accumulative), String.format("%.2f", residual));
                break;

            // Fixed channel codes for the icons on the page itself; they go through the same
            // shareByChannel dispatch as choices made in the dialog.
            case R.id.image_friends_circle_invite:
                shareByChannel(1);
                break;
            case R.id.image_weixin_invite:
                shareByChannel(2);
                break;
            case R.id.image_er_code_invite:
                shareByChannel(9);
                break;
            case R.id.image_qq_invite:
                shareByChannel(4);
                break;
        }
    }

    // 调整 View 比例
    public final void setupLayout() {
        adjustImageSizes();
    }

    // 按屏幕宽度调整图片尺寸及邀请码、按钮位置
    public final void adjustImageSizes() {
        // The picture area is made square by setting its height to the screen width in pixels, and
        // every overlay position below scales from this one value. These edits to the existing
        // LayoutParams run in onCreate before the first layout pass, so they take effect without
        // calling setLayoutParams.
        int picHeight = DensityUtils.getScreenWidth(this);
        mLayoutPic.getLayoutParams().height = picHeight;

        // 邀请码位置
        float inviteCodeRatio = 0.09836066f;
        FrameLayout.LayoutParams inviteCodeLp = (FrameLayout.LayoutParams) mTextViewInviteCode.getLayoutParams();
        // The bottom margin scales with picture height. For a 1080 px width, 1080 * 0.09836066 =
        // 106.2, which the int cast truncates to 106 px.
        inviteCodeLp.bottomMargin = (int) (picHeight * inviteCodeRatio);

        // 领钱按钮位置
        float lookButtonRatio = 0.20327869f;
        FrameLayout.LayoutParams lookButtonLp = (FrameLayout.LayoutParams) mButtonGetMoney.getLayoutParams();
        // Same scaling for the money button: 1080 * 0.20327869 = 219.5, cast down to 219 px.
        lookButtonLp.bottomMargin = (int) (picHeight * lookButtonRatio);

        // Three equal square tiles share the width left after removing 70 dp. If 70 dp comes to
        // 210 px on a 1080 px screen, each tile is (1080 - 210) / 3 = 290 px, and integer division
        // drops any remainder.
        int itemSize = (picHeight - DensityUtils.dpToPx(this, 70.0F)) / 3;
        FrameLayout.LayoutParams itemLp1 = (FrameLayout.LayoutParams) mImage1.getLayoutParams();
        itemLp1.width = itemSize;
        itemLp1.height = itemSize;

        FrameLayout.LayoutParams itemLp2 = (FrameLayout.LayoutParams) mImage2.getLayoutParams();
        itemLp2.width = itemSize;
        itemLp2.height = itemSize;

        FrameLayout.LayoutParams itemLp3 = (FrameLayout.LayoutParams) mImage3.getLayoutParams();
        itemLp3.width = itemSize;
        itemLp3.height = itemSize;
    }

    // 获取邀请收益数据
    public final void loadInviteIncome() {
        // The request runs on an IO thread and its result is delivered on the main thread, because
        // onSuccess changes view visibility and text.
        Network.getFaceShadowApi().getInviteIncome(UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new ResultObserver<HttpResult<HashMap<String, String>>>(this) {
                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> hashMapHttpResult) {
                        HashMap<String, String> data = hashMapHttpResult.getData();
                        inviteCount = data.get("inviteCount");
                        // A missing or non-numeric count makes parseInt throw
                        // NumberFormatException. The catch leaves factor at 0, so the no-friends
                        // view is shown.
                        int factor = 0;
                        try {
                            factor = Integer.parseInt(inviteCount);
                        } catch (NumberFormatException e) {
                        }
                        if (factor > 0) {
                            mTextNoFriend.setVisibility(View.GONE);
                            mLayoutHaveFriends.setVisibility(View.VISIBLE);
                            accumulativeIncome = data.get("accumulative");
                            residualIncome = data.get("residual");
                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale is; for example "12.5" becomes "12.50".
                            accumulativeIncome = String.format(Locale.US, "%.2f", Float.parseFloat(accumulativeIncome));
                            residualIncome = String.format(Locale.US, "%.2f", Float.parseFloat(residualIncome));
                            StringBuilder str = new StringBuilder();
                            str.append("已邀请").append(inviteCount);
                            // Indices are recorded as the text grows, so the spans can mark just
                            // the count and the amount. With inviteCount "5" and amount "12.50":
                            // the 3-char prefix makes firstEndIndex 4, 8 more chars make
                            // secondStartIndex 12, and "12.50元" makes secondEndIndex 18.
                            int firstEndIndex = str.toString().length();
                            str.append("人，累计获得收益");
                            int secondStartIndex = str.toString().length();
                            str.append(accumulativeIncome + "元");
                            int secondEndIndex = str.toString().length();
                            //设置字体变色加大
                            String incomeStr = str.toString();
                            final ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                            final ForegroundColorSpan redSec = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                            final RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.2f);
                            final RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.2f);
                            SpannableString incomePrompt = new SpannableString(incomeStr);
                            // Red colour and 1.2x size are applied over [3, firstEndIndex) for the
                            // count, where 3 is the prefix length, and over [secondStartIndex,
                            // secondEndIndex) for the amount and its unit.
                            incomePrompt.setSpan(red, 3, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            incomePrompt.setSpan(sizeSpan1, 3, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            incomePrompt.setSpan(redSec, secondStartIndex, secondEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            incomePrompt.setSpan(sizeSpan2, secondStartIndex, secondEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTextFriendCount.setText(incomePrompt);
                            // 在途收益
                            String residualIncomeStr = "在途收益" + residualIncome + "元";
                            SpannableString residualPrompt = new SpannableString(residualIncomeStr);
                            // The highlight starts at 4, the length of the fixed label, and runs
                            // to the end, covering the amount and its unit; for example
                            // "在途收益3.00元" gets [4, 9).
                            residualPrompt.setSpan(red, 4, residualIncomeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            residualPrompt.setSpan(sizeSpan1, 4, residualIncomeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTextIncomingMoney.setText(residualPrompt);
                        } else {
                            // A zero, negative or unparsable count shows only the no-friends
                            // message and leaves the amount fields untouched.
                            mTextNoFriend.setVisibility(View.VISIBLE);
                            mLayoutHaveFriends.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }


    // 从短信分享
    public final void sendSmsWithPermission() {
        // The permission result arrives through the subscription. A grant opens the SMS composer,
        // and a denial only shows a toast.
        final PermissionRequester requester = new PermissionRequester(this);
        requester.request(Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // 已经授予权限
                            sendInviteSms("");
                        } else {
                            // 权限被拒绝
                            showToast("权限拒绝，无法发送短信");
                        }
                    }
                });
    }

    // 从短信分享
    public void sendInviteSms(String fakeContent) {
        // ACTION_SENDTO with an smsto: URI hands composing to an SMS app. With the empty string
        // passed from sendSmsWithPermission no recipient is prefilled, and the sms_body extra
        // preloads the invite text.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + fakeContent));
        String smsContent = "我已经赚了几十元了，在这里赚零花钱、看内容、交友，我用了一段时间非常棒！推荐你试试 http://short-link.example/invite";
        smsIntent.putExtra("sms_body", smsContent);
        startActivity(smsIntent);
    }

    // 根据分享渠道，分发任务
    public final void shareByChannel(int type) {
        if (type == 1) {
            // 朋友圈
            shareToFriendsCircle();
        } else if (type == 2) {
            // 微信
            shareToWeChat();
        } else if (type == 3) {
            // The clipboard text embeds the current invite code, so a pasted message carries it.
            // The copy happens before the ShareUtils call.
            copyToClipboard("\u0014\u00b8下载【脸影】赚零花，看内容，交友，\u0014\u00b8红包可立即提现。\n填我邀请码：" + UserSession.getInviteCode() + " 你我还可各得最高30元红包\n http://short-link.example/invite", "已自动复制，请去粘贴");
            ShareUtils.shareToQzone(this, UserSession.getInviteCode());
        } else if (type == 4) {
            // qq
            copyToClipboard("\u0014\u00b8下载【脸影】赚零花，看内容，交友，\u0014\u00b8红包可立即提现。\n填我邀请码：" + UserSession.getInviteCode() + " 你我还可各得最高30元红包\n http://short-link.example/invite", "已自动复制，请去粘贴");
            ShareUtils.shareToQq(this, UserSession.getInviteCode());
        } else if (type == 7) {
            shareToWeChat();
        } else if (type == 8) {
            sendSmsWithPermission();
        } else if (type == 9) {
            Intent intent = new Intent(InviteNewFriendsActivity.this, SaveInviteCodeActivity.class);
            startActivity(intent);
        }
    }

    // 朋友圈分享
    public final void shareToFriendsCircle() {
        // Both callbacks are empty. After the share starts, the invite text with the code goes to
        // the clipboard and a toast tells the user to paste it.
        ShareUtils.shareInviteCard(this, UserSession.getInviteCode(), new StatusListener() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        String content = "[红包]下载【脸影】赚零花，看内容，交友，\n[红包]红包可立即提现。\n" +
                "填我邀请码：" + UserSession.getInviteCode() + " 你我还可各得最高30元红包\n http://short-link.example/invite";
        copyToClipboard(content, "已自动复制，请去粘贴");
    }

    // 微信分享
    public final void shareToWeChat() {
        // Same share-then-copy order as shareToFriendsCircle, using a different ShareUtils call
        // but identical clipboard text.
        ShareUtils.shareRedPacketText(this, UserSession.getInviteCode(), new StatusListener() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        String content = "[红包]下载【脸影】赚零花，看内容，交友，\n[红包]红包可立即提现。\n" +
                "填我邀请码：" + UserSession.getInviteCode() + " 你我还可各得最高30元红包\n http://short-link.example/invite";
        copyToClipboard(content, "已自动复制，请去粘贴");
    }

    // 拷贝分享语到粘贴板
    public final void copyToClipboard(String content, String extra) {
        // Used by the share paths: replaces the primary clip with unlabeled plain text, then shows
        // extra as the toast message.
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, content);
        manager.setPrimaryClip(data);
        showToast(extra);
    }

    // 复制邀请码到粘贴板
    public final void copyInviteCode() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies only the bare code, unlike copyToClipboard, which is given the full invite
        // message.
        ClipData data = ClipData.newPlainText(null, UserSession.getInviteCode());
        clipboardManager.setPrimaryClip(data);
        showToast("邀请码已复制到粘贴板");
    }

}

/*
 * Screen for message notification settings, with a master switch, a three-way choice for dynamic
 * notices, a two-way choice for comment notices, and sound and vibration switches. onCreate binds
 * the views. initViews then loads the cached PrivacySettingInfo from PrivacyPrefs into the int
 * fields and the widgets, and only after that attaches the switch listeners. Each user change
 * updates one field and sends just that key to the server through privacySettings. On success, all
 * five fields are written back into the cached object and saved. On failure, loadSettings runs
 * again, so the screen returns to the cached values.
 */
package com.ralrinor.faceshadow.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.common.customview.SwitchButton;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import app.util.StatusBarUtils;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Note：消息通知
 */
public class MessageNotificationSettingActivity extends BaseActivity {

    //状态：0关闭接收新消息通知、1开启接收新消息通知
    public int notice;
    //动态：0我关注的人、1仅限好友、2关闭
    public int dynNoticeType;
    //动态评论：0关闭评论通知、1开启动态评论
    public int dynCommType;
    //声音提醒：0关闭、1开启
    public int voiceRemind;
    //震动提醒：0关闭、1开启
    public int vibrationRemind;

    /**
     * Set by loadSettings; onSuccess updates this same object and saves it, so it must be loaded
     * before any submit.
     */
    public PrivacySettingInfo privacySettingInfo;

    @BindView(R.id.mAcceptsNewMessageNotificationSb)
    public SwitchButton mAcceptsNewMessageNotificationSb;


    /**
     * The three dynamic icons act as one radio indicator: setDynamicType leaves visible only the
     * icon matching dynNoticeType 0, 1 or 2.
     */
    @BindView(R.id.mDynamicICarePersonIv)
    public ImageView mDynamicICarePersonIv;

    @BindView(R.id.mDynamicFriendsIv)
    public ImageView mDynamicFriendsIv;

    @BindView(R.id.mDynamicCloseIv)
    public ImageView mDynamicCloseIv;


    /**
     * Comment indicators: the all-person icon shows for dynCommType 1, the close icon for 0.
     */
    @BindView(R.id.mCommentAllPersonIv)
    public ImageView mCommentAllPersonIv;

    @BindView(R.id.mCommentCloseIv)
    public ImageView mCommentCloseIv;

    @BindView(R.id.mSoundReminderSb)
    public SwitchButton mSoundReminderSb;

    @BindView(R.id.mVibrationReminderSb)
    public SwitchButton mVibrationReminderSb;

    @BindView(R.id.text_title)
    public TextView mTextTitle;


    /**
     * setContentView must come before ButterKnife.bind, and bind before initViews, because
     * initViews reads the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this, true);
        setContentView(R.layout.activity_message_notification_settings);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Only the text labels are clickable; the icons merely show the current choice.
     */
    @OnClick({R.id.image_back, R.id.mDynamicICarePersonTv, R.id.mDynamicFriendsTv, R.id.mDynamicCloseTv, R.id.mCommentAllPersonTv, R.id.mCommentCloseTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mDynamicICarePersonTv:
                // Taps are ignored while the master switch is off, or when the tapped option is
                // already selected, so no redundant request is sent; e.g. with dynNoticeType 1,
                // tapping this label sets 0 and sends dynNoticeType=0.
                if (notice == 0 || dynNoticeType == 0) {
                    return;
                }
                setDynamicType(0);
                // The flag position selects which key submitSettings sends: the second flag means
                // dynNoticeType.
                submitSettings(false, true, false, false, false);
                break;
            case R.id.mDynamicFriendsTv:
                if (notice == 0 || dynNoticeType == 1) {
                    return;
                }
                setDynamicType(1);
                submitSettings(false, true, false, false, false);
                break;
            case R.id.mDynamicCloseTv:
                if (notice == 0 || dynNoticeType == 2) {
                    return;
                }
                setDynamicType(2);
                submitSettings(false, true, false, false, false);
                break;
            case R.id.mCommentAllPersonTv:
                // For comments, 1 means notify on all comments and 0 means closed, so this branch
                // selects 1.
                if (notice == 0 || dynCommType == 1) {
                    return;
                }
                setCommentType(1);
                submitSettings(false, false, true, false, false);
                break;
            case R.id.mCommentCloseTv:
                if (notice == 0 || dynCommType == 0) {
                    return;
                }
                setCommentType(0);
                submitSettings(false, false, true, false, false);
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Used at start-up and again after a failed submit, to show the cached values.
     */
    public final void loadSettings() {
        privacySettingInfo = PrivacyPrefs.getPrivacySettingInfo();
        int newNotice = privacySettingInfo.isNotice();
        notice = newNotice;
        // The checked state is applied through post, so it runs later on the UI thread, after this
        // method has returned.
        mAcceptsNewMessageNotificationSb.post(new Runnable() {
            @Override
            public void run() {
                mAcceptsNewMessageNotificationSb.setChecked(newNotice == 1, false);
            }
        });
        // With the master switch off, the sound and vibration switches are unchecked and disabled.
        // Dynamic shows as closed (2) and comments as closed (0), whatever sub-values are cached.
        if (newNotice == 0) {
            mSoundReminderSb.setCheckState(false);
            mVibrationReminderSb.setCheckState(false);
            mSoundReminderSb.setEnabled(false);
            mVibrationReminderSb.setEnabled(false);
            setDynamicType(2);
            setCommentType(0);
            return;
        }
        //0-我关注的，1-好友，2-关闭
        dynNoticeType = privacySettingInfo.getDynNoticeType();
        // setDynamicType stores the value again and updates the icons, so the field and the screen
        // stay in step.
        setDynamicType(dynNoticeType);
        dynCommType = privacySettingInfo.getDynCommType();
        setCommentType(dynCommType);
        mSoundReminderSb.setEnabled(true);
        mVibrationReminderSb.setEnabled(true);
        //声音提醒：0关 1开
        voiceRemind = privacySettingInfo.getVoiceRemind();
        setSoundReminder(voiceRemind == 1);
        //震动提醒：0关 1开
        vibrationRemind = privacySettingInfo.getVibrationRemind();
        setVibrationReminder(vibrationRemind == 1);
    }

    /**
     * Must run after loadSettings has read the cache, because the handlers write into the same
     * fields and submit them.
     */
    public final void setListeners() {
        // Turning the master switch on resets the choices: dynamic to 0, comments to 1, sound and
        // vibration on. Turning it off sets them to 2, 0, off and off.
        mAcceptsNewMessageNotificationSb.setOnCheckListener(new SwitchButton.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isOpen) {
                //状态：0关闭接收 1开启接收
                notice = isOpen ? 1 : 0;
                //声音
                setSoundReminder(isOpen);
                voiceRemind = isOpen ? 1 : 0;
                //震动
                setVibrationReminder(isOpen);
                vibrationRemind = isOpen ? 1 : 0;
                if (isOpen) {
                    //开启
                    //动态：0我关注的人、1仅限好友、2关闭
                    setDynamicType(0);
                    //动态评论：0关闭评论通知、1开启动态评论
                    setCommentType(1);
                } else {
                    //关闭
                    //动态：0我关注的人、1仅限好友、2关闭
                    setDynamicType(2);
                    //动态评论：0关闭评论通知、1开启动态评论
                    setCommentType(0);
                }
                mSoundReminderSb.setEnabled(isOpen);
                mVibrationReminderSb.setEnabled(isOpen);
                // Only isNotice is sent even though the other fields changed locally; onSuccess
                // still copies all of them into the cache.
                submitSettings(true, false, false, false, false);
            }
        });
        mSoundReminderSb.setOnCheckListener(new SwitchButton.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isOpen) {
                // The field is updated before submitting, because submitSettings reads it to build
                // the request.
                voiceRemind = isOpen ? 1 : 0;
                submitSettings(false, false, false, true, false);
            }
        });
        mVibrationReminderSb.setOnCheckListener(new SwitchButton.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isOpen) {
                vibrationRemind = isOpen ? 1 : 0;
                submitSettings(false, false, false, false, true);
            }
        });
    }

    public final void initViews() {
        // Title is set in code rather than in the layout.
        mTextTitle.setText("消息通知");
        loadSettings();
        setListeners();
    }

    /**
     * The flags are tested in order and the first true one wins, so exactly one key is sent. For
     * example, (false, true, false, false, false) with dynNoticeType 1 sends {dynNoticeType=1}. If
     * all flags are false, the map stays empty.
     */
    public final void submitSettings(boolean isNoticeChange, boolean isDynamicChange, boolean isCommentChange, boolean isSoundChange, boolean isVibrationChange) {
        HashMap<String, String> params = new HashMap<>();
        if (isNoticeChange) {
            params.put("isNotice", String.valueOf(notice));
        } else if (isDynamicChange) {
            params.put("dynNoticeType", String.valueOf(dynNoticeType));
        } else if (isCommentChange) {
            params.put("dynCommType", String.valueOf(dynCommType));
        } else if (isSoundChange) {
            params.put("voiceRemind", String.valueOf(voiceRemind));
        } else if (isVibrationChange) {
            params.put("vibrationRemind", String.valueOf(vibrationRemind));
        }
        // The loading indicator is hidden in both callbacks below.
        showLoading();
        // The request is made on a new thread, and the results are observed on the Android main
        // thread so the callbacks can update views; the user token goes with each request.
        Network.getFaceShadowApi().privacySettings(UserSession.getToken(), params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
            @Override
            public void onFailed() {
                hideLoading();
                showToast("设置失败");
                // The cache was not changed on failure, so reloading it puts the widgets back to
                // the last saved state.
                loadSettings();
            }

            @Override
            public void onSuccess(HttpResult<Boolean> result) {
                hideLoading();
                // All five fields are copied, not only the one that was sent, so local changes
                // made by the master switch are saved too.
                privacySettingInfo.setNotice(notice);
                privacySettingInfo.setDynCommType(dynCommType);
                privacySettingInfo.setVoiceRemind(voiceRemind);
                privacySettingInfo.setVibrationRemind(vibrationRemind);
                privacySettingInfo.setDynNoticeType(dynNoticeType);
                // With notifications off, the stored sub-settings are forced to closed or off, the
                // same values loadSettings shows for that case.
                if (notice == 0) {
                    privacySettingInfo.setDynNoticeType(2);
                    privacySettingInfo.setDynCommType(0);
                    privacySettingInfo.setVoiceRemind(0);
                    privacySettingInfo.setVibrationRemind(0);
                }
                PrivacyPrefs.savePrivacySettingInfo(privacySettingInfo);
            }
        });

    }

    /**
     * Accepts 0, 1 or 2; any other value stores the number and hides all three icons.
     */
    public final void setDynamicType(int type) {
        dynNoticeType = type;
        mDynamicICarePersonIv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mDynamicFriendsIv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mDynamicCloseIv.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Accepts 1 or 0; any other value hides both icons.
     */
    public final void setCommentType(int type) {
        dynCommType = type;
        mCommentAllPersonIv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mCommentCloseIv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted like the master switch, so the change is applied later on the UI thread instead of
     * right away.
     */
    public final void setSoundReminder(final boolean open) {
        mSoundReminderSb.post(new Runnable() {
            @Override
            public void run() {
                mSoundReminderSb.setChecked(open, false);
            }
        });
    }

    /**
     * Same deferred update as setSoundReminder, for the vibration switch.
     */
    public final void setVibrationReminder(final boolean open) {
        mVibrationReminderSb.post(new Runnable() {
            @Override
            public void run() {
                mVibrationReminderSb.setChecked(open, false);
            }
        });
    }



}

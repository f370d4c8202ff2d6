/*
 * Shows and changes two privacy flags, contact-book blocking and hiding online time, and links to
 * the distance and blacklist screens. The switches start from the values in PrivacyPrefs. Each
 * toggle sends the single changed key with "1" or "0" to the server, and only on success is the
 * cached PrivacySettingInfo updated and saved back to PrivacyPrefs. Turning the contacts switch on
 * needs contacts permission first. If it is granted, the setting is saved and the device's valid
 * phone numbers are uploaded as one comma-joined string; if it is refused, a dialog explains why
 * and the switch is turned back.
 */
package com.ralrinor.faceshadow.user.setting;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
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

import app.ui.dialog2.SureDialog;
import app.util.PermissionChecker;
import app.util.PhoneValidator;
import app.util.StatusBarUtils;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.contacts_switch_button)
    public SwitchButton mContactsSwitchButton;
    @BindView(R.id.online_time_switch_button)
    public SwitchButton mOnlineTimeSwithButton;

    public static String getHideTimeKey() {
        return hideTimeKey;
    }

    public static String getAddrBookTypeKey() {
        return addrBookTypeKey;
    }

    /**
     * These strings are both the keys of the request map and what saveSetting compares to decide
     * which field of settingInfo to update.
     */
    public static String addrBookTypeKey = "addrBookType";
    public static String hideTimeKey = "hideTime"; //隐藏在线时间
    /**
     * Loaded in initSwitches, updated in place after each successful save, and then written back
     * as a whole.
     */
    public PrivacySettingInfo settingInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        initSwitches();
    }

    public final void initSwitches() {
        mTextTitle.setText("隐私");

        settingInfo = PrivacyPrefs.getPrivacySettingInfo();
        // The stored values are ints, and only 1 counts as on, so any other value shows the switch
        // off.
        boolean addrBookType = settingInfo.getAddrBookType() == 1;
        boolean hideTime = settingInfo.getHideTime() == 1;

        // The initial states are posted to each switch's queue, so they are applied after onCreate
        // returns, later than the listeners set below.
        mContactsSwitchButton.post(new Runnable() {
            @Override
            public void run() {
                mContactsSwitchButton.setChecked(addrBookType, false);
            }
        });
        mOnlineTimeSwithButton.post(new Runnable() {
            @Override
            public void run() {
                mOnlineTimeSwithButton.setChecked(hideTime, false);
            }
        });

        mContactsSwitchButton.setOnCheckListener(new SwitchButton.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // Turning contacts off saves at once; turning it on goes through the permission
                // check first.
                if (!isChecked) {
                    saveSetting(false, addrBookTypeKey);
                } else {
                    onContactsSwitched(isChecked);
                }
            }
        });

        mOnlineTimeSwithButton.setOnCheckListener(new SwitchButton.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                saveSetting(isChecked, hideTimeKey);
            }
        });
    }

    public final void saveSetting(boolean isChecked, String settingKey) {
        // For example, isChecked true with hideTimeKey sends {"hideTime": "1"}, and on success
        // calls settingInfo.setHideTime(1).
        final String data = isChecked ? "1" : "0";
        HashMap<String, String> map = new HashMap<>();
        map.put(settingKey, data);
        showLoading();
        // The request runs on a new thread and the callbacks run on the main thread.
        Network.getFaceShadowApi().privacySettings(
                UserSession.getUserId(), map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<Boolean> result) {
                        hideLoading();
                        // A key that matches neither constant still saves the info back,
                        // unchanged.
                        if (settingKey.equals(hideTimeKey)) {
                            settingInfo.setHideTime(data.equals("1") ? 1 : 0);
                        } else if (settingKey.equals(addrBookTypeKey)) {
                            settingInfo.setAddrBookType(data.equals("1") ? 1 : 0);
                        }
                        PrivacyPrefs.savePrivacySettingInfo(settingInfo);
                    }

                    @Override
                    public void onFailed() {
                        // On failure only a toast is shown; settingInfo and the prefs are left as
                        // they were.
                        hideLoading();
                        showToast("设置失败");
                    }
                });
    }

    public final void onContactsSwitched(boolean isChecked) {
        PermissionChecker.check(this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // With permission granted, the setting is saved first, then the contacts are read
                // on the callback's thread and uploaded.
                if (isGranted) {
                    saveSetting(isChecked, addrBookTypeKey);
                    String phone = getContactPhones();
                    uploadContacts(phone);
                } else {
                    SureDialog sureDialog = new SureDialog(PrivacyActivity.this, true);
                    sureDialog.showMessage("这将无法帮您屏蔽通讯录中的联系人出现在脸影，您可以到设置中开启\"通讯录\"权限。");
                    sureDialog.getTitleView().setText("无法访问通讯录");
                    // Puts the switch back to its previous position, because nothing was saved.
                    mContactsSwitchButton.setChecked(!isChecked, false);
                }
            }
        });
    }

    /**
     * 得到联系人号码
     */
    public final String getContactPhones() {
        // Walks every contact. For each contact whose HAS_PHONE_NUMBER is above zero, it queries
        // that contact's phone rows by CONTACT_ID and keeps the numbers that pass validation;
        // duplicates are kept.
        String contactId = null;

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        List<String> phoneList = new ArrayList<>();
        String contactPhoneNum = "";
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            do {
                contactId = cursor.getString(idColumn);
                String disPlayName = cursor.getString(displayNameColumn);
                int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (phoneCount > 0) {
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    if (phones.moveToFirst()) {
                        do {
                            int phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            // Spaces are removed before validation, so a number stored with spaces
                            // can still pass PhoneValidator.isPhone.
                            String phoneNum = phones.getString(phoneColumn).replace(" ", "");
                            if (PhoneValidator.isPhone(phoneNum)) {
                                phoneList.add(phoneNum);
                            }
                        } while (phones.moveToNext());
                    }
                    phones.close();
                }
                String result = "getContactsPhoneNum: ---- " + disPlayName + ":---";
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Joins the kept numbers with commas and no trailing comma, so numbers A and B give "A,B";
        // with no kept numbers the result stays an empty string.
        for (int i = 0; i < phoneList.size(); i++) {
            if (i == (phoneList.size() - 1)) {
                contactPhoneNum = contactPhoneNum + phoneList.get(i);
            } else {
                contactPhoneNum = contactPhoneNum + phoneList.get(i) + ",";
            }
        }
        return contactPhoneNum;
    }

    public final void uploadContacts(String phones) {
        // An empty string means no valid numbers were found, so no upload is made.
        if (phones.equals("")) {
            return;
        }
        Network.getFaceShadowApi().uploadContacts(UserSession.getUserId(), phones)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<Boolean> booleanHttpResult) {
                        // The upload time is recorded in the session only after a successful
                        // response.
                        UserSession.setLastUploadTime(System.currentTimeMillis());
                    }

                    @Override
                    public void onFailed() {

                    }

                });
    }

    /**
     * Back closes this screen; the other two entries open the distance privacy and sick-list
     * screens.
     */
    @OnClick({R.id.image_back, R.id.text_distance, R.id.text_black_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_distance:
                startActivity(new Intent(this, DistancePrivacyActivity.class));
                break;
            case R.id.text_black_list:
                startActivity(new Intent(this, SickListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the contacts switch listener is cleared here.
        mContactsSwitchButton.setOnCheckListener(null);
    }
}

/*
 * Collects a nickname, birth date and sex as a profile step, submits them to the server, then
 * opens the avatar step. The generated binding class fills the view fields, and a validator
 * watches the three text views to switch the save button on and off. The birthday picker stores
 * the chosen Date in a field. That field is both the value sent on save and the starting position
 * when the picker is reopened. Back presses never just close the screen: a second press within 1.8
 * seconds of the first ends every task of the app.
 */
package com.ralrinor.faceshadow.user.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.user.UserSession;
import app.ui.dialog2.ListDialog;
import app.util.InputValidator;
import app.util.KeyboardHeightObserver;
import app.util.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** 基本信息设置 */
public class BaseInfoSetActivity extends BaseActivity {
    @BindView(R.id.edit_text_name)
    EditText mEditTextName;
    @BindView(R.id.text_view_birthday)
    TextView mTextViewBirthday;
    @BindView(R.id.text_view_sex)
    TextView mTextViewSex;
    @BindView(R.id.button_save)
    TextView mButtonSave;
    // 上次按下返回键的时间
    private long lastBackPressTime;
    // 选择的出生日期
    private Date birthDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info_set);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        // Must run after ButterKnife.bind, because the validator is handed the bound views, which
        // are still null before binding.
        updateSaveButtonState();
    }

    /** 修改保存按钮状态以及颜色 */
    private void updateSaveButtonState() {
        TextView[] inputViews = new TextView[] {mEditTextName, mTextViewBirthday, mTextViewSex};
        // Each validity change sets the save button's enabled state and swaps its background
        // between the solid and the half-transparent drawable, so the two always match.
        new InputValidator(1, inputViews).setValidateListener(
                isValid -> {
                    mButtonSave.setEnabled(isValid);
                    mButtonSave.setBackgroundResource(isValid ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
                });
    }

    /** 展示性别选择弹框 */
    private void showSexPicker() {
        String[] strings = new String[] {"男", "女"};
        ListDialog dialog = new ListDialog(this, strings);
        dialog.show();
        dialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Only positions 0 and 1 exist. The label written here is compared with "男" in
                // saveBaseInfo, so the strings must match exactly.
                if (position == 0) {
                    mTextViewSex.setText("男");
                } else if (position == 1) {
                    mTextViewSex.setText("女");
                }
            }
        });
    }

    /** 退出应用程序 */
    private void exitApp() {
        // Finishes and removes each task listed for this app, which closes all of its activities
        // rather than only this screen.
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTask;
        appTask = am.getAppTasks();
        for (ActivityManager.AppTask task : appTask) {
            task.finishAndRemoveTask();
        }
    }

    /** 获取'yyyy-MM-dd'格式的字符串时间 */
    private String getStringDateFromDate(Date date) {
        // With no picked date this returns an empty string, so the request still carries a
        // birthdate key.
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /** 保存基本信息 */
    private void saveBaseInfo() {
        // Disabling the button before the request stops a second tap from sending a duplicate
        // submit. It is re-enabled only on failure and stays disabled after success.
        showLoading();
        mButtonSave.setEnabled(false);
        String token = UserSession.getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("nickName", mEditTextName.getText().toString().trim());
        map.put("birthdate", getStringDateFromDate(this.birthDate));
        // Any text other than exactly "男" after trimming, including an empty label, is sent as
        // "2".
        map.put("sex", mTextViewSex.getText().toString().trim().equals("男") ? "1" : "2");
        // The request runs on the IO scheduler and both callbacks on the main thread, which they
        // need because they touch views.
        Network.getFaceShadowApi().improveInfo(token, "1", "0", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<UserBaseInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<UserBaseInfo> result) {
                        hideLoading();
                        // This activity is not finished, so it stays below the avatar screen.
                        startActivity(new Intent(BaseInfoSetActivity.this, UserHeadInfoActivity.class));
                    }
                    @Override
                    public void onFailed() {
                        hideLoading();
                        mButtonSave.setEnabled(true);
                    }
                });
    }

    /** 显示生日选择弹框 */
    private void showBirthdayPicker(Date date) {
        Calendar calendar = Calendar.getInstance();// 获取当前日期
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 默认显示的年月日是当前年减去18岁
        Calendar selectedDefDate = Calendar.getInstance();
        // The default is eighteen years back, in the same month, one day earlier unless today is
        // the 1st. For example, on day 15 it lands on day 14, and on day 1 it stays on day 1.
        selectedDefDate.set(year - 18, day > 1 ? month : month, day > 1 ? day - 1 : day);

        Calendar selectedDate = Calendar.getInstance();
        // Reopening the picker shows the previously chosen date instead of the default.
        selectedDate.setTime(date == null ? selectedDefDate.getTime() : date);

        Calendar startDate = Calendar.getInstance();
        Calendar endData = Calendar.getInstance();

        // The range runs from 1 January a hundred years back up to yesterday, so today and later
        // dates cannot be picked.
        startDate.set(year - 100, 0 , 1);
        endData.add(Calendar.DAY_OF_MONTH, -1);

        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // The Date is stored before formatting, so the label and the value sent on save
                // come from the same object.
                BaseInfoSetActivity.this.birthDate = date;
                mTextViewBirthday.setText(getStringDateFromDate(BaseInfoSetActivity.this.birthDate));
            }
        });
        // Only the year, month and day wheels are shown. The hour, minute and second labels set
        // below have no visible wheel.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setTitleText("选择时间");
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setTitleColor(Color.DKGRAY);// 标题文字颜色
        pvTime.setSubmitColor(Color.BLACK);// 确定按钮文字颜色
        pvTime.setCancelColor(Color.GRAY);// 取消按钮文字颜色
        pvTime.setContentTextSize(16);// 滚轮文字大小
        pvTime.setTitleSize(16);//标题文字大小

        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(false);//是否循环滚动

        pvTime.setLineSpacingMultiplier(2.3f);
        pvTime.setTitleBgColor(Color.WHITE);// 标题背景颜色
        pvTime.setBgColor(Color.WHITE);// 滚轮背景颜色
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate,endData);
        pvTime.setLabel("年","月","日","时","分","秒");
        pvTime.isCenterLabel(false);
        pvTime.isDialog(false);// 是否显示为对话框样式
        TimePickerView timePickerView = pvTime.build();
        timePickerView.show();
    }

    @OnClick({R.id.layout_birthday, R.id.layout_sex, R.id.button_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_birthday: // 选择生成日期
                // The name field's soft keyboard is closed before either picker opens.
                KeyboardHeightObserver.hideKeyboard(mEditTextName);
                showBirthdayPicker(birthDate);
                break;
            case R.id.layout_sex: // 选择性别
                KeyboardHeightObserver.hideKeyboard(mEditTextName);
                showSexPicker();
                break;
            case R.id.button_save: // 保存
                saveBaseInfo();
                break;
        }
    }
    
    /**
     * Left empty so the default finish never runs. The back key itself is consumed in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press always only warns. Presses at 0 ms
            // and 1500 ms exit, while presses at 0 ms and 2000 ms warn twice, and each warning
            // resets the timestamp.
            if (currentTime - lastBackPressTime > 1800) {
                lastBackPressTime = currentTime;
                showToast("再按一次退出程序");
            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the default handling never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

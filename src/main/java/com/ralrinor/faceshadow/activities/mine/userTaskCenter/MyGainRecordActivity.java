/*
 * Shows the user's gold or cash income records, with one MyGainRecordFragment per kind placed in
 * container_layout and a radio group that switches between them. A header shows the total for the
 * selected kind. Each fragment reports its loaded AccountIncomeInfos through onRecordLoaded. The
 * activity caches both results but redraws the header only for currentType. Tab switches go
 * through showTab, which adds a fragment lazily under the tag "gold" or "cash" and hides the
 * other. Launching with the boolean extra "cash" set to true opens the cash tab first.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.AccountIncomeInfos;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.fragments.mine.userTaskCenter.MyGainRecordFragment;

import app.util.DensityUtils;
import app.util.StatusBarUtils;
import androidx.fragment.app.FragmentTransaction;

public class MyGainRecordActivity extends BaseActivity implements MyGainRecordFragment.OnRecordListener{

    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.text_type)
    public TextView mTextType;
    @BindView(R.id.text_count)
    public TextView mTextCount;
    @BindView(R.id.radio_button_gold)
    public RadioButton mRadioButtonGold;
    @BindView(R.id.radio_button_cash)
    public RadioButton mRadioButtonCash;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;

    @BindView(R.id.container_layout)
    public FrameLayout mContainerLayout;
    @BindView(R.id.fill_status_bar_view)
    public View mFillStatusBarView;

    /**
     * Created lazily by showTab or recovered by tag in onCreate; null until one of those runs.
     */
    public MyGainRecordFragment goldFragment;
    public MyGainRecordFragment cashFragment;

    /**
     * Last result reported for each kind through onRecordLoaded. Null means that kind has not
     * loaded yet, and refreshIncome then leaves the header unchanged.
     */
    public AccountIncomeInfos goldIncomeInfo;
    public AccountIncomeInfos cashIncomeInfo;

    //选中的记录类型: 1金币收益 2现金收益
    public int currentType = 1;
    public boolean openCash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gain_record);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        mTextTitle.setText("我的收益");

        openCash = getIntent().getBooleanExtra("cash", false);

        // After recreation the restored fragments are reused instead of being added a second time.
        goldFragment = (MyGainRecordFragment) getSupportFragmentManager().findFragmentByTag("gold");
        cashFragment = (MyGainRecordFragment) getSupportFragmentManager().findFragmentByTag("cash");
        initViews();

        // This must run after initViews. setChecked changes the group's checked button, which
        // fires the listener installed by initRadioGroup, and that listener shows the cash tab and
        // hides the gold tab added by initViews.
        if(openCash) {
            currentType = 2;
            mRadioButtonCash.setChecked(true);
        }
    }

    public final void initStatusBarHeight() {
        // Sizes the filler view to the status bar so content starts below it. It is called from
        // onCreate, so the first layout pass picks up the new height.
        mFillStatusBarView.getLayoutParams().height = DensityUtils.getStatusBarHeight(this);
    }

    public final void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the gold button, the cash button included, maps to
                // type 2.
                int type = checkedId == R.id.radio_button_gold ? 1 : 2;
                currentType = type;
                showTab(type);
                refreshIncome(type);
            }
        });
    }

    public final void initViews() {
        initStatusBarHeight();
        initRadioGroup();
        showTab(currentType);
    }

    /**
     * An existing fragment is reused, and one not yet in the manager is added under its tag so
     * onCreate can find it after recreation. The other fragment is hidden only when it is already
     * added. A type other than 1 or 2 commits an empty transaction.
     */
    public final void showTab(int type) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        if(type == 1) {
            //显示金币收益
            if(goldFragment == null) {
                goldFragment = MyGainRecordFragment.newInstance(1);
            }
            if(!goldFragment.isAdded()) {
                trans.add(R.id.container_layout, goldFragment, "gold");
                trans.show(goldFragment);
            }
            else {
                trans.show(goldFragment);
            }
            if(cashFragment != null && cashFragment.isAdded()) {
                trans.hide(cashFragment);
            }
        }
        else if(type == 2) {
            //显示现金收益
            if(cashFragment == null) {
                cashFragment = MyGainRecordFragment.newInstance(2);
            }
            if(!cashFragment.isAdded()) {
                trans.add(R.id.container_layout, cashFragment, "cash");
                trans.show(cashFragment);
            }
            else {
                trans.show(cashFragment);
            }
            if(goldFragment != null && goldFragment.isAdded()) {
                trans.hide(goldFragment);
            }
        }

        trans.commit();
    }

    /**
     * 刷新收益
     * @param type 1金币收益 2现金收益
     */
    public final void refreshIncome(int type) {
        // If the selected kind has not loaded yet, the header keeps whatever it last showed.
        if(type == 1 && goldIncomeInfo != null) {
            updateIncomeText(1);
        }
        else if(type == 2 && cashIncomeInfo != null) {
            updateIncomeText(2);
        }
    }

    @Override
    public void onRecordLoaded(int type, AccountIncomeInfos info) {
        if(type == 1) {
            goldIncomeInfo = info;
        }
        else {
            cashIncomeInfo = info;
        }

        // Stores the result under its own kind but redraws only the selected kind, so a result for
        // the hidden tab waits in its field until the user switches to it. Any type other than 1
        // is stored as cash.
        refreshIncome(currentType);
    }

    private void updateIncomeText(int type) {
        if(type == 1) {
            mTextType.setText("金币收益(个)");
            mTextCount.setText(String.valueOf(goldIncomeInfo.getGold()));
        }
        else {
            mTextType.setText("现金收益(元)");
            // Cash is shown with two decimals, so a balance of 3.5 becomes 3.50. Gold is shown as
            // the plain value.
            mTextCount.setText(String.format("%.2f", cashIncomeInfo.getBalance()));
        }
    }

    @OnClick({ R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen.
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }
}

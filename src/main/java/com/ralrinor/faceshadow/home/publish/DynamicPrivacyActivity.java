/*
 * Lets the user choose who can see a post, from three levels, and returns the choice to the
 * caller. checkIndex holds the level. It comes from the starting Intent, changes on each tap of a
 * level row, and decides which checkmark updatePrivacyIcons shows. Submit sends it back as a
 * string together with a label, under result code 20012.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.util.StatusBarUtils;

public class DynamicPrivacyActivity extends BaseActivity {
    @BindView(R.id.image_all_people)
    public ImageView mImageAllPeople;
    @BindView(R.id.image_only_friend)
    public ImageView mImageOnlyFriend;
    @BindView(R.id.image_only_self)
    public ImageView mImageOnlySelf;


    public static void startForResult(Activity activity, int requestCode, int checkIndex) {
        Intent intent = new Intent(activity, DynamicPrivacyActivity.class);
        intent.putExtra("checkIndex", checkIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 1 is everyone, 2 is friends only and 3 is only the user, matching the labels sent on submit;
     * any other value hides all three marks.
     */
    public final void updatePrivacyIcons(int privacyStatus) {
        mImageAllPeople.setVisibility(privacyStatus == 1 ? View.VISIBLE : View.GONE);
        mImageOnlyFriend.setVisibility(privacyStatus == 2 ? View.VISIBLE : View.GONE);
        mImageOnlySelf.setVisibility(privacyStatus == 3 ? View.VISIBLE : View.GONE);
    }

    public int checkIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_privacy);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        checkIndex = getIntent().getIntExtra("checkIndex", 1);
        // Values above 3 show the everyone mark, but checkIndex keeps the raw value. For example,
        // 5 shows mark 1, and submitting without a tap returns "5" with the everyone label. Zero
        // or negative values hide every mark.
        updatePrivacyIcons(checkIndex <= 3 ? checkIndex : 1);
    }


    @OnClick({R.id.image_back, R.id.text_submit, R.id.text_all_people, R.id.text_only_friend, R.id.text_only_self})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_submit:
                Intent intent = new Intent();
                // Sent as a String, not an int, so the caller must read it with getStringExtra.
                intent.putExtra("checkIndex", String.valueOf(checkIndex));
                // Any index other than 2 or 3 falls through to the everyone label.
                intent.putExtra("checkedPrivacy", checkIndex == 2 ? "仅好友可见" : checkIndex == 3 ? "仅自己可见" : "所有人可见");

                setResult(20012, intent);
                finish();
                break;
            case R.id.text_all_people:
                checkIndex = 1;
                updatePrivacyIcons(1);
                break;
            case R.id.text_only_friend:
                checkIndex = 2;
                updatePrivacyIcons(2);
                break;
            case R.id.text_only_self:
                checkIndex = 3;
                updatePrivacyIcons(3);
                break;
        }
    }
}

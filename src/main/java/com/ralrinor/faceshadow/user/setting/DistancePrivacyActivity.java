/*
 * Distance privacy setting screen: five option rows each have a check image, and a radio pair is
 * shown only under the second row. On creation it loads the saved distance type from the server
 * and maps it to a row index and radio choice. Tapping a row or changing the radio maps the choice
 * back to a distance type and, if it differs from the last saved one, posts it to privacySettings.
 * savedDistanceType follows the server value and changes only after a successful save. A change
 * across the open/closed boundary is stored locally and broadcast as a SwitchEvent.
 */
package com.ralrinor.faceshadow.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;
import app.event.SwitchEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DistancePrivacyActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.image_1)
    public ImageView mImage1;
    @BindView(R.id.image_2)
    public ImageView mImage2;
    @BindView(R.id.image_3)
    public ImageView mImage3;
    @BindView(R.id.image_4)
    public ImageView mImage4;
    @BindView(R.id.image_5)
    public ImageView mImage5;

    @BindView(R.id.radio_left)
    public RadioButton mRadioLeft;
    @BindView(R.id.radio_right)
    public RadioButton mRadioRight;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;

    /**
     * Distance type last confirmed by the server; stays 0 until the query or a save succeeds.
     */
    public int savedDistanceType;//服务端查询到的设置
    /**
     * Distance type derived from the current row and radio by saveDistanceType and compared with
     * savedDistanceType to skip unchanged saves.
     */
    public int selectedDistanceType;//选中的设置


    /**
     * Order matters: each image's list index is the row index used by updateSelection and
     * saveDistanceType.
     */
    public final void initImageViews() {
        mTextTitle.setText("距离隐私");
        imageViews.add(mImage1);
        imageViews.add(mImage2);
        imageViews.add(mImage3);
        imageViews.add(mImage4);
        imageViews.add(mImage5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_privacy);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        initImageViews();

        loadPrivacySettings();
    }

    /**
     * Check images in row order, filled by initImageViews.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    //图片索引；1、只允许好友，2、只允许附近的人，3、距离小于某某值，4、关闭
    public int selectedIndex = 0;

    public final void loadPrivacySettings() {
        Network.getFaceShadowApi()
                .queryPrivacySettings(UserSession.getUserId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<PrivacySettingInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<PrivacySettingInfo> result) {
                        PrivacySettingInfo info = result.getData();
                        // Type to row: types 0 and 1 map to rows 0 and 1, type 2 also maps to row
                        // 1 but checks the right radio, and any other type t maps to row t - 1, so
                        // type 4 selects row 3.
                        int selectedDistance = info.getDistanceType();
                        savedDistanceType = selectedDistance;
                        switch (selectedDistance) {
                            case 0:
                                updateSelection(0);
                                break;
                            case 1:
                                updateSelection(1);
                                break;
                            case 2:
                                updateSelection(1);
                                mRadioRight.setChecked(true);
                                break;
                            default:
                                updateSelection(selectedDistance - 1);
                        }
                        // Attached only after the server state is applied, so checking mRadioRight
                        // above does not trigger a save; on failure it is attached too, so the
                        // radios still work.
                        attachRadioListener();
                    }

                    @Override
                    public void onFailed() {
                        attachRadioListener();
                    }
                });
    }

    @OnClick({R.id.image_back, R.id.layout_all, R.id.layout_only_friend, R.id.layout_only_nearly, R.id.layout_distance, R.id.layout_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.layout_all:
                updateSelection(0);
                // Each row updates the selection first, because saveDistanceType reads
                // selectedIndex.
                saveDistanceType();
                break;
            case R.id.layout_only_friend:
                updateSelection(1);
                saveDistanceType();
                break;
            case R.id.layout_only_nearly:
                updateSelection(2);
                saveDistanceType();
                break;
            case R.id.layout_distance:
                updateSelection(3);
                saveDistanceType();
                break;
            case R.id.layout_close:
                updateSelection(4);
                saveDistanceType();
                break;
        }
    }


    /**
     * Any radio change saves; the group is visible only for row 1, where the checked button
     * chooses between types 1 and 2.
     */
    public final void attachRadioListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveDistanceType();
            }
        });
    }

    public final void updateSelection(int index) {

        selectedIndex = index;
        //显示隐藏radio
        mRadioGroup.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            // A null entry ends the loop, leaving the later images as they were.
            if (imageView == null) return;
            // Only the selected row's image is visible; the others are INVISIBLE rather than GONE,
            // so the rows keep their layout space.
            if (i == selectedIndex) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }

        }
    }

    public final void saveDistanceType() {
        // Row to type: row 0 gives 0, row 1 gives 1 or 2 depending on the radio, and rows 2 to 4
        // give 3 to 5, so row 3 gives 4.
        switch (selectedIndex) {
            case 0://所有
                selectedDistanceType = 0;
                break;
            case 1://仅允许好友或仅允许附近
                selectedDistanceType = mRadioLeft.isChecked() ? 1 : 2;
                break;
            default:
                selectedDistanceType = selectedIndex + 1;
        }
        // Skips the request when nothing changed, such as when the current row is tapped again.
        if (savedDistanceType == selectedDistanceType) return;
        boolean wasOpen = UserSession.isLocationSharing();
        // Types 0, 1 and 2 count as open and 3 and above as closed; wasOpen comes from
        // UserSession, not from savedDistanceType.
        boolean isOpen = selectedDistanceType < 3;

        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Only distanceType is sent, as a decimal string.
        map.put("distanceType", String.valueOf(selectedDistanceType));
        Network.getFaceShadowApi().privacySettings(UserSession.getUserId(), map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<Boolean> result) {
                        //保存选择
                        savedDistanceType = selectedDistanceType;
                        // Local storage and the SwitchEvent happen only when the open state flips,
                        // for example going from type 2 to type 3.
                        if (wasOpen != isOpen) {
                            SpUtils.put("key_distance_privacy" + UserSession.getUserId(), selectedDistanceType);
                            EventBus.getDefault().post(new SwitchEvent(isOpen));
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailed() {
                        // savedDistanceType keeps its previous value, so tapping the same row
                        // again retries the save.
                        hideLoading();
                        showToast("设置失败");
                    }
                });
    }


}

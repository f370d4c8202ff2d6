/*
 * Collects a post's text, pictures or single video, privacy choice and location, then hands the
 * finished post off by posting a DynamicPublish on EventBus and closing. onCreate takes one of two
 * paths. It either rebuilds an earlier post from the "illegalDynamic" extra, or reads the "type"
 * extra through handleIncomingIntent, which album results also reuse. A PublishDynamicAdapter grid
 * holds the media as view type 10 for video, 11 for pictures and 12 for the add button.
 * dynamicType is reset as the camera, album and delete actions change the grid. The camera, album
 * and privacy screens report back through onActivityResult under request codes 10009, 10010 and
 * 10012.
 */
package com.ralrinor.faceshadow.home.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.PreviewPicActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.event.dynamic.DynamicPublish;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.location.CurrentLocation;

import app.location.LocationHelper;
import app.camera.BaseMediaAlbumFragment;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.SureDialog;
import app.ui.dialog2.ListDialog;
import app.util.DensityUtils;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.permission.PermissionRequester;
import app.util.KeyboardHeightObserver;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;


public class DynamicPublishActivity
        extends BaseActivity {
    /**
     * The bound view fields are public because the generated DynamicPublishActivity_ViewBinding
     * assigns them directly and sets them back to null in unbind.
     */
    @BindView(R.id.fill_status_bar_view)
    public View mFillStatusBarView;
    @BindView(R.id.edit_text_content)
    public EditText mEditTextContent;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.text_location)
    public TextView mTextLocation;
    @BindView(R.id.text_permission)
    public TextView mTextPermission;
    @BindView(R.id.text_location_tag)
    public TextView mLocationTag;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.text_publish)
    public TextView mTextPublish;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;

    /**
     * 取值1，2，3，-1
     */
    public String dynamicType = "";

    /**
     * Holds the video path from the "videoPath" extra when the incoming type is "3".
     */
    public String videoPath = "";
    /**
     * Privacy choice kept as a string. The labels set in onCreate show "2" as friends-only and "3"
     * as only-me. It is parsed to an int for the privacy screen and copied into the event's type
     * on publish.
     */
    public String privacyIndex = "1";

    //是否在编辑违规动态
    public boolean illegalMode = false;
    //优质动态
    public boolean qualityDynamic = false;
    /**
     * Built lazily on the first showMediaChooser call and reused after that, so its listener is
     * created only once.
     */
    public ListDialog mediaChooseDialog;
    // 条目类型：10 视频，11 图片，12 添加按钮
    public PublishDynamicAdapter adapter;

    /**
     * locationAddress, longitude and latitude are filled by requestCurrentLocation or from an
     * edited post. On publish they become the event's topic, longitude and latitude.
     */
    public String locationAddress;
    public double longitude;
    public double latitude;

    public final void confirmDiscard() {
        // Closes at once only when nothing would be lost: this is not an edit of an earlier post,
        // the trimmed text is empty, and the grid has no picture or video items. Any other state
        // asks for confirmation first.
        if (!illegalMode && TextUtils.isEmpty(mEditTextContent.getText().toString().trim()) && adapter.getItemsOfType(11).size() == 0 && adapter.getItemsOfType(10).size() == 0) {
            finish();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(DynamicPublishActivity.this);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {
                // In illegal-edit mode, discarding still sends a DynamicPublish with allowComment
                // set to true through EventBus post before finishing. Plain drafts just close.
                if (illegalMode) {
                    //发送事件后退出
                    DynamicPublish newDynamicEvent = new DynamicPublish();
                    newDynamicEvent.setAllowComment(true);
                    EventBus.getDefault().post(newDynamicEvent);
                }
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.showMessage("你要放弃编辑吗？");
        confirmDialog.getCancelButton().setText("继续编辑");
        confirmDialog.getSureButton().setText("放弃");
    }

    public final void requestCurrentLocation() {
        PermissionChecker.check(DynamicPublishActivity.this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                if (allow) {
                    // Runs only when the permission check allows it. The city name is looked up
                    // from LocationHelper's lastLat and lastLng, while the stored coordinates come
                    // from getCurrentLocation.
                    locationAddress = LocationHelper.getCityName(DynamicPublishActivity.this, LocationHelper.lastLat, LocationHelper.lastLng);
                    CurrentLocation current = LocationHelper.getCurrentLocation();
                    longitude = current.getLon();
                    latitude = current.getLat();
                }
            }
        });

    }

    public final void requestLocationPermission() {
        // Runtime permission requests exist only from API 23, so nothing is asked below that. The
        // answer arrives in onRequestPermissionsResult under code 111.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        }
    }

    public final void handleIncomingIntent(Intent intent) {
        // The "type" extra decides what goes into the grid: "3" a video, "2" pictures, "-1" only
        // an add button with the quality flag set, and "1" nothing, for text only.
        dynamicType = intent.getStringExtra("type");
        if (dynamicType == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }
        if ("3".equals(dynamicType)) {
            videoPath = intent.getStringExtra("videoPath");
            if (videoPath == null) {
                return;
            }
            // Clears any video and the add button before adding, so the grid holds this one video
            // and no way to add more.
            adapter.removeItemsOfType(10);
            adapter.removeItemsOfType(12);
            adapter.addItem(videoPath, 10);
        } else if ("2".equals(dynamicType)) {
            String picPath = intent.getStringExtra("picPath");
            // The value "list" means a multi-pick result carried in the "picList" extra. Any other
            // value is treated as a single picture path.
            if (picPath.equals("list")) {
                ArrayList<AlbumData> photoList = intent.getParcelableArrayListExtra("picList");
                // The add button is taken out first so that, if it comes back, it lands after the
                // new pictures.
                adapter.removeItemsOfType(12);
                // When the existing and new pictures reach 9 or more, the add button stays off.
                // For example, 4 in the grid plus 5 picked gives 9 and no button, while 4 plus 4
                // gives 8 and the button is re-added.
                if (adapter.getItemsOfType(11).size() + photoList.size() >= 9) {
                    for (int i = 0; i < photoList.size(); i++) {
                        adapter.addItem(photoList.get(i).path, 11);
                    }
                } else {
                    for (int i = 0; i < photoList.size(); i++) {
                        adapter.addItem(photoList.get(i).path, 11);
                    }
                    adapter.addItem(new Object(), 12);
                }
            } else {
                adapter.addItem(picPath, 11);
                adapter.addItem(new Object(), 12);
            }
        } else if ("1".equals(dynamicType)) {

        } else if ("-1".equals(dynamicType)) {
            adapter.addItem(new Object(), 12);
            // "-1" marks a quality post, which the publish handler refuses unless a picture or
            // video has been added.
            qualityDynamic = true;
        }

        boolean showTitleIsPublishDynamic = false;
        // Text-only posts get a taller text box of 200 dp and the alternate title wording.
        if ("1".equals(dynamicType)) {
            showTitleIsPublishDynamic = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditTextContent.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(200);
        }
        updateTitleText(showTitleIsPublishDynamic);
        // Refreshes the grid once, after all of the item changes above.
        adapter.notifyDataSetChanged();
    }

    public final void initRecyclerView() {
        // Media are shown three to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PublishDynamicAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new PublishDynamicAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, int viewType) {
                switch (viewType) {
                    case 11:
                        // Only the tapped picture is previewed, as a one-item list opened at index
                        // 0.
                        String path = (String) adapter.getItem(position);
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(path);
                        PreviewPicActivity.launch(DynamicPublishActivity.this, dataList, 0, "");
                        break;
                    case 10:
                        String videoPath = (String) adapter.getItem(position);
                        VideoPreviewActivity.start(DynamicPublishActivity.this, videoPath, null);
                        break;
                }
            }

            @Override
            public void onItemDelete(int position, int viewType) {

                // The add button is missing only when a video is present or the grid holds 9
                // pictures. Deleting then restores the button and sets dynamicType to "2" while
                // pictures remain, otherwise "1".
                adapter.removeItem(position);
                if (!adapter.containsViewType(12)) {
                    adapter.addItem(new Object(), 12);
                    dynamicType = adapter.containsViewType(11) ? "2" : "1";
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onAddClick(int position) {
                showMediaChooser();
            }
        });
    }

    public final void updateTitleText(boolean showTitleIsPublishDynamic) {
        // true selects the text-only wording for both the title and the publish button, and false
        // selects the media wording.
        String title = showTitleIsPublishDynamic ? "发表动态" : "发布动态";
        mTextTitle.setText(title);
        String publish = showTitleIsPublishDynamic ? "发表" : "发布";
        mTextPublish.setText(publish);
    }

    public final void showMediaChooser() {
        if (mediaChooseDialog == null) {
            // Index 0 opens the camera and index 1 opens the album. The adapter is read when an
            // item is selected, so the picture counts reflect the grid at that moment.
            mediaChooseDialog = new ListDialog(this, new String[]{"拍照", "从手机相册中选择"}, true);
            mediaChooseDialog.setItemListener(new ListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    if (position == 0) {

                        PermissionRequester requester = new PermissionRequester(DynamicPublishActivity.this);

                        // The camera path goes on only if both CAMERA and RECORD_AUDIO are
                        // granted. Otherwise a toast is shown.
                        requester.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                .subscribe((granted) -> {
                                    if (granted) {
                                        int picCount = 0;
                                        boolean boole = false;
                                        // boole becomes true when the grid already holds pictures,
                                        // and it is passed to the camera screen.
                                        if (adapter.containsViewType(11)) {
                                            //图片选中的数据
                                            picCount = adapter.getItemsOfType(11).size();
                                            boole = true;

                                        }
                                        int seconds;
                                        // The recording limit is 180 seconds when
                                        // fansCountMoreThanHundred returns true, and 60 otherwise.
                                        if (UserSession.getUser().fansCountMoreThanHundred()) {
                                            seconds = 180;
                                        } else {
                                            seconds = 60;
                                        }
                                        // The captured photo or video comes back to
                                        // onActivityResult under request code 10009.
                                        CameraActivity.startCameraWithMaxLength(DynamicPublishActivity.this, boole, seconds, 10009);
                                    } else {
                                        showToast("拒绝权限后无法使用该功能");
                                    }
                                });
                    } else if (position == 1) {
                        boolean boole = false;
                        int picCount = 0;
                        if (adapter.containsViewType(11)) {
                            //图片选中的数据
                            picCount = adapter.getItemsOfType(11).size();
                            boole = true;
                        }
                        // Effectively final copies are needed so the anonymous permission callback
                        // can capture these values.
                        int finalPicCount = picCount;
                        boolean finalBoole = boole;
                        PermissionChecker.check(DynamicPublishActivity.this, new PermissionChecker.PermissionCallback() {
                            @Override
                            public void onResult(boolean allow) {
                                if (allow) {
                                    // The album's limit is 9 minus the pictures already in the
                                    // grid, so 4 in the grid allows 5 more. Once pictures exist
                                    // only pictures can be picked; otherwise pictures or video.
                                    // The selection returns under code 10010.
                                    AlbumActivity.launch(DynamicPublishActivity.this, 9 - finalPicCount, finalBoole ? BaseMediaAlbumFragment.MediaType.PIC : BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO, true, true, 10010);
                                } else {
                                    // If storage access is refused, a permission screen opens
                                    // under request code 10325 with instructions for enabling
                                    // storage in settings.
                                    PermissionsActivity.startPermissionRequest(DynamicPublishActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        });

                    }
                }
            });
        }
        mediaChooseDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the camera, result 20000 carries a photo and 20001 a video, both in the "path"
        // extra.
        if (requestCode == 10009 && (resultCode == 20000 || resultCode == 20001)) {
            if (data == null) {
                return;
            }

            String path = data.getStringExtra("path");
            if (resultCode == 20000) {
                // Inserts just before the last item, which is the add button, so the button stays
                // at the end. For example, with 3 pictures plus the button (4 items) the new
                // picture goes to index 3.
                adapter.insertTypedItem(adapter.getItemCount() - 1, path, 11);
                // Ten items means 9 pictures plus the add button, so the button is dropped at that
                // point.
                if (adapter.getItemCount() == 10) {
                    adapter.removeItemsOfType(12);
                }
                dynamicType = "2";
            } else {
                // A recorded video takes the add button's place and turns the post into type "3".
                adapter.removeItemsOfType(12);
                adapter.addItem(path, 10);
                dynamicType = "3";
            }
            adapter.notifyDataSetChanged();

        } else if (requestCode == 10010 && resultCode == 20003) {
            if (data == null) {
                return;
            }
            // Album results reuse handleIncomingIntent, so they must carry the same "type",
            // "picPath" and "picList" extras as the launch intent.
            handleIncomingIntent(data);
        } else if (requestCode == 20006 && resultCode == 20005) {
            if (data == null) {
                return;
            }
        } else if (requestCode == 10012 && resultCode == 20012) {
            if (data != null) {
                // The privacy screen returns the chosen index as a string along with the label to
                // display.
                String checkId = data.getStringExtra("checkIndex");
                privacyIndex = checkId;
                String checkedPrivacy = data.getStringExtra("checkedPrivacy");
                mTextPermission.setText(checkedPrivacy);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same discard confirmation as the cancel button.
        confirmDiscard();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        StatusBarUtils.fillStatusBar(this, mFillStatusBarView);
        StatusBarUtils.setLightStatusBar(this, true);

        // The adapter must exist before the intent is handled, because that step adds grid items.
        initRecyclerView();
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }
        // Rebuilds an earlier post. The DynamicPublish fields are read the same way the publish
        // handler writes them: address holds the text, remark the post type, type the privacy
        // index, topic the place name and allowShare the quality flag.
        if (intent.hasExtra("illegalDynamic")) {
            illegalMode = true;
            DynamicPublish data = intent.getParcelableExtra("illegalDynamic");
            boolean showTitleIsPublishDynamic = false;
            qualityDynamic = data.isAllowShare();

            String contentText = data.getAddress();
            dynamicType = data.getRemark();
            privacyIndex = data.getType();
            latitude = data.getLatitude();
            longitude = data.getLongitude();
            locationAddress = data.getTopic();
            if (privacyIndex.equals("2")) {
                mTextPermission.setText("好友可见");
            } else if (privacyIndex.equals("3")) {
                mTextPermission.setText("仅自己可见");
            }

            mEditTextContent.setText(contentText);
            if ("3".equals(dynamicType)) {
                // A video post keeps its single video path as the first entry of the photo list.
                adapter.addItem(data.getPhotoList().get(0), 10);
            } else if ("2".equals(dynamicType)) {
                List<String> photoList = data.getPhotoList();
                for (int i = 0; i < photoList.size(); i++) {
                    String photoData = photoList.get(i);
                    adapter.addItem(photoData, 11);
                }
                // The add button comes back only below 9 pictures, matching the limit used
                // elsewhere.
                if (photoList.size() < 9) {
                    adapter.addItem(new Object(), 12);
                }
            } else if ("1".equals(dynamicType)) {
                showTitleIsPublishDynamic = true;

            }
            if ("1".equals(dynamicType)) {
                showTitleIsPublishDynamic = true;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditTextContent.getLayoutParams();
                layoutParams.height = DensityUtils.dpToPx(200);
            }
            updateTitleText(showTitleIsPublishDynamic);
            adapter.notifyDataSetChanged();
        } else {
            handleIncomingIntent(intent);
            // Only a fresh post fetches the current location; an edited post keeps its stored
            // coordinates and place name.
            requestCurrentLocation();
        }
        // While a finger is down or moving on the text box, the scroll view is told not to
        // intercept, so the box can scroll its own text. Lifting the finger releases that.
        // Returning false leaves the EditText's normal touch handling in place.
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Any press or drag on the scroll view hides the keyboard. Returning false lets the scroll
        // itself go on.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下或滑动时隐藏键盘
                        KeyboardHeightObserver.hideKeyboard(mEditTextContent);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        KeyboardHeightObserver.hideKeyboard(mEditTextContent);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // An empty grantResults means the request was cancelled; only an actual grant hides
            // the keyboard and fetches the current location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                KeyboardHeightObserver.hideKeyboard(mEditTextContent);
                requestCurrentLocation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed. On a press it hides the soft
        // keyboard for the focused view, if that view is still attached to a window.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view != null) {
                if (view.getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * The generated binding routes clicks on these four views here.
     */
    @OnClick({R.id.layout_location, R.id.layout_permission, R.id.text_cancel, R.id.text_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_location:
                requestLocationPermission();
                break;
            case R.id.layout_permission:
                KeyboardHeightObserver.hideKeyboard(mEditTextContent);
                // A privacy index that is not a number falls back to 1 for the privacy screen.
                int checkIndex = 1;
                try {
                    checkIndex = Integer.parseInt(privacyIndex);
                } catch (NumberFormatException e) {
                }
                DynamicPrivacyActivity.startForResult(this, 10012, checkIndex);


                break;
            case R.id.text_cancel:
                confirmDiscard();
                break;
            case R.id.text_publish:
                // A quality post must have media: type "2" needs a picture item, "3" needs a video
                // item, and "1" is always refused. Any other type passes this check.
                if (qualityDynamic) {
                    if (dynamicType.equals("2")) {
                        List dataList = adapter.getItemsOfType(11);
                        if (dataList.size() <= 0) {
                            SureDialog error = new SureDialog(DynamicPublishActivity.this);
                            error.showMessage("优质动态内容必须包含图片或视频");
                            return;
                        }
                    } else if (dynamicType.equals("3")) {
                        List dataList = adapter.getItemsOfType(10);
                        if (dataList.size() <= 0) {
                            SureDialog error = new SureDialog(DynamicPublishActivity.this);
                            error.showMessage("优质动态内容必须包含图片或视频");
                            return;
                        }
                    } else if (dynamicType.equals("1")) {
                        SureDialog error = new SureDialog(DynamicPublishActivity.this);
                        error.showMessage("优质动态内容必须包含图片或视频");
                        return;
                    }
                }
                // dynamicType stays "-1" only while no camera, album or delete action has changed
                // it, which means no media has been added yet.
                if (dynamicType.equals("-1")) {
                    SureDialog error = new SureDialog(DynamicPublishActivity.this);
                    error.showMessage("优质动态内容必须包含图片或视频");
                    return;
                } else {

                    DynamicPublish newDynamicEvent = new DynamicPublish();
                    // The trimmed text travels in the event's address field, which is where
                    // onCreate reads it back from when editing.
                    String addressString = mEditTextContent.getText().toString().trim();
                    newDynamicEvent.setAddress(addressString);
                    newDynamicEvent.setLatitude(latitude);
                    newDynamicEvent.setLongitude(longitude);
                    newDynamicEvent.setTopic(locationAddress);
                    newDynamicEvent.setRemark(dynamicType);
                    newDynamicEvent.setType(privacyIndex);

                    // Text and picture posts need at least some text or one picture. Every other
                    // type needs a video item, whose path is sent as the photo list.
                    if (dynamicType.equals("1") || dynamicType.equals("2")) {
                        List dataList = adapter.getItemsOfType(11);
                        if (dataList.size() <= 0 && TextUtils.isEmpty(addressString)) {
                            showToast("动态无内容");
                            return;
                        }
                        newDynamicEvent.setPhotoList(dataList);
                    } else {
                        List dataList = adapter.getItemsOfType(10);
                        if (dataList.size() <= 0) {
                            showToast("动态无内容");
                            return;
                        }
                        newDynamicEvent.setPhotoList(dataList);
                    }

                    newDynamicEvent.setAllowShare(qualityDynamic);

                    // Hands the post to EventBus subscribers, then closes this screen.
                    EventBus.getDefault().post(newDynamicEvent);
                    finish();
                }
                break;

        }

    }
}

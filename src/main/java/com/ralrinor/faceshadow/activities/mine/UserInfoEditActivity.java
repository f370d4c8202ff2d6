/*
 * Edits the signed-in user's profile. onCreate reads a UserDetailsInfo from the intent, keeps a
 * copy of its values, fills the form, and starts a worker thread that parses province.json into
 * picker lists. The avatar, the home-page background and a six-slot photo grid are chosen through
 * camera or album screens. Their request codes route each result back through onActivityResult,
 * which holds the new image as a pending Uri. On submit, the pending avatar and grid images are
 * compressed and uploaded to object storage, with one shared counter gating each phase; when it
 * reaches zero, saveProfile sends only the fields that differ from the copy.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.CommonKeyValueBean;
import com.ralrinor.faceshadow.activities.CommonKeyValueBeanList;
import com.ralrinor.faceshadow.activities.CommonListChooseActivity;
import com.ralrinor.faceshadow.bean.ProvinceJasonBean;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.home.publish.AlbumActivity;
import com.ralrinor.faceshadow.home.publish.CameraActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;
import com.ralrinor.faceshadow.user.info.UserBaseInfo;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.JsonUtils;
import app.util.KeyboardHeightObserver;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.ui.util.image.ImageCompressListener;
import app.ui.util.image.ImageCompressor;
import app.util.permission.PermissionRequester;
import app.event.UserInfoChangedEvent;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import shadow.transform.ImageLoader;
import app.camera.BaseMediaAlbumFragment;
import e.p.a.photoedit.PicGridAdapter;
import app.user.UserSession;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.yalantis.ucrop.UCrop;

public class UserInfoEditActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.image_view_user_icon)
    public ImageView mImageViewUserIcon;
    @BindView(R.id.edit_text_user_name)
    public EditText mEditTextUserName;
    @BindView(R.id.text_birthday)
    public TextView mTextBirthday;
    @BindView(R.id.text_view_place)
    public TextView mTextViewPlace;
    @BindView(R.id.edit_text_profession)
    public EditText mEditTextProfession;
    @BindView(R.id.image_view_home_page_bg)
    public ImageView mImageViewHomePageBg;
    @BindView(R.id.edit_text_individual_resume)
    public EditText mEditTextIndividualResume;
    @BindView(R.id.text_view_emotion)
    public TextView mTextViewEmotion;
    @BindView(R.id.text_view_labels)
    public TextView mTextViewLabels;
    @BindView(R.id.text_view_home_place)
    public TextView mTextViewHomePlace;
    public PicGridAdapter picAdapter;
    public ListDialog photoChooser;
    public ListDialog avatarChooser;
    public OssService ossService;
    /**
     * Province list parsed from province.json. cityNames and areaNames are filled alongside it, so
     * index i in all three lists belongs to the same province.
     */
    public ArrayList<ProvinceJasonBean> provinces = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Set only by handler message 2 once parsing has ended; the two place fields ignore taps until
     * it is true.
     */
    public boolean cityDataLoaded = false;
    /**
     * "1" makes saveProfile send every grid path as photo1 to photo6. It is set when a grid image
     * is deleted, or when any grid slot holds a new Uri at submit.
     */
    public String photoFlag = "0";
    /**
     * Code passed to the camera screen; the album screen gets this value minus one. So the avatar
     * uses 11 and 10, the background 13 and 12, and each grid slot its entry in requestCodes and
     * the code one below.
     */
    public int imageRequestCode = 1;
    /**
     * Grid slot that replacePhoto writes a newly picked image into; it is chosen when a grid item
     * is tapped.
     */
    public int photoIndex = 0;
    /**
     * Slot the user actually tapped, which the delete option removes; it can differ from
     * photoIndex when an earlier slot is empty.
     */
    public int clickedIndex = 0;
    /**
     * Picked images not yet uploaded, keyed by request code: 11 for the cropped avatar, 13 for the
     * background, and the odd grid codes 15 to 25 for grid photos from either source.
     */
    public HashMap<Integer, Uri> pendingUris = new HashMap<>();

    // UI控件更改后填入CHANGES
    public HashMap<String, String> changedFields = new HashMap<String, String>();

    /**
     * Camera request code for grid slots 0 to 5. Album picks for the same slot use the even code
     * one below, which onActivityResult turns back into the odd one.
     */
    public int requestCodes[] = {
            15, 17, 19, 21, 23, 25
    };

    /**
     * Starts as the stored avatar path and becomes the uploaded object key once the avatar upload
     * succeeds.
     */
    public String headImgUrl;
    /**
     * The original fields hold the values from the intent; hasUnsavedChanges and saveProfile
     * compare the trimmed form text against them.
     */
    public String originalResume;
    public String originalNickName;
    public String originalBirthday;
    public String originalPlace;
    public String originalEmotion;
    /**
     * Key of the chosen emotion entry. It is compared with originalEmotion instead of the label
     * shown on screen.
     */
    public String emotionKey;
    public int emotionPosition;
    public String originalProfession;
    public String originalHomePlace;
    public CommonKeyValueBeanList emotionList = new CommonKeyValueBeanList();
    /**
     * Last date chosen in the birthday picker, used to reopen the picker at that date.
     */
    public Date birthDate;
    /**
     * Passed to the album screen: true for avatar and grid picks, false for the background.
     */
    public boolean isIconPick = true;
    /**
     * On the exits that skip the server request, this decides whether RESULT_OK is set.
     */
    public boolean homeBgChanged = false;  // 背景图是否改变
    public UserDetailsInfo userDetails;

    /**
     * Compressed files waiting to be uploaded, keyed by the object key each one will be stored
     * under.
     */
    public HashMap<String, File> imageFiles = new HashMap<>();

    /**
     * Object key given to the compressed avatar; an upload success for this key is taken as the
     * new avatar.
     */
    public String pendingImageKey = "";
    /**
     * Grid storage paths gathered at submit: the current paths of untouched slots plus the keys of
     * new uploads, in the order their compressions finish.
     */
    public ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Maps each uploaded grid key to its slot index, so the upload callback can write the path
     * back into that slot.
     */
    public HashMap<String, Integer> uploadSlots = new HashMap<>();
    /**
     * Shared countdown used in two phases. It counts compressions first, then uploadImageFiles
     * resets it to the number of files and each upload success counts it down.
     */
    public int pendingUploadCount;

    /**
     * Runs on the thread that created the activity, so the parser thread reports here instead of
     * acting on the UI itself. Message 1 starts parsing, 2 marks the city data ready, 3 reports a
     * parse failure, and 4 reports a failed compression or upload and hides the loading view.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The stored thread keeps a repeated message 1 from starting a second parse.
                    if (uploadThread == null) {
                        //在线程中解析本地数据
                        uploadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadProvinceData();
                            }
                        });
                        uploadThread.start();
                    }
                    break;
                }
                case 2: {
                    cityDataLoaded = true;
                    break;
                }
                case 3: {
                    showToast("城市数据加载失败");
                    break;
                }
                case 4: {
                    hideLoading();
                    showToast("图片上传失败");
                    break;
                }
            }
        }
    };

    /**
     * Worker that runs loadProvinceData; it is non-null once parsing has started.
     */
    public Thread uploadThread;

    /**
     * Runs on the worker thread: reads the asset, parses it and flattens it into the nested name
     * lists the picker needs. Example: a province with city A (areas x and y) and city B (no
     * areas) adds [A, B] to cityNames and [[x, y], [""]] to areaNames. It ends with message 2 even
     * after a parse error, and then the lists hold only the provinces read before the error.
     */
    public final void loadProvinceData() {
        JsonUtils jsonUtils = new JsonUtils();
        String citys = jsonUtils.readAssetText(this, "province.json");
        ArrayList<ProvinceJasonBean> jsonBean = parseProvinces(citys);
        provinces = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNames.add(cityList);
            /**
             * 添加地区数据
             */
            areaNames.add(province_AreaList);
        }
        handler.sendEmptyMessage(2);
    }


    /**
     * With no userInfo extra, a toast is shown and finish is called, and the null check then stops
     * set-up before any field is read. Set-up order: copy the values, build the dialogs, create
     * the storage client, fill the form, and build the grid last, since its click handler uses the
     * dialogs built earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        Serializable serializableExtra = getIntent().getSerializableExtra("userInfo");
        if (serializableExtra == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }
        userDetails = (UserDetailsInfo) serializableExtra;
        if (userDetails == null) {
            return;
        }
        readUserFields();
        initChoosers();
        //====OSS
        initOss();
        bindUserInfo();
        initPhotoGrid();
    }

    /**
     * Copies the values that edits are measured against. emotionKey starts equal to
     * originalEmotion, so an untouched emotion counts as unchanged.
     */
    public final void readUserFields() {
        if (userDetails == null) {
            return;
        }
        headImgUrl = userDetails.getHeadImg();
        originalResume = userDetails.getIndividualResume();
        originalNickName = userDetails.getNickName();
        originalBirthday = userDetails.getBirthdate();
        originalPlace = userDetails.getLiveplace();
        originalEmotion = userDetails.getEmotion();
        emotionKey = originalEmotion;
        originalProfession = userDetails.getProfession();
        originalHomePlace = userDetails.getBirthplace();
        userDetails.getUserLabel();
    }

    /**
     * Builds two bottom lists. photoChooser offers camera or album; avatarChooser adds a delete
     * option for grid slots that already hold an image. Each option checks storage permission
     * first and opens the permission screen if it is missing. The picker that opens then uses the
     * imageRequestCode set by the tap that showed the list.
     */
    public final void initChoosers() {
        //==================相片功能
        photoChooser = new ListDialog(UserInfoEditActivity.this, new String[]{"拍照", "从手机相册选择"}, true);
        photoChooser.setTextListener((text) -> {
            if (text.equals("拍照")) {
                PermissionChecker.check(UserInfoEditActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            openCamera();
                        } else {
                            PermissionsActivity.startPermissionRequest(UserInfoEditActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            } else if (text.equals("从手机相册选择")) {
                PermissionChecker.check(UserInfoEditActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            openAlbum();
                        } else {
                            PermissionsActivity.startPermissionRequest(UserInfoEditActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            }
        });

        avatarChooser = new ListDialog(this, new String[]{"拍照", "从手机相册选择", "删除"});
        avatarChooser.setTextListener((text) -> {
            if (text.equals("拍照")) {
                PermissionChecker.check(UserInfoEditActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            openCamera();
                        } else {
                            PermissionsActivity.startPermissionRequest(UserInfoEditActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            } else if (text.equals("从手机相册选择")) {
                PermissionChecker.check(UserInfoEditActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            openAlbum();
                        } else {
                            PermissionsActivity.startPermissionRequest(UserInfoEditActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            } else if (text.equals("删除")) {
                // 删除业务
                pendingUris.remove(requestCodes[clickedIndex]);
                // Both the camera-code key and the key one below it are cleared for the clicked
                // slot.
                pendingUris.remove(requestCodes[clickedIndex] - 1);
                picAdapter.removeItem(clickedIndex);
                // A blank item is added back so the grid keeps six slots, and photoFlag makes
                // every slot path go out on save.
                picAdapter.addItem(new PicPath(), 0);
                picAdapter.notifyDataSetChanged();
                photoFlag = "1";
            }
        });
    }


    /**
     * Creates the storage client and requests its token at once, so uploads can start as soon as
     * submit reaches them. These callbacks drive the second phase of submitEdit: each success
     * counts down pendingUploadCount, and the one that reaches zero calls saveProfile.
     */
    public final void initOss() {
        ossService = new OssService();
        ossService.getOssSTSToken(this);
        ossService.setProgressCallBack(new OssService.ProgressCallBack() {

            @Override
            public void onProgressCallback(int percent) {
            }

            @Override
            public void onUploadSuccess(String path) {
                pendingUploadCount--;
                // Only the avatar's key matches pendingImageKey; its path is stored under headImg
                // with a leading slash.
                if (path.equals(pendingImageKey)) {
                    headImgUrl = path;
                    changedFields.put("headImg", "/" + headImgUrl);
                }
                // A grid item gets its new stored path, with a leading slash, at the slot recorded
                // for the uploaded key in uploadSlots.
                Integer slot = uploadSlots.get(path);
                if (slot != null) {
                    ((PicPath) picAdapter.getItem(slot)).setPicPath("/" + path);
                }
                if (pendingUploadCount == 0) {
                    saveProfile();
                }
            }

            @Override
            public void onUploadFailure(String path) {
                // A failure sends message 4, which hides the loading view. The count is not
                // reduced, so this submit does not reach saveProfile.
                handler.sendEmptyMessage(4);
            }
        });
    }


    /**
     * Fills the three-column grid with six items: the first carry the user's existing photo paths
     * and the rest are blank. A tap targets the first slot at or before the tapped one whose
     * isUsefulPath is false. Example: slots 0 and 1 filled, slot 2 empty, tap slot 4 gives
     * photoIndex 2 and code 19. Tapping filled slot 1 gives code 17 and opens the list with
     * delete.
     */
    public final void initPhotoGrid() {
        ArrayList<PicPath> stringList = new ArrayList<PicPath>();
        picAdapter = new PicGridAdapter(this, stringList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        initGridBase();
        int spaceSize = DensityUtils.dpToPx(UserInfoEditActivity.this, 2.0F);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceSize));
        //===作品数据
        mRecyclerView.setAdapter(picAdapter);
        List<String> photoList = userDetails.getPhotos();
        // Six slots are created whatever the photo count; photos past the sixth are not shown.
        int picCount = 6;
        for (int i = 0; i < picCount; i++) {
            PicPath picPath = new PicPath();
            if (i < photoList.size()) {
                picPath.setPicPath(photoList.get(i));
            }
            picAdapter.addItem(picPath, 0);
        }
        picAdapter.notifyDataSetChanged();
        picAdapter.setListener(new PicGridAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(int index, PicPath picPath) {
                isIconPick = true;
                clickedIndex = index;
                for (int i = 0; i <= index; i++) {
                    PicPath item = (PicPath) picAdapter.getItem(i);
                    if (!item.isUsefulPath()) {
                        imageRequestCode = requestCodes[i];
                        photoIndex = i;
                        break;
                    } else {
                        if (i == index) {
                            imageRequestCode = requestCodes[index];
                            photoIndex = index;
                        }
                    }
                }
                if (TextUtils.isEmpty(picPath.getPicPath()) && picPath.getPicUri() == null) {
                    photoChooser.show();
                } else {
                    avatarChooser.show();
                }
            }
        });
    }

    /**
     * Starts the photo grid from a clean base: decorations from an earlier set-up are removed, so
     * the spacing is added only once.
     */
    public final void initGridBase() {
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Fills the form from userDetails, then sends message 1 so the province data starts loading
     * after the view is set up. If the nickname is empty when the keyboard's done action is
     * pressed, the stored name is put back and the action is consumed.
     */
    public final void bindUserInfo() {
        StatusBarUtils.setLightStatusBar(this, true);
        mTextTitle.setText("编辑资料");
        if (userDetails == null) {
            return;
        }
        mEditTextUserName.setText(userDetails.getNickName());
        mEditTextUserName.setHint(userDetails.getNickName());
        mEditTextUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(v.getText())) {
                        showToast("昵称不能为空");
                        mEditTextUserName.setText(userDetails.getNickName());
                        return true;
                    }
                }
                return false;
            }
        });
        mEditTextUserName.clearFocus();
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getResize30Url(userDetails.getHeadImg()), mImageViewUserIcon, DensityUtils.dpToPx(5.0F), AvatarUtils.instance.getDefaultAvatarRes());
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getResize30Url(userDetails.getBgImg()), mImageViewHomePageBg, DensityUtils.dpToPx(5.0F), R.mipmap.icon_user_home_page_bg);
        mTextBirthday.setText(userDetails.getBirthdate());
        mTextViewPlace.setText(userDetails.getLiveplace());
        mEditTextProfession.setText(userDetails.getProfession());
        mEditTextProfession.clearFocus();

        mEditTextIndividualResume.setText(userDetails.getIndividualResume());
        mEditTextIndividualResume.clearFocus();
        // initEmotionList fills the choice list and also returns the label for the stored key, or
        // an empty string when no entry matches.
        mTextViewEmotion.setText(initEmotionList(userDetails.getEmotion()));
        mTextViewLabels.setText(userDetails.getUserLabel());
        mTextViewHomePlace.setText(userDetails.getBirthplace());
        handler.sendEmptyMessage(1);
    }

    /**
     * Converts each array element into a ProvinceJasonBean with Gson. On any error it prints the
     * stack trace, sends message 3 and returns the provinces read so far, so malformed text gives
     * an empty or partial list.
     */
    public ArrayList<ProvinceJasonBean> parseProvinces(String citys) {
        ArrayList<ProvinceJasonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(citys);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJasonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJasonBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return detail;
    }

    /**
     * The first opening starts at the stored birthdate, or at the current time when it is empty.
     * Later openings start at the last picked date, kept in birthDate.
     */
    public final void pickBirthday() {
        //时间选择器
        if (birthDate != null) {
            showBirthdayPicker(birthDate);
        } else {
            String birthdate = userDetails.getBirthdate();
            if (TextUtils.isEmpty(userDetails.getBirthdate())) {
                birthDate = new Date(System.currentTimeMillis());
            } else {
                birthDate = new Date(DateUtils.parseDate(birthdate));
            }
            showBirthdayPicker(birthDate);
        }
    }


    /**
     * Checks pending images first, then each trimmed text field against its copy, returning true
     * at the first difference. The nickname comes last: when it is empty, the method shows a toast
     * and returns false, so back navigation finishes without the dialog.
     */
    public final boolean hasUnsavedChanges() {
        int pendingCount = 0;
        for (int i = 0; i < picAdapter.getItemCount(); i++) {
            PicPath picPath = (PicPath) picAdapter.getItem(i);
            if (picPath.getPicUri() != null) {
                pendingCount++;
            }
        }
        // Key 11 holds the cropped avatar Uri stored by onActivityResult.
        if (pendingUris.get(11) != null) {
            pendingCount++;
        }

        if (pendingCount > 0) {
            return true;
        }

        if (!originalResume.equals(mEditTextIndividualResume.getText().toString().trim())) {
            return true;
        }

        if (!originalBirthday.equals(mTextBirthday.getText().toString().trim())) {
            return true;
        }
        if (!originalPlace.equals(mTextViewPlace.getText().toString().trim())) {
            return true;
        }
        if (!originalEmotion.equals(emotionKey)) {
            return true;
        }
        if (!originalProfession.equals(mEditTextProfession.getText().toString().trim())) {
            return true;
        }
        if (!originalHomePlace.equals(mTextViewHomePlace.getText().toString().trim())) {
            return true;
        }
        String nickName = mEditTextUserName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return false;
        }

        return !originalNickName.equals(nickName);
    }

    /**
     * The allowed range runs from 1 January, 100 years before the current year, to yesterday.
     * endDate is today minus one day, and startDate2 uses month 0, which Calendar treats as
     * January. Only year, month and day columns are shown. A pick is written as yyyy-MM-dd, the
     * text later compared with originalBirthday.
     */
    public final void showBirthdayPicker(Date date) {
        Calendar startDate = Calendar.getInstance();
        int currentYear = startDate.get(Calendar.YEAR);
        Calendar selectedDate = Calendar.getInstance();
        if (date != null) {
            selectedDate.setTime(date);
        }
        //起始日期
        Calendar endDate = Calendar.getInstance();
        Calendar startDate2 = Calendar.getInstance();
        startDate2.set(currentYear - 100, 0, 1);
        //结束日期
        endDate.add(Calendar.DAY_OF_MONTH, -1);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthDate = date;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mTextBirthday.setText(simpleDateFormat.format(date));
            }
        });
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setTitleText("选择时间");
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setTitleColor(Color.DKGRAY);
        pvTime.setSubmitColor(Color.BLACK);
        pvTime.setCancelColor(Color.GRAY);
        pvTime.setContentTextSize(16);
        pvTime.setTitleSize(16);
        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(false);
        pvTime.setLineSpacingMultiplier(2.3f);
        pvTime.setTitleBgColor(0xffffffff);
        pvTime.setBgColor(0xffffffff);
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate2, endDate);
        pvTime.setLabel("年", "月", "日", "时", "分", "秒");
        pvTime.isCenterLabel(false);
        pvTime.isDialog(false);
        pvTime.build().show();
    }

    /**
     * Shows a two-level province and city picker over the lists built by loadProvinceData; ishome
     * picks the home-place or the live-place field for the result. The text is the province name,
     * a space and the city. A city named 其他 gives only the province: picking 其他 under province P
     * writes P.
     */
    public final void showCityPicker(boolean ishome) {
        //条件选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = null;
                String s = cityNames.get(option1).get(option2);
                if ("其他".equals(s)) {
                    tx = provinces.get(option1).getPickerViewText();
                } else {
                    tx = provinces.get(option1).getPickerViewText() + " " + s;
                }
                if (ishome) {
                    mTextViewHomePlace.setText(tx);
                } else {
                    mTextViewPlace.setText(tx);
                }
            }

        });
        pvOptions.setTitleText("城市选择");
        pvOptions.setCancelText("取消");
        pvOptions.setSubmitText("确定");
        pvOptions.setTitleColor(Color.DKGRAY);
        pvOptions.setSubmitColor(Color.BLACK);
        pvOptions.setCancelColor(Color.GRAY);
        pvOptions.setContentTextSize(16);
        pvOptions.setTitleSize(16);
        pvOptions.setOutSideCancelable(true);
        pvOptions.setLineSpacingMultiplier(2.3f);
        pvOptions.setTitleBgColor(0xffffffff);
        pvOptions.setBgColor(0xffffffff);
        OptionsPickerView pw = pvOptions.build();
        pw.setPicker(provinces, cityNames);
        pw.show();
    }

    /**
     * Phase one of saving. It counts grid slots holding a new Uri plus the pending avatar, and
     * saves at once when there are none. Otherwise each image is compressed to a max size of 800;
     * each success stores the file under a new object key and counts down, and the last one hands
     * all files to uploadImageFiles. Example: avatar plus two new grid photos gives a count of 3,
     * and three compressions bring it to 0.
     */
    public final void submitEdit() {
        pendingUploadCount = 0;
        for (int i = 0; i < picAdapter.getItemCount(); i++) {
            PicPath picPath = (PicPath) picAdapter.getItem(i);
            if (picPath.getPicUri() != null) {
                pendingUploadCount++;
            }
        }
        // Any new grid image means all six paths are sent, since slot contents change.
        if (pendingUploadCount > 0) {
            photoFlag = "1";
        }
        Uri headUri = pendingUris.get(11);
        if (headUri != null) {
            pendingUploadCount++;
        }

        if (pendingUploadCount == 0) {
            showLoading();
            saveProfile();
            return;
        }
        // These collections are rebuilt on each submit, so keys from an earlier attempt are
        // dropped.
        imageFiles.clear();
        uploadedKeys.clear();
        uploadSlots.clear();
        showLoading();
        if (headUri != null) {
            //图片压缩
            ImageCompressor.Builder builder = ImageCompressor.with(UserInfoEditActivity.this);
            builder.load(headUri);
            builder.setMaxSize(800);
            builder.setListener(new ImageCompressListener() {
                @Override
                public void onStart() {
                    // 开始，可以用来显示dialog
                }

                @Override
                public void onSuccess(File result) {
                    pendingUploadCount--;
                    // The avatar's key is kept so the upload callback can tell it apart from grid
                    // keys.
                    pendingImageKey = OssService.getImageObjectKey();
                    imageFiles.put(pendingImageKey, result);
                    if (pendingUploadCount == 0) {
                        uploadImageFiles(imageFiles);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 失败
                    handler.sendEmptyMessage(4);
                }
            });
            builder.compress();
        }

        // Slots with no new Uri keep their current path in uploadedKeys. Only slots with a Uri are
        // compressed, and each captures its index as slot for uploadSlots.
        for (int i = 0; i < picAdapter.getItemCount(); i++) {
            PicPath picPath = (PicPath) picAdapter.getItem(i);
            Uri picUri = picPath.getPicUri();
            if (picUri == null) {
                if (!TextUtils.isEmpty(picPath.getPicPath())) {
                    uploadedKeys.add(picPath.getPicPath());
                }
                continue;
            }
            final int slot = i;
            ImageCompressor.Builder builder = ImageCompressor.with(UserInfoEditActivity.this);
            builder.load(picUri);
            builder.setMaxSize(800);
            builder.setListener(new ImageCompressListener() {

                @Override
                public void onStart() {
                    // 开始，可以用来显示dialog
                }

                @Override
                public void onSuccess(File result) {
                    pendingUploadCount--;
                    String key = OssService.getImageObjectKey();
                    uploadedKeys.add(key);
                    uploadSlots.put(key, slot);
                    imageFiles.put(key, result);
                    if (pendingUploadCount == 0) {
                        uploadImageFiles(imageFiles);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 失败
                    handler.sendEmptyMessage(4);
                }
            });
            builder.compress();
        }
    }

    /**
     * Phase two: resets the shared count to the number of files and starts one asynchronous upload
     * per entry. The storage callbacks in initOss count down and call saveProfile at zero.
     */
    public final void uploadImageFiles(HashMap<String, File> imageFiles) {
        pendingUploadCount = imageFiles.size();
        Iterator<Map.Entry<String, File>> it = imageFiles.entrySet().iterator();
        imageFiles.entrySet().iterator();
        while (pendingUploadCount >= 0 && it.hasNext()) {
            Map.Entry<String, File> abc = it.next();
            ossService.asyncPutImage(abc.getKey(), abc.getValue().getAbsolutePath());
        }
    }

    /**
     * Last step of saving. An empty nickname is rejected and the stored one put back. Each trimmed
     * field that differs from its copy goes into changedFields under the server field name.
     * changedFields is a field, so the headImg written by the upload callback is sent too. With
     * nothing changed, the activity finishes, setting RESULT_OK only if the background changed;
     * otherwise improveInfo sends the map.
     */
    public final void saveProfile() {
        String nickName = mEditTextUserName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            mEditTextUserName.setText(userDetails.getNickName());
            hideLoading();
            return;
        }
        if (!originalResume.equals(mEditTextIndividualResume.getText().toString().trim())) {
            changedFields.put("individualResume", mEditTextIndividualResume.getText().toString().trim());
        }
        if (!originalNickName.equals(nickName)) {
            changedFields.put("nickName", mEditTextUserName.getText().toString().trim());
        }
        if (!originalBirthday.equals(mTextBirthday.getText().toString().trim())) {
            changedFields.put("birthdate", mTextBirthday.getText().toString().trim());
        }
        if (!originalPlace.equals(mTextViewPlace.getText().toString().trim())) {
            changedFields.put("liveplace", mTextViewPlace.getText().toString().trim());
        }
        if (!originalEmotion.equals(emotionKey)) {
            changedFields.put("emotion", emotionKey);
        }
        if (!originalProfession.equals(mEditTextProfession.getText().toString().trim())) {
            changedFields.put("profession", mEditTextProfession.getText().toString().trim());
        }
        if (!originalHomePlace.equals(mTextViewHomePlace.getText().toString().trim())) {
            changedFields.put("birthplace", mTextViewHomePlace.getText().toString().trim());
        }
        // Slot i is sent as photo(i+1), so slot 0 becomes photo1; each slot sends whatever path it
        // holds.
        if (photoFlag.equals("1")) {
            for (int i = 0; i < picAdapter.getItemCount(); i++) {
                PicPath picPath = (PicPath) picAdapter.getItem(i);
                changedFields.put("photo" + (i + 1), picPath.getPicPath());
            }
        }
        if (changedFields.size() > 0) {
            improveInfo(UserSession.getUserId(), "9", "0", photoFlag, changedFields);
        } else {
            hideLoading();
            if (homeBgChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Place pickers respond only once the city data is ready. Avatar and background taps set
     * imageRequestCode to 11 or 13 before showing photoChooser, which then opens camera code 11 or
     * 13, or album code 10 or 12. Emotion and labels open list screens for request codes 100 and
     * 102.
     */
    @OnClick({R.id.image_back, R.id.text_view_place, R.id.image_view_home_page_bg, R.id.text_view_emotion,
            R.id.text_view_labels, R.id.image_view_user_icon, R.id.layout_user_name, R.id.text_birthday, R.id.text_submit, R.id.text_view_home_place,
            2131297636})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_view_home_place: {
                if (cityDataLoaded)
                    showCityPicker(true);
                break;
            }

            case R.id.text_view_labels: {
                Intent intent = new Intent(UserInfoEditActivity.this, UserTagsActivity.class);
                intent.putExtra("userLabel", userDetails.getUserLabel());
                startActivityForResult(intent, 102);
                break;
            }
            case R.id.text_view_place:
                if (cityDataLoaded)
                    showCityPicker(false);
                break;
            case R.id.image_view_user_icon: {
                isIconPick = true;
                imageRequestCode = 11;
                photoChooser.show();
                break;
            }
            case R.id.image_view_home_page_bg: {
                isIconPick = false;
                imageRequestCode = 13;
                photoChooser.show();

                break;
            }
            case R.id.text_birthday: {
                pickBirthday();
                break;
            }
            case R.id.text_view_emotion: {
                CommonListChooseActivity.startForResult(this, 100, emotionList);
                break;
            }
            case R.id.layout_user_name: {
                KeyboardHeightObserver.showKeyboard(mEditTextUserName);
                break;
            }
            case R.id.text_submit: {
                submitEdit();
                break;
            }
        }
    }

    /**
     * With unsaved changes, a dialog offers 放弃, which finishes without saving, and 保存, which runs
     * the same submit path as the submit button. Without changes it finishes directly. On the
     * paths that finish here, RESULT_OK is set only if the background image changed.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.showMessageCancelable("有未保存的修改", false);
            confirmDialog.getSureButton().setText("放弃");
            confirmDialog.getCancelButton().setText("保存");
            confirmDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeBgChanged) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    submitEdit();
                }
            });
        } else {
            if (homeBgChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }


    /**
     * Handles results in two groups. The crop, emotion, background preview and labels cases match
     * on request code and their own result codes. The last three return early. Image picks go on
     * only with result code 20000 or 20003 and non-null data. Codes 10 and 11 send the avatar to
     * cropping; 12 and 13 store the background under key 13 and open the preview. Even codes 14 to
     * 24 store the album pick under the next odd code, and odd codes 15 to 25 store the camera
     * shot under its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 头像裁剪的情况
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                final Uri croppedFileUri = UCrop.getOutput(data);
                mImageViewUserIcon.setImageURI(croppedFileUri);
                // Key 11 marks the avatar as pending, so submitEdit compresses and uploads it.
                pendingUris.put(11, croppedFileUri);

            }
            //裁剪出错
            else if (resultCode == 96) {
                UCrop.getError(data);
            }
        }
        if (requestCode == 100 && resultCode == 1001) {
            // position is the chosen row; the list keeps it so that reopening shows the same
            // check.
            int position = data.getIntExtra("position", 0);
            CommonKeyValueBean commonKeyValueBean = (CommonKeyValueBean) data.getSerializableExtra("CommonKeyValueBean");
            mTextViewEmotion.setText(commonKeyValueBean.getValue());
            emotionKey = commonKeyValueBean.getKey();
            emotionPosition = position;
            emotionList.setCheckPosition(position);
            return;
        }
        // 照片更换情况
        else if (requestCode == 101 && resultCode == 1002) {
            Uri backgroundUri = data.getData();
            mImageViewHomePageBg.setImageURI(backgroundUri);
            homeBgChanged = true;
            return;
        }
        // 标签更改情况
        else if (requestCode == 102 && resultCode == 1003) {
            String userLabel = data.getStringExtra("userLabel");
            userDetails.setUserLabel(userLabel);
            mTextViewLabels.setText(userLabel);
            // RESULT_OK is set right away, so the caller learns of the label change even if the
            // profile save is later abandoned.
            setResult(Activity.RESULT_OK);
            return;
        }
        if ((resultCode != 20003 && resultCode != 20000)) {
            return;
        }
        if (data == null) {
            return;
        }
        // 相册、照相返回图片 包括背景图和头像图
        if (requestCode == 10) {
            final String imagePath = getPickedPath(data);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            Uri sourceUri = Uri.parse("file://" + imagePath);
            this.initCrop(sourceUri);
        } else if (requestCode == 11) {
            // 照相获取图片
            final String imagePath = data.getStringExtra("path");
            Uri sourceUri = Uri.parse("file://" + imagePath);
            this.initCrop(sourceUri);
        } else if (requestCode == 12) {
            // 从相册选背景图
            final String imagePath = getPickedPath(data);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            Uri backgroundUri = Uri.parse("file://" + imagePath);
            pendingUris.put(13, backgroundUri);
            Intent intent = new Intent(this, UserHomePageBgPreviewActivity.class);
            intent.setData(backgroundUri);
            startActivityForResult(intent, 101);
        } else if (requestCode == 13) {
            // 通过照相选背景图
            final String imagePath = data.getStringExtra("path");
            Uri backgroundUri = Uri.parse("file://" + imagePath);
            pendingUris.put(13, backgroundUri);
            Intent intent = new Intent(this, UserHomePageBgPreviewActivity.class);
            intent.setData(Uri.parse("file://" + imagePath));
            startActivityForResult(intent, 101);
        } else if (requestCode == 14 || requestCode == 16 || requestCode == 18 || requestCode == 20 || requestCode == 22 || requestCode == 24) {
            // 从相册选作品图
            final String imagePath = this.getPickedPath(data);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            Uri destinationUri = Uri.parse("file://" + imagePath);
            // The even album code plus one gives the slot's camera code, so both sources share one
            // key per slot; album code 18 is stored under 19, slot 2.
            pendingUris.put(requestCode + 1, destinationUri);
            replacePhoto(destinationUri);
        } else if (requestCode == 15 || requestCode == 17 || requestCode == 19 || requestCode == 21 || requestCode == 23 || requestCode == 25) {
            // 通过照相选作品图
            final String imagePath = data.getStringExtra("path");
            Uri destinationUri = Uri.parse("file://" + imagePath);
            pendingUris.put(requestCode, destinationUri);
            replacePhoto(destinationUri);
        }
    }

    /**
     * Puts the picked image into the slot chosen on the grid tap, photoIndex. The Uri set here is
     * what marks the slot as pending for submitEdit and hasUnsavedChanges.
     */
    public final void replacePhoto(Uri desinationUri) {
        PicPath item = (PicPath) picAdapter.getItem(photoIndex);
        item.setPicUri(desinationUri);
        item.setUseUri(true);
        picAdapter.setItem(photoIndex, item);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the path of the first entry in the picList extra, or null when the list is missing
     * or empty; callers treat null as a cancelled pick.
     */
    public final String getPickedPath(Intent data) {
        ArrayList<AlbumData> albumDataList = data.getParcelableArrayListExtra("picList");
        if (albumDataList != null && albumDataList.size() > 0) {
            AlbumData albumData = albumDataList.get(0);
            return albumData.path;
        }
        return null;
    }

    /**
     * 网络请求
     */
    public final void improveInfo(String userId, String sourcePlat, String changeStd, String photoFlag, HashMap<String, String> changedFields) {
        changedFields.put("photoFlag", photoFlag);
        Network.getFaceShadowApi().improveInfo(userId, sourcePlat, changeStd, changedFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<UserBaseInfo>>(this) {

                    @Override
                    public void onFailed() {
                        hideLoading();
                        showToast("编辑个人资料失败");
                    }

                    @Override
                    public void onSuccess(HttpResult<UserBaseInfo> httpResult) {
                        hideLoading();
                        if (httpResult.isSuccess()) {
                            String headImg = changedFields.get("headImg");
                            if (!TextUtils.isEmpty(headImg)) {
                                UserSession.setHeadImg(headImg);
                            }
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showToast(httpResult.getErrMsg());
                        }
                    }
                });
    }

    /**
     * Sends the picked image to a square crop with a result of at most 1000 by 1000 pixels. The
     * output goes to the app cache under a second-precision timestamp name; a pick at 14:05:09
     * gives a name ending in _140509.jpeg. The crop result comes back through onActivityResult.
     */
    public final void initCrop(Uri source) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timestamp = System.currentTimeMillis();
        String dateString = formatter.format(new Date(timestamp));
        final File cacheDir = getCacheDir();
        String cacheDirInfo = "initCrop:  cacheDir---" + cacheDir.toString();
        Uri destinationUri = Uri.fromFile(new File(cacheDir, dateString + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setHideBottomControls(true);
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        options.setMaxScaleMultiplier(5.0f);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop uCrop = UCrop.of(source, destinationUri);
        uCrop.withAspectRatio(1.0f, 1.0f);
        uCrop.withMaxResultSize(1000, 1000);
        uCrop.withOptions(options);
        uCrop.start(this);

    }

    /**
     * Appends the twelve key and label pairs, then scans them for emotionKey. A match sets the
     * checked row and emotionPosition and returns its label; key "3" returns 恋爱中 at position 2. An
     * unknown key returns an empty string and sets no check. It is called only from bindUserInfo,
     * so the entries are appended once.
     */
    public final String initEmotionList(String emotionKey) {
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("1", "保密"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("2", "单身"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("3", "恋爱中"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("4", "恋爱中，但保留交友空间"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("5", "多人恋爱中，比较复杂"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("6", "已订婚"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("7", "已婚"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("8", "有同居伴侣"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("9", "分居"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("10", "离异"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("11", "同性"));
        emotionList.addCommoKeyValueBean(new CommonKeyValueBean("12", "丧偶"));
        emotionList.setTitle("感情状况");
        List<CommonKeyValueBean> beanList = emotionList.getBeanList();
        String emotion = "";
        for (int i = 0; i < beanList.size(); i++) {
            if (emotionKey.equals(beanList.get(i).getKey())) {
                emotion = beanList.get(i).getValue();
                emotionPosition = i;
                emotionList.setCheckPosition(i);
            }
        }
        return emotion;
    }

    /**
     * Asks for camera and microphone permission and, if granted, opens the camera with
     * imageRequestCode. The result therefore arrives under the odd code set by the last tap.
     */
    public final void openCamera() {
        new PermissionRequester(UserInfoEditActivity.this).request(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        CameraActivity.startCamera(UserInfoEditActivity.this, true, imageRequestCode);
                    } else {
                        showToast("拒绝权限后无法使用该功能");
                    }
                });
    }

    /**
     * Opens the single-image album with imageRequestCode minus one, the even code onActivityResult
     * expects for album picks.
     */
    public final void openAlbum() {
        AlbumActivity.launch(UserInfoEditActivity.this, 1, BaseMediaAlbumFragment.MediaType.PIC, isIconPick, false, imageRequestCode - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives each grid item space pixels on the left and right and twice that below, so
     * neighbouring items end up 2 × space apart both across and down.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = space;

            outRect.right = space;

            outRect.bottom = 2 * space;

        }

    }

}

/*
 * Full-screen viewer on BasePicPreviewActivity that feeds it URLs or resource ids and a start
 * index from the launch intent. In type 0, an item action offers only saving. Other types show a
 * bottom sheet shaped by isOwner and isCover. Camera or album picks return through
 * onActivityResult to a UCrop step. The cropped file is then compressed, uploaded to OSS, and its
 * path sent to the server. On success a PicChangeEvent is posted and the screen closes.
 */
package com.ralrinor.faceshadow.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;

import app.config.AppConfig;
import app.event.PicChangeEvent;
import app.event.MovieRoomBannedEvent;
import app.ui.dialog2.BottomSheetListDialog;
import app.ui.dialog2.ListDialog;
import app.ui.util.image.ImageCompressListener;
import app.ui.util.image.ImageCompressor;
import app.user.UserSession;
import com.cjt2325.cameralibrary.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import com.yalantis.ucrop.UCrop;

public class PreviewPicActivity extends BasePicPreviewActivity {

    /**
     * Filled in onCreate only when the intent's list is non-null and non-empty; the base class
     * gets it from getPathList.
     */
    public ArrayList<String> picUrls = new ArrayList<>();//图片地址列表
    /**
     * Filled only in type 1 when no URL list was passed; the base class gets it from getIdList.
     */
    public ArrayList<Integer> picRes = new ArrayList<>();//图片资源列表
    public int picIndex;//图片开始浏览位置
    /**
     * onCreate overwrites the empty default with the extra, which is null when launch got no tag;
     * SavePermissionCallback saves nothing when it is null or empty.
     */
    public String markTagName = "";
    /**
     * Static and non-final; getCameraRequestCode and getAlbumRequestCode return these, and
     * onActivityResult compares results against them.
     */
    public static int CAMERA_REQUEST_CODE = 0x3F2;
    public static int ALBUM_REQUEST_CODE = 0x3F3;
    /**
     * onItemAction sends any value other than 0 to the bottom sheet, but onCreate reads isOwner,
     * isCover and picRes only for exactly 1.
     */
    public int type = 0;// 0 默认 1:自定义选项功能
    public boolean isOwner = true;// 是否是所有者

    /**
     * Chooses the crop shape and title, the upload field (bgImg or headImg), the PicChangeEvent
     * value and the default drawable used when saving.
     */
    public boolean isCover = false;//是不是封面 大厅背景或封面


    /**
     * Opens the viewer in type 0 with no picRes extra; a null tag leaves the markTagName extra
     * unset.
     */
    public static void launch(Activity activity, ArrayList<String> imageUrl, int startedPosition, String markTagName) {
        Intent intent = new Intent(activity, PreviewPicActivity.class);
        intent.putStringArrayListExtra("picUrlList", imageUrl);
        intent.putExtra("picIndex", startedPosition);
        if (markTagName != null) {
            intent.putExtra("markTagName", markTagName);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_and_scale_enter, 0);
    }

    /**
     * Opens the viewer in type 1. The exitAnim extra is copied into exitAnimRes by onCreate,
     * replacing the scale exit used by launch.
     */
    public static void launchWithOptions(Activity activity,
                                         ArrayList<String> imageUrl,
                                         ArrayList<Integer> imageRes,
                                         int startedPosition, int type, boolean isOwner, boolean isCover) {
        Intent intent = new Intent(activity, PreviewPicActivity.class);
        intent.putStringArrayListExtra("picUrlList", imageUrl);
        intent.putIntegerArrayListExtra("picRes", imageRes);
        intent.putExtra("picIndex", startedPosition);
        intent.putExtra("type", type);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("isCover", isCover);
        intent.putExtra("exitAnim", R.anim.alpha_and_bottom_exit);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_and_bottom_enter, 0);
    }


    @Override
    public int getStartIndex() {
        return picIndex;
    }

    @Override
    public List<String> getPathList() {
        return picUrls;
    }

    @Override
    public List<Integer> getIdList() {
        return picRes;
    }

    @Override
    public void onPreviewTapped() {
        finish();
    }

    @Override
    public void onItemAction(int position, String url) {
        // optionType is 0 for a non-owner, 1 for an owner's ordinary image and 2 for an owner's
        // cover. The rows getPhotoOptions returns for it fill the sheet, and OptionClickListener
        // handles the pick.
        if (type == 0) {
            String[] items = {"保存图片"};
            showSelectDialog(items, url);
        } else {
            int optionType = 0;
            if (isOwner) {
                if (isCover) {
                    optionType = 2;
                } else {
                    optionType = 1;
                }
            }
            BottomSheetListDialog bottomSelectDialog = new BottomSheetListDialog();
            bottomSelectDialog.setDatas(AppConfig.INSTANCE.getPhotoOptions(optionType));
            bottomSelectDialog.setListener(new OptionClickListener(PreviewPicActivity.this,url));
            bottomSelectDialog.show(getSupportFragmentManager(), "option");
        }

    }

    /**
     * Static accessors used by the permission callbacks to reach state and methods of a given
     * activity.
     */
    public static boolean isCover(PreviewPicActivity activity) {
        return activity.isCover;
    }

    public static void saveBitmap(PreviewPicActivity activity, Bitmap bitmap) {
        activity.saveBitmapToGallery(bitmap);
    }

    public static String getMarkTagName(PreviewPicActivity activity) {
        return activity.markTagName;
    }

    /**
     * The listener keeps the url so that a later permission result can still save this image.
     */
    public final void showSelectDialog(String[] items, String url) {
        ListDialog dialog = new ListDialog(this, items, true);
        dialog.setTextListener(new DialogItemListener(PreviewPicActivity.this, url));
        dialog.show();
    }

    //剪切图片
    @SuppressLint("WrongConstant")
    public final void cropImage(String url) {

        Uri sourceUri = Uri.parse("file://" + url);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // The output file in the cache directory is named from the current time to the second, in
        // the yyyyMMdd_HHmmss pattern.
        String filename = sdf.format(new Date(now));

        File tempFile = getCacheDir();
        Uri destUri = Uri.fromFile(new File(tempFile, filename +
                ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setHideBottomControls(true);
        // A cover gets a visible rectangular frame; anything else gets a circular dimmed mask
        // without a frame.
        options.setCircleDimmedLayer(!isCover);
        options.setShowCropFrame(isCover);
        options.setMaxScaleMultiplier(5);
        options.setAspectRatioOptions(0);
        options.setImageToCropBoundsAnimDuration(666);
        options.setCropGridColumnCount(0);
        options.setToolbarTitle(isCover ? "裁剪封面" : "裁剪头像");
        options.setCropGridRowCount(0);
        UCrop crop = UCrop.of(sourceUri, destUri);
        // The aspect ratio is 16:9 for a cover and 1:1 otherwise, and the output is capped at 1000
        // by 1000 pixels. The result returns under 1009, which onActivityResult checks.
        crop.withAspectRatio(isCover ? 16 : 1, isCover ? 9 : 1);
        crop.withMaxResultSize(1000, 1000);
        crop.withOptions(options);
        crop.start(this, 1009);
    }

    public final void uploadImage(Uri resultUri) {
        // The OSS callbacks are set up first. Compression then runs, and only its output file is
        // uploaded. The failure callbacks written here hide the loading view.
        showLoading();

        // Captured by the upload callback, which puts in a single entry keyed by the field name
        // for this image.
        HashMap<String, String> map = new HashMap<>();
        OssService ossService = new OssService();
        ossService.getOssSTSToken(this);
        ossService.setProgressCallBack(new OssService.ProgressCallBack() {

            @Override
            public void onProgressCallback(int currentSize) {
            }

            @Override
            public void onUploadSuccess(String keyName) {
                // A slash is prefixed to the key, so key abc.jpg becomes /abc.jpg. The server, the
                // stored user and the event all receive this path.
                String mHeadImg = "/" + keyName;
                LogUtil.i("keyname===" + keyName + "====mHeadImg==" + mHeadImg);
                // The field name is headImg, or bgImg when the image is a cover.
                String api = "headImg";
                if (isCover(PreviewPicActivity.this)) {
                    api = "bgImg";
                }
                map.put(api, mHeadImg);
                Network.getFaceShadowApi()
                        .modifyScreenInfo(UserSession.getToken(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult<Boolean>>() {
                            @Override
                            public void onErrorNeedDealWith(ExceptionReason exceptionReason, int code, String errorMsg) {
                                super.onErrorNeedDealWith(exceptionReason, code, errorMsg);
                                // Beyond the base handling, a banned result also posts
                                // MovieRoomBannedEvent.
                                if (exceptionReason == ExceptionReason.MOVIE_ROOM_BANNED) {
                                    EventBus.getDefault().post(new MovieRoomBannedEvent());
                                }
                            }

                            @Override
                            public void onFailed() {
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(HttpResult<Boolean> result) {
                                hideLoading();
                                // Only a non-cover upload changes the cached user's head image and
                                // saves the user back to the session.
                                if (!isCover(PreviewPicActivity.this)) {
                                    User user = UserSession.getUser();
                                    user.setVideoHallHeadimg(mHeadImg);
                                    UserSession.saveUser(user);
                                }


                                // The event carries 0 for a cover and 1 otherwise, and the viewer
                                // then closes.
                                EventBus.getDefault().post(new PicChangeEvent(isCover(PreviewPicActivity.this) ? 0 : 1, mHeadImg));
                                finish();
                            }
                        });

            }

            @Override
            public void onUploadFailure(String key) {
                hideLoading();
            }
        });

        ImageCompressor.Builder builder = ImageCompressor.with(this);

        builder.load(resultUri);
        builder.setMaxSize(800);
        builder.setListener(new ImageCompressListener() {
            @Override
            public void onSuccess(File file) {
                // Each compressed file gets a new object key from OssService. The put is
                // asynchronous, and its outcome arrives in onUploadSuccess or onUploadFailure
                // above.
                String objectKey = OssService.getImageObjectKey();
                ossService.asyncPutImage(objectKey, file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showToast("图片上传失败");
            }

            @Override
            public void onStart() {

            }
        });
        // Nothing is uploaded until this compression calls onSuccess; onError ends the flow with a
        // toast.
        builder.compress();
    }

    public final void saveBitmapToGallery(Bitmap bitmap) {
        // The JPEG goes to the external storage root at quality 100, named by the time to the
        // second, for example 20240101093005.JPEG for that moment.
        String folder = Environment.getExternalStorageDirectory().toString();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = simpleDateFormat.format(date);
        String fileName = String.format("%s.JPEG", dateString);
        File file = new File(folder, fileName);
        try {
            OutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // The media scanner broadcast asks the system to index the new file so that galleries
            // can list it. Any exception before or during it ends in the failure toast.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            showToast("图片保存成功");
        } catch (Exception e) {
            showToast("图片保存失败");
        }

    }

    /**
     * Drawable 转 Bitmap
     *
     * @param mDefaultDrawable
     */
    public static final Bitmap drawableToBitmap(Drawable mDefaultDrawable) {
        // The bitmap takes the drawable's intrinsic size. It uses ARGB_8888 unless the drawable
        // reports itself opaque, in which case RGB_565 uses half the bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(
                mDefaultDrawable.getIntrinsicWidth(),
                mDefaultDrawable.getIntrinsicHeight(),
                mDefaultDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set because a drawable paints only inside its bounds, so without this the
        // bitmap could stay blank.
        mDefaultDrawable.setBounds(0, 0, mDefaultDrawable.getIntrinsicWidth(), mDefaultDrawable.getIntrinsicHeight());
        mDefaultDrawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A type 0 viewer never offers the camera, album or crop, so every result is ignored here.
        if (type == 0) {
            return;
        }
        // Camera results carry the file path in the path extra. resultCode is not checked, and an
        // empty path ends the flow.
        if (requestCode == getCameraRequestCode()) {
            if (data != null) {
                String mediaPath = data.getStringExtra("path");
                if (TextUtils.isEmpty(mediaPath)) {
                    return;
                }
                cropImage(mediaPath);
            }
        } else if (requestCode == getAlbumRequestCode()) {
            if (data != null) {
                // Album results carry an AlbumData parcelable under the mediaPath key; its path is
                // cropped just like a camera file.
                AlbumData albumData = data.getParcelableExtra("mediaPath");
                String mediaPath = albumData.path;
                if (TextUtils.isEmpty(mediaPath)) {
                    return;
                }
                cropImage(mediaPath);
            }
        } else if (requestCode == 1009 && resultCode == RESULT_OK) {
            if (data == null) return;
            Uri resultUri = UCrop.getOutput(data);
            uploadImage(resultUri);
        }
    }


    /**
     * In type 1 it is shown with a listener that closes the viewer; in every other type it is
     * hidden.
     */
    public ImageView mCloseButton;


    public static int getAlbumRequestCode() {
        return ALBUM_REQUEST_CODE;
    }

    public static int getCameraRequestCode() {
        return CAMERA_REQUEST_CODE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pic);
        mCloseButton = findViewById(R.id.close);

        Intent intent = getIntent();
        ArrayList<String> imageUrl = intent.getStringArrayListExtra("picUrlList");
        picIndex = intent.getIntExtra("picIndex", 0);
        markTagName = intent.getStringExtra("markTagName");
        type = intent.getIntExtra("type", 0);
        // The exit animation defaults to the scale exit when the extra is absent, as it is for
        // launch.
        exitAnimRes = intent.getIntExtra("exitAnim", R.anim.alpha_and_scale_exit);
        if (type == 1) {

            isOwner = intent.getBooleanExtra("isOwner", true);
            isCover = intent.getBooleanExtra("isCover", false);
            // When both lists are passed in type 1, only the URLs are kept and picRes stays empty.
            if (imageUrl == null) {
                ArrayList<Integer> imageIndex = intent.getIntegerArrayListExtra("picRes");
                picRes.addAll(imageIndex);
            }

        }
        // A null or empty URL list leaves picUrls empty, so only picRes, if filled, supplies
        // images.
        if (imageUrl != null && imageUrl.size() > 0) {
            picUrls.addAll(imageUrl);
        }

        initViews();

        // Type 1 hides the base class's index counter and shows the close button instead.
        if (type == 1) {
            indexText.setVisibility(View.GONE);
            mCloseButton.setVisibility(View.VISIBLE);
            mCloseButton.setOnClickListener(v -> finish());
        } else {
            mCloseButton.setVisibility(View.GONE);
        }
    }

}

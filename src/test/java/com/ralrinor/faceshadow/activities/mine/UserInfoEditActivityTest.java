package com.ralrinor.faceshadow.activities.mine;

import static com.ralrinor.faceshadow.activities.ProfileTestSupport.clickInLatestDialog;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.findText;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.idle;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.logIn;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.LocalHostIsAName;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.CommonListChooseActivity;
import com.ralrinor.faceshadow.activities.ProfileTestSupport;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The edit screen: its checks, the lists, pickers and crop screen it opens, and the uploads. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    private LoginData me;

    @Before
    public void setUp() throws Exception {
        ProfileTestSupport.setUp();
        me = newUser();
        logIn(me);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("nickName", "原名");
        fields.put("individualResume", "原签名");
        Network.getFaceShadowApi().improveInfo(me.getUserId(), "9", "0", fields).blockingFirst();
    }

    @After
    public void tearDown() {
        ProfileTestSupport.tearDown();
    }

    private UserDetailsInfo stored() {
        return Network.getFaceShadowApi().getUserDetailsInfo(me.getUserId(), me.getUserId(), new HashMap<>())
                .blockingFirst().getData();
    }

    private UserInfoEditActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class)
                .putExtra("userInfo", stored());
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_clear)).getText().toString();
    }

    @Test
    public void emptyNicknameIsRefusedAndPutBack() {
        UserInfoEditActivity editor = openEditor();
        editor.mEditTextUserName.setText("  ");
        editor.mEditTextIndividualResume.setText("新签名");
        editor.findViewById(R.id.text_submit).performClick();
        idle();

        assertEquals("昵称不能为空", lastToast());
        assertEquals("原名", editor.mEditTextUserName.getText().toString());
        assertFalse(editor.isFinishing());
        assertEquals("原签名", stored().getIndividualResume());
    }

    @Test
    public void leavingAsksOnlyWhenSomethingChanged() {
        UserInfoEditActivity unchanged = openEditor();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        UserInfoEditActivity changed = openEditor();
        changed.mEditTextIndividualResume.setText("改过的签名");
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        // "保存" in the question saves the change, then the screen closes.
        clickInLatestDialog("保存");
        assertTrue(changed.isFinishing());
        assertEquals("改过的签名", stored().getIndividualResume());
    }

    @Test
    public void chosenTagsAreStoredAndShownOnTheEditScreen() {
        UserInfoEditActivity editor = openEditor();
        editor.mTextViewLabels.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        UserTagsActivity tags = Robolectric.buildActivity(UserTagsActivity.class, pick).setup().get();
        idle();

        View row = findText(tags.getWindow().getDecorView(), "旅行");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        tags.onBackPressed();
        idle();
        assertTrue(tags.isFinishing());
        assertEquals("旅行", stored().getUserLabel());

        shadowOf(editor).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("旅行", editor.mTextViewLabels.getText().toString());
    }

    @Test
    public void theEmotionRowChosenInItsListIsShown() {
        UserInfoEditActivity editor = openEditor();
        editor.findViewById(R.id.text_view_emotion).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(editor).getNextStartedActivityForResult();
        CommonListChooseActivity list = Robolectric.buildActivity(CommonListChooseActivity.class, choose.intent).setup().get();
        idle();

        ProfileTestSupport.clickText(list.getWindow().getDecorView(), "单身");
        assertTrue(list.isFinishing());
        shadowOf(editor).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("单身", ((TextView) editor.findViewById(R.id.text_view_emotion)).getText().toString());
    }

    @Test
    public void thePlacePickersOpenWithTheShippedProvinces() throws Exception {
        UserInfoEditActivity editor = openEditor();
        editor.uploadThread.join(10000);
        idle();
        for (int place : new int[]{R.id.text_view_place, R.id.text_view_home_place}) {
            editor.findViewById(place).performClick();
            idle();
            editor.getWindow().getDecorView().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
            assertEquals("北京市 北京市", ((TextView) editor.findViewById(place)).getText().toString());
        }
    }

    private ShadowActivity.IntentForResult takePhoto(UserInfoEditActivity editor, int view) throws Exception {
        return takePhoto(editor, editor.findViewById(view));
    }

    /** Takes a photo with the camera screen from the picture menu the view opens. */
    private ShadowActivity.IntentForResult takePhoto(UserInfoEditActivity editor, View view) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.util.PermissionChecker.getDangerousPermissions(editor));
        File photo = new File(editor.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        view.performClick();
        clickInLatestDialog("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(camera.intent, 20000, new Intent().putExtra("path", photo.getPath()));
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private static void assertStoredObject(String path) throws Exception {
        assertTrue(path, path != null && path.startsWith("/"));
        HttpURLConnection stored = (HttpURLConnection) new URL(Backend.start() + path).openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    @Test
    @Config(shadows = LocalHostIsAName.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the cropped picture the screen shows
    public void aCroppedAvatarIsUploadedAndStored() throws Exception {
        UserInfoEditActivity editor = openEditor();
        Screens.cropAsPlaced(editor, takePhoto(editor, R.id.image_view_user_icon));
        editor.findViewById(R.id.text_submit).performClick();

        assertTrue(VideoHallAccounts.await(editor::isFinishing));
        assertStoredObject(stored().getHeadImg());
    }

    @Test
    @Config(shadows = LocalHostIsAName.class)
    public void aBackgroundChosenInItsPreviewIsUploadedAndStored() throws Exception {
        UserInfoEditActivity editor = openEditor();
        ShadowActivity.IntentForResult preview = takePhoto(editor, R.id.image_view_home_page_bg);
        UserHomePageBgPreviewActivity use = Robolectric.buildActivity(UserHomePageBgPreviewActivity.class, preview.intent).setup().get();
        idle();
        use.findViewById(R.id.button_use).performClick();

        assertTrue(VideoHallAccounts.await(use::isFinishing));
        assertEquals(1002, shadowOf(use).getResultCode());
        assertStoredObject(stored().getBgImg());
    }

    @Test
    @Config(shadows = LocalHostIsAName.class)
    public void replacingTheFirstOfTwoPhotosKeepsTheSecond() throws Exception {
        HashMap<String, String> photos = new HashMap<>();
        photos.put("photoFlag", "1");
        photos.put("photo1", "/photo/first.jpg");
        photos.put("photo2", "/photo/second.jpg");
        Network.getFaceShadowApi().improveInfo(me.getUserId(), "9", "0", photos).blockingFirst();
        UserInfoEditActivity editor = openEditor();
        editor.mRecyclerView.measure(0, 0);
        editor.mRecyclerView.layout(0, 0, 480, 2000);
        takePhoto(editor, editor.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view));
        editor.findViewById(R.id.text_submit).performClick();

        assertTrue(VideoHallAccounts.await(editor::isFinishing));
        java.util.List<String> stored = stored().getPhotos();
        assertEquals(2, stored.size());
        assertEquals("/photo/second.jpg", stored.get(1));
        assertStoredObject(stored.get(0));
    }
}

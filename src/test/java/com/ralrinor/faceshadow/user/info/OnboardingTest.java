package com.ralrinor.faceshadow.user.info;

import static com.ralrinor.faceshadow.Screens.follow;
import static com.ralrinor.faceshadow.Screens.idle;
import static com.ralrinor.faceshadow.Screens.logIn;
import static com.ralrinor.faceshadow.Screens.started;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.tapText;
import static com.ralrinor.faceshadow.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.LocalHostIsAName;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.publish.CameraActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The two profile steps a new account is routed through after logging in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void nicknameSexAndBirthdayAreSavedThenTheAvatarStepFollows() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 0);
        BaseInfoSetActivity info = follow(logIn(phone, "secret1"), BaseInfoSetActivity.class);

        type(info, R.id.edit_text_name, "小影");
        tap(info, R.id.layout_sex);
        tapText(Screens.latestDialogView(), "女");
        tap(info, R.id.layout_birthday);
        tap(info.getWindow().getDecorView().findViewById(com.bigkoo.pickerview.R.id.btnSubmit));
        tap(info, R.id.button_save);

        started(info, UserHeadInfoActivity.class);
        assertEquals("女", info.mTextViewSex.getText().toString());
        assertFalse(info.mTextViewBirthday.getText().toString().isEmpty());
    }

    @Test
    @Config(shadows = LocalHostIsAName.class)
    public void aPhotoIsCroppedUploadedAndSavedThenHomeOpens() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 1);
        UserHeadInfoActivity head = follow(logIn(phone, "secret1"), UserHeadInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File photo = new File(head.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }

        tap(head, R.id.image_head);
        tapText(Screens.latestDialogView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(head).receiveResult(camera.intent, 20000, new Intent().putExtra("path", photo.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        tap(head, R.id.button_submit);

        Screens.awaitStarted(head, HomeActivity.class);
        String headImg = UserSession.getHeadImg();
        assertTrue(headImg, headImg.startsWith("/"));
        HttpURLConnection stored = (HttpURLConnection) new URL(Backend.start() + headImg).openConnection();
        assertEquals(200, stored.getResponseCode());
    }
}

package com.ralrinor.faceshadow.user.info;

import static com.ralrinor.faceshadow.Screens.follow;
import static com.ralrinor.faceshadow.Screens.idle;
import static com.ralrinor.faceshadow.Screens.logIn;
import static com.ralrinor.faceshadow.Screens.started;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.tapText;
import static com.ralrinor.faceshadow.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.LocalHostIsAName;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.publish.AlbumActivity;
import com.ralrinor.faceshadow.home.publish.TestMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import app.camera.BaseMediaAlbumFragment;
import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
        assertFalse(info.findViewById(R.id.button_save).isEnabled());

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes, crops and encodes the picture
    public void anAlbumPictureIsCroppedUploadedAndSavedThenHomeOpens() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 1);
        UserHeadInfoActivity head = follow(logIn(phone, "secret1"), UserHeadInfoActivity.class);
        assertFalse(head.findViewById(R.id.button_submit).isEnabled());
        String picture = TestMediaStore.install().addPicture("avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        tap(head, R.id.image_head);
        tapText(Screens.latestDialogView(), "从手机相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        AlbumActivity album = Screens.start(AlbumActivity.class, pick.intent);
        ((BaseMediaAlbumFragment) album.getSupportFragmentManager().getFragments().get(0)).getLoadThread().join(10000);
        idle();
        tap(album, R.id.text_submit);
        shadowOf(head).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Uri cropped = Screens.cropAsPlaced(head, shadowOf(head).getNextStartedActivityForResult());
        tap(head, R.id.button_submit);

        Screens.awaitStarted(head, HomeActivity.class);
        String headImg = UserSession.getHeadImg();
        assertTrue(headImg, headImg.startsWith("/"));
        HttpURLConnection stored = (HttpURLConnection) new URL(Backend.start() + headImg).openConnection();
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), stored.getInputStream().readAllBytes());
    }
}

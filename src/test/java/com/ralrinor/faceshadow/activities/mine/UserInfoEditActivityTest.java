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

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.ProfileTestSupport;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The edit screen's checks: an empty nickname is refused, and leaving with changes asks first. */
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
}

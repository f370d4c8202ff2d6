package com.ralrinor.faceshadow.user.resetpass;

import static com.ralrinor.faceshadow.Screens.follow;
import static com.ralrinor.faceshadow.Screens.openLogin;
import static com.ralrinor.faceshadow.Screens.passCaptcha;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.tapAt;
import static com.ralrinor.faceshadow.Screens.toastText;
import static com.ralrinor.faceshadow.Screens.touch;
import static com.ralrinor.faceshadow.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginActivity;

import java.util.HashMap;

import app.util.Encryptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resetting a forgotten password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class FindBackPassWordActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void theCodeTheServerTextedSetsANewPassword() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);
        LoginActivity login = openLogin();
        tap(login, R.id.text_forget_password);
        FindBackPassWordActivity reset = follow(login, FindBackPassWordActivity.class);
        type(reset, R.id.edit_text_phone_num, phone);

        tap(reset, R.id.button_send_code);
        passCaptcha(reset);
        type(reset, R.id.edit_text_code, Backend.lastSmsCode(phone));
        type(reset, R.id.edit_text_pass_word, "secret2");
        tap(reset, R.id.button_submit);

        assertEquals("密码已重置", toastText());
        assertTrue(reset.isFinishing());
        HashMap<String, String> newPassword = new HashMap<>();
        newPassword.put("password", Encryptor.getInstance().encrypt("secret2".getBytes("iso8859-1")));
        assertEquals(phone, Network.getFaceShadowApi().login(phone, "1", "2", "test", "3.4.4", "test", newPassword)
                .blockingFirst().getData().getMobile());
    }

    @Test
    public void tappingThePhoneFieldsEdgeAfterMovingOnKeepsThePhoneNumber() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);
        LoginActivity login = openLogin();
        tap(login, R.id.text_forget_password);
        FindBackPassWordActivity reset = follow(login, FindBackPassWordActivity.class);
        EditText phoneField = reset.findViewById(R.id.edit_text_phone_num);
        tapAt(phoneField, phoneField);
        type(reset, R.id.edit_text_phone_num, phone);
        tap(reset, R.id.button_send_code);
        passCaptcha(reset);
        type(reset, R.id.edit_text_code, Backend.lastSmsCode(phone));

        // The code field has the focus now, so the phone field shows no clear icon at its right end.
        assertTrue(reset.findViewById(R.id.edit_text_code).isFocused());
        float x = phoneField.getWidth() - phoneField.getPaddingRight() - 5;
        touch(phoneField, MotionEvent.ACTION_DOWN, x, phoneField.getHeight() / 2f);
        touch(phoneField, MotionEvent.ACTION_UP, x, phoneField.getHeight() / 2f);

        assertEquals(phone, phoneField.getText().toString());
    }
}

package com.ralrinor.faceshadow.user.login;

import static com.ralrinor.faceshadow.Screens.dialogTexts;
import static com.ralrinor.faceshadow.Screens.logIn;
import static com.ralrinor.faceshadow.Screens.openLogin;
import static com.ralrinor.faceshadow.Screens.passCaptcha;
import static com.ralrinor.faceshadow.Screens.started;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.resetpass.FindBackPassWordActivity;

import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in on the login screen, reached from the launch screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void aRegisteredAccountLogsInAndReachesHome() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);

        LoginActivity login = logIn(phone, "secret1");

        Intent home = started(login, HomeActivity.class);
        assertTrue(home.getBooleanExtra("normalStart", false));
        assertTrue(UserSession.isLoggedIn());
        assertEquals(phone, UserSession.getPhoneNum());
    }

    @Test
    public void aWrongPasswordShowsTheAppsMessageAndLeadsToPasswordReset() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);

        LoginActivity login = logIn(phone, "secret2");

        assertTrue(dialogTexts().contains("用户名或密码错误"));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(login.mButtonLogin.isEnabled());
        tap(login.findViewById(R.id.text_forget_password));
        started(login, FindBackPassWordActivity.class);
    }

    @Test
    public void theCodeTheServerTextedLogsIn() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);
        LoginActivity login = openLogin();
        assertFalse(login.findViewById(R.id.edit_text_two_code).isShown());
        tap(login, R.id.text_sms_login);
        assertFalse(login.findViewById(R.id.edit_text_one_pass_word).isShown());
        type(login, R.id.edit_text_two_phone, phone);

        tap(login, R.id.btn_send_code);
        passCaptcha(login);
        type(login, R.id.edit_text_two_code, Backend.lastSmsCode(phone));
        tap(login, R.id.check_box);
        tap(login, R.id.button_login);

        started(login, HomeActivity.class);
        assertTrue(UserSession.isLoggedIn());
    }
}

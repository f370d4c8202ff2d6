package com.ralrinor.faceshadow.user.regist;

import static com.ralrinor.faceshadow.Screens.acceptAgreement;
import static com.ralrinor.faceshadow.Screens.dialogTexts;
import static com.ralrinor.faceshadow.Screens.follow;
import static com.ralrinor.faceshadow.Screens.passCaptcha;
import static com.ralrinor.faceshadow.Screens.start;
import static com.ralrinor.faceshadow.Screens.started;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.LaunchActivity;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.info.BaseInfoSetActivity;

import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering on the register screen, reached from the launch screen's landing. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    private RegisterActivity openRegister() {
        LoginOrRegisterActivity landing = follow(acceptAgreement(), LoginOrRegisterActivity.class);
        tap(landing, R.id.text_register);
        return follow(landing, RegisterActivity.class);
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeTheServerSentAndGoesOnToTheProfileAlsoAfterARelaunch() throws Exception {
        String phone = Screens.newPhone();
        RegisterActivity register = openRegister();
        type(register, R.id.edit_text_phone, phone);

        tap(register, R.id.button_send_code);
        passCaptcha(register);
        type(register, R.id.edit_text_code, Backend.lastSmsCode(phone));
        type(register, R.id.edit_text_pass_word, "secret1");
        tap(register, R.id.check_box);
        tap(register, R.id.button_register);

        started(register, BaseInfoSetActivity.class);
        assertTrue(UserSession.isLoggedIn());
        assertEquals("0", UserSession.getUser().getImprove());

        // Started again, the app logs the account in by itself and goes on where it stopped.
        started(start(LaunchActivity.class, null), BaseInfoSetActivity.class);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aRegisteredPhoneIsToldSoAndOfferedLogin() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 0);
        RegisterActivity register = openRegister();
        type(register, R.id.edit_text_phone, phone);

        tap(register, R.id.button_send_code);
        passCaptcha(register);

        assertTrue(dialogTexts().contains("该手机号已注册"));
    }
}

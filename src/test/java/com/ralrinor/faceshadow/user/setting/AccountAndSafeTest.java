package com.ralrinor.faceshadow.user.setting;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.captcha.Captcha;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.ui.dialog2.PicVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountAndSafeTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    private AlterPasswordActivity openAlterPassword() {
        AccountAndSafeActivity account = start(AccountAndSafeActivity.class, null);
        tap(account, R.id.text_reset_password);
        return follow(account, AlterPasswordActivity.class);
    }

    private static void enter(AlterPasswordActivity screen, String old, String fresh, String again) {
        type(screen, R.id.editText_old_password, old);
        type(screen, R.id.editText_new_password, fresh);
        type(screen, R.id.editText_new_password_again, again);
    }

    @Test
    public void changedPasswordTakesEffectAtTheNextLogin() throws Exception {
        LoginData user = signedInUser();
        AccountAndSafeActivity account = start(AccountAndSafeActivity.class, null);
        assertEquals(user.getMobile().substring(0, 7) + "****", text(account, R.id.text_phone_num));

        AlterPasswordActivity screen = openAlterPassword();
        enter(screen, "secret1", "secret2", "secret2");
        tap(screen, R.id.button_submit);

        assertEquals("密码修改成功，下次登录生效", toastText());
        assertTrue(screen.isFinishing());
        assertNotNull(login(user.getMobile(), "secret2").getUserId());
        try {
            login(user.getMobile(), "secret1");
            fail("the old password still logs in");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void passwordEntriesAreCheckedBeforeSending() throws Exception {
        LoginData user = signedInUser();
        AlterPasswordActivity screen = openAlterPassword();
        enter(screen, "secret1", "short", "short");
        assertFalse(screen.findViewById(R.id.button_submit).isEnabled());

        enter(screen, "secret1", "secret2", "secret3");
        tap(screen, R.id.button_submit);
        assertEquals("两次新密码输入不一致", toastText());

        enter(screen, "secret1", "secret1", "secret1");
        tap(screen, R.id.button_submit);
        assertEquals("新旧密码不能相同", toastText());

        assertFalse(screen.isFinishing());
        assertNotNull(login(user.getMobile(), "secret1").getUserId());
    }

    @Test
    public void changedPhoneTakesEffectAtTheNextLogin() throws Exception {
        LoginData user = signedInUser();
        String phone = newPhone();
        AccountAndSafeActivity account = start(AccountAndSafeActivity.class, null);
        tap(account, R.id.layout_phone_num);
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        ModificationPhoneNumActivity screen = start(ModificationPhoneNumActivity.class, request.intent);
        type(screen, R.id.editText_Phone_Num, phone);
        tap(screen, R.id.text_get_code);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PicVerifyDialog) {
                ((Captcha) fragment.getView().findViewById(R.id.captcha)).captchaListener.onPassed(100);
            }
        }
        idle();
        assertEquals("已经发送", toastText());
        type(screen, R.id.editText_verification_code, Backend.lastSmsCode(phone));
        tap(screen, R.id.button_submit);

        assertEquals("修改成功", toastText());
        assertEquals(20014, shadowOf(screen).getResultCode());
        shadowOf(account).receiveResult(request.intent, 20014, shadowOf(screen).getResultIntent());
        assertEquals(phone.substring(0, 7) + "****", text(account, R.id.text_phone_num));
        assertNotNull(login(phone, "secret1").getUserId());
        try {
            login(user.getMobile(), "secret1");
            fail("the old phone still logs in");
        } catch (RuntimeException expected) {
        }
    }
}

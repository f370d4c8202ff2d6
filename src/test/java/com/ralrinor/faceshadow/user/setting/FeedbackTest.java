package com.ralrinor.faceshadow.user.setting;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.feedback.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    @Test
    public void feedbackIsReceived() throws Exception {
        LoginData user = signedInUser();
        FeedbackActivity screen = start(FeedbackActivity.class, null);
        type(screen, R.id.mFeedbackStr, "播放\n卡顿 " + user.getMobile());
        tap(screen, R.id.mFeedbackSubmitBt);

        assertEquals("谢谢您的反馈。", toastText());
        assertTrue(screen.isFinishing());
        assertTrue(serverLog().contains("feedback from " + user.getUserId() + ": 播放卡顿 " + user.getMobile()));
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        signedInUser();
        FeedbackActivity screen = start(FeedbackActivity.class, null);
        type(screen, R.id.mFeedbackStr, " \n \n");
        tap(screen, R.id.mFeedbackSubmitBt);

        assertEquals("反馈信息为空请重新输入！", toastText());
        assertFalse(screen.isFinishing());
    }
}

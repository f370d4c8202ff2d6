package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;

import com.ralrinor.faceshadow.config.User;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The session lives in SharedPreferences, so a restarted app finds its user again until logout. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /** As a new process would: pending writes reach the file, and the next read loads it anew. */
    private static void restart() throws Exception {
        ReflectionHelpers.callStaticMethod(QueuedWork.class, "waitToFinish");
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void aSavedLoginSurvivesARestartAndLogoutEndsIt() throws Exception {
        UserSession.setLoggedIn(true);
        User user = UserSession.getUser();
        user.setUserId("1001");
        user.setToken("token-1");
        user.setNickName("阿杰");
        UserSession.saveUser(user);
        UserSession.setUserSaved(true);
        UserSession.setPhoneNum("13800000000");

        restart();
        assertTrue(UserSession.isLoggedIn());
        assertTrue(UserSession.hasLoginRecord());
        assertEquals("1001", UserSession.getUserId());
        assertEquals("token-1", UserSession.getToken());
        assertEquals("阿杰", UserSession.getNickName());
        assertTrue(UserSession.isCurrentUser("1001"));
        assertFalse(UserSession.isCurrentUser("1002"));

        UserSession.clear();
        restart();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getUserId());
        // The phone stays for the login screen.
        assertEquals("13800000000", UserSession.getPhoneNum());
    }
}

package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.publish.DynamicPublishActivity;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.SessionSupport;

import app.util.PermissionChecker;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UserTaskActivityTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    private static WebView webView(UserTaskActivity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.layout_content)).getChildAt(0);
    }

    @Test
    public void taskPageGetsTheSessionAndItsBridgeOpensTheTasks() throws Exception {
        LoginData user = signedInUser();
        UserTaskActivity screen = start(UserTaskActivity.class, null);
        WebView page = webView(screen);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("userId=" + user.getUserId() + "&token=" + user.getUserToken()));

        UserTaskActivity.UserTaskJsBridge bridge = (UserTaskActivity.UserTaskJsBridge) shadowOf(page).getJavascriptInterface("android");
        bridge.dailyTasks("{\"taskType\":\"4\"}");
        Intent home = started(screen, HomeActivity.class);
        assertEquals(102, home.getIntExtra("intentType", 0));
        assertEquals(1, home.getIntExtra("fragmentIndex", 0));
        assertTrue(screen.isFinishing());

        UserTaskActivity again = start(UserTaskActivity.class, null);
        bridge = (UserTaskActivity.UserTaskJsBridge) shadowOf(webView(again)).getJavascriptInterface("android");
        bridge.dailyTasks("{\"taskType\":\"5\"}");
        assertEquals("-1", started(again, DynamicPublishActivity.class).getStringExtra("type"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture
    public void anImageThePageSendsThatIsNoPictureLeavesTheAppRunning() throws Exception {
        signedInUser();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionChecker.getDangerousPermissions(app));
        UserTaskActivity screen = start(UserTaskActivity.class, null);
        UserTaskActivity.UserTaskJsBridge bridge = (UserTaskActivity.UserTaskJsBridge) shadowOf(webView(screen)).getJavascriptInterface("android");
        // An error no subscriber handles ends up here; on a device it kills the app.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);

        bridge.saveImg("{\"img\":\"aGVsbG8=\"}"); // Base64 of "hello"
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
    }
}

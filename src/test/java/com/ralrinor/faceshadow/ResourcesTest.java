package com.ralrinor.faceshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.ralrinor.faceshadow.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.setting.SettingActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's resources: its ids keep the code's values, every layout inflates in its theme, and
 * its screens show the app's own Chinese words.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void holdersOfResourceIdsAgreeWithR() throws Exception {
        Class<?>[] holders = {app.ResourceIds.class, app.resources.ViewIds.class, app.resources.DrawableIds.class,
                app.chat.res.IdRes.class, app.chat.res.LayoutRes.class, app.chat.res.DrawableRes.class,
                app.chat.res.ColorRes.class, app.chat.res.EmojiIconResources.class};
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                checked++;
                if (!inR(field.getName(), field.getInt(null))) {
                    wrong.add(holder.getSimpleName() + "." + field.getName());
                }
            }
        }
        assertTrue(checked > 1630);
        assertEquals("holder values without the same R value", new ArrayList<String>(), wrong);
        assertEquals(app.ResourceIds.layout_drawer, R.id.layout_drawer);
        assertEquals(R.id.layout_drawer, app.R.id.layout_drawer);
    }

    private static boolean inR(String name, int value) throws IllegalAccessException {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            try {
                Field field = type.getField(name);
                if (field.getType() == int.class && field.getInt(null) == value) {
                    return true;
                }
            } catch (NoSuchFieldException ignored) {
                // not of this type
            }
        }
        return false;
    }

    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        assertTrue(layouts.length > 300);
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void theScreensOfAFirstStartShowTheAppsChineseWords() throws Exception {
        Screens.setUp();
        try {
            String phone = newPhone();
            registerAccount(phone, "secret1", 2);
            // An update is on offer when the app starts.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 46;
            LaunchActivity launch = acceptAgreement();
            View update = ((androidx.fragment.app.DialogFragment) launch.getSupportFragmentManager()
                    .findFragmentByTag("updateApp")).getDialog().getWindow().getDecorView();
            assertChinese(texts(update));
            tapText(update, "忽略");

            LoginOrRegisterActivity landing = follow(launch, LoginOrRegisterActivity.class);
            tapText(landing.getWindow().getDecorView(), "登录");
            LoginActivity login = follow(landing, LoginActivity.class);
            assertChinese(texts(login.getWindow().getDecorView()));
            type(login, R.id.edit_text_one_account, phone);
            type(login, R.id.edit_text_one_pass_word, "secret1");
            tap(login, R.id.check_box);
            tap(login, R.id.button_login);

            HomeActivity home = follow(login, HomeActivity.class);
            tap(home, R.id.layout_find);
            assertChinese(texts(home.fragments[HomeActivity.TAB_FIND].getView()));
            tap(home, R.id.layout_setting);
            SettingActivity settings = follow(home, SettingActivity.class);
            View rows = settings.getWindow().getDecorView();
            assertChinese(texts(rows));
            tapText(rows, "分享");
            assertEquals(java.util.Arrays.asList("朋友圈", "微信好友", "QQ空间", "QQ好友", "微博", "好友", "取消"),
                    texts(latestDialogView()));
            tapText(latestDialogView(), "取消");
            tapText(rows, "退出登录");
            assertEquals(java.util.Arrays.asList("确定退出登录吗？", "确定", "取消"), dialogTexts());
        } finally {
            Screens.tearDown();
        }
    }

    /** No shown text is an English placeholder or a word made from a view id. */
    private static void assertChinese(List<String> texts) {
        List<String> foreign = new ArrayList<>();
        for (String text : texts) {
            if (text.matches("[A-Za-z ]+")) {
                foreign.add(text);
            }
        }
        assertTrue(texts.size() > 1);
        assertEquals(new ArrayList<String>(), foreign);
    }
}

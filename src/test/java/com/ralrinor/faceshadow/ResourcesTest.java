package com.ralrinor.faceshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources: its ids keep the code's values, and every layout inflates in its theme. */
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
}

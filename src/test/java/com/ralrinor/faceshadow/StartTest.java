package com.ralrinor.faceshadow;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (tools/start.sh): the app started the way Android starts it, from
 * FaceShadowApplication and LaunchActivity, against the backend stand-in. Prints the texts the
 * launch screen shows and writes a picture of it (target/launch-screen.png, or the file named
 * by the property faceshadow.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void theAppStartsAtItsLaunchScreen() throws Exception {
        LaunchActivity launch = Screens.start(LaunchActivity.class, null);
        View screen = launch.getWindow().getDecorView();
        if (screen.getWidth() == 0) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("faceshadow.screenshot", "target/launch-screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = Screens.texts(screen);
        System.out.println("Backend stand-in: " + Backend.start());
        System.out.println("Screen: " + launch.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + file.getAbsolutePath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
        assertTrue(String.join("", texts).contains("《用户协议》"));
        assertTrue(file.length() > 0);
    }
}

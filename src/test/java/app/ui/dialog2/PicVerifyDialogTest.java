package app.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.common.customview.captcha.Captcha;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slider captcha before an SMS code: a drop beside the gap starts over, a drop on it verifies once. */
@RunWith(RobolectricTestRunner.class)
public class PicVerifyDialogTest {

    private static void slide(Captcha captcha, float by) {
        float x = captcha.thumbRect.left + 1;
        float y = captcha.thumbRect.centerY();
        Screens.touch(captcha, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(captcha, MotionEvent.ACTION_MOVE, x + by, y);
        Screens.touch(captcha, MotionEvent.ACTION_UP, x + by, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMissStartsOverAndADropOnTheGapVerifiesAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicVerifyDialog dialog = new PicVerifyDialog();
        AtomicInteger verified = new AtomicInteger();
        dialog.setVerifyListener(verified::incrementAndGet);
        dialog.show(activity.getSupportFragmentManager(), "verify");
        shadowOf(Looper.getMainLooper()).idle();

        Captcha captcha = dialog.getDialog().findViewById(R.id.captcha);
        captcha.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        captcha.layout(0, 0, captcha.getMeasuredWidth(), captcha.getMeasuredHeight());
        captcha.draw(new Canvas(Bitmap.createBitmap(captcha.getWidth(), captcha.getHeight(), Bitmap.Config.ARGB_8888)));
        int gap = captcha.gapX;
        assertTrue(gap > 0);

        slide(captcha, gap + captcha.blockSize / 2f);
        assertEquals(0, verified.get());
        assertEquals(0f, captcha.sliderX, 0f);
        assertTrue(dialog.getDialog().isShowing());

        captcha.draw(new Canvas(Bitmap.createBitmap(captcha.getWidth(), captcha.getHeight(), Bitmap.Config.ARGB_8888)));
        slide(captcha, captcha.gapX);
        assertEquals(1, verified.get());
        assertFalse(dialog.isAdded());
    }
}

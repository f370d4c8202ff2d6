/*
 * Shows a short toast with the given text.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String self) {
        Toast.makeText(context,self, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Decides whether the app may draw over other apps, using a different test for each Android
 * version range. Below KITKAT it assumes yes. From KITKAT up to M it calls AppOpsManager.checkOp
 * through reflection. From M onwards it requires both Settings.canDrawOverlays and a successful
 * trial display of an overlay-type dialog. Any reflection failure counts as no permission.
 */
package app.share

import android.app.Dialog
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.ralrinor.faceshadow.R
import java.lang.reflect.Field

object OverlayPermissionChecker {
    fun hasOverlayPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                val clazz: Class<*> = Class.forName("android.content.Context")
                val APP_OPS_SERVICE = clazz.getDeclaredField("APP_OPS_SERVICE")
                APP_OPS_SERVICE.isAccessible = true

                // The field is static, so the object passed to get is ignored. A value that is not
                // a String returns false.
                val service = APP_OPS_SERVICE[clazz] as? String ?: return false
                val getSystemService = clazz.getMethod("getSystemService", String::class.java)
                val manager: Any = getSystemService.invoke(context, service)

                val mclazz = Class.forName("android.app.AppOpsManager")
                val MODE_ALLOWED: Field = mclazz.getDeclaredField("MODE_ALLOWED")
                MODE_ALLOWED.isAccessible = true

                val method = mclazz.getMethod("checkOp", Int::class.java, Int::class.java, String::class.java)

                // 24: OP_SYSTEM_ALERT_WINDOW
                val result =
                    method.invoke(manager, 24, Binder.getCallingUid(), context.packageName) as Int

                // Permission is granted only when checkOp returns exactly MODE_ALLOWED, which is
                // read from the same class through reflection.
                return result == MODE_ALLOWED.getInt(mclazz)
            } catch (ignored: Throwable) {
            }

        } else {
            // canShowWindow really shows and then dismisses a dialog, so this check needs a
            // context and a thread that can display one.
            if (Settings.canDrawOverlays(context) && canShowWindow(context)) {
                return true
            }
        }
        return false
    }

    private fun canShowWindow(context: Context): Boolean {
        val dialog = Dialog(context, R.style.DialogStyle)
        val window = dialog.window!!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_PHONE)
        }

        try {
            // If the system refuses the overlay window, show throws and the result is false. The
            // finally block dismisses the dialog whenever it did appear.
            dialog.show()
        } catch (e: Exception) {
            return false
        } finally {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        return true
    }
}

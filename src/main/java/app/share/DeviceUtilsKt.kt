/*
 * Static helpers for device, network and notification state, exposed to Java through @JvmStatic on
 * a companion object. Network checks ask the application-wide ConnectivityManager, first for
 * ethernet and then for the active network, and map the answer to a small integer code. alertUser
 * reads the user's privacy flags and forwards them to a BeepAndVibrateManager.
 * saveNotificationSettings stores the login reminder flags under per-user preference keys built
 * from the constants at the bottom of the file.
 */
package app.share

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrivacyPrefs
import app.user.UserSession
import app.util.SpUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.user.login.LoginData
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class DeviceUtilsKt {
    companion object {

        /**
         * Passes null for orElse, so action always runs.
         */
        @JvmStatic
        fun runAction(action: () -> Unit) =
            runActionOrElse(action, null)

        /**
         * orElse 不为 null 时执行它
         */
        fun runActionOrElse(action: () -> Unit, orElse: (() -> Unit)?) {
            if (orElse != null) orElse() else action()
        }

        /**
         * 收键盘
         */
        @JvmStatic
        fun hideKeyboard(activity: AppCompatActivity, vararg editText: EditText) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            for (et in editText) {
                // Only fields the input method currently targets are handled. For each one the
                // keyboard is hidden through its window token, and then focus and selection are
                // cleared. A null InputMethodManager makes the loop do nothing.
                if (imm != null && imm.isActive(et)) {
                    imm.hideSoftInputFromWindow(et.windowToken, 0)
                    et.clearFocus()
                    et.isSelected = false
                }
            }
        }

        /**
         * 设备品牌
         */
        @JvmStatic
        fun getBrand(): String = Build.BRAND


        /**
         * 网络连接类型：0 有线网络；1 WIFI；2 2G；3 3G；4 4G；其它 -1
         *
         * @return
         */
        @JvmStatic
        fun getNetworkType(): Int {
            // Ethernet is checked before the active network, so a connected or connecting wired
            // link yields 0 even when WIFI is also up.
            if (isEthernetConnected()) {
                return 0 //有线网络
            }
            val info = getActiveNetworkInfo()
            // A missing or unavailable active network, or any type other than WIFI or mobile,
            // falls through to -1.
            if (info != null && info.isAvailable) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {//WIFI
                    return 1
                } else if (info.type == ConnectivityManager.TYPE_MOBILE) {//移动网络
                    // Maps the mobile subtype to a generation. For example, NETWORK_TYPE_LTE
                    // returns 4, NETWORK_TYPE_EDGE returns 2, and IWLAN is also counted as 4.
                    when (info.subtype) {
                        //2G
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_GSM
                        -> return 2
                        //3G
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA
                        -> return 3
                        //4G
                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN -> return 4
                        else -> {
                            // Unlisted subtypes are matched by name, ignoring case. A name such as
                            // "wcdma" returns 3, and any other name ends at -1.
                            val systemType = info.subtypeName
                            if (systemType.equals("TD-SCDMA", ignoreCase = true)
                                || systemType.equals("WCDMA", ignoreCase = true)
                                || systemType.equals("CDMA2000", ignoreCase = true)
                            ) {
                                return 3
                            }
                        }
                    }
                }
            }

            return -1
        }

        @JvmStatic
        fun getProcessName(pid: Int): String? {
            var reader: BufferedReader? = null
            try {
                // Reads the kernel's command-line file for the pid and uses only its first line.
                reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
                var processName: String? = reader.readLine()
                    if (!TextUtils.isEmpty(processName)) {
                        // The predicate trims every leading and trailing character at or below the
                        // space character, which includes NUL and other control characters as well
                        // as whitespace.
                        processName = processName!!.trim { it <= ' ' }
                    }

                    return processName
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            } finally {
                try {
                    reader?.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }

            return null
        }

        fun isEthernetConnected(): Boolean {
            val cmg = FaceShadowApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo? = cmg.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (info != null) {
                val state = info.state
                if (state != null) {
                    // Both CONNECTED and CONNECTING count, so a wired link that is still coming up
                    // already reports type 0.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return true
                    }
                }
            }

            return false
        }

        private fun getActiveNetworkInfo(): NetworkInfo? {
            val cm = FaceShadowApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        }

        /**
         * 提示用户(声音、震动)
         */
        @JvmStatic
        fun alertUser(beepAndVibrateManager: BeepAndVibrateManager) {
            val uid = UserSession.getUserId()

            // Each reminder counts as on only when its setting equals 1.
            val mBellPrompt = PrivacyPrefs.getPrivacySettingInfo().voiceRemind == 1

            val mVibrationPrompt = PrivacyPrefs.getPrivacySettingInfo().vibrationRemind == 1

            try {
                // An Exception from alert is printed and does not reach the caller.
                beepAndVibrateManager.alert(mBellPrompt, mVibrationPrompt)
            } catch (ex: java.lang.Exception) {
                print(ex)
            }
        }

        @JvmStatic
        fun saveNotificationSettings(loginData: LoginData) {
            // Each key appends the current user id to a fixed prefix, so every user's flags are
            // stored separately. With user id 42, the sound flag is stored under
            // app_sound_reminder42.
            SpUtils.put(APP_SOUND_REMINDER + UserSession.getUserId(), loginData.voiceRemind)//声音提醒
            SpUtils.put(APP_VIBRATION_REMINDER + UserSession.getUserId(), loginData.vibrationRemind)//震动提醒
            SpUtils.put(ACCEPT_NEW_MESSAGE_NOTIFICATION + UserSession.getUserId(), loginData.isNotice)//新消息通知
            SpUtils.put(KEY_DISTANCE_PRIVACY+ UserSession.getUserId(), loginData.distanceType)
        }
    }
}

private const val APP_SOUND_REMINDER = "app_sound_reminder"

private const val APP_VIBRATION_REMINDER = "app_vibration_reminder"

private const val ACCEPT_NEW_MESSAGE_NOTIFICATION = "accept_new_message_notification"

private const val KEY_DISTANCE_PRIVACY = "key_distance_privacy"

/*
 * Hosts a web task-center page inside an AgentWeb view and turns the page's JavaScript calls into
 * native actions. onCreate builds the page URL from the session user, device and share flags,
 * appends a suffix to the user agent, loads the page and then registers UserTaskJsBridge. The
 * loading dialog opened in initViews stays up until the WebViewClient reports a finished page. The
 * bridge methods parse JSON strings from the page and then navigate, share or copy text, send SMS,
 * save images or exit the app on certain error codes. Share callbacks clear the session share
 * flags and call named functions in the page so it can refresh.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.FrameLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserTaskJsBean
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity
import com.ralrinor.faceshadow.home.HomeActivity
import com.ralrinor.faceshadow.home.publish.DynamicPublishActivity
import com.ralrinor.faceshadow.networklib.network.ResultObserver

import app.ResourceIds
import app.user.UserSession
import app.util.DeviceInfoHelper
import app.util.DensityUtils
import app.util.ImageUtils
import app.util.JsonUtils
import app.util.PermissionChecker
import app.util.ShareUtils
import app.util.StatusBarUtils
import app.util.permission.PermissionRequester
import social.share.callback.StatusListener

import app.util.log.Logger


import org.json.JSONObject
import io.reactivex.functions.Consumer

class UserTaskActivity : BaseActivity() {
    /**
     * Null until onCreate assigns it; onKeyDown asserts it is non-null, and the share callbacks
     * and bridge reach the page through it.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Request code that saveImg passes to PermissionsActivity when storage permission is not
     * granted.
     */
    private val permissionRequestCode: Int = 10325

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_task)
        // Must run before the page starts loading so that hideLoading in onPageFinished has a
        // dialog to close.
        initViews()
        StatusBarUtils.setLightStatusBar(this, false)

        val userId = UserSession.getUser().userId
        val token = UserSession.getUser().token
        val deviceId = DeviceInfoHelper.getDeviceId(this)
        val apiKey = "YOUR_API_KEY"
        // Both flags become the WechatMoments and WechatGroup query parameters; the share
        // callbacks set them to false, so a later load of this screen sends false.
        val moments = UserSession.isFriendCircleShareFlag()
        val group = UserSession.isWeixinShareFlag()
        val bangsHeight = DensityUtils.pxToDp(this, DensityUtils.getStatusBarHeight(this))
        // Parameters are appended in a fixed order to the base address, giving a URL of the form
        // .../task-center/?userId=...&token=...&bangsHeight=... where bangsHeight is the status
        // bar height already converted from px to dp.
        val url: String = "${"https://h5.tasks.example/task-center"}/?userId=$userId&token=$token&deviceId=$deviceId&apiKey=$apiKey&WechatMoments=$moments&WechatGroup=$group&bangsHeight=$bangsHeight"

        val agentWebCreator = AgentWeb.with(this)
                .setAgentWebParent(findViewById(ResourceIds.layout_content), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(object : WebViewClient() {
                    // Called for each finished page load, so later navigations inside the view
                    // also call hideLoading.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        hideLoading()
                    }
                })
                .setWebChromeClient(object : WebChromeClient() {
                    // Every override in this client only logs and then defers to the superclass,
                    // so alert, confirm, prompt and console behaviour stay at their defaults.
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        Logger.log("web---consoleMessage:" + consoleMessage?.message())
                        return super.onConsoleMessage(consoleMessage)
                    }

                    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                        Logger.log("web---onJsAlert--message:" + message)
                        return super.onJsAlert(view, url, message, result)
                    }

                    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                        Logger.log("web---onJsConfirm--message:" + message)
                        return super.onJsConfirm(view, url, message, result)
                    }

                    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                        Logger.log("web---onJsPrompt--message:" + message)
                        return super.onJsPrompt(view, url, message, defaultValue, result)
                    }

                    // Older console callback overload; it logs with the same prefix as the newer
                    // one.
                    override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                        Logger.log("web---consoleMessage:" + message)
                        super.onConsoleMessage(message, lineNumber, sourceID)
                    }
                })
                .createAgentWeb()
        // The instance is read before go(url), so the user agent change below is applied before
        // the first request.
        agentWeb = agentWebCreator.get()
        // The task-center page recognises the app by this user agent suffix
        val userAgentString = agentWeb?.getAgentWebSettings()?.getWebSettings()?.userAgentString
        val ua = "$userAgentString/faceyingTaskCenter"
        agentWeb?.agentWebSettings?.webSettings?.userAgentString = ua
        // Loading starts only here, after the user agent suffix is set, so the first request
        // already carries it.
        agentWebCreator.ready().go(url)

        // The page reaches these methods as window.android.<method>, passing JSON strings.
        agentWeb?.getJsInterfaceHolder()?.addJavaObject("android", UserTaskJsBridge())
    }

    // The page hides the loading dialog once it has finished loading
    private fun initViews() {
        showLoading()
    }

    /**
     * AgentWeb gets the key first (for example, back moves through web history); the activity
     * handles it only when AgentWeb does not consume it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return agentWeb!!.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    private fun copyToClipboard(text: String, msg: String) {
        // Replaces the primary clip with unlabelled plain text, then shows msg as a toast.
        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, text))
        showToast(msg)
    }
    /**
     * Used by inviteFriends type 6; on grant it opens the SMS composer with bean.text, and on
     * denial it only shows a toast.
     */
    private fun requestSmsPermissionAndSend(bean:UserTaskJsBean){
        PermissionRequester(this).request("android.permission.SEND_SMS")
                .subscribe(Consumer<Boolean> {
                    if (it){
                        val text = bean.text
                        sendSms("", text)
                    }else{
                        showToast("权限拒绝，无法发送短信")
                    }
                })
    }
    fun sendSms(phoneNumber: String, tips: String) {
        // With the empty number passed from requestSmsPermissionAndSend, the URI is just "smsto:",
        // so the user picks the recipient in the SMS app.
        val smsToUri = Uri.parse("smsto:$phoneNumber")
        val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
        intent.putExtra("sms_body", tips)
        startActivity(intent)
    }
    /**
     * Starts the invite-card share and, without waiting for it, copies a fixed invite text
     * containing code to the clipboard.
     */
    private  fun shareMoments(code:String){
        ShareUtils.shareInviteCard(this@UserTaskActivity, code, object : StatusListener {
            override fun onProgress(progress: Int) {
                // The flag is cleared and the page is told to refresh on any progress callback,
                // not only on completion.
                UserSession.setFriendCircleShareFlag(false)
                agentWeb?.getJsAccessEntrace()?.quickCallJs("ApageRefreshWechatMoments")
            }

            override fun onError(errorCode: Int, errorMsg: String) {
            }
        })
        val text = "[红包]下载【脸影】赚零花，看内容，交友，[红包]红包可立即提现。填我邀请码：$code 你我还可各得最高30元红包 http://short.example/q6M"
        copyToClipboard(text, "已自动复制，请去粘贴")
    }
    /**
     * Shared by inviteFriends types 2 and 5: starts a message share of bean.text and copies the
     * same text right away.
     */
    private fun shareTextAndCopy(bean:UserTaskJsBean){
        ShareUtils.shareMessage(this@UserTaskActivity, object : StatusListener {
            override fun onProgress(progress: Int) {}
            override fun onError(errorCode: Int, errorMsg: String) {}
        }, bean.text)
        val text = bean.text
        copyToClipboard(text, "已自动复制，请去粘贴")
    }
    /**
     * Counterpart of shareMoments that clears the group flag and calls ApageRefreshWechatGroup; it
     * copies nothing and toasts on error.
     */
    private  fun shareGroup(code:String){
        ShareUtils.shareRedPacketText(this@UserTaskActivity, code, object : StatusListener {
            override fun onProgress(progress: Int) {
                UserSession.setWeixinShareFlag(false)
                agentWeb?.getJsAccessEntrace()?.quickCallJs("ApageRefreshWechatGroup")
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                showToast("error")
            }
        })
    }
    // Exposed to the task-center page as the "android" JavaScript object
    inner class UserTaskJsBridge {
        @JavascriptInterface
        fun dailyTasks(result:String){
            val bean = JsonUtils.parseObject(result, UserTaskJsBean::class.java)
            if ("4" == bean!!.taskType) {
                val intent = Intent(this@UserTaskActivity, HomeActivity::class.java)
                intent.putExtra("intentType", 102)
                intent.putExtra("fragmentIndex", 1)
                startActivity(intent)
                finish()
            } else if ("5" == bean.taskType) {
                val intent = Intent(this@UserTaskActivity, DynamicPublishActivity::class.java)
                intent.putExtra("type", "-1")
                startActivity(intent)
                finish()
            } else if ("7" == bean.taskType) {
                //朋友圈
                shareMoments(bean.invitationCode!!)
            } else if ("8" == bean.taskType) {
                //微信群
                shareGroup(bean.invitationCode!!)
            }
        }
        @JavascriptInterface
        fun goBackTask(result:String){
            val logMessage = "goBackTask: $result"
            this@UserTaskActivity.finish()
        }
        @JavascriptInterface
        fun onRequestErrorCode(result:String){
            // JSONObject throws JSONException on malformed input. Absent keys leave empty strings,
            // so only "402" or "403" call exitApp. For example, {"errCode":"403","errMsg":"x"}
            // calls exitApp("x"), while {"errCode":"401"} does nothing.
            val jsonObject = JSONObject(result)
            var errCode = ""
            var errMsg = ""
            if (jsonObject.has("errCode")) {
                errCode = jsonObject.optString("errCode")
            }
            if (jsonObject.has("errMsg")) {
                errMsg = jsonObject.optString("errMsg")
            }
            when(errCode){
                "402","403"->ResultObserver.exitApp(errMsg)
            }
        }
        /**
         * Shares bean.text as a message and copies it. The work is posted to the content layout so
         * it runs on the main thread, which means a null parse result throws there, at bean!!.
         */
        @JavascriptInterface


        fun remindFriend(result:String){
            val bean = JsonUtils.parseObject(result, UserTaskJsBean::class.java)
            val layoutContent = findViewById<FrameLayout>(ResourceIds.layout_content)
            layoutContent?.post(Runnable {
                ShareUtils.shareMessage(this@UserTaskActivity, object : StatusListener {
                    override fun onProgress(progress: Int) {}
                    override fun onError(errorCode: Int, errorMsg: String) {}
                }, bean!!.text)
                val text = bean.text
                copyToClipboard(text, "已自动复制，请去粘贴")
            })

        }
        @JavascriptInterface
        fun inviteFriends(result:String){
            // Unlike the other bridge methods, it returns quietly when parsing yields null.
            val bean = JsonUtils.parseObject(result, UserTaskJsBean::class.java) ?: return
            val layoutContent = findViewById<FrameLayout>(ResourceIds.layout_content)
            layoutContent?.post(Runnable {
                // Type 1 shares a QR invite card and copies the text; 2 and 5 share the text and
                // copy it; 3 copies and then calls shareTextToQq with the text; 4 copies and then
                // calls shareToQzone with invitationCode; 6 asks for SMS permission; any other
                // type does nothing.
                when (bean.type) {
                    1 -> {
                        ShareUtils.shareInviteQrCard(this@UserTaskActivity, bean.qrcode, bean.invitationCode, object : StatusListener {
                            override fun onProgress(progress: Int) {
                            }

                            override fun onError(errorCode: Int, errorMsg: String) {

                            }
                        })
                        val text1 = bean!!.text
                        copyToClipboard(text1, "已自动复制，请去粘贴")
                    }
                    2 -> shareTextAndCopy(bean)
                    3 -> {
                        val text2 = bean!!.text
                        copyToClipboard(text2, "已自动复制，请去粘贴")
                        ShareUtils.shareTextToQq(this@UserTaskActivity, bean!!.text)
                    }
                    4 -> {
                        val text3 = bean!!.text
                        copyToClipboard(text3, "已自动复制，请去粘贴")
                        ShareUtils.shareToQzone(this@UserTaskActivity, bean!!.invitationCode)
                    }
                    5 -> shareTextAndCopy(bean)
                    6 -> requestSmsPermissionAndSend(bean)
                }
            })

        }
        @JavascriptInterface
        fun saveImg(result: String){
            val jsonObject = JSONObject(result)
            if (jsonObject.has("img")) {
                PermissionChecker.check(this@UserTaskActivity, object : PermissionChecker.PermissionCallback {
                    override fun onResult(isGranted: Boolean) {
                        if (isGranted) {
                            // getString is used here because the has check above already confirmed
                            // the key.
                            val savePath = ImageUtils.saveBase64Image(this@UserTaskActivity, jsonObject.getString("img"))
                            if (savePath != null && savePath.isNotEmpty()) {
                                val layoutContent = findViewById<FrameLayout>(ResourceIds.layout_content)
                                layoutContent?.post(Runnable { showToast("图片已保存到 $savePath") })
                            }
                        } else {
                            PermissionsActivity.startPermissionRequest(this@UserTaskActivity, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", permissionRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                    }
                })
            }
        }
    }
}

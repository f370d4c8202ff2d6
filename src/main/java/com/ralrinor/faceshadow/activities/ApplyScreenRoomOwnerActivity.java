/*
 * Opens a full-screen WebView on the URL passed in the intent and links it with page JavaScript.
 * initWebView tags the user agent, enables JavaScript and DOM storage, and registers JsInterface
 * under the name "android". After each page finishes, requestInfo calls the page's getInfo. The
 * page answers through JsInterface: a "goBackVC" click closes the screen, and onRequestError maps
 * error codes to one of three outcomes: exiting the app; clearing the session and showing a dialog
 * that leads to ScreenHallActivity; or a toast followed by closing. needProgress decides whether
 * load progress drives the loading indicator.
 */
package com.ralrinor.faceshadow.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.ui.dialog2.SureDialog;
import app.util.ToastUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;

public class ApplyScreenRoomOwnerActivity extends BaseActivity {

    @BindView(R.id.web_view)
    public WebView mWebView;
    public String url;
    public boolean needProgress;


    public static void start(Activity activity, String url) {
        startWithProgress(activity, url, true);
    }

    public static void startWithProgress(Activity activity, String url, boolean needProgress) {
        Intent intent = new Intent(activity, ApplyScreenRoomOwnerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("needProgress", needProgress);
        activity.startActivity(intent);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        //添加app标识
        webSettings.setUserAgentString(userAgent + "/faceying");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Registered before loadUrl so that the first page can already reach window.android. Every
        // page loaded in this view can call these methods.
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String message = "shouldOverrideUrlLoading: " + url;
                // Returning true for every URL keeps all navigation in this handler. http and
                // https pages load in this same view. Other schemes, such as tel:, are sent to an
                // ACTION_VIEW intent, and if no app handles them the ActivityNotFoundException is
                // swallowed and nothing happens.
                try {
                    // 防止加载网页时调起系统浏览器
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                requestInfo();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. Each callback below 100 shows the loader, and the
                // callback at 100 hides it. With needProgress false the loader is never touched.
                if (!needProgress) {
                    return;
                }
                if (progress == 100) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }
        });

        mWebView.setCameraDistance(1f);
        mWebView.loadUrl(url);
    }

    /**
     * Runs when a page has finished loading, so its getInfo is defined. Posting defers the script
     * call to the view's message queue.
     */
    private void requestInfo() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getInfo('11','22')");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_screen_room_owner_apply);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this, true);

        this.url = getIntent().getStringExtra("url");
        // finish() does not end onCreate, so execution carries on. The isEmpty check below then
        // skips setup for both null and "", so an empty URL leaves the screen open with nothing
        // loaded.
        if (url == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }
        needProgress = getIntent().getBooleanExtra("needProgress", true);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. The activity handles it only when there is no history
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the main thread.
     * That is why the UI work below is posted or run on the UI thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void clickOnAndroid(String msg) {
            // Any other message is ignored.
            if (msg.equals("goBackVC")) {
                finish();
            }
        }

        @JavascriptInterface
        public void onRequestError(String errorCode, final String errorMsg) {
            // Codes arrive as strings. 402 and 403 pass the message to ResultObserver.exitApp and
            // stop here.
            if (errorCode.equals("403") || errorCode.equals("402")) {
                ResultObserver.exitApp(errorMsg);
                return;
            }

            if (errorCode.equals("427")) {
                // The session is cleared at once, before the dialog appears. The dialog's sure
                // button then opens ScreenHallActivity with fromApplyPage=true inside the
                // "activity_bundle" extra and closes this screen.
                UserSession.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SureDialog dialog = new SureDialog(ApplyScreenRoomOwnerActivity.this);
                        dialog.showMessage(errorMsg);
                        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ApplyScreenRoomOwnerActivity.this, ScreenHallActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromApplyPage", true);
                                intent.putExtra("activity_bundle", bundle);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
                return;
            }

            // Matched by suffix, so both "429" and "1429" reach this branch. The toast and finish
            // run on the main thread 400 ms later. Codes that match no branch are ignored.
            if (errorCode.endsWith("429")) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(errorMsg);
                        finish();
                    }
                }, 400);
            }
        }
    }


}

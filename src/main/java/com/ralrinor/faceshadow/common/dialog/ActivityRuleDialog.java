/*
 * Shows a URL in a WebView inside a centered dialog that back press or an outside touch will not
 * close; the submit button is the only way out. newInstance puts the URL into the arguments,
 * onCreate reads it, the binding fills the view fields, and onResume sets up and loads the WebView
 * once. Page progress hides the loading layout, and onDestroyView releases the bound views.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;

public class ActivityRuleDialog extends DialogFragment {

    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.text_submit)
    public TextView mTextSubmit;
    @BindView(R.id.loading_layout)
    public LinearLayout mLoadingProgressLayout;

    public String url;

    public boolean webReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);

        Bundle bundle = getArguments();
        // The key must match the one written in newInstance; getArguments is assumed to be
        // non-null, which holds when the dialog is created through newInstance.
        url = bundle.getString("URL");
        if (url == null)
            return;
        // Only set when a URL is present, so the elapsed-time strings are measured from zero
        // otherwise.
        openTime = System.currentTimeMillis();
    }

    public long openTime;

    public Unbinder unbinder;

    public static ActivityRuleDialog newInstance(String url) {
        ActivityRuleDialog fragment = new ActivityRuleDialog();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_activity_rule_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webReady is set before any other setup inside setupWebView, so resuming again does not
        // reload the page.
        if (!webReady) {
            setupWebView();
        }
        String str = "onResume: ";
        str += (System.currentTimeMillis() - openTime);
    }

    public final void setupWebView() {
        webReady = true;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        // Software rendering for the WebView layer, set before the first load.
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlCur) {
                try {
                    // Web links stay inside this WebView; every other scheme is handed to any app
                    // that handles ACTION_VIEW.
                    if(urlCur.startsWith("http:")  || urlCur.startsWith("https:")) {
                        view.loadUrl(urlCur);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlCur));
                        startActivity(intent);
                    }
                    // Returning true in both paths means the WebView never loads the URL itself,
                    // even when no app accepts the intent and the exception is swallowed.
                    return true;
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) { //当前加载进度
                // The null check matters because unbind clears this field after onDestroyView,
                // while progress callbacks may still arrive.
                if(progress == 100 && mLoadingProgressLayout != null){
                    mLoadingProgressLayout.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setCameraDistance(1.0f);
        mWebView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 70% of the screen width and as tall as its content; dimAmount 0.5
        // half-darkens the screen behind it.
        params.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.7f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        // Back press and outside touches no longer close the dialog.
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String str = "onViewCreated: ";
        str += (System.currentTimeMillis() - openTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so no view may be touched after this point.
        unbinder.unbind();
    }

    @OnClick(R.id.text_submit)
    public void onViewClicked(View view) {
        // The check repeats the id already filtered by the binding, so other views routed here are
        // ignored.
        if (view.getId() == R.id.text_submit) {
            dismiss();
        }
    }
}

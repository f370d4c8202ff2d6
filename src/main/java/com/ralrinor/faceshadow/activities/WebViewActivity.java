/*
 * Shows a web page under a title bar, with AgentWeb creating the WebView inside mFrameLayout. The
 * URL, title and needProgress flag arrive as intent extras from start or startWithProgress.
 * needProgress picks AgentWeb's default progress indicator or none. agentWeb exists only when the
 * URL is non-empty, so the lifecycle overrides check it for null before forwarding onPause,
 * onResume and onDestroy to AgentWeb's WebLifeCycle. Leaving the screen also clears AgentWeb's
 * disk cache.
 */
package com.ralrinor.faceshadow.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.util.ToastUtils;
import app.util.StatusBarUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.web_view_layout)
    public FrameLayout mFrameLayout;

    public AgentWeb agentWeb;
    public String url;

    public static void start(Activity activity, String url, String title) {
        startWithProgress(activity, url, title,true);
    }

    public static void startWithProgress(Activity activity, String url, String title,boolean needProgress) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("needProgress", needProgress);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this, true);

        this.url = getIntent().getStringExtra("url");
        // When url is null, the toast and finish run but onCreate carries on. The isEmpty check
        // below stops setup before AgentWeb is created, for "" as well as null.
        if (url == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }
        boolean needProgress = getIntent().getBooleanExtra("needProgress", true);
        String title = getIntent().getStringExtra("title");
        mTextTitle.setText(title);


        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both branches use the same parent and layout params; only the indicator differs. go(url)
        // starts loading the page.
        agentWeb = (needProgress
                ? AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mFrameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams 。
                        .useDefaultIndicator()
                : AgentWeb.with(this)
                        .setAgentWebParent(mFrameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                        .closeIndicator())
                .createAgentWeb()
                .ready()
                .go(url);

        // Turns off the overscroll glow and bounce at the page edges.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }



    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        hideLoading();
        // Runs on every destroy, so the disk cache from one visit is not kept for the next.
        AgentWebConfig.clearDiskCache(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * text_title is bound as well, but only image_back leads to an action, so tapping the title
     * does nothing.
     */
    @OnClick({R.id.image_back, R.id.text_title})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.image_back) {
            finish();
        }
    }
}

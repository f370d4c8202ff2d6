/*
 * Shows and changes a single auto-play preference that has three options. autoPlay is read from
 * PrivacyPrefs when the activity is constructed, and onCreate marks the matching option's icon.
 * Each option tap hides all three icons, shows its own, records the choice in selectedAutoPlay and
 * calls saveAutoPlay. saveAutoPlay sends the change to the server only when it differs from
 * autoPlay, and writes PrivacyPrefs only after a successful response. Views are looked up through
 * findCachedView, which must run after setContentView.
 */
package com.ralrinor.faceshadow.user.setting.generalsettings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.ResourceIds;
import app.util.StatusBarUtils;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;


import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public final class GeneralSettingsActivity extends BaseActivity {

    public static final GeneralSettingsActivity.Companion companion = new GeneralSettingsActivity.Companion();


    /**
     * Read once when the activity instance is constructed. Valid values are 1, 2 and 3, matching
     * the three icon ids in showCurrentAutoPlay.
     */
    public int autoPlay = PrivacyPrefs.getPrivacySettingInfo().getAutoPlay();

    /**
     * -1 means no option has been tapped yet on this screen, so the first tap passes every
     * listener's equality guard even when it names the current setting.
     */
    public int selectedAutoPlay = -1;

    public static final void launchFrom(AppCompatActivity activity) {
        companion.launch(activity);
    }


    /**
     * 获取当前的自动播放设置
     */
    public static final int getSelectedAutoPlay(GeneralSettingsActivity activity) {
        return activity.selectedAutoPlay;
    }

    /**
     * 隐藏自动播放图标
     */
    public static final void resetAutoPlayIcons(GeneralSettingsActivity activity) {
        activity.hideAutoPlayIcons();
    }

    /**
     * 更改设置
     */
    public static final void setSelectedAutoPlay(GeneralSettingsActivity activity, int selectedAutoPlay) {
        activity.selectedAutoPlay = selectedAutoPlay;
    }

    /**
     * 保存结果
     */
    public static final void commitAutoPlay(GeneralSettingsActivity activity) {
        activity.saveAutoPlay();
    }

    /**
     * 隐藏自动播放图标
     */
    public final void hideAutoPlayIcons() {
        ImageView mAutoPlayGIv = (ImageView) findCachedView(ResourceIds.mAutoPlayGIv);
        mAutoPlayGIv.setVisibility(View.GONE);
        ImageView mAutoPlayWiFiIv = (ImageView) findCachedView(ResourceIds.mAutoPlayWiFiIv);
        mAutoPlayWiFiIv.setVisibility(View.GONE);
        ImageView mAutoPlayCloseIv = (ImageView) findCachedView(ResourceIds.mAutoPlayCloseIv);
        mAutoPlayCloseIv.setVisibility(View.GONE);
    }

    /**
     * 显示当前配置图标
     */
    public final void showCurrentAutoPlay() {
        TextView text_title = (TextView) findCachedView(ResourceIds.text_title);
        text_title.setText("通用");
        // All three icons are hidden first so that exactly one is visible afterwards.
        this.hideAutoPlayIcons();
        int i = this.autoPlay;
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    ImageView mAutoPlayCloseIv = (ImageView) this.findCachedView(ResourceIds.mAutoPlayCloseIv);
                    mAutoPlayCloseIv.setVisibility(View.VISIBLE);
                } else {
                    // Any stored value other than 1, 2 or 3 throws, and since onCreate calls this
                    // method, the screen fails to open.
                    throw new IllegalArgumentException("未知网络配置" + this.autoPlay);
                }
            } else {
                ImageView mAutoPlayWiFiIv = (ImageView) this.findCachedView(ResourceIds.mAutoPlayWiFiIv);
                mAutoPlayWiFiIv.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView mAutoPlayGIv = (ImageView) this.findCachedView(ResourceIds.mAutoPlayGIv);
            mAutoPlayGIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setLightStatusBar(this, true);
        // Must come before initListeners and showCurrentAutoPlay, which both look up views by id
        // through findCachedView.
        this.setContentView(R.layout.activity_general_setttings);
        this.initListeners();
        this.showCurrentAutoPlay();
    }

    public final void initListeners() {
        ((ImageView) this.findCachedView(ResourceIds.image_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GeneralSettingsActivity.this.onBackPressed();
            }
        });
        ((TextView) this.findCachedView(ResourceIds.mAutoPlayGTv)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Tapping the option already selected in this session returns early
                        // without a request.
                        if (GeneralSettingsActivity.getSelectedAutoPlay(GeneralSettingsActivity.this)
                                == 1) {
                            return;
                        }

                        GeneralSettingsActivity.resetAutoPlayIcons(GeneralSettingsActivity.this);
                        ImageView mAutoPlayGIv = (ImageView) GeneralSettingsActivity.this.findCachedView(ResourceIds.mAutoPlayGIv);
                        mAutoPlayGIv.setVisibility(View.VISIBLE);
                        GeneralSettingsActivity.setSelectedAutoPlay(GeneralSettingsActivity.this, 1);
                        // The icon is switched before the save, so the screen shows the choice
                        // while the request is pending and whatever its outcome.
                        GeneralSettingsActivity.commitAutoPlay(GeneralSettingsActivity.this);
                    }
                });
        ((TextView) this.findCachedView(ResourceIds.mAutoPlayWiFiTv)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (GeneralSettingsActivity.getSelectedAutoPlay(GeneralSettingsActivity.this)
                                == 2) {
                            return;
                        }

                        GeneralSettingsActivity.resetAutoPlayIcons(GeneralSettingsActivity.this);
                        ImageView mAutoPlayWiFiIv = (ImageView) GeneralSettingsActivity.this.findCachedView(ResourceIds.mAutoPlayWiFiIv);
                        mAutoPlayWiFiIv.setVisibility(View.VISIBLE);
                        GeneralSettingsActivity.setSelectedAutoPlay(GeneralSettingsActivity.this, 2);
                        // For example, with stored autoPlay 2, a first tap here passes the guard
                        // because selectedAutoPlay is -1 and sets it to 2. saveAutoPlay then finds
                        // 2 equal to autoPlay and sends nothing.
                        GeneralSettingsActivity.commitAutoPlay(GeneralSettingsActivity.this);
                    }
                });
        ((TextView) this.findCachedView(ResourceIds.mAutoPlayCloseTv)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (GeneralSettingsActivity.getSelectedAutoPlay(GeneralSettingsActivity.this)
                                == 3) {
                            return;
                        }

                        GeneralSettingsActivity.resetAutoPlayIcons(GeneralSettingsActivity.this);
                        ImageView mAutoPlayCloseIv = (ImageView) GeneralSettingsActivity.this.findCachedView(ResourceIds.mAutoPlayCloseIv);
                        mAutoPlayCloseIv.setVisibility(View.VISIBLE);
                        GeneralSettingsActivity.setSelectedAutoPlay(GeneralSettingsActivity.this, 3);
                        GeneralSettingsActivity.commitAutoPlay(GeneralSettingsActivity.this);
                    }
                });
    }


    @SuppressLint({"CheckResult"})
    public final void saveAutoPlay() {
        HashMap<String, String> map = new HashMap<>();
        int selectedAutoPlay = this.selectedAutoPlay;
        // The map carries only a changed value. An empty map means the choice equals autoPlay, and
        // then no request is made and no loading indicator is shown.
        if (selectedAutoPlay != this.autoPlay) {
            map.put("autoPlay", String.valueOf(selectedAutoPlay));
        }

        if (map.size() != 0) {
            this.showLoading();
            // autoPlay takes the new value as soon as the request is made, so repeating the same
            // choice is skipped. The stored preference changes only in the success callback.
            this.autoPlay = this.selectedAutoPlay;
            // The request runs on a new thread, and both callbacks run on the main thread, where
            // they can touch the loading view.
            Network.getFaceShadowApi().privacySettings(UserSession.getToken(), map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<Boolean>>() {
                @Override
                public final void accept(HttpResult<Boolean> it) {
                    GeneralSettingsActivity.this.hideLoading();
                    // A non-success result only hides the loading indicator and leaves
                    // PrivacyPrefs as it was.
                    if (it.isSuccess()) {
                        PrivacySettingInfo info = PrivacyPrefs.getPrivacySettingInfo();
                        // Reads selectedAutoPlay when the response arrives, not the value captured
                        // when the request was sent.
                        info.setAutoPlay(GeneralSettingsActivity.getSelectedAutoPlay(GeneralSettingsActivity.this));
                        PrivacyPrefs.savePrivacySettingInfo(info);
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable e) {
                    // Errors end here once the loading indicator is hidden; nothing is retried or
                    // shown.
                    GeneralSettingsActivity.this.hideLoading();
                }
            });
        }
    }

    /**
     * Looks each id up once and keeps the result in viewCache for later calls. A null from
     * findViewById is stored too, but get then returns null, so the lookup simply repeats next
     * time. Callers cast and dereference the result, so every id used must exist in the layout.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;

    public static final class Companion {
        public final void launch(AppCompatActivity activity) {
            // Starts this screen with an explicit intent that carries no extras.
            activity.startActivity(new Intent(activity, GeneralSettingsActivity.class));
        }

        public Companion() {
        }

    }
}

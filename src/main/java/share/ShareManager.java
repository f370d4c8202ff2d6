/*
 * Central entry point for sharing to QQ, Weibo and WeChat through one process-wide instance. A
 * Builder collects the platform app ids and the Weibo redirect URL, and apply() stores it in that
 * instance; each share method reads the Builder, so apply() must run first. Each share call drops
 * the current QQ and WeChat handlers, creates a fresh handler for the chosen platform and hands it
 * the callback and ShareInfo. The hosting activity forwards onActivityResult here so the QQ and
 * Weibo handlers can receive results.
 */
package share;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import social.share.callback.StatusListener;
import model.ShareInfo;
import app.share.platform.QqShare;
import app.share.platform.WeChatShare;
import app.share.platform.WeiboShare;


import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分享管理器
 */
public final class ShareManager {
  /**
   * 微信接口
   */
  public WeChatShare wxShare;

  /**
   * qq 接口
   */
  public QqShare qqShare;

  /**
   * 微博接口
   */
  public WeiboShare wbShare;

  public static final Companion Companion = new Companion(null);

  /**
   * The instance both getInstance methods return; the constructor is public, so other instances
   * can be made, but apply() configures only this one.
   */
  public static final ShareManager INSTANCE = new ShareManager();

  /**
   * Set only through apply() and null until then, so the share methods fail when they read app ids
   * from it before that.
   */
  public Builder mBuilder;

  public static final ShareManager access$getINSTANCE$cp() {
    return INSTANCE;
  }

  public static final void setBuilder(ShareManager manager, Builder builder) {
    manager.mBuilder = builder;
  }

  public static final synchronized ShareManager getInstance() {
    return Companion.getInstance();
  }

  /**
   * Returns null when no WeChat share has been started, or after release() cleared it.
   */
  public IWXAPI getWxApi() {
    return wxShare == null ? null : wxShare.getApi();
  }

  /**
   * Forwards the result to whichever of the QQ and Weibo handlers exist; with neither, the call
   * does nothing.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (qqShare != null) {
      qqShare.onActivityResult(requestCode, resultCode, data);
    }
    if (wbShare != null) {
      wbShare.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Clears the QQ handler's activity and releases the WeChat handler, then drops both references
   * so the next share call builds new ones.
   */
  public void release() {
    if (qqShare != null) {
      qqShare.clearActivity();
      qqShare =  null;
    }
    if (wxShare != null) {
      wxShare.release();
      wxShare = null;
    }
  }

  /**
   * 分享到qq
   *
   * @param activity 上下文
   * @param shareInfo 分享数据
   */
  public void shareToQq(AppCompatActivity activity, ShareInfo shareInfo, StatusListener callback) {
    // Releasing first frees any earlier QQ or WeChat handler before the new one takes this
    // activity.
    release();
    qqShare = new QqShare(activity, mBuilder.getQqAppId(), false);
    qqShare.share(callback, shareInfo);
  }

  /**
   * 分享到微博
   *
   * @param activity 上下文
   * @param shareInfo 分享数据
   */
  public void shareToWeibo(AppCompatActivity activity, ShareInfo shareInfo, StatusListener callback) {
    release();
    wbShare = new WeiboShare(activity, mBuilder.getWbAppKey(), mBuilder.getWbRedirectUrl());
    wbShare.share(callback, shareInfo);
  }

  /**
   * 分享到微信
   *
   * @param activity 上下文
   * @param shareInfo 分享数据
   */
  public void shareToWx(AppCompatActivity activity, ShareInfo shareInfo, StatusListener callback) {
    release();
    wxShare = new WeChatShare(activity, mBuilder.getWxAppId(), "  ");
    wxShare.share(callback, shareInfo);
  }

  public ShareManager() {}

  public static final class Builder {

    public void apply() {
      ShareManager.setBuilder(ShareManager.Companion.getInstance(), this);
    }

    @NotNull
    public final String getQqAppId() {
      // Throws an uninitialized-property exception if withQqAppId was never called; the other
      // three getters follow the same rule for their own setters.
      if (mQqAppId == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mQqAppId");
      }
      return mQqAppId;
    }

    @NotNull
    public final String getWxAppId() {
      if (mWxAppId == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mWxAppId");
      }
      return mWxAppId;
    }

    @NotNull
    public final String getWbAppKey() {
      if (mWbAppKey == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mWbAppKey");
      }
      return mWbAppKey;
    }

    @NotNull
    public final String getWbRedirectUrl() {
      if (mWbRedirectUrl == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mWbRedirectUrl");
      }
      return mWbRedirectUrl;
    }

    @NotNull
    public final Builder withQqAppId(@NotNull String qqAppId) {
      Intrinsics.checkParameterIsNotNull(qqAppId, "qqAppId");
      mQqAppId = qqAppId;
      return this;
    }

    @NotNull
    public final Builder withWxAppId(@NotNull String wxAppId) {
      Intrinsics.checkParameterIsNotNull(wxAppId, "wxAppId");
      mWxAppId = wxAppId;
      return this;
    }

    @NotNull
    public final Builder withWbAppKey(@NotNull String wbAppKey) {
      Intrinsics.checkParameterIsNotNull(wbAppKey, "wbAppKey");
      mWbAppKey = wbAppKey;
      return this;
    }

    @NotNull
    public final Builder withWbRedirectUrl(@NotNull String redirectUrl) {
      Intrinsics.checkParameterIsNotNull(redirectUrl, "redirectUrl");
      mWbRedirectUrl = redirectUrl;
      return this;
    }

    @NotNull
    public final Builder useDefaultRedirectUrl() {
      withRedirectUrl$default(this, null, 1, null);
      return this;
    }

    /**
     * Bit 1 of mask replaces redirectUrl with the Weibo default URL; useDefaultRedirectUrl passes
     * mask 1, so it always stores that default.
     */
    public static Builder withRedirectUrl$default(Builder builder, String redirectUrl, int mask, Object marker) {
      if ((mask & 1) != 0) {
        redirectUrl = "https://api.weibo.com/oauth2/default.html";
      }

      return builder.withWbRedirectUrl(redirectUrl);
    }

    @NotNull
    public String mQqAppId;
    @NotNull
    public String mWxAppId;
    @NotNull
    public String mWbAppKey;
    @NotNull
    public String mWbRedirectUrl;
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Synchronized on the Companion, but it only returns the eagerly created INSTANCE, so the lock
     * does not change which object comes back.
     */
    public final synchronized ShareManager getInstance() {
      return ShareManager.access$getINSTANCE$cp();
    }
  }
}

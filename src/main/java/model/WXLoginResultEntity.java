/*
 * Mutable record of a WeChat login result: access and refresh tokens, expiry in seconds, openid,
 * scope and unionid, all public, and all nullable except the int expiry. equals and hashCode
 * compare all six fields.
 */
package model;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * 微信登录成功
 */
public final class WXLoginResultEntity {
  public String accessToken;
  /**
   * access_token接口调用凭证超时时间，单位（秒）
   */
  public int expiresIn;
  /**
   * 用户刷新access_token
   */
  public String refreshToken;
  /**
   * 授权用户唯一标识
   */
  public String openid;
  /**
   * 用户授权的作用域，使用逗号（，）分隔
   */
  public String scope;
  /**
   * 当且仅当该网站应用已获得该用户的userinfo授权时，才会出现该字段。
   */
  public String unionid;

  @Nullable
  public final String getAccessToken() {
    return this.accessToken;
  }

  @Nullable
  public final String getOpenid() {
    return this.openid;
  }

  @NotNull
  public String toString() {
    return "WXLoginResultEntity(access_token=" + this.accessToken + ", expires_in=" + this.expiresIn + ", refresh_token=" + this.refreshToken + ", openid=" + this.openid + ", scope=" + this.scope + ", unionid=" + this.unionid + ")";
  }

  public int hashCode() {
    String value = this.accessToken;
    int unionHash = 0;
    // expiresIn is added as a raw int after the first multiply, so the fold reads (accessHash * 31
    // + expiresIn) * 31 + refreshHash and onward; with all strings null and expiresIn 1, the
    // result is 31 * 31 * 31 * 31 = 923521, while large values wrap around in int arithmetic.
    int result = (value != null ? value.hashCode() : 0) * 31 + this.expiresIn;
    value = this.refreshToken;
    result = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
    value = this.openid;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.scope;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.unionid;
    if (value != null) {
      unionHash = value.hashCode();
    }

    return result + unionHash;
  }

  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof WXLoginResultEntity) {
        WXLoginResultEntity result = (WXLoginResultEntity) other;
        // expiresIn compares with ==, and the strings use null-safe equality.
        if (Intrinsics.areEqual(this.accessToken, result.accessToken) && this.expiresIn == result.expiresIn && Intrinsics.areEqual(this.refreshToken, result.refreshToken) && Intrinsics.areEqual(this.openid, result.openid) && Intrinsics.areEqual(this.scope, result.scope) && Intrinsics.areEqual(this.unionid, result.unionid)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}

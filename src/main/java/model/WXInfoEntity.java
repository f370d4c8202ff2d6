/*
 * Mutable holder for a WeChat user's profile, with an optional link to the login result that
 * produced it. Every field is public and may be null; getters expose only some of them, and
 * setLoginResultEntity attaches the token data after creation. equals and hashCode cover every
 * field, including the nested login result.
 */
package model;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 微信信息数据
 */
public final class WXInfoEntity {
  public String openid;
  /**
   * 昵称
   */
  public String nickname;
  /**
   * 用户性别，1为男性，2为女性
   */
  public String sex;
  /**
   * 普通用户个人资料填写的省份
   */
  public String province;
  /**
   * 普通用户个人资料填写的城市
   */
  public String city;
  /**
   * 国家，如中国为CN
   */
  public String country;
  /**
   * 用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空
   */
  public String headimgurl;
  /**
   * 满足条件时返回
   */
  public String unionid;
  /**
   * 用户特权信息，json数组，如微信沃卡用户为（chinaunicom）
   */
  public List<String> privilege;
  /**
   * Null until setLoginResultEntity is called; because it takes part in equals and hashCode,
   * changing it after the object is stored as a hash key makes that entry unfindable.
   */
  public WXLoginResultEntity loginResultEntity;

  @Nullable
  public final String getHeadimgurl() {
    return this.headimgurl;
  }

  @Nullable
  public final String getNickname() {
    return this.nickname;
  }

  @Nullable
  public final String getOpenid() {
    return this.openid;
  }

  @Nullable
  public final String getSex() {
    return this.sex;
  }

  @Nullable
  public final String getUnionid() {
    return this.unionid;
  }

  public final void setLoginResultEntity(@Nullable WXLoginResultEntity loginResultEntity) {
    this.loginResultEntity = loginResultEntity;
  }

  @NotNull
  public String toString() {
    return "WXInfoEntity(openid=" + this.openid + ", nickname=" + this.nickname + ", sex=" + this.sex + ", province=" + this.province + ", city=" + this.city + ", country=" + this.country + ", headimgurl=" + this.headimgurl + ", unionid=" + this.unionid + ", privilege=" + this.privilege + ", loginResultEntity=" + this.loginResultEntity + ")";
  }

  /**
   * Folds each field in declaration order as result = (result + fieldHash) * 31, with nulls as 0
   * and the last field added without a final multiply; privilege uses List.hashCode, so the result
   * depends on element order.
   */
  public int hashCode() {
    String value = this.openid;
    int loginHash = 0;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.nickname;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.sex;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.province;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.city;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.country;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.headimgurl;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.unionid;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    List<String> privilegeList = this.privilege;
    result = (result + (privilegeList != null ? privilegeList.hashCode() : 0)) * 31;
    // The nested hash makes this value depend on every token field of the login result too.
    WXLoginResultEntity login = this.loginResultEntity;
    if (login != null) {
      loginHash = login.hashCode();
    }

    return result + loginHash;
  }

  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof WXInfoEntity) {
        WXInfoEntity info = (WXInfoEntity) other;
        // privilege lists compare element by element, so the same entries in a different order
        // make the objects unequal.
        if (Intrinsics.areEqual(this.openid, info.openid) && Intrinsics.areEqual(this.nickname, info.nickname) && Intrinsics.areEqual(this.sex, info.sex) && Intrinsics.areEqual(this.province, info.province) && Intrinsics.areEqual(this.city, info.city) && Intrinsics.areEqual(this.country, info.country) && Intrinsics.areEqual(this.headimgurl, info.headimgurl) && Intrinsics.areEqual(this.unionid, info.unionid) && Intrinsics.areEqual(this.privilege, info.privilege) && Intrinsics.areEqual(this.loginResultEntity, info.loginResultEntity)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}

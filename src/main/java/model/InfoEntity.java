/*
 * Holds a user's profile after third-party login: identifiers, nickname, sex, avatar and the
 * platform name, plus optional detail objects for QQ, WeChat and Weibo. The six string fields are
 * set once and checked non-null in the main constructor, while the three detail objects stay
 * mutable and may be null. equals and hashCode cover all nine fields, and a second constructor
 * uses a bitmask to set chosen detail objects to null.
 */
package model;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 信息Bean
 *
 */
public final class InfoEntity {

  // 统一登录标识
  public final String unionId;
  // 授权登录标识
  public final String openId;
  // 昵称
  public final String nickname;
  // 性别
  public final String sex;
  // 头像
  public final String avatar;

  public QqInfo qqInfo;

  public WXInfoEntity wxInfo;

  public WbInfo wbInfo;

  @NotNull
  public final String platform;

  /**
   * The constructors do not apply this constant, so callers pass platform explicitly.
   */
  @NotNull
  public static final String PLATFORM = "WX";

  @NotNull
  public String toString() {
    return "InfoEntity(unionId='" + this.unionId + "', openId='" + this.openId + "', nickname='" + this.nickname + "', sex='" + this.sex + "', avatar='" + this.avatar + "', platform='" + this.platform + "', qqInfo=" + this.qqInfo + ", wxInfo=" + this.wxInfo + ", wbInfo=" + this.wbInfo + ")";
  }

  /**
   * Folds each field in declaration order as result = (result + fieldHash) * 31, with null
   * counting as 0, then adds the last field's hash without a final multiply; the order matches the
   * order equals compares.
   */
  public int hashCode() {
    String value = this.unionId;
    int wbHash = 0;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.openId;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.nickname;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.sex;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.avatar;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.platform;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    QqInfo qq = this.qqInfo;
    result = (result + (qq != null ? qq.hashCode() : 0)) * 31;
    WXInfoEntity wx = this.wxInfo;
    result = (result + (wx != null ? wx.hashCode() : 0)) * 31;
    WbInfo wb = this.wbInfo;
    if (wb != null) {
      wbHash = wb.hashCode();
    }

    return result + wbHash;
  }

  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof InfoEntity) {
        InfoEntity info = (InfoEntity) other;
        // Every field uses null-safe equality, so two entities with null wxInfo match on that
        // field.
        if (Intrinsics.areEqual(this.unionId, info.unionId) && Intrinsics.areEqual(this.openId, info.openId) && Intrinsics.areEqual(this.nickname, info.nickname) && Intrinsics.areEqual(this.sex, info.sex) && Intrinsics.areEqual(this.avatar, info.avatar) && Intrinsics.areEqual(this.platform, info.platform) && Intrinsics.areEqual(this.qqInfo, info.qqInfo) && Intrinsics.areEqual(this.wxInfo, info.wxInfo) && Intrinsics.areEqual(this.wbInfo, info.wbInfo)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Each of the six strings must be non-null, or checkParameterIsNotNull throws before any field
   * is set; the detail objects are stored as given, null included.
   */
  public InfoEntity(@NotNull String unionId, @NotNull String openId, @NotNull String nickname, @NotNull String sex, @NotNull String avatar, @NotNull String platform, QqInfo qqInfo, WXInfoEntity wxInfo, WbInfo wbInfo) {
    Intrinsics.checkParameterIsNotNull(unionId, "unionId");
    Intrinsics.checkParameterIsNotNull(openId, "openId");
    Intrinsics.checkParameterIsNotNull(nickname, "nickname");
    Intrinsics.checkParameterIsNotNull(sex, "sex");
    Intrinsics.checkParameterIsNotNull(avatar, "avatar");
    Intrinsics.checkParameterIsNotNull(platform, "platform");
    this.unionId = unionId;
    this.openId = openId;
    this.nickname = nickname;
    this.sex = sex;
    this.avatar = avatar;
    this.platform = platform;
    this.qqInfo = qqInfo;
    this.wxInfo = wxInfo;
    this.wbInfo = wbInfo;
  }

  /**
   * Bits 64, 128 and 256 of mask replace qqInfo, wxInfo and wbInfo with null; for mask 192 both
   * qqInfo and wxInfo become null while the passed wbInfo is kept.
   */
  public InfoEntity(String unionId, String openId, String nickname, String sex, String avatar, String platform, QqInfo qqInfo, WXInfoEntity wxInfo, WbInfo wbInfo, int mask, DefaultConstructorMarker marker) {
    this(unionId, openId, nickname, sex, avatar, platform,
        (mask & 64) != 0 ? null : qqInfo,
        (mask & 128) != 0 ? null : wxInfo,
        (mask & 256) != 0 ? null : wbInfo);
  }
}

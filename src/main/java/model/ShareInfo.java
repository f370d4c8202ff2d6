/*
 * Pairs a share type code with a Bundle of share parameters; the Companion helpers write typed
 * values into such a Bundle before a ShareInfo is built or sent. Both fields are final references,
 * but the Bundle itself can still be changed after construction.
 */
package model;

import android.os.Bundle;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分享数据
 *
 */
public final class ShareInfo {
  public static final Companion COMPANION = new Companion(null);
  /**
   * 分享类型
   */
  public final int type;
  /**
   * 分享的数据
   */
  @NotNull
  public final Bundle params;

  /**
   * Starts with a new empty Bundle that callers can fill through COMPANION or getParams.
   */
  public ShareInfo(int type) {
    this(type, new Bundle());
  }

  public ShareInfo(int type, @NotNull Bundle params) {
    Intrinsics.checkParameterIsNotNull(params, "params");
    this.type = type;
    this.params = params;
  }

  /**
   * Bit 2 of mask discards the passed params and uses a fresh Bundle; any mask without that bit
   * keeps params.
   */
  public ShareInfo(int type, Bundle params, int mask, DefaultConstructorMarker marker) {
    this(type, (mask & 2) != 0 ? new Bundle() : params);
  }

  @NotNull
  public final Bundle getParams() {
    return this.params;
  }

  public final int getType() {
    return this.type;
  }

  @NotNull
  public String toString() {
    return "ShareInfo(type=" + this.type + ", params=" + this.params + ")";
  }

  /**
   * The result is type * 31 + params.hashCode(); Bundle does not override hashCode or equals, so
   * both follow the Bundle instance rather than its contents.
   */
  public int hashCode() {
    int result = this.type;
    Bundle bundle = this.params;
    return result * 31 + (bundle != null ? bundle.hashCode() : 0);
  }

  public boolean equals(@Nullable Object other) {
    if (this != other) {

        if (other instanceof ShareInfo) {
          ShareInfo info = (ShareInfo) other;
          boolean same;
          // Types must match and params must be equal by Bundle.equals, which for Bundle means the
          // very same instance.
          if (this.type == info.type && Intrinsics.areEqual(this.params, info.params)) {
            same = true;
          } else {
            same = false;
          }

          if (same) {
            return true;
          }
        }

        return false;

    } else {
      return true;
    }
  }

  /**
   * 向分享参数写入数据
   */
  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Each helper checks its non-null arguments, throwing if one is null, then writes into the
     * given Bundle, replacing any earlier value under the same key.
     */
    public final void putInt(@NotNull Bundle param, @NotNull String key, int value) {
      Intrinsics.checkParameterIsNotNull(param, "param");
      Intrinsics.checkParameterIsNotNull(key, "key");
      param.putInt(key, value);
    }
    
    public final void putStringArrayList(@NotNull Bundle param, @NotNull String key, @NotNull ArrayList<String> value) {
      Intrinsics.checkParameterIsNotNull(param, "param");
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(value, "value");
      param.putStringArrayList(key, value);
    }

    public final void putString(@NotNull Bundle param, @NotNull String key, @NotNull String value) {
      Intrinsics.checkParameterIsNotNull(param, "param");
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(value, "value");
      param.putString(key, value);
    }
  }
}

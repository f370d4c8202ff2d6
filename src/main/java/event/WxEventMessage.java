/*
 * Immutable value holding the outcome of a WeChat event: a numeric type, an optional code string
 * and a success flag. Equality and hashing use all three fields, so two messages with the same
 * values are interchangeable as map keys.
 */
package event;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * 微信 事件类
 *
 */
public final class WxEventMessage {

  /**
   * 发送出去的数据类型
   */
  public final int type;

  /**
   * 返回 code
   */
  public final String code;

  /**
   * 是否成功
   */
  public final boolean isSuccess;

  public final String getCode() {
    return this.code;
  }

  public final int getType() {
    return this.type;
  }

  public final boolean isSuccess() {
    return this.isSuccess;
  }

  /**
   * code may be null; no argument is validated, and the fields never change after this.
   */
  public WxEventMessage(int type, @Nullable String code, boolean isSuccess) {
    this.type = type;
    this.code = code;
    this.isSuccess = isSuccess;
  }

  @NotNull
  public String toString() {
    return "WxEventMessage(type=" + this.type + ", code=" + this.code + ", isSuccess=" + this.isSuccess + ")";
  }

  /**
   * Computes (type * 31 + hash of code, or 0 when null) * 31, plus 1 if successful, else 0; for
   * type 1, a null code and success true that is (31 + 0) * 31 + 1 = 962.
   */
  public int hashCode() {
    int result = this.type;
    String codeValue = this.code;
    result = (result * 31 + (codeValue != null ? codeValue.hashCode() : 0)) * 31;
    boolean success = this.isSuccess;
    // hashBit always ends equal to isSuccess; the branch only copies a false value over it.
    boolean hashBit = true;
    if (!success) {
      hashBit = success;
    }

    success = hashBit;
    return result + (success ? 1 : 0);
  }

  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof WxEventMessage) {
        WxEventMessage message = (WxEventMessage) other;
        boolean sameTypeAndCode;
        // Intrinsics.areEqual is null-safe, so two null codes count as equal.
        if (this.type == message.type && Intrinsics.areEqual(this.code, message.code)) {
          sameTypeAndCode = true;
        } else {
          sameTypeAndCode = false;
        }

        if (sameTypeAndCode && this.isSuccess == message.isSuccess) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}

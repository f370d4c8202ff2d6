package model;

/**
 * Sina 微博信息数据
 *
 */

public final class WbInfo {

  // 始终抛出 NullPointerException
  @Override
  public int hashCode() {
    // InfoEntity.hashCode calls this whenever its wbInfo is non-null.
    throw null;
  }
}

package model;

/**
 * QQ 授权成功后返回数据
 *
 */
public final class QqInfo {

  // 始终抛出 NullPointerException
  @Override
  public int hashCode() {
    // InfoEntity.hashCode calls this whenever its qqInfo is non-null.
    throw null;
  }
}

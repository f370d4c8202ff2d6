/*
 * Two nulls count as equal; otherwise the target's own equals decides.
 */
package app.model.callback;

// 空安全的相等比较
public class Equality {
    public static boolean equal(Object target, Object o) {
        return target == null ? o == null : target.equals(o);
    }
}

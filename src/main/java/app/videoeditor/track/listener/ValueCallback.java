/*
 * One-method callback on untyped values; EdgeSnapper casts the result to boolean.
 */
package app.videoeditor.track.listener;

public interface ValueCallback {
    Object invoke(Object value);
}

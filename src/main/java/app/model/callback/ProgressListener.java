/*
 * Task callbacks: start and finish carry a code, and the result also carries a status flag.
 */
package app.model.callback;

public interface ProgressListener {
    /**
     * 开始
     */
    void onStart(int what);
    /**
     * 结果
     */
    void onResult(int msg, boolean status);
    /**
     * 结束
     */
    void onFinish(int what);
}

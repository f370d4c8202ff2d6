/*
 * A single-method interface for a no-argument action run as a callback.
 */
package callback;

public interface Callback {

    //执行回调
    void perform();
}

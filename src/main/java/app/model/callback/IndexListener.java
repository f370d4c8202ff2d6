/*
 * Single-method callback that delivers an integer index to a listener.
 */
package app.model.callback;

public interface IndexListener {
    void onIndex(int index);
}

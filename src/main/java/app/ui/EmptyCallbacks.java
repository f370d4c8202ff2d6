/*
 * No-op lifecycle hooks for subclasses to override, except onFailure, which always throws
 * NullPointerException.
 */
package app.ui;

public class EmptyCallbacks {
    public void onPrepare() {
    }

    public void onFailure() {
        throw new NullPointerException();
    }

    public void onComplete() {
    }

    public void onRelease() {
    }
}

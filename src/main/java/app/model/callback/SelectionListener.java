/*
 * Selection callbacks: onSelect gets one index, and onChange gets the old and the new index.
 */
package app.model.callback;

public interface SelectionListener {
    void onSelect(int index);
    void onChange(int old, int index);
}

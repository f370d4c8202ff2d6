/*
 * Callback receiving only the position of a selected list item.
 */
package app.ui.adapter;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}

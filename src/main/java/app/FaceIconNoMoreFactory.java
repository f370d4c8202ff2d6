/*
 * Adds one view type to EmptyViewAdapter: type 521 inflates item_face_icon_no_more and wraps it in
 * a PlaceholderHolder.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.adapter.PlaceholderHolder;

public class FaceIconNoMoreFactory extends EmptyViewAdapter {
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // Only view type 521 gets this layout; every other type goes to EmptyViewAdapter's own
        // onCreateViewTypeHolder.
        if (viewType == 521) {
            // Passing parent with false applies the parent's layout params without attaching; the
            // returned View is the layout's own root.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_icon_no_more, parent, false);
            return new PlaceholderHolder(layout);
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }
}

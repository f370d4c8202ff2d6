/*
 * Adds a gap of spacing pixels below every item of a RecyclerView except the last, whose bottom
 * offset is reset to zero.
 */
package app.ui.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        // Requires an adapter attached to parent.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) outRect.bottom = 0;
    }
}

/*
 * Gives every RecyclerView item a top offset of 10 dp, converted to pixels by DensityUtils, and
 * keeps whatever the base class sets for the other sides.
 */
package video.storeroom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * [RecyclerView.ItemDecoration] that adds top
 * spacing to list items.
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkParameterIsNotNull(outRect, "outRect");
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Intrinsics.checkParameterIsNotNull(state, "state");
    super.getItemOffsets(outRect, view, parent, state);
    // Assigned after the super call so this value replaces whatever the base implementation wrote
    // into top.
    outRect.top = DensityUtils.dpToPx(10.0F);
  }
}

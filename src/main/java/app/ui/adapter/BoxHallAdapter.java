/*
 * Lists geocoded places with one selected row marked by a visible image. Each holder shows a
 * place's feature name and first address line. Tapping a row stores its position as selected and
 * redraws both the old and the new row, so the mark moves. All holders share the adapter's
 * selectedPosition, which starts at 0 because the constructor never sets it.
 */
package app.ui.adapter;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

import app.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class BoxHallAdapter extends TypedListAdapter {

    private Context context;

    private OnBoxHallSelectListener listener;

    private int selectedPosition;

    public final class BoxHallHolder extends BaseViewHolder<Object> {
        public BoxHallHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object data, final int position) {
            // A place row: its name over its address, as the geocoder gives them.
            Address place = (Address) data;
            ((TextView) itemView.findViewById(ResourceIds.text_tag_name)).setText(place.getFeatureName());
            ((TextView) itemView.findViewById(ResourceIds.text_location)).setText(place.getAddressLine(0));
            // The selected row shows the image and every other row, NO_POSITION included, hides
            // it; hiding is needed because a recycled view may still carry a visible image from an
            // earlier row.
            if (position == getSelectedPosition()) {
                ((ImageView) itemView.findViewById(ResourceIds.image_right)).setVisibility(View.VISIBLE);
            } else if (position != RecyclerView.NO_POSITION) {
                ((ImageView) itemView.findViewById(ResourceIds.image_right)).setVisibility(View.GONE);
            } else {
                ((ImageView) itemView.findViewById(ResourceIds.image_right)).setVisibility(View.GONE);
            }
            // The click handler uses the position captured when this row was bound, not a fresh
            // lookup.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int lastPosition = getSelectedPosition();
                    setSelectedPosition(position);
                    // The old row is redrawn to clear its mark and the new one to show it, e.g.
                    // with the default 0, a first tap on row 3 redraws rows 0 and 3.
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(position);
                    if (listener == null) {
                        return;
                    }
                }
            });
        }
    }

    public BaseViewHolder<?> onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        // Inflates with the adapter's own context and does not attach to the parent, leaving
        // RecyclerView to add the view.
        View rV = LayoutInflater.from(context).inflate(R.layout.item_location_pick_boxhall, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(rV, "rV");
        return new BoxHallHolder(rV);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public BoxHallAdapter(Context context) {
        super();
        this.context = context;
    }

    public interface OnBoxHallSelectListener {
    }
}

/*
 * Supplies the rows of the place list on top of TypedListAdapter, where each item's type code
 * picks a layout and a holder: a place row, a fixed no-location entry or a city row. All three
 * holders share the adapter's selectedPosition and show their check image only on that row. On a
 * tap, a holder moves the selection, refreshes the old and new rows, and tells the
 * SelectionListener if one is set. The activity reads selectedPosition when sending, and sets it
 * to 0 on each first page.
 */
package com.ralrinor.faceshadow.IM;

import android.graphics.Color;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;

import app.ui.adapter.TypedListAdapter;
import app.ui.adapter.BaseViewHolder;

public class LocationPickAdapter extends TypedListAdapter {
    /**
     * Type codes passed to onCreateViewTypeHolder must stay distinct from each other.
     */
    public static int TYPE_LOCATION = 10;
    /**
     * TYPE_NO_LOCATION and TYPE_CITY inflate the same row layout but bind it differently.
     */
    public static int TYPE_NO_LOCATION = 11;
    public static int TYPE_CITY = 12;

    /**
     * Index of the checked row, starting at 0. Holders compare it with their bind position, and
     * the activity checks it with isValidPosition before reading the item.
     */
    public int selectedPosition;
    /**
     * Optional: every click path checks it for null before calling it.
     */
    public SelectionListener selectionListener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelected(int position);
    }

    /**
     * Any code other than the three constants gets null back.
     */
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int type) {
        if (type == TYPE_LOCATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_pick, parent, false);
            return new LocationPickViewHolder(view);
        } else if (type == TYPE_NO_LOCATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_city_content, parent, false);
            return new NoLocationHolder(view);
        } else if (type == TYPE_CITY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_city_content, parent, false);
            return new CityHolder(view);
        }
        return null;
    }

    public class LocationPickViewHolder extends BaseViewHolder<Object> {

        @BindView(R.id.text_tag_name)
        public TextView mTextTagName;
        @BindView(R.id.text_location)
        public TextView mTextLocation;
        @BindView(R.id.image_right)
        public ImageView mImageRight;

        public LocationPickViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Object item, final int position) {
            // A place row: its name over its address, as the geocoder gives them.
            Address place = (Address) item;
            mTextTagName.setText(place.getFeatureName());
            mTextLocation.setText(place.getAddressLine(0));
            // The else branch matters because holders are reused. Without it, a recycled row could
            // keep a stale check.
            if (position == selectedPosition) {
                mImageRight.setVisibility(View.VISIBLE);
            } else {
                mImageRight.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and keeps the position from that bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both rows are refreshed so the old one hides its check and the new one shows
                    // it. For example, with row 2 selected, tapping row 5 rebinds rows 2 and 5.
                    // Tapping the selected row just refreshes it twice.
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(position);
                    if (selectionListener != null) {
                        selectionListener.onSelected(position);
                    }
                }
            });
        }
    }

    /**
     * Holder for a fixed entry: it does not read the item, and its label and colour are constant.
     */
    public class NoLocationHolder extends BaseViewHolder<Object> {
        public final TextView nameView;
        public final ImageView indexView;
        public final LinearLayout containerView;

        public NoLocationHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            indexView = (ImageView) view.findViewById(R.id.rb_index);
            containerView = (LinearLayout) view.findViewById(R.id.ll_container);
        }

        @Override
        public void bind(Object item, final int position) {
            nameView.setText("不显示位置");
            nameView.setTextColor(Color.parseColor("#FF448BF2"));

            // Here the click goes to the container view rather than the whole item view, unlike
            // LocationPickViewHolder.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(position);
                    if (selectionListener != null) {
                        selectionListener.onSelected(position);
                    }
                }
            });
            if (position == selectedPosition) {
                indexView.setVisibility(View.VISIBLE);
            } else {
                indexView.setVisibility(View.GONE);
            }
        }
    }

    public class CityHolder extends BaseViewHolder<Object> {
        public final TextView nameView;
        public final ImageView indexView;
        public final LinearLayout containerView;

        public CityHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            indexView = (ImageView) view.findViewById(R.id.rb_index);
            containerView = (LinearLayout) view.findViewById(R.id.ll_container);
        }

        @Override
        public void bind(Object item, final int position) {
            // An Address shows its locality. Any other item shows String.valueOf(item), which
            // gives the text "null" for a null item.
            nameView.setText(item instanceof Address ? ((Address) item).getLocality() : String.valueOf(item));
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(position);
                    if (selectionListener != null) {
                        selectionListener.onSelected(position);
                    }
                }
            });

            // The check image is shown or hidden on every bind, matching the other two holders.
            if (position == selectedPosition) {
                indexView.setVisibility(View.VISIBLE);
            } else {
                indexView.setVisibility(View.GONE);
            }
        }
    }
}

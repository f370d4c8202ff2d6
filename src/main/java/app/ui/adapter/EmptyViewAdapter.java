/*
 * Builds empty-state rows for a typed list: view type 520 gets a centered holder and 522 a
 * non-centered one. Each is inflated from getEmptyLayoutRes when a subclass returns a nonzero
 * layout id, otherwise from that type's default layout. Both holders show the model's icon, show
 * its text when present, and send a row tap to the OnEmptyRetryListener; the non-centered holder
 * also sets the icon's top margin from the model.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;

import app.util.DensityUtils;

public class EmptyViewAdapter extends TypedListAdapter {
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        if (viewType == 520) {
            View item = LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutRes() == 0 ? R.layout.item_empty_view : getEmptyLayoutRes(), parent, false);
            return new CenterHolder(item);
        } else if (viewType == 522) {
            View item = LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutRes() == 0 ? R.layout.item_empty_view_not_center : getEmptyLayoutRes(), parent, false);
            return new NotCenterHolder(item);
        }
        // Any other view type returns null here.
        return null;
    }

    /**
     * A subclass returns a layout id to replace both defaults; 0 keeps them.
     */
    public int getEmptyLayoutRes() {
        return 0;
    }

    public class CenterHolder extends BaseViewHolder<EmptyViewModel> {
        private ImageView iconView;
        private TextView infoView;

        public CenterHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_icon);
            infoView = itemView.findViewById(R.id.text_view_info);
        }

        @Override
        public void bind(EmptyViewModel data, int position) {
            iconView.setImageResource(data.getEmptyIcon());
            String info = data.getTextInfo();
            // Empty or null text leaves the info view's visibility as the layout or an earlier
            // bind left it.
            if (!TextUtils.isEmpty(info)) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(info);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so setting it after binding still takes
                    // effect.
                    if (listener != null) listener.onRetry();
                }
            });
        }
    }

    public class NotCenterHolder extends BaseViewHolder<EmptyViewModel> {
        private ImageView iconView;
        private TextView infoView;

        public NotCenterHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_icon);
            infoView = itemView.findViewById(R.id.text_view_info);
        }

        @Override
        public void bind(EmptyViewModel data, int position) {
            // The cast requires the icon's parent to be a LinearLayout in whichever layout was
            // inflated, a subclass's included.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            // A margin of 0 counts as unset and becomes 45 dp; a model value of 12 gives 12 dp
            // converted to pixels.
            layoutParams.topMargin = DensityUtils.dpToPx(data.getIconMarginTop() == 0 ? 45.0F : data.getIconMarginTop());
            iconView.setImageResource(data.getEmptyIcon());
            String info = data.getTextInfo();
            if (!TextUtils.isEmpty(info)) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(info);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onRetry();
                }
            });
        }
    }

    public void setListener(OnEmptyRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by every holder of this adapter; while it is null, taps do nothing.
     */
    private OnEmptyRetryListener listener;

    public interface OnEmptyRetryListener {
        void onRetry();
    }
}

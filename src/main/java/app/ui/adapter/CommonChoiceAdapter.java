/*
 * Shows a single-choice list of key-value entries: each row displays the entry's value and a check
 * image on the row whose position equals selectedPosition. A tap only reports the position and
 * entry to the registered OnChoiceListener. The check moves only through setSelectedPosition, and
 * rows redraw only when the adapter is notified.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.CommonKeyValueBean;

public class CommonChoiceAdapter extends TypedListAdapter {

    /**
     * Defaults to 0, so the first row shows the check until set.
     */
    private int selectedPosition;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int listItemType) {
        // Every row uses the same layout whatever listItemType is.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_list_choose, parent, false);
        return new ChoiceHolder(item);
    }

    public class ChoiceHolder extends BaseViewHolder<CommonKeyValueBean> {

        private final TextView nameView;
        private final ImageView checkView;
        private final LinearLayout container;

        public ChoiceHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.rb_index);
            container = itemView.findViewById(R.id.ll_container);
        }

        @Override
        public void bind(CommonKeyValueBean data, int position) {
            nameView.setText(data.getValue());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps.
                    if (listener != null) listener.onChoose(position, data);
                }
            });
            // Hiding explicitly matters because a recycled row may still show a check from a
            // previous position.
            if (position == selectedPosition) checkView.setVisibility(View.VISIBLE);
            else checkView.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private OnChoiceListener listener;

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onChoose(int position, CommonKeyValueBean data);
    }
}

/*
 * Shows a string array as rows of a RecyclerView, each built from one item layout with a label, a
 * divider and a selection mark. onBindViewHolder colors and fills each row, hides the divider on
 * the last row and, in selectable mode, shows the mark only on the row at selectedPosition. A
 * click on a label goes to the listener set through setListener. In selectable mode the same click
 * then moves the mark by updating the shared selectedHolder and selectedPosition.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    private Context context;
    private String[] items;
    /**
     * Color resource ids, one per item; used only when the array's length equals that of items,
     * otherwise every row falls back to gray.
     */
    private int[] textColors;
    private boolean selectable = false;//item是否可选中
    private OnItemClickListener listener;
    private OptionHolder selectedHolder;//被选中的item
    private int selectedPosition = 0;

    /**
     * Leaves textColors null, so every row is drawn in gray.
     */
    public OptionAdapter(Context context, String[] items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }
    public OptionAdapter(Context context, String[] items, int[] textColors, boolean selectable) {
        this.context = context;
        this.items = items;
        this.textColors = textColors;
        this.selectable = selectable;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_list_dialog, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(final OptionHolder holder, final int position) {
        String text = items[position];
        if(textColors != null && textColors.length == items.length)
            holder.label.setTextColor(context.getResources().getColor(textColors[position]));
        else holder.label.setTextColor(context.getResources().getColor(R.color.gray_888));
        if(position == items.length - 1) holder.divider.setVisibility(View.GONE);
        else holder.divider.setVisibility(View.VISIBLE);
        // In selectable mode, row 0 starts as the selected row; only the selected row shows its mark.
        if(position == selectedPosition && selectable){
            holder.radio.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        } else holder.radio.setVisibility(View.GONE);
        holder.label.setText(text);
        // Only non-selectable lists center the label; selectable rows keep the gravity set by the
        // layout.
        if(!selectable) holder.label.setGravity(Gravity.CENTER);
        //设置点击事件
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the click is ignored entirely, including the selection change
                // below.
                if(listener == null) return;
                listener.onItemClick(position);
                if(!selectable) return;
                holder.radio.setVisibility(View.VISIBLE);
                // Hide the mark on the previously marked row, unless the click landed on that same
                // holder, so only one mark stays visible.
                if(selectedHolder != null && (selectedHolder != holder)) selectedHolder.radio.setVisibility(View.GONE);
                selectedHolder = holder;
                selectedPosition = position;

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class OptionHolder extends RecyclerView.ViewHolder{
        TextView label;
        View divider;
        ImageView radio;
        public OptionHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_value);
            divider = itemView.findViewById(R.id.line_divider);
            radio = itemView.findViewById(R.id.rb_index);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}

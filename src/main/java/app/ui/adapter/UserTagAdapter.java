/*
 * Lists user tags, each row showing the tag name and a selection indicator; every view type
 * inflates the same tag layout. A row click flips the tag's selected flag and reports the tag and
 * its bound position to the registered listener. The adapter does not redraw the row itself, so
 * the indicator changes only when the row is bound again.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserTags;

public class UserTagAdapter extends TypedListAdapter{
    public OnTagClickListener listener;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows use the same holder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_tag, parent, false);
        return new TagViewHolder(itemView);

    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so the click handler reads the adapter's current listener at click time rather
     * than at bind time.
     */
    public class TagViewHolder extends BaseViewHolder<UserTags> {
        public final TextView nameView;
        public final ImageView indexView;
        public final LinearLayout container;

        public TagViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            indexView = itemView.findViewById(R.id.rb_index);
            container = itemView.findViewById(R.id.ll_container);
        }

        @Override
        public void bind(final UserTags tag, final int pos) {
            nameView.setText(tag.getTagName());
            indexView.setVisibility(tag.isSelected() ? View.VISIBLE : View.GONE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing, not even toggling selection.
                    if (null != listener) {
                        tag.setSelected(!tag.isSelected());
                        // Selection is flipped before the callback, so the listener sees the new
                        // state.
                        listener.onTagClick(tag, pos);
                    }
                }
            });
        }
    }

    public interface OnTagClickListener {
        void onTagClick(UserTags item, int pos);
    }
}

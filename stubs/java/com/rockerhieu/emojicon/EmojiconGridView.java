// Stand-in for the emojicon fork's com.rockerhieu.emojicon.EmojiconGridView (not in any served
// emojicon release): a grid of emoji; tapping one hands it to the click listener.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridView extends GridView {
    private static final int COLUMNS = 7;

    private Emojicon[] emojicons = new Emojicon[0];

    public EmojiconGridView(Context context) {
        this(context, null);
    }

    public EmojiconGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        setGravity(Gravity.CENTER);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }

    /**
     * Shows the given emoji. useSystemDefault is kept for the library's signature: emoji are always
     * drawn with the system font here.
     */
    public void setEmojicons(Emojicon[] emojicons, boolean useSystemDefault, final OnEmojiconClickedListener listener) {
        this.emojicons = emojicons == null ? new Emojicon[0] : emojicons;
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiconClicked(EmojiconGridView.this.emojicons[position]);
                }
            }
        });
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emojicons.length;
        }

        @Override
        public Object getItem(int position) {
            return emojicons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            cell.setText(emojicons[position].getEmoji());
            return cell;
        }
    }
}

// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.adpater.EmoticonsAdapter
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): the cells of one emoticon page,
// with the delete button where the page wants it. Each cell is bound by the display listener; a
// cell whose icon is missing draws the emoticon's text instead.
package sj.keyboard.adpater;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final EmoticonPageEntity emoticonPageEntity;
    protected final EmoticonClickListener onEmoticonClickListener;
    protected final List<T> data = new ArrayList<>();
    protected EmoticonDisplayListener onDisplayListener;
    protected int delbtnPosition = -1;
    protected int itemHeight;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.context = context;
        this.emoticonPageEntity = emoticonPageEntity;
        this.onEmoticonClickListener = onEmoticonClickListener;
        this.itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (emoticonPageEntity.getEmoticonList() != null) {
            data.addAll(emoticonPageEntity.getEmoticonList());
        }
        EmoticonPageEntity.DelBtnStatus status = emoticonPageEntity.getDelBtnStatus();
        if (status == EmoticonPageEntity.DelBtnStatus.LAST) {
            delbtnPosition = Math.max(data.size(), emoticonPageEntity.getLine() * emoticonPageEntity.getRow() - 1);
        } else if (status == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            delbtnPosition = data.size();
        }
    }

    public void setOnDisPlayListener(EmoticonDisplayListener displayListener) {
        this.onDisplayListener = displayListener;
    }

    @Override
    public int getCount() {
        return delbtnPosition >= 0 ? delbtnPosition + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(context);
            convertView = viewHolder.rootView;
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        boolean isDelBtn = position == delbtnPosition;
        Object item = getItem(position);
        viewHolder.iv_emoticon.setTag(isDelBtn || item == null ? null : item.toString());
        if (onDisplayListener != null) {
            onDisplayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;

        ViewHolder(Context context) {
            ly_root = new LinearLayout(context);
            ly_root.setGravity(Gravity.CENTER);
            iv_emoticon = new EmoticonCellView(context);
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(size, size));
            rootView = ly_root;
        }
    }

    /** Draws the emoticon text set as its tag when it has no image. */
    private static class EmoticonCellView extends ImageView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmoticonCellView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Drawable drawable = getDrawable();
            Object text = getTag();
            if (drawable == null && text instanceof String) {
                paint.setTextSize(getHeight() * 0.75f);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText((String) text, getWidth() / 2f, baseline, paint);
            }
        }
    }
}

// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.EmoticonsToolBarView
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): a row of buttons, one per page
// set; tapping one reports its page set and the selected one is highlighted.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.imageloader.ImageBase;

public class EmoticonsToolBarView extends HorizontalScrollView {
    private final LinearLayout itemsLayout;
    private final int itemSize;
    private OnToolBarItemClickListener itemClickListener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        itemSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView item = new ImageView(getContext());
        item.setTag(pageSetEntity);
        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        String iconUri = pageSetEntity.getIconUri();
        if (iconUri != null && iconUri.startsWith(ImageBase.Scheme.DRAWABLE.toUri(""))) {
            String name = ImageBase.Scheme.DRAWABLE.crop(iconUri);
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            if (id == 0) {
                id = getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
            }
            if (id != 0) {
                item.setImageResource(id);
            }
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View item = itemsLayout.getChildAt(i);
            boolean selected = item.getTag() instanceof PageSetEntity && ((PageSetEntity) item.getTag()).getUuid().equals(uuid);
            item.setBackgroundColor(selected ? 0xFFE5E5E5 : 0x00000000);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}

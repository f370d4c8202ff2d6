// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.EmoticonsIndicatorView
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): a dot per page of the page set
// shown, the current page's dot filled.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsIndicatorView extends LinearLayout {
    private final int dotSize;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        show(position, pageSetEntity);
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        show(nextPosition, pageSetEntity);
    }

    private void show(int position, PageSetEntity pageSetEntity) {
        if (pageSetEntity == null || !pageSetEntity.isShowIndicator()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = pageSetEntity.getPageCount();
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(dotSize, dotSize);
                params.leftMargin = dotSize / 2;
                params.rightMargin = dotSize / 2;
                addView(dot, params);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? 0xFF888888 : 0xFFDDDDDD);
            getChildAt(i).setBackground(circle);
        }
    }
}

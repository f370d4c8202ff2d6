// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.EmoticonsFuncView
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): the pager of emoticon pages; it
// tells its listener which page set and page are shown.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

public class EmoticonsFuncView extends ViewPager {
    protected int currentPagePosition;
    private PageSetAdapter pageSetAdapter;
    private OnEmoticonsPageViewListener onEmoticonsPageViewListener;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
                currentPagePosition = position;
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.pageSetAdapter = adapter;
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetAdapter == null || pageSetAdapter.getCount() <= 0) {
            return;
        }
        setCurrentItem(pageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    private void checkPageChange(int position) {
        if (pageSetAdapter == null || onEmoticonsPageViewListener == null) {
            return;
        }
        int end = 0;
        for (PageSetEntity pageSetEntity : pageSetAdapter.getPageSetEntityList()) {
            int start = end;
            end += pageSetEntity.getPageCount();
            if (position < end) {
                boolean sameSet = currentPagePosition >= start && currentPagePosition < end;
                if (sameSet) {
                    onEmoticonsPageViewListener.playBy(currentPagePosition - start, position - start, pageSetEntity);
                } else {
                    onEmoticonsPageViewListener.emoticonSetChanged(pageSetEntity);
                    onEmoticonsPageViewListener.playTo(position - start, pageSetEntity);
                }
                return;
            }
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.onEmoticonsPageViewListener = listener;
    }

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}

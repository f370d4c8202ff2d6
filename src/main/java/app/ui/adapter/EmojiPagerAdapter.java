/*
 * Pages a fixed list of emoji grid views, using each view itself as the page key: instantiateItem
 * adds the view for a position to the pager and returns it, destroyItem removes it, and
 * isViewFromObject matches them by identity.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rockerhieu.emojicon.EmojiconGridView;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<EmojiconGridView> emojiViews;

    public EmojiPagerAdapter(List<EmojiconGridView> emojiViews) {
        this.emojiViews = emojiViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(emojiViews.get(position));
    }

    @Override
    public int getCount() {
        // The count is read from the list on every call, so the list must not be null.
        return emojiViews.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(emojiViews.get(position), 0);
        return emojiViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Shows a list of user tags as single-line blue TextViews in a container. A click sends the tag's
 * index and name to the listener. The add and remove hooks rebuild every view from the held list.
 */
package ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserTags;

import app.util.DensityUtils;

import java.util.List;

public class UserTagLayout {
    public List<UserTags> tags;
    public ViewGroup container;

    public OnUserTagClickListener listener;

    public UserTagLayout() {
    }

    public void populate(List<UserTags> tags, ViewGroup container) {
        this.tags = tags;
        this.container = container;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int tagMarginPx = DensityUtils.dpToPx(container.getContext(), 6);
        int padding = DensityUtils.dpToPx(container.getContext(), 2);
        int paddingLeft = DensityUtils.dpToPx(container.getContext(), 4);

        // Only a left margin is set, and the one object is shared by every tag.
        layoutParams.leftMargin = tagMarginPx;

        for (int index = 0; index < tags.size(); index++) {
            TextView grayTag = new TextView(container.getContext());
            grayTag.setText(tags.get(index).getTagName());
            grayTag.setTextSize(16);
            grayTag.setSingleLine(true);
            grayTag.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            grayTag.setPadding(paddingLeft, padding, paddingLeft, padding);
            grayTag.setTextColor(this.container.getResources().getColor(R.color.blue_8bf2_a100));

            container.addView(grayTag, layoutParams);
            final int finalIndex = index;
            grayTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The name is read from the held list when the click happens, so the list
                        // must still hold that index.
                        listener.onUserTagClick(finalIndex, UserTagLayout.this.tags.get(finalIndex).getTagName());
                    }
                }
            });
        }
    }

    /**
     * newTag is not used: the views are rebuilt from the held list, so the caller must have added
     * the tag to that list first.
     */
    public void onTagAdded(UserTags newTag){
        container.removeAllViews();
        populate(tags, this.container);
    }

    public void onTagRemoved(UserTags tag){
        // Same as onTagAdded: the tag must already be out of the held list for its view to go.
        container.removeAllViews();
        populate(tags, this.container);
    }

    public interface OnUserTagClickListener {
        void onUserTagClick(int position, String string);
    }
}

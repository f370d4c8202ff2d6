/*
 * Fills a container with one tappable TextView per tag string. Each tag gets a random RGB color
 * that is used both for its text and for its rounded background. A click reports the tag's index
 * and text to the listener, if one is set.
 */
package ui.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;
import app.util.DrawableUtils;

import java.util.List;
import java.util.Random;

public class ColorTagLayout {
    public List<String> tags;
    public ViewGroup container;
    public int[] tagColors = { R.color.red , R.color.black_4a4a, R.color.blue_8bf2_a50, R.color.pink,
        R.color.green, R.color.red_6046};

    public OnTagClickListener listener;

    public ColorTagLayout() {
    }

    public void populate(List<String> tags, ViewGroup container) {
        this.tags = tags;
        this.container = container;
        // One margin object is shared by all tags, so they all get the same spacing.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int tagMarginPx = DensityUtils.dpToPx(container.getContext(), 10);
        int padding = DensityUtils.dpToPx(container.getContext(), 4);
        int paddingLeft = DensityUtils.dpToPx(container.getContext(), 8);

        layoutParams.leftMargin = tagMarginPx;
        // The bottom margin is 2 dp smaller than the left margin.
        layoutParams.bottomMargin = (tagMarginPx - DensityUtils.dpToPx(2));
        final Random random = new Random();

        // The container is not cleared first, so calling populate twice appends a second set of
        // tags.
        for (int index = 0; index < tags.size(); index++) {
            TextView colorTag = new TextView(container.getContext());
            colorTag.setText(tags.get(index));
            colorTag.setTextSize(12);
            colorTag.setSingleLine(true);
            colorTag.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            int color;
            color = random.nextInt(tagColors.length);
            // Text and background use the same color, so each tag is one hue.
            color = randomColor();
            colorTag.setBackground(
                    DrawableUtils.createRoundDrawable(DensityUtils.dpToPx(13),
                            color, false, DensityUtils.dpToPx(1)));
            colorTag.setPadding(paddingLeft, padding, paddingLeft, padding);
            colorTag.setTextColor(color);

            container.addView(colorTag, layoutParams);
            final int finalIndex = index;
            final String finalTag = tags.get(index);
            // The index and the text are captured per tag.
            colorTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(finalIndex, finalTag);
                    }
                }
            });
        }
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public final int randomColor(){
        Random random = new Random();
        // nextInt(255) gives 0 to 254 for each channel, so full 255 is never chosen.
        int r = random.nextInt(255);
        int g = random.nextInt(255);
        int b = random.nextInt(255);
        return Color.rgb(r, g ,b);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String string);
    }
}

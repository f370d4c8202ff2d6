/*
 * Builds a GradientDrawable with the same radius on every corner, either filled or outlined.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /**
     * 创建圆角drawable
     *
     * @param cornerRadius 圆角弧度
     * @param bgColor      背景颜色
     * @param shape        实心还是空心
     * @param strokeWidth  空心的时候宽度
     */
    public static GradientDrawable createRoundDrawable(int cornerRadius, int bgColor, boolean shape, int strokeWidth) {
        // Eight values, an x and a y radius for each of the four corners.
        float[] cornerRadiusArray = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(cornerRadiusArray);
        // True fills with bgColor and draws no stroke. False leaves a transparent fill and draws a
        // strokeWidth outline in bgColor.
        gradientDrawable.setColor(shape ? bgColor : Color.TRANSPARENT);
        gradientDrawable.setStroke(shape ? 0 : strokeWidth, bgColor);
        return gradientDrawable;
    }

}

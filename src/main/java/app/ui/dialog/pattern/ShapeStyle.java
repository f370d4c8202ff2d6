/*
 * Contract for a pattern style: picking random points within bounds, creating a paint and a shadow
 * paint, building an outline path sized from a width, and drawing a path onto a canvas. The
 * constructor ignores its context.
 */
package app.ui.dialog.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class ShapeStyle {
    public ShapeStyle(Context context) {
    }

    public abstract Point2 randomPointBounded(int width, int height, int margin);

    public abstract Point2 randomPointClamped(int width, int height, int margin);

    public abstract Paint createPaint();

    public abstract Paint createShadowPaint();

    public abstract Path createZigzagPath(int width);

    public abstract void draw(Canvas canvas, Path path);
}

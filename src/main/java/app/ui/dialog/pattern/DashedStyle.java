/*
 * Concrete ShapeStyle that supplies random points within given bounds, a semi-transparent black
 * shadow paint, a fixed outline path scaled to a width, and a dashed stroke for drawing any path.
 */
package app.ui.dialog.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

public class DashedStyle extends ShapeStyle {

    public DashedStyle(Context context) {
        super(context);
    }

    @Override
    public Point2 randomPointBounded(int width, int height, int margin) {
        Random random = new Random();
        // nextInt yields 0 to width - margin inclusive, so margin must not exceed width or nextInt
        // throws.
        int randomX = random.nextInt(width - margin + 1);
        int randomY = random.nextInt(height - margin + 1);
        if (randomY < 0) randomY = 0;
        return new Point2(randomX, randomY);
    }

    @Override
    public Point2 randomPointClamped(int width, int height, int margin) {
        Random random = new Random();
        int randomX = random.nextInt(width - margin + 1);
        // Values below margin are raised to it, so x is at least margin; for width 100 and margin
        // 10 the raw range is 0..90, and 10 comes up 11 times in 91.
        if (randomX < margin) randomX = margin;
        int randomY = random.nextInt(height - margin + 1);
        if (randomY < 0) randomY = 0;
        return new Point2(randomX, randomY);
    }

    @Override
    public Paint createPaint() {
        Paint paint = new Paint();
        return paint;
    }

    @Override
    public Paint createShadowPaint() {
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#000000"));
        // Alpha 150 of 255 lets what lies under the shadow show through.
        shadowPaint.setAlpha(150);
        return shadowPaint;
    }

    @Override
    public Path createZigzagPath(int width) {
        // Traced for width 100 (tooth 20): a 100 by 80 body from y 20 to 100, a 20 wide tab rising
        // to y 0 between x 40 and 60, and a 20 deep notch in the left edge between y 50 and 70.
        int TEETH_WIDTH = (int) (width / 5.0f);//齿距 => 图案宽
        Path path = new Path();
        path.moveTo(0, TEETH_WIDTH);
        path.rLineTo(width / 2.5f, 0);
        path.rLineTo(0, -TEETH_WIDTH);
        path.rLineTo(TEETH_WIDTH, 0);
        path.rLineTo(0, TEETH_WIDTH);
        path.rLineTo(2 * TEETH_WIDTH, 0);
        path.rLineTo(0, 4 * TEETH_WIDTH);
        path.rLineTo(-5 * TEETH_WIDTH, 0);
        path.rLineTo(0, -1.5f * TEETH_WIDTH);
        path.rLineTo(TEETH_WIDTH, 0);
        path.rLineTo(0, -TEETH_WIDTH);
        path.rLineTo(-TEETH_WIDTH, 0);
        path.close();
        return path;
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#83BB2F"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        float[] dash = {20, 20};
        int phase = 15;
        paint.setPathEffect(new DashPathEffect(dash, phase));
        Path innerPath = new Path(path);
        canvas.drawPath(innerPath, paint);
    }
}

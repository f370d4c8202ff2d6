/*
 * Draws one anti-aliased quadratic curve in a color taken from resources. All three constructors
 * go through init, which builds the stroke paint and an empty path. onDraw then adds the curve to
 * that path and strokes it.
 */
package com.sylalio.videoclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sylalio.videoclip.R;

public class DrawPTestView extends View {
    public Context context;
    public Paint paint;
    public Path path;
    public int strokeColor;

    public DrawPTestView(Context context) {
        super(context);
        Color.parseColor("#FD6F5C");
        Color.parseColor("#ffffff");
        init(context);
    }

    public DrawPTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#FD6F5C");
        Color.parseColor("#ffffff");
        init(context);
    }

    public DrawPTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Color.parseColor("#FD6F5C");
        Color.parseColor("#ffffff");
        init(context);
    }

    /**
     * Keeps the context and sets the paint to round caps and STROKE style, so the path is outlined
     * rather than filled. The color comes from the color_seekbar_test resource.
     */
    public void init(Context context){
        this.context = context;
        strokeColor = ContextCompat.getColor(context, R.color.color_seekbar_test);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The curve starts at (80,180), bends toward control point (210,0) and ends at (420,210),
        // in pixels from the view's top-left corner.
        path.moveTo(80,180);
        // The stroke width of 6 pixels is applied on every draw, just before the path is stroked.
        paint.setStrokeWidth(6);
        path.quadTo(210,0,420,210);

        canvas.drawPath(path,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int curWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int curHeight = getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);

    }
}

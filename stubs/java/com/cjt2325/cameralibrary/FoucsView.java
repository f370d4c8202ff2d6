// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.FoucsView (cjt2325.cameralibrary, the
// app's fork; not served here): the square drawn where the camera focuses.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FoucsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xEE16AE16);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        float half = getWidth() / 2f;
        float tick = getWidth() / 8f;
        canvas.drawLine(half, inset, half, tick, paint);
        canvas.drawLine(half, getHeight() - tick, half, getHeight() - inset, paint);
        canvas.drawLine(inset, getHeight() / 2f, tick, getHeight() / 2f, paint);
        canvas.drawLine(getWidth() - tick, getHeight() / 2f, getWidth() - inset, getHeight() / 2f, paint);
    }
}

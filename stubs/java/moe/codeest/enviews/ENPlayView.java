// Stand-in for EnViews' moe.codeest.enviews.ENPlayView (moe.codeest:enviews:2.0.4, not served
// here): a round button that draws a play triangle or two pause bars.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private int duration = 1200; // length of the toggle animation, in ms

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the playing state: the pause bars. */
    public void play() {
        if (currentState == STATE_PLAY) {
            return;
        }
        currentState = STATE_PLAY;
        invalidate();
    }

    /** Shows the paused state: the play triangle. */
    public void pause() {
        if (currentState == STATE_PAUSE) {
            return;
        }
        currentState = STATE_PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = size / 4f;
        if (currentState == STATE_PLAY) {
            float bar = half / 2.5f;
            canvas.drawRect(cx - half, cy - half, cx - half + bar, cy + half, paint);
            canvas.drawRect(cx + half - bar, cy - half, cx + half, cy + half, paint);
        } else {
            path.reset();
            path.moveTo(cx - half * 0.8f, cy - half);
            path.lineTo(cx + half, cy);
            path.lineTo(cx - half * 0.8f, cy + half);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}

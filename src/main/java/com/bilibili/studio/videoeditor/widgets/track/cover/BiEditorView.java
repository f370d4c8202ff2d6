/*
 * Provides a plain View whose onDraw logs each pass and then hands the canvas to an optional
 * OnDrawListener, so what it draws is supplied from outside. With no listener set, it draws only
 * what View draws by default. invalidate and postInvalidate just call through to View.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.imagecache.LogUtil;

public class BiEditorView  extends View{
    public OnDrawListener onDrawListener;

    public BiEditorView(Context context) {
        this(context,null);
    }

    public BiEditorView(Context context, AttributeSet attrs) {
        // -1 is passed on as the default style attribute.
        this(context, attrs,-1);
    }

    public BiEditorView(Context context, AttributeSet attrs, int defStyleAttr2) {
        super(context, attrs, defStyleAttr2);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.info("BiEditorView--onDraw");
        // Without a listener, the pass ends after the log line.
        if (onDrawListener!=null)
            onDrawListener.draw(canvas);
    }

    public interface OnDrawListener{
        void draw(Canvas canvas);
    }

    public final OnDrawListener getOnDrawListener() {
        return onDrawListener;
    }

    /**
     * 设置绘制的Listener
     */
    public final void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }
}

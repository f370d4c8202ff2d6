/*
 * Shortens a string to at most maxLines lines by laying it out with its own 14sp fake-bold paint.
 * When the text runs longer, it is cut before the start of the line after the limit and "..." is
 * appended. setContent stores the string and calls refreshText, which needs a width: it uses the
 * cached layoutWidth, or waits until after layout with post and caches the view width then.
 * setEllipsizedText is a separate entry point that passes the text straight through with the best
 * width at hand.
 */
package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;

public class ExTextView extends AppCompatTextView {

    public StaticLayout layout;
    public int layoutWidth;
    public int maxLines = 2;
    public String content;

    public ExTextView(Context context) {
        this(context, null);
    }

    public ExTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // maxLines comes from index 0 of the obtained array and falls back to 2 when that
            // attribute is absent.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
            maxLines = array.getInteger(0, 2);
            array.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public final void refreshText() {
        if (layoutWidth != 0) {
            ellipsizeText(content, layoutWidth);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    layoutWidth = getWidth();
                    ellipsizeText(content, layoutWidth);
                }
            });

        }
    }

    public final void ellipsizeText(String text, int width) {
        // Line breaks are computed with this paint rather than the view's own, so the cut depends
        // only on the width and these fixed settings.
        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(DensityUtils.spToPx(getContext(), 14.0F));

        layout = new StaticLayout(text, mPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        if (layout.getLineCount() > maxLines) {
            // Drops three characters to make room for the dots: with maxLines 2 and the third line
            // starting at index 40, the first 37 characters are kept.
            int maxChars = layout.getLineStart(maxLines) - 3;
            String shortString = text.substring(0, maxChars);
            setText(shortString + "...");
        } else {
            setText(text);
        }

    }

    public void setContent(String newContent) {
        content = newContent;
        refreshText();
    }

    public void setEllipsizedText(String text, int width) {
        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(DensityUtils.spToPx(getContext(), 14.0F));

        int measuredWidth = getMeasuredWidth();
        // Width precedence is the measured width, then the argument, then the measured width read
        // after the next layout via post.
        if (measuredWidth != 0) {
            ellipsizeText(text, measuredWidth);
            return;
        }

        if (width != 0) {
            ellipsizeText(text, width);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = getMeasuredWidth();
                ellipsizeText(text, measuredWidth);
            }
        });
    }


}

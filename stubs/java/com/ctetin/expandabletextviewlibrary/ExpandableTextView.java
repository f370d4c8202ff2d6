// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.ExpandableTextView
// (com.ctetin:expandabletextviewlibrary:0.1.4, not served here): text that is cut to a number
// of lines with an expand link, with [text](value) and web links made tappable.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {
    private static final Pattern SELF_PATTERN = Pattern.compile("\\[([^\\[\\]]*)\\]\\(([^()]*)\\)");
    private static final Pattern URL_PATTERN = Pattern.compile("https?://[\\w./?=&%#:~+-]+");
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";

    private String content;
    private int expandableLineCount = 4;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private boolean needRealExpandOrContract = true;
    private OnLinkClickListener linkClickListener;
    private OnExpandOrContractClickListener expandOrContractClickListener;
    private int linkColor = Color.parseColor("#FF6699");

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setContent(final String content) {
        this.content = content == null ? "" : content;
        if (getWidth() > 0) {
            render();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    public void setExpandableLineCount(int count) {
        this.expandableLineCount = count;
        if (content != null) {
            render();
        }
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.expandOrContractClickListener = listener;
    }

    /** With needRealExpandOrContract false a tap on the expand link only reports it. */
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.expandOrContractClickListener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    private void render() {
        SpannableStringBuilder full = linkify(content);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || expandableLineCount <= 0) {
            setText(full);
            return;
        }
        StaticLayout layout = new StaticLayout(full, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= expandableLineCount) {
            setText(full);
            return;
        }
        if (status == StatusType.STATUS_EXPAND) {
            full.append(' ');
            appendToggle(full, CONTRACT_TEXT, StatusType.STATUS_CONTRACT);
            setText(full);
            return;
        }
        int end = layout.getLineEnd(expandableLineCount - 1);
        String tail = ELLIPSIS + " " + EXPAND_TEXT;
        TextPaint paint = getPaint();
        float tailWidth = paint.measureText(tail);
        int lineStart = layout.getLineStart(expandableLineCount - 1);
        while (end > lineStart && paint.measureText(full, lineStart, end) + tailWidth > width) {
            end--;
        }
        while (end > lineStart && full.charAt(end - 1) == '\n') {
            end--;
        }
        SpannableStringBuilder cut = new SpannableStringBuilder(full.subSequence(0, end));
        cut.append(ELLIPSIS).append(' ');
        appendToggle(cut, EXPAND_TEXT, StatusType.STATUS_EXPAND);
        setText(cut);
    }

    private void appendToggle(SpannableStringBuilder builder, String text, final StatusType clickedStatus) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (needRealExpandOrContract) {
                    status = clickedStatus;
                    render();
                }
                if (expandOrContractClickListener != null) {
                    expandOrContractClickListener.onClick(clickedStatus);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private SpannableStringBuilder linkify(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher self = SELF_PATTERN.matcher(text);
        int last = 0;
        while (self.find()) {
            appendUrls(builder, text.substring(last, self.start()));
            final String shown = self.group(1);
            final String value = self.group(2);
            int start = builder.length();
            builder.append(shown);
            builder.setSpan(new ColoredClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.SELF, shown, value);
                    }
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = self.end();
        }
        appendUrls(builder, text.substring(last));
        return builder;
    }

    private void appendUrls(SpannableStringBuilder builder, String text) {
        Matcher url = URL_PATTERN.matcher(text);
        int last = 0;
        while (url.find()) {
            builder.append(text, last, url.start());
            final String link = url.group();
            int start = builder.length();
            builder.append(link);
            builder.setSpan(new ColoredClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.LINK_TYPE, link, null);
                    }
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = url.end();
        }
        builder.append(text, last, text.length());
    }

    private abstract class ColoredClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(linkColor);
            paint.setUnderlineText(false);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }
}

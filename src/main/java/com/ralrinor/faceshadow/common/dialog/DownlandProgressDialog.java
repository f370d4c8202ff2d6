/*
 * Declares a plain Dialog holding references to its title, content, progress bar, progress and
 * total texts, and left and right texts; the companion binding class fills these fields from a
 * view and clears them on unbind.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrinor.faceshadow.R;

/**
 * 下载进度弹框的类
 */
public class DownlandProgressDialog extends Dialog {
    @BindView(R.id.text_title)
    public TextView mTextTitle;

    @BindView(R.id.text_content)
    public TextView mTextContent;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.text_progress)
    public TextView mTextProgress;

    @BindView(R.id.text_total)
    public TextView mTextTotal;

    @BindView(R.id.text_left)
    public TextView mTextLeft;

    @BindView(R.id.text_right)
    public TextView mTextRight;

    protected DownlandProgressDialog(Context context) {
        super(context);
    }


}

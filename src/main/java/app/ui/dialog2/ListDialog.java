/*
 * Shows a list of string options in a bottom dialog and reports the choice by index, by text, or
 * both. In normal mode a tap reports the choice and closes the dialog at once. In single-choice
 * mode a tap only records selectedIndex, and the complete button reports it. The dialog is built
 * on the first show and reused later, so visibility, title and adapter stay as first built.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

import app.ui.dialog.OptionAdapter;

/**
 * 列表选择dialog
 */
public class ListDialog {
    public Activity activity;
    public String[] items;
    /**
     * Optional ids, used only when their count equals items.length; otherwise the adapter gets the
     * items alone.
     */
    public int[] values;
    public Dialog dialog;

    public boolean showCancel = true;
    public boolean singleChoice = false;
    public OnItemSelectListener itemListener;
    public OnTextSelectListener textListener;
    public String title;

    /**
     * Starts at 0, so pressing complete without a tap reports the first item.
     */
    public int selectedIndex = 0;

    public ListDialog(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public ListDialog(Activity activity, String[] items, boolean showCancel) {
        this.activity = activity;
        this.items = items;
        this.showCancel = showCancel;
    }

    /**
     * Single-choice form; showCancel stays true by default, but buildDialog hides the cancel
     * button in this mode anyway.
     */
    public ListDialog(Activity activity, String[] items, boolean singleChoice, String title) {
        this.activity = activity;
        this.items = items;
        this.singleChoice = singleChoice;
        this.title = title;
    }

    public ListDialog(Activity activity, String[] items, int[] values, boolean showCancel) {
        this.activity = activity;
        this.items = items;
        this.values = values;
        this.showCancel = showCancel;
    }

    /**
     * Any exception from dismiss is swallowed, so callers may call this repeatedly or when no
     * dialog exists.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void setItemListener(OnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTextListener(OnTextSelectListener textListener) {
        this.textListener = textListener;
    }

    public ListDialog show() {
        if (dialog != null) {
            dialog.show();
        } else {
            buildDialog();
        }
        return this;
    }

    public void buildDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_list_dialog_common, null);
        RecyclerView list = view.findViewById(R.id.the_list);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvTitle = view.findViewById(R.id.text_title);
        TextView mTvComplet = view.findViewById(R.id.tv_complete);

        list.setLayoutManager(new LinearLayoutManager(activity));

        OptionAdapter adapter;
        if (values != null && items.length == values.length) {
            adapter = new OptionAdapter(activity, items, values,singleChoice);
        } else {
            adapter = new OptionAdapter(activity, items,singleChoice);
        }

        list.setAdapter(adapter);

        if (showCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }

        if(singleChoice){
            mTvCancel.setVisibility(View.GONE);
            mTvComplet.setVisibility(View.VISIBLE);
        }


        // The title shows only when it is non-empty; otherwise the layout's own visibility stays.
        if(!TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }

        adapter.setListener(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!singleChoice){
                    if (itemListener != null) {
                        itemListener.onItemSelected(position);
                    }

                    if (textListener != null) {
                        textListener.onTextSelected(items[position]);
                    }

                    dismissDialog();
                }else{
                    // Single choice: remember the tap; the complete button reports it.
                    selectedIndex = position;
                }
            }
        });

        // Cancel reports index -1 and the text 取消 to whichever listeners are set.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemSelected(-1);
                }

                if (textListener != null) {
                    textListener.onTextSelected("取消");
                }

                dismissDialog();
            }
        });

        mTvComplet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemSelected(selectedIndex);
                }

                if (textListener != null) {
                    textListener.onTextSelected(items[selectedIndex]);
                }

                dismissDialog();
            }
        });

        // Cancelable by back and outside touch, which close the dialog without calling either
        // listener.
        dialog = DialogFactory.createDialog((Activity)activity, view, true,true);
        dialog.show();
    }

    public interface OnTextSelectListener {
        void onTextSelected(String text);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}

package com.ralrinor.faceshadow.common.customview.multipiclayout;

import android.view.View;

/**
 * Tap on one picture of a DynamicListPicLayout: the tapped view and the picture's index.
 */
public interface OnPicClickListener {
    void onPicClick(View view, int index);
}

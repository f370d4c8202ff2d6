// Stand-in for emojicon's backspace callback (the app's fork of com.rockerhieu.emojicon:library,
// whose served 1.3.1 is on the old support library and lacks the fork's classes).
package com.rockerhieu.emojicon;

import android.view.View;

public interface OnEmojiconBackspaceClickedListener {
    void onEmojiconBackspaceClicked(View v);
}

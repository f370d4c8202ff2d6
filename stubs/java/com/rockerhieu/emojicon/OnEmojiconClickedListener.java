// Stand-in for emojicon's click callback (the app's fork of com.rockerhieu.emojicon:library, whose
// served 1.3.1 is on the old support library and lacks the fork's classes).
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon);
}

// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonDisplayListener
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): binds one cell of an emoticon page.
package sj.keyboard.interfaces;

import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}

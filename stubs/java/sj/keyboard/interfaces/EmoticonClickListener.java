// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonClickListener
// (com.github.w446108264:XhsEmoticonsKeyboard, the app's fork; not served here).
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}

// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonFilter
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): sees each text change of the input.
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}

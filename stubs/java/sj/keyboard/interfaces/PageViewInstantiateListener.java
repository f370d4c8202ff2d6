// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.PageViewInstantiateListener
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): makes the view of one page.
package sj.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}

/*
 * Abstract base fragment that makes each subclass supply the scrollable view ScrollableHelper
 * uses.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class BaseFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}

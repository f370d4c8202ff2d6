package app.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Adds no members and leaves the interface's methods to each subclass.
 */
public abstract class BaseFragment extends Fragment implements e.f.a.a.a_2 {
}

package fragment;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the pages of the main screen go through LazyLoadFragment). */
public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
        super();
    }
}

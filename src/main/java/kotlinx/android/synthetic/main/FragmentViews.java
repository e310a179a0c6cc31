package kotlinx.android.synthetic.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks up a view of a fragment's layout for the synthetic view properties. The result is null while
 * the fragment has no view, as with Kotlin Android Extensions.
 */
public final class FragmentViews {

    private FragmentViews() {
    }

    /**
     * The cast is unchecked, so a wrong view type throws ClassCastException where the caller uses
     * the result, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        // getView() is null before onCreateView and after onDestroyView, so callers must handle
        // null.
        return root == null ? null : (T) root.findViewById(id);
    }
}

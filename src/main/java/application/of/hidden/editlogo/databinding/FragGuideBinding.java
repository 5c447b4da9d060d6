/*
 * Binds the frag_guide layout. inflate builds the tree and can add it to a parent, and bind looks
 * up the single RecyclerView under R.id.recycler_view and wraps it together with the
 * QMUIWindowInsetLayout root. If that id is missing, bind throws a NullPointerException that names
 * it.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class FragGuideBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragGuideBinding(@NonNull QMUIWindowInsetLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root for bind. Attaching then goes through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frag_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragGuideBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root of any class other than QMUIWindowInsetLayout fails this cast with
            // ClassCastException.
            return new FragGuideBinding((QMUIWindowInsetLayout) rootView, recyclerView);
        }
        // Only the recycler_view lookup can lead here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

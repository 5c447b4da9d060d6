/*
 * Exposes a RelativeLayout root through getRoot; no constructor sets the public rootView, so
 * getRoot returns null until a caller assigns it.
 */
package application.of.hidden.editlogo.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragOtherBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

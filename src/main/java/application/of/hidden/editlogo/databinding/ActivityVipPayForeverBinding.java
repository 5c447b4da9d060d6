/*
 * Exposes a ConstraintLayout root through getRoot; no constructor sets the public rootView, so it
 * stays null until a caller assigns it.
 */
package application.of.hidden.editlogo.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityVipPayForeverBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

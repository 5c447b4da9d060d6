/*
 * Wraps a LinearLayout root for the ViewBinding contract; rootView is public and no constructor
 * sets it, so getRoot returns null until it is assigned.
 */
package application.of.hidden.editlogo.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGuideBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

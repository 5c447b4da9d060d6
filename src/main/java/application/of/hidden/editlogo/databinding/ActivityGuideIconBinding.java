/*
 * Holds typed references to the QMUIWindowInsetLayout root of activity_guide_icon and to its top
 * bar and two text buttons, one to reset the icon and one to change it. inflate builds the layout
 * and hands it to bind. bind checks the three children in order and fails on the first one that is
 * absent, naming its resource id.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the views of activity_guide_icon, in the style of the other bindings here.
 */
public final class ActivityGuideIconBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView resetIconButton;

    @NonNull
    public final TextView changeIconButton;

    public ActivityGuideIconBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUITopBarLayout topBar, @NonNull TextView resetIconButton, @NonNull TextView changeIconButton) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.resetIconButton = resetIconButton;
        this.changeIconButton = changeIconButton;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating this way gives the root no parent and no parent layout parameters, so the
        // caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards, so the returned root is always the
        // inflated layout and never the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_guide_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideIconBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. If the layout has topBar and
        // resetIconButton but no changeIconButton, the break leaves id at R.id.changeIconButton
        // and the message names that view.
        missingId: {
            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.resetIconButton;
            // A view with this id but of a type other than TextView fails the assignment with
            // ClassCastException, not with the missing-view exception.
            TextView resetIconButton = ViewBindings.findChildViewById(rootView, id);
            if (resetIconButton == null) {
                break missingId;
            }

            id = R.id.changeIconButton;
            TextView changeIconButton = ViewBindings.findChildViewById(rootView, id);
            if (changeIconButton == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root view itself must be a
            // QMUIWindowInsetLayout, or the cast throws.
            return new ActivityGuideIconBinding((QMUIWindowInsetLayout) rootView, topBar, resetIconButton, changeIconButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

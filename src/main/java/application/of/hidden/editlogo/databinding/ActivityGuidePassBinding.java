/*
 * Holds typed references to the QMUIWindowInsetLayout root of activity_guide_pass and to its top
 * bar and two text buttons, one to reset the password and one to clear it. inflate builds the
 * layout and passes it to bind. bind checks the children in a fixed order and throws on the first
 * one that is absent, naming its id.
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
 * Binds the views of activity_guide_pass, in the style of the other bindings here.
 */
public final class ActivityGuidePassBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView resetPassButton;

    @NonNull
    public final TextView cleanPassButton;

    public ActivityGuidePassBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUITopBarLayout topBar, @NonNull TextView resetPassButton, @NonNull TextView cleanPassButton) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.resetPassButton = resetPassButton;
        this.cleanPassButton = cleanPassButton;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuidePassBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout parameters until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuidePassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and the view is added by hand, so bind always receives the
        // layout's own root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_guide_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuidePassBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so the break leaves id on the first missing
        // view. A layout lacking both buttons reports resetPassButton, because it is checked
        // first.
        missingId: {
            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.resetPassButton;
            TextView resetPassButton = ViewBindings.findChildViewById(rootView, id);
            if (resetPassButton == null) {
                break missingId;
            }

            id = R.id.cleanPassButton;
            TextView cleanPassButton = ViewBindings.findChildViewById(rootView, id);
            if (cleanPassButton == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. A root that is not a
            // QMUIWindowInsetLayout makes the cast throw.
            return new ActivityGuidePassBinding((QMUIWindowInsetLayout) rootView, topBar, resetPassButton, cleanPassButton);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

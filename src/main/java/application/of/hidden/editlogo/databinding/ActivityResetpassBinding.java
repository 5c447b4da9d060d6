/*
 * Turns the activity_resetpass layout into a typed object. inflate builds the view tree from the
 * resource, can add it to a parent, and passes the root to bind, which finds five child views by
 * id and hands them to the constructor. All fields are final and set once, so each binding
 * describes one inflated tree. bind needs all five ids under the root and a QMUIWindowInsetLayout
 * root; the first id it cannot find ends the lookup with a NullPointerException that names that
 * resource.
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
import application.of.hidden.editlogo.view.InputEditViewLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class ActivityResetpassBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final TextView em;

    @NonNull
    public final InputEditViewLayout oldpassword;

    @NonNull
    public final InputEditViewLayout password;

    @NonNull
    public final InputEditViewLayout password1;

    @NonNull
    public final QMUITopBarLayout topbar;

    public ActivityResetpassBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull TextView em,
            @NonNull InputEditViewLayout oldpassword, @NonNull InputEditViewLayout password,
            @NonNull InputEditViewLayout password1, @NonNull QMUITopBarLayout topbar) {
        this.rootView = rootView;
        this.em = em;
        this.oldpassword = oldpassword;
        this.password = password;
        this.password1 = password1;
        this.topbar = topbar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResetpassBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the tree is built detached, so layout_ attributes on the layout's
        // root element have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetpassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, even when a parent is given; the parent only supplies
        // layout params. Attaching is left to addView below, so bind always receives the layout's
        // own root and not the parent. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_resetpass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetpassBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.em;
            TextView em = ViewBindings.findChildViewById(rootView, id);
            if (em == null) {
                break missingId;
            }

            id = R.id.oldpassword;
            InputEditViewLayout oldpassword = ViewBindings.findChildViewById(rootView, id);
            if (oldpassword == null) {
                break missingId;
            }

            id = R.id.password;
            InputEditViewLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password1;
            InputEditViewLayout password1 = ViewBindings.findChildViewById(rootView, id);
            if (password1 == null) {
                break missingId;
            }

            id = R.id.topbar;
            QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }

            // Because of this cast, bind throws ClassCastException when the root is not a
            // QMUIWindowInsetLayout, even after all five lookups have succeeded.
            return new ActivityResetpassBinding((QMUIWindowInsetLayout) rootView, em, oldpassword,
                    password, password1, topbar);
        }
        // This line is reached only through a break, with id left on the first view not found. For
        // example, if oldpassword is absent, the message ends with its full resource name and
        // password, password1 and topbar are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Turns the activity_setpass layout into a typed object that holds four child views. inflate
 * builds the tree and can add it to a parent, and bind finds em, password, password1 and topbar by
 * id and passes them to the constructor. Fields are final and set once per inflated tree. The root
 * must be a QMUIWindowInsetLayout, and the first missing id stops bind with a NullPointerException
 * that names that resource.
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

public final class ActivitySetpassBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final TextView em;

    @NonNull
    public final InputEditViewLayout password;

    @NonNull
    public final InputEditViewLayout password1;

    @NonNull
    public final QMUITopBarLayout topbar;

    public ActivitySetpassBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull TextView em,
            @NonNull InputEditViewLayout password, @NonNull InputEditViewLayout password1,
            @NonNull QMUITopBarLayout topbar) {
        this.rootView = rootView;
        this.em = em;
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
    public static ActivitySetpassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetpassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the layout's own root rather than the parent.
        // addView then attaches it when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_setpass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetpassBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.em;
            TextView em = ViewBindings.findChildViewById(rootView, id);
            if (em == null) {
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

            // Arguments are matched by position, and password and password1 have the same type, so
            // swapping them would compile and fill the wrong fields.
            return new ActivitySetpassBinding((QMUIWindowInsetLayout) rootView, em, password,
                    password1, topbar);
        }
        // If, say, password1 is missing, id still holds R.id.password1 here and topbar is never
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

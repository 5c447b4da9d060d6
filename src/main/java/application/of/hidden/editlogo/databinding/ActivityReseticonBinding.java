/*
 * Holds typed references to the four child views of the activity_reseticon layout, whose root is a
 * QMUIWindowInsetLayout. Callers usually go through inflate, which inflates the layout and passes
 * the root to bind. bind can also take a view that was inflated elsewhere. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the views of activity_reseticon, in the style of the other bindings here.
 */
public final class ActivityReseticonBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final QMUIRadiusImageView applyButton;

    @NonNull
    public final RelativeLayout switchButton;

    @NonNull
    public final RecyclerView iconList;

    public ActivityReseticonBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUITopBarLayout topBar, @NonNull QMUIRadiusImageView applyButton, @NonNull RelativeLayout switchButton, @NonNull RecyclerView iconList) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.applyButton = applyButton;
        this.switchButton = switchButton;
        this.iconList = iconList;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReseticonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReseticonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and the root is added afterwards, so
        // the view passed to bind is the layout's own root and not the parent. Passing
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_reseticon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReseticonBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a view is missing, the break leaves id
        // holding that view's id for the error message below. Lookups stop at the first missing
        // view.
        missingId: {
            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.applyButton;
            QMUIRadiusImageView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.switchButton;
            RelativeLayout switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.iconList;
            RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
            if (iconList == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a QMUIWindowInsetLayout; any other root type
            // fails here with a ClassCastException.
            return new ActivityReseticonBinding((QMUIWindowInsetLayout) rootView, topBar, applyButton, switchButton, iconList);
        }
        // getResourceName turns the numeric id into its full package-qualified resource name, so
        // the exception names the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_home layout, rooted at a RelativeLayout, to sixteen typed child views.
 * inflate builds the tree and can add it to a parent, and bind looks up each child by id in a
 * fixed sequence, then passes them all to the constructor in one call matched by position. Every
 * field is final and set once per inflated tree. bind stops at the first id it cannot find and
 * throws a NullPointerException with that resource's name, so all sixteen ids must exist under the
 * root. A view found under an id but of a type other than its local variable fails at the
 * assignment.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;
import com.suke.widget.SwitchButton;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * bannerContainer is the first lookup, so a layout missing every id reports this one.
     */
    @NonNull
    public final LinearLayout bannerContainer;

    /**
     * Filled from R.id.homeRecyclerView; this is the only field whose name differs from its id.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView ivHead;

    /**
     * line and firstLine through fourthLine are all plain View, matched to their ids only by their
     * position in the constructor call.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvName;

    /**
     * The view under R.id.switchButton must be a com.suke.widget SwitchButton or a subclass, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final LinearLayout llMember;

    @NonNull
    public final LinearLayout linQuit;

    @NonNull
    public final View firstLine;

    @NonNull
    public final View secondLine;

    @NonNull
    public final LinearLayout optionLayout;

    @NonNull
    public final View thirdLine;

    /**
     * llDetele and llRequest are ImageView, so the layout must use image views under those ids, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView llDetele;

    @NonNull
    public final View fourthLine;

    @NonNull
    public final ImageView llRequest;

    @NonNull
    public final TextView tvGoVip;

    /**
     * Sixteen children plus the root arrive by position. Several share a type, so an argument
     * moved out of order compiles without warning.
     */
    public FragmentHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bannerContainer, @NonNull RecyclerView recyclerView,
            @NonNull ImageView ivHead, @NonNull View line, @NonNull TextView tvName,
            @NonNull SwitchButton switchButton, @NonNull LinearLayout llMember,
            @NonNull LinearLayout linQuit, @NonNull View firstLine, @NonNull View secondLine,
            @NonNull LinearLayout optionLayout, @NonNull View thirdLine,
            @NonNull ImageView llDetele, @NonNull View fourthLine, @NonNull ImageView llRequest,
            @NonNull TextView tvGoVip) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.recyclerView = recyclerView;
        this.ivHead = ivHead;
        this.line = line;
        this.tvName = tvName;
        this.switchButton = switchButton;
        this.llMember = llMember;
        this.linQuit = linQuit;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.optionLayout = optionLayout;
        this.thirdLine = thirdLine;
        this.llDetele = llDetele;
        this.fourthLine = fourthLine;
        this.llRequest = llRequest;
        this.tvGoVip = tvGoVip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, which gives a free-standing tree the
        // caller must place itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from the app's own R by its full name.
        View root = inflater.inflate(application.of.hidden.editlogo.R.layout.fragment_home, parent,
                false);
        // Inflation above never attaches, so root stays the layout root that bind expects. This
        // addView does the attaching instead and needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // findChildViewById searches only below rootView.
        missingId: {
            id = R.id.bannerContainer;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.homeRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.switchButton;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.llMember;
            LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
            if (llMember == null) {
                break missingId;
            }

            id = R.id.linQuit;
            LinearLayout linQuit = ViewBindings.findChildViewById(rootView, id);
            if (linQuit == null) {
                break missingId;
            }

            id = R.id.firstLine;
            View firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }

            id = R.id.secondLine;
            View secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }

            id = R.id.optionLayout;
            LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = R.id.thirdLine;
            View thirdLine = ViewBindings.findChildViewById(rootView, id);
            if (thirdLine == null) {
                break missingId;
            }

            id = R.id.llDetele;
            ImageView llDetele = ViewBindings.findChildViewById(rootView, id);
            if (llDetele == null) {
                break missingId;
            }

            id = R.id.fourthLine;
            View fourthLine = ViewBindings.findChildViewById(rootView, id);
            if (fourthLine == null) {
                break missingId;
            }

            id = R.id.llRequest;
            ImageView llRequest = ViewBindings.findChildViewById(rootView, id);
            if (llRequest == null) {
                break missingId;
            }

            id = R.id.tvGoVip;
            TextView tvGoVip = ViewBindings.findChildViewById(rootView, id);
            if (tvGoVip == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout, and the argument order
            // must match the constructor's parameter order exactly.
            return new FragmentHomeBinding((RelativeLayout) rootView, bannerContainer, recyclerView,
                    ivHead, line, tvName, switchButton, llMember, linQuit, firstLine, secondLine,
                    optionLayout, thirdLine, llDetele, fourthLine, llRequest, tvGoVip);
        }
        // id is the first missing view in lookup order. For example, with only optionLayout
        // absent, the message names optionLayout and the five lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

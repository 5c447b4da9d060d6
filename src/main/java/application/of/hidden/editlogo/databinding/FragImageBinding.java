/*
 * Binds the frag_image layout, rooted at a RelativeLayout, to typed fields. inflate builds the
 * tree and can add it to a parent, and bind looks up seven children by id before calling the
 * constructor. Most fields are named differently from their ids, so the link between a field and
 * its layout id exists only in the argument order of the final constructor call. A missing id
 * makes bind throw a NullPointerException that names it.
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

public final class FragImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Filled from R.id.linearLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Filled from R.id.imageRecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from R.id.infoText.
     */
    @NonNull
    public final TextView actionText;

    /**
     * Filled from R.id.imgLogo.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Filled from R.id.title.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Filled from R.id.content.
     */
    @NonNull
    public final TextView descriptionText;

    public FragImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout headerLayout,
            @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView actionText, @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
        this.imageView = imageView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root. The optional addView afterwards needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.frag_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragImageBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Lookup stops at the first absent view and leaves its id in id.
        missingId: {
            id = R.id.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.imageRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // actionText, titleText and descriptionText are all TextView, so infoText, title and
            // content must stay in this order. Otherwise they land in the wrong fields with no
            // compile error.
            return new FragImageBinding((RelativeLayout) rootView, headerLayout, linearLayout,
                    recyclerView, infoText, imgLogo, title, content);
        }
        // For example, if imgLogo is absent, id holds R.id.imgLogo, and title and content are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the frag_file layout, whose root is a RelativeLayout, to typed fields. inflate builds the
 * tree and can add it to a parent, then bind looks up seven child views by id in a fixed order and
 * passes them to the constructor. Several fields have names that differ from their layout ids, so
 * the argument order in the final constructor call alone fixes which view goes where. The first id
 * bind cannot find stops the lookup and throws a NullPointerException that names it.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public final class FragFileBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Filled from R.id.viewpager; the id is all lower case, while the field name is not.
     */
    @NonNull
    public final QMUIViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * firstView to fourthView are filled from R.id.firstLine to R.id.fourthLine, matched only by
     * their position in the constructor call.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final View fourthView;

    @NonNull
    public final LinearLayout bottomLayout;

    public FragFileBinding(@NonNull RelativeLayout rootView, @NonNull QMUIViewPager viewPager,
            @NonNull TabLayout tabLayout, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView, @NonNull View fourthView,
            @NonNull LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind needs. addView
        // attaches it afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.frag_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragFileBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // findChildViewById searches only below rootView.
        missingId: {
            id = R.id.viewpager;
            QMUIViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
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

            id = R.id.thirdLine;
            View thirdLine = ViewBindings.findChildViewById(rootView, id);
            if (thirdLine == null) {
                break missingId;
            }

            id = R.id.fourthLine;
            View fourthLine = ViewBindings.findChildViewById(rootView, id);
            if (fourthLine == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // The four line views are all plain View, so reordering these arguments still compiles
            // but puts them in the wrong fields. A root that is not a RelativeLayout fails this
            // cast.
            return new FragFileBinding((RelativeLayout) rootView, viewpager, tabLayout, firstLine,
                    secondLine, thirdLine, fourthLine, bottomLayout);
        }
        // Here id is the first absent view, for example R.id.thirdLine when the three lookups
        // before it succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the QMUIWindowInsetLayout root of activity_hide_setting and its twelve
 * children: a top bar, three text rows, five switches, a radio group and two radio buttons.
 * inflate builds the layout and passes it to bind. bind searches for each child from the root in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Only a fully
 * matched layout yields an instance, so every field is non-null after bind.
 */
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.of.hidden.editlogo.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the views of activity_hide_setting, in the style of the other bindings here.
 */
public final class ActivityHideSettingBinding implements ViewBinding {
    @NonNull
    public final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView setPassLayout;

    @NonNull
    public final TextView guidePassLayout;

    @NonNull
    public final TextView guideIconLayout;

    @NonNull
    public final SwitchCompat wanfaSwitch;

    @NonNull
    public final SwitchCompat snakeSwitch;

    @NonNull
    public final SwitchCompat kfSwitch;

    @NonNull
    public final SwitchCompat passSwitch;

    @NonNull
    public final SwitchCompat setSwitch;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton apkRadio;

    @NonNull
    public final RadioButton appRadio;

    public ActivityHideSettingBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUITopBarLayout topBar, @NonNull TextView setPassLayout, @NonNull TextView guidePassLayout, @NonNull TextView guideIconLayout, @NonNull SwitchCompat wanfaSwitch, @NonNull SwitchCompat snakeSwitch, @NonNull SwitchCompat kfSwitch, @NonNull SwitchCompat passSwitch, @NonNull SwitchCompat setSwitch, @NonNull RadioGroup radioGroup, @NonNull RadioButton apkRadio, @NonNull RadioButton appRadio) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.setPassLayout = setPassLayout;
        this.guidePassLayout = guidePassLayout;
        this.guideIconLayout = guideIconLayout;
        this.wanfaSwitch = wanfaSwitch;
        this.snakeSwitch = snakeSwitch;
        this.kfSwitch = kfSwitch;
        this.passSwitch = passSwitch;
        this.setSwitch = setSwitch;
        this.radioGroup = radioGroup;
        this.apkRadio = apkRadio;
        this.appRadio = appRadio;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        // getRoot returns the QMUIWindowInsetLayout that was inflated, not any parent it was later
        // added to.
        return rootView;
    }

    @NonNull
    public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the layout is inflated without parent layout parameters and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by hand, so root is always this layout's
        // own top view. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_hide_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHideSettingBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error with id still set.
        // If only setSwitch is absent, the seven lookups before it succeed and the break leaves id
        // at R.id.setSwitch.
        missingId: {
            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.setPassLayout;
            TextView setPassLayout = ViewBindings.findChildViewById(rootView, id);
            if (setPassLayout == null) {
                break missingId;
            }

            id = R.id.guidePassLayout;
            TextView guidePassLayout = ViewBindings.findChildViewById(rootView, id);
            if (guidePassLayout == null) {
                break missingId;
            }

            id = R.id.guideIconLayout;
            TextView guideIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (guideIconLayout == null) {
                break missingId;
            }

            id = R.id.wanfaSwitch;
            // A view found under this id that is not a SwitchCompat fails the assignment with
            // ClassCastException instead of reaching the missing-view error.
            SwitchCompat wanfaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (wanfaSwitch == null) {
                break missingId;
            }

            id = R.id.snakeSwitch;
            SwitchCompat snakeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (snakeSwitch == null) {
                break missingId;
            }

            id = R.id.kfSwitch;
            SwitchCompat kfSwitch = ViewBindings.findChildViewById(rootView, id);
            if (kfSwitch == null) {
                break missingId;
            }

            id = R.id.passSwitch;
            SwitchCompat passSwitch = ViewBindings.findChildViewById(rootView, id);
            if (passSwitch == null) {
                break missingId;
            }

            id = R.id.setSwitch;
            SwitchCompat setSwitch = ViewBindings.findChildViewById(rootView, id);
            if (setSwitch == null) {
                break missingId;
            }

            // The radio group is looked up on its own here. Its buttons are found further down by
            // their own ids.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.apkRadio;
            // The lookup starts from the root, not from radioGroup, so the button is found
            // anywhere below the root. When both buttons are missing, the error names apkRadio,
            // because it is checked first.
            RadioButton apkRadio = ViewBindings.findChildViewById(rootView, id);
            if (apkRadio == null) {
                break missingId;
            }

            id = R.id.appRadio;
            RadioButton appRadio = ViewBindings.findChildViewById(rootView, id);
            if (appRadio == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The root must be a
            // QMUIWindowInsetLayout, or the cast throws.
            return new ActivityHideSettingBinding((QMUIWindowInsetLayout) rootView, topBar, setPassLayout, guidePassLayout, guideIconLayout, wanfaSwitch, snakeSwitch, kfSwitch, passSwitch, setSwitch, radioGroup, apkRadio, appRadio);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // ends in id/ followed by the missing view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

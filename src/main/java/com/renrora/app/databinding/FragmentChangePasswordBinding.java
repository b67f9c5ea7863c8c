/*
 * Binds the fragment_change_password layout: a ConstraintLayout root and fourteen required
 * children. These are three sets prefixed oldPwd, newPwd and rePwd, each an EditText, a TextView
 * and a RelativeLayout, plus three ImageViews prefixed passEye, an ImageView backBtn and a
 * MaterialButton saveBtn. inflate feeds the new tree to bind, which searches for each child by ID
 * and returns a binding only when all are present. The public fields are final, so a binding
 * always refers to the views found when it was built.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final EditText newPwdET;

    @NonNull
    public final TextView newPwdHeader;

    @NonNull
    public final RelativeLayout newPwdLL;

    @NonNull
    public final EditText oldPwdET;

    @NonNull
    public final TextView oldPwdHeader;

    @NonNull
    public final RelativeLayout oldPwdLL;

    /**
     * The three passEye fields are separate ImageViews with IDs passEye, passEye1 and passEye2,
     * each looked up on its own.
     */
    @NonNull
    public final ImageView passEye;

    @NonNull
    public final ImageView passEye1;

    @NonNull
    public final ImageView passEye2;

    @NonNull
    public final EditText rePwdET;

    @NonNull
    public final TextView rePwdHeader;

    @NonNull
    public final RelativeLayout rePwdLL;

    @NonNull
    public final MaterialButton saveBtn;

    /**
     * Private: callers obtain instances only through bind or inflate, which guarantee every
     * argument is non-null.
     */
    private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backBtn, @NonNull EditText newPwdET, @NonNull TextView newPwdHeader,
            @NonNull RelativeLayout newPwdLL, @NonNull EditText oldPwdET,
            @NonNull TextView oldPwdHeader, @NonNull RelativeLayout oldPwdLL,
            @NonNull ImageView passEye, @NonNull ImageView passEye1, @NonNull ImageView passEye2,
            @NonNull EditText rePwdET, @NonNull TextView rePwdHeader,
            @NonNull RelativeLayout rePwdLL, @NonNull MaterialButton saveBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.newPwdET = newPwdET;
        this.newPwdHeader = newPwdHeader;
        this.newPwdLL = newPwdLL;
        this.oldPwdET = oldPwdET;
        this.oldPwdHeader = oldPwdHeader;
        this.oldPwdLL = oldPwdLL;
        this.passEye = passEye;
        this.passEye1 = passEye1;
        this.passEye2 = passEye2;
        this.rePwdET = rePwdET;
        this.rePwdHeader = rePwdHeader;
        this.rePwdLL = rePwdLL;
        this.saveBtn = saveBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater builds layout params from parent when one is given but does not attach, so
        // root is this layout's own ConstraintLayout and not parent.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        // Attaching by hand after inflation gives the same result as attachToRoot true while
        // keeping root pointed at the layout. This path needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Lookups run in case-sensitive alphabetical order of ID name, not layout order. When
        // several views are missing, the error names the alphabetically first one, such as
        // newPwdET before oldPwdET.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.newPwdET;
            EditText newPwdET = ViewBindings.findChildViewById(rootView, id);
            if (newPwdET == null) {
                break missingId;
            }

            id = R.id.newPwdHeader;
            TextView newPwdHeader = ViewBindings.findChildViewById(rootView, id);
            if (newPwdHeader == null) {
                break missingId;
            }

            id = R.id.newPwdLL;
            RelativeLayout newPwdLL = ViewBindings.findChildViewById(rootView, id);
            if (newPwdLL == null) {
                break missingId;
            }

            id = R.id.oldPwdET;
            EditText oldPwdET = ViewBindings.findChildViewById(rootView, id);
            if (oldPwdET == null) {
                break missingId;
            }

            id = R.id.oldPwdHeader;
            TextView oldPwdHeader = ViewBindings.findChildViewById(rootView, id);
            if (oldPwdHeader == null) {
                break missingId;
            }

            id = R.id.oldPwdLL;
            RelativeLayout oldPwdLL = ViewBindings.findChildViewById(rootView, id);
            if (oldPwdLL == null) {
                break missingId;
            }

            id = R.id.passEye;
            ImageView passEye = ViewBindings.findChildViewById(rootView, id);
            if (passEye == null) {
                break missingId;
            }

            // Example: if passEye is found but passEye1 is absent, id is R.id.passEye1 at the
            // break, and the thrown message ends with that ID's full resource name in
            // package:id/passEye1 form.
            id = R.id.passEye1;
            ImageView passEye1 = ViewBindings.findChildViewById(rootView, id);
            if (passEye1 == null) {
                break missingId;
            }

            id = R.id.passEye2;
            ImageView passEye2 = ViewBindings.findChildViewById(rootView, id);
            if (passEye2 == null) {
                break missingId;
            }

            id = R.id.rePwdET;
            EditText rePwdET = ViewBindings.findChildViewById(rootView, id);
            if (rePwdET == null) {
                break missingId;
            }

            id = R.id.rePwdHeader;
            TextView rePwdHeader = ViewBindings.findChildViewById(rootView, id);
            if (rePwdHeader == null) {
                break missingId;
            }

            id = R.id.rePwdLL;
            RelativeLayout rePwdLL = ViewBindings.findChildViewById(rootView, id);
            if (rePwdLL == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            // The cast assumes the view handed to bind is a ConstraintLayout; any other root type
            // fails here with a ClassCastException even after every child was found.
            return new FragmentChangePasswordBinding((ConstraintLayout) rootView, backBtn, newPwdET,
                    newPwdHeader, newPwdLL, oldPwdET, oldPwdHeader, oldPwdLL, passEye, passEye1,
                    passEye2, rePwdET, rePwdHeader, rePwdLL, saveBtn);
        }
        // getResourceName turns the numeric ID back into its package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

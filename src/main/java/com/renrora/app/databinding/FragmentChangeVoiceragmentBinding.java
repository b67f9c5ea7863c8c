/*
 * Binds the fragment_change_voiceragment layout to fields: a ConstraintLayout root with two
 * ImageViews, two TextViews, a MaterialButton and a RelativeLayout. inflate creates the tree, and
 * bind resolves the six children in alphabetical order of their names. It returns a binding only
 * if every one is found, and otherwise throws a NullPointerException that names the first missing
 * ID.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentChangeVoiceragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView dropIV;

    /**
     * The field type is TextView; the view found under rePwdET is cast to it on assignment in
     * bind, so the layout must put a TextView or a subclass there.
     */
    @NonNull
    public final TextView rePwdET;

    @NonNull
    public final TextView rePwdHeader;

    @NonNull
    public final MaterialButton saveBtn;

    @NonNull
    public final RelativeLayout voiceLL;

    /**
     * Only bind calls this constructor, after confirming each view argument is non-null.
     */
    private FragmentChangeVoiceragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backBtn, @NonNull ImageView dropIV, @NonNull TextView rePwdET,
            @NonNull TextView rePwdHeader, @NonNull MaterialButton saveBtn,
            @NonNull RelativeLayout voiceLL) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.dropIV = dropIV;
        this.rePwdET = rePwdET;
        this.rePwdHeader = rePwdHeader;
        this.saveBtn = saveBtn;
        this.voiceLL = voiceLL;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeVoiceragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeVoiceragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here; attachment is left to the check below so root
        // stays the layout's own view.
        View root = inflater.inflate(R.layout.fragment_change_voiceragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangeVoiceragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view being searched
        // for, skipping the return.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.dropIV;
            ImageView dropIV = ViewBindings.findChildViewById(rootView, id);
            if (dropIV == null) {
                break missingId;
            }

            id = R.id.rePwdET;
            TextView rePwdET = ViewBindings.findChildViewById(rootView, id);
            if (rePwdET == null) {
                break missingId;
            }

            id = R.id.rePwdHeader;
            TextView rePwdHeader = ViewBindings.findChildViewById(rootView, id);
            if (rePwdHeader == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            // Last lookup: if voiceLL is missing after the five before it succeeded, the message
            // names voiceLL.
            id = R.id.voiceLL;
            RelativeLayout voiceLL = ViewBindings.findChildViewById(rootView, id);
            if (voiceLL == null) {
                break missingId;
            }

            // The cast requires the root given to bind to be a ConstraintLayout.
            return new FragmentChangeVoiceragmentBinding((ConstraintLayout) rootView, backBtn,
                    dropIV, rePwdET, rePwdHeader, saveBtn, voiceLL);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the dialog_end_session layout, a LinearLayout root with an ImageView, two
 * TextViews and a MaterialButton. inflate builds the tree and hands it to bind. bind finds the
 * four children in alphabetical order of their names and either returns a binding holding all of
 * them or throws a NullPointerException naming the first one it could not find.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class DialogEndSessionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView messageTV;

    @NonNull
    public final MaterialButton yesBtn;

    /**
     * Private, so every instance comes from bind after each argument has been checked for null.
     */
    private DialogEndSessionBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
            @NonNull TextView cancelBtn, @NonNull TextView messageTV,
            @NonNull MaterialButton yesBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cancelBtn = cancelBtn;
        this.messageTV = messageTV;
        this.yesBtn = yesBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEndSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEndSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_end_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEndSessionBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw,
        // carrying whatever ID was assigned last.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // Assigning id before each lookup keeps the error exact: if backBtn is found but
            // cancelBtn is not, id holds R.id.cancelBtn when the break happens.
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.messageTV;
            TextView messageTV = ViewBindings.findChildViewById(rootView, id);
            if (messageTV == null) {
                break missingId;
            }

            id = R.id.yesBtn;
            MaterialButton yesBtn = ViewBindings.findChildViewById(rootView, id);
            if (yesBtn == null) {
                break missingId;
            }

            // Reached only if all four lookups succeeded; the cast requires the view passed to
            // bind to be a LinearLayout.
            return new DialogEndSessionBinding((LinearLayout) rootView, backBtn, cancelBtn,
                    messageTV, yesBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_chat_details layout: a ConstraintLayout root holding an ImageView, a
 * RecyclerView and a TextView. inflate creates the tree, and bind looks up the three children in
 * alphabetical order of their names. It returns a binding when all exist and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class FragmentChatDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    /**
     * Uses the same R.id.chatRV as the chat layout's binding, but this field is found in a
     * separate layout and tree.
     */
    @NonNull
    public final RecyclerView chatRV;

    @NonNull
    public final TextView titleTV;

    /**
     * Private so that bind, having checked each of the three views, is the only way to build one.
     */
    private FragmentChatDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backBtn, @NonNull RecyclerView chatRV, @NonNull TextView titleTV) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.chatRV = chatRV;
        this.titleTV = titleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as this layout's own view, which the cast in bind needs.
        View root = inflater.inflate(R.layout.fragment_chat_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.chatRV;
            RecyclerView chatRV = ViewBindings.findChildViewById(rootView, id);
            if (chatRV == null) {
                break missingId;
            }

            // Example: backBtn and chatRV found but titleTV missing leaves id equal to
            // R.id.titleTV, so the exception names titleTV.
            id = R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            // The cast needs the root passed to bind to be a ConstraintLayout.
            return new FragmentChatDetailsBinding((ConstraintLayout) rootView, backBtn, chatRV,
                    titleTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

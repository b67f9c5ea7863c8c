/*
 * Binds the fragment_chat layout: a ConstraintLayout root with nineteen required children. These
 * are eight ImageViews, two RecyclerViews, three LinearLayouts, two RelativeLayouts, an EditText,
 * a ProgressBar and two TextViews. inflate builds the tree and passes it to bind, which searches
 * for each child by ID in turn and constructs the binding only after every search succeeds. The
 * binding holds strong references to the root and all nineteen views, so the whole tree stays
 * reachable for as long as the binding is kept.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView cancelEditIV;

    @NonNull
    public final ImageView cancelIV;

    /**
     * chatRV and waveRV are both RecyclerViews; the binding only exposes them, so any adapter or
     * layout manager has to be set by the code that uses the binding.
     */
    @NonNull
    public final RecyclerView chatRV;

    @NonNull
    public final LinearLayout editLL;

    @NonNull
    public final RelativeLayout editMessageRL;

    @NonNull
    public final EditText messageET;

    @NonNull
    public final ProgressBar pbLoader;

    @NonNull
    public final RelativeLayout pressRL;

    @NonNull
    public final ImageView recordIV;

    @NonNull
    public final ImageView recordStatusIV;

    @NonNull
    public final LinearLayout recordingLL;

    @NonNull
    public final ImageView searchIV;

    @NonNull
    public final ImageView sendEditIV;

    @NonNull
    public final LinearLayout speakLL;

    @NonNull
    public final TextView speakedTV;

    @NonNull
    public final ImageView suggestionIV;

    @NonNull
    public final TextView titleTV;

    @NonNull
    public final RecyclerView waveRV;

    /**
     * Private: instances come only from bind, which passes the views in the same order as the
     * fields are declared.
     */
    private FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull ImageView cancelEditIV, @NonNull ImageView cancelIV,
            @NonNull RecyclerView chatRV, @NonNull LinearLayout editLL,
            @NonNull RelativeLayout editMessageRL, @NonNull EditText messageET,
            @NonNull ProgressBar pbLoader, @NonNull RelativeLayout pressRL,
            @NonNull ImageView recordIV, @NonNull ImageView recordStatusIV,
            @NonNull LinearLayout recordingLL, @NonNull ImageView searchIV,
            @NonNull ImageView sendEditIV, @NonNull LinearLayout speakLL,
            @NonNull TextView speakedTV, @NonNull ImageView suggestionIV, @NonNull TextView titleTV,
            @NonNull RecyclerView waveRV) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cancelEditIV = cancelEditIV;
        this.cancelIV = cancelIV;
        this.chatRV = chatRV;
        this.editLL = editLL;
        this.editMessageRL = editMessageRL;
        this.messageET = messageET;
        this.pbLoader = pbLoader;
        this.pressRL = pressRL;
        this.recordIV = recordIV;
        this.recordStatusIV = recordStatusIV;
        this.recordingLL = recordingLL;
        this.searchIV = searchIV;
        this.sendEditIV = sendEditIV;
        this.speakLL = speakLL;
        this.speakedTV = speakedTV;
        this.suggestionIV = suggestionIV;
        this.titleTV = titleTV;
        this.waveRV = waveRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root has no layout params from a
        // container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns this layout's ConstraintLayout rather than
        // parent, which bind relies on for its cast.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            // Adding the view by hand mirrors attachToRoot true; a true attachToParent requires a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Every bind call repeats all nineteen tree searches, so reusing one binding per inflated
        // tree avoids that cost.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.cancelEditIV;
            ImageView cancelEditIV = ViewBindings.findChildViewById(rootView, id);
            if (cancelEditIV == null) {
                break missingId;
            }

            id = R.id.cancelIV;
            ImageView cancelIV = ViewBindings.findChildViewById(rootView, id);
            if (cancelIV == null) {
                break missingId;
            }

            id = R.id.chatRV;
            RecyclerView chatRV = ViewBindings.findChildViewById(rootView, id);
            if (chatRV == null) {
                break missingId;
            }

            id = R.id.editLL;
            LinearLayout editLL = ViewBindings.findChildViewById(rootView, id);
            if (editLL == null) {
                break missingId;
            }

            id = R.id.editMessageRL;
            RelativeLayout editMessageRL = ViewBindings.findChildViewById(rootView, id);
            if (editMessageRL == null) {
                break missingId;
            }

            // The lookup result is cast to EditText on assignment, so a view of another type under
            // messageET fails with a ClassCastException rather than the missing-view error.
            id = R.id.messageET;
            EditText messageET = ViewBindings.findChildViewById(rootView, id);
            if (messageET == null) {
                break missingId;
            }

            id = R.id.pbLoader;
            ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
            if (pbLoader == null) {
                break missingId;
            }

            id = R.id.pressRL;
            RelativeLayout pressRL = ViewBindings.findChildViewById(rootView, id);
            if (pressRL == null) {
                break missingId;
            }

            id = R.id.recordIV;
            ImageView recordIV = ViewBindings.findChildViewById(rootView, id);
            if (recordIV == null) {
                break missingId;
            }

            // Lookups follow case-sensitive alphabetical order of ID names, where uppercase sorts
            // first. So recordStatusIV is checked before recordingLL, and speakLL before
            // speakedTV.
            id = R.id.recordStatusIV;
            ImageView recordStatusIV = ViewBindings.findChildViewById(rootView, id);
            if (recordStatusIV == null) {
                break missingId;
            }

            // If recordIV and recordStatusIV are found but recordingLL is not, id holds
            // R.id.recordingLL at the break, and later views such as searchIV are never looked up.
            id = R.id.recordingLL;
            LinearLayout recordingLL = ViewBindings.findChildViewById(rootView, id);
            if (recordingLL == null) {
                break missingId;
            }

            id = R.id.searchIV;
            ImageView searchIV = ViewBindings.findChildViewById(rootView, id);
            if (searchIV == null) {
                break missingId;
            }

            id = R.id.sendEditIV;
            ImageView sendEditIV = ViewBindings.findChildViewById(rootView, id);
            if (sendEditIV == null) {
                break missingId;
            }

            id = R.id.speakLL;
            LinearLayout speakLL = ViewBindings.findChildViewById(rootView, id);
            if (speakLL == null) {
                break missingId;
            }

            id = R.id.speakedTV;
            TextView speakedTV = ViewBindings.findChildViewById(rootView, id);
            if (speakedTV == null) {
                break missingId;
            }

            id = R.id.suggestionIV;
            ImageView suggestionIV = ViewBindings.findChildViewById(rootView, id);
            if (suggestionIV == null) {
                break missingId;
            }

            // If titleTV is absent, only waveRV remains unchecked, and the thrown message names
            // titleTV.
            id = R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            id = R.id.waveRV;
            RecyclerView waveRV = ViewBindings.findChildViewById(rootView, id);
            if (waveRV == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups return non-null; the cast then requires the
            // bound root to be a ConstraintLayout or a subclass.
            return new FragmentChatBinding((ConstraintLayout) rootView, backBtn, cancelEditIV,
                    cancelIV, chatRV, editLL, editMessageRL, messageET, pbLoader, pressRL,
                    recordIV, recordStatusIV, recordingLL, searchIV, sendEditIV, speakLL, speakedTV,
                    suggestionIV, titleTV, waveRV);
        }
        // id is the ID whose lookup failed; getResourceName expands it to package:id/name form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

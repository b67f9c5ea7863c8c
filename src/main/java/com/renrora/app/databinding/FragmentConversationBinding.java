/*
 * Binds the fragment_conversation layout to typed references for its header text, RecyclerView and
 * no-data text. The inflate methods build the view tree and pass its root to bind, which looks up
 * each child by id and hands the results, with the root, to the private constructor. Since bind is
 * the only caller of that constructor and rejects any null lookup, every public field is non-null
 * for the life of an instance.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationHeaderTV;

  @NonNull
  public final RecyclerView conversationRV;

  @NonNull
  public final TextView noDataFoundTV;

  private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationHeaderTV, @NonNull RecyclerView conversationRV,
      @NonNull TextView noDataFoundTV) {
    this.rootView = rootView;
    this.conversationHeaderTV = conversationHeaderTV;
    this.conversationRV = conversationRV;
    this.noDataFoundTV = noDataFoundTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can create layout params for the root, while
    // false keeps it unattached. When attachToParent is true, the next line calls addView on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conversationHeaderTV;
      TextView conversationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (conversationHeaderTV == null) {
        break missingId;
      }

      id = R.id.conversationRV;
      RecyclerView conversationRV = ViewBindings.findChildViewById(rootView, id);
      if (conversationRV == null) {
        break missingId;
      }

      id = R.id.noDataFoundTV;
      TextView noDataFoundTV = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundTV == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentConversationBinding((ConstraintLayout) rootView, conversationHeaderTV,
          conversationRV, noDataFoundTV);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

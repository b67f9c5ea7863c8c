/*
 * Wraps the inflated tutor layout, giving typed access to an image, a RecyclerView and a text
 * view; unlike most layouts here, it has no back button to find. Both inflate overloads build the
 * tree from fragment_tutor, optionally add it to a parent and pass it to bind. bind resolves the
 * three children in order and throws naming the first one missing; otherwise it casts the root and
 * stores the references.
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

/**
 * Binds fragment_tutor: the greeting, the profile picture and the topic grid under a
 * ConstraintLayout root.
 */
public final class FragmentTutorBinding implements ViewBinding {
  /**
   * Private and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profileIV;

  /**
   * The binding supplies no adapter or layout manager; the caller must set both before the list
   * can show items.
   */
  @NonNull
  public final RecyclerView suggestionRV;

  @NonNull
  public final TextView userNameTV;

  /**
   * Private so that bind is the only caller. It passes only views it has already checked for null.
   */
  private FragmentTutorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileIV,
      @NonNull RecyclerView suggestionRV, @NonNull TextView userNameTV) {
    // Stores references only and configures none of the views.
    this.rootView = rootView;
    this.profileIV = profileIV;
    this.suggestionRV = suggestionRV;
    this.userNameTV = userNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tutor, parent, false);
    // The root joins the parent before bind, so a bind failure leaves it attached.
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the ID last looked up, so after a break it names the missing view.
    missingId: {
      // If a view with this ID exists but has another class, this assignment throws
      // ClassCastException, not the missing-view message.
      id = R.id.profileIV;
      // findChildViewById checks only the views below rootView, not rootView itself, and returns
      // null on no match.
      ImageView profileIV = ViewBindings.findChildViewById(rootView, id);
      if (profileIV == null) {
        break missingId;
      }

      id = R.id.suggestionRV;
      // A layout missing both profileIV and suggestionRV is reported as missing profileIV, the
      // earlier lookup.
      RecyclerView suggestionRV = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      TextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTutorBinding((ConstraintLayout) rootView, profileIV, suggestionRV,
          userNameTV);
    }
    // getResourceName gives the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // For an absent userNameTV, the message ends in id/userNameTV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

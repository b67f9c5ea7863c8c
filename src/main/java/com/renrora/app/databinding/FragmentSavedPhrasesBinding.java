/*
 * Binds the fragment_saved_phrases layout to typed references: inflate builds the tree and passes
 * its root to bind. bind looks up the required views by id in field order and either constructs
 * the binding or throws a NullPointerException naming the first absent id.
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

public final class FragmentSavedPhrasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView noDataFoundTV;

  /**
   * Held as a RecyclerView; bind casts the view found under R.id.phrasesRV to that class on
   * assignment, so a different class under this id throws ClassCastException.
   */
  @NonNull
  public final RecyclerView phrasesRV;

  @NonNull
  public final TextView title;

  private FragmentSavedPhrasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView noDataFoundTV, @NonNull RecyclerView phrasesRV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.noDataFoundTV = noDataFoundTV;
    this.phrasesRV = phrasesRV;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedPhrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_phrases, parent, false);
    // Passing true with a null parent fails at this addView call, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedPhrasesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break skips the return and leaves id set to the lookup that failed; with backBtn
    // present and noDataFoundTV absent, the message names noDataFoundTV, and phrasesRV and title
    // are never looked up.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.noDataFoundTV;
      TextView noDataFoundTV = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundTV == null) {
        break missingId;
      }

      id = R.id.phrasesRV;
      RecyclerView phrasesRV = ViewBindings.findChildViewById(rootView, id);
      if (phrasesRV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and this cast runs only after all four lookups
      // succeed.
      return new FragmentSavedPhrasesBinding((ConstraintLayout) rootView, backBtn, noDataFoundTV,
          phrasesRV, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

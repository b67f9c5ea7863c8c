/*
 * Wraps the item_suggestion layout and keeps references to its root ConstraintLayout, one
 * ShapeableImageView and one TextView. inflate builds the tree and passes it to bind, which finds
 * both children and returns the binding, or throws naming whichever id was missing first.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renrora.app.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView suggestionIV;

  @NonNull
  public final TextView suggestionNameTV;

  private ItemSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView suggestionIV, @NonNull TextView suggestionNameTV) {
    this.rootView = rootView;
    this.suggestionIV = suggestionIV;
    this.suggestionNameTV = suggestionNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // The image view is looked up first: if it is absent, id stays at R.id.suggestionIV and
    // suggestionNameTV is never searched.
    missingId: {
      id = R.id.suggestionIV;
      ShapeableImageView suggestionIV = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIV == null) {
        break missingId;
      }

      id = R.id.suggestionNameTV;
      TextView suggestionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (suggestionNameTV == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemSuggestionBinding((ConstraintLayout) rootView, suggestionIV, suggestionNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_level layout to typed fields for a back button, a continue button, a
 * RecyclerView held as interestsRV, and a text. The inflate methods create the tree and pass its
 * root to bind, which resolves the four children by id in alphabetical order. The private
 * constructor then stores them with the root, so each field of an instance is non-null and fixed.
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

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final RecyclerView interestsRV;

  @NonNull
  public final TextView whyTV;

  /**
   * Private, so bind is the only caller, and it passes arguments already checked against null.
   */
  private FragmentLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull MaterialButton continueBtn, @NonNull RecyclerView interestsRV,
      @NonNull TextView whyTV) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueBtn = continueBtn;
    this.interestsRV = interestsRV;
    this.whyTV = whyTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can create layout params for the root
    // without adding it to that container.
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If backBtn and interestsRV were both missing, the block is left at backBtn, and only that id
    // is reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.interestsRV;
      RecyclerView interestsRV = ViewBindings.findChildViewById(rootView, id);
      if (interestsRV == null) {
        break missingId;
      }

      id = R.id.whyTV;
      TextView whyTV = ViewBindings.findChildViewById(rootView, id);
      if (whyTV == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentLevelBinding((ConstraintLayout) rootView, backBtn, continueBtn,
          interestsRV, whyTV);
    }
    // getResourceName gives the id in package:type/entry form, so the exception names the layout
    // entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

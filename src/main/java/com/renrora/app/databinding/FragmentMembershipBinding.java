/*
 * Binds the membership offer screen from the fragment_membership layout to typed fields. The
 * inflate overloads only produce a root view and delegate to bind. bind resolves twelve required
 * children by ID in declaration order, stopping at the first missing one with an exception. The
 * constructor, reachable only from bind, stores each found view once, so all fields refer to views
 * under the same root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentMembershipBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed LinearLayout although the name ends in TV. The lookup checks the class, not the name, so
   * the layout view with this ID must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout descriptionTV;

  @NonNull
  public final LinearLayout guidelineLL;

  /**
   * The RecyclerView is stored as is; configuring it with an adapter is left to the caller.
   */
  @NonNull
  public final RecyclerView membershipRV;

  @NonNull
  public final TextView ppTV;

  @NonNull
  public final TextView premiumRenroRaTV;

  @NonNull
  public final TextView premiumTV;

  @NonNull
  public final MaterialButton subscribeBTN;

  @NonNull
  public final TextView termsTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final MaterialButton tryFreeBtn;

  @NonNull
  public final TextView tryFreeTV;

  /**
   * Only bind calls this, after confirming every view is present.
   */
  private FragmentMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout descriptionTV, @NonNull LinearLayout guidelineLL,
      @NonNull RecyclerView membershipRV, @NonNull TextView ppTV,
      @NonNull TextView premiumRenroRaTV, @NonNull TextView premiumTV,
      @NonNull MaterialButton subscribeBTN, @NonNull TextView termsTV, @NonNull TextView titleTV,
      @NonNull MaterialButton tryFreeBtn, @NonNull TextView tryFreeTV) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.descriptionTV = descriptionTV;
    this.guidelineLL = guidelineLL;
    this.membershipRV = membershipRV;
    this.ppTV = ppTV;
    this.premiumRenroRaTV = premiumRenroRaTV;
    this.premiumTV = premiumTV;
    this.subscribeBTN = subscribeBTN;
    this.termsTV = termsTV;
    this.titleTV = titleTV;
    this.tryFreeBtn = tryFreeBtn;
    this.tryFreeTV = tryFreeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater size the root for that
    // parent without adding it. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    // A true flag with a null parent cannot be attached, since addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast to succeed, and it must contain all
   * twelve IDs below.
   */
  @NonNull
  public static FragmentMembershipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // A failed lookup leaves id holding the ID that was not found and jumps past the constructor
    // call to the error path.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      // The generic lookup casts to the declared type, so a mismatch between layout and binding
      // shows up here as ClassCastException.
      LinearLayout descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.guidelineLL;
      LinearLayout guidelineLL = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLL == null) {
        break missingId;
      }

      id = R.id.membershipRV;
      RecyclerView membershipRV = ViewBindings.findChildViewById(rootView, id);
      if (membershipRV == null) {
        break missingId;
      }

      id = R.id.ppTV;
      TextView ppTV = ViewBindings.findChildViewById(rootView, id);
      if (ppTV == null) {
        break missingId;
      }

      id = R.id.premiumRenroRaTV;
      TextView premiumRenroRaTV = ViewBindings.findChildViewById(rootView, id);
      if (premiumRenroRaTV == null) {
        break missingId;
      }

      id = R.id.premiumTV;
      TextView premiumTV = ViewBindings.findChildViewById(rootView, id);
      if (premiumTV == null) {
        break missingId;
      }

      id = R.id.subscribeBTN;
      MaterialButton subscribeBTN = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBTN == null) {
        break missingId;
      }

      id = R.id.termsTV;
      TextView termsTV = ViewBindings.findChildViewById(rootView, id);
      if (termsTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tryFreeBtn;
      MaterialButton tryFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryFreeBtn == null) {
        break missingId;
      }

      id = R.id.tryFreeTV;
      TextView tryFreeTV = ViewBindings.findChildViewById(rootView, id);
      if (tryFreeTV == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, which is why all fields can be non-null.
      return new FragmentMembershipBinding((ConstraintLayout) rootView, backBtn, descriptionTV,
          guidelineLL, membershipRV, ppTV, premiumRenroRaTV, premiumTV, subscribeBTN, termsTV,
          titleTV, tryFreeBtn, tryFreeTV);
    }
    // The resource name, such as one ending in id/subscribeBTN, is easier to trace back to the
    // layout than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the membership management screen from the fragment_manage_membership layout, with one
 * public final field per required child view. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up the twelve children in a fixed order, throws on the first
 * one absent, and otherwise hands them all to the private constructor. Nothing is cached between
 * calls, so each inflate or bind produces a fresh, independent binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentManageMembershipBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView changePlanTV;

  /**
   * Only the RecyclerView reference is stored here. No adapter or layout manager is set, so that
   * work belongs to the code using the binding.
   */
  @NonNull
  public final RecyclerView historyRV;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView noDataFoundTV;

  @NonNull
  public final MaterialButton renewBtn;

  /**
   * A RelativeLayout child found by its ID, distinct from the binding's root. getRoot returns the
   * ConstraintLayout, not this view.
   */
  @NonNull
  public final RelativeLayout rootRL;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final TextView subscDesriptionTV;

  @NonNull
  public final TextView subscriptionHeaderTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalPriceTV;

  /**
   * Private and only called from bind, so every argument has already been checked against null.
   */
  private FragmentManageMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView changePlanTV, @NonNull RecyclerView historyRV,
      @NonNull TextView monthlyPrice, @NonNull TextView noDataFoundTV,
      @NonNull MaterialButton renewBtn, @NonNull RelativeLayout rootRL, @NonNull TextView statusTV,
      @NonNull TextView subscDesriptionTV, @NonNull TextView subscriptionHeaderTv,
      @NonNull TextView titleTv, @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.changePlanTV = changePlanTV;
    this.historyRV = historyRV;
    this.monthlyPrice = monthlyPrice;
    this.noDataFoundTV = noDataFoundTV;
    this.renewBtn = renewBtn;
    this.rootRL = rootRL;
    this.statusTV = statusTV;
    this.subscDesriptionTV = subscDesriptionTV;
    this.subscriptionHeaderTv = subscriptionHeaderTv;
    this.titleTv = titleTv;
    this.totalPriceTV = totalPriceTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root comes back unattached and without layout
   * parameters from a container.
   */
  @NonNull
  public static FragmentManageMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, and the optional addView below performs any attaching.
    // The parent therefore only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_manage_membership, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view inflated from this layout. A root that is not a ConstraintLayout fails at the
   * cast in the return statement.
   */
  @NonNull
  public static FragmentManageMembershipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID,
    // which the error message below uses.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.changePlanTV;
      TextView changePlanTV = ViewBindings.findChildViewById(rootView, id);
      if (changePlanTV == null) {
        break missingId;
      }

      id = R.id.historyRV;
      // The declared type drives the generic lookup's cast, so a view with this ID that is not a
      // RecyclerView throws ClassCastException.
      RecyclerView historyRV = ViewBindings.findChildViewById(rootView, id);
      if (historyRV == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.noDataFoundTV;
      TextView noDataFoundTV = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundTV == null) {
        break missingId;
      }

      id = R.id.renewBtn;
      MaterialButton renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = R.id.rootRL;
      RelativeLayout rootRL = ViewBindings.findChildViewById(rootView, id);
      if (rootRL == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      id = R.id.subscDesriptionTV;
      TextView subscDesriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (subscDesriptionTV == null) {
        break missingId;
      }

      id = R.id.subscriptionHeaderTv;
      TextView subscriptionHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHeaderTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalPriceTV;
      TextView totalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTV == null) {
        break missingId;
      }

      // Only reachable after all twelve checks passed, so the constructor never sees a null.
      return new FragmentManageMembershipBinding((ConstraintLayout) rootView, backBtn, changePlanTV,
          historyRV, monthlyPrice, noDataFoundTV, renewBtn, rootRL, statusTV, subscDesriptionTV,
          subscriptionHeaderTv, titleTv, totalPriceTV);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/renewBtn when the
    // renew button is missing, to make the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

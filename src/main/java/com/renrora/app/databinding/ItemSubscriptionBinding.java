/*
 * Wraps the item_subscription layout and keeps references to its root ConstraintLayout, one
 * RelativeLayout and four text views. inflate creates the tree, optionally adds it to a parent,
 * and hands it to bind. bind resolves the five ids in a fixed order and builds the binding only if
 * all five are present; otherwise it throws with the name of the first missing one. The private
 * constructor just stores the results, so all fields are set once and never change.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView perMonthPriceTv;

  @NonNull
  public final RelativeLayout rootRL;

  @NonNull
  public final TextView subscDesriptionTV;

  @NonNull
  public final TextView subscriptionHeaderTv;

  @NonNull
  public final TextView totalPriceTV;

  private ItemSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView perMonthPriceTv, @NonNull RelativeLayout rootRL,
      @NonNull TextView subscDesriptionTV, @NonNull TextView subscriptionHeaderTv,
      @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.perMonthPriceTv = perMonthPriceTv;
    this.rootRL = rootRL;
    this.subscDesriptionTV = subscDesriptionTV;
    this.subscriptionHeaderTv = subscriptionHeaderTv;
    this.totalPriceTV = totalPriceTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached; the caller is
    // responsible for adding getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups stop at the first missing view. For example, if perMonthPriceTv and rootRL are found
    // but subscDesriptionTV is missing, id holds R.id.subscDesriptionTV and the header and total
    // views are skipped.
    missingId: {
      id = R.id.perMonthPriceTv;
      TextView perMonthPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (perMonthPriceTv == null) {
        break missingId;
      }

      id = R.id.rootRL;
      RelativeLayout rootRL = ViewBindings.findChildViewById(rootView, id);
      if (rootRL == null) {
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

      id = R.id.totalPriceTV;
      TextView totalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTV == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout, or this cast throws ClassCastException before
      // any binding is returned.
      return new ItemSubscriptionBinding((ConstraintLayout) rootView, perMonthPriceTv, rootRL,
          subscDesriptionTV, subscriptionHeaderTv, totalPriceTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

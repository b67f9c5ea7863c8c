/*
 * Wraps the item_membership_history layout and keeps direct references to its root
 * ConstraintLayout and seven child views, so callers read fields instead of repeating view
 * lookups. Both inflate overloads end in bind, the single place where views are looked up and the
 * object is built. The private constructor only stores what bind found. A binding exists only when
 * all seven ids were found, so every public field is non-null for the life of the object.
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

public final class ItemMembershipHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final RelativeLayout rootRL;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final TextView subscDesriptionTV;

  @NonNull
  public final TextView subscriptionHeaderTv;

  @NonNull
  public final TextView totalPriceTV;

  private ItemMembershipHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTV, @NonNull TextView monthlyPrice, @NonNull RelativeLayout rootRL,
      @NonNull TextView statusTV, @NonNull TextView subscDesriptionTV,
      @NonNull TextView subscriptionHeaderTv, @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.dateTV = dateTV;
    this.monthlyPrice = monthlyPrice;
    this.rootRL = rootRL;
    this.statusTV = statusTV;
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
  public static ItemMembershipHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached to anything, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_membership_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipHistoryBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in a fixed order, and the first missing id breaks out of this block and skips
    // the rest. For example, if dateTV and monthlyPrice are found but rootRL is not, id is left as
    // R.id.rootRL and the last four views are never searched.
    missingId: {
      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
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

      id = R.id.totalPriceTV;
      TextView totalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTV == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException even when all seven children exist.
      return new ItemMembershipHistoryBinding((ConstraintLayout) rootView, dateTV, monthlyPrice,
          rootRL, statusTV, subscDesriptionTV, subscriptionHeaderTv, totalPriceTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the two child views of the item_interest layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind, or bind is called on
 * an existing view. bind looks up interestLL and then interestTv by id and passes both to the
 * private constructor. A missing view stops construction with a NullPointerException naming the
 * first absent id.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class ItemInterestBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, which throws ClassCastException for
   * any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout interestLL;

  @NonNull
  public final TextView interestTv;

  private ItemInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout interestLL, @NonNull TextView interestTv) {
    this.rootView = rootView;
    this.interestLL = interestLL;
    this.interestTv = interestTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root. The manual attach below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // interestLL is checked first, so it is the one reported when both views are missing.
    missingId: {
      id = R.id.interestLL;
      LinearLayout interestLL = ViewBindings.findChildViewById(rootView, id);
      if (interestLL == null) {
        break missingId;
      }

      id = R.id.interestTv;
      TextView interestTv = ViewBindings.findChildViewById(rootView, id);
      if (interestTv == null) {
        break missingId;
      }

      return new ItemInterestBinding((ConstraintLayout) rootView, interestLL, interestTv);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the two child views of the item_interest_sheet layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind, which can also be called
 * on a view inflated elsewhere. bind looks up editMessageLL and then interestRV by id and stores
 * both through the private constructor. If either is missing, construction stops with a
 * NullPointerException naming the first absent id.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class ItemInterestSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editMessageLL;

  @NonNull
  public final RecyclerView interestRV;

  private ItemInterestSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editMessageLL, @NonNull RecyclerView interestRV) {
    this.rootView = rootView;
    this.editMessageLL = editMessageLL;
    this.interestRV = interestRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind. Attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_interest_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // editMessageLL is checked first, so it is reported when both views are absent.
    missingId: {
      id = R.id.editMessageLL;
      LinearLayout editMessageLL = ViewBindings.findChildViewById(rootView, id);
      if (editMessageLL == null) {
        break missingId;
      }

      id = R.id.interestRV;
      RecyclerView interestRV = ViewBindings.findChildViewById(rootView, id);
      if (interestRV == null) {
        break missingId;
      }

      return new ItemInterestSheetBinding((LinearLayout) rootView, editMessageLL, interestRV);
    }
    // The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

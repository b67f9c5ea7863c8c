/*
 * Gives typed access to the two child views of the item_bottom layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind; bind can also be
 * called on a view inflated elsewhere. bind finds categoryTV and then editMessageLL by id and
 * stores them through the private constructor. If either lookup fails, construction stops with a
 * NullPointerException naming the first missing id.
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

public final class ItemBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTV;

  @NonNull
  public final LinearLayout editMessageLL;

  private ItemBottomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTV,
      @NonNull LinearLayout editMessageLL) {
    this.rootView = rootView;
    this.categoryTV = categoryTV;
    this.editMessageLL = editMessageLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself comes back for bind. Attaching is done by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.categoryTV;
      TextView categoryTV = ViewBindings.findChildViewById(rootView, id);
      if (categoryTV == null) {
        break missingId;
      }

      id = R.id.editMessageLL;
      LinearLayout editMessageLL = ViewBindings.findChildViewById(rootView, id);
      if (editMessageLL == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new ItemBottomBinding((ConstraintLayout) rootView, categoryTV, editMessageLL);
    }
    // Converts the id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

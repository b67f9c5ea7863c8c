/*
 * Gives typed access to the one child view of the item_loader layout, a LottieAnimationView under
 * a RelativeLayout root. inflate builds the view tree and passes its root to bind, which can also
 * take a view inflated elsewhere. With only one lookup, bind checks it directly with no labelled
 * block and throws a NullPointerException naming the id if it is absent.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrora.app.R;

public final class ItemLoaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to RelativeLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView chatAnim;

  private ItemLoaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView chatAnim) {
    this.rootView = rootView;
    this.chatAnim = chatAnim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root. The manual attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoaderBinding bind(@NonNull View rootView) {
    int id = R.id.chatAnim;
    LottieAnimationView chatAnim = ViewBindings.findChildViewById(rootView, id);
    if (chatAnim == null) {
      // The resource name goes into the message in place of the bare integer id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when chatAnim was found.
    return new ItemLoaderBinding((RelativeLayout) rootView, chatAnim);
  }
}

/*
 * Wraps the inflated splash layout and exposes only its root, since no child of it is looked up by
 * ID. Both inflate overloads build the tree from fragment_splash, optionally add it to a parent
 * and pass it to bind, which rejects null, casts the root and hands it to the private constructor.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrora.app.R;

/**
 * Binds fragment_splash, whose ConstraintLayout root has no child looked up by ID.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Reached only from bind, after the null check and the cast.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // With no child to find, bind accepts any tree whose root is a ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // No child is looked up, so only the root is checked.
    if (rootView == null) {
      // Casting null would succeed and leave the binding with a null root; this check makes
      // bind(null) fail here instead, with the message rootView.
      throw new NullPointerException("rootView");
    }

    // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentSplashBinding((ConstraintLayout) rootView);
  }
}

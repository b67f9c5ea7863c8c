/*
 * Wraps the inflated welcome layout, giving typed access to an image, a text view and two
 * LinearLayouts. Both inflate overloads build the tree from fragment_welcome, optionally add it to
 * a parent and pass it to bind. bind resolves the four children in order and throws naming the
 * first ID it cannot find; otherwise it casts the root and stores every reference through the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

/**
 * Binds fragment_welcome: the welcome image and text and the two ways to continue (email or
 * phone) under a ConstraintLayout root.
 */
public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both continue fields are LinearLayouts, so swapping their two IDs in the layout would still
   * pass bind; each field would simply hold the other view.
   */
  @NonNull
  public final LinearLayout continueWithEmailLL;

  @NonNull
  public final LinearLayout continueWithPhoneLL;

  @NonNull
  public final TextView letsStartTV;

  @NonNull
  public final ImageView welcomeIV;

  /**
   * Private so that bind is the only caller. It passes only views it has already checked for null.
   */
  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout continueWithEmailLL, @NonNull LinearLayout continueWithPhoneLL,
      @NonNull TextView letsStartTV, @NonNull ImageView welcomeIV) {
    // Stores references only; no click listener is attached here, so the caller wires each option.
    this.rootView = rootView;
    this.continueWithEmailLL = continueWithEmailLL;
    this.continueWithPhoneLL = continueWithPhoneLL;
    this.letsStartTV = letsStartTV;
    this.welcomeIV = welcomeIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    // Adding comes before bind, so a failing bind leaves the layout inside the parent.
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the ID last looked up, so after a break it names the missing view.
    missingId: {
      // If a view with this ID exists but has another class, this assignment throws
      // ClassCastException, not the missing-view message.
      id = R.id.continueWithEmailLL;
      // findChildViewById looks beneath rootView, skipping rootView itself, and returns null when
      // the ID matches nothing.
      LinearLayout continueWithEmailLL = ViewBindings.findChildViewById(rootView, id);
      if (continueWithEmailLL == null) {
        break missingId;
      }

      id = R.id.continueWithPhoneLL;
      // With both continue views missing, the email one is reported because its lookup runs first.
      LinearLayout continueWithPhoneLL = ViewBindings.findChildViewById(rootView, id);
      if (continueWithPhoneLL == null) {
        break missingId;
      }

      id = R.id.letsStartTV;
      TextView letsStartTV = ViewBindings.findChildViewById(rootView, id);
      if (letsStartTV == null) {
        break missingId;
      }

      id = R.id.welcomeIV;
      // Last lookup, so it is reported only when the three views before it were all found.
      ImageView welcomeIV = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIV == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, continueWithEmailLL,
          continueWithPhoneLL, letsStartTV, welcomeIV);
    }
    // getResourceName gives the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // If welcomeIV is absent, the message ends in id/welcomeIV; the type is NullPointerException
    // although nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

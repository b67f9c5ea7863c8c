/*
 * Binds the fragment_search layout to typed references for its views. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, then hands the root to bind. bind resolves
 * each required id in the order the fields are declared. It constructs the binding only if all are
 * found and otherwise throws naming the first id it could not find.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final TextView convDescriptionTV;

  @NonNull
  public final TextView convHeaderTV;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIV;

  @NonNull
  public final RelativeLayout searchRL;

  /**
   * A separate id from searchRL, looked up on its own; both must be present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout searchRL1;

  @NonNull
  public final ImageView speakerIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Typed as MaterialButton in both the field and bind, so callers get button methods here.
   */
  @NonNull
  public final MaterialButton useSuggestionTV;

  /**
   * Stores the views bind found; bind is the only caller, so this parameter order has to stay
   * aligned with the argument list in bind's new expression.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView bookmarkIV, @NonNull TextView convDescriptionTV,
      @NonNull TextView convHeaderTV, @NonNull EditText searchET, @NonNull ImageView searchIV,
      @NonNull RelativeLayout searchRL, @NonNull RelativeLayout searchRL1,
      @NonNull ImageView speakerIV, @NonNull TextView titleTV,
      @NonNull MaterialButton useSuggestionTV) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bookmarkIV = bookmarkIV;
    this.convDescriptionTV = convDescriptionTV;
    this.convHeaderTV = convHeaderTV;
    this.searchET = searchET;
    this.searchIV = searchIV;
    this.searchRL = searchRL;
    this.searchRL1 = searchRL1;
    this.speakerIV = speakerIV;
    this.titleTV = titleTV;
    this.useSuggestionTV = useSuggestionTV;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which bind's cast ensures.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root; parent, when
    // given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the code after it runs
    // only for a missing view, with id still holding that view's id.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bookmarkIV;
      ImageView bookmarkIV = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = R.id.convDescriptionTV;
      TextView convDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (convDescriptionTV == null) {
        break missingId;
      }

      id = R.id.convHeaderTV;
      TextView convHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (convHeaderTV == null) {
        break missingId;
      }

      id = R.id.searchET;
      // Typed as EditText; a view of another class under this id fails with ClassCastException at
      // this assignment rather than with the missing-view message.
      EditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIV;
      ImageView searchIV = ViewBindings.findChildViewById(rootView, id);
      if (searchIV == null) {
        break missingId;
      }

      id = R.id.searchRL;
      RelativeLayout searchRL = ViewBindings.findChildViewById(rootView, id);
      if (searchRL == null) {
        break missingId;
      }

      id = R.id.searchRL1;
      RelativeLayout searchRL1 = ViewBindings.findChildViewById(rootView, id);
      if (searchRL1 == null) {
        break missingId;
      }

      id = R.id.speakerIV;
      ImageView speakerIV = ViewBindings.findChildViewById(rootView, id);
      if (speakerIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.useSuggestionTV;
      MaterialButton useSuggestionTV = ViewBindings.findChildViewById(rootView, id);
      if (useSuggestionTV == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root must also be a
      // ConstraintLayout or this cast throws.
      return new FragmentSearchBinding((ConstraintLayout) rootView, backBtn, bookmarkIV,
          convDescriptionTV, convHeaderTV, searchET, searchIV, searchRL, searchRL1, speakerIV,
          titleTV, useSuggestionTV);
    }
    // Example: if searchIV is the only absent view, the checks from backBtn through searchET pass,
    // the searchIV check breaks, and the message ends with searchIV's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

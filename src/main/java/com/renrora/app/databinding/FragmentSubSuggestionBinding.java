/*
 * Wraps the inflated sub-suggestion layout, giving typed access to a back button, a RecyclerView
 * and two text views. Both inflate overloads build the tree from fragment_sub_suggestion,
 * optionally add it to a parent and pass it to bind. bind looks up the four children one by one
 * and throws naming the first ID it cannot find; otherwise it casts the root and stores every
 * reference through the private constructor.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

/**
 * Binds fragment_sub_suggestion: the topic's title and description and its list of sub-topics under
 * a ConstraintLayout root.
 */
public final class FragmentSubSuggestionBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns this same ConstraintLayout on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * The binding only finds this list: it sets no adapter and no layout manager, and a RecyclerView
   * shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView subSuggestionsRV;

  @NonNull
  public final TextView suggestionDescrTV;

  @NonNull
  public final TextView suggestionHeaderTV;

  /**
   * Private so that bind is the only caller. It passes only views it has already checked for null.
   */
  private FragmentSubSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RecyclerView subSuggestionsRV,
      @NonNull TextView suggestionDescrTV, @NonNull TextView suggestionHeaderTV) {
    // Stores references only, so each view keeps whatever state the layout inflated it with.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.subSuggestionsRV = subSuggestionsRV;
    this.suggestionDescrTV = suggestionDescrTV;
    this.suggestionHeaderTV = suggestionHeaderTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sub_suggestion, parent, false);
    // Adding happens before bind, so a bind failure leaves the layout already inside the parent.
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Every inflate call ends in bind, so a missing ID is caught as soon as the layout is built.
    return bind(root);
  }

  @NonNull
  public static FragmentSubSuggestionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the ID last looked up, so after a break it names the missing view.
    missingId: {
      // If a view with this ID exists but has another class, this assignment throws
      // ClassCastException, not the missing-view message.
      id = R.id.backBtn;
      // findChildViewById looks only below rootView, never at rootView itself, and yields null
      // when no view has the ID.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.subSuggestionsRV;
      // Checked after backBtn, so it is reported only when backBtn exists: with both missing, the
      // message names backBtn.
      RecyclerView subSuggestionsRV = ViewBindings.findChildViewById(rootView, id);
      if (subSuggestionsRV == null) {
        break missingId;
      }

      id = R.id.suggestionDescrTV;
      TextView suggestionDescrTV = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDescrTV == null) {
        break missingId;
      }

      id = R.id.suggestionHeaderTV;
      TextView suggestionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeaderTV == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSubSuggestionBinding((ConstraintLayout) rootView, backBtn,
          subSuggestionsRV, suggestionDescrTV, suggestionHeaderTV);
    }
    // getResourceName gives the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException although nothing was dereferenced; with suggestionDescrTV
    // absent, the message ends in id/suggestionDescrTV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

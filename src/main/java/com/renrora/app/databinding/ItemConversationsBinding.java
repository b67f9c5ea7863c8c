/*
 * Gives typed access to the ten child views of the item_conversations layout, whose root is a
 * ConstraintLayout. The fields match those of ItemAiSuggestionsBinding plus bookmarkIV, which is
 * looked up first. inflate builds the view tree and hands its root to bind, or bind can be called
 * on a view inflated elsewhere. bind finds each child by id and passes all ten to the private
 * constructor, so an instance exists only when every view was found. Otherwise construction stops
 * with a NullPointerException naming the first absent id.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class ItemConversationsBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts it to ConstraintLayout, so a root
   * of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final, assigned once by the constructor, and non-null on any object bind
   * returns.
   */
  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final TextView convDescriptionTV;

  @NonNull
  public final TextView convHeaderTV;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final LinearLayout spanishLL;

  @NonNull
  public final ImageView speakerIV;

  @NonNull
  public final RelativeLayout suggestionRL;

  @NonNull
  public final LinearLayout translateLL;

  @NonNull
  public final TextView translateToSpanishTV;

  @NonNull
  public final MaterialButton useSuggestionTV;

  /**
   * Private, so instances come only from bind after all ten null checks have passed.
   */
  private ItemConversationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkIV, @NonNull TextView convDescriptionTV,
      @NonNull TextView convHeaderTV, @NonNull ProgressBar pbLoader, @NonNull LinearLayout spanishLL,
      @NonNull ImageView speakerIV, @NonNull RelativeLayout suggestionRL,
      @NonNull LinearLayout translateLL, @NonNull TextView translateToSpanishTV,
      @NonNull MaterialButton useSuggestionTV) {
    this.rootView = rootView;
    this.bookmarkIV = bookmarkIV;
    this.convDescriptionTV = convDescriptionTV;
    this.convHeaderTV = convHeaderTV;
    this.pbLoader = pbLoader;
    this.spanishLL = spanishLL;
    this.speakerIV = speakerIV;
    this.suggestionRL = suggestionRL;
    this.translateLL = translateLL;
    this.translateToSpanishTV = translateToSpanishTV;
    this.useSuggestionTV = useSuggestionTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned for bind even when it is
    // attached below.
    View root = inflater.inflate(R.layout.item_conversations, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Checks follow field order from bookmarkIV to useSuggestionTV, so the first absent view is
    // the one reported. For example, if both convHeaderTV and translateLL are missing, the message
    // names convHeaderTV.
    missingId: {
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

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.spanishLL;
      LinearLayout spanishLL = ViewBindings.findChildViewById(rootView, id);
      if (spanishLL == null) {
        break missingId;
      }

      id = R.id.speakerIV;
      ImageView speakerIV = ViewBindings.findChildViewById(rootView, id);
      if (speakerIV == null) {
        break missingId;
      }

      id = R.id.suggestionRL;
      RelativeLayout suggestionRL = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRL == null) {
        break missingId;
      }

      id = R.id.translateLL;
      LinearLayout translateLL = ViewBindings.findChildViewById(rootView, id);
      if (translateLL == null) {
        break missingId;
      }

      id = R.id.translateToSpanishTV;
      TextView translateToSpanishTV = ViewBindings.findChildViewById(rootView, id);
      if (translateToSpanishTV == null) {
        break missingId;
      }

      id = R.id.useSuggestionTV;
      MaterialButton useSuggestionTV = ViewBindings.findChildViewById(rootView, id);
      if (useSuggestionTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups found their views.
      return new ItemConversationsBinding((ConstraintLayout) rootView, bookmarkIV, convDescriptionTV,
          convHeaderTV, pbLoader, spanishLL, speakerIV, suggestionRL, translateLL,
          translateToSpanishTV, useSuggestionTV);
    }
    // Maps the id to its resource name, package:type/entry, so the exception identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

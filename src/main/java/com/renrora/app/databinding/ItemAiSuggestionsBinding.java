/*
 * Gives typed, non-null access to the nine child views of the item_ai_suggestions layout, whose
 * root is a ConstraintLayout. Callers either call inflate, which builds the view tree and hands
 * its root to bind, or call bind on a view inflated elsewhere. bind finds each child by id and
 * passes all of them to the private constructor. The object keeps only final references, so it
 * reflects the view tree as it was when bound. A missing child stops construction with a
 * NullPointerException that names that id.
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

public final class ItemAiSuggestionsBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and returned by getRoot. bind casts it to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is set once by the constructor from a lookup in bind. None
   * is ever null on an object that bind returns.
   */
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
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemAiSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView convDescriptionTV, @NonNull TextView convHeaderTV,
      @NonNull ProgressBar pbLoader, @NonNull LinearLayout spanishLL, @NonNull ImageView speakerIV,
      @NonNull RelativeLayout suggestionRL, @NonNull LinearLayout translateLL,
      @NonNull TextView translateToSpanishTV, @NonNull MaterialButton useSuggestionTV) {
    this.rootView = rootView;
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
  public static ItemAiSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the root view itself, which
    // bind needs. A parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.item_ai_suggestions, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSuggestionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Views are checked in field order, so the first absent one is the one reported. For example,
    // if pbLoader and speakerIV are both absent, the message names pbLoader.
    missingId: {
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

      // Reached only when all nine lookups succeeded.
      return new ItemAiSuggestionsBinding((ConstraintLayout) rootView, convDescriptionTV,
          convHeaderTV, pbLoader, spanishLL, speakerIV, suggestionRL, translateLL,
          translateToSpanishTV, useSuggestionTV);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

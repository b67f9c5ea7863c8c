/*
 * Gives typed access to the nine child views of the item_chat_left layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands its root to bind, or bind is called
 * directly on a view inflated elsewhere. bind looks up each child by id in field order and passes
 * them all to the private constructor. The resulting object holds only final references. A missing
 * child stops construction with a NullPointerException naming the first absent id.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class ItemChatLeftBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to LinearLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are final, set once from bind's lookups, and non-null on every object bind
   * returns.
   */
  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final CardView leftCV;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final ImageView speakerIV;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayout translateLL;

  @NonNull
  public final TextView translateToSpanishTV;

  @NonNull
  public final TextView translatedTV;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ItemChatLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmarkIV,
      @NonNull CardView leftCV, @NonNull ProgressBar pbLoader, @NonNull ImageView speakerIV,
      @NonNull TextView timeTV, @NonNull TextView titleTV, @NonNull LinearLayout translateLL,
      @NonNull TextView translateToSpanishTV, @NonNull TextView translatedTV) {
    this.rootView = rootView;
    this.bookmarkIV = bookmarkIV;
    this.leftCV = leftCV;
    this.pbLoader = pbLoader;
    this.speakerIV = speakerIV;
    this.timeTV = timeTV;
    this.titleTV = titleTV;
    this.translateLL = translateLL;
    this.translateToSpanishTV = translateToSpanishTV;
    this.translatedTV = translatedTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root free, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root and not the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Lookups run from bookmarkIV to translatedTV, so the first absent view decides the message.
    // For example, with both timeTV and translatedTV missing, timeTV is reported.
    missingId: {
      id = R.id.bookmarkIV;
      ImageView bookmarkIV = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = R.id.leftCV;
      CardView leftCV = ViewBindings.findChildViewById(rootView, id);
      if (leftCV == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.speakerIV;
      ImageView speakerIV = ViewBindings.findChildViewById(rootView, id);
      if (speakerIV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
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

      id = R.id.translatedTV;
      TextView translatedTV = ViewBindings.findChildViewById(rootView, id);
      if (translatedTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ItemChatLeftBinding((LinearLayout) rootView, bookmarkIV, leftCV, pbLoader,
          speakerIV, timeTV, titleTV, translateLL, translateToSpanishTV, translatedTV);
    }
    // Resource name in package:type/entry form, so the exception names the view and not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_right_left layout and keeps references to its root RelativeLayout and ten child
 * views of mixed types: an animation view, a card, an image, a progress bar, two linear layouts
 * and four text views. Callers get an instance either from inflate, which inflates the layout and
 * then delegates, or from bind on an existing view. bind fills all ten fields at once through the
 * private constructor or throws, so no partly filled binding is ever returned. getRoot exposes the
 * root with its concrete RelativeLayout type.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrora.app.R;

public final class ItemRightLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView chatAnim;

  @NonNull
  public final CardView leftCV;

  @NonNull
  public final ImageView optionIV;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final LinearLayout rightChatLL;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayout translateOwnLL;

  @NonNull
  public final TextView translateOwnTV;

  @NonNull
  public final TextView translatedTV;

  private ItemRightLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView chatAnim, @NonNull CardView leftCV, @NonNull ImageView optionIV,
      @NonNull ProgressBar pbLoader, @NonNull LinearLayout rightChatLL, @NonNull TextView timeTV,
      @NonNull TextView titleTV, @NonNull LinearLayout translateOwnLL,
      @NonNull TextView translateOwnTV, @NonNull TextView translatedTV) {
    this.rootView = rootView;
    this.chatAnim = chatAnim;
    this.leftCV = leftCV;
    this.optionIV = optionIV;
    this.pbLoader = pbLoader;
    this.rightChatLL = rightChatLL;
    this.timeTV = timeTV;
    this.titleTV = titleTV;
    this.translateOwnLL = translateOwnLL;
    this.translateOwnTV = translateOwnTV;
    this.translatedTV = translatedTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs.
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_right_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightLeftBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // Each step records the id first and then searches for it, so a break leaves id naming the
    // view that was not found. For example, if chatAnim and leftCV exist but optionIV does not,
    // the exception names optionIV and pbLoader through translatedTV are never searched.
    missingId: {
      id = R.id.chatAnim;
      // findChildViewById casts to the declared type, so a view of a different class at this id
      // throws ClassCastException here instead of taking the missing-id path.
      LottieAnimationView chatAnim = ViewBindings.findChildViewById(rootView, id);
      if (chatAnim == null) {
        break missingId;
      }

      id = R.id.leftCV;
      CardView leftCV = ViewBindings.findChildViewById(rootView, id);
      if (leftCV == null) {
        break missingId;
      }

      id = R.id.optionIV;
      ImageView optionIV = ViewBindings.findChildViewById(rootView, id);
      if (optionIV == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rightChatLL;
      LinearLayout rightChatLL = ViewBindings.findChildViewById(rootView, id);
      if (rightChatLL == null) {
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

      id = R.id.translateOwnLL;
      LinearLayout translateOwnLL = ViewBindings.findChildViewById(rootView, id);
      if (translateOwnLL == null) {
        break missingId;
      }

      id = R.id.translateOwnTV;
      TextView translateOwnTV = ViewBindings.findChildViewById(rootView, id);
      if (translateOwnTV == null) {
        break missingId;
      }

      id = R.id.translatedTV;
      TextView translatedTV = ViewBindings.findChildViewById(rootView, id);
      if (translatedTV == null) {
        break missingId;
      }

      // The root passed to bind must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemRightLeftBinding((RelativeLayout) rootView, chatAnim, leftCV, optionIV,
          pbLoader, rightChatLL, timeTV, titleTV, translateOwnLL, translateOwnTV, translatedTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

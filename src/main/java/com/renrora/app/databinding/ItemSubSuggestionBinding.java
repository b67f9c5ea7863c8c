/*
 * Wraps the item_sub_suggestion layout and keeps references to its root ConstraintLayout, three
 * text views and one ShapeableImageView. inflate creates the view tree and passes it to bind. bind
 * looks up the four ids in order and either builds the binding through the private constructor or
 * throws naming the first id it could not find. Every public field is therefore non-null once an
 * instance exists.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renrora.app.R;

public final class ItemSubSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView suggestionDescTv;

  @NonNull
  public final TextView suggestionHeaderTv;

  @NonNull
  public final ShapeableImageView suggestionIv;

  private ItemSubSuggestionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView levelTv,
      @NonNull TextView suggestionDescTv, @NonNull TextView suggestionHeaderTv,
      @NonNull ShapeableImageView suggestionIv) {
    this.rootView = rootView;
    this.levelTv = levelTv;
    this.suggestionDescTv = suggestionDescTv;
    this.suggestionHeaderTv = suggestionHeaderTv;
    this.suggestionIv = suggestionIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens below through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubSuggestionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    // The block exits on the first failed lookup. For example, if levelTv is found but
    // suggestionDescTv is not, id stays at R.id.suggestionDescTv, the header and image views are
    // never looked up, and the code after the block reports suggestionDescTv.
    missingId: {
      id = R.id.levelTv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.suggestionDescTv;
      TextView suggestionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDescTv == null) {
        break missingId;
      }

      id = R.id.suggestionHeaderTv;
      TextView suggestionHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeaderTv == null) {
        break missingId;
      }

      id = R.id.suggestionIv;
      // Declared as ShapeableImageView, so the view at this id must be that class or a subclass,
      // or the lookup's cast fails.
      ShapeableImageView suggestionIv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIv == null) {
        break missingId;
      }

      // Requires the root view itself to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ItemSubSuggestionBinding((ConstraintLayout) rootView, levelTv, suggestionDescTv,
          suggestionHeaderTv, suggestionIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

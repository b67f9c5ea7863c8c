/*
 * Binds the fragment_edit_profile layout to typed fields covering twenty-two child views: buttons,
 * images, a CardView, a ScrollView, a username EditText, and header and value texts grouped in
 * RelativeLayout rows. The inflate methods build the tree from the layout and pass its root to
 * bind. bind resolves every child by id in a fixed order before the private constructor stores
 * them together with the root. Because bind throws on the first id it cannot find, an instance
 * never exists with a null field. Reads and writes then go through the public final fields, which
 * never change after construction.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.renrora.app.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Exposed as a TextView, like the other value fields for level, interest and why-learn; of all
   * the value fields, only userNameET is typed as EditText.
   */
  @NonNull
  public final TextView dailyLeaningET;

  @NonNull
  public final TextView dailyLearningHeader;

  @NonNull
  public final RelativeLayout dailyRL;

  @NonNull
  public final ShapeableImageView editIV;

  @NonNull
  public final TextView imageTV;

  @NonNull
  public final TextView interestET;

  @NonNull
  public final TextView interestHeader;

  @NonNull
  public final RelativeLayout interestRL;

  @NonNull
  public final TextView levelET;

  @NonNull
  public final TextView levelHeader;

  @NonNull
  public final RelativeLayout levelRL;

  @NonNull
  public final CardView profileCV;

  @NonNull
  public final ShapeableImageView profileIV;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The only field typed as EditText, so getText() on it returns an Editable rather than a plain
   * CharSequence.
   */
  @NonNull
  public final EditText userNameET;

  @NonNull
  public final TextView userNameHeader;

  @NonNull
  public final RelativeLayout userNameRL;

  @NonNull
  public final TextView whyLearnET;

  @NonNull
  public final RelativeLayout whyLearnRL;

  @NonNull
  public final TextView whyLearnSpanishHeader;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null. The parameters follow the same alphabetical id order that bind uses for its lookups.
   */
  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView dailyLeaningET,
      @NonNull TextView dailyLearningHeader, @NonNull RelativeLayout dailyRL,
      @NonNull ShapeableImageView editIV, @NonNull TextView imageTV, @NonNull TextView interestET,
      @NonNull TextView interestHeader, @NonNull RelativeLayout interestRL,
      @NonNull TextView levelET, @NonNull TextView levelHeader, @NonNull RelativeLayout levelRL,
      @NonNull CardView profileCV, @NonNull ShapeableImageView profileIV,
      @NonNull MaterialButton saveBtn, @NonNull ScrollView scrollView, @NonNull EditText userNameET,
      @NonNull TextView userNameHeader, @NonNull RelativeLayout userNameRL,
      @NonNull TextView whyLearnET, @NonNull RelativeLayout whyLearnRL,
      @NonNull TextView whyLearnSpanishHeader) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.dailyLeaningET = dailyLeaningET;
    this.dailyLearningHeader = dailyLearningHeader;
    this.dailyRL = dailyRL;
    this.editIV = editIV;
    this.imageTV = imageTV;
    this.interestET = interestET;
    this.interestHeader = interestHeader;
    this.interestRL = interestRL;
    this.levelET = levelET;
    this.levelHeader = levelHeader;
    this.levelRL = levelRL;
    this.profileCV = profileCV;
    this.profileIV = profileIV;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.userNameET = userNameET;
    this.userNameHeader = userNameHeader;
    this.userNameRL = userNameRL;
    this.whyLearnET = whyLearnET;
    this.whyLearnRL = whyLearnRL;
    this.whyLearnSpanishHeader = whyLearnSpanishHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout, and the same instance on
    // every call.
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from, and
    // the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without adding
    // it. Attaching is left to the next step, so one inflate call serves both cases.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in alphabetical id order and stop at the first failure. If both backBtn and
    // saveBtn were absent, id would still hold R.id.backBtn when the block is left, and only that
    // name would be reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dailyLeaningET;
      TextView dailyLeaningET = ViewBindings.findChildViewById(rootView, id);
      if (dailyLeaningET == null) {
        break missingId;
      }

      id = R.id.dailyLearningHeader;
      TextView dailyLearningHeader = ViewBindings.findChildViewById(rootView, id);
      if (dailyLearningHeader == null) {
        break missingId;
      }

      id = R.id.dailyRL;
      RelativeLayout dailyRL = ViewBindings.findChildViewById(rootView, id);
      if (dailyRL == null) {
        break missingId;
      }

      id = R.id.editIV;
      ShapeableImageView editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.imageTV;
      TextView imageTV = ViewBindings.findChildViewById(rootView, id);
      if (imageTV == null) {
        break missingId;
      }

      id = R.id.interestET;
      TextView interestET = ViewBindings.findChildViewById(rootView, id);
      if (interestET == null) {
        break missingId;
      }

      id = R.id.interestHeader;
      TextView interestHeader = ViewBindings.findChildViewById(rootView, id);
      if (interestHeader == null) {
        break missingId;
      }

      id = R.id.interestRL;
      RelativeLayout interestRL = ViewBindings.findChildViewById(rootView, id);
      if (interestRL == null) {
        break missingId;
      }

      id = R.id.levelET;
      TextView levelET = ViewBindings.findChildViewById(rootView, id);
      if (levelET == null) {
        break missingId;
      }

      id = R.id.levelHeader;
      TextView levelHeader = ViewBindings.findChildViewById(rootView, id);
      if (levelHeader == null) {
        break missingId;
      }

      id = R.id.levelRL;
      RelativeLayout levelRL = ViewBindings.findChildViewById(rootView, id);
      if (levelRL == null) {
        break missingId;
      }

      id = R.id.profileCV;
      CardView profileCV = ViewBindings.findChildViewById(rootView, id);
      if (profileCV == null) {
        break missingId;
      }

      id = R.id.profileIV;
      ShapeableImageView profileIV = ViewBindings.findChildViewById(rootView, id);
      if (profileIV == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.userNameET;
      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // that is not an EditText therefore throws ClassCastException here rather than returning
      // null.
      EditText userNameET = ViewBindings.findChildViewById(rootView, id);
      if (userNameET == null) {
        break missingId;
      }

      id = R.id.userNameHeader;
      TextView userNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (userNameHeader == null) {
        break missingId;
      }

      id = R.id.userNameRL;
      RelativeLayout userNameRL = ViewBindings.findChildViewById(rootView, id);
      if (userNameRL == null) {
        break missingId;
      }

      id = R.id.whyLearnET;
      TextView whyLearnET = ViewBindings.findChildViewById(rootView, id);
      if (whyLearnET == null) {
        break missingId;
      }

      id = R.id.whyLearnRL;
      RelativeLayout whyLearnRL = ViewBindings.findChildViewById(rootView, id);
      if (whyLearnRL == null) {
        break missingId;
      }

      id = R.id.whyLearnSpanishHeader;
      TextView whyLearnSpanishHeader = ViewBindings.findChildViewById(rootView, id);
      if (whyLearnSpanishHeader == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException at this point.
      return new FragmentEditProfileBinding((ConstraintLayout) rootView, backBtn, dailyLeaningET,
          dailyLearningHeader, dailyRL, editIV, imageTV, interestET, interestHeader, interestRL,
          levelET, levelHeader, levelRL, profileCV, profileIV, saveBtn, scrollView, userNameET,
          userNameHeader, userNameRL, whyLearnET, whyLearnRL, whyLearnSpanishHeader);
    }
    // getResourceName converts the int in id to package:type/entry form. For example, a missing
    // save button yields a message ending in id/saveBtn, which names the layout entry instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

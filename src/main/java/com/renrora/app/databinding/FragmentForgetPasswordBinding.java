/*
 * Binds the fragment_forget_password layout to typed fields for a back button, an email EditText
 * with its header and LinearLayout container, two texts and a submit button. inflate creates the
 * tree and passes its root to bind, which resolves all seven children by id before the private
 * constructor stores them with the root. An instance exists only once every lookup succeeds, so no
 * field is ever null, and none can be reassigned afterwards.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

public final class FragmentForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * The only field typed as EditText, so getText() returns an Editable.
   */
  @NonNull
  public final EditText emailET;

  @NonNull
  public final TextView emailHeader;

  @NonNull
  public final LinearLayout emailLL;

  @NonNull
  public final TextView forgotPwdTV;

  @NonNull
  public final TextView recoveryTV;

  @NonNull
  public final MaterialButton submitBtn;

  /**
   * Private, so bind is the only caller. Its arguments are already checked against null and arrive
   * in the same alphabetical order as the lookups.
   */
  private FragmentForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull EditText emailET, @NonNull TextView emailHeader,
      @NonNull LinearLayout emailLL, @NonNull TextView forgotPwdTV, @NonNull TextView recoveryTV,
      @NonNull MaterialButton submitBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.emailET = emailET;
    this.emailHeader = emailHeader;
    this.emailLL = emailLL;
    this.forgotPwdTV = forgotPwdTV;
    this.recoveryTV = recoveryTV;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can create layout params for the root
    // without attaching it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run from backBtn to submitBtn in alphabetical order. If emailET and submitBtn
    // were both absent, the search stops at emailET and only that id is reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.emailET;
      EditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.emailHeader;
      TextView emailHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailHeader == null) {
        break missingId;
      }

      id = R.id.emailLL;
      LinearLayout emailLL = ViewBindings.findChildViewById(rootView, id);
      if (emailLL == null) {
        break missingId;
      }

      id = R.id.forgotPwdTV;
      TextView forgotPwdTV = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdTV == null) {
        break missingId;
      }

      id = R.id.recoveryTV;
      TextView recoveryTV = ViewBindings.findChildViewById(rootView, id);
      if (recoveryTV == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentForgetPasswordBinding((ConstraintLayout) rootView, backBtn, emailET,
          emailHeader, emailLL, forgotPwdTV, recoveryTV, submitBtn);
    }
    // getResourceName gives the id in package:type/entry form, so the exception names the layout
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

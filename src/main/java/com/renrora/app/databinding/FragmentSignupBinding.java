/*
 * Wraps the inflated sign-up layout so code reaches its sixteen views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the tree from fragment_signup,
 * optionally add it to a parent, and hand it to bind. bind can also be called directly on a tree
 * that already exists. It resolves each child by ID in a fixed order and throws on the first one
 * absent; otherwise it casts the root and passes every view to the private constructor. A built
 * binding holds references only and keeps no other state.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

/**
 * Holds the sign-up layout's root and every child it looks up by ID. Instances come only from bind,
 * so every field is non-null once built.
 */
public final class FragmentSignupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field has exactly the name of the layout ID it was found under, so renaming an ID
   * in the layout renames the field and breaks every caller that reads it.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final EditText emailET;

  @NonNull
  public final TextView emailHeader;

  @NonNull
  public final LinearLayout emailLL;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final TextView nameHeader;

  @NonNull
  public final LinearLayout nameLL;

  @NonNull
  public final ImageView passEye;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView passwordHeader;

  @NonNull
  public final RelativeLayout passwordRL;

  @NonNull
  public final ImageView rememberRB;

  /**
   * Starts with a capital letter because its ID, SignupBtn, does; the field name follows the ID
   * unchanged.
   */
  @NonNull
  public final MaterialButton SignupBtn;

  @NonNull
  public final TextView termsTV;

  @NonNull
  public final TextView welcomeTV;

  /**
   * Private so that bind is the only caller. It passes only views it has already checked for null.
   */
  private FragmentSignupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull EditText emailET, @NonNull TextView emailHeader, @NonNull LinearLayout emailLL,
      @NonNull TextView loginBtn, @NonNull EditText nameET, @NonNull TextView nameHeader,
      @NonNull LinearLayout nameLL, @NonNull ImageView passEye, @NonNull EditText passwordEt,
      @NonNull TextView passwordHeader, @NonNull RelativeLayout passwordRL,
      @NonNull ImageView rememberRB, @NonNull MaterialButton SignupBtn, @NonNull TextView termsTV,
      @NonNull TextView welcomeTV) {
    // Only stores references; no listener, text or other state is set, so callers configure the
    // views after bind returns.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.emailET = emailET;
    this.emailHeader = emailHeader;
    this.emailLL = emailLL;
    this.loginBtn = loginBtn;
    this.nameET = nameET;
    this.nameHeader = nameHeader;
    this.nameLL = nameLL;
    this.passEye = passEye;
    this.passwordEt = passwordEt;
    this.passwordHeader = passwordHeader;
    this.passwordRL = passwordRL;
    this.rememberRB = rememberRB;
    this.SignupBtn = SignupBtn;
    this.termsTV = termsTV;
    this.welcomeTV = welcomeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call: the view passed to bind, cast to ConstraintLayout.
    // This is the view to return from onCreateView or add to a container.
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // The root is added before bind runs, so if bind then throws, the parent already holds the
    // layout.
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required ID fails at inflation rather
    // than when a field is first read.
    return bind(root);
  }

  /**
   * Works on any view tree built from a layout with these IDs, not only one inflated by this
   * class.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the ID last looked up, so after a break it names the missing view.
    missingId: {
      // If a view with this ID exists but has another class, this assignment throws
      // ClassCastException, not the missing-view message.
      id = R.id.backBtn;
      // findChildViewById searches the views below rootView, skipping rootView itself, and returns
      // null when none carries the ID.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        // Leaves the labeled block and skips the return, so control falls to the throw with id
        // still set to R.id.backBtn.
        break missingId;
      }

      id = R.id.emailET;
      // Lookups run in alphabetical order of ID name, ignoring case, so when several views are
      // missing the earliest name is reported: if emailET and nameET are both absent, the message
      // names emailET.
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

      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.nameET;
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.nameHeader;
      TextView nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.nameLL;
      LinearLayout nameLL = ViewBindings.findChildViewById(rootView, id);
      if (nameLL == null) {
        break missingId;
      }

      id = R.id.passEye;
      ImageView passEye = ViewBindings.findChildViewById(rootView, id);
      if (passEye == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.passwordHeader;
      TextView passwordHeader = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeader == null) {
        break missingId;
      }

      id = R.id.passwordRL;
      RelativeLayout passwordRL = ViewBindings.findChildViewById(rootView, id);
      if (passwordRL == null) {
        break missingId;
      }

      id = R.id.rememberRB;
      ImageView rememberRB = ViewBindings.findChildViewById(rootView, id);
      if (rememberRB == null) {
        break missingId;
      }

      id = R.id.SignupBtn;
      MaterialButton SignupBtn = ViewBindings.findChildViewById(rootView, id);
      if (SignupBtn == null) {
        break missingId;
      }

      id = R.id.termsTV;
      TextView termsTV = ViewBindings.findChildViewById(rootView, id);
      if (termsTV == null) {
        break missingId;
      }

      id = R.id.welcomeTV;
      TextView welcomeTV = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTV == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSignupBinding((ConstraintLayout) rootView, backBtn, emailET, emailHeader,
          emailLL, loginBtn, nameET, nameHeader, nameLL, passEye, passwordEt, passwordHeader,
          passwordRL, rememberRB, SignupBtn, termsTV, welcomeTV);
    }
    // getResourceName gives the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException although nothing was dereferenced; with passEye
    // absent, the message ends in id/passEye.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

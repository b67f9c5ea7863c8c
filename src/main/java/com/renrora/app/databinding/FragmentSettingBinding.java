/*
 * Binds the fragment_setting layout to typed references: nine LinearLayout views and one
 * ImageView. inflate produces the root from the layout and passes it to bind. bind looks up each
 * required id in declaration order and builds the binding if all are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUseLL;

  @NonNull
  public final LinearLayout accountSettingLL;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout changePwdLL;

  @NonNull
  public final LinearLayout changeVoiceLL;

  @NonNull
  public final LinearLayout deleteAccLL;

  @NonNull
  public final LinearLayout logoutLL;

  @NonNull
  public final LinearLayout manageMembershipLL;

  /**
   * Held as a LinearLayout, the same class bind assigns it to, so code using it gets container
   * methods rather than TextView ones.
   */
  @NonNull
  public final LinearLayout membershipHistoryTV;

  @NonNull
  public final LinearLayout termsLL;

  /**
   * bind is the sole caller, so keep this parameter order in step with the new expression there
   * when adding or removing a view.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUseLL, @NonNull LinearLayout accountSettingLL,
      @NonNull ImageView backBtn, @NonNull LinearLayout changePwdLL,
      @NonNull LinearLayout changeVoiceLL, @NonNull LinearLayout deleteAccLL,
      @NonNull LinearLayout logoutLL, @NonNull LinearLayout manageMembershipLL,
      @NonNull LinearLayout membershipHistoryTV, @NonNull LinearLayout termsLL) {
    this.rootView = rootView;
    this.aboutUseLL = aboutUseLL;
    this.accountSettingLL = accountSettingLL;
    this.backBtn = backBtn;
    this.changePwdLL = changePwdLL;
    this.changeVoiceLL = changeVoiceLL;
    this.deleteAccLL = deleteAccLL;
    this.logoutLL = logoutLL;
    this.manageMembershipLL = manageMembershipLL;
    this.membershipHistoryTV = membershipHistoryTV;
    this.termsLL = termsLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's ConstraintLayout, which bind
    // casts; letting the inflater attach would return parent instead.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any check skips the return and leaves id at the view that was not found, which
    // the code after the block turns into a resource name.
    missingId: {
      id = R.id.aboutUseLL;
      LinearLayout aboutUseLL = ViewBindings.findChildViewById(rootView, id);
      if (aboutUseLL == null) {
        break missingId;
      }

      id = R.id.accountSettingLL;
      LinearLayout accountSettingLL = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingLL == null) {
        break missingId;
      }

      id = R.id.backBtn;
      // backBtn is the only lookup here typed as ImageView; the others are assigned as
      // LinearLayout, so each id must belong to a view of that class.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.changePwdLL;
      LinearLayout changePwdLL = ViewBindings.findChildViewById(rootView, id);
      if (changePwdLL == null) {
        break missingId;
      }

      id = R.id.changeVoiceLL;
      LinearLayout changeVoiceLL = ViewBindings.findChildViewById(rootView, id);
      if (changeVoiceLL == null) {
        break missingId;
      }

      id = R.id.deleteAccLL;
      LinearLayout deleteAccLL = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccLL == null) {
        break missingId;
      }

      id = R.id.logoutLL;
      LinearLayout logoutLL = ViewBindings.findChildViewById(rootView, id);
      if (logoutLL == null) {
        break missingId;
      }

      id = R.id.manageMembershipLL;
      LinearLayout manageMembershipLL = ViewBindings.findChildViewById(rootView, id);
      if (manageMembershipLL == null) {
        break missingId;
      }

      id = R.id.membershipHistoryTV;
      LinearLayout membershipHistoryTV = ViewBindings.findChildViewById(rootView, id);
      if (membershipHistoryTV == null) {
        break missingId;
      }

      // Last check; getting past it means all required views were found.
      id = R.id.termsLL;
      LinearLayout termsLL = ViewBindings.findChildViewById(rootView, id);
      if (termsLL == null) {
        break missingId;
      }

      // The root cast runs after the lookups, so a tree that has every id but a root of another
      // class throws ClassCastException here.
      return new FragmentSettingBinding((ConstraintLayout) rootView, aboutUseLL, accountSettingLL,
          backBtn, changePwdLL, changeVoiceLL, deleteAccLL, logoutLL, manageMembershipLL,
          membershipHistoryTV, termsLL);
    }
    // Example: if logoutLL is absent, the checks from aboutUseLL to deleteAccLL pass, the logoutLL
    // check breaks, and the message names logoutLL; manageMembershipLL and the views after it are
    // not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

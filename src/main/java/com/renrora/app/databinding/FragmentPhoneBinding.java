/*
 * Binds the phone number entry screen from the fragment_phone layout, including a country code
 * picker and a masked input from third-party libraries. Either inflate overload passes the
 * inflated root to bind. bind verifies eight required children by ID before calling the private
 * constructor, and throws on the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;
import com.hbb20.CountryCodePicker;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class FragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * A CountryCodePicker from a third-party library, looked up and cast like any built-in view.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView descriptionNoTV;

  @NonNull
  public final TextView enterNoTV;

  /**
   * A MaskedEditText, so the generic lookup requires the view with ID etPhone to be of that class.
   */
  @NonNull
  public final MaskedEditText etPhone;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final ProgressBar pbLoader;

  /**
   * A LinearLayout here, while the same phoneLL ID is an OtpTextView in the code screen's binding,
   * since each layout defines it independently.
   */
  @NonNull
  public final LinearLayout phoneLL;

  /**
   * Only bind calls this, passing views that have each passed a null check.
   */
  private FragmentPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull CountryCodePicker ccp, @NonNull TextView descriptionNoTV,
      @NonNull TextView enterNoTV, @NonNull MaskedEditText etPhone, @NonNull MaterialButton nextBtn,
      @NonNull ProgressBar pbLoader, @NonNull LinearLayout phoneLL) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ccp = ccp;
    this.descriptionNoTV = descriptionNoTV;
    this.enterNoTV = enterNoTV;
    this.etPhone = etPhone;
    this.nextBtn = nextBtn;
    this.pbLoader = pbLoader;
    this.phoneLL = phoneLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets the root's layout parameters without attaching it. Attaching happens only
    // through the addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if the root is not a ConstraintLayout, or with
   * NullPointerException if any of the eight IDs is absent.
   */
  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Each break leaves id set to the ID that was not found, which the code after the block turns
    // into the message.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      // Looks up the ID description_no_TV, which differs in spelling from the field it fills.
      id = R.id.description_no_TV;
      TextView descriptionNoTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNoTV == null) {
        break missingId;
      }

      id = R.id.enterNoTV;
      TextView enterNoTV = ViewBindings.findChildViewById(rootView, id);
      if (enterNoTV == null) {
        break missingId;
      }

      id = R.id.etPhone;
      MaskedEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.phoneLL;
      LinearLayout phoneLL = ViewBindings.findChildViewById(rootView, id);
      if (phoneLL == null) {
        break missingId;
      }

      // Only reached once all eight views were found.
      return new FragmentPhoneBinding((ConstraintLayout) rootView, backBtn, ccp, descriptionNoTV,
          enterNoTV, etPhone, nextBtn, pbLoader, phoneLL);
    }
    // Produces a readable name, such as one ending in id/etPhone, so the message points at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

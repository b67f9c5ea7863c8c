/*
 * Binds the one-time-code entry screen from the fragment_o_t_p layout, including a code input view
 * from a third-party library. The inflate overloads delegate to bind, which checks eight required
 * children by ID and constructs the binding only when all are found. A missing child ends in a
 * NullPointerException naming its resource ID.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renrora.app.R;

import in.aabhasjindal.otptextview.OtpTextView;

public final class FragmentOTPBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextView descriptionNoTV;

  @NonNull
  public final TextView enterNoTV;

  @NonNull
  public final TextView otpErrorTV;

  @NonNull
  public final ProgressBar pbLoader;

  /**
   * Typed as OtpTextView here, while the phone screen binding uses the same phoneLL ID for a
   * LinearLayout. Each binding casts to its own layout's class.
   */
  @NonNull
  public final OtpTextView phoneLL;

  @NonNull
  public final TextView resendCodeTv;

  /**
   * Private, and reached only from bind once all eight views are non-null.
   */
  private FragmentOTPBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull MaterialButton continueBtn, @NonNull TextView descriptionNoTV,
      @NonNull TextView enterNoTV, @NonNull TextView otpErrorTV, @NonNull ProgressBar pbLoader,
      @NonNull OtpTextView phoneLL, @NonNull TextView resendCodeTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueBtn = continueBtn;
    this.descriptionNoTV = descriptionNoTV;
    this.enterNoTV = enterNoTV;
    this.otpErrorTV = otpErrorTV;
    this.pbLoader = pbLoader;
    this.phoneLL = phoneLL;
    this.resendCodeTv = resendCodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOTPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOTPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters because attach is false. The optional attach step
    // follows and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_o_t_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each ID below must exist as a descendant of the
   * stated class.
   */
  @NonNull
  public static FragmentOTPBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id always holds the last ID looked up, so breaking out reports exactly the first missing
    // view.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The resource ID is description_no_TV, while the field is named descriptionNoTV. Renaming
      // the ID in the layout must change this line too.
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

      id = R.id.otpErrorTV;
      TextView otpErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (otpErrorTV == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.phoneLL;
      OtpTextView phoneLL = ViewBindings.findChildViewById(rootView, id);
      if (phoneLL == null) {
        break missingId;
      }

      id = R.id.resendCodeTv;
      TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeTv == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block.
      return new FragmentOTPBinding((ConstraintLayout) rootView, backBtn, continueBtn,
          descriptionNoTV, enterNoTV, otpErrorTV, pbLoader, phoneLL, resendCodeTv);
    }
    // Turns the failing ID into a readable name, such as one ending in id/otpErrorTV, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

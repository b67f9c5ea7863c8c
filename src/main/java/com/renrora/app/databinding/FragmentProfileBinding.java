/*
 * Binds the fragment_profile layout to typed references for its views. Callers either use inflate,
 * which builds the view tree from the layout and passes its root to bind, or call bind directly
 * with a tree they already have. bind looks up each required view by id in a fixed sequence. Only
 * when every view is present does it build an instance whose fields hold them. The first absent id
 * ends the search and becomes a NullPointerException naming that id, and no lookups happen after
 * construction.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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

/**
 * Instances come only from bind, since the constructor is private; each one pairs a root with the
 * child views found under it.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Set from bind's cast of the incoming view to ConstraintLayout, so it always has that type;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from a lookup result that bind has already checked for
   * null, so callers can read these without null checks.
   */
  @NonNull
  public final TextView convCountTv;

  @NonNull
  public final ImageView copyLinkIv;

  @NonNull
  public final ImageView dropDownIV;

  @NonNull
  public final ImageView emailIV;

  @NonNull
  public final ImageView fbIV;

  @NonNull
  public final ImageView flagIV;

  @NonNull
  public final MaterialButton getPremiumBtn;

  @NonNull
  public final ImageView instagramIV;

  @NonNull
  public final TextView inviteTV;

  @NonNull
  public final LinearLayout languageLL;

  @NonNull
  public final TextView languageTV;

  @NonNull
  public final TextView linkDescTV;

  @NonNull
  public final TextView linkTV;

  @NonNull
  public final LinearLayout phrasesLL;

  @NonNull
  public final LinearLayout premiumLL;

  @NonNull
  public final CardView profileCV;

  @NonNull
  public final ShapeableImageView profileIV;

  @NonNull
  public final Spinner sCountry;

  @NonNull
  public final MaterialButton savedPhrasesBtn;

  @NonNull
  public final MaterialButton savedWordsBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView settingIV;

  @NonNull
  public final RelativeLayout shareLinkRL;

  @NonNull
  public final TextView shareMediaTV;

  @NonNull
  public final LinearLayout streakLL;

  @NonNull
  public final TextView streakTv;

  @NonNull
  public final ImageView twitterIV;

  @NonNull
  public final TextView userNameTV;

  @NonNull
  public final ImageView whatsappIV;

  @NonNull
  public final TextView wordCountTv;

  /**
   * Only stores its arguments; all checking happens in bind, its sole caller, so the parameter
   * order here must match the argument list in bind's new expression.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView convCountTv,
      @NonNull ImageView copyLinkIv, @NonNull ImageView dropDownIV, @NonNull ImageView emailIV,
      @NonNull ImageView fbIV, @NonNull ImageView flagIV, @NonNull MaterialButton getPremiumBtn,
      @NonNull ImageView instagramIV, @NonNull TextView inviteTV, @NonNull LinearLayout languageLL,
      @NonNull TextView languageTV, @NonNull TextView linkDescTV, @NonNull TextView linkTV,
      @NonNull LinearLayout phrasesLL, @NonNull LinearLayout premiumLL, @NonNull CardView profileCV,
      @NonNull ShapeableImageView profileIV, @NonNull Spinner sCountry,
      @NonNull MaterialButton savedPhrasesBtn, @NonNull MaterialButton savedWordsBtn,
      @NonNull ScrollView scrollView, @NonNull ImageView settingIV,
      @NonNull RelativeLayout shareLinkRL, @NonNull TextView shareMediaTV,
      @NonNull LinearLayout streakLL, @NonNull TextView streakTv, @NonNull ImageView twitterIV,
      @NonNull TextView userNameTV, @NonNull ImageView whatsappIV, @NonNull TextView wordCountTv) {
    this.rootView = rootView;
    this.convCountTv = convCountTv;
    this.copyLinkIv = copyLinkIv;
    this.dropDownIV = dropDownIV;
    this.emailIV = emailIV;
    this.fbIV = fbIV;
    this.flagIV = flagIV;
    this.getPremiumBtn = getPremiumBtn;
    this.instagramIV = instagramIV;
    this.inviteTV = inviteTV;
    this.languageLL = languageLL;
    this.languageTV = languageTV;
    this.linkDescTV = linkDescTV;
    this.linkTV = linkTV;
    this.phrasesLL = phrasesLL;
    this.premiumLL = premiumLL;
    this.profileCV = profileCV;
    this.profileIV = profileIV;
    this.sCountry = sCountry;
    this.savedPhrasesBtn = savedPhrasesBtn;
    this.savedWordsBtn = savedWordsBtn;
    this.scrollView = scrollView;
    this.settingIV = settingIV;
    this.shareLinkRL = shareLinkRL;
    this.shareMediaTV = shareMediaTV;
    this.streakLL = streakLL;
    this.streakTv = streakTv;
    this.twitterIV = twitterIV;
    this.userNameTV = userNameTV;
    this.whatsappIV = whatsappIV;
    this.wordCountTv = wordCountTv;
  }

  /**
   * Returns the ConstraintLayout rather than a plain View, narrowing ViewBinding's return type so
   * callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the addView call below
   * dereferences it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // needs; a non-null parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout root; had the inflater
    // attached it, the returned view would be parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated tree lacks a required id, so a layout that does not match this
    // binding fails here rather than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout holding every required id; a root of
   * another class fails with ClassCastException at the final cast, and only after all lookups
   * succeed.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed check breaks out of this labeled block and skips its return, so control reaches
    // the code after the block with id still holding the id just looked up.
    missingId: {
      id = R.id.convCountTv;
      // findChildViewById searches below rootView and yields null when the id is absent; the
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead of the missing-view message.
      TextView convCountTv = ViewBindings.findChildViewById(rootView, id);
      if (convCountTv == null) {
        break missingId;
      }

      id = R.id.copyLinkIv;
      ImageView copyLinkIv = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkIv == null) {
        // Example: if copyLinkIv and wordCountTv are both absent, the convCountTv check passes,
        // this one breaks, and the message names copyLinkIv; wordCountTv is never looked up on
        // that run.
        break missingId;
      }

      id = R.id.dropDownIV;
      ImageView dropDownIV = ViewBindings.findChildViewById(rootView, id);
      if (dropDownIV == null) {
        break missingId;
      }

      id = R.id.emailIV;
      ImageView emailIV = ViewBindings.findChildViewById(rootView, id);
      if (emailIV == null) {
        break missingId;
      }

      id = R.id.fbIV;
      ImageView fbIV = ViewBindings.findChildViewById(rootView, id);
      if (fbIV == null) {
        break missingId;
      }

      id = R.id.flagIV;
      ImageView flagIV = ViewBindings.findChildViewById(rootView, id);
      if (flagIV == null) {
        break missingId;
      }

      id = R.id.getPremiumBtn;
      MaterialButton getPremiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (getPremiumBtn == null) {
        break missingId;
      }

      id = R.id.instagramIV;
      ImageView instagramIV = ViewBindings.findChildViewById(rootView, id);
      if (instagramIV == null) {
        break missingId;
      }

      id = R.id.inviteTV;
      TextView inviteTV = ViewBindings.findChildViewById(rootView, id);
      if (inviteTV == null) {
        break missingId;
      }

      id = R.id.languageLL;
      LinearLayout languageLL = ViewBindings.findChildViewById(rootView, id);
      if (languageLL == null) {
        break missingId;
      }

      id = R.id.languageTV;
      TextView languageTV = ViewBindings.findChildViewById(rootView, id);
      if (languageTV == null) {
        break missingId;
      }

      id = R.id.linkDescTV;
      TextView linkDescTV = ViewBindings.findChildViewById(rootView, id);
      if (linkDescTV == null) {
        break missingId;
      }

      id = R.id.linkTV;
      TextView linkTV = ViewBindings.findChildViewById(rootView, id);
      if (linkTV == null) {
        break missingId;
      }

      id = R.id.phrasesLL;
      LinearLayout phrasesLL = ViewBindings.findChildViewById(rootView, id);
      if (phrasesLL == null) {
        break missingId;
      }

      id = R.id.premiumLL;
      LinearLayout premiumLL = ViewBindings.findChildViewById(rootView, id);
      if (premiumLL == null) {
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

      id = R.id.sCountry;
      Spinner sCountry = ViewBindings.findChildViewById(rootView, id);
      if (sCountry == null) {
        break missingId;
      }

      id = R.id.savedPhrasesBtn;
      MaterialButton savedPhrasesBtn = ViewBindings.findChildViewById(rootView, id);
      if (savedPhrasesBtn == null) {
        break missingId;
      }

      id = R.id.savedWordsBtn;
      MaterialButton savedWordsBtn = ViewBindings.findChildViewById(rootView, id);
      if (savedWordsBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingIV;
      ImageView settingIV = ViewBindings.findChildViewById(rootView, id);
      if (settingIV == null) {
        break missingId;
      }

      id = R.id.shareLinkRL;
      RelativeLayout shareLinkRL = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkRL == null) {
        break missingId;
      }

      id = R.id.shareMediaTV;
      TextView shareMediaTV = ViewBindings.findChildViewById(rootView, id);
      if (shareMediaTV == null) {
        break missingId;
      }

      id = R.id.streakLL;
      LinearLayout streakLL = ViewBindings.findChildViewById(rootView, id);
      if (streakLL == null) {
        break missingId;
      }

      id = R.id.streakTv;
      TextView streakTv = ViewBindings.findChildViewById(rootView, id);
      if (streakTv == null) {
        break missingId;
      }

      id = R.id.twitterIV;
      ImageView twitterIV = ViewBindings.findChildViewById(rootView, id);
      if (twitterIV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      TextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      id = R.id.whatsappIV;
      ImageView whatsappIV = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIV == null) {
        break missingId;
      }

      // Last check; getting past it means every required view was found, so the constructor never
      // receives null.
      id = R.id.wordCountTv;
      TextView wordCountTv = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTv == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ConstraintLayout) rootView, convCountTv, copyLinkIv,
          dropDownIV, emailIV, fbIV, flagIV, getPremiumBtn, instagramIV, inviteTV, languageLL,
          languageTV, linkDescTV, linkTV, phrasesLL, premiumLL, profileCV, profileIV, sCountry,
          savedPhrasesBtn, savedWordsBtn, scrollView, settingIV, shareLinkRL, shareMediaTV,
          streakLL, streakTv, twitterIV, userNameTV, whatsappIV, wordCountTv);
    }
    // This turns the numeric id into its full resource name, e.g.
    // "com.renrora.app:id/convCountTv", so the message names the view instead of an opaque
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the labeled block otherwise ends in its return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

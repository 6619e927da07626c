/*
 * Holds typed references to the nine views of the activity_jlota layout: the back button, the
 * progress bar, and the text views for versions, notes, precautions and the upgrade action. Both
 * inflate overloads end in bind, which finds each view by id under the root and hands them all to
 * the private constructor. A root inflated elsewhere can go straight to bind. A binding is only
 * built when every view is found, so the public fields are never null.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * 固件升级界面绑定
 * Binds activity_jlota: versions, upgrade notes, the upgrade button and its progress bar.
 */
public final class ActivityJlotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Progress of the running upgrade, 0 to 100, drawn behind tvUpgradeNow.
   */
  @NonNull
  public final ProgressBar piUpgrade;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvPrecautions;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final TextView tvUpgradeContentTitle;

  @NonNull
  public final TextView tvUpgradeNow;

  @NonNull
  public final TextView tvUpgradeTip;

  @NonNull
  public final TextView tvUpgradeable;

  /**
   * Only bind calls this, after all nine lookups have succeeded; the fields are final and never
   * change afterwards.
   */
  private ActivityJlotaBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ProgressBar piUpgrade, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvPrecautions, @NonNull TextView tvUpgradeContent,
      @NonNull TextView tvUpgradeContentTitle, @NonNull TextView tvUpgradeNow,
      @NonNull TextView tvUpgradeTip, @NonNull TextView tvUpgradeable) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.piUpgrade = piUpgrade;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvPrecautions = tvPrecautions;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvUpgradeContentTitle = tvUpgradeContentTitle;
    this.tvUpgradeNow = tvUpgradeNow;
    this.tvUpgradeTip = tvUpgradeTip;
    this.tvUpgradeable = tvUpgradeable;
  }

  /**
   * Returns the root LinearLayout, the single view to add to a window or parent; every public
   * field is a view inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJlotaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_width
    // and layout_height attributes are dropped until a container assigns some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJlotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the separate addView does. So attachToParent
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_jlota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJlotaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.pi_upgrade;
      // findChildViewById is generic, so the type is checked at this assignment. A view with id
      // pi_upgrade that is not a ProgressBar throws ClassCastException rather than breaking out.
      ProgressBar piUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (piUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_precautions;
      TextView tvPrecautions = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecautions == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content_title;
      TextView tvUpgradeContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_now;
      TextView tvUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeNow == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tv_upgradeable;
      TextView tvUpgradeable = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeable == null) {
        break missingId;
      }

      return new ActivityJlotaBinding((LinearLayout) rootView, backButton, piUpgrade,
          tvCurrentVersion, tvPrecautions, tvUpgradeContent, tvUpgradeContentTitle, tvUpgradeNow,
          tvUpgradeTip, tvUpgradeable);
    }
    // Reached only through a break, so id still holds the failed lookup. A missing tv_upgrade_tip,
    // for example, gives a message ending in its full resource name of the form
    // package:id/tv_upgrade_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

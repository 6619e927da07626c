/*
 * Inflates or wraps the item_more_setting layout, whose root is a ShapeConstraintLayout holding
 * two images, two text views and a plain View. inflate builds the tree and always ends in bind.
 * bind checks ivArrow, ivIcon, new_ota_view, tvSubTitle and tvTitle in that order and throws a
 * NullPointerException naming the first one missing. The root is stored twice: as rootView for
 * getRoot and as the public layout_2.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ItemMoreSettingBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView, set in bind by casting the root instead of a lookup.
   */
  @NonNull
  public final ShapeConstraintLayout layout_2;

  /**
   * Held as a plain View, so any view class with this id binds without a cast failure.
   */
  @NonNull
  public final View newOtaView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemMoreSettingBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull ShapeConstraintLayout layout2, @NonNull View newOtaView,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.layout_2 = layout2;
    this.newOtaView = newOtaView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. Attachment happens through addView below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Lookups run in a fixed order, and id is set before each so that a break reports the view
    // just missed.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No id is searched for layout_2, so id still holds R.id.ivIcon here. A root that is not a
      // ShapeConstraintLayout throws ClassCastException instead of the missing-view exception.
      ShapeConstraintLayout layout2 = (ShapeConstraintLayout) rootView;

      id = R.id.new_ota_view;
      View newOtaView = ViewBindings.findChildViewById(rootView, id);
      if (newOtaView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMoreSettingBinding((ShapeConstraintLayout) rootView, ivArrow, ivIcon, layout2,
          newOtaView, tvSubTitle, tvTitle);
    }
    // Example: ivArrow, ivIcon and new_ota_view found but tvSubTitle missing leaves id =
    // R.id.tvSubTitle. tvTitle is never searched, and the message names tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

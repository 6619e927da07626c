/*
 * Inflates or wraps the item_help_page3 layout, a LinearLayout root with three required text
 * views: tvHigh, tvLow and tvMid. inflate creates the tree and always hands it to bind. bind
 * searches the three ids in that order and throws a NullPointerException naming the first one
 * missing. A returned binding therefore never holds a null view.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

public final class ItemHelpPage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvMid;

  private ItemHelpPage3Binding(@NonNull LinearLayout rootView, @NonNull TextView tvHigh,
      @NonNull TextView tvLow, @NonNull TextView tvMid) {
    this.rootView = rootView;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvMid = tvMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpPage3Binding inflate(@NonNull LayoutInflater inflater) {
    // No container is used, so the root keeps no layout params from a parent until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, which makes a null parent fail at addView
    // when it is true.
    View root = inflater.inflate(R.layout.item_help_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpPage3Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // The lookup order fixes which id is reported when several are missing: tvHigh before tvLow
    // before tvMid.
    missingId: {
      id = R.id.tvHigh;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tvLow;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tvMid;
      TextView tvMid = ViewBindings.findChildViewById(rootView, id);
      if (tvMid == null) {
        break missingId;
      }

      return new ItemHelpPage3Binding((LinearLayout) rootView, tvHigh, tvLow, tvMid);
    }
    // Example: with tvHigh present and tvLow missing, the break leaves id = R.id.tvLow. tvMid is
    // not searched, and the exception names tvLow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

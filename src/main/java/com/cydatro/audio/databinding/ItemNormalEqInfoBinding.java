/*
 * Inflates or wraps the item_normal_eq_info layout, binding a LinearLayout root with an image and
 * a text view. Both inflate overloads end in bind. bind finds iv_eq, reuses the root as llEq and
 * then finds tv_eq_name, throwing a NullPointerException that names the first missing id. The root
 * is exposed twice, through getRoot and as llEq.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

public final class ItemNormalEqInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEq;

  /**
   * The same object as rootView; bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout llEq;

  @NonNull
  public final TextView tvEqName;

  private ItemNormalEqInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEq,
      @NonNull LinearLayout llEq, @NonNull TextView tvEqName) {
    this.rootView = rootView;
    this.ivEq = ivEq;
    this.llEq = llEq;
    this.tvEqName = tvEqName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalEqInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML take effect only once a
    // container sets layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalEqInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_normal_eq_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalEqInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.iv_eq;
      ImageView ivEq = ViewBindings.findChildViewById(rootView, id);
      if (ivEq == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so id stays R.id.iv_eq. A root of another class
      // fails with ClassCastException, not a missing-view message.
      LinearLayout llEq = (LinearLayout) rootView;

      id = R.id.tv_eq_name;
      TextView tvEqName = ViewBindings.findChildViewById(rootView, id);
      if (tvEqName == null) {
        break missingId;
      }

      return new ItemNormalEqInfoBinding((LinearLayout) rootView, ivEq, llEq, tvEqName);
    }
    // If iv_eq exists but tv_eq_name does not, id is R.id.tv_eq_name and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

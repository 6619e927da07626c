/*
 * Inflates or wraps the item_eq_info layout and keeps typed references to its root, an image and a
 * text view, so callers don't repeat lookups. Both inflate overloads end in bind. bind checks each
 * required child in a fixed order and fails fast, naming the first id it cannot find. The root
 * RelativeLayout is exposed twice: through getRoot and as llEq.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

public final class ItemEqInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEq;

  @NonNull
  public final RelativeLayout llEq;

  @NonNull
  public final TextView tvEqName;

  private ItemEqInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEq,
      @NonNull RelativeLayout llEq, @NonNull TextView tvEqName) {
    this.rootView = rootView;
    this.ivEq = ivEq;
    this.llEq = llEq;
    this.tvEqName = tvEqName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEqInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_* attributes on the XML root are not applied until some
    // container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_eq_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEqInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.iv_eq;
      ImageView ivEq = ViewBindings.findChildViewById(rootView, id);
      if (ivEq == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is llEq, so id keeps R.id.iv_eq. A root of
      // another type fails with ClassCastException, not through the missing-id path.
      RelativeLayout llEq = (RelativeLayout) rootView;

      id = R.id.tv_eq_name;
      TextView tvEqName = ViewBindings.findChildViewById(rootView, id);
      if (tvEqName == null) {
        break missingId;
      }

      return new ItemEqInfoBinding((RelativeLayout) rootView, ivEq, llEq, tvEqName);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, iv_eq
    // present but tv_eq_name absent leaves id = R.id.tv_eq_name, and the message carries that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

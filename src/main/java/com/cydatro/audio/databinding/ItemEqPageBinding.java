/*
 * Inflates or wraps the item_eq_page layout, whose root LinearLayout is the only view it binds.
 * Nothing below the root is looked up, so binding never reports a missing id.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydatro.audio.R;

public final class ItemEqPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEqPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEqPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_eq_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEqPageBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root. A root that is not
    // a LinearLayout fails in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEqPageBinding((LinearLayout) rootView);
  }
}

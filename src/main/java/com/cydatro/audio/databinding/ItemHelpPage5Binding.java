/*
 * Inflates or wraps the item_help_page5 layout, binding a LinearLayout root and two required text
 * views, tvOther and tvRed. inflate always passes its new tree to bind. bind looks up tvOther
 * before tvRed and throws a NullPointerException naming the first id it cannot find.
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

public final class ItemHelpPage5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvRed;

  private ItemHelpPage5Binding(@NonNull LinearLayout rootView, @NonNull TextView tvOther,
      @NonNull TextView tvRed) {
    this.rootView = rootView;
    this.tvOther = tvOther;
    this.tvRed = tvRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpPage5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is free-standing until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpPage5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below does it, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_page5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpPage5Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Each failed lookup breaks out with id still set to the view it was searching for.
    missingId: {
      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvRed;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      return new ItemHelpPage5Binding((LinearLayout) rootView, tvOther, tvRed);
    }
    // With tvOther found and tvRed absent, id is R.id.tvRed, so the message names tvRed; a missing
    // tvOther would be reported first instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

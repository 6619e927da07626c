/*
 * Inflates or wraps the item_help_page4 layout, binding its LinearLayout root and two required
 * text views, tvHighQ and tvLowQ. Each inflate path ends in bind. bind finds tvHighQ first, then
 * tvLowQ, and stops with a NullPointerException naming whichever is absent first.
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

public final class ItemHelpPage4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHighQ;

  @NonNull
  public final TextView tvLowQ;

  private ItemHelpPage4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvHighQ,
      @NonNull TextView tvLowQ) {
    this.rootView = rootView;
    this.tvHighQ = tvHighQ;
    this.tvLowQ = tvLowQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpPage4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpPage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView; attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_help_page4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpPage4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // id always names the view being searched, so breaking out reports exactly that one.
    missingId: {
      id = R.id.tvHighQ;
      TextView tvHighQ = ViewBindings.findChildViewById(rootView, id);
      if (tvHighQ == null) {
        break missingId;
      }

      id = R.id.tvLowQ;
      TextView tvLowQ = ViewBindings.findChildViewById(rootView, id);
      if (tvLowQ == null) {
        break missingId;
      }

      return new ItemHelpPage4Binding((LinearLayout) rootView, tvHighQ, tvLowQ);
    }
    // If tvHighQ is present and tvLowQ is not, id is R.id.tvLowQ and the message names it. If both
    // are missing, only tvHighQ is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the item_help_page2 layout and binds its LinearLayout root with three required
 * text views, tvDb1, tvDb2 and tvDb3. Both inflate overloads funnel into bind, which resolves the
 * three ids in numeric-suffix order. A missing id ends binding with a NullPointerException naming
 * that resource, so a returned binding always has all three fields set.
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

public final class ItemHelpPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDb1;

  @NonNull
  public final TextView tvDb2;

  @NonNull
  public final TextView tvDb3;

  private ItemHelpPage2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvDb1,
      @NonNull TextView tvDb2, @NonNull TextView tvDb3) {
    this.rootView = rootView;
    this.tvDb1 = tvDb1;
    this.tvDb2 = tvDb2;
    this.tvDb3 = tvDb3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose and adds the root afterwards when asked, so attachToParent true
    // requires a parent.
    View root = inflater.inflate(R.layout.item_help_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpPage2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // The labelled block is left either by returning a complete binding or by breaking with id set
    // to the missing view.
    missingId: {
      id = R.id.tvDb1;
      TextView tvDb1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDb1 == null) {
        break missingId;
      }

      id = R.id.tvDb2;
      TextView tvDb2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDb2 == null) {
        break missingId;
      }

      id = R.id.tvDb3;
      TextView tvDb3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDb3 == null) {
        break missingId;
      }

      return new ItemHelpPage2Binding((LinearLayout) rootView, tvDb1, tvDb2, tvDb3);
    }
    // If tvDb1 and tvDb2 exist but tvDb3 does not, id equals R.id.tvDb3 here and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

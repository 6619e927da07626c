/*
 * Inflates or wraps the item_eq_unit layout and holds typed references to its root LinearLayout,
 * three text views, an image and a ThreeWaySliderView. Callers either use inflate, which always
 * ends in bind, or call bind on an existing view. bind resolves the five children in a set order.
 * It throws a NullPointerException naming the first id it cannot find, and builds no object unless
 * all five exist.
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
import com.cydatro.audio.ui.weight.ThreeWaySliderView;

public final class ItemEqUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gain;

  @NonNull
  public final TextView hz;

  @NonNull
  public final ImageView lb;

  @NonNull
  public final TextView q;

  /**
   * The lookup in bind assigns to this custom type, so a view carrying the slider id but of
   * another class fails with ClassCastException.
   */
  @NonNull
  public final ThreeWaySliderView slider;

  private ItemEqUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView gain,
      @NonNull TextView hz, @NonNull ImageView lb, @NonNull TextView q,
      @NonNull ThreeWaySliderView slider) {
    this.rootView = rootView;
    this.gain = gain;
    this.hz = hz;
    this.lb = lb;
    this.q = q;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEqUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards, so a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_eq_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEqUnitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // id is set before each lookup so that a break leaves it naming the view just missed.
    missingId: {
      id = R.id.gain;
      TextView gain = ViewBindings.findChildViewById(rootView, id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.hz;
      TextView hz = ViewBindings.findChildViewById(rootView, id);
      if (hz == null) {
        break missingId;
      }

      id = R.id.lb;
      ImageView lb = ViewBindings.findChildViewById(rootView, id);
      if (lb == null) {
        break missingId;
      }

      id = R.id.q;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.slider;
      ThreeWaySliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      return new ItemEqUnitBinding((LinearLayout) rootView, gain, hz, lb, q, slider);
    }
    // If gain, hz and lb exist but q does not, the block breaks with id = R.id.q and the message
    // names q. slider is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

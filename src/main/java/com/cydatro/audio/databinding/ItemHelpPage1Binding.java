/*
 * Inflates or wraps the item_help_page1 layout, a ScrollView root holding five required text
 * views. inflate produces the view tree and always passes it to bind. bind looks up tvHighpass,
 * tvHighshelf, tvLowpass, tvLowshelf and tvPeaking in that order. A missing view aborts with a
 * NullPointerException naming it. The finished binding gives callers direct fields instead of
 * repeated id searches.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

public final class ItemHelpPage1Binding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and bind casts the given view to it; a
   * root of any other class throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvHighpass;

  @NonNull
  public final TextView tvHighshelf;

  @NonNull
  public final TextView tvLowpass;

  @NonNull
  public final TextView tvLowshelf;

  @NonNull
  public final TextView tvPeaking;

  private ItemHelpPage1Binding(@NonNull ScrollView rootView, @NonNull TextView tvHighpass,
      @NonNull TextView tvHighshelf, @NonNull TextView tvLowpass, @NonNull TextView tvLowshelf,
      @NonNull TextView tvPeaking) {
    this.rootView = rootView;
    this.tvHighpass = tvHighpass;
    this.tvHighshelf = tvHighshelf;
    this.tvLowpass = tvLowpass;
    this.tvLowshelf = tvLowshelf;
    this.tvPeaking = tvPeaking;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_help_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpPage1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Each step records its id before searching, so the label break carries the failing id out of
    // the block.
    missingId: {
      id = R.id.tvHighpass;
      TextView tvHighpass = ViewBindings.findChildViewById(rootView, id);
      if (tvHighpass == null) {
        break missingId;
      }

      id = R.id.tvHighshelf;
      TextView tvHighshelf = ViewBindings.findChildViewById(rootView, id);
      if (tvHighshelf == null) {
        break missingId;
      }

      id = R.id.tvLowpass;
      TextView tvLowpass = ViewBindings.findChildViewById(rootView, id);
      if (tvLowpass == null) {
        break missingId;
      }

      id = R.id.tvLowshelf;
      TextView tvLowshelf = ViewBindings.findChildViewById(rootView, id);
      if (tvLowshelf == null) {
        break missingId;
      }

      id = R.id.tvPeaking;
      TextView tvPeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvPeaking == null) {
        break missingId;
      }

      return new ItemHelpPage1Binding((ScrollView) rootView, tvHighpass, tvHighshelf, tvLowpass,
          tvLowshelf, tvPeaking);
    }
    // Example: if the first three lookups succeed and tvLowshelf is absent, id is R.id.tvLowshelf,
    // tvPeaking is never searched, and the exception names tvLowshelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

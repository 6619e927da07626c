/*
 * Inflates or wraps the item_filter_type_info_page layout, whose LinearLayout root holds three
 * required text views. inflate builds the view tree and hands it to bind. bind finds tvDesc,
 * tvEnglish and tvTitle in that order. A missing child stops binding with a NullPointerException
 * that names its resource id, so no partly filled binding is ever returned.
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

public final class ItemFilterTypeInfoPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvTitle;

  private ItemFilterTypeInfoPageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvEnglish, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvEnglish = tvEnglish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterTypeInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no container, so the root's layout_* attributes from the XML are not applied until a
    // parent sets layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterTypeInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever the caller asked, and attaching is done below. A null parent
    // with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.item_filter_type_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterTypeInfoPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Only the first missing view is reported, so restoring it may reveal the next one on a later
    // run.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFilterTypeInfoPageBinding((LinearLayout) rootView, tvDesc, tvEnglish, tvTitle);
    }
    // For example, if tvDesc is found but tvEnglish is not, id still holds R.id.tvEnglish and
    // getResourceName turns it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_language, whose only named child is an included row wrapped in its own
 * ItemMoreSettingBinding. inflate creates the tree and calls bind; bind finds the include by id,
 * wraps it, and builds the binding around the root LinearLayout.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * Binds activity_language: one included settings row.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemMoreSettingBinding itemDeviceName;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMoreSettingBinding itemDeviceName) {
    this.rootView = rootView;
    this.itemDeviceName = itemDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.itemDeviceName;
      // Looked up as a plain View, since the include is typed by its own binding class rather than
      // by a widget type.
      View itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }
      // Binding the row here means its views are reached as itemDeviceName's fields. If the
      // include's id is absent, the break above fires first and this never runs.
      ItemMoreSettingBinding binditemDeviceName = ItemMoreSettingBinding.bind(itemDeviceName);

      return new ActivityLanguageBinding((LinearLayout) rootView, binditemDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the seven required views of activity_eq and keeps them as final fields for the screen that
 * inflates it. Both inflate overloads reach bind, which returns only when every view is present
 * and otherwise throws, naming the first one it could not find.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * EQ界面绑定
 * Binds activity_eq: the back button, the three-way radio group and the fragment container.
 */
public final class ActivityEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Required like the other views; the binding only exposes this container and puts nothing into
   * it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton rbDepthDeep;

  @NonNull
  public final RadioButton rbDepthLight;

  @NonNull
  public final RadioButton rbDepthMedium;

  /**
   * bind requires the group and each radio button by its own id. Because the lookup searches the
   * whole tree, it does not check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgAncDepth;

  /**
   * Private; bind is the only caller, once all seven views were found.
   */
  private ActivityEqBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioButton rbDepthDeep,
      @NonNull RadioButton rbDepthLight, @NonNull RadioButton rbDepthMedium,
      @NonNull RadioGroup rgAncDepth) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentContainer = fragmentContainer;
    this.rbDepthDeep = rbDepthDeep;
    this.rbDepthLight = rbDepthLight;
    this.rbDepthMedium = rbDepthMedium;
    this.rgAncDepth = rgAncDepth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; the branch below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEqBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // The seven lookups run in this order: back button, container, three buttons, then the group.
    // A missing one breaks out at once, so id names only the first gap.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.rb_depth_deep;
      RadioButton rbDepthDeep = ViewBindings.findChildViewById(rootView, id);
      if (rbDepthDeep == null) {
        break missingId;
      }

      id = R.id.rb_depth_light;
      RadioButton rbDepthLight = ViewBindings.findChildViewById(rootView, id);
      if (rbDepthLight == null) {
        break missingId;
      }

      id = R.id.rb_depth_medium;
      RadioButton rbDepthMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbDepthMedium == null) {
        break missingId;
      }

      id = R.id.rg_anc_depth;
      RadioGroup rgAncDepth = ViewBindings.findChildViewById(rootView, id);
      if (rgAncDepth == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws
      // ClassCastException.
      return new ActivityEqBinding((LinearLayout) rootView, backButton, fragmentContainer,
          rbDepthDeep, rbDepthLight, rbDepthMedium, rgAncDepth);
    }
    // id is the id of the lookup that failed, and getResourceName gives its package:type/name form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

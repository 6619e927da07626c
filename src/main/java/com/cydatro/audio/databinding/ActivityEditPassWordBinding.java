/*
 * Finds the eight required views of activity_edit_pass_word, three check boxes, three
 * ShapeEditText inputs, a back image and a text view, and keeps them in final fields. Both inflate
 * overloads end in bind, and bind either returns a binding with all eight views or throws, so no
 * field is ever left null.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.hjq.shape.view.ShapeEditText;

/**
 * Binds activity_edit_pass_word.
 */
public final class ActivityEditPassWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other two check boxes, this is required by bind; the binding attaches no behavior to
   * it.
   */
  @NonNull
  public final CheckBox cbConfirmPasswordPreview;

  @NonNull
  public final CheckBox cbOldPasswordPreview;

  @NonNull
  public final CheckBox cbPasswordPreview;

  /**
   * One of three password inputs; each is looked up by its own id and must be present.
   */
  @NonNull
  public final ShapeEditText etConfirmPassword;

  @NonNull
  public final ShapeEditText etOldPassword;

  @NonNull
  public final ShapeEditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private; only bind creates instances, after all eight views were found.
   */
  private ActivityEditPassWordBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbConfirmPasswordPreview, @NonNull CheckBox cbOldPasswordPreview,
      @NonNull CheckBox cbPasswordPreview, @NonNull ShapeEditText etConfirmPassword,
      @NonNull ShapeEditText etOldPassword, @NonNull ShapeEditText etPassword,
      @NonNull ImageView ivBack, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cbConfirmPasswordPreview = cbConfirmPasswordPreview;
    this.cbOldPasswordPreview = cbOldPasswordPreview;
    this.cbPasswordPreview = cbPasswordPreview;
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach inflate the layout on its own, with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; attaching happens
    // below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPassWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // The eight lookups run in this fixed order. The first missing view breaks out, so id names
    // that view and later views are never looked up.
    missingId: {
      id = R.id.cb_confirm_password_preview;
      CheckBox cbConfirmPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmPasswordPreview == null) {
        break missingId;
      }

      id = R.id.cb_old_password_preview;
      CheckBox cbOldPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbOldPasswordPreview == null) {
        break missingId;
      }

      id = R.id.cb_password_preview;
      CheckBox cbPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbPasswordPreview == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      ShapeEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      ShapeEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      ShapeEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new ActivityEditPassWordBinding((LinearLayout) rootView, cbConfirmPasswordPreview,
          cbOldPasswordPreview, cbPasswordPreview, etConfirmPassword, etOldPassword, etPassword,
          ivBack, tvLogin);
    }
    // Reached only through a break, with id set to the missing view; getResourceName gives its
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

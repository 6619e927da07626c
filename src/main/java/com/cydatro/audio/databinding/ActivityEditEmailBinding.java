/*
 * Finds the five required views of activity_edit_email, two ShapeEditText inputs, a back image and
 * two text views, and keeps them in final fields. Both inflate overloads go through bind, which
 * stops with an exception if any of the five is missing.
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
import com.hjq.shape.view.ShapeEditText;

/**
 * Binds activity_edit_email; et_phone holds the new email.
 */
public final class ActivityEditEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText etPhone;

  @NonNull
  public final ShapeEditText etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGetVcode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private; only bind calls it, once every view has been found.
   */
  private ActivityEditEmailBinding(@NonNull LinearLayout rootView, @NonNull ShapeEditText etPhone,
      @NonNull ShapeEditText etVerificationCode, @NonNull ImageView ivBack,
      @NonNull TextView tvGetVcode, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.tvGetVcode = tvGetVcode;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but never attaches there; only the
    // attachToParent branch below adds the view.
    View root = inflater.inflate(R.layout.activity_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Checked in the order below; the first view not found ends the block, and later ones are not
    // looked up.
    missingId: {
      id = R.id.et_phone;
      ShapeEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      ShapeEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_get_vcode;
      TextView tvGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVcode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes that is the root type of the layout; a different
      // root throws ClassCastException.
      return new ActivityEditEmailBinding((LinearLayout) rootView, etPhone, etVerificationCode,
          ivBack, tvGetVcode, tvLogin);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the login screen typed access to its ten views: the phone, email and password fields, the
 * password preview and agreement checkboxes, the segment switch, and the text buttons for login,
 * registering, guest mode and a forgotten password. inflate builds activity_login and passes the
 * root to bind. bind finds each view by id below the root ScrollView and builds the binding only
 * when all ten are present, so no field is ever null. Several fields are app widgets or
 * ShapeEditText rather than platform classes.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.weight.AgreementCheckBox;
import com.cydatro.audio.ui.weight.SlantSegmentView;
import com.hjq.shape.view.ShapeEditText;

/**
 * Binds activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbPasswordPreview;

  @NonNull
  public final AgreementCheckBox cbUserAgreeCheck;

  @NonNull
  public final ShapeEditText etEmail;

  @NonNull
  public final ShapeEditText etPassword;

  @NonNull
  public final ShapeEditText etPhone;

  @NonNull
  public final TextView goRegister;

  @NonNull
  public final TextView guestMode;

  @NonNull
  public final SlantSegmentView slantSegment;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private, so bind is the only way to build one. The argument order must match the lookups in
   * bind when a view is added.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbPasswordPreview,
      @NonNull AgreementCheckBox cbUserAgreeCheck, @NonNull ShapeEditText etEmail,
      @NonNull ShapeEditText etPassword, @NonNull ShapeEditText etPhone,
      @NonNull TextView goRegister, @NonNull TextView guestMode,
      @NonNull SlantSegmentView slantSegment, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cbPasswordPreview = cbPasswordPreview;
    this.cbUserAgreeCheck = cbUserAgreeCheck;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.goRegister = goRegister;
    this.guestMode = guestMode;
    this.slantSegment = slantSegment;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
  }

  /**
   * Typed as ScrollView, the layout's root, so callers get it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Lookups follow field order. With several views missing, only the first one tried appears in
    // the exception, e.g. et_email before et_phone.
    missingId: {
      id = R.id.cb_password_preview;
      CheckBox cbPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbPasswordPreview == null) {
        break missingId;
      }

      id = R.id.cb_user_agree_check;
      // The generic lookup is cast at this assignment, so a view with this id of another class
      // throws ClassCastException instead of reaching the break.
      AgreementCheckBox cbUserAgreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbUserAgreeCheck == null) {
        break missingId;
      }

      id = R.id.et_email;
      ShapeEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      ShapeEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ShapeEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.go_register;
      TextView goRegister = ViewBindings.findChildViewById(rootView, id);
      if (goRegister == null) {
        break missingId;
      }

      id = R.id.guest_mode;
      TextView guestMode = ViewBindings.findChildViewById(rootView, id);
      if (guestMode == null) {
        break missingId;
      }

      id = R.id.slantSegment;
      SlantSegmentView slantSegment = ViewBindings.findChildViewById(rootView, id);
      if (slantSegment == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of activity_login is anything but a
      // ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, cbPasswordPreview, cbUserAgreeCheck,
          etEmail, etPassword, etPhone, goRegister, guestMode, slantSegment, tvForgetPassword,
          tvLogin);
    }
    // getResourceName turns the failed id into its full name, e.g. one ending in id/tv_login when
    // only the login button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

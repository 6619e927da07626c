/*
 * Binds the registration layout to typed fields. These cover password and confirmation inputs, two
 * preview check boxes, phone, email and verification-code inputs, an agreement check box, a
 * segment view and several text views. inflate creates the tree from R.layout.activity_register
 * and passes it to bind. bind resolves each of the sixteen child ids in a fixed order and builds a
 * holder whose fields the screen code reads. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.weight.AgreementCheckBox;
import com.cydatro.audio.ui.weight.SlantSegmentView;
import com.hjq.shape.view.ShapeEditText;

/**
 * 注册页面
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Refers to the same ConstraintLayout as main. bind supplies the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbConfirmPasswordPreview;

  @NonNull
  public final CheckBox cbPasswordPreview;

  /**
   * AgreementCheckBox, SlantSegmentView and ShapeEditText are project or library widget types.
   * bind assigns the found views straight to them, so a view of any other class under these ids
   * fails with ClassCastException during binding.
   */
  @NonNull
  public final AgreementCheckBox cbUserAgreeCheck;

  @NonNull
  public final ShapeEditText etConfirmPassword;

  @NonNull
  public final ShapeEditText etEmail;

  @NonNull
  public final ShapeEditText etPassword;

  @NonNull
  public final ShapeEditText etPhone;

  @NonNull
  public final ShapeEditText etVerificationCode;

  @NonNull
  public final TextView goRegister;

  @NonNull
  public final TextView guestMode;

  @NonNull
  public final TextView hello;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView noAccount;

  @NonNull
  public final SlantSegmentView slantSegment;

  @NonNull
  public final TextView tvGetVcode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView welcomeCydatro;

  /**
   * Private, so bind is the only way to build an instance, and bind hands over only non-null
   * views.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbConfirmPasswordPreview, @NonNull CheckBox cbPasswordPreview,
      @NonNull AgreementCheckBox cbUserAgreeCheck, @NonNull ShapeEditText etConfirmPassword,
      @NonNull ShapeEditText etEmail, @NonNull ShapeEditText etPassword,
      @NonNull ShapeEditText etPhone, @NonNull ShapeEditText etVerificationCode,
      @NonNull TextView goRegister, @NonNull TextView guestMode, @NonNull TextView hello,
      @NonNull ConstraintLayout main, @NonNull TextView noAccount,
      @NonNull SlantSegmentView slantSegment, @NonNull TextView tvGetVcode,
      @NonNull TextView tvLogin, @NonNull TextView welcomeCydatro) {
    this.rootView = rootView;
    this.cbConfirmPasswordPreview = cbConfirmPasswordPreview;
    this.cbPasswordPreview = cbPasswordPreview;
    this.cbUserAgreeCheck = cbUserAgreeCheck;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.goRegister = goRegister;
    this.guestMode = guestMode;
    this.hello = hello;
    this.main = main;
    this.noAccount = noAccount;
    this.slantSegment = slantSegment;
    this.tvGetVcode = tvGetVcode;
    this.tvLogin = tvLogin;
    this.welcomeCydatro = welcomeCydatro;
  }

  /**
   * Returns the same object that is held in main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a caller that places the root itself: no parent is given and nothing is attached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the result is the layout's root and not the parent. The
    // root is then added manually when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Children are checked in the order written, and the first miss ends the block. If et_phone
    // and tv_login are both absent, et_phone is checked first and is the one named in the
    // exception.
    missingId: {
      id = R.id.cb_confirm_password_preview;
      CheckBox cbConfirmPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmPasswordPreview == null) {
        break missingId;
      }

      id = R.id.cb_password_preview;
      CheckBox cbPasswordPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbPasswordPreview == null) {
        break missingId;
      }

      id = R.id.cb_user_agree_check;
      AgreementCheckBox cbUserAgreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbUserAgreeCheck == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      ShapeEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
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

      id = R.id.et_verification_code;
      ShapeEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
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

      id = R.id.hello;
      TextView hello = ViewBindings.findChildViewById(rootView, id);
      if (hello == null) {
        break missingId;
      }

      // findChildViewById looks only beneath the root, so main comes from casting the root itself.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.no_account;
      TextView noAccount = ViewBindings.findChildViewById(rootView, id);
      if (noAccount == null) {
        break missingId;
      }

      id = R.id.slantSegment;
      SlantSegmentView slantSegment = ViewBindings.findChildViewById(rootView, id);
      if (slantSegment == null) {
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

      id = R.id.welcome_cydatro;
      TextView welcomeCydatro = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCydatro == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many neighbours share a type, so a
      // swap such as etEmail with etPassword would still compile and would silently bind the wrong
      // field.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, cbConfirmPasswordPreview,
          cbPasswordPreview, cbUserAgreeCheck, etConfirmPassword, etEmail, etPassword, etPhone,
          etVerificationCode, goRegister, guestMode, hello, main, noAccount, slantSegment,
          tvGetVcode, tvLogin, welcomeCydatro);
    }
    // This is reached only through a break, with id still holding the failed lookup.
    // getResourceName gives a name such as com.cydatro.audio:id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the password-recovery layout to typed fields. These cover phone and verification-code
 * inputs, password and confirmation inputs with two preview check boxes, a back image, a toolbar,
 * and title, code and login texts. inflate builds the tree from
 * R.layout.activity_retrieve_password and hands it to bind. bind finds the eleven children under
 * the root in a fixed order and returns one holder. The first id not found ends binding with a
 * NullPointerException naming it.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.hjq.shape.view.ShapeEditText;

/**
 * 找回密码页面
 * 通过 XML 布局文件查找所有 View ID 生成，自动处理 findViewById 类型转换
 * 封装的方法：inflate(), bind(), getRoot()
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
  /**
   * Refers to the same ConstraintLayout as main, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbConfirmPasswordPreview;

  @NonNull
  public final CheckBox cbPasswordPreview;

  /**
   * bind assigns found views directly to ShapeEditText, so an id holding a view of another class
   * throws ClassCastException.
   */
  @NonNull
  public final ShapeEditText etConfirmPassword;

  @NonNull
  public final ShapeEditText etPassword;

  @NonNull
  public final ShapeEditText etPhone;

  @NonNull
  public final ShapeEditText etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvGetVcode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityRetrievePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbConfirmPasswordPreview, @NonNull CheckBox cbPasswordPreview,
      @NonNull ShapeEditText etConfirmPassword, @NonNull ShapeEditText etPassword,
      @NonNull ShapeEditText etPhone, @NonNull ShapeEditText etVerificationCode,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvGetVcode, @NonNull TextView tvLogin,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbConfirmPasswordPreview = cbConfirmPasswordPreview;
    this.cbPasswordPreview = cbPasswordPreview;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.main = main;
    this.toolbar = toolbar;
    this.tvGetVcode = tvGetVcode;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  /**
   * 返回 XML 布局的根视图
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The caller is responsible for placing getRoot on screen.
    return inflate(inflater, null, false);
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own view, then attaches it
    // manually. A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定已存在的 View
   */
  @NonNull
  public static ActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Lookups stop at the first miss, so the order decides which id is reported. With iv_back and
    // tv_title both absent, iv_back comes first and is the one named.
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

      id = R.id.et_confirm_password;
      ShapeEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only the root's
      // descendants. A root of another class throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Adjacent fields share types, so a
      // swapped pair would compile and bind the wrong view.
      return new ActivityRetrievePasswordBinding((ConstraintLayout) rootView,
          cbConfirmPasswordPreview, cbPasswordPreview, etConfirmPassword, etPassword, etPhone,
          etVerificationCode, ivBack, main, toolbar, tvGetVcode, tvLogin, tvTitle);
    }
    // This is reached only through a break, with id holding the failed lookup. An example is
    // com.cydatro.audio:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

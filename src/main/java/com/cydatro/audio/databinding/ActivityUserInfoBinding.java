/*
 * Binds activity_user_info: the back image, the avatar, the name, phone and email texts,
 * LinearLayout rows for nickname, password, phone and email, and the logout and delete texts.
 * inflate builds the layout and passes the root to bind. bind resolves all eleven views in field
 * order and either returns a complete binding or throws. The private constructor only copies the
 * views into final fields.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds activity_user_info.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteUser;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  /**
   * Row containers are bound as LinearLayout, so changing a row's root in the layout to another
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhoneEdit;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteUser,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivUserAvatar,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llPhoneEdit,
      @NonNull TextView loginOut, @NonNull TextView tvEmail, @NonNull TextView userName,
      @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.deleteUser = deleteUser;
    this.ivBack = ivBack;
    this.ivUserAvatar = ivUserAvatar;
    this.llEmail = llEmail;
    this.llNickname = llNickname;
    this.llPassword = llPassword;
    this.llPhoneEdit = llPhoneEdit;
    this.loginOut = loginOut;
    this.tvEmail = tvEmail;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  /**
   * Returns the LinearLayout root, the one view to add to a window or parent; the eleven fields
   * are views inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout params. With
    // attachToParent true the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // The eleven lookups run in field order, and the first one to fail ends the block. A layout
    // missing both ll_email and userPhone reports only ll_email.
    missingId: {
      id = R.id.delete_user;
      TextView deleteUser = ViewBindings.findChildViewById(rootView, id);
      if (deleteUser == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // ShapeableImageView is a Material component. The type check happens at this assignment, so
      // an avatar view of another class throws ClassCastException.
      ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_phone_edit;
      LinearLayout llPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneEdit == null) {
        break missingId;
      }

      id = R.id.login_out;
      TextView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // This id and userPhone are camelCase in the layout, unlike the snake_case ids above, so the
      // R.id names must be written as they stand.
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((LinearLayout) rootView, deleteUser, ivBack, ivUserAvatar,
          llEmail, llNickname, llPassword, llPhoneEdit, loginOut, tvEmail, userName, userPhone);
    }
    // The message shows the failed id as a full resource name of the form package:id/login_out,
    // which is easier to trace than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

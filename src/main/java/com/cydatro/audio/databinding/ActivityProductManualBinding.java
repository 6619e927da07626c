/*
 * Binds the product-manual layout to one holder. The layout has a ConstraintLayout root containing
 * a back button, a device-name text and a toolbar. inflate creates the tree and bind fills the
 * fields, failing with a NullPointerException that names the first missing id.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * 产品说明书界面绑定
 * 通过 XML 布局文件查找所有 View ID 生成，自动处理 findViewById 类型转换
 * 封装的方法：inflate(), bind(), getRoot()
 */
public final class ActivityProductManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deviceName;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout toolbar;

  private ActivityProductManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView deviceName, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceName = deviceName;
    this.main = main;
    this.toolbar = toolbar;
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
  public static ActivityProductManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityProductManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate and adds the root itself, so the returned root is the layout's own
    // view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_product_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定已存在的 View
   */
  @NonNull
  public static ActivityProductManualBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Checks back_button, device_name and then toolbar. The first of these that is absent is the
    // one reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by casting
      // rather than by lookup. A root of another type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProductManualBinding((ConstraintLayout) rootView, backButton, deviceName,
          main, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

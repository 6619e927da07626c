/*
 * Binds the device-scan layout under a ConstraintLayout root. Its views are a Lottie animation
 * view, a RecyclerView, two text views, a back image, a tips image and a toolbar. inflate creates
 * the tree and passes it to bind. bind resolves the seven ids in a fixed order and returns a
 * holder whose fields never change. The first missing id raises a NullPointerException carrying
 * its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydatro.audio.R;

/**
 * 扫描设备界面绑定
 * 通过 XML 布局文件查找所有 View ID 生成，自动处理 findViewById 类型转换
 * 封装的方法：inflate(), bind(), getRoot()
 */
public final class ActivityScanDeviceBinding implements ViewBinding {
  /**
   * This binding has no separate main field. The root is kept only so that getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeviceTips;

  /**
   * Typed as LottieAnimationView, so the view under iv_scan_device must be that class or a
   * subclass. Any other class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivScanDevice;

  /**
   * bind only locates the list. No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvScanDeviceList;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvScanningDevice;

  @NonNull
  public final TextView tvTitle;

  private ActivityScanDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDeviceTips, @NonNull LottieAnimationView ivScanDevice,
      @NonNull RecyclerView rvScanDeviceList, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvScanningDevice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDeviceTips = ivDeviceTips;
    this.ivScanDevice = ivScanDevice;
    this.rvScanDeviceList = rvScanDeviceList;
    this.toolbar = toolbar;
    this.tvScanningDevice = tvScanningDevice;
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
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the result is the layout's root, not the parent. The root
    // is attached by hand when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定已存在的 View
   */
  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Ids are checked in sequence, and the first absent one ends the block. With several missing,
    // only the earliest here is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device_tips;
      ImageView ivDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTips == null) {
        break missingId;
      }

      id = R.id.iv_scan_device;
      LottieAnimationView ivScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivScanDevice == null) {
        break missingId;
      }

      id = R.id.rv_scan_device_list;
      RecyclerView rvScanDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvScanDeviceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_scanning_device;
      TextView tvScanningDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. All
      // child lookups have already succeeded by this point.
      return new ActivityScanDeviceBinding((ConstraintLayout) rootView, ivBack, ivDeviceTips,
          ivScanDevice, rvScanDeviceList, toolbar, tvScanningDevice, tvTitle);
    }
    // This is reached only through a break, and id names the first view not found, e.g.
    // com.cydatro.audio:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

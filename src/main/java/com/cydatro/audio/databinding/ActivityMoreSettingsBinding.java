/*
 * Binds the more-settings layout, whose root is a LinearLayout, to typed fields. inflate builds
 * the view tree and hands it to bind. bind looks up each required child by id, wraps the six
 * setting rows in their own ItemMoreSettingBinding, and returns one holder whose fields never
 * change. A caller either inflates a new tree or binds one that already exists, then reads the
 * fields and places getRoot on screen. A missing child stops binding with a NullPointerException
 * that names the id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * 更多设置界面绑定
 * 通过 XML 布局文件查找所有 View ID 生成，自动处理 findViewById 类型转换
 * 封装的方法：inflate(), bind(), getRoot()
 */
public final class ActivityMoreSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree. The cast in bind requires it to be a LinearLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deviceName;

  /**
   * Each item field is a nested binding over an included row. bind builds it with
   * ItemMoreSettingBinding.bind on the view found under that id, so the row's inner views are
   * reached through the nested binding, not through this class.
   */
  @NonNull
  public final ItemMoreSettingBinding itemClearPairing;

  @NonNull
  public final ItemMoreSettingBinding itemDeviceName;

  @NonNull
  public final ItemMoreSettingBinding itemFactoryReset;

  @NonNull
  public final ItemMoreSettingBinding itemFirmwareUpgrade;

  @NonNull
  public final ItemMoreSettingBinding itemProductManual;

  @NonNull
  public final ItemMoreSettingBinding itemPromptVolume;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private ActivityMoreSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView deviceName,
      @NonNull ItemMoreSettingBinding itemClearPairing,
      @NonNull ItemMoreSettingBinding itemDeviceName,
      @NonNull ItemMoreSettingBinding itemFactoryReset,
      @NonNull ItemMoreSettingBinding itemFirmwareUpgrade,
      @NonNull ItemMoreSettingBinding itemProductManual,
      @NonNull ItemMoreSettingBinding itemPromptVolume,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceName = deviceName;
    this.itemClearPairing = itemClearPairing;
    this.itemDeviceName = itemDeviceName;
    this.itemFactoryReset = itemFactoryReset;
    this.itemFirmwareUpgrade = itemFirmwareUpgrade;
    this.itemProductManual = itemProductManual;
    this.itemPromptVolume = itemPromptVolume;
    this.toolbar = toolbar;
  }

  /**
   * 返回 XML 布局的根视图
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout params from, and nothing
    // is attached, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  /**
   * 使用 LayoutInflater 填充布局并返回绑定对象
   */
  @NonNull
  public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because inflate would otherwise return the
    // parent instead of the layout's own root. The root is then added by hand. A true
    // attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定已存在的 View
   */
  @NonNull
  public static ActivityMoreSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If several children are absent,
    // only the earliest in this sequence is reported. For example, with both device_name and
    // toolbar missing, device_name is named.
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

      id = R.id.itemClearPairing;
      View itemClearPairing = ViewBindings.findChildViewById(rootView, id);
      if (itemClearPairing == null) {
        break missingId;
      }
      // Reached only when the row view exists. The nested bind then resolves that row's own
      // children, and any exception it throws propagates out of this method unchanged.
      ItemMoreSettingBinding binditemClearPairing = ItemMoreSettingBinding.bind(itemClearPairing);

      id = R.id.itemDeviceName;
      View itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }
      ItemMoreSettingBinding binditemDeviceName = ItemMoreSettingBinding.bind(itemDeviceName);

      id = R.id.itemFactoryReset;
      View itemFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (itemFactoryReset == null) {
        break missingId;
      }
      ItemMoreSettingBinding binditemFactoryReset = ItemMoreSettingBinding.bind(itemFactoryReset);

      id = R.id.itemFirmwareUpgrade;
      View itemFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareUpgrade == null) {
        break missingId;
      }
      ItemMoreSettingBinding binditemFirmwareUpgrade = ItemMoreSettingBinding.bind(itemFirmwareUpgrade);

      id = R.id.itemProductManual;
      View itemProductManual = ViewBindings.findChildViewById(rootView, id);
      if (itemProductManual == null) {
        break missingId;
      }
      ItemMoreSettingBinding binditemProductManual = ItemMoreSettingBinding.bind(itemProductManual);

      id = R.id.itemPromptVolume;
      View itemPromptVolume = ViewBindings.findChildViewById(rootView, id);
      if (itemPromptVolume == null) {
        break missingId;
      }
      ItemMoreSettingBinding binditemPromptVolume = ItemMoreSettingBinding.bind(itemPromptVolume);

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout. Each
      // child assignment above fails the same way if the view under an id has another class,
      // because findChildViewById returns its result through an unchecked generic cast.
      return new ActivityMoreSettingsBinding((LinearLayout) rootView, backButton, deviceName,
          binditemClearPairing, binditemDeviceName, binditemFactoryReset, binditemFirmwareUpgrade,
          binditemProductManual, binditemPromptVolume, toolbar);
    }
    // This is reached only through a break, with id still holding the failed lookup.
    // getResourceName turns it into a name like com.cydatro.audio:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need no try block. The message is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the activity_device layout into one object holding a typed, final reference for each of
 * its 63 views with ids. The inflate overloads build the view tree and then hand its root to bind.
 * bind looks the views up one by one in a fixed order and stops at the first id it cannot find,
 * throwing a NullPointerException that names that id. When every lookup succeeds, bind passes all
 * 63 views plus the root to the private constructor, which only stores them. No field can change
 * after construction, so a binding always reflects the tree it was built from.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.weight.BatteryView;
import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * Callers get instances only from inflate or bind, because the constructor is private. Each public
 * field is bound to one view id, and the field's declared type is enforced during the lookup in
 * bind. If the layout gives that id a view of another class, bind fails with ClassCastException
 * rather than the missing-view error.
 */
public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root is not found by id. It is the view passed to bind, cast to
   * ConstraintLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container fields that follow have different types. Some are ShapeConstraintLayout from the
   * imported shape library and others are plain ConstraintLayout, so code that calls
   * library-specific methods must check which one a field actually is.
   */
  @NonNull
  public final ShapeConstraintLayout ancCl;

  @NonNull
  public final LinearLayout ancDepthLabel;

  /**
   * The declared type is the app's own BatteryView. The lookup in bind casts to that class, so the
   * layout must use that exact class or a subclass for this id.
   */
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ShapeConstraintLayout clDualDeviceConnect;

  @NonNull
  public final ShapeConstraintLayout clEqEqualizer;

  @NonNull
  public final ShapeConstraintLayout clGameLowLatency;

  @NonNull
  public final ShapeConstraintLayout clHighQualityDecode;

  @NonNull
  public final ShapeConstraintLayout clMicMute;

  @NonNull
  public final ConstraintLayout clModeSwitch;

  @NonNull
  public final ShapeConstraintLayout clMoreSetting;

  @NonNull
  public final ShapeConstraintLayout clSpatialAudio;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDualDeviceIcon;

  @NonNull
  public final ImageView ivEqIcon;

  @NonNull
  public final ImageView ivGameModeIcon;

  @NonNull
  public final ImageView ivHeadphones;

  @NonNull
  public final ImageView ivHighQualityDecode;

  @NonNull
  public final ImageView ivInfoGameMode;

  @NonNull
  public final ImageView ivMicMuteIcon;

  @NonNull
  public final ImageView ivMoreSettings;

  @NonNull
  public final ImageView ivRightArrowEq;

  @NonNull
  public final ImageView ivSpatialAudioIcon;

  /**
   * This is a TextView bound to the id ldac_high_res_notice. Like every field here, it is non-null
   * once construction succeeds.
   */
  @NonNull
  public final TextView ldacHighResNotice;

  @NonNull
  public final LinearLayout llBatteryPercentage;

  /**
   * Despite the ll prefix shared with the LinearLayout fields around it, this field is a
   * RadioGroup. The type comes from the layout, not from the name.
   */
  @NonNull
  public final RadioGroup llFunctionIcons;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llNoiseReduction;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llTransparency;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Typed as plain View, so any View subclass in the layout satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View newOtaView;

  /**
   * The three depth fields are RadioButtons, and rgAncDepth is a RadioGroup. Nothing in this class
   * links them, so any parent-child relation between them is set by the layout alone.
   */
  @NonNull
  public final RadioButton rbDepthDeep;

  @NonNull
  public final RadioButton rbDepthLight;

  @NonNull
  public final RadioButton rbDepthMedium;

  /**
   * Unlike the rbDepth fields, these three rb-prefixed fields are ImageViews, not RadioButtons.
   * They have no checked state, so code that needs radio behaviour cannot get it from them.
   */
  @NonNull
  public final ImageView rbNoiseReduction;

  @NonNull
  public final ImageView rbNormal;

  @NonNull
  public final ImageView rbTransparency;

  @NonNull
  public final RadioGroup rgAncDepth;

  @NonNull
  public final SeekBar seekBar;

  /**
   * The Switch fields use android.widget.Switch, not a compat or material switch. A layout that
   * swaps in another switch class fails the cast in bind unless that class extends
   * android.widget.Switch.
   */
  @NonNull
  public final Switch switchDualDeviceConnect;

  @NonNull
  public final Switch switchGameMode;

  @NonNull
  public final Switch switchHigh;

  @NonNull
  public final Switch switchMicMute;

  @NonNull
  public final Switch switchSpatialAudio;

  /**
   * The field name drops the separators of its id tv_2_4g_mode, so searching the layout for the
   * field name will not find the id text.
   */
  @NonNull
  public final TextView tv24gMode;

  @NonNull
  public final TextView tvAncDepthLabel;

  @NonNull
  public final TextView tvBatteryPercentage;

  @NonNull
  public final TextView tvBluetoothMode;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDualDeviceText;

  @NonNull
  public final TextView tvEqText;

  @NonNull
  public final TextView tvGameModeText;

  @NonNull
  public final TextView tvHighQualityDecode;

  @NonNull
  public final TextView tvHighQualityDecodeValue;

  @NonNull
  public final TextView tvMicMuteText;

  @NonNull
  public final TextView tvMoreSettings;

  @NonNull
  public final TextView tvNoiseReduction;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvSpatialAudioText;

  @NonNull
  public final TextView tvTransparency;

  /**
   * vState and view are plain Views, like newOtaView. The field named view is bound to the id
   * R.id.view, not to the root.
   */
  @NonNull
  public final View vState;

  @NonNull
  public final View view;

  /**
   * The constructor does no checks of its own. It relies on bind having rejected every null,
   * because the NonNull annotations are not enforced at run time. The parameter order must match
   * both the argument list in bind and these assignments; the compiler catches a mismatch only
   * when the swapped parameters have different types.
   */
  private ActivityDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout ancCl, @NonNull LinearLayout ancDepthLabel,
      @NonNull BatteryView batteryView, @NonNull ShapeConstraintLayout clDualDeviceConnect,
      @NonNull ShapeConstraintLayout clEqEqualizer,
      @NonNull ShapeConstraintLayout clGameLowLatency,
      @NonNull ShapeConstraintLayout clHighQualityDecode, @NonNull ShapeConstraintLayout clMicMute,
      @NonNull ConstraintLayout clModeSwitch, @NonNull ShapeConstraintLayout clMoreSetting,
      @NonNull ShapeConstraintLayout clSpatialAudio, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivDualDeviceIcon, @NonNull ImageView ivEqIcon,
      @NonNull ImageView ivGameModeIcon, @NonNull ImageView ivHeadphones,
      @NonNull ImageView ivHighQualityDecode, @NonNull ImageView ivInfoGameMode,
      @NonNull ImageView ivMicMuteIcon, @NonNull ImageView ivMoreSettings,
      @NonNull ImageView ivRightArrowEq, @NonNull ImageView ivSpatialAudioIcon,
      @NonNull TextView ldacHighResNotice, @NonNull LinearLayout llBatteryPercentage,
      @NonNull RadioGroup llFunctionIcons, @NonNull LinearLayout llMode,
      @NonNull LinearLayout llNoiseReduction, @NonNull LinearLayout llNormal,
      @NonNull LinearLayout llTransparency, @NonNull ImageView moreIcon,
      @NonNull View newOtaView, @NonNull RadioButton rbDepthDeep,
      @NonNull RadioButton rbDepthLight, @NonNull RadioButton rbDepthMedium,
      @NonNull ImageView rbNoiseReduction, @NonNull ImageView rbNormal,
      @NonNull ImageView rbTransparency, @NonNull RadioGroup rgAncDepth,
      @NonNull SeekBar seekBar, @NonNull Switch switchDualDeviceConnect,
      @NonNull Switch switchGameMode, @NonNull Switch switchHigh, @NonNull Switch switchMicMute,
      @NonNull Switch switchSpatialAudio, @NonNull TextView tv24gMode,
      @NonNull TextView tvAncDepthLabel, @NonNull TextView tvBatteryPercentage,
      @NonNull TextView tvBluetoothMode, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDualDeviceText, @NonNull TextView tvEqText,
      @NonNull TextView tvGameModeText, @NonNull TextView tvHighQualityDecode,
      @NonNull TextView tvHighQualityDecodeValue, @NonNull TextView tvMicMuteText,
      @NonNull TextView tvMoreSettings, @NonNull TextView tvNoiseReduction,
      @NonNull TextView tvNormal, @NonNull TextView tvSpatialAudioText,
      @NonNull TextView tvTransparency, @NonNull View vState, @NonNull View view) {
    // Adding a view to this binding means changing five places in step: the field, the constructor
    // parameter, this assignment block, a lookup in bind, and the constructor call at the end of
    // bind.
    this.rootView = rootView;
    this.ancCl = ancCl;
    this.ancDepthLabel = ancDepthLabel;
    this.batteryView = batteryView;
    this.clDualDeviceConnect = clDualDeviceConnect;
    this.clEqEqualizer = clEqEqualizer;
    this.clGameLowLatency = clGameLowLatency;
    this.clHighQualityDecode = clHighQualityDecode;
    this.clMicMute = clMicMute;
    this.clModeSwitch = clModeSwitch;
    this.clMoreSetting = clMoreSetting;
    this.clSpatialAudio = clSpatialAudio;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.ivDualDeviceIcon = ivDualDeviceIcon;
    this.ivEqIcon = ivEqIcon;
    this.ivGameModeIcon = ivGameModeIcon;
    this.ivHeadphones = ivHeadphones;
    this.ivHighQualityDecode = ivHighQualityDecode;
    this.ivInfoGameMode = ivInfoGameMode;
    this.ivMicMuteIcon = ivMicMuteIcon;
    this.ivMoreSettings = ivMoreSettings;
    this.ivRightArrowEq = ivRightArrowEq;
    this.ivSpatialAudioIcon = ivSpatialAudioIcon;
    this.ldacHighResNotice = ldacHighResNotice;
    this.llBatteryPercentage = llBatteryPercentage;
    this.llFunctionIcons = llFunctionIcons;
    this.llMode = llMode;
    this.llNoiseReduction = llNoiseReduction;
    this.llNormal = llNormal;
    this.llTransparency = llTransparency;
    this.moreIcon = moreIcon;
    this.newOtaView = newOtaView;
    this.rbDepthDeep = rbDepthDeep;
    this.rbDepthLight = rbDepthLight;
    this.rbDepthMedium = rbDepthMedium;
    this.rbNoiseReduction = rbNoiseReduction;
    this.rbNormal = rbNormal;
    this.rbTransparency = rbTransparency;
    this.rgAncDepth = rgAncDepth;
    this.seekBar = seekBar;
    this.switchDualDeviceConnect = switchDualDeviceConnect;
    this.switchGameMode = switchGameMode;
    this.switchHigh = switchHigh;
    this.switchMicMute = switchMicMute;
    this.switchSpatialAudio = switchSpatialAudio;
    this.tv24gMode = tv24gMode;
    this.tvAncDepthLabel = tvAncDepthLabel;
    this.tvBatteryPercentage = tvBatteryPercentage;
    this.tvBluetoothMode = tvBluetoothMode;
    this.tvDeviceName = tvDeviceName;
    this.tvDualDeviceText = tvDualDeviceText;
    this.tvEqText = tvEqText;
    this.tvGameModeText = tvGameModeText;
    this.tvHighQualityDecode = tvHighQualityDecode;
    this.tvHighQualityDecodeValue = tvHighQualityDecodeValue;
    this.tvMicMuteText = tvMicMuteText;
    this.tvMoreSettings = tvMoreSettings;
    this.tvNoiseReduction = tvNoiseReduction;
    this.tvNormal = tvNormal;
    this.tvSpatialAudioText = tvSpatialAudioText;
    this.tvTransparency = tvTransparency;
    this.vState = vState;
    this.view = view;
  }

  /**
   * Returns the same stored root on every call, typed as ConstraintLayout, so callers can pass it
   * straight to setContentView or use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is the same as calling the three-argument form with no parent and no attach.
   * Without a parent, LayoutInflater cannot build layout params for the root, so the root's own
   * layout_ attributes from XML are dropped until the view is added somewhere.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it.
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // Attaching is done by hand after inflation, so root stays the layout's own top view. If
    // attachToParent is true while parent is null, addView is called on null and throws
    // NullPointerException. The Nullable parent therefore only works together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind, whether a missing view or a wrong view class, reaches the caller of
    // inflate unchanged. The already inflated and possibly attached root stays in place.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top view of this layout and must be a ConstraintLayout. The
   * cast to ConstraintLayout happens only after all 63 lookups pass, so a wrong root with every
   * child present fails late, with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block is how bind leaves the lookups early. Each break jumps to the error path
    // after the block, and the return at the end of the block is the only normal exit. When a
    // break fires, id still holds the id of the lookup that just failed.
    missingId: {
      // The lookups run in alphabetical order of field name, and that order decides which id is
      // reported. For example, if both iv_back and tv_normal are missing, the error names iv_back,
      // because it is checked first and the method stops there.
      id = R.id.anc_cl;
      // findChildViewById is generic, so the returned view is cast to the type of the local
      // variable on assignment. That cast is where a layout view of the wrong class throws
      // ClassCastException.
      ShapeConstraintLayout ancCl = ViewBindings.findChildViewById(rootView, id);
      if (ancCl == null) {
        break missingId;
      }

      id = R.id.anc_depth_label;
      LinearLayout ancDepthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ancDepthLabel == null) {
        break missingId;
      }

      id = R.id.batteryView;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.cl_dual_device_connect;
      ShapeConstraintLayout clDualDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (clDualDeviceConnect == null) {
        break missingId;
      }

      id = R.id.cl_eq_equalizer;
      ShapeConstraintLayout clEqEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (clEqEqualizer == null) {
        break missingId;
      }

      id = R.id.cl_game_low_latency;
      ShapeConstraintLayout clGameLowLatency = ViewBindings.findChildViewById(rootView, id);
      if (clGameLowLatency == null) {
        break missingId;
      }

      id = R.id.cl_high_quality_decode;
      ShapeConstraintLayout clHighQualityDecode = ViewBindings.findChildViewById(rootView, id);
      if (clHighQualityDecode == null) {
        break missingId;
      }

      id = R.id.cl_mic_mute;
      ShapeConstraintLayout clMicMute = ViewBindings.findChildViewById(rootView, id);
      if (clMicMute == null) {
        break missingId;
      }

      id = R.id.cl_mode_switch;
      ConstraintLayout clModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clModeSwitch == null) {
        break missingId;
      }

      id = R.id.cl_more_setting;
      ShapeConstraintLayout clMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (clMoreSetting == null) {
        break missingId;
      }

      id = R.id.cl_spatial_audio;
      ShapeConstraintLayout clSpatialAudio = ViewBindings.findChildViewById(rootView, id);
      if (clSpatialAudio == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_dual_device_icon;
      ImageView ivDualDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDualDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_eq_icon;
      ImageView ivEqIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEqIcon == null) {
        break missingId;
      }

      id = R.id.iv_game_mode_icon;
      ImageView ivGameModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameModeIcon == null) {
        break missingId;
      }

      id = R.id.iv_headphones;
      ImageView ivHeadphones = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadphones == null) {
        break missingId;
      }

      id = R.id.iv_high_quality_decode;
      ImageView ivHighQualityDecode = ViewBindings.findChildViewById(rootView, id);
      if (ivHighQualityDecode == null) {
        break missingId;
      }

      id = R.id.iv_info_game_mode;
      ImageView ivInfoGameMode = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoGameMode == null) {
        break missingId;
      }

      id = R.id.iv_mic_mute_icon;
      ImageView ivMicMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMicMuteIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_settings;
      ImageView ivMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSettings == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_eq;
      ImageView ivRightArrowEq = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrowEq == null) {
        break missingId;
      }

      id = R.id.iv_spatial_audio_icon;
      ImageView ivSpatialAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpatialAudioIcon == null) {
        break missingId;
      }

      id = R.id.ldac_high_res_notice;
      TextView ldacHighResNotice = ViewBindings.findChildViewById(rootView, id);
      if (ldacHighResNotice == null) {
        break missingId;
      }

      id = R.id.ll_battery_percentage;
      LinearLayout llBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.ll_function_icons;
      RadioGroup llFunctionIcons = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionIcons == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_noise_reduction;
      LinearLayout llNoiseReduction = ViewBindings.findChildViewById(rootView, id);
      if (llNoiseReduction == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_transparency;
      LinearLayout llTransparency = ViewBindings.findChildViewById(rootView, id);
      if (llTransparency == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.new_ota_view;
      View newOtaView = ViewBindings.findChildViewById(rootView, id);
      if (newOtaView == null) {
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

      id = R.id.rb_noise_reduction;
      ImageView rbNoiseReduction = ViewBindings.findChildViewById(rootView, id);
      if (rbNoiseReduction == null) {
        break missingId;
      }

      id = R.id.rb_normal;
      ImageView rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rb_transparency;
      ImageView rbTransparency = ViewBindings.findChildViewById(rootView, id);
      if (rbTransparency == null) {
        break missingId;
      }

      id = R.id.rg_anc_depth;
      RadioGroup rgAncDepth = ViewBindings.findChildViewById(rootView, id);
      if (rgAncDepth == null) {
        break missingId;
      }

      // This id and batteryView are camelCase while the rest are snake_case. Field names come out
      // the same either way, but the id strings differ, which matters when reading error messages
      // or searching the layout.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.switch_dual_device_connect;
      Switch switchDualDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (switchDualDeviceConnect == null) {
        break missingId;
      }

      id = R.id.switch_game_mode;
      Switch switchGameMode = ViewBindings.findChildViewById(rootView, id);
      if (switchGameMode == null) {
        break missingId;
      }

      id = R.id.switch_high;
      Switch switchHigh = ViewBindings.findChildViewById(rootView, id);
      if (switchHigh == null) {
        break missingId;
      }

      id = R.id.switch_mic_mute;
      Switch switchMicMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMicMute == null) {
        break missingId;
      }

      id = R.id.switch_spatial_audio;
      Switch switchSpatialAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchSpatialAudio == null) {
        break missingId;
      }

      // As with the field declaration, the id keeps its underscores and digits apart,
      // tv_2_4g_mode, while the local variable is tv24gMode.
      id = R.id.tv_2_4g_mode;
      TextView tv24gMode = ViewBindings.findChildViewById(rootView, id);
      if (tv24gMode == null) {
        break missingId;
      }

      id = R.id.tv_anc_depth_label;
      TextView tvAncDepthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAncDepthLabel == null) {
        break missingId;
      }

      id = R.id.tv_battery_percentage;
      TextView tvBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_mode;
      TextView tvBluetoothMode = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothMode == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_dual_device_text;
      TextView tvDualDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (tvDualDeviceText == null) {
        break missingId;
      }

      id = R.id.tv_eq_text;
      TextView tvEqText = ViewBindings.findChildViewById(rootView, id);
      if (tvEqText == null) {
        break missingId;
      }

      id = R.id.tv_game_mode_text;
      TextView tvGameModeText = ViewBindings.findChildViewById(rootView, id);
      if (tvGameModeText == null) {
        break missingId;
      }

      id = R.id.tv_high_quality_decode;
      TextView tvHighQualityDecode = ViewBindings.findChildViewById(rootView, id);
      if (tvHighQualityDecode == null) {
        break missingId;
      }

      id = R.id.tv_high_quality_decode_value;
      TextView tvHighQualityDecodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHighQualityDecodeValue == null) {
        break missingId;
      }

      id = R.id.tv_mic_mute_text;
      TextView tvMicMuteText = ViewBindings.findChildViewById(rootView, id);
      if (tvMicMuteText == null) {
        break missingId;
      }

      id = R.id.tv_more_settings;
      TextView tvMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSettings == null) {
        break missingId;
      }

      id = R.id.tv_noise_reduction;
      TextView tvNoiseReduction = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseReduction == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_spatial_audio_text;
      TextView tvSpatialAudioText = ViewBindings.findChildViewById(rootView, id);
      if (tvSpatialAudioText == null) {
        break missingId;
      }

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      id = R.id.v_state;
      View vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      // This is the last of the 63 lookups. If R.id.view is the only missing view, all 62 earlier
      // lookups have already run before the error is thrown.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This is reached only when every local variable is non-null. The arguments must follow the
      // constructor's parameter order exactly, because several neighbouring parameters share a
      // type and a swap would compile without any error.
      return new ActivityDeviceBinding((ConstraintLayout) rootView, ancCl, ancDepthLabel,
          batteryView, clDualDeviceConnect, clEqEqualizer, clGameLowLatency, clHighQualityDecode,
          clMicMute, clModeSwitch, clMoreSetting, clSpatialAudio, clTopBar, ivBack,
          ivDualDeviceIcon, ivEqIcon, ivGameModeIcon, ivHeadphones, ivHighQualityDecode,
          ivInfoGameMode, ivMicMuteIcon, ivMoreSettings, ivRightArrowEq, ivSpatialAudioIcon,
          ldacHighResNotice, llBatteryPercentage, llFunctionIcons, llMode, llNoiseReduction,
          llNormal, llTransparency, moreIcon, newOtaView, rbDepthDeep, rbDepthLight,
          rbDepthMedium, rbNoiseReduction, rbNormal, rbTransparency, rgAncDepth, seekBar,
          switchDualDeviceConnect, switchGameMode, switchHigh, switchMicMute, switchSpatialAudio,
          tv24gMode, tvAncDepthLabel, tvBatteryPercentage, tvBluetoothMode, tvDeviceName,
          tvDualDeviceText, tvEqText, tvGameModeText, tvHighQualityDecode,
          tvHighQualityDecodeValue, tvMicMuteText, tvMoreSettings, tvNoiseReduction, tvNormal,
          tvSpatialAudioText, tvTransparency, vState, view);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.cydatro.audio:id/anc_cl", so the message names the view without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as NullPointerException, not as a checked or custom exception, and
    // nothing in this class catches it. It therefore surfaces in whatever called bind or inflate,
    // usually during the screen's setup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Screen for one connected audio device. It watches DeviceViewModel LiveData streams and copies
 * battery, name, ANC mode and depth, switch states, volume, codec and Bluetooth/2.4G mode into the
 * bound views, and it sends user changes back through the same view model. Setup in initData is
 * posted to a Handler in 100 ms steps: the view model is created in the first step and the
 * observers are attached in later ones. The reported connection mode decides which feature rows
 * are visible and schedules delayed prompts. A firmware check through OtaInfoViewModel shows an
 * update dialog when a new version appears, and for the same version only again after seven days,
 * with the last version and date kept in SpUtil. Several prompts share one MsgDialogFragment, so
 * only one of them can be open at a time, and the screen closes when the connection drops or the
 * user declines to connect classic Bluetooth.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DualConnectBean;
import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.databinding.ActivityDeviceBinding;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.dialog.CustomViewDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.weight.ClickUtil;
import com.cydatro.audio.utils.ToastUtils;
import com.cydatro.audio.viewmodel.DeviceViewModel;
import com.cydatro.audio.viewmodel.OtaInfoViewModel;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceActivity extends BaseActivity<ActivityDeviceBinding> {


    /**
     * Stays null until the first delayed setup task runs at 0 ms. Every later setup task and every
     * listener that sends a command dereferences it.
     */
    private DeviceViewModel viewModel;

    /**
     * One dialog instance is reused by showHighDialog, showBlueToothDialog, show24GDialog and
     * showDualDialog. Each of them rewrites the title, message and callbacks before showing it,
     * and each returns early while the instance is already added.
     */
    private final MsgDialogFragment msgDialogFragment =new MsgDialogFragment();
    /**
     * Written by Up24ReceiverUI. The 2.4G prompt runnable reads it when it fires and stays silent
     * while it is true.
     */
    private boolean is24GReceiver;
    /**
     * True when the last reported 2.4G mode value was 0. The delayed prompt runnables read it
     * again when they fire, so a mode change during the delay decides whether they show anything.
     */
    private boolean isBluetoothMode;
    /**
     * Kept so that a new mode report can remove the previous runnable before posting a new one,
     * which leaves at most one of each queued.
     */
    private Runnable bluetoothDialogRunnable;
    private Runnable ble24GDialogRunnable;
    /**
     * Set once the user has been sent to the system Bluetooth settings. It makes onResume check
     * the classic link when the user comes back.
     */
    private boolean isOpenBluetoothMode;
    /**
     * Name and address of the other device from the last dual-connect report, or null when the
     * report lists a single device. A non-null name makes turning dual connect off ask for
     * confirmation first.
     */
    private String dualDeviceMac;
    private String dualDeviceName;


    /**
     * Taken from the product resolved in updateDeviceUI and passed to EqActivity. It stays 0 until
     * a known product id arrives.
     */
    private int productId;
    /**
     * Created and used only inside the last setup step posted by initData.
     */
    private OtaInfoViewModel otaViewModel;
    // Firmware update dialog fragment
    private final MsgDialogFragment firmwareUpdateDialogFragment = new MsgDialogFragment();
    /**
     * Shown only after the user cancels firmwareUpdateDialogFragment.
     */
    private final MsgDialogFragment firmwareCancelConfirmDialogFragment = new MsgDialogFragment();


    // Delayed dialog Handler
    private Handler dialogHandler = new Handler();
    /**
     * Number of tasks posted by executeWithDelay since the last reset. The task with index N
     * (counting from 0) runs N × 100 ms after it was posted.
     */
    private int currentDelayIndex = 0;

    // Helper method: delay execution of task, each one 100 ms after the previous
    private void executeWithDelay(Runnable task) {
        // All tasks are posted in a single pass with rising delays, so they run in the order they
        // were posted. For example, index 3 runs at 300 ms, after index 2 at 200 ms.
        dialogHandler.postDelayed(task, currentDelayIndex * 100);
        currentDelayIndex++;
    }


    @Override
    protected ActivityDeviceBinding getViewBinding() {
        return ActivityDeviceBinding.inflate(getLayoutInflater());
    }

    /**
     * Posts 17 tasks that run from 0 ms to 1600 ms. The first task creates viewModel, and every
     * later task uses it, so it must stay first. The OTA block runs last, at 1600 ms.
     */
    @Override
    protected void initData() {
        // Reset delay index
        currentDelayIndex = 0;

        // Initialize ViewModel with delay
        executeWithDelay(() -> viewModel = new ViewModelProvider(this).get(DeviceViewModel.class));

        // Data update listening
        executeWithDelay(() -> viewModel.getCurrentDeviceLiveData().observe(this, this::updateDeviceUI));
        executeWithDelay(() -> viewModel.getBatteryLiveData().observe(this, this::updateBatteryUI));
        executeWithDelay(() -> viewModel.getAncModeLiveData().observe(this, this::updateAncUI));
        // A false connection state closes the screen. True values are ignored.
        executeWithDelay(() -> viewModel.getConnectStateLiveData().observe(this, state -> {
            if (!state) {
                finish();
            }
        }));
        // Calling setChecked from here also fires the switch listeners set up in initListener.
        // Their isPressed checks keep these device-driven updates from being sent back to the
        // device.
        executeWithDelay(() -> viewModel.getGameModeLiveData().observe(this, commonSwitch -> {
            mBinding.switchGameMode.setChecked(commonSwitch == CommonSwitch.ON);
        }));

        executeWithDelay(() -> viewModel.getMicMuteLiveData().observe(this, commonSwitch -> {
            mBinding.switchMicMute.setChecked(commonSwitch == CommonSwitch.ON);
        }));

        executeWithDelay(() -> viewModel.getSpatialAudioLiveData().observe(this, commonSwitch -> {
            mBinding.switchSpatialAudio.setChecked(commonSwitch == CommonSwitch.ON);
        }));

        executeWithDelay(() -> viewModel.getAncDeepModeLiveData().observe(this, this::updateAncLevel));
        executeWithDelay(() -> viewModel.getDualConnectLiveData().observe(this, this::upDualConnect));
        executeWithDelay(() -> viewModel.getHighQualityLiveData().observe(this, commonSwitch -> {
            mBinding.switchHigh.setChecked(commonSwitch == CommonSwitch.ON);
        }));
        executeWithDelay(() -> viewModel.getBluetooth24GLiveData().observe(this, this::Up24UI));
        executeWithDelay(() -> viewModel.getHighQualityValueLiveData().observe(this, this::updateHighQualityUI));
        // This is the only step that issues a request instead of registering an observer. The
        // observers posted in the steps before it are already attached when it runs.
        executeWithDelay(() -> viewModel.getBaseDeviceInfo());
        executeWithDelay(() -> viewModel.getBluetooth24GReceiverLiveData().observe(this, this::Up24ReceiverUI));
        executeWithDelay(() -> viewModel.getVolumeInfoMutableLiveData().observe(this, volumeInfo -> {
            // The max is set before the progress because SeekBar clamps progress to the current
            // max. A volume above the old max would otherwise be cut down.
            mBinding.seekBar.setMax(volumeInfo.getMaxVol());
            mBinding.seekBar.setProgress(volumeInfo.getVolume());
        }));
        // Firmware update ViewModel
        executeWithDelay(() -> {
            otaViewModel = new ViewModelProvider(this).get(OtaInfoViewModel.class);
            otaViewModel.getCurrentFirmwareVersionLiveData();
            // The observer is attached before getOtaInfo(0) is called below, so the fetched result
            // reaches it.
            otaViewModel.getOtaInfoLiveData().observe(this, new Observer<OtaInfo>() {
                @Override
                public void onChanged(OtaInfo otaInfo) {
                    // Check if Activity is still valid
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // A null result hides the new-firmware marker. Otherwise isNeedUpgrade decides
                    // both whether the marker is shown and whether the dialog may appear.
                    if (otaInfo != null) {
                        boolean need = otaViewModel.isNeedUpgrade(otaInfo);
                        mBinding.newOtaView.setVisibility(need ? View.VISIBLE : View.GONE);
                        if (need) {
                            String upgradableVersion = otaInfo.getUpgradableVersion();
                            // Show dialog unless already shown recently for this version
                            if (shouldShowFirmwareUpdateDialog(upgradableVersion)) {
                                showFirmwareUpdateDialog(upgradableVersion);
                            }
                        }
                    } else {
                        mBinding.newOtaView.setVisibility(View.GONE);
                    }
                }
            });
            otaViewModel.getOtaInfo(0);
            otaViewModel.getCurrentFirmwareVersion();
        });
    }
    /**
     * Check if firmware update dialog should be shown
     * Show if version is different from last saved version OR 7 days have passed
     */
    private boolean shouldShowFirmwareUpdateDialog(String upgradableVersion) {
        // A null or empty version never shows the dialog. For any other version the checks run in
        // order: a different version, then no saved date, then an unparsable date, then the age of
        // the saved date.
        if (upgradableVersion == null || upgradableVersion.isEmpty()) {
            return false;
        }

        // Both keys are written by markFirmwareUpdateDialogShown, except the version when it is
        // empty. With the "" defaults, the first run shows the dialog through the version
        // mismatch.
        String lastSavedVersion = SpUtil.getInstance().getString("firmware_update_dialog_last_version", "");
        String lastSavedDate = SpUtil.getInstance().getString("firmware_update_dialog_shown_date", "");

        // If version is different from last saved version, show dialog
        if (!upgradableVersion.equals(lastSavedVersion)) {
            return true;
        }

        // If date is empty, show dialog
        if (lastSavedDate.isEmpty()) {
            return true;
        }

        // Same version, check if 7 days have passed
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The saved day parses to local midnight, while today carries the current time, so the
            // difference also counts the hours already passed today.
            Date savedDate = sdf.parse(lastSavedDate);
            if (savedDate == null) {
                return true;
            }
            Date today = new Date();
            long diff = today.getTime() - savedDate.getTime();
            // 1000*60*60*24 = 86,400,000 ms per day, which fits in an int. Integer division
            // truncates: 6 days 23 hours gives 6 and the dialog stays hidden, while a date saved
            // seven calendar days ago gives 7 from the first minute of the new day.
            long daysDiff = diff / (1000 * 60 * 60 * 24);
            // A saved date later than today gives a negative difference, so the dialog stays
            // hidden.
            return daysDiff >= 7;
        } catch (Exception e) {
            // A date that fails to parse shows the dialog rather than hiding it.
            return true;
        }
    }

    /**
     * Get today's date string in format yyyy-MM-dd
     */
    private String getTodayDateString() {
        // Uses the same pattern and locale as the parser in shouldShowFirmwareUpdateDialog, so the
        // stored string can be read back.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Mark that firmware update dialog has been shown today,
     * saving the upgradable version too if it's not empty.
     */
    private void markFirmwareUpdateDialogShown(String upgradableVersion) {
        // The date is stored even when the version is empty, in which case the previously saved
        // version is kept.
        SpUtil.getInstance().putString("firmware_update_dialog_shown_date", getTodayDateString());

        if (upgradableVersion != null && !upgradableVersion.isEmpty()) {
            SpUtil.getInstance().putString("firmware_update_dialog_last_version", upgradableVersion);
        }
    }

    /**
     * Show firmware update dialog
     */
    private void showFirmwareUpdateDialog(String upgradableVersion) {
        // Don't show if dialog is already showing
        if (firmwareUpdateDialogFragment.isAdded()) {
            return;
        }

        // Mark that dialog has been shown today + save upgradable version
        markFirmwareUpdateDialogShown(upgradableVersion);

        // The showing is recorded before the dialog appears, so later OTA emissions on the same
        // day for this version skip it, even if the user closes it without choosing.
        firmwareUpdateDialogFragment.setTitle(getString(R.string.new_firmware_found));
        firmwareUpdateDialogFragment.setMsg(getString(R.string.firmware_update_recommendation));
        firmwareUpdateDialogFragment.setConfirmText(getString(R.string.view_update));
        // Confirm opens JLOtaActivity. Cancel closes this dialog and opens the confirmation
        // dialog, whose buttons either open the same screen or just close.
        firmwareUpdateDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // Navigate to firmware update section
                toActivity(JLOtaActivity.class);
            }

            @Override
            public void onCancel() {
                // User clicked Cancel - close first dialog and show second dialog
                firmwareUpdateDialogFragment.dismiss();
                showFirmwareCancelConfirmDialog();
            }
        });
        // show commits the fragment transaction asynchronously. The isAdded guard above blocks a
        // second show once the fragment has been added.
        firmwareUpdateDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Show confirmation dialog when user cancels firmware update
     */
    private void showFirmwareCancelConfirmDialog() {
        // Don't show if dialog is already showing
        if (firmwareCancelConfirmDialogFragment.isAdded()) {
            return;
        }

        firmwareCancelConfirmDialogFragment.setTitle(getString(R.string.confirm_cancel_update));
        firmwareCancelConfirmDialogFragment.setMsg(getString(R.string.firmware_update_benefits));
        // Confirm = Go to Update, Cancel = Update Later
        firmwareCancelConfirmDialogFragment.setConfirmText(getString(R.string.go_to_update));
        firmwareCancelConfirmDialogFragment.setCancelText(getString(R.string.update_later));
        firmwareCancelConfirmDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // User clicked "Go to Update"
                firmwareCancelConfirmDialogFragment.dismiss();
                // Navigate to firmware update section
                toActivity(JLOtaActivity.class);
            }

            @Override
            public void onCancel() {
                // User clicked "Update Later" - dismiss dialog
                firmwareCancelConfirmDialogFragment.dismiss();
            }
        });
        firmwareCancelConfirmDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Compares the numeric values rather than the enum constants. Any value other than ON's clears
     * the flag.
     */
    private void Up24ReceiverUI(CommonSwitch commonSwitch) {
        is24GReceiver = commonSwitch.getValue() == CommonSwitch.ON.getValue();
    }

    /**
     * Null results are ignored. The switch is set from the reported status, which sends nothing
     * because its listener only acts on pressed changes, and then the other device is picked from
     * the list.
     */
    private void upDualConnect(ParsedResult parsedResult) {
        if(parsedResult == null){
            return;
        }
        mBinding.switchDualDeviceConnect.setChecked(parsedResult.status == CommonSwitch.ON.getValue());
        List<DualConnectBean> devices = parsedResult.getDevices();
        // Returns "Unknown" when no local name can be read. Then no entry matches, and the last
        // listed device becomes the other device.
        String currentBluetoothName = getClassicBluetoothName(this);
        Log.i(TAG, "upDualConnect: " + devices.size());
        // The last entry whose name differs from the local name wins. For example, with ["Phone",
        // "Tablet"] and a local name of "Phone", dualDeviceName becomes "Tablet".
        for (DualConnectBean device : devices){
            if(!(device.getName().equals(currentBluetoothName))){
                dualDeviceName = device.getName();
                dualDeviceMac = device.getMac();
            }
        }
        // A single-entry list clears both fields even when that entry's name differs from the
        // local name. An empty list leaves the previous values in place.
        if(devices.size() == 1){
            dualDeviceName = null;
            dualDeviceMac = null;
        }

    }


    /**
     * Always returns a non-null name, trying the adapter first, then the global setting, then the
     * literal "Unknown".
     */
    public static String getClassicBluetoothName(Context context) {
        // 1. Try getting directly from BluetoothAdapter
        try {
            android.bluetooth.BluetoothAdapter btAdapter =
                    android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                // Any exception here, such as a SecurityException when the Bluetooth permission is
                // missing, is printed, and the global setting is tried next.
                String name = btAdapter.getName(); // Get Bluetooth name system has set
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2. Backup: If getName() returns nothing, read from Settings.Global
        try {
            // Reads the "bluetooth_name" key from Settings.Global. Null or empty values fall
            // through to the default.
            String globalName = Settings.Global.getString(
                    context.getContentResolver(),
                    "bluetooth_name"
            );
            if (globalName != null && !globalName.isEmpty()) {
                return globalName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 3. If absolutely not available, return default value
        return "Unknown";
    }
    /**
     * Codec codes 1, 2 and 3 become SBC, AAC and LDAC. Any other code leaves the previous text
     * unchanged.
     */
    private void updateHighQualityUI(Integer type) {
        switch (type) {
            case 1:
                mBinding.tvHighQualityDecodeValue.setText("SBC");
                break;
            case 2:
                mBinding.tvHighQualityDecodeValue.setText("AAC");
                break;
            case 3:
                mBinding.tvHighQualityDecodeValue.setText("LDAC");
                break;
        }
    }

    /**
     * Value 0 selects Bluetooth styling and rows, and value 1 selects 2.4G styling and rows. Any
     * other value changes only isBluetoothMode.
     */
    private void Up24UI(CommonSwitch commonSwitch) {

        // Set before the switch so that every pending runnable sees the newest mode when it fires.
        isBluetoothMode = commonSwitch.getValue() == 0;
        switch (commonSwitch.getValue()) {
            case 0:
                mBinding.tv24gMode.setBackgroundResource(R.drawable.bg_mode_button_unselected);
                mBinding.tvBluetoothMode.setBackgroundResource(R.drawable.gradient_background);
                mBinding.tv24gMode.setTextColor(Color.parseColor("#C0C0C0"));
                mBinding.tvBluetoothMode.setTextColor(getResources().getColor(R.color.white));
                initBtUi();
                // Removing the previous runnable restarts the 3 s wait on each Bluetooth report,
                // so repeated reports push the prompt back instead of stacking it.
                if (this.bluetoothDialogRunnable != null) {
                    dialogHandler.removeCallbacks(bluetoothDialogRunnable);
                }
                bluetoothDialogRunnable = () -> {
                    // Checked when the runnable fires, not when it is posted: the prompt appears
                    // only if the classic link to the current MAC is still down and the mode is
                    // still Bluetooth.
                    if (!BluetoothUtil.isConnectClassicBT(DeviceManager.getInstance().getCurrentMac()) && isBluetoothMode) {
                        showBlueToothDialog();
                    }
                };
                dialogHandler.postDelayed(bluetoothDialogRunnable, 3000);
                break;
            case 1:
                mBinding.tv24gMode.setBackgroundResource(R.drawable.gradient_background);
                mBinding.tvBluetoothMode.setBackgroundResource(R.drawable.bg_mode_button_unselected);
                mBinding.tv24gMode.setTextColor(getResources().getColor(R.color.white));
                mBinding.tvBluetoothMode.setTextColor(Color.parseColor("#C0C0C0"));
                init24GUI();
                if (!isBluetoothMode) {
                    if (this.ble24GDialogRunnable != null) {
                        dialogHandler.removeCallbacks(ble24GDialogRunnable);
                    }
                    // After 2 s in 2.4G mode, shows the 2.4G layout unless the receiver flag is ON
                    // or Bluetooth mode is reported by then.
                    ble24GDialogRunnable = () -> {
                        if (!is24GReceiver && !isBluetoothMode) {
                            showBleOr24G(R.layout.dialog_custom_2_4g);
                        }
                    };
                    dialogHandler.postDelayed(ble24GDialogRunnable, 2000);
                }
                break;

        }

    }


    /**
     * A null product returns with the visibility unchanged. Otherwise the ANC row follows the
     * product's ANC support, the other Bluetooth-only rows are shown and view is hidden.
     */
    private void initBtUi() {
        Product currentProduct = DeviceManager.getInstance().getCurrentProduct();
        if (currentProduct == null) {
            return;
        }
        mBinding.ancCl.setVisibility(currentProduct.isSupportAnc() ? View.VISIBLE : View.GONE);
        mBinding.clGameLowLatency.setVisibility(View.VISIBLE);
        mBinding.clSpatialAudio.setVisibility(View.VISIBLE);
        mBinding.clDualDeviceConnect.setVisibility(View.VISIBLE);
        mBinding.clHighQualityDecode.setVisibility(View.VISIBLE);
        mBinding.view.setVisibility(View.GONE);
    }

    /**
     * Reverses initBtUi for 2.4G. The ANC row is hidden whatever the product supports.
     */
    private void init24GUI() {
        mBinding.ancCl.setVisibility(View.GONE);
        mBinding.clGameLowLatency.setVisibility(View.GONE);
        mBinding.clSpatialAudio.setVisibility(View.GONE);
        mBinding.clDualDeviceConnect.setVisibility(View.GONE);
        mBinding.clHighQualityDecode.setVisibility(View.GONE);
        mBinding.view.setVisibility(View.VISIBLE);
    }

    /**
     * Codes 1, 2 and 3 select light, medium and deep, the same codes the rgAncDepth listener
     * sends. Any other code leaves the selection as it is.
     */
    private void updateAncLevel(Integer type) {
        switch (type) {
            case 1:
                mBinding.rbDepthLight.setChecked(true);
                break;
            case 2:
                mBinding.rbDepthMedium.setChecked(true);
                break;
            case 3:
                mBinding.rbDepthDeep.setChecked(true);
                break;
        }
    }

    /**
     * Applies the same styling as the three ANC click handlers in initListener, so modes reported
     * by the device and modes tapped by the user look the same. Only ANC gives the depth label
     * full opacity and hides vState.
     */
    private void updateAncUI(AncMode ancMode) {
        switch (ancMode) {
            case OFF:
                // Update radio button backgrounds
                mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
                mBinding.tvNormal.setTextColor(getResources().getColor(R.color.white));
                mBinding.ancDepthLabel.setAlpha(0.5f);
                // vState has an empty click listener, which makes it clickable, so while it is
                // visible it takes the taps that land on it.
                mBinding.vState.setVisibility(View.VISIBLE);
                break;
            case ANC:
                // Update radio button backgrounds
                mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
                mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.white));
                mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvNormal.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.ancDepthLabel.setAlpha(1f);
                mBinding.vState.setVisibility(View.GONE);
                break;
            case PASS:
                // Update radio button backgrounds
                mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
                mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.white));
                mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
                mBinding.tvNormal.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
                mBinding.ancDepthLabel.setAlpha(0.5f);
                mBinding.vState.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Shows only the left battery value.
     */
    private void updateBatteryUI(BatteryInfo batteryInfo) {
        int battery = batteryInfo.getLeftBattery();
        mBinding.tvBatteryPercentage.setText(battery + "%");
        mBinding.batteryView.setBatteryLevel(battery);
        // Stored in a static field, so the value outlives this activity.
        Constant.DEVICE_BATTERY = battery;
    }

    /**
     * The name and image are set before the product lookup, so an unknown product id still shows
     * them.
     */
    private void updateDeviceUI(DeviceInfo deviceInfo) {
        mBinding.tvDeviceName.setText(deviceInfo.getDeviceName());
        mBinding.ivHeadphones.setImageResource(deviceInfo.getImageResId());
        Product product = Product.getProductById(deviceInfo.getProductId());
        if (product == null) {
            return;
        }
        mBinding.ancCl.setVisibility(product.isSupportAnc() ? View.VISIBLE : View.GONE);
        // Used later as the "productId" extra for EqActivity.
        this.productId = product.getProductId();
        viewModel.getBluetooth24GLiveData().observe(this, this::Up24UI);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent once, when the user releases the bar, not on each progress
                // step. Progress set by the volume observer does not reach this method.
                viewModel.setVolume(seekBar.getProgress());
            }
        });
        // ClickUtil filters out fast repeat taps. The two mode buttons only show an information
        // layout through showBleOr24G and send no mode command themselves.
        mBinding.tvBluetoothMode.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            showBleOr24G(R.layout.dialog_custom_ble);
        });
        mBinding.tv24gMode.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            showBleOr24G(R.layout.dialog_custom_2_4g);
        });


        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.clMoreSetting.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            toActivity(MoreSettingsActivity.class);
        });

        mBinding.rgAncDepth.setOnCheckedChangeListener((group, checkedId) -> {
            // Only changes made while the tapped button is pressed are sent. The setChecked calls
            // in updateAncLevel are filtered out here.
            if (!group.findViewById(checkedId).isPressed()) {
                return;
            }
            // Maps the radio ids to levels 3, 2 and 1, the same codes that updateAncLevel reads.
            if (checkedId == R.id.rb_depth_deep) {
                viewModel.setAncLevel(3);
            }
            if (checkedId == R.id.rb_depth_medium) {
                viewModel.setAncLevel(2);
            }
            if (checkedId == R.id.rb_depth_light) {
                viewModel.setAncLevel(1);
            }
        });


        mBinding.vState.setOnClickListener(v -> {

        });
        mBinding.ivInfoGameMode.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            new ToastUtils(getActivity(), R.layout.toast_layout, getResources().getString(R.string.bt_low_latency_tips)).show();
        });
        // The high-quality guard runs before the isPressed check, so it undoes an ON no matter
        // what set it, including the game-mode observer.
        mBinding.switchGameMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && mBinding.switchHigh.isChecked()){
                new ToastUtils(getActivity(), R.layout.toast_layout, getResources().getString(R.string.close_high_quality_decode_first)).show();
                mBinding.switchGameMode.setChecked(false);
                return;
            }
            if (buttonView.isPressed()) {
                viewModel.setGameMode(isChecked ? CommonSwitch.ON : CommonSwitch.OFF);
            }
        });
        mBinding.switchMicMute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                viewModel.setMuteMic(isChecked ? CommonSwitch.ON : CommonSwitch.OFF);
            }
        });
        mBinding.switchDualDeviceConnect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Like game mode, dual connect cannot be turned on while high-quality decode is
            // checked. The switch is turned back off before anything is sent.
            if (isChecked && mBinding.switchHigh.isChecked()){
                new ToastUtils(getActivity(), R.layout.toast_layout, getResources().getString(R.string.close_high_quality_decode_first)).show();
                mBinding.switchDualDeviceConnect.setChecked(false);
                return;
            }
            if (buttonView.isPressed()) {
                // The request carries the local Bluetooth name and the new on/off state.
                DualConnectBean dualConnectBean = new DualConnectBean(getClassicBluetoothName(this), isChecked ? CommonSwitch.ON : CommonSwitch.OFF);
                if (isChecked){
                    new ToastUtils(getActivity(), R.layout.toast_layout, getResources().getString(R.string.dual_connect_tip)).show();
                    viewModel.setDualConnect(dualConnectBean);
                }else{
                    // When no other device is known, turning off is sent at once. Otherwise
                    // showDualDialog asks first and names dualDeviceName.
                    if(dualDeviceName ==null){
                        viewModel.setDualConnect(dualConnectBean);
                    }else{
                        showDualDialog(dualConnectBean);
                    }
                }
            }
        });

        mBinding.switchHigh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                // Turning on goes through showHighDialog, whose confirm also sends dual connect
                // OFF. Turning off is sent directly.
                if (isChecked) {
                    showHighDialog();
                } else {
                    viewModel.setHighQuality(CommonSwitch.OFF);
                }
            }
        });
        mBinding.switchSpatialAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                viewModel.setSpatialAudio(isChecked ? CommonSwitch.ON : CommonSwitch.OFF);
            }
        });


        mBinding.clEqEqualizer.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EqActivity.class);
            // Sends 0 if updateDeviceUI has not yet resolved a product.
            intent.putExtra("productId", productId);
            startActivity(intent);
        });


        // The tapped mode is styled at once, before the device reports back. updateAncUI applies
        // the same styling when the report arrives.
        mBinding.llNoiseReduction.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            // Update radio button backgrounds
            mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
            mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.white));
            mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvNormal.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            mBinding.ancDepthLabel.setAlpha(1f);
            viewModel.setAncMode(AncMode.ANC);
            mBinding.vState.setVisibility(View.GONE);
        });

        mBinding.llTransparency.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            // Update radio button backgrounds
            mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
            mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.white));
            mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvNormal.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            viewModel.setAncMode(AncMode.PASS);
            mBinding.ancDepthLabel.setAlpha(0.5f);
            mBinding.vState.setVisibility(View.VISIBLE);
        });

        mBinding.llNormal.setOnClickListener(v -> {
            if (ClickUtil.isFastClick(getActivity())) {
                return;
            }
            // Update radio button backgrounds
            mBinding.rbNoiseReduction.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvNoiseReduction.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            mBinding.rbTransparency.setBackground(getResources().getDrawable(R.drawable.bg_circular_solid_grey));
            mBinding.tvTransparency.setTextColor(getResources().getColor(R.color.selector_anc_icon_tint));
            mBinding.rbNormal.setBackground(getResources().getDrawable(R.drawable.bg_circular_gradient));
            mBinding.tvNormal.setTextColor(getResources().getColor(R.color.white));
            viewModel.setAncMode(AncMode.OFF);
            mBinding.ancDepthLabel.setAlpha(0.5f);
            mBinding.vState.setVisibility(View.VISIBLE);
        });

    }

    /**
     * res must be a layout that contains R.id.btnClose. The "customDialog" tag finds an open
     * instance, so a second tap while it is shown does nothing.
     */
    private synchronized void showBleOr24G(int res) {

        // Check if Activity is still valid
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Check if FragmentManager has saved its state
        // Committing a fragment after state is saved throws IllegalStateException. Returning here
        // avoids reaching the catch below in the usual case.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // Get reference to existing dialog Fragment
        CustomViewDialogFragment existingFragment =
                (CustomViewDialogFragment) getSupportFragmentManager().findFragmentByTag("customDialog");

        // Check if dialog is already displayed
        if (existingFragment != null && existingFragment.isAdded()) {
            return;
        }

        try {
            CustomViewDialogFragment dialog = new CustomViewDialogFragment();
            View customView = View.inflate(getActivity(), res, null);
            android.widget.ImageView btnClose = customView.findViewById(R.id.btnClose);
            // The close button dismisses only the dialog created in this call.
            btnClose.setOnClickListener(v -> dialog.dismiss());
            dialog.setCustomView(customView);

            dialog.show(getSupportFragmentManager(), "customDialog");
        } catch (IllegalStateException e) {
            // If Activity's state has been saved, cannot perform commit operation
            Log.w(TAG, "Cannot show dialog after onSaveInstanceState", e);
        }
    }

    /**
     * If any guard returns early, switchHigh stays checked on screen and no command is sent.
     */
    private  void showHighDialog(){
        // Check if Activity is still valid
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Check if FragmentManager has saved its state
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // Check if dialog is already displayed
        if (msgDialogFragment.isAdded()) {
            return;
        }

        try {
            msgDialogFragment.setTitle(getString(R.string.tips));
            msgDialogFragment.setMsg(getString(R.string.high_quality_decode_notice));
            msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
                @Override
                public void onConfirm() {
                    // Confirming sends high quality ON and then dual connect OFF, the same state
                    // the switch guards in initListener enforce.
                    viewModel.setHighQuality(CommonSwitch.ON);
                    viewModel.setDualConnect(new DualConnectBean(getClassicBluetoothName(getActivity()), CommonSwitch.OFF));
                }

                @Override
                public void onCancel() {
                    // Unchecks the switch in code. The change is not pressed, so the listener
                    // sends nothing.
                    mBinding.switchHigh.setChecked(false);
                }
            });
            msgDialogFragment.show(getSupportFragmentManager(), TAG);

        } catch (IllegalStateException e) {
            // If Activity's state has been saved, cannot perform commit operation
            Log.w(TAG, "Cannot show high quality dialog after onSaveInstanceState", e);
        }
    }

    /**
     * Reached from the 3 s runnable posted by Up24UI for Bluetooth mode.
     */
    private synchronized void showBlueToothDialog() {
        // Check if Activity is still valid
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Check if FragmentManager has saved its state
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // Check if dialog is already displayed
        if (msgDialogFragment.isAdded()) {
            return;
        }

        try {
            msgDialogFragment.setTitle(getString(R.string.tips));
            msgDialogFragment.setMsg(getString(R.string.please_connect_classic_bluetooth_first));
            msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
                @Override
                public void onConfirm() {
                    // Opens the system Bluetooth settings. The flag set next makes onResume close
                    // this screen if the user returns without a classic link.
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    isOpenBluetoothMode = true;
                }

                @Override
                public void onCancel() {
                    // Declining to connect closes this screen.
                    finish();
                }
            });
            // showNow commits synchronously, so isAdded is already true when it returns, and any
            // other prompt that tries the shared dialog afterwards is refused.
            msgDialogFragment.showNow(getSupportFragmentManager(), TAG);

        } catch (IllegalStateException e) {
            // If Activity's state has been saved, cannot perform commit operation
            Log.w(TAG, "Cannot show bluetooth dialog after onSaveInstanceState", e);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not cleared here, so every later resume repeats the check and closes the
        // screen while the classic link to the current device MAC is down.
        if(isOpenBluetoothMode){
            if(!BluetoothUtil.isConnectClassicBT(DeviceManager.getInstance().getCurrentMac())){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending setup tasks and prompt runnables are removed so they do not run after destruction.
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
            if (bluetoothDialogRunnable != null) {
                dialogHandler.removeCallbacks(bluetoothDialogRunnable);
            }
            if (ble24GDialogRunnable != null) {
                dialogHandler.removeCallbacks(ble24GDialogRunnable);
            }
        }

    }



    /**
     * Has the same guards as showBlueToothDialog. Both callbacks do nothing in this activity.
     */
    private synchronized void show24GDialog() {
        // Check if Activity is still valid
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Check if FragmentManager has saved its state
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // Check if dialog is already displayed
        if (msgDialogFragment.isAdded()) {
            return;
        }

        try {
            msgDialogFragment.setTitle(getString(R.string.tips));
            msgDialogFragment.setMsg(getString(R.string.please_insert_receiver));
            msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            msgDialogFragment.showNow(getSupportFragmentManager(), TAG);

        } catch (IllegalStateException e) {
            // If Activity's state has been saved, cannot perform commit operation
            Log.w(TAG, "Cannot show 24G dialog after onSaveInstanceState", e);
        }
    }

    private  void showDualDialog(DualConnectBean dualConnectBean){
        // Check if Activity is still valid
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Check if FragmentManager has saved its state
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // Check if dialog is already displayed
        if (msgDialogFragment.isAdded()) {
            return;
        }

        try {
            // Puts dualDeviceName into the disconnect_bluetooth message. It is non-null here
            // because the switch listener only calls this method in that case.
            String msg = context.getString(R.string.disconnect_bluetooth,dualDeviceName);
            msgDialogFragment.setTitle(getString(R.string.tips));
            msgDialogFragment.setMsg(msg);
            msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
                @Override
                public void onConfirm() {
                    // Sends the OFF request that was built when the switch was tapped.
                    viewModel.setDualConnect(dualConnectBean);
                }

                @Override
                public void onCancel() {
                    // Cancelling sets the switch back to checked. That change is not pressed, so
                    // nothing is sent.
                    mBinding.switchDualDeviceConnect.setChecked(true);
                }
            });
            msgDialogFragment.show(getSupportFragmentManager(), TAG);

        } catch (IllegalStateException e) {
            // If Activity's state has been saved, cannot perform commit operation
            Log.w(TAG, "Cannot show dual dialog after onSaveInstanceState", e);
        }
    }

}

/*
 * Builds the device settings screen: six rows for name, prompt volume, clearing pairing, factory
 * reset, firmware upgrade and manual, each wired to its own click handler. initData gets the view
 * models and observes the current device, the volume limit and the connection state. These fill
 * the name row and cache the MAC and volume that the handlers later read. An OTA info request
 * marks the firmware row when an upgrade is needed. Rename (only on success), clear pairing and
 * factory reset each remove the device entry through DeviceListViewModel, set
 * Constant.isChangedLanguage and leave the screen; a dropped connection closes it too.
 */
package com.cydatro.audio.ui.activity.device;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.databinding.ActivityMoreSettingsBinding;
import com.cydatro.audio.manager.ActivityManager;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.dialog.EditDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.dialog.PromptVolumeDialogFragment;
import com.cydatro.audio.utils.AppUtils;
import com.cydatro.audio.viewmodel.DeviceListViewModel;
import com.cydatro.audio.viewmodel.DeviceSettingsViewModel;
import com.cydatro.audio.viewmodel.DeviceViewModel;
import com.cydatro.audio.viewmodel.OtaInfoViewModel;

import java.lang.reflect.Method;

public class MoreSettingsActivity extends BaseActivity<ActivityMoreSettingsBinding> {
    private DeviceSettingsViewModel viewModel;
    private OtaInfoViewModel otaViewModel;
    private DeviceViewModel deviceViewModel;
    private DeviceListViewModel deviceListViewModel;
    /**
     * Single instances are reused on every click, and the isAdded checks stop a second tap from
     * showing one twice. The message dialog is shared by clear pairing and factory reset, which
     * rewrite its title, text and listener before each show.
     */
    private final EditDialogFragment editDialogFragment = new EditDialogFragment();
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
    /**
     * Starts at 0 and is replaced by values from the view model's LiveData and from the prompt
     * volume dialog; it seeds that dialog's starting value.
     */
    int mVolumeLimitSetting = 0;
    /**
     * Set from the current device in updateDeviceUI and null until that first arrives; rename,
     * clear pairing and factory reset pass it to deleteDevice.
     */
    private String mac;

    @Override
    protected ActivityMoreSettingsBinding getViewBinding() {
        return ActivityMoreSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        mBinding.itemDeviceName.ivIcon.setImageResource(R.drawable.ic_ed);
        mBinding.itemFactoryReset.ivIcon.setImageResource(R.drawable.ic_reset_device);
        mBinding.itemClearPairing.ivIcon.setImageResource(R.drawable.ic_clear);
        mBinding.itemFirmwareUpgrade.ivIcon.setImageResource(R.drawable.ic_ota);
        mBinding.itemProductManual.ivIcon.setImageResource(R.drawable.ic_book);
        mBinding.itemPromptVolume.ivIcon.setImageResource(R.drawable.ic_prompt_sound);

        mBinding.itemDeviceName.tvTitle.setText(R.string.device_name);
        mBinding.itemPromptVolume.tvTitle.setText(R.string.prompt_volume);
        mBinding.itemClearPairing.tvTitle.setText(R.string.clear_pairing);
        mBinding.itemFactoryReset.tvTitle.setText(R.string.factory_reset);
        mBinding.itemFirmwareUpgrade.tvTitle.setText(R.string.firmware_upgrade);
        mBinding.itemProductManual.tvTitle.setText(R.string.product_manual);

        mBinding.itemDeviceName.layout_2.setOnClickListener(view -> onDeviceNameClick());
        mBinding.itemPromptVolume.layout_2.setOnClickListener(view -> onPromptVolumeClick());
        mBinding.itemClearPairing.layout_2.setOnClickListener(view -> onClearPairingClick());
        mBinding.itemFactoryReset.layout_2.setOnClickListener(view -> onFactoryResetClick());
        mBinding.itemFirmwareUpgrade.layout_2.setOnClickListener(view -> onFirmwareUpgradeClick());
        mBinding.itemProductManual.layout_2.setOnClickListener(view -> onProductManualClick());
    }

    private void onDeviceNameClick() {
        if (editDialogFragment.isAdded()) {
            return;
        }
        editDialogFragment.setTitle(getString(R.string.device_name));
        editDialogFragment.setShowHintText(true);
        // The hint is the name currently shown in the row's subtitle, which updateDeviceUI fills.
        editDialogFragment.setHintText(mBinding.itemDeviceName.tvSubTitle.getText().toString());
        editDialogFragment.setOnDialogClick(new EditDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm(String text) {
                // Only a successful rename drops the list entry and closes the screen. Otherwise
                // nothing else happens here.
                viewModel.editDeviceName(text, success -> {
                    if (success) {
                        MoreSettingsActivity.this.deviceListViewModel.deleteDevice(mac);
                        Constant.isChangedLanguage = true;
                        finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        editDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void onPromptVolumeClick() {
        // A fresh dialog is built on every click and opens at the cached limit.
        var dialog = PromptVolumeDialogFragment.newInstance(mVolumeLimitSetting);
        // The chosen value is stored first and then sent.
        dialog.setOnVolumeSetListener(volume -> {
            this.mVolumeLimitSetting = volume;
            viewModel.setVolumeLimitSetting(volume);
        });
        dialog.show(getSupportFragmentManager(), "PromptVolumeDialog");
    }

    private void onClearPairingClick() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.clear_pairing));
        msgDialogFragment.setMsg(getString(R.string.clear_pairing_tip));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // The pairing is cleared, the entry removed and the screen closed in one go,
                // without waiting for any result from clearPairing.
                viewModel.clearPairing();
                MoreSettingsActivity.this.deviceListViewModel.deleteDevice(mac);
                Constant.isChangedLanguage = true;
                MoreSettingsActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Looks up the public no-argument removeBond method on the device's class by reflection and
     * invokes it; any failure, including the method not being found, is printed and swallowed, so
     * callers get no signal.
     */
    public void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond");
            m.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onFactoryResetClick() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.factory_reset));
        msgDialogFragment.setMsg(getString(R.string.factory_reset_tip));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // The reset result callback is empty, so the entry is deleted and ActivityManager
                // is asked to finish back to HomeActivity right after the request, whatever its
                // outcome.
                viewModel.resetDevice(success -> {});
                Constant.isChangedLanguage = true;
                MoreSettingsActivity.this.deviceListViewModel.deleteDevice(mac);
                ActivityManager.getInstance().finishToActivity(HomeActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void onFirmwareUpgradeClick() {
        toActivity(JLOtaActivity.class);
    }

    private void onProductManualClick() {

        // Needs DeviceManager to hold a current product, whose product id picks the page AppUtils
        // opens.
        AppUtils.jumpHtmlPage(this, DeviceManager.getInstance().getCurrentProduct().getProductId());
    }


    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceSettingsViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        deviceListViewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);

        // Registered before any request, so the device and volume values reach updateDeviceUI and
        // updateVolumeUI as they arrive.
        deviceViewModel.getCurrentDeviceLiveData().observe(this, this::updateDeviceUI);
        viewModel.getVolumeLimitSettingLiveData().observe(this, this::updateVolumeUI);

        // ViewModelProvider returns the same DeviceViewModel instance for this activity, so this
        // watches the same object as deviceViewModel; a false state closes the screen.
        new ViewModelProvider(this).get(DeviceViewModel.class).getConnectStateLiveData().observe(this, isConnected -> {
            if (!isConnected) finish();
        });

        otaViewModel = new ViewModelProvider(this).get(OtaInfoViewModel.class);
        otaViewModel.getCurrentFirmwareVersionLiveData();
        otaViewModel.getOtaInfoLiveData().observe(this, otaInfo -> {
            // Skips view updates once the activity is ending.
            if (isFinishing() || isDestroyed()) return;
            // The badge and new-version subtitle show only for non-null info that isNeedUpgrade
            // accepts; a null result, or one it rejects, hides both.
            if (otaInfo != null && otaViewModel.isNeedUpgrade(otaInfo)) {
                mBinding.itemFirmwareUpgrade.newOtaView.setVisibility(View.VISIBLE);
                mBinding.itemFirmwareUpgrade.tvSubTitle.setVisibility(View.VISIBLE);
                mBinding.itemFirmwareUpgrade.tvSubTitle.setText(getString(R.string.new_version));
            } else {
                mBinding.itemFirmwareUpgrade.newOtaView.setVisibility(View.GONE);
                mBinding.itemFirmwareUpgrade.tvSubTitle.setVisibility(View.GONE);
            }
        });
        // The requests go out only after the observer above is attached.
        otaViewModel.getOtaInfo(0);
        otaViewModel.getCurrentFirmwareVersion();
    }

    private void updateVolumeUI(Integer integer) {
        // Only caches the value for the next prompt volume dialog; nothing on screen changes.
        mVolumeLimitSetting = integer;
    }

    private void updateDeviceUI(DeviceInfo deviceInfo) {
        mBinding.itemDeviceName.tvSubTitle.setText(deviceInfo.getDeviceName());
        mBinding.itemDeviceName.tvSubTitle.setVisibility(View.VISIBLE);
        // Runs on each current-device emission, so mac follows the latest device.
        mac = deviceInfo.getMac();
    }

    @Override
    protected void initListener() {
        mBinding.backButton.setOnClickListener(view -> finish());
    }
}

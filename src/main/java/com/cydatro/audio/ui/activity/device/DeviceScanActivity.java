/*
 * Lists scanned devices from the view model in a RecyclerView and, when one is tapped, either
 * connects to it or asks the user to pair it in the system Bluetooth settings. The adapter created
 * in initView is used by initData to show each emitted list and by initListener to receive taps,
 * so both depend on it existing. A connect attempt shows a loading dialog; the result callback
 * dismisses it and then closes the page on success or shows a toast on failure.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.Intent;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.databinding.ActivityScanDeviceBinding;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.DeviceScanModel;
import com.cydatro.audio.ui.adapter.DeviceScanListAdapter;
import com.cydatro.audio.ui.dialog.LoadingDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.DeviceScanViewModel;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.ToastUtil;

/**
 * 搜索页面
 */
public class DeviceScanActivity extends BaseActivity<ActivityScanDeviceBinding> {


    private DeviceScanViewModel viewModel;
    private DeviceScanListAdapter adapter;

    /**
     * Both dialogs are created once with the activity and reused, so every show path checks
     * isAdded first to avoid adding the same fragment twice.
     */
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
    private final LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();

    @Override
    protected ActivityScanDeviceBinding getViewBinding() {
        return ActivityScanDeviceBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        // 初始化适配器
        adapter = new DeviceScanListAdapter();
        mBinding.rvScanDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvScanDeviceList.setAdapter(adapter);
        // Tells the RecyclerView that item changes never alter its own size, so it can skip
        // re-measuring itself on each list update.
        mBinding.rvScanDeviceList.setHasFixedSize(true); // 提升性能
    }

    @Override
    protected void initData() {
        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(DeviceScanViewModel.class);

        // 观察设备列表数据
        viewModel.getDeviceListLiveData().observe(this, deviceList -> {
            adapter.submitList(deviceList);
        });

        // Scanning starts only after the observer is attached; LiveData then delivers each list to
        // the adapter while this activity is at least started.
        viewModel.startScan();
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener(v -> finish());

        adapter.setOnItemClickListener(this::clickScannedDevice);
    }

    /**
     * 点击item
     */
    private void clickScannedDevice(DeviceListItem data) {
        // Only a device that the system already reports as connected over classic Bluetooth is
        // connected here. The loading dialog is shown first so that both connect callbacks have a
        // dialog to dismiss.
        if (BluetoothUtil.isConnectClassicBT(data.getMac())) { //检查是否已连接经典蓝牙
            showLoadingDialog();
            connectDevice(data.getMac());
        } else {
            // 如果没有连接，提示用户进入系统蓝牙设置
            showToBleSettingDialog();
        }
    }

    /**
     * 连接设备
     *
     * @param macAddress 设备MAC地址
     */
    public void connectDevice(String macAddress) {

        // On success the page closes and returns to the previous screen. On failure it stays open,
        // so the user can tap the device again to retry.
        viewModel.connectDevice(macAddress, new DeviceScanModel.IResultCallBack() {
            @Override
            public void onSuccess() {
                hideLoadingDialog();
                finish();
            }

            @Override
            public void onFail() {
                hideLoadingDialog();
                ToastUtil.showToast(DeviceScanActivity.this, getString(R.string.device_connect_fail));
            }
        });


    }

    private void hideLoadingDialog() {
        // The connect callback can arrive after the page is gone, so dismissal is skipped once the
        // activity is destroyed, and allows state loss once its state is saved.
        if (isDestroyed()) {
            return;
        }
        loadingDialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Stores the MAC in the DeviceManager singleton before starting DeviceActivity, and also
     * passes it under the "mac" extra.
     */
    private void jumpDeviceActivity(String macAddress) {
        DeviceManager.getInstance().setCurrentMac(macAddress);
        Intent intent = new Intent(this, DeviceActivity.class);
        intent.putExtra("mac", macAddress);
        startActivity(intent);
    }

    private void showLoadingDialog() {
        // 防止重复添加Fragment
        if (loadingDialogFragment.isAdded()) {
            return;
        }
        // Both dialogs on this page are shown under the same TAG.
        loadingDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    // 提示用户跳转系统蓝牙设置界面
    private void showToBleSettingDialog() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        // The title, message and click handler are set again on the reused fragment each time
        // before it is shown.
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.bluetooth_pairing_prompt));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // Confirm opens the system Bluetooth settings screen so the user can pair the
                // device. Cancel takes no action here.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }


}

/*
 * Shows the device list from a view model shared with the host activity, last entry first, or an
 * add-device card when the list is empty, and turns taps into either a scan screen or a device
 * connection. Scanning and connecting each check Bluetooth and runtime permissions first, and
 * scanning also checks location. Any prompt goes through one shared message dialog before the flow
 * continues. Connecting shows a loading dialog, asks the view model to connect, then records the
 * MAC in DeviceManager and opens DeviceActivity; an already connected device skips straight to
 * that activity. A back press during a connect disconnects the last tapped device.
 */
package com.cydatro.audio.ui.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseFragment;
import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.databinding.FragmentHomeBinding;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.DeviceListModel;
import com.cydatro.audio.ui.activity.device.DeviceActivity;
import com.cydatro.audio.ui.activity.device.DeviceScanActivity;
import com.cydatro.audio.ui.adapter.DeviceListAdapter;
import com.cydatro.audio.ui.dialog.LoadingDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.DeviceListViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.LocationUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private DeviceListAdapter adapter;
    private DeviceListViewModel viewModel;
    /**
     * One dialog instance serves the delete, Bluetooth, location and permission prompts. Each show
     * method returns early while it is already added, so a second prompt is dropped rather than
     * stacked.
     */
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
    /**
     * Reused across connect attempts; showLoadingDialog and hideLoadingDialog guard its added and
     * showing state so repeated calls are harmless.
     */
    private final LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Set from the tapped item before clickDevice runs, so handleBackPress knows which device to
     * disconnect while a connect is still pending.
     */
    private String mac;
    /**
     * Holds the MAC handed to the most recent connectDevice call.
     */
    private String connectMac = "";

    /**
     * 返回事件
     *
     * @return 是否消费了返回事件
     */
    public boolean handleBackPress() {
        // A connection in progress is cancelled instead of leaving the screen
        if (DeviceManager.getInstance().isConnecting()){
            // Disconnects by the BLE address that DeviceManager stores for the tapped MAC, not by
            // the list MAC itself.
            DeviceManager.getInstance().disconnectJL(DeviceManager.getInstance().getDeviceInfo(mac).getBleMac());
            return true;
        }
        // Not consuming the press lets the caller handle back normally.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected FragmentHomeBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        adapter = new DeviceListAdapter();
        binding.rvDeviceList.setAdapter(adapter);
        // A vertical linear layout gives one device per row.
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvDeviceList.setHasFixedSize(false);
    }

    @Override
    protected void initData() {
        // Scoped to the activity, so every fragment of the same activity gets this view model
        // instance and its device list.
        viewModel = new ViewModelProvider(requireActivity()).get(DeviceListViewModel.class);
        // Observed with the fragment itself as lifecycle owner, so updates arrive only while the
        // fragment is at least started.
        viewModel.getDeviceListLiveData().observe(this, deviceList -> {
            // INVISIBLE keeps the add label and list in the layout, while the card in the other
            // branch uses GONE and leaves the layout entirely.
            if (deviceList == null || deviceList.isEmpty()) {
                binding.cardAddDevice.setVisibility(View.VISIBLE);
                binding.tvAdd.setVisibility(View.INVISIBLE);
                binding.rvDeviceList.setVisibility(View.INVISIBLE);
            } else {
                binding.cardAddDevice.setVisibility(View.GONE);
                binding.tvAdd.setVisibility(View.VISIBLE);
                binding.rvDeviceList.setVisibility(View.VISIBLE);
                // Reverses a copy, so the last entry is shown at the top while the delivered list,
                // which the view model keeps and may deliver again, keeps its order.
                deviceList = new ArrayList<>(deviceList);
                Collections.reverse(deviceList);
                // For example, a delivered list [A, B, C] appears on screen as C, B, A.
                adapter.submitList(deviceList);
            }
        });
    }

    @Override
    protected void initListener() {
        // Both entry points run the same Bluetooth, location and permission checks in scanDevice.
        binding.tvAdd.setOnClickListener(v -> scanDevice());
        binding.cardAddDevice.setOnClickListener(v -> scanDevice());
        // The find and delete callbacks do nothing here; deleting goes through the long press
        // below.
        adapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onFindClick(DeviceListItem item) {

            }

            @Override
            public void onDeleteClick(DeviceListItem item) {

            }

            @Override
            public void onClick(DeviceListItem item) {
                // Stored before clickDevice so a back press during the resulting connect can
                // cancel it.
                mac = item.getMac();
                clickDevice(item.getMac());
            }
        });
        adapter.setOnItemLongClickListener(item -> {
            showDeleteDeviceDialog(item.getMac(), item.getDeviceName());
        });
    }

    private void showDeleteDeviceDialog(String mac, String title) {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.delete_device_msg));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // The view model removes the device, keyed by the MAC captured from the
                // long-pressed item.
                viewModel.deleteDevice(mac);
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    /**
     * Checks run in order: Bluetooth on, then BLUETOOTH_CONNECT on API 31 and above, then whether
     * the device is already connected, and only then a new connect.
     */
    private void clickDevice(String mac) {
        if (!BluetoothUtil.isBluetoothEnable()) {
            showOpenBluetoothTip();
            return;
        }

        // Android 12+ needs the BLUETOOTH_CONNECT runtime permission
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // When the permission is missing, only the explanation dialog is shown and the method
            // returns. A later grant goes straight to connectDevice without the already-connected
            // check.
            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
                showPermissionDialog(getString(R.string.scanning_permission_prompt), new MsgDialogFragment.OnDialogClick() {
                    @Override
                    public void onConfirm() {
                        XXPermissions.with(requireContext())
                                .permission(Manifest.permission.BLUETOOTH_CONNECT)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                        connectDevice(mac);
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                                        // never means the user blocked further prompts, so the
                                        // app's permission settings page is opened instead.
                                        if (never) {
                                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return;
            }
        }

        // Builds a BluetoothDevice from the BLE address DeviceManager stores for this MAC, because
        // RCSPController reports connection state per BluetoothDevice.
        final BluetoothDevice device = BluetoothUtil.getBluetoothDevice(DeviceManager.getInstance().getDeviceInfo(mac).getBleMac());
        // An existing connection needs no new connect, so the device screen opens at once.
        if (RCSPController.getInstance().isDeviceConnected(device)){
            jumpDeviceActivity(mac);
            return;
        }
        connectDevice(mac);
    }

    /**
     * Showing commits a fragment transaction, which throws once state is saved. In that case the
     * dialog is simply not shown and the connect continues without it.
     */
    private synchronized void showLoadingDialog() {
        if (loadingDialogFragment.isAdded()) {
            return;
        }
        if (!getChildFragmentManager().isStateSaved()) {
            try {
                loadingDialogFragment.show(getChildFragmentManager(), "HomeFragment");
            } catch (IllegalStateException e) {
                // Fragment state doesn't allow showing dialog
            }
        }
    }

    /**
     * Skipped when the fragment is detached or being removed. Otherwise it dismisses only if the
     * dialog is added and actually showing, so calling it twice is harmless.
     */
    private void hideLoadingDialog() {
        if (isDetached() || isRemoving()) {
            return;
        }
        try {
            if (loadingDialogFragment.isAdded() && loadingDialogFragment.getDialog() != null && loadingDialogFragment.getDialog().isShowing()) {
                loadingDialogFragment.dismiss();
            }
        } catch (IllegalStateException e) {
            // Unable to perform fragment commit, fragment is no longer active (state saved)
            LogUtil.debug(TAG, "Error dismissing loading dialog: " + e.getMessage());
        } catch (Exception e) {
            // Any other failure is logged rather than thrown, because this runs from connect
            // callbacks and onPause.
            LogUtil.error(TAG, "Unexpected error dismissing loading dialog: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ensure dialog is hidden when fragment paused to avoid leaking or leftover dialogs
        hideLoadingDialog();
    }

    private void connectDevice(String mac) {
        connectMac = mac;
        // The loading dialog covers the connect until one of the callbacks below hides it.
        showLoadingDialog();
        viewModel.connectDevice(mac, new DeviceListModel.IConnectCallBack() {
            @Override
            public void onSuccess() {
                // The dialog is hidden first, then the same path as an already connected device is
                // taken.
                hideLoadingDialog();
                jumpDeviceActivity(mac);
            }

            @Override
            public void onFail() {
                hideLoadingDialog();
                ToastUtil.showToast(requireContext(), getString(R.string.device_connect_fail));
            }
        });
    }

    private void jumpDeviceActivity(String mac) {
        // The MAC is set as current in DeviceManager and also passed as the "mac" extra before the
        // activity starts.
        DeviceManager.getInstance().setCurrentMac(mac);
        Intent intent = new Intent(requireActivity(), DeviceActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    private void showOpenBluetoothTip() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        // Icon and cancel button are set on every call because the shared dialog otherwise keeps
        // whatever the previous prompt set.
        msgDialogFragment.setIconResId(0);
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.please_open_bluetooth));
        msgDialogFragment.setMsg(getString(R.string.open_bluetooth_tip));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                jumpBluetoothSettings();
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    private void jumpBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK lets the system Bluetooth settings open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showOpenLocationTip() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setIconResId(0);
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.location_disable));
        msgDialogFragment.setMsg(getString(R.string.location_open_tip));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // Confirming only opens location settings; the user has to tap add again
                // afterwards.
                LocationUtil.jumpLocationSetting(getActivity());
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    /**
     * Checks run in order: Bluetooth on, location on, then the permission set for the running API
     * level; the scan screen opens only when all three pass.
     */
    private void scanDevice() {
        if (!BluetoothUtil.isBluetoothEnable()) {
            showOpenBluetoothTip();
            return;
        }
        if (!LocationUtil.isLocationOpen(getActivity())) {
            showOpenLocationTip();
            return;
        }
        boolean granted;
        String[] permissions;
        // API 31 and above uses PERMISSIONS_V31; older versions use PERMISSIONS.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            granted = XXPermissions.isGranted(getActivity(), Constant.PERMISSIONS_V31);
            permissions = Constant.PERMISSIONS_V31;
        } else {
            granted = XXPermissions.isGranted(getActivity(), Constant.PERMISSIONS);
            permissions = Constant.PERMISSIONS;
        }
        if (granted) {
            toActivity(DeviceScanActivity.class);
        } else {
            showPermissionDialog(getString(R.string.scanning_permission_prompt), new MsgDialogFragment.OnDialogClick() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(getActivity())
                            .permission(permissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    // A partial grant leaves the user on this screen; every
                                    // requested permission must be granted to open the scan
                                    // screen.
                                    if (allGranted) {
                                        toActivity(DeviceScanActivity.class);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    // A permanent denial sends the user to the app's permission
                                    // settings page.
                                    if (doNotAskAgain) {
                                        XXPermissions.startPermissionActivity(requireActivity(), permissions);
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * The caller supplies the message and the confirm action; the title is always the generic tips
     * string.
     */
    private void showPermissionDialog(String msg, MsgDialogFragment.OnDialogClick onDialog) {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setIconResId(0);
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(msg);
        msgDialogFragment.setOnDialogClick(onDialog);
        msgDialogFragment.show(getChildFragmentManager(), TAG);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only removed when a callback was registered.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
        }
    }
}

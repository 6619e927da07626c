/*
 * Shows the current and upgradable firmware versions and runs a firmware upgrade through
 * BtUpgradeViewModel. Each OtaInfo emitted by the view model redraws the page through
 * updateUpgradeStateUI. Tapping the upgrade button opens a confirm dialog, and confirming starts
 * the upgrade with a listener whose callbacks drive the button text and progress indicator. The
 * isOtaing flag blocks both the back button and system back while an upgrade runs; a device
 * disconnect still finishes the page, and a successful upgrade returns to HomeActivity after one
 * second.
 */
package com.cydatro.audio.ui.activity.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.enums.UpgradeError;
import com.cydatro.audio.databinding.ActivityJlotaBinding;
import com.cydatro.audio.manager.ActivityManager;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.BtUpgradeModel;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.dialog.LoadingDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.BtUpgradeViewModel;
import com.cydatro.audio.viewmodel.DeviceViewModel;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.ToastUtil;

/*
此页面是杰理升级页面
 */
public class JLOtaActivity extends BaseActivity<ActivityJlotaBinding> {


    private final LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
    /**
     * Set to true in onStart and onProgress and cleared in onSuccess and onFail. It is read only
     * by the two back handlers.
     */
    private boolean isOtaing = false;
    private BtUpgradeViewModel viewModel;

    @Override
    protected ActivityJlotaBinding getViewBinding() {
        return ActivityJlotaBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(BtUpgradeViewModel.class);
        viewModel.getOtaInfoLiveData().observe(this, info -> {
            LogUtil.info(TAG, "OtaInfo " + info);
            // Whether an upgrade is needed is recomputed from each emitted info, so the visible
            // widgets follow the latest value.
            updateUpgradeStateUI(info, viewModel.isNeedUpgrade(info));
        });
        // The request is sent only after the observer is attached, so the result reaches the UI.
        viewModel.getOtaInfo();

        // 监听设备连接状态变化
        DeviceViewModel deviceViewModel = new ViewModelProvider(this)
                .get(DeviceViewModel.class);

        deviceViewModel.getConnectStateLiveData().observe(this, isConnected -> {
            // 当isConnected变为false时，finish当前Activity
            if (!isConnected) {
                finish();
            }
        });
    }


    /**
     * 更新升级UI
     */
    private void updateUpgradeStateUI(OtaInfo otaInfo, boolean isNeedUpgrade) {
        // INVISIBLE keeps the hidden views' layout space, so the version lines do not shift when
        // upgrade details appear or disappear.
        mBinding.tvPrecautions.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvUpgradeTip.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvUpgradeContentTitle.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvUpgradeContent.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvUpgradeNow.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);
        mBinding.piUpgrade.setVisibility(isNeedUpgrade ? View.VISIBLE : View.INVISIBLE);

        mBinding.tvUpgradeNow.setEnabled(isNeedUpgrade);

        // 显示可更新到的版本或已是最新版本
        if (isNeedUpgrade) {
            // The upgradable version is appended directly after the string resource with no
            // separator, unlike the current-version line below, which inserts a space.
            mBinding.tvUpgradeable.setText(getString(R.string.can_update_to_version) + otaInfo.getUpgradableVersion());
        } else {
            mBinding.tvUpgradeable.setText(R.string.already_latest_version);
        }


        // When there is no info or no current product, the current-version and upgrade-content
        // texts keep whatever they last showed.
        if (otaInfo == null) return;
        if (DeviceManager.getInstance().getCurrentProduct() == null) return;
        mBinding.tvCurrentVersion.setText(getString(R.string.current_version) + " " + otaInfo.getVersion());
        mBinding.tvUpgradeContent.setText(otaInfo.getFirmwareUpgradeDesc());
    }


    /**
     * 显示是否要升级到此版本的对话框
     */
    private void showConfirmUpgradeDialog() {
        // Uses the latest value held by the LiveData; no dialog appears until at least one OtaInfo
        // has arrived.
        OtaInfo otaInfo = viewModel.getOtaInfoLiveData().getValue();
        if (otaInfo == null) return;

        // 防止重复添加Fragment
        if (msgDialogFragment.isAdded()) {
            return;
        }
        msgDialogFragment.setTitle(getString(R.string.firmware_upgrade));

        // The upgradable version is passed as the format argument of the confirm message.
        String formatMessage = getString(R.string.confirm_update_to_version, otaInfo.getUpgradableVersion());
        msgDialogFragment.setMsg(formatMessage);

        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                startOta();
            }

            @Override
            public void onCancel() {

            }
        });
        // This page turns on the cancel button, and its handler does nothing, so cancelling simply
        // leaves the page as it was.
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 执行固件升级
     */
    private void startOta() {
        // The loading dialog stays up until onStart or a final callback hides it.
        showLoadingDialog();
        viewModel.startOta(new BtUpgradeModel.IUpgradeListener() {
            @Override
            public void onStart() {
                isOtaing = true;
                hideLoadingDialog();

                // Disabling the button and clearing its background prevents a second upgrade from
                // being started and turns the button into a progress label.
                mBinding.tvUpgradeNow.setEnabled(false);
                mBinding.tvUpgradeNow.setBackground(null);
            }

            @Override
            public void onProgress(int progress) {
                isOtaing = true;
                // A progress value of 42 gives the upgrading text followed by " 42%", and the
                // indicator is set to the same value.
                mBinding.tvUpgradeNow.setText(getString(R.string.upgrading) + " " + progress + "%");
                mBinding.piUpgrade.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                isOtaing = false;
                hideLoadingDialog();
                mBinding.tvUpgradeNow.setText(getString(R.string.upgrade_complete));
                Toast.makeText(context, getString(R.string.upgrade_complete), Toast.LENGTH_SHORT).show();
                // 升级完成1秒后返回
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper 1000 ms after success, leaving time for the
                        // completion toast to be seen before ActivityManager unwinds to
                        // HomeActivity.
                        ActivityManager.getInstance().finishToActivity(HomeActivity.class);
                    }
                }, 1000);
            }

            @Override
            public void onFail(UpgradeError error) {
                isOtaing = false;
                hideLoadingDialog();
                // For playing-music and low-battery errors only a toast is shown and the button
                // keeps its current state. Any other error turns the button into an enabled Retry.
                if (error == UpgradeError.IS_PLAYING) {
                    ToastUtil.showToast(getActivity(), getString(R.string.close_music_first));
                } else if (error == UpgradeError.LOW_BATTERY) {
                    ToastUtil.showToast(getActivity(), getString(R.string.update_when_battery_above_60));
                } else {
                    mBinding.tvUpgradeNow.setText(getString(R.string.retry)); //显示重试
                    mBinding.tvUpgradeNow.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        mBinding.backButton.setOnClickListener(v -> {
            if (!isOtaing) {
                finish();
            }
        });

        mBinding.tvUpgradeNow.setOnClickListener(v -> {
            showConfirmUpgradeDialog();
        });
    }

    private void showLoadingDialog() {
        // 防止重复添加Fragment
        if (loadingDialogFragment.isAdded()) {
            return;
        }
        // Non-cancelable so the user cannot dismiss the dialog while the upgrade is starting.
        loadingDialogFragment.setCancelable(false);
        loadingDialogFragment.show(getSupportFragmentManager(), TAG);
    }



    @Override
    public void onBackPressed() {
        // System back is ignored while an upgrade is running, matching the back-button check in
        // initListener.
        if (!isOtaing) {
            super.onBackPressed();
        }
    }

    private void hideLoadingDialog() {
        // Upgrade callbacks can arrive after the page is destroyed, so dismissal is skipped then,
        // or while it is stopped, so dismissal allows state loss.
        if (isDestroyed()) {
            return;
        }
        loadingDialogFragment.dismissAllowingStateLoss();
    }

}

/*
 * Hosts the product manual layout, whose only wiring is a back button that finishes it; it also
 * watches the shared DeviceViewModel connection state and closes itself as soon as that reports
 * disconnected.
 */
package com.cydatro.audio.ui.activity.device;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityProductManualBinding;
import com.cydatro.audio.viewmodel.DeviceViewModel;

public class ProductManualActivity extends BaseActivity<ActivityProductManualBinding> {

    @Override
    protected ActivityProductManualBinding getViewBinding() {
        return ActivityProductManualBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        new ViewModelProvider(this).get(DeviceViewModel.class).getConnectStateLiveData().observe(this, isConnected -> {
            if (!isConnected) finish();
        });

    }

    @Override
    protected void initListener() {
        mBinding.backButton.setOnClickListener(v -> finish());

    }
}

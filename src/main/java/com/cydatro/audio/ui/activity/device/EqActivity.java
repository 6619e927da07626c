/*
 * Hosts three EQ pages (normal, game, custom) in one container and swaps between them when the
 * radio group selection changes. The page closes itself once the device reports a disconnect. The
 * three fragment instances are created once, and the same instance is put back into the container
 * each time its option is chosen.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityEqBinding;
import com.cydatro.audio.ui.fragment.CustomEqFragment;
import com.cydatro.audio.ui.fragment.GameEqFragment;
import com.cydatro.audio.ui.fragment.NormalEqFragment;
import com.cydatro.audio.viewmodel.DeviceViewModel;

public class EqActivity extends BaseActivity<ActivityEqBinding> {

    // 当前选中的Fragment
    private Fragment currentFragment;
    // 三个子Fragment实例
    private Fragment normalFragment;
    private Fragment gameFragment;
    private Fragment customFragment;
    private DeviceViewModel viewModel;

    public int productId;

    @Override
    protected ActivityEqBinding getViewBinding() {
        return ActivityEqBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent carries no "productId" extra.
        productId = intent.getIntExtra("productId", 0);

        // 初始化三个Fragment
        normalFragment = new NormalEqFragment();
        gameFragment = new GameEqFragment();
        customFragment = new CustomEqFragment();

        // 默认选中正常模式
        switchFragment(normalFragment);

        // 设置RadioGroup选择监听器，切换Fragment
        mBinding.rgAncDepth.setOnCheckedChangeListener((group, checkedId) -> {
            // deep selects custom, medium selects game, and any other id, including -1 when the
            // selection is cleared, selects normal.
            if (checkedId == R.id.rb_depth_deep) {
                switchFragment(customFragment);
            } else if (checkedId == R.id.rb_depth_medium) {
                switchFragment(gameFragment);
            } else {
                switchFragment(normalFragment);
            }
        });
    }

    /**
     * 切换Fragment的方法
     */
    private void switchFragment(Fragment targetFragment) {
        // The identity check skips a transaction when the target is already shown, e.g. normal at
        // start and then normal chosen again. commitAllowingStateLoss lets the switch go through
        // after state is saved, but the change may be lost if the activity is later restored.
        if (currentFragment != targetFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, targetFragment);
            ft.commitAllowingStateLoss();
            currentFragment = targetFragment;
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        viewModel.getConnectStateLiveData().observe(this, connectState -> {
            // A false connect state closes the page, since EQ settings cannot be applied without a
            // connected device.
            if (!connectState) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // 返回按钮点击监听
        mBinding.backButton.setOnClickListener(v -> finish());
    }
}

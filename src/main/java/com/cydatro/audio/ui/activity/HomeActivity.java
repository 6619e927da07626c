/*
 * Home screen that switches between two tabs, a home fragment and a mine fragment, under a bottom
 * radio-group nav bar. Each fragment is added once with a tag and from then on only shown or
 * hidden, so each keeps its view and state while the other is on screen.
 */
package com.cydatro.audio.ui.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityHomeBinding;
import com.cydatro.audio.ui.fragment.HomeFragment;
import com.cydatro.audio.ui.fragment.MineFragment;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> {

    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * The fragment now on screen. It is null until the first switch, so that first call hides
     * nothing.
     */
    private Fragment currentFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityHomeBinding getViewBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // 初始化Fragment; a recreated activity takes back the fragments its manager restored
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        if (homeFragment == null) homeFragment = new HomeFragment();
        if (mineFragment == null) mineFragment = new MineFragment();

        // 默认显示首页
        switchFragment(homeFragment);
    }

    @Override
    protected void initListener() {
        mBinding.bottomNav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_home selects the mine tab.
                if (checkedId == R.id.rb_home) {
                    switchFragment(homeFragment);
                } else {
                    switchFragment(mineFragment);
                }
            }
        });
    }

    private void switchFragment(Fragment fragment) {
        // Re-selecting the visible tab does nothing, which also keeps an added fragment from being
        // added twice.
        if (currentFragment == fragment) {
            return;
        }

        if (!fragment.isAdded()) {
            // The tag must match the lookups in initView, so that a recreated activity finds and
            // reuses this instance instead of adding a second one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, fragment == homeFragment ? "home" : "mine")
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .commit();
        }

        currentFragment = fragment;
    }
}

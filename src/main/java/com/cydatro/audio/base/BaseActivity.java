/*
 * Base screen for view-binding activities: the activity is registered with ActivityManager from
 * onCreate until onDestroy. isChinese is computed before the subclass hooks, so they may read it.
 * isVisible tracks whether the screen is between onResume and onPause.
 */
package com.cydatro.audio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.cydatro.audio.manager.ActivityManager;
import com.selviro.lib.util.MultiLanguageUtils;

/**
 * Sets the binding's root as content, then calls initView, initData and initListener in that
 * order. The saved app language is applied to every screen.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected VB mBinding;
    protected Context context;
    /**
     * Computed once in onCreate and not refreshed while this activity lives.
     */
    protected boolean isChinese;
    /**
     * True only between onResume and onPause.
     */
    protected boolean isVisible;

    protected abstract VB getViewBinding();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is what this screen's resources are loaded through, which is how the
        // saved language reaches them.
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any hook runs and removed in onDestroy, so the manager holds each such
        // activity for its whole life.
        ActivityManager.getInstance().addActivity(this);
        context = this;
        isChinese = MultiLanguageUtils.isChinese(this);
        // getViewBinding must inflate and return a non-null binding; its root becomes the content
        // view before initView, so views exist when the hooks run.
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Gives code that holds this object, such as an inner class, a plain Activity reference.
     */
    public Activity getActivity() {
        return this;
    }

    public void toActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }
}

/*
 * Base fragment for view bindings: onCreateView stores the subclass's binding and returns its
 * root. The three hooks run from onViewCreated, so they reach the views through binding.
 */
package com.cydatro.audio.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * The binding is created with the view; initView, initData and initListener run once the view
 * exists.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected VB binding;

    /**
     * The fragment manager adds the returned root to container itself, so implementations should
     * inflate without attaching to it.
     */
    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view gets a new binding, and onViewCreated then runs the hooks again for it.
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    public void toActivity(Class<?> clazz) {
        startActivity(new Intent(requireActivity(), clazz));
    }
}

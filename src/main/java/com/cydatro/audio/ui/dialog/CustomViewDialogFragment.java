/*
 * Dialog whose content is whatever view the caller set; onCreateView returns it as given. The
 * field is not saved, so after the system recreates the fragment, or if nothing was set, there is
 * no content view.
 */
package com.cydatro.audio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 自定义视图对话框 - 显示调用方传入的视图
 */
public class CustomViewDialogFragment extends DialogFragment {

    private View customView;

    /**
     * 设置对话框内容视图，需在show之前调用
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return customView;
    }
}

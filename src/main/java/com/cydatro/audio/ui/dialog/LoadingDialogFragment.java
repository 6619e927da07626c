/*
 * Shows the dialog_loading layout with no buttons or callbacks. The caller shows and dismisses it
 * around the slow operation, and back and outside-touch behave as DialogFragment's defaults.
 */
package com.cydatro.audio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;

/**
 * 加载中对话框 - 连接设备、升级固件时显示
 */
public class LoadingDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}

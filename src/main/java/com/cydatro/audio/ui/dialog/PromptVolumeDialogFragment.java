/*
 * Lets the user drag a SeekBar to a volume and reports that volume on confirm. newInstance stores
 * the start volume in the fragment arguments. onViewCreated loads it into the slider and keeps the
 * number label in step with each move. The confirm button passes the slider's progress to the
 * listener and then dismisses.
 */
package com.cydatro.audio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;

/**
 * 提示音音量对话框 - 拖动选择音量，确认后回调
 */
public class PromptVolumeDialogFragment extends DialogFragment {

    private static final String ARG_VOLUME = "volume";

    /**
     * Set by the caller after newInstance. Unlike the volume it is not kept in the arguments, so a
     * fragment that the system recreates has no listener, and confirm then only dismisses.
     */
    private OnVolumeSetListener listener;

    /**
     * 回调接口，返回确认的音量
     */
    public interface OnVolumeSetListener {
        void onVolumeSet(int volume);
    }

    /**
     * 创建新实例的工厂方法
     */
    public static PromptVolumeDialogFragment newInstance(int volume) {
        PromptVolumeDialogFragment fragment = new PromptVolumeDialogFragment();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, so the start volume is read back from here rather
        // than from a field.
        args.putInt(ARG_VOLUME, volume);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnVolumeSetListener(OnVolumeSetListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_prompt_volume, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SeekBar slider = view.findViewById(R.id.slider);
        TextView tvValue = view.findViewById(R.id.tvValue);

        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The value is limited to the SeekBar's range from the layout. requireArguments throws
        // when the fragment was not made through newInstance.
        slider.setProgress(requireArguments().getInt(ARG_VOLUME));
        // Needed because setProgress with the value the bar already holds, such as 0, fires no
        // change callback, which would leave the label unset.
        tvValue.setText(String.valueOf(slider.getProgress()));

        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onVolumeSet(slider.getProgress());
            }
            dismiss();
        });
    }
}

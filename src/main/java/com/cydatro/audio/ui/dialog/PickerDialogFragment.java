/*
 * Shows a list of strings on a NumberPicker wheel in a borderless dialog pinned to the bottom of
 * the screen, and reports the chosen index and string. The caller sets the list, the start index
 * and the listener through the setters before the dialog is shown. onViewCreated reads these to
 * fill the wheel and wire the buttons, so the list must be non-null and hold at least one entry by
 * then. Confirm dismisses the dialog and then calls the listener with the wheel's current value;
 * cancel only dismisses.
 */
package com.cydatro.audio.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;

import java.util.List;

/**
 * Picks one entry of a list on a wheel; confirm reports the entry's position and text.
 */
public class PickerDialogFragment extends DialogFragment {

    /**
     * Entries shown on the wheel; an entry's index in this list is the position passed to the
     * listener.
     */
    private List<String> data;
    /**
     * Index selected when the wheel opens; 0 unless set.
     */
    private int defaultPosition;
    /**
     * Optional; when null, confirm only dismisses.
     */
    private OnSelectedListener selectedListener;

    public interface OnSelectedListener {
        void onSelected(int position, String data);
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Applied in onStart, once the dialog window exists, to stretch the window to full
            // width at the screen bottom.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets after this method returns. The transparent background lets the
        // layout's own background show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NumberPicker wheelOption = view.findViewById(R.id.wheel_option);
        wheelOption.setMinValue(0);
        // Wheel values are list indices, so 3 entries give the range 0 to 2.
        wheelOption.setMaxValue(data.size() - 1);
        wheelOption.setDisplayedValues(data.toArray(new String[0]));
        // Turned off before setValue, so the wheel stops at the first and last entry instead of
        // cycling, and an out-of-range default is clamped to the nearest end.
        wheelOption.setWrapSelectorWheel(false);
        // Keeps the picker's inner edit field from taking focus, so tapping the value does not
        // open the keyboard or allow typing.
        wheelOption.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheelOption.setValue(defaultPosition);

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            // The local wheel reference still holds its value after dismiss, so reading it after
            // dismissing does not change the result.
            int position = wheelOption.getValue();
            if (selectedListener != null) {
                selectedListener.onSelected(position, data.get(position));
            }
        });
    }
}

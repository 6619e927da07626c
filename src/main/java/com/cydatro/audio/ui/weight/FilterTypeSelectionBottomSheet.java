/*
 * Bottom sheet that lets the user pick one of five EQ filter types, with the current type
 * pre-checked. A caller builds it through newInstance, which stores the starting type in the
 * fragment arguments. onCreate reads that type back, and onViewCreated checks the matching radio
 * button and wires every option row to one shared click handler. A tap checks that row's radio,
 * reports the type to the selection listener and closes the sheet, after which onDismiss runs the
 * optional dismiss callback. Both callbacks are plain fields set by the caller and are not part of
 * the arguments.
 */
package com.cydatro.audio.ui.weight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.audio.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FilterTypeSelectionBottomSheet extends BottomSheetDialogFragment {

    /**
     * Receives the chosen type; while it is null, a tap only moves the radio check and the sheet
     * stays open.
     */
    private OnFilterTypeSelectedListener listener;
    /**
     * Run from onDismiss whenever the sheet closes, whether after a selection or because the user
     * dismissed it another way.
     */
    private Runnable onDismissListener;

    // Loại bộ lọc đang được chọn
    private EqCurveView.FilterType currentSelectedFilterType;

    /**
     * Tạo một instance mới của FilterTypeSelectionBottomSheet với loại bộ lọc hiện tại đã chọn.
     * @param selectedFilterType Loại bộ lọc đang được chọn ban đầu.
     * @return FilterTypeSelectionBottomSheet instance.
     */
    public static FilterTypeSelectionBottomSheet newInstance(EqCurveView.FilterType selectedFilterType) {
        // The type goes into the arguments Bundle rather than a field, because onCreate reads it
        // from there.
        FilterTypeSelectionBottomSheet fragment = new FilterTypeSelectionBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_FILTER_TYPE, selectedFilterType);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_SELECTED_FILTER_TYPE = "selectedFilterType";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set, and then no radio starts checked.
            currentSelectedFilterType = (EqCurveView.FilterType) getArguments().getSerializable(ARG_SELECTED_FILTER_TYPE);
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_filter_type_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RadioGroup radioGroup = view.findViewById(R.id.filter_type_radio_group);

        // Các hàng LinearLayout bao bọc từng RadioButton
        LinearLayout optionLowPass = view.findViewById(R.id.option_low_pass);
        RadioButton radioLowPass = view.findViewById(R.id.radio_low_pass);

        LinearLayout optionHighPass = view.findViewById(R.id.option_high_pass);
        RadioButton radioHighPass = view.findViewById(R.id.radio_high_pass);

        LinearLayout optionPeaking = view.findViewById(R.id.option_peaking);
        RadioButton radioPeaking = view.findViewById(R.id.radio_peaking);

        LinearLayout optionLowShelf = view.findViewById(R.id.option_low_shelf);
        RadioButton radioLowShelf = view.findViewById(R.id.radio_low_shelf);

        LinearLayout optionHighShelf = view.findViewById(R.id.option_high_shelf);
        RadioButton radioHighShelf = view.findViewById(R.id.radio_high_shelf);


        // Đặt trạng thái ban đầu của RadioButton dựa trên loại bộ lọc hiện tại
        if (currentSelectedFilterType != null) {
            switch (currentSelectedFilterType) {
                case LOW_PASS:
                    radioLowPass.setChecked(true);
                    break;
                case HIGH_PASS:
                    radioHighPass.setChecked(true);
                    break;
                case PEAKING:
                    radioPeaking.setChecked(true);
                    break;
                case LOW_SHELF:
                    radioLowShelf.setChecked(true);
                    break;
                case HIGH_SHELF:
                    radioHighShelf.setChecked(true);
                    break;
            }
        }

        // Trình lắng nghe sự kiện click chung cho các LinearLayout bao bọc
        View.OnClickListener optionClickListener = v -> {
            RadioButton selectedRadio = null;
            EqCurveView.FilterType selectedType = null;

            // Rows are matched by view id; a click from any other view leaves both values null,
            // and the handler then does nothing.
            if (v.getId() == R.id.option_low_pass) {
                selectedRadio = radioLowPass;
                selectedType = EqCurveView.FilterType.LOW_PASS;
            } else if (v.getId() == R.id.option_high_pass) {
                selectedRadio = radioHighPass;
                selectedType = EqCurveView.FilterType.HIGH_PASS;
            } else if (v.getId() == R.id.option_peaking) {
                selectedRadio = radioPeaking;
                selectedType = EqCurveView.FilterType.PEAKING;
            } else if (v.getId() == R.id.option_low_shelf) {
                selectedRadio = radioLowShelf;
                selectedType = EqCurveView.FilterType.LOW_SHELF;
            } else if (v.getId() == R.id.option_high_shelf) {
                selectedRadio = radioHighShelf;
                selectedType = EqCurveView.FilterType.HIGH_SHELF;
            }

            if (selectedRadio != null) {
                // Checking through the RadioGroup rather than the button unchecks whichever option
                // was checked before.
                radioGroup.check(selectedRadio.getId());
                if (listener != null && selectedType != null) {
                    listener.onFilterTypeSelected(selectedType);
                    // dismiss leads to onDismiss below, so the dismiss callback runs after
                    // onFilterTypeSelected.
                    dismiss(); // Đóng bottom sheet sau khi chọn
                }
            }
        };

        // Đặt OnClickListener cho TẤT CẢ các LinearLayout bao bọc
        optionLowPass.setOnClickListener(optionClickListener);
        optionHighPass.setOnClickListener(optionClickListener);
        optionPeaking.setOnClickListener(optionClickListener);
        optionLowShelf.setOnClickListener(optionClickListener);
        optionHighShelf.setOnClickListener(optionClickListener);
    }

    public void setOnFilterTypeSelectedListener(OnFilterTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.run();
        }
    }

    /**
     * Implemented by the caller to receive the type picked in the sheet, just before the sheet
     * closes.
     */
    public interface OnFilterTypeSelectedListener {
        void onFilterTypeSelected(EqCurveView.FilterType type);
    }
}

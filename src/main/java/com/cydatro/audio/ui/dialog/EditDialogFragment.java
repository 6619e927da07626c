/*
 * Title, hint and name mode are kept in fields and applied in onViewCreated, so setters take
 * effect the next time the dialog is shown, not on a dialog already open. Confirm and cancel both
 * dismiss first and then call the listener.
 */
package com.cydatro.audio.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.weight.Utf8LengthFilter;

/**
 * Text input dialog with a title, used for renaming. The instance is reused: the input starts
 * empty on every showing.
 */
public class EditDialogFragment extends DialogFragment {

    private String title;
    private String hintText;
    /**
     * Device name mode: shows the name rule under the input and keeps the name within the 16 bytes
     * the headset accepts.
     */
    private boolean showHintText;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private OnDialogClick onDialogClick;

    public interface OnDialogClick {
        void onConfirm(String text);

        void onCancel();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setShowHintText(boolean showHintText) {
        this.showHintText = showHintText;
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog takes 85% of the screen width. For example, a 1080 px wide screen gives a
            // 918 px dialog.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Must run before the layout is added to the window, or requestFeature is rejected.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_common_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        EditText inputValue = view.findViewById(R.id.input_value);
        TextView hideTv = view.findViewById(R.id.hide_tv);

        dialogTitle.setText(title);
        inputValue.setHint(hintText);
        // The rule text is shown only in name mode.
        hideTv.setVisibility(showHintText ? View.VISIBLE : View.GONE);
        if (showHintText) {
            // setFilters replaces every filter from the layout, including any maxLength. Outside
            // name mode this code sets no limit.
            inputValue.setFilters(new InputFilter[]{new Utf8LengthFilter(16)});
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (onDialogClick != null) {
                onDialogClick.onCancel();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            if (onDialogClick != null) {
                // The text is passed exactly as typed, neither trimmed nor checked, so it may be
                // empty. The EditText is captured locally and can still be read after dismiss.
                onDialogClick.onConfirm(inputValue.getText().toString());
            }
        });
    }
}

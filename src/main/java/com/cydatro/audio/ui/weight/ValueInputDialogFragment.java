/*
 * Shows a modal box for entering one of three numeric parameters (frequency, Q or gain), chosen by
 * the enum passed to newInstance. newInstance stores that choice in the fragment's arguments, and
 * onCreate reads it back. onViewCreated binds the layout views, sets the title, hint, keyboard and
 * InputFilter for the chosen type, then focuses the field and opens the keyboard. Confirm parses
 * the text, checks it against the type's range, passes it to the value listener and dismisses. The
 * dismiss runnable runs on every dismissal.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;

/**
 * 通用数值输入对话框 - 用于输入频率、Q值和增益
 */
public class ValueInputDialogFragment extends DialogFragment {

    // 输入类型常量
    public enum DialogInputType {
        FREQUENCY,    // 频率 (20-20000Hz, 整数)
        Q_VALUE,      // Q值 (0.1-5, 保留2位小数)
        GAIN          // 增益 (-8-8, 保留1位小数)
    }

    /**
     * Argument keys; the type is stored as a Serializable enum and cast back in onCreate.
     */
    private static final String ARG_INPUT_TYPE = "input_type";
    private static final String ARG_CURRENT_VALUE = "current_value";

    // UI组件
    private TextView dialogTitle;
    private EditText inputValue;
    private TextView btnCancel;
    private TextView btnConfirm;

    // 数据
    private DialogInputType inputType;
    private float currentValue;
    /**
     * Both callbacks live only in instance fields set through the setters, not in the arguments,
     * so they must be set on the instance that is shown.
     */
    private OnValueInputListener listener;
    private Runnable onDismissListener;

    /**
     * 回调接口，用于返回输入的值
     */
    public interface OnValueInputListener {
        void onValueInputConfirmed(DialogInputType type, float newValue);
    }

    /**
     * 创建新实例的工厂方法
     */
    public static ValueInputDialogFragment newInstance(DialogInputType type, float currentValue) {
        // Creating the fragment through this method is required: onCreate reads inputType from
        // these arguments, and updateUIForInputType switches on it, which throws
        // NullPointerException when it is null.
        ValueInputDialogFragment fragment = new ValueInputDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INPUT_TYPE, type);
        args.putFloat(ARG_CURRENT_VALUE, currentValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            inputType = (DialogInputType) getArguments().getSerializable(ARG_INPUT_TYPE);
            currentValue = getArguments().getFloat(ARG_CURRENT_VALUE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置弹框宽度和位置
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The width is 85% of the screen width, for example 918 px on a 1080 px wide screen;
            // the height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // 设置Dialog样式
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Window features must be requested before the dialog's content is set, which is why
            // this runs in onCreateView; the transparent drawable removes the default window
            // background.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.dialog_value_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化UI组件
        dialogTitle = view.findViewById(R.id.dialog_title);
        inputValue = view.findViewById(R.id.input_value);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);

        // 设置标题和输入框提示
        updateUIForInputType();

        // 将光标移到文本末尾
        inputValue.setSelection(inputValue.getText().length());

        // 自动打开键盘
        inputValue.requestFocus();
        // The first requestFocus alone does not raise the keyboard. After 100 ms, giving the
        // dialog window time to appear, focus is requested again and the input method is asked to
        // show.
        inputValue.postDelayed(() -> {
            inputValue.requestFocus();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputValue, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);

        // 设置按钮点击监听器
        btnCancel.setOnClickListener(v -> dismiss());

        // Checks run in order: empty text, then parsing, then range. Each failure shows a toast
        // and keeps the dialog open; only a valid value reaches the listener and dismisses.
        btnConfirm.setOnClickListener(v -> {
            String text = inputValue.getText().toString();
            if (text.isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Text the filters let through can still fail here, such as "-" or "." on their
                // own, which end in the input_invalid toast.
                float value = Float.parseFloat(text);
                if (validateInput(value)) {
                    if (listener != null) {
                        listener.onValueInputConfirmed(inputType, value);
                    }
                    dismiss();
                } else {
                    // The hint text doubles as the out-of-range message, so it is what tells the
                    // user the accepted range.
                    Toast.makeText(getContext(), inputValue.getHint().toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), getString(R.string.input_invalid), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据输入类型更新UI
     */
    private void updateUIForInputType() {
        // setFilters replaces the field's whole filter array, so each type's filter is the only
        // one left on the EditText.
        switch (inputType) {
            case FREQUENCY:
                dialogTitle.setText(R.string.freq_setting);
                inputValue.setHint(R.string.freq_hint);

                // 设置整数输入
                inputValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The key listener limits typed characters to digits, so FREQUENCY never accepts a
                // sign or a decimal point.
                inputValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                // 设置整数格式化
                inputValue.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(0) });
                break;

            case Q_VALUE:
                dialogTitle.setText(R.string.q_setting);
                inputValue.setHint(R.string.q_hint);

                // 设置两位小数输入
                inputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // 设置两位小数格式化
                inputValue.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
                break;

            case GAIN:
                dialogTitle.setText(R.string.gain_setting);
                inputValue.setHint(R.string.gain_hint);

                // 设置一位小数输入
                inputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                // 设置一位小数格式化
                inputValue.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(1) });
                break;
        }
    }

    /**
     * 验证输入值是否有效
     */
    private boolean validateInput(float value) {
        switch (inputType) {
            case FREQUENCY:
                // Every bound is inclusive; a frequency of 20000 passes and 20001 shows the hint
                // toast.
                return value >= 20 && value <= 20000;
            case Q_VALUE:
                // The float is widened to double before comparing, and 0.1f widened is slightly
                // above 0.1, so typing 0.1 passes.
                return value >= 0.1 && value <= 5.0;
            case GAIN:
                return value >= -8 && value <= 8;
            default:
                return false;
        }
    }

    /**
     * 设置监听器
     */
    public void setOnValueInputListener(OnValueInputListener listener) {
        this.listener = listener;
    }

    /**
     * 设置消失监听器
     */
    public void setOnDismissListener(Runnable listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismissal handling, for cancel, confirm or any other
        // dismissal.
        if (onDismissListener != null) {
            onDismissListener.run();
        }
    }

    /**
     * 限制小数位数的InputFilter
     */
    public static class DecimalDigitsInputFilter implements InputFilter {
        /**
         * The number of digits allowed after the decimal point; 0 forbids the point altogether.
         */
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String destText = dest.toString();
            // Builds the text the edit would produce, because the check must look at the result
            // and not only at the inserted characters.
            String newText = destText.substring(0, dstart) + source + destText.substring(dend);

            // 检查小数位数
            if (decimalDigits == 0) {
                if (newText.contains(".")) {
                    return "";
                }
            } else {
                if (newText.contains(".")) {
                    int dotPos = newText.indexOf(".");
                    int textLength = newText.length();

                    // The digits after the first point number length - dotPos - 1. With one digit
                    // allowed, typing 5 after "3.2" gives "3.25", and 4 - 1 - 1 = 2 > 1, so the
                    // edit is dropped.
                    if (textLength - dotPos - 1 > decimalDigits) {
                        return "";
                    }
                }
            }

            // Returning null keeps the edit as typed; returning "" above discards the whole
            // inserted text.
            return null;
        }
    }
}

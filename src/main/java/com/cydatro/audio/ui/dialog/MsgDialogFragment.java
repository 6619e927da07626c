/*
 * Values set before showing are applied in onViewCreated. A null or empty title hides the title.
 * Null or empty button text keeps the label from the layout. Both buttons use the same listener
 * interface, so the caller can tell which button was pressed.
 */
package com.cydatro.audio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;
import com.selviro.lib.util.StringUtil;

/**
 * Message dialog with an optional icon and title, a confirm button and an optional cancel button.
 * Either button closes it before the listener is called. Settings stay on the instance, so a
 * reused dialog keeps what was set for an earlier message.
 */
public class MsgDialogFragment extends DialogFragment {
    /**
     * Zero means no icon. Android never gives a resource the id 0, so it can mark the unset case.
     */
    private int iconResId;
    /**
     * Starts true, so a dialog with only a confirm button needs setShowCancel(false).
     */
    private boolean showCancel = true;
    private String title;
    private String msg;
    private String confirmText;
    private String cancelText;
    private OnDialogClick onDialogClick;

    public interface OnDialogClick {
        void onConfirm();

        void onCancel();
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivMsgIcon = view.findViewById(R.id.iv_msg_icon);
        TextView tvMsgTitle = view.findViewById(R.id.tv_msg_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnConfirm = view.findViewById(R.id.btnConfirm);

        // For example, iconResId 0 hides the icon view entirely, and any real drawable id shows
        // it.
        if (iconResId != 0) {
            ivMsgIcon.setImageResource(iconResId);
            ivMsgIcon.setVisibility(View.VISIBLE);
        } else {
            ivMsgIcon.setVisibility(View.GONE);
        }
        tvMsgTitle.setText(title);
        // The title view is removed from the layout when there is no title, so the message moves
        // up.
        tvMsgTitle.setVisibility(StringUtil.isNullOrEmpty(title) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        // Only non-empty text replaces the label, so a reused dialog given null text keeps the
        // label the view was inflated with.
        if (!StringUtil.isNullOrEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }
        if (!StringUtil.isNullOrEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        // Hiding sets GONE, so the confirm button can take the freed space in the layout.
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        btnConfirm.setOnClickListener(v -> {
            // Dismissing first lets the listener show another dialog without this one still on
            // screen.
            dismiss();
            if (onDialogClick != null) {
                onDialogClick.onConfirm();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (onDialogClick != null) {
                onDialogClick.onCancel();
            }
        });
    }
}

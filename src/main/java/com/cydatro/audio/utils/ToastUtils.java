package com.cydatro.audio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydatro.audio.R;

/**
 * Short toast with a custom layout; the layout must hold a TextView with id tvToast.
 */
public class ToastUtils {
    private final Toast toast;

    public ToastUtils(Context context, int layoutRes, String text) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView tvToast = view.findViewById(R.id.tvToast);
        tvToast.setText(text);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}

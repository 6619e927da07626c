/*
 * Bottom menu dialog. onCreateView drops the title bar and makes the window background transparent
 * so the layout's own shape shows. onStart then stretches the window to full width and pins it to
 * the bottom. Each of the two choices dismisses before calling the callback, and cancel only
 * dismisses.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydatro.audio.R;

/**
 * Bottom menu to take a photo or pick one from the gallery.
 */
public class ChoosePhotoDialogFragment extends DialogFragment {

    /**
     * May be null; the choices then just close the dialog.
     */
    private IPhotoCallBack callBack;

    public interface IPhotoCallBack {
        void onClickCamera();

        void onClickPhotos();
    }

    public void setCallBack(IPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sized in onStart because by then the dialog window exists and its final layout is
            // applied.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestFeature is only accepted before content is added to the window, which is why
            // it runs here before the layout is returned and not in onStart.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_choose_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog closes first, so the callback may show the next dialog.
        view.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onClickCamera();
            }
        });
        view.findViewById(R.id.tv_choose_photo).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onClickPhotos();
            }
        });
        // Cancel closes the dialog without calling either callback method.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}

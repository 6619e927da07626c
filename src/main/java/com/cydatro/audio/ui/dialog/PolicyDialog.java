/*
 * Builds and shows a plain Dialog at 85% of the screen width, in which the privacy policy and user
 * agreement titles inside the tip text become tappable links. Each link runs its callback while
 * the dialog stays open. Agree and disagree first dismiss the dialog and then run their callback.
 * setLink finds each title inside the full tip string, so a title that does not appear there gets
 * no link. All four Runnables must be non-null, because they are run without checks.
 */
package com.cydatro.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydatro.audio.R;

/**
 * Asks for consent to the privacy policy and user agreement before login, register or guest mode.
 * The two texts inside agree_policy_tip open the documents.
 */
public class PolicyDialog {

    public static void show(Context context, Runnable onPrivacy, Runnable onAgreement,
                            Runnable onAgree, Runnable onDisagree) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since the window rejects feature requests once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_policy);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For a 1080-pixel-wide screen this gives 918 pixels; the height follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        String tip = context.getString(R.string.agree_policy_tip);
        SpannableString text = new SpannableString(tip);
        setLink(text, tip, context.getString(R.string.privacy_policy), onPrivacy);
        setLink(text, tip, context.getString(R.string.user_agreement), onAgreement);
        TextView tvPolicy = dialog.findViewById(R.id.tv_policy);
        tvPolicy.setText(text);
        // Without LinkMovementMethod the ClickableSpans are drawn but receive no taps. The
        // transparent highlight avoids a colored box over the tapped text.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setHighlightColor(Color.TRANSPARENT);

        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dialog.dismiss();
            onAgree.run();
        });
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            onDisagree.run();
        });
        // The back key dismisses the dialog without running onAgree or onDisagree, because the
        // dialog is left cancelable.
        dialog.show();
    }

    /**
     * Makes the first occurrence of linkText a link; a text not found is left plain.
     */
    private static void setLink(SpannableString text, String fullText, String linkText, Runnable onClick) {
        // Only the first match is linked; a tip that contains the policy title twice gets a link
        // on the first one only.
        int start = fullText.indexOf(linkText);
        if (start == -1) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color from the default drawing but removes the underline.
                ds.setUnderlineText(false);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

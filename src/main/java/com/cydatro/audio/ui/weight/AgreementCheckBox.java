/*
 * Turns the login consent checkbox label into text in which the privacy policy and user agreement
 * phrases are white, un-underlined links. Each link opens its page through AppUtils, while a tap
 * on the rest of the label toggles the box as usual. The whole label is built once, in the
 * constructor.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.cydatro.audio.R;
import com.cydatro.audio.utils.AppUtils;

public class AgreementCheckBox extends AppCompatCheckBox {
    public AgreementCheckBox(Context context) {
        // Both shorter constructors delegate to the three-argument one, so the styling runs
        // exactly once per instance.
        this(context, null);
    }

    public AgreementCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAgreementStyle();
    }

    private void initAgreementStyle() {
        Context context = getContext();
        String privacyText = context.getString(R.string.privacy_policy);
        String agreementText = context.getString(R.string.user_agreement);
        String fullText = context.getString(R.string.login_check);

        // The login_check string must contain both phrase strings. If one is missing, indexOf
        // returns -1, and that range cannot be given to setSpan.
        int privacyIndex = fullText.indexOf(privacyText);
        // Spans use an exclusive end. If the phrase starts at 5 and has 4 characters, the span
        // covers indices 5 to 8.
        int privacyEndIndex = privacyIndex + privacyText.length();

        int agreementIndex = fullText.indexOf(agreementText);
        int agreementEndIndex = agreementIndex + agreementText.length();

        SpannableString spannableString = new SpannableString(fullText);
        // 隐私政策点击
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.jumpPrivacyPolicy(widget.getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color and state from the base span but drops the underline.
                ds.setUnderlineText(false);
            }
        };

        // 用户协议点击
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.jumpUserAgreement(widget.getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(privacySpan, privacyIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementSpan, agreementIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color span covers the same range as the clickable span, so each phrase looks
        // distinct from the rest of the label.
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.white)), privacyIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.white)), agreementIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a LinkMovementMethod, taps on the text never reach the ClickableSpan handlers.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannableString);
    }
}

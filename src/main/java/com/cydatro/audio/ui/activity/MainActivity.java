/*
 * Launch screen that gates the app behind privacy-policy consent. Until consent is recorded, it
 * shows the consent text with two tappable links, to the privacy policy and the user agreement.
 * Agree stores a flag in the AppPrefs SharedPreferences, while Disagree finishes this activity and
 * those below it in the task. Once the flag is set, now or on an earlier run, navigateToDeviceList
 * starts the crash-reporting and analytics SDKs and routes to the home or login screen. Those SDKs
 * are therefore started only after consent.
 */
package com.cydatro.audio.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityMainBinding;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.cydatro.audio.utils.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.selviro.lib.util.SpUtil;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Preferences file and key for the consent flag. checkPrivacyPolicyAgreement and the Agree
     * handler both read and write this same pair.
     */
    private static final String PREFS_NAME = "AppPrefs";
    private static final String PRIVACY_AGREED = "privacyAgreed";

    private TextView tvPrivacyTitle;
    private TextView tvPrivacyContent;
    private TextView tvAgree;
    private TextView tvDisagreeExit;

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        tvPrivacyTitle = mBinding.tvPrivacyTitle;
        tvPrivacyContent = mBinding.tvPrivacyContent;
        tvAgree = mBinding.tvAgree;
        tvDisagreeExit = mBinding.tvDisagreeExit;
        setupClickablePrivacyText();
        checkPrivacyPolicyAgreement();
    }

    private void setupClickablePrivacyText() {
        // The two labels are filled into the content template, then found again by their text so
        // the spans can be placed on them.
        String fullText = getString(R.string.privacy_policy_content, getString(R.string.privacy_policy), getString(R.string.user_agreement));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);

        String privacyPolicyText = getString(R.string.privacy_policy);
        String userAgreementText = getString(R.string.user_agreement);
        // indexOf finds only the first occurrence, and -1 leaves that label unlinked. Example: in
        // "Read Privacy Policy and User Agreement", "Privacy Policy" starts at 5, so the span
        // covers 5 to 19.
        int privacyPolicyIndex = fullText.indexOf(privacyPolicyText);
        if (privacyPolicyIndex != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppUtils.jumpPrivacyPolicy(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the base link style, then overrides it to white bold text with no
                    // underline.
                    super.updateDrawState(ds);
                    ds.setColor(Color.WHITE); // White color
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int userAgreementIndex = fullText.indexOf(userAgreementText);
        if (userAgreementIndex != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppUtils.jumpUserAgreement(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.WHITE); // White color
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }, userAgreementIndex, userAgreementIndex + userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvPrivacyContent.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the colored box a tapped link would otherwise get.
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyContent.setHighlightColor(Color.TRANSPARENT);
    }

    private void checkPrivacyPolicyAgreement() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so a missing file or key counts as not agreed.
        boolean isAgreed = settings.getBoolean(PRIVACY_AGREED, false);

        if (isAgreed) {
            // User has already agreed, skip to device list
            mBinding.getRoot().setVisibility(View.GONE);
            navigateToDeviceList();
        } else {
            // User hasn't agreed yet, show privacy policy layout
            mBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        tvAgree.setOnClickListener(v -> {
            // Save agreement state
            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(PRIVACY_AGREED, true);
            // apply writes to disk asynchronously, but the in-memory value changes at once, so a
            // check made right after already sees true.
            editor.apply();

            navigateToDeviceList();
        });

        tvDisagreeExit.setOnClickListener(v -> {
            // Finishes this activity and those below it in the same task that share its affinity.
            finishAffinity();
        });
    }

    private void navigateToDeviceList() {
        // Reached only once consent exists, so these SDKs start only after agreement.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置全局 Activity 实例（如有需要）
        LoginManager.getInstance().setActivity(this);
        // After one second, on the thread that created this Handler, a logged-in user or guest
        // mode goes to home and anyone else goes to login. Each branch finishes this screen so
        // Back does not return to it; a screen already left, or finished by an earlier tap,
        // launches nothing.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (LoginManager.getInstance().isLogin()) {
                toActivity(HomeActivity.class); // 跳转主界面
                finish();
            } else {
                // Guest mode is read through SpUtil, a separate store from AppPrefs.
                if (SpUtil.getInstance().getBoolean("GUEST_MODE", false)) {
                    toActivity(HomeActivity.class); // 跳转主界面
                    finish();
                } else {
                    toActivity(LoginActivity.class); // 跳转登录界面
                    finish();
                }
            }
        }, 1000);
    }
}

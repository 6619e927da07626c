/*
 * Resets a forgotten password. The user enters a phone number or an email, asks for a verification
 * code, and then submits that code with a new password. initView sets up the account field from
 * the "SelectedIndex" extra, initData creates the UserViewModel, and initListener wires the
 * buttons. The code button and the submit button each check the input before calling the view
 * model with a Retrofit callback. A 60-second countdown blocks repeat code requests, and results
 * are shown through one reused MsgDialogFragment.
 */
package com.cydatro.audio.ui.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.api.ApiConstant;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.databinding.ActivityRetrievePasswordBinding;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.MultiLanguageUtils;
import com.selviro.lib.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrievePasswordActivity extends BaseActivity<ActivityRetrievePasswordBinding> {

    /**
     * Created on first use and then reused by showMsgDialog, so only one message dialog is shown
     * at a time.
     */
    private MsgDialogFragment msgDialogFragment;
    private UserViewModel viewModel;

    /**
     * Runs for 60 seconds and ticks every second. It starts only after a successful code request.
     * For example, with 42,300 ms left, (int)(42300 / 1000) is 42, so the button shows "42s". Both
     * callbacks check mBinding because a tick can arrive after the binding is gone.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String number = String.valueOf((int) ((millisUntilFinished) / 1000));
            if (mBinding == null) {
                return;
            }
            mBinding.tvGetVcode.setText(number + "s");
        }

        @Override
        public void onFinish() {
            if (mBinding == null) {
                return;
            }
            // Re-enables the code button when the countdown ends.
            mBinding.tvGetVcode.setEnabled(true);
            mBinding.tvGetVcode.setText(R.string.get_verification_code);
        }
    };

    @Override
    protected ActivityRetrievePasswordBinding getViewBinding() {
        return ActivityRetrievePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Index 0, which is also the default when the extra is missing, means phone mode. Any
        // other index keeps the layout's own hint and input type, and the field is then checked as
        // an email.
        int selectedIndex = intent.getIntExtra("SelectedIndex", 0);
        if (selectedIndex == 0) {
            mBinding.etPhone.setHint(R.string.phone_hint);
            mBinding.etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            // The bounds must be set by hand because setCompoundDrawables, unlike
            // setCompoundDrawablesWithIntrinsicBounds, uses the drawable's bounds as they are.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_hint);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBinding.etPhone.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
    }

    @Override
    protected void initListener() {

        mBinding.ivBack.setOnClickListener(v -> finish());

        mBinding.tvGetVcode.setOnClickListener(v -> {
            // String.valueOf turns a null text into "null" instead of throwing, and "null" then
            // fails the format check below.
            String account = String.valueOf(mBinding.etPhone.getText());
            String type = String.valueOf(2);
            String lang = String.valueOf(ApiConstant.getLanguageCode(MultiLanguageUtils.getAppLocale(this)));

            // The same field carries either a phone number or an email, and the login screen's
            // tab (as in initView) decides which format is required before sending.
            if (getIntent().getIntExtra("SelectedIndex", 0) == 0) {
                // The value must be exactly 11 digits. For example, "13812345678" passes, while
                // "+8613812345678" fails because of the plus sign.
                if (!StringUtil.isMatch(account, "^\\d{11}$")) {
                    showMsgDialog(false, getString(R.string.phone_format_error));
                    return;
                }
            } else {
                if (!StringUtil.isMatch(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    showMsgDialog(false, getString(R.string.email_format_error));
                    return;
                }
            }

            // Disabled before the request so repeated taps cannot send duplicates while one is
            // pending. Every branch below decides whether to enable it again.
            mBinding.tvGetVcode.setEnabled(false);

            viewModel.sendVerifyCode("86", account, type, lang, new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (response.isSuccessful()) {
                        CommonResponse responseBody = response.body();
                        LogUtil.info(TAG, "sendVerifyCode = " + responseBody);
                        if (responseBody == null) {
                            // An empty body re-enables the button without showing any dialog.
                            mBinding.tvGetVcode.setEnabled(true);
                            return;
                        }
                        int errorCode = responseBody.getErrorCode();
                        if (errorCode == ResponseCode.SUCCESS) {
                            // The button stays disabled until the timer's onFinish enables it
                            // again, 60 seconds later.
                            mBinding.tvGetVcode.setEnabled(false);
                            countDownTimer.start();
                            showMsgDialog(true, getString(R.string.get_v_code_success));
                        } else {
                            // ResponseCode.getCodeString turns the server's error code into a
                            // message.
                            showMsgDialog(false, ResponseCode.getCodeString(RetrievePasswordActivity.this, errorCode));
                            // error code 2014 keeps the button disabled
                            mBinding.tvGetVcode.setEnabled(errorCode != ResponseCode.VCODE_FREQUENTLY_SENT);
                        }
                    } else {
                        // A non-2xx HTTP status gets a generic failure message, and the user may
                        // retry at once.
                        showMsgDialog(false, getString(R.string.get_v_code_failed));
                        mBinding.tvGetVcode.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // Covers network and conversion failures. Only this path checks mBinding
                    // before using it.
                    showMsgDialog(false, getString(R.string.get_v_code_failed));
                    if (mBinding != null) {
                        mBinding.tvGetVcode.setEnabled(true);
                    }
                }
            });
        });

        mBinding.cbPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The isPressed check ignores checked changes made by code, so only a user's tap
            // toggles visibility.
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
        });

        mBinding.cbConfirmPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mBinding.etConfirmPassword.setSelection(mBinding.etConfirmPassword.getText().length());
        });

        mBinding.tvLogin.setOnClickListener(v -> {
            handleRetrievePassword();
        });

        // All three methods are empty, so adding this watcher to the fields changes nothing about
        // how they behave.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mBinding.etPhone.addTextChangedListener(watcher);
        mBinding.etVerificationCode.addTextChangedListener(watcher);
        mBinding.etPassword.addTextChangedListener(watcher);
    }

    private void handleRetrievePassword() {
        String account = String.valueOf(mBinding.etPhone.getText());
        String vCode = String.valueOf(mBinding.etVerificationCode.getText());
        String password = String.valueOf(mBinding.etPassword.getText());
        String confirmPassword = String.valueOf(mBinding.etConfirmPassword.getText());

        // This check accepts either format whatever mode was selected, so an email passes here
        // even in phone mode.
        if (!StringUtil.isMatch(account, "^\\d{11}$") && !StringUtil.isMatch(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
            showMsgDialog(false, getString(R.string.mobile_number_or_email_format_error));
            return;
        }

        // The password must start with a letter, followed by 5 to 15 letters or digits, so 6 to 16
        // characters in all. For example, "a12345" passes, while "123456" fails because it starts
        // with a digit.
        if (!StringUtil.isMatch(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMsgDialog(false, getString(R.string.password_format_error));
            return;
        }

        // Only a minimum of four characters is checked. There is no upper limit and no digits-only
        // rule.
        if (StringUtil.isNullOrEmpty(vCode) || vCode.length() < 4) {
            showMsgDialog(false, getString(R.string.vcode_error));
            return;
        }

        // The match is checked last, so format errors are reported before a mismatch.
        if (!password.equals(confirmPassword)) {
            showMsgDialog(false, getString(R.string.password_inconsistency));
            return;
        }

        // The password is passed as both the new and the confirmed value. The two fields are
        // already known to be equal at this point.
        viewModel.resetPassword("86", account, vCode, password, password, new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse responseBody = response.body();
                    if (responseBody != null && responseBody.getErrorCode() == ResponseCode.SUCCESS) {

                        // Both dialog buttons finish the activity, so after a successful reset the
                        // user goes back to the previous screen.
                        showMsgDialog(true, getString(R.string.retrieve_password_success), new MsgDialogFragment.OnDialogClick() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });

                    } else if (responseBody == null) {
                        // A successful status with no body is treated as a failed reset.
                        showMsgDialog(false, getString(R.string.retrieve_password_fail));
                    } else {
                        // Any error code other than success is turned into a message by
                        // ResponseCode.
                        showMsgDialog(false, ResponseCode.getCodeString(RetrievePasswordActivity.this, responseBody.getErrorCode()));
                    }
                } else {
                    showMsgDialog(false, getString(R.string.retrieve_password_fail));
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showMsgDialog(false, getString(R.string.retrieve_password_fail));
            }
        });
    }

    private void showMsgDialog(boolean isSuccess, String msg) {
        showMsgDialog(isSuccess, msg, null);
    }

    private void showMsgDialog(boolean isSuccess, String msg, MsgDialogFragment.OnDialogClick onDialogClick) {
        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }

        // If the dialog is already showing, the new message is dropped instead of replacing the
        // current one.
        if (msgDialogFragment.isAdded()) return;

        msgDialogFragment.setIconResId(isSuccess ? R.drawable.ai_ic_ok : R.drawable.ic_error);
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setMsg(msg);
        // Because the fragment is reused, a null listener leaves in place any listener set by an
        // earlier call.
        if (onDialogClick != null) {
            msgDialogFragment.setOnDialogClick(onDialogClick);
        }
        // Shown through the support fragment manager under the TAG inherited from BaseActivity.
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }
}

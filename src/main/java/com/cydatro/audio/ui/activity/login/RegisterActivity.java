/*
 * Runs the sign-up screen, where a user registers with a phone number or an email address, a
 * verification code and a password, or skips ahead in guest mode. Click listeners check the input
 * against local patterns and then call UserViewModel with Retrofit callbacks, and each result is
 * shown in one reused message dialog. The get-code button stays disabled while a send request is
 * pending and while a 60-second countdown runs. The countdown's ticks rewrite the button label,
 * and its finish re-enables the button.
 */
package com.cydatro.audio.ui.activity.login;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.api.ApiConstant;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.databinding.ActivityRegisterBinding;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.dialog.PolicyDialog;
import com.cydatro.audio.utils.AppUtils;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.ActivityUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.MultiLanguageUtils;
import com.selviro.lib.util.SpUtil;
import com.selviro.lib.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    /**
     * A single dialog instance shared by every message on this screen; showMsgDialog creates it on
     * first use.
     */
    private MsgDialogFragment msgDialogFragment;

    private UserViewModel viewModel;
    /**
     * Counts down 60 seconds in one-second steps. It is started only after a successful send-code
     * response and is cancelled in onDestroy.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates toward zero, so 59,400 ms left becomes 59 and the label
            // reads "59s".
            int sec = (int) (millisUntilFinished / 1000);
            String s = String.valueOf(sec);
            // Returns early if the binding is null, so a tick arriving then does nothing.
            if (mBinding == null) return;
            mBinding.tvGetVcode.setText(s + "s");
        }

        @Override
        public void onFinish() {
            if (mBinding == null) return;
            // Restores the clickable state and the original label once the countdown runs out.
            mBinding.tvGetVcode.setEnabled(true);
            mBinding.tvGetVcode.setText(R.string.get_verification_code);
        }
    };


    @Override
    protected ActivityRegisterBinding getViewBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // 根据国际化设置不同显示
        if (!isChinese) {
            mBinding.slantSegment.setVisibility(View.GONE);
            // The send and register handlers branch on the selected index, so forcing index 1
            // while the segment is hidden fixes non-Chinese locales to email sign-up.
            mBinding.slantSegment.setSelectedIndex(1);
            // INVISIBLE, unlike GONE, keeps the hidden field's space in the layout.
            mBinding.etPhone.setVisibility(View.INVISIBLE);
            mBinding.etEmail.setVisibility(View.VISIBLE);
        } else {

            mBinding.slantSegment.setVisibility(View.VISIBLE);
            mBinding.slantSegment.setSelectedIndex(0);
            mBinding.etPhone.setVisibility(View.VISIBLE);
            mBinding.etEmail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from reaching the views once the screen is destroyed.
        countDownTimer.cancel();
    }

    @Override
    protected void initListener() {
        // 注册界面切换成登录界面
        mBinding.goRegister.setOnClickListener(v -> finish());

        // 游客模式
        mBinding.guestMode.setOnClickListener(v -> {
            // Guest mode needs the agreement box ticked. In the policy dialog, the third callback
            // ticks the box and continues, and the empty last callback leaves the user on this
            // screen.
            if (!mBinding.cbUserAgreeCheck.isChecked()) {
                PolicyDialog.show(context, () -> AppUtils.jumpPrivacyPolicy(context), () -> AppUtils.jumpUserAgreement(context), () -> {
                    mBinding.cbUserAgreeCheck.setChecked(true);
                    toDevice();
                }, () -> {
                });
                return;
            }
            toDevice();
        });

        // 分段切换邮箱或手机注册
        mBinding.slantSegment.setOnSegmentChangeListener(index -> {
            // Index 0 shows the phone field and any other index shows email; both password fields
            // are cleared on every switch.
            mBinding.etPhone.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
            mBinding.etEmail.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
            mBinding.etPassword.setText("");
            mBinding.etConfirmPassword.setText("");
        });

        // 获取验证码
        mBinding.tvGetVcode.setOnClickListener(v -> {
            String phone = String.valueOf(mBinding.etPhone.getText());
            String email = String.valueOf(mBinding.etEmail.getText());
            // The code type is always sent as "1" from this screen.
            String codeType = String.valueOf(1);
            // The language parameter comes from the app's current locale, not from the system
            // locale.
            String language = String.valueOf(ApiConstant.getLanguageCode(MultiLanguageUtils.getAppLocale(this)));

            int selectedIndex = mBinding.slantSegment.getSelectedIndex();

            // 判断手机号格式
            if (selectedIndex == 0) {
                // The phone number must be exactly 11 digits, for example "13800000000"; spaces or
                // a leading "+" fail.
                if (!StringUtil.isMatch(phone, "^\\d{11}$")) {
                    showMsgDialog(false, getString(R.string.phone_format_error));
                    return;
                }
            } else {
                // 判断邮箱格式
                if (!StringUtil.isMatch(email, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    showMsgDialog(false, getString(R.string.email_format_error));
                    return;
                }
            }

            // Disabled before the request so repeated taps cannot send twice; each callback branch
            // below decides whether to re-enable it.
            mBinding.tvGetVcode.setEnabled(false);

            // The area code "86" is sent for email accounts as well as phone numbers.
            viewModel.sendVerifyCode("86",
                    selectedIndex == 0 ? phone : email,
                    codeType,
                    language,
                    new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                            if (response.isSuccessful()) {
                                CommonResponse commonResponse = response.body();
                                LogUtil.info(TAG, "sendVerifyCode = " + commonResponse);
                                // A successful HTTP response with no body re-enables the button
                                // without showing a message.
                                if (commonResponse == null) {
                                    mBinding.tvGetVcode.setEnabled(true);
                                    return;
                                }

                                int code = commonResponse.getErrorCode();
                                if (code == ResponseCode.SUCCESS) {
                                    // Kept disabled here; the countdown's onFinish is what
                                    // re-enables it.
                                    mBinding.tvGetVcode.setEnabled(false);
                                    countDownTimer.start();
                                    showMsgDialog(true, getString(R.string.get_v_code_success));
                                } else {
                                    showMsgDialog(false, ResponseCode.getCodeString(RegisterActivity.this, code));
                                    // 错误码 2014 时保持按钮禁用
                                    mBinding.tvGetVcode.setEnabled(commonResponse.getErrorCode() != ResponseCode.VCODE_FREQUENTLY_SENT);

                                }
                            } else {
                                // A non-2xx HTTP status shows a generic failure and lets the user
                                // try again at once.
                                showMsgDialog(false, getString(R.string.get_v_code_failed));
                                mBinding.tvGetVcode.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            // Network or conversion errors are handled the same as a non-2xx
                            // status.
                            showMsgDialog(false, getString(R.string.get_v_code_failed));
                            mBinding.tvGetVcode.setEnabled(true);
                        }
                    });

        });

        // 密码输入框是否密文
        mBinding.cbPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only reacts to real taps; a checked state set from code is ignored because the
            // button is not pressed then.
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor back to the end of the text after the input type changes.
            mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
        });

        // 确认密码输入框是否密文
        mBinding.cbConfirmPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mBinding.etConfirmPassword.setSelection(mBinding.etConfirmPassword.getText().length());
        });

        // 注册
        mBinding.tvLogin.setOnClickListener(v -> {
            String password = String.valueOf(mBinding.etPassword.getText());
            String confirmPassword = String.valueOf(mBinding.etConfirmPassword.getText());
            // The password must start with a letter followed by 5 to 15 letters or digits, so 6 to
            // 16 characters in all: "a12345" passes, while "1abcde" and "abc12" fail.
            if (!StringUtil.isMatch(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                showMsgDialog(false, getString(R.string.password_format_error));
                return;
            }

            // The confirmation field is compared only here; handleRegisterUser does not read it.
            if (!password.equals(confirmPassword)) {
                showMsgDialog(false, getString(R.string.password_inconsistency));
                return;
            }

            handleRegisterUser();
        });
    }

    /**
     * 处理注册用户的API调用
     */
    private void handleRegisterUser() {
        // Accepting the policy ticks the box and calls this method again, and that second pass
        // gets past this check, so the recursion goes only one level deep.
        if (!mBinding.cbUserAgreeCheck.isChecked()) {
            PolicyDialog.show(context, () -> AppUtils.jumpPrivacyPolicy(context), () -> AppUtils.jumpUserAgreement(context), () -> {
                mBinding.cbUserAgreeCheck.setChecked(true);
                handleRegisterUser();
            }, () -> {
            });
            return;
        }
        // 地区码, 目前定值
        String areaCode = "86";
        String phone = String.valueOf(mBinding.etPhone.getText());
        int selectedIndex = mBinding.slantSegment.getSelectedIndex();
        // Index 1 takes the email text, and any other index takes the phone text.
        String account = selectedIndex == 1 ? String.valueOf(mBinding.etEmail.getText()) : phone;

        // 验证码
        String verificationCode = String.valueOf(mBinding.etVerificationCode.getText());
        String password = String.valueOf(mBinding.etPassword.getText());

        if (selectedIndex == 0) {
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

        // Only a minimum length of 4 is checked; the code may be longer and is not checked for
        // digits.
        if (StringUtil.isNullOrEmpty(verificationCode) || verificationCode.length() < 4) {
            showMsgDialog(false, getString(R.string.vcode_error));
            return;
        }

        // Repeats the click handler's password check, because this method also runs from the
        // policy dialog's accept callback.
        if (!StringUtil.isMatch(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMsgDialog(false, getString(R.string.password_format_error));
            return;
        }

        viewModel.registerUser(areaCode, account, verificationCode, password, new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = response.body();
                    LogUtil.info(TAG, "registerUser commonResponse = " + commonResponse);
                    // Success needs both a non-null body and the SUCCESS error code; every other
                    // outcome falls through to a failure message.
                    if (commonResponse != null && commonResponse.getErrorCode() == ResponseCode.SUCCESS) {
                        // 注册成功，跳转到登录界面
                        showMsgDialog(true, getString(R.string.register_success), new MsgDialogFragment.OnDialogClick() {
                            @Override
                            public void onConfirm() {
                                ActivityUtil.jump(RegisterActivity.this, LoginActivity.class);
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // 注册失败
                        showMsgDialog(false, commonResponse == null ? getString(R.string.register_fail)
                                : ResponseCode.getCodeString(RegisterActivity.this, commonResponse.getErrorCode()));
                    }
                } else {
                    // 请求失败
                    showMsgDialog(false, getString(R.string.register_fail));
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Transport failures show the same generic message as a non-2xx status.
                showMsgDialog(false, getString(R.string.register_fail));
            }
        });
    }

    /**
     * Shortcut for messages that need no button callback.
     */
    private void showMsgDialog(boolean isSuccess, String msg) {
        showMsgDialog(isSuccess, msg, null);
    }

    private void toDevice() {
        toActivity(HomeActivity.class);
        finish();
        // The guest flag is still written after finish(), because finish() only schedules the
        // activity to close and the method carries on.
        SpUtil.getInstance().putBoolean("GUEST_MODE", true);
    }

    private void showMsgDialog(boolean isSuccess, String msg, MsgDialogFragment.OnDialogClick onDialogClick) {
        // Created lazily and then reused, so its icon, text and listener persist from one call to
        // the next.
        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }
        // While a dialog is still on screen, any new message is dropped rather than queued.
        if (msgDialogFragment.isAdded()) return;
        msgDialogFragment.setIconResId(isSuccess ? R.drawable.ai_ic_ok : R.drawable.ic_error);
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setMsg(msg);
        // A null listener leaves any listener set earlier on the reused fragment in place.
        if (onDialogClick != null) {
            msgDialogFragment.setOnDialogClick(onDialogClick);
        }
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

}

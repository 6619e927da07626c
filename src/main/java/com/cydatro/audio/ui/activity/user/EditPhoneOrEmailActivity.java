/*
 * Binds a new phone number to the account. The code button requests a verification code for the
 * typed number, and the submit button sends that number with the entered code through editPhone on
 * UserViewModel. A successful code request disables the code button and starts a 60-second
 * countdown that re-enables it, and onDestroy cancels it. Results are shown in a single reused
 * MsgDialogFragment. On success the cached UserInfo in LoginManager gets the number as its user
 * name before the screen closes.
 */
package com.cydatro.audio.ui.activity.user;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.api.ApiConstant;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.databinding.ActivityEditPhoneOrEmailBinding;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.MultiLanguageUtils;
import com.selviro.lib.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机或邮箱
 */
public class EditPhoneOrEmailActivity extends BaseActivity<ActivityEditPhoneOrEmailBinding> {

    private MsgDialogFragment msgDialogFragment;

    private UserViewModel viewModel;

    @Override
    protected ActivityEditPhoneOrEmailBinding getViewBinding() {
        return ActivityEditPhoneOrEmailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks after the screen is gone, and it does nothing if the
        // timer was never started.
        countDownTimer.cancel();
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvLogin.setOnClickListener(v -> {
            final String userId = String.valueOf(mBinding.etPhone.getText());
            final String verificationCode = String.valueOf(mBinding.etVerificationCode.getText());
            // Accepts exactly eleven digits: "12345678901" passes, while a ten-digit number or one
            // with a "+" prefix fails.
            if (!StringUtil.isMatch(userId, "^\\d{11}$")) {
                showMsgDialog(false, getString(R.string.phone_format_error));
                return;
            }
            // The first argument is an empty string here, as in the code request below.
            viewModel.editPhone("", userId, verificationCode, new UserViewModel.IDataCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if (data.getErrorCode() == ResponseCode.SUCCESS) {
                        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            // The phone number is stored as the user name, not in a separate phone
                            // field, and nothing is updated when no user is cached.
                            userInfo.setUserName(userId);
                        }

                        // Either dialog callback finishes the activity, so acknowledging success
                        // leaves the screen.
                        showMsgDialog(true, getString(R.string.modification_successful), new MsgDialogFragment.OnDialogClick() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    } else {
                        showMsgDialog(false, ResponseCode.getCodeString(getActivity(), data.getErrorCode()));
                    }
                }

                @Override
                public void onFail() {
                    showMsgDialog(false, getString(R.string.modification_failed));
                }
            });
        });

        mBinding.tvGetVcode.setOnClickListener(v -> {
            final String userId = String.valueOf(mBinding.etPhone.getText());
            // This check is looser than the eleven-digit rule on submit: any input of four or more
            // characters, letters included, is sent for a code.
            if (StringUtil.isNullOrEmpty(userId) || userId.length() < 4) {
                showMsgDialog(false, getString(R.string.phone_format_error));
                return;
            }
            // "3" and a language code taken from the app locale are passed as they are, and the
            // reply comes back through a Retrofit Callback rather than IDataCallBack.
            viewModel.sendVerifyCode("", userId, String.valueOf(3),
                    String.valueOf(ApiConstant.getLanguageCode(MultiLanguageUtils.getAppLocale(this))),
                    new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                            LogUtil.info(TAG, "sendVerifyCode " + response);
                            // isSuccessful means an HTTP 2xx status; a 2xx reply may still have a
                            // null body, which gets the same generic failure text as a non-2xx
                            // status.
                            if (response.isSuccessful()) {
                                CommonResponse body = response.body();
                                LogUtil.info(TAG, "sendVerifyCode = " + body);
                                if (body != null && body.getErrorCode() == ResponseCode.SUCCESS) {
                                    // Disabling first means the button cannot fire a second
                                    // request while the 60-second countdown runs.
                                    mBinding.tvGetVcode.setEnabled(false);
                                    countDownTimer.start();
                                    showMsgDialog(true, getString(R.string.get_v_code_success));
                                } else if (body == null) {
                                    showMsgDialog(false, getString(R.string.get_v_code_failed));
                                } else {
                                    // Any error code other than SUCCESS is turned into a localized
                                    // message by ResponseCode.
                                    showMsgDialog(false, ResponseCode.getCodeString(getActivity(), body.getErrorCode()));
                                }
                            } else {
                                showMsgDialog(false, getString(R.string.get_v_code_failed));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                            // Called when no HTTP response could be obtained or handled, for
                            // example on a network error.
                            showMsgDialog(false, getString(R.string.get_v_code_failed));
                        }
                    });
        });
    }

    private void showMsgDialog(boolean isSuccess, String msg) {
        showMsgDialog(isSuccess, msg, null);
    }

    /**
     * One fragment is reused, so a message that arrives while the previous dialog is still added
     * is dropped, not queued.
     */
    private void showMsgDialog(boolean isSuccess, String msg, @Nullable MsgDialogFragment.OnDialogClick onDialogClick) {
        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }
        if (msgDialogFragment.isAdded()) {
            return;
        }

        msgDialogFragment.setIconResId(isSuccess ? R.drawable.ai_ic_ok : R.drawable.ic_error);
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setMsg(msg);
        if (onDialogClick != null) {
            msgDialogFragment.setOnDialogClick(onDialogClick);
        }
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps and is started only after a successful code request.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Algorithm: convert values in milliseconds to seconds
            String val = String.valueOf(((int) (millisUntilFinished / 1000)));
            // Truncating division shows 42,700 ms left as "42s", and the update is skipped if the
            // binding is already null.
            if (mBinding == null) return;
            mBinding.tvGetVcode.setText(val + "s");
        }

        @Override
        public void onFinish() {
            if (mBinding == null) return;
            // The countdown is complete, restore the normal state of the button: the button is clickable, and the text is restored to the original state
            mBinding.tvGetVcode.setEnabled(true);
            // Puts back the label that the countdown replaced with seconds.
            mBinding.tvGetVcode.setText(R.string.get_verification_code);
        }
    };
}

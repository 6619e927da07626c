/*
 * Changes the account email. The code button requests a verification code for the typed address,
 * and the submit button sends that address with the entered code through editEmail on
 * UserViewModel. A successful code request disables the code button and starts a 60-second
 * countdown that re-enables it, and onDestroy cancels that countdown. Every result appears in one
 * reused MsgDialogFragment. A successful change writes the new address into LoginManager's cached
 * UserInfo before the screen closes.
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
import com.cydatro.audio.databinding.ActivityEditEmailBinding;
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
 * 修改邮箱
 */
public class EditEmailActivity extends BaseActivity<ActivityEditEmailBinding> {

    /**
     * Created on the first message and reused afterwards, so only one message dialog is shown at a
     * time.
     */
    private MsgDialogFragment msgDialogFragment;

    private UserViewModel viewModel;

    @Override
    protected ActivityEditEmailBinding getViewBinding() {
        return ActivityEditEmailBinding.inflate(getLayoutInflater());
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
        // Stops pending ticks so the timer does not keep updating the views after the screen is
        // destroyed.
        countDownTimer.cancel();
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvLogin.setOnClickListener(v -> {
            final String userId = String.valueOf(mBinding.etPhone.getText());
            final String verificationCode = String.valueOf(mBinding.etVerificationCode.getText());
            if (!StringUtil.isMatch(userId, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                showMsgDialog(false, getString(R.string.email_format_error));
                return;
            }
            // The typed address and code are sent through editEmail with an empty first argument.
            // The result arrives through the view model callback.
            viewModel.editEmail("", userId, verificationCode, new UserViewModel.IDataCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if (data.getErrorCode() == ResponseCode.SUCCESS) {
                        // When a cached user exists, it gets the new address so in-memory state
                        // matches the server; with no cached user only the dialog appears.
                        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            userInfo.setEmail(userId);
                        }

                        // Both callbacks finish the activity, so acknowledging the success message
                        // ends the flow.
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
                    // onFail carries no error code, so only the generic failure text can be shown.
                    showMsgDialog(false, getString(R.string.modification_failed));
                }
            });
        });

        mBinding.tvGetVcode.setOnClickListener(v -> {
            final String userId = String.valueOf(mBinding.etPhone.getText());
            // This check is looser than the regex used on submit: "abcd" passes here and gets a
            // code request, yet it would be rejected as a badly formatted address on submit.
            if (StringUtil.isNullOrEmpty(userId) || userId.length() < 4) {
                showMsgDialog(false, getString(R.string.email_format_error));
                return;
            }
            // "3" and a language code derived from the current app locale are passed unchanged;
            // the reply comes through a Retrofit Callback, not IDataCallBack.
            viewModel.sendVerifyCode("", userId, String.valueOf(3),
                    String.valueOf(ApiConstant.getLanguageCode(MultiLanguageUtils.getAppLocale(this))),
                    new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                            LogUtil.info(TAG, "sendVerifyCode " + response);
                            if (response.isSuccessful()) {
                                CommonResponse body = response.body();
                                LogUtil.info(TAG, "sendVerifyCode = " + body);
                                // Only a 2xx reply with SUCCESS starts the cooldown. A 2xx reply
                                // without a body, a non-2xx status and a transport failure all
                                // show the generic failure text, while any other error code is
                                // mapped by ResponseCode.
                                if (body != null && body.getErrorCode() == ResponseCode.SUCCESS) {
                                    // The button is disabled before the countdown starts, so no
                                    // second request can be sent until onFinish re-enables it.
                                    mBinding.tvGetVcode.setEnabled(false);
                                    countDownTimer.start();
                                    showMsgDialog(true, getString(R.string.get_v_code_success));
                                } else if (body == null) {
                                    showMsgDialog(false, getString(R.string.get_v_code_failed));
                                } else {
                                    showMsgDialog(false, ResponseCode.getCodeString(getActivity(), body.getErrorCode()));
                                }
                            } else {
                                showMsgDialog(false, getString(R.string.get_v_code_failed));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                            showMsgDialog(false, getString(R.string.get_v_code_failed));
                        }
                    });
        });
    }

    private void showMsgDialog(boolean isSuccess, String msg) {
        showMsgDialog(isSuccess, msg, null);
    }

    /**
     * A message arriving while the previous dialog is still added is dropped rather than queued. A
     * null onDialogClick leaves any earlier listener on the fragment unchanged.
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
     * Runs 60,000 ms with a tick every 1,000 ms and is started only after a successful code
     * request.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Algorithm: convert values in milliseconds to seconds
            String val = String.valueOf(((int) (millisUntilFinished / 1000)));
            // Truncating division turns, for example, 59,998 ms left into "59s"; the update is
            // skipped if the binding is already null.
            if (mBinding == null) return;
            mBinding.tvGetVcode.setText(val + "s");
        }

        @Override
        public void onFinish() {
            if (mBinding == null) return;
            // The countdown is complete, restore the normal state of the button: the button is clickable, and the text is restored to the original state
            mBinding.tvGetVcode.setEnabled(true);
            mBinding.tvGetVcode.setText(R.string.get_verification_code);
        }
    };
}

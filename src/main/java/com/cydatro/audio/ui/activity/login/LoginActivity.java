/*
 * Runs the sign-in screen: a segment control switches between phone and email, and the login
 * button validates the chosen account and the password. It then requires the user agreement and
 * posts the credentials through UserViewModel. A SUCCESS error code opens HomeActivity with
 * GUEST_MODE stored false, while guest mode opens it with GUEST_MODE true. Other outcomes surface
 * through one reused message dialog, shown only while the activity is visible.
 */
package com.cydatro.audio.ui.activity.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.LoginResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.databinding.ActivityLoginBinding;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.user.RetrievePasswordActivity;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.dialog.PolicyDialog;
import com.cydatro.audio.utils.AppUtils;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.ActivityUtil;
import com.selviro.lib.util.SpUtil;
import com.selviro.lib.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    private UserViewModel viewModel;
    /**
     * Created lazily by showMsgDialog and reused for every message.
     */
    private MsgDialogFragment msgDialogFragment;

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        // Without Chinese, the segment is hidden but forced to index 1, so login() validates and
        // sends the email; the phone field is INVISIBLE, keeping its space.
        if (!isChinese) {
            mBinding.slantSegment.setVisibility(View.GONE);
            mBinding.slantSegment.setSelectedIndex(1);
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
    protected void initListener() {
        mBinding.tvForgetPassword.setOnClickListener(view -> {
            var intent = new Intent(this, RetrievePasswordActivity.class);
            // Hands the current segment index to RetrievePasswordActivity under the SelectedIndex
            // extra.
            intent.putExtra("SelectedIndex", mBinding.slantSegment.getSelectedIndex());
            startActivity(intent);
        });

        mBinding.guestMode.setOnClickListener(v -> {
            if (!mBinding.cbUserAgreeCheck.isChecked()) {
                 // The third callback ticks the agreement box and continues into guest mode; the
                 // fourth does nothing, leaving the user here.
                 PolicyDialog.show(context,
                        () -> AppUtils.jumpPrivacyPolicy(context),
                        () -> AppUtils.jumpUserAgreement(context),
                        () -> {
                            mBinding.cbUserAgreeCheck.setChecked(true);
                            toDevice();
                        },
                        () -> {
                        });
                return;
            }
            toDevice();
        });


        mBinding.goRegister.setOnClickListener(view -> toActivity(RegisterActivity.class));

        mBinding.slantSegment.setOnSegmentChangeListener(index -> {
            mBinding.etPhone.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
            mBinding.etEmail.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
            // Switching account type clears the password.
            mBinding.etPassword.setText("");
        });

        mBinding.cbPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user's press changes visibility; checks set from code, where isPressed is
            // false, are ignored.
            if (!buttonView.isPressed()) {
                return;
            }

            if (isChecked) {
                // 如果选中，显示密码
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                // 否则，隐藏密码
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // 移动到输入框末尾
            mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
        });

        mBinding.tvLogin.setOnClickListener(view -> login());
    }

    private void toDevice() {
        toActivity(HomeActivity.class);
        finish();
        // GUEST_MODE is saved after the finish call, which does not stop the rest of this method.
        SpUtil.getInstance().putBoolean("GUEST_MODE", true);
    }

    private void login() {
        String phone = String.valueOf(mBinding.etPhone.getText());
        String email = String.valueOf(mBinding.etEmail.getText());
        String password = String.valueOf(mBinding.etPassword.getText());
        int index = mBinding.slantSegment.getSelectedIndex();

        // Checks run account first, then password, then agreement, and the first failure shows its
        // message and stops. A phone number needs exactly 11 digits: 12345678901 passes,
        // 1234567890 fails.
        if (index == 0) {
            if (!StringUtil.isMatch(phone, "^\\d{11}$")) {
                showMsgDialog(false, getString(R.string.phone_format_error));
                return;
            }
        } else {
            if (!StringUtil.isMatch(email, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                showMsgDialog(false, getString(R.string.email_format_error));
                return;
            }

        }

        // The password starts with a letter followed by 5 to 15 letters or digits, 6 to 16 in all:
        // abc123 passes, while 1abc23 and abc12 fail.
        if (!StringUtil.isMatch(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMsgDialog(false, getString(R.string.password_format_error));
            return;
        }
        if (!mBinding.cbUserAgreeCheck.isChecked()) {
             PolicyDialog.show(context,
                    () -> AppUtils.jumpPrivacyPolicy(context),
                    () -> AppUtils.jumpUserAgreement(context),
                    () -> {
                        mBinding.cbUserAgreeCheck.setChecked(true);
                        // Accepting the dialog ticks the box and sends the same validated values.
                        sendLogin("86", index, phone, email, password);
                    },
                    () -> {
                    });
            return;
        }
        // Region 86 is fixed for both phone and email logins.
        sendLogin("86", index, phone, email, password);
    }

    private void sendLogin(String regionNumber, int index, String phone, String email, String password) {
        String appId = String.valueOf(1);
        // appId is the string 1, and the index picks whether the phone or the email is sent as the
        // account.
        viewModel.login(appId, regionNumber, index == 0 ? phone : email, password, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    LoginResponse body = response.body();

                    // Only an HTTP success with a non-null body whose error code is SUCCESS logs
                    // in. A null body or non-2xx reply gets the generic failure text, and any
                    // other code gets its text from ResponseCode.getCodeString.
                    if (body != null && body.getErrorCode() == ResponseCode.SUCCESS) {
                        ActivityUtil.jump(LoginActivity.this, HomeActivity.class);
                        SpUtil.getInstance().putBoolean("GUEST_MODE", false);
                        finish();
                    } else if (body == null) {
                        showMsgDialog(false, getString(R.string.login_fail));
                    } else {
                        showMsgDialog(false, ResponseCode.getCodeString(LoginActivity.this, body.getErrorCode()));
                    }
                } else {
                    showMsgDialog(false, getString(R.string.login_fail));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                // Network or conversion failures show the same generic message.
                showMsgDialog(false, getString(R.string.login_fail));
            }
        });
    }

    private void showMsgDialog(boolean success, String msg) {
        showMsgDialog(success, msg, null);
    }

    private void showMsgDialog(boolean success, String msg, MsgDialogFragment.OnDialogClick onDialogClickListener) {
        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }

        // A message is dropped, not queued, while the dialog is already showing or the activity
        // isn't visible.
        if (msgDialogFragment.isAdded()) return;

        if (!isVisible) return;

        msgDialogFragment.setIconResId(success ? R.drawable.ai_ic_ok : R.drawable.ic_error);
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setMsg(msg);
        // A null listener leaves any listener set earlier in place.
        if (onDialogClickListener != null) {
            msgDialogFragment.setOnDialogClick(onDialogClickListener);
        }
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }
}

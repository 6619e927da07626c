/*
 * Changes the account password after local checks. The old and new passwords must each match the
 * same format rule, and the new one must equal its confirmation; these are checked in that order
 * and the first failure is reported. Only then is editPassword called on UserViewModel, and its
 * result is shown through one reused MsgDialogFragment, whose success dialog closes the screen.
 * Three checkboxes toggle whether each password field shows its characters.
 */
package com.cydatro.audio.ui.activity.user;

import android.text.InputType;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.databinding.ActivityEditPassWordBinding;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.StringUtil;

/**
 * 修改密码
 */
public class EditPassWordActivity extends BaseActivity<ActivityEditPassWordBinding> {

    private MsgDialogFragment msgDialogFragment;
    private UserViewModel viewModel;

    @Override
    protected ActivityEditPassWordBinding getViewBinding() {
        return ActivityEditPassWordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener(v -> finish());

        mBinding.cbOldPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only for a touch-driven change, so a checkbox set from code does
            // not alter the field's input type.
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the caret, so it is put back after the last
            // character.
            mBinding.etOldPassword.setSelection(mBinding.etOldPassword.getText().length());
        });
        mBinding.cbPasswordPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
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
            changePassword();
        });
    }

    private void changePassword() {
        final String oldPassword = String.valueOf(mBinding.etOldPassword.getText());
        final String password = String.valueOf(mBinding.etPassword.getText());
        final String confirmPassword = String.valueOf(mBinding.etConfirmPassword.getText());
        // The rule is one letter followed by 5 to 15 letters or digits, 6 to 16 characters in all:
        // "a12345" passes, "123456" fails for starting with a digit, and "abcde" fails for being
        // only five long.
        if (!StringUtil.isMatch(oldPassword, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMsgDialog(false, getString(R.string.password_format_error));
            return;
        }
        if (!StringUtil.isMatch(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMsgDialog(false, getString(R.string.password_format_error));
            return;
        }
        // The confirmation is not format-checked itself; it must equal a password that already
        // passed, so a mismatch is the only remaining error.
        if (!password.equals(confirmPassword)) {
            showMsgDialog(false, getString(R.string.password_inconsistency));
            return;
        }

        viewModel.editPassword(oldPassword, password, new UserViewModel.IDataCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                if (data.getErrorCode() == ResponseCode.SUCCESS) {
                    // Both dialog callbacks finish the activity, so the screen closes once the
                    // success message is acknowledged.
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
                    // A non-success code from the server is mapped by ResponseCode to a readable
                    // message.
                    showMsgDialog(false, ResponseCode.getCodeString(getActivity(), data.getErrorCode()));
                }
            }

            @Override
            public void onFail() {
                // onFail carries no error code, so the generic failure text is the only message
                // available.
                showMsgDialog(false, getString(R.string.modification_failed));
            }
        });
    }

    private void showMsgDialog(boolean isSuccess, String msg) {
        showMsgDialog(isSuccess, msg, null);
    }

    /**
     * Only one dialog exists: if it is still added, the new message is dropped. A null
     * onDialogClick leaves any earlier listener on the fragment in place.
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
}

/*
 * Shows and edits the signed-in user's profile: avatar, nickname, links to the phone, email and
 * password screens, logout and account deletion. Each onResume asks LoginManager to refresh from
 * the network and posts a redraw one second later on a main-thread handler, which onDestroy
 * clears. Edits go through UserViewModel callbacks and, on success, redraw from LoginManager's
 * cached UserInfo. An avatar change runs a choice dialog, a permission request, camera or system
 * gallery through PictureSelector, Luban compression, an upload, then an avatar update with the
 * returned URL. One MsgDialogFragment serves permission prompts, the delete confirmation and
 * result messages, so each caller resets its icon, cancel button, text and listener before showing
 * it.
 */
package com.cydatro.audio.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.databinding.ActivityUserInfoBinding;
import com.cydatro.audio.manager.ActivityManager;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.cydatro.audio.ui.dialog.ChoosePhotoDialogFragment;
import com.cydatro.audio.ui.dialog.EditDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.utils.ToastUtils;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selviro.lib.util.ActivityUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Dialogs are held as fields and reused across clicks; each show method checks isAdded first, so a
 * second tap while one is open does nothing.
 */
public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding> {
    private UserViewModel viewModel;
    private final ChoosePhotoDialogFragment choosePhotoDialogFragment = new ChoosePhotoDialogFragment();
    /**
     * Not final: showAccountDeleteDialog re-creates it when it is null, while the other users of
     * this field call it directly.
     */
    private MsgDialogFragment msgDialogFragment = new MsgDialogFragment();

    private final EditDialogFragment editDialogFragment = new EditDialogFragment();

    /**
     * Bound to the main looper, so the delayed redraw touches views on the UI thread and can be
     * cancelled as a group in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected ActivityUserInfoBinding getViewBinding() {
        return ActivityUserInfoBinding.inflate(getLayoutInflater());
    }
    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending redraw would load the avatar into a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The redraw runs one second after the refresh is started and does not wait for it to
        // finish, so it shows whatever LoginManager holds at that moment; every resume posts one
        // more redraw.
        LoginManager.getInstance().getUserInfoFromNet();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUserInfoUI();
            }
        },1000);
    }

    @Override
    protected void initData() {
        // ViewModelProvider scopes the model to this activity, so the same instance is returned
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener((v)->{
            finish();
        });

        mBinding.ivUserAvatar.setOnClickListener((v)->{
            showChoosePhotoDialogFragment();
        });
        mBinding.llNickname.setOnClickListener((v)->{
            showRenameDialog();
        });

        mBinding.llPhoneEdit.setOnClickListener((v)->{
            ActivityUtil.jump(this, EditPhoneOrEmailActivity.class);
        });
        mBinding.llEmail.setOnClickListener((v)->{
            ActivityUtil.jump(this, EditEmailActivity.class);
        });

        mBinding.llPassword.setOnClickListener((v)->{
            ActivityUtil.jump(this, EditPassWordActivity.class);
        });

        mBinding.deleteUser.setOnClickListener((v) -> {
            showAccountDeleteDialog();
        });


        mBinding.loginOut.setOnClickListener((v)->{
            // 退出登录
            viewModel.logout();
            // The login screen is started first, then ActivityManager is asked to finish
            // activities down to HomeActivity; the delete-account flow ends with the same pair.
            startActivity(new Intent(this, LoginActivity.class));
            ActivityManager.getInstance().finishToActivity(HomeActivity.class);
        });

    }

    private void showRenameDialog() {
        // Showing a fragment instance that is already added fails, so a repeated tap is ignored
        // while the dialog is up.
        if (editDialogFragment.isAdded()) return;
        editDialogFragment.setTitle(getString(R.string.person_name));
        editDialogFragment.setHintText(getString(R.string.please_enter_your_username));
        editDialogFragment.setOnDialogClick(new EditDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm(String newNickname) {
                // Only an empty string is rejected here; a name of spaces such as " " passes on to
                // the view model.
                if (newNickname.isEmpty()){
                    new ToastUtils(getActivity(), R.layout.toast_layout,
                            getResources().getString(R.string.nickname_isempty)).show();
                    return;
                }
                viewModel.editNickname(newNickname, new UserViewModel.IDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        showMsgDialog(true, getString(R.string.modification_successful));
                        // Redraws from LoginManager's cached user info right after the success
                        // message is shown.
                        updateUserInfoUI();
                    }

                    @Override
                    public void onFail() {
                        showMsgDialog(false, getString(R.string.modification_failed));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        editDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showAccountDeleteDialog(){
        // Re-created on demand so the null case cannot reach the isAdded check below.
        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }
        if (msgDialogFragment.isAdded()) return;
        // Icon 0 and the cancel button undo what a result message left on the shared dialog.
        msgDialogFragment.setIconResId(0);
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.delete_account_tip));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // Runs only after the user confirms; the outcome is reported through the same
                // shared dialog.
                viewModel.deleteUser(new UserViewModel.IDataCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            // The success message carries its own listener so confirming it
                            // performs the exit; if the shared dialog is still added at this
                            // moment, showMsgDialog returns early and neither the message nor the
                            // exit happens.
                            showMsgDialog(true, getString(R.string.delete_account_success), new MsgDialogFragment.OnDialogClick() {
                                @Override
                                public void onConfirm() {
                                    // 退出登录
                                    updateUserInfoUI();
                                    // Same exit as logout: the login screen first, then the stack
                                    // is unwound toward HomeActivity.
                                    startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                                    ActivityManager.getInstance().finishToActivity(HomeActivity.class);
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                        @Override
                        public void onFail() {
                            showMsgDialog(false, getString(R.string.delete_account_fail));
                        }
                    });
            }
            @Override
            public void onCancel() {
            }
        });
        msgDialogFragment.show(getSupportFragmentManager(),TAG);
    }

    private void showChoosePhotoDialogFragment() {
        if (choosePhotoDialogFragment.isAdded()) return;
        // 选择照片方式
        choosePhotoDialogFragment.show(getSupportFragmentManager(),TAG);
        choosePhotoDialogFragment.setCallBack(new ChoosePhotoDialogFragment.IPhotoCallBack() {
            @Override
            public void onClickCamera() {
                // 拍照
                if (!XXPermissions.isGranted(UserInfoActivity.this, "android.permission.CAMERA")) {
                    // Without the camera permission, an explanation dialog comes first and the
                    // system request is made only when the user confirms it.
                    showPermissionDialog(getString(R.string.camera_permission_prompt), new MsgDialogFragment.OnDialogClick() {
                        @Override
                        public void onConfirm() {
                            XXPermissions.with(UserInfoActivity.this)
                                    .permission("android.permission.CAMERA")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // With one permission requested, all is true only when
                                            // the camera was granted; no denial handler is given,
                                            // so a refusal leaves the screen as it is.
                                            if (all) {
                                                openCamera();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openCamera();
                }
            }

            @Override
            public void onClickPhotos() {
                // 相册
                String neededPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? "android.permission.READ_MEDIA_IMAGES"
                        : "android.permission.READ_EXTERNAL_STORAGE";
                // The permission depends on the platform level: on API 33 (TIRAMISU) and above it
                // is READ_MEDIA_IMAGES, below it READ_EXTERNAL_STORAGE, e.g. API 32 asks for
                // storage access.
                if (!XXPermissions.isGranted(UserInfoActivity.this, neededPermission)) {
                    showPermissionDialog(getString(R.string.storage_permission_prompt), new MsgDialogFragment.OnDialogClick() {
                        @Override
                        public void onConfirm() {
                            XXPermissions.with(UserInfoActivity.this)
                                    .permission(neededPermission)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                openGallery();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openGallery();
                }
            }
        });
    }

    /**
     * 显示权限说明弹窗
     */
    private void showPermissionDialog(String message, MsgDialogFragment.OnDialogClick callback) {
        // Uses the shared dialog, so if a result message or another prompt is showing, this prompt
        // is skipped and the callback never runs.
        if (msgDialogFragment.isAdded()) return;
        msgDialogFragment.setIconResId(0);
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(message);
        msgDialogFragment.setOnDialogClick(callback);
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void openGallery(){
        // Opens the system gallery for images only; each picked file passes through
        // compressWithLuban before the result callback receives it.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setCompressEngine((CompressFileEngine) this::compressWithLuban)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item is used.
                        final LocalMedia localMedia = result.get(0);
                        if (localMedia == null){
                            return;
                        }
                        String path = "";
                        // The compressed path is preferred and the original file path is the
                        // fallback, so an image that was not compressed still gets uploaded.
                        if (!StringUtil.isNullOrEmpty(localMedia.getCompressPath())){
                            path = localMedia.getCompressPath();
                        }else if (!StringUtil.isNullOrEmpty(localMedia.getRealPath())) {
                            path = localMedia.getRealPath();
                        }
                        // With neither path set the pick ends quietly, without a message.
                        if (StringUtil.isNullOrEmpty(path)){
                            return;
                        }
                        LogUtil.info(TAG, "choose path = " + path);
                        editAvatar(path);
                    }
                    @Override
                    public void onCancel() {
                        // Backing out of the gallery is reported with the same failure message as
                        // a failed edit.
                        showMsgDialog(false, getString(R.string.modification_failed));
                    }
                });

    }

    /**
     * Fills the header from the cached UserInfo when logged in, otherwise sends the user to the
     * login screen and closes this one.
     */
    private void updateUserInfoUI(){
        if(LoginManager.getInstance().isLogin()){
            UserInfo userInfo = LoginManager.getInstance().getUserInfo();
            // A logged-in state with no cached info leaves the current views unchanged.
            if (userInfo == null) return;
            // 用户头像
            if (StringUtil.isNullOrEmpty(userInfo.getIconUrl())) {
                // An empty or missing icon URL falls back to the bundled default avatar.
                mBinding.ivUserAvatar.setImageResource(R.mipmap.icon_user_header);
            } else {
                // Glide.with(this) ties the load to this activity's lifecycle.
                Glide.with(this).
                        load(userInfo.getIconUrl()).
                        into(mBinding.ivUserAvatar);
            }
            // 设置用户名
            mBinding.userName.setText(userInfo.getNickName());
            // 设置用户账号
            mBinding.userPhone.setText(userInfo.getUserName());
            // 设置用户邮箱
            mBinding.tvEmail.setText(userInfo.getEmail());

            // The phone row is shown only when isChinese is true and hidden otherwise.
            if (!isChinese){
                mBinding.llPhoneEdit.setVisibility(View.GONE);
            }else {
                mBinding.llPhoneEdit.setVisibility(View.VISIBLE);
            }
        }else{
            // 未登录，进入登录界面
            mBinding.ivUserAvatar.setImageResource(R.mipmap.icon_user_header);
            // Leaving here means no further view updates; the default avatar set above is only
            // what shows until the screen closes.
            toActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * Two server steps in order: the upload returns a URL, then that URL is saved as the avatar; a
     * failure at either step shows the same failure message and skips the redraw.
     */
    private void editAvatar(String path){
        viewModel.uploadPic(path, new UserViewModel.IDataCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.info(TAG, "url = " + data);
                // Here the outer data is the uploaded image URL, which the inner callback's
                // parameter of the same name shadows.
                viewModel.editAvatar(data, new UserViewModel.IDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        showMsgDialog(true, getString(R.string.modification_successful));
                        updateUserInfoUI();
                    }

                    @Override
                    public void onFail() {
                        showMsgDialog(false, getString(R.string.modification_failed));
                    }
                });
            }

            @Override
            public void onFail() {
                showMsgDialog(false, getString(R.string.modification_failed));
            }
        });
    }


    private void openCamera(){
        // Takes a new photo instead of picking one; it uses forResult where the gallery uses
        // forSystemResult, but handles the result the same way.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine((CompressFileEngine) this::compressWithLuban)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        final LocalMedia localMedia = result.get(0);
                        if (localMedia == null){
                            return;
                        }
                        String path = "";
                        if (!StringUtil.isNullOrEmpty(localMedia.getCompressPath())){
                            path = localMedia.getCompressPath();
                        }else if (!StringUtil.isNullOrEmpty(localMedia.getRealPath())) {
                            path = localMedia.getRealPath();
                        }
                        if (StringUtil.isNullOrEmpty(path)){
                            return;
                        }

                        LogUtil.info(TAG, "choose path = " + path);
                        editAvatar(path);
                    }
                    @Override
                    public void onCancel() {
                        showMsgDialog(false, getString(R.string.modification_failed));
                    }
                });
    }

    /**
     * luban 图片压缩
     */
    private void compressWithLuban(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Compresses every source URI and reports each file back to PictureSelector through call,
        // keyed by its source.
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The compressed file's absolute path becomes the value PictureSelector
                        // stores for this source.
                        LogUtil.info(TAG, "luban onSuccess " + compressFile.getAbsolutePath());
                        // call is checked because the engine may be invoked without a listener.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        LogUtil.error(TAG, "luban error = " + e);
                        if (call != null) {
                            // On error a null path is handed back for this source, so no
                            // compressed path is recorded for it.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }

    private void showMsgDialog(boolean isSuccess, String msg) {
        // Passing null also clears whatever listener a previous user of the shared dialog set.
        showMsgDialog(isSuccess, msg, null);
    }

    private void showMsgDialog(boolean isSuccess, String msg, MsgDialogFragment.OnDialogClick callback) {
        // If the shared dialog is already showing, this message is dropped rather than queued.
        if(msgDialogFragment.isAdded()) return;
        msgDialogFragment.setIconResId(isSuccess ? R.drawable.ai_ic_ok : R.drawable.ic_error);
        // Result messages have no cancel button; the title is not set here, so it keeps the one
        // from the dialog's last use.
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setMsg(msg);
        // A null callback also clears the listener, so confirming this message runs no earlier
        // caller's handler.
        msgDialogFragment.setOnDialogClick(callback);
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }
}

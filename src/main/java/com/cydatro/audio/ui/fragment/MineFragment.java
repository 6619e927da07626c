/*
 * Builds the account and settings screen: a header showing login state, five reused row layouts
 * for language, customer service, privacy policy, user agreement and about, and the app version
 * name. The header is rebuilt from LoginManager on every resume. Each row opens its page or
 * dialog, and the avatar opens either a login prompt or the user info screen. Picking a language
 * stores the locale through MultiLanguageUtils, sets Constant.isChangedLanguage and recreates the
 * host activity.
 */
package com.cydatro.audio.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseFragment;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.databinding.FragmentMineBinding;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.cydatro.audio.ui.activity.user.CustomerActivity;
import com.cydatro.audio.ui.activity.user.UserInfoActivity;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.dialog.PickerDialogFragment;
import com.cydatro.audio.utils.AppUtils;
import com.selviro.lib.util.MultiLanguageUtils;
import com.selviro.lib.util.StringUtil;

import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
    private final PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();

    @Override
    protected FragmentMineBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so a login, logout or profile change made in another screen shows
        // on return.
        boolean login = LoginManager.getInstance().isLogin();
        if (!login) {
            binding.ivUserAvatar.setImageResource(R.mipmap.icon_user_header);
            binding.userName.setText(getString(R.string.not_logged_in));
        } else {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo();
            // Logged in but with no stored user info, the header is left as it was.
            if (userInfo == null) {
                return;
            }
            String avatar = userInfo.getIconUrl();
            if (StringUtil.isNullOrEmpty(avatar)) {
                binding.ivUserAvatar.setImageResource(R.mipmap.icon_user_header);
            } else {
                // Glide is bound to this fragment, so the load stops with the fragment's
                // lifecycle.
                Glide.with(this).load(avatar).into(binding.ivUserAvatar);
            }
            binding.userName.setText(userInfo.getNickName());
        }
    }

    @Override
    protected void initView() {
        // The included rows keep binding names from another layout. Here itemDeviceName is the
        // language row, itemPromptVolume customer service, itemClearPairing privacy policy,
        // itemFactoryReset user agreement and itemFirmwareUpgrade about us.
        binding.itemDeviceName.ivIcon.setImageResource(R.drawable.ic_language_setting);
        binding.itemPromptVolume.ivIcon.setImageResource(R.drawable.ic_contact_customer_service);
        binding.itemClearPairing.ivIcon.setImageResource(R.drawable.ic_privacy_policy_title);
        binding.itemFactoryReset.ivIcon.setImageResource(R.drawable.ic_user_agreement_title);
        binding.itemFirmwareUpgrade.ivIcon.setImageResource(R.drawable.ic_about_us);

        binding.itemDeviceName.tvTitle.setText(R.string.language_setting);
        binding.itemPromptVolume.tvTitle.setText(R.string.contact_customer_service);
        binding.itemClearPairing.tvTitle.setText(R.string.privacy_policy_title);
        binding.itemFactoryReset.tvTitle.setText(R.string.user_agreement_title);
        binding.itemFirmwareUpgrade.tvTitle.setText(R.string.about_us);

        // Picker entries: index 0 English, index 1 Chinese
        languages = List.of(getString(R.string.language_english), getString(R.string.language_chinese));
        // The version name is appended straight after the label string.
        binding.VersionName.setText(getString(R.string.version_name) + getCurrentVersionName());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // language
        binding.itemDeviceName.layout_2.setOnClickListener(v -> onLanguageClick());
        // Customer service opens inside the app; the three rows after it go through AppUtils.
        binding.itemPromptVolume.layout_2.setOnClickListener(v -> onContactClick());
        binding.itemClearPairing.layout_2.setOnClickListener(v -> onPrivacyClick());
        binding.itemFactoryReset.layout_2.setOnClickListener(v -> onUserAgreementClick());
        binding.itemFirmwareUpgrade.layout_2.setOnClickListener(v -> onAboutClick());
        // Logged out users get a prompt to log in; logged in users go to their profile.
        binding.ivUserAvatar.setOnClickListener(v -> {
            boolean login = LoginManager.getInstance().isLogin();
            if (!login) {
                showLoginDialog();
            } else {
                toActivity(UserInfoActivity.class);
            }
        });
    }

    private void onPrivacyClick() {
        AppUtils.jumpPrivacyPolicy(requireActivity());
    }

    private void onAboutClick() {
        AppUtils.jumpAboutUS(requireActivity());
    }

    private void onUserAgreementClick() {
        AppUtils.jumpUserAgreement(requireActivity());
    }

    private void onContactClick() {
        toActivity(CustomerActivity.class);
    }

    /**
     * Filled in initView; its order must match the positions chosen in showLanguageDialog.
     */
    private List<String> languages;

    private void onLanguageClick() {
        showLanguageDialog();
    }

    private void showLanguageDialog() {
        if (pickerDialogFragment.isAdded()) {
            return;
        }
        pickerDialogFragment.setData(languages);
        pickerDialogFragment.setSelectedListener(this::dealLanguageSwitch);
        // The saved language setting chooses the picker's starting row.
        String language = MultiLanguageUtils.getLanguageSetting().getLanguage();
        int defaultPosition = 0;
        // Any language other than English or Chinese also starts on row 0, English.
        if (language.equals(Locale.ENGLISH.getLanguage())){
            defaultPosition = 0;
        } else if (language.equals(Locale.CHINESE.getLanguage())){
            defaultPosition = 1;
        }
        pickerDialogFragment.setDefaultPosition(defaultPosition);
        pickerDialogFragment.show(getChildFragmentManager(), TAG);
    }

    /**
     * Matches by display text rather than position, comparing against the current resource
     * strings. Both branches pass an empty country, since Locale.ENGLISH has none.
     */
    private void dealLanguageSwitch(int position, String content) {
        if (content.equals(getString(R.string.language_chinese))) {
            MultiLanguageUtils.changeLanguage(requireActivity(), Locale.CHINESE.getLanguage(),"");
        }
        if (content.equals(getString(R.string.language_english))) {
            MultiLanguageUtils.changeLanguage(requireActivity(), Locale.ENGLISH.getLanguage(),Locale.ENGLISH.getCountry());
        }
        // The flag is set and the activity recreated even when the text matched neither language.
        Constant.isChangedLanguage = true;
        // Recreating the activity reloads every resource under the newly chosen locale.
        requireActivity().recreate();
    }

    private void showLoginDialog() {
        if (msgDialogFragment.isAdded()) {
            return;
        }
        // The confirm button reads as a go-to-login action; confirming opens LoginActivity.
        msgDialogFragment.setConfirmText(getString(R.string.go_login));
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.login_tips));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                toActivity(LoginActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    /**
     * Returns the versionName from the package manager, or "Unknown" if the lookup throws.
     */
    private String getCurrentVersionName() {
        try {
            Context context = requireActivity();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Unknown";
    }

    /**
     * Never consumes back, so the caller handles it normally.
     */
    public boolean handleBackPress() {
        return false;
    }
}

/*
 * Settings screen for the app language. Tapping the row opens a picker listing English and Chinese
 * with the saved language preselected. A pick stores the new locale and then calls
 * ActivityManager's recreate.
 */
package com.cydatro.audio.ui.activity;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityLanguageBinding;
import com.cydatro.audio.manager.ActivityManager;
import com.cydatro.audio.ui.dialog.PickerDialogFragment;
import com.selviro.lib.util.MultiLanguageUtils;

import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity<ActivityLanguageBinding> {

    /**
     * One dialog instance is reused for every tap, and the isAdded check keeps it from being shown
     * twice.
     */
    private final PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();

    private List<String> language;

    @Override
    protected void initData() {
        // The order is fixed, with index 0 English and index 1 Chinese, matching the default
        // position chosen in showLanguageDialog.
        language = List.of(
                getString(R.string.language_english),
                getString(R.string.language_chinese)
        );
    }

    @Override
    protected ActivityLanguageBinding getViewBinding() {
        return ActivityLanguageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.itemDeviceName.ivIcon.setImageResource(R.drawable.ic_language_setting);
        mBinding.itemDeviceName.tvTitle.setText(R.string.language_setting);
    }

    @Override
    protected void initListener() {
        mBinding.itemDeviceName.layout_2.setOnClickListener(v -> {
            onLanguageClick();
        });
    }


    private void onLanguageClick() {
        showLanguageDialog();
    }

    private void showLanguageDialog() {
        if (pickerDialogFragment.isAdded()) {
            return;
        }
        pickerDialogFragment.setData(language);
        pickerDialogFragment.setSelectedListener(this::dealLanguageSwitch);
        Locale locale = MultiLanguageUtils.getLanguageSetting();
        int currentPosition = 0;
        // Maps the saved locale to a row: language en gives 0, zh gives 1, and any other language,
        // such as fr, falls back to 0.
        if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                currentPosition = 1;
            }
        }
        pickerDialogFragment.setDefaultPosition(currentPosition);
        pickerDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void dealLanguageSwitch(int position, String data) {
        // Matches on the displayed label rather than the position. Chinese is saved with an empty
        // country, English with Locale.ENGLISH's country.
        if (data.equals(getString(R.string.language_chinese))) {
            MultiLanguageUtils.changeLanguage(getActivity(), Locale.CHINESE.getLanguage(), "");
        }

        if (data.equals(getString(R.string.language_english))) {
            MultiLanguageUtils.changeLanguage(getActivity(), Locale.ENGLISH.getLanguage(), Locale.ENGLISH.getCountry());
        }
        // Runs for any pick, including the language already in use.
        ActivityManager.getInstance().recreate();
    }

}

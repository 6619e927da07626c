package com.cydatro.audio.ui.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityCustomerBinding;

/**
 * 联系我们
 */
public class CustomerActivity extends BaseActivity<ActivityCustomerBinding> {
    /**
     * ACTION_DIAL only fills in the dialer, so the user still confirms the call and no call
     * permission is needed.
     */
    @Override
    protected ActivityCustomerBinding getViewBinding() {
        return ActivityCustomerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvPhone.setOnClickListener(v -> callPhone("5550100123"));
        mBinding.tvEmail.setOnClickListener(v -> {
            // SENDTO with a mailto: URI is handled only by email apps, and the address becomes the
            // recipient. Without an email app the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@mail.example"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Dial up the phone according to the number
     *
     * @param number cell phone number
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }
}

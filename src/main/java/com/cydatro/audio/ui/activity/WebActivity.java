/*
 * In-app browser screen that loads the page given by the url extra. The header shows the title
 * extra, or the page's own title when that extra is empty. The WebView is made visible when a page
 * finishes loading, and Back steps through the page history before leaving the screen.
 */
package com.cydatro.audio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.databinding.ActivityWebBinding;
import com.selviro.lib.util.StringUtil;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    /**
     * Title passed by the caller. When it is empty, page titles reported by the WebView fill the
     * header instead.
     */
    private String title;

    @Override
    protected void initData() {

        Intent intent = getIntent();

        title = intent.getStringExtra("title");

        if (!StringUtil.isNullOrEmpty(title)) {
            mBinding.tvTitle.setText(title);
        }

        String url = intent.getStringExtra("url");

        // With no url, nothing loads and this method never changes the WebView's visibility.
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }

        mBinding.webView.loadUrl(url);
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mBinding.webView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected ActivityWebBinding getViewBinding() {
        return ActivityWebBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Checks the field, not the parameter, so a title supplied by the caller is never
                // overwritten.
                if (StringUtil.isNullOrEmpty(WebActivity.this.title)) {
                    mBinding.tvTitle.setText(title);
                }
            }
        });

        // JavaScript and DOM storage are on for the page. File access is allowed, but pages loaded
        // from file URLs may not read other files or other origins.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setAllowFileAccess(true);
        mBinding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        mBinding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    protected void initListener() {
        mBinding.ivArrow.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {

        // Walks back through the WebView's history first, and the screen closes only when there is
        // no earlier page.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

}

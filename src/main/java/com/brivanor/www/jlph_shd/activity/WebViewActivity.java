/*
 * Shows the string passed in the "result" intent extra: web addresses are loaded in the embedded
 * WebView, and anything else is shown as plain text under a fixed title. initView picks the mode
 * once at creation. The toolbar home arrow and the back key both go through onBackDeal, which
 * steps back through WebView history only for pages under one site prefix and otherwise closes the
 * screen.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.cotent)
    TextView mCotent;
    @Bind(R.id.webView)
    WebView mWebView;
    private String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped is loaded in this same WebView instead of being handed to
                // another app; returning true tells WebView the navigation is handled here.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar follows the loaded page's title, and only in web mode, because
                // this client is installed only there.
                mTitleTv.setText(view.getTitle());
            }
        };

        result = getIntent().getStringExtra("result");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//设置webView推荐使用的窗口，使html界面自适应屏幕

        // A matching prefix is not loaded at all: the text is swapped for a fixed label and falls
        // through to the plain-text display below.
        if (result.startsWith("http://weixin")) { //判断是否是微信公众号内容
            result = "微信内容";
        }else if (result.startsWith("http") || result.startsWith("www")) {  //如果是网址，跳转webview显示网页内容
            if (result.startsWith("www")) {
                result = "http://" + result;
            }
            mWebView.loadUrl(result);
            mWebView.setWebViewClient(client);
            mCotent.setVisibility(View.GONE);
            // Returning here skips the plain-text setup below, leaving the title to be set by
            // onPageFinished.
            return;
        }
        mCotent.setVisibility(View.VISIBLE);
        mCotent.setText(result);
        mTitleTv.setText("扫描结果");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            onBackDeal();
            handled = true;
        }else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        onBackDeal();
    }

    /**
     * Reached from both the home arrow and the back key, so both act the same way.
     */
    public void onBackDeal() {
        // 站内网页且可后退时返回上一页，否则关闭当前页面
        if (result != null && result.startsWith("http://www.merchant.example") && mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            finish();
        }
    }
}

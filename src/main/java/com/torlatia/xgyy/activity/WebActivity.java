/*
 * Shows one web page in a WebView under a title bar. onCreate inflates the layout, binds views
 * with ButterKnife, sets dark status bar icons and sizes a spacer view to the status bar height.
 * It then reads the title and URL from the launching Intent's extras, shows the title and loads
 * the URL. The inner WebViewClient keeps link navigation inside this WebView and cancels loads
 * that hit an SSL error. Tapping the back icon finishes the activity.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.utils.MyFunc;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.statusBarView2)
    View statusBarView;

    @BindView(R.id.icon_back)
    ImageView icon_back;

    @BindView(R.id.title_text)
    TextView title_text;

    private TextView cancel_comment_tv;
    /**
     * PAGE_TITLE and PAGE_URL are the extra keys that callers fill. BannerAdatpter passes an empty
     * title, which parseIntent ignores, so the default title is shown.
     */
    public static final String PAGE_TITLE = "tit";
    public static final String PAGE_URL = "url";
    private String mPageTitle = "效果英语";
    private String mPageUrl = "";
    public static final String IS_NEWS_WORD = "IS_NEWS_WORD_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        // Must come after setContentView, because the binding looks up views in the decor view.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        icon_back.setVisibility(View.VISIBLE);
        // Changes the existing layout params object in place, so the spacer takes the status bar
        // height at its next layout.
        statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        // Must run before setText and loadUrl, since both read the fields it fills.
        parseIntent();
        title_text.setText(mPageTitle);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mPageUrl);
        mWebView.setWebViewClient(new ExampleWebViewClient());

    }


    @OnClick({R.id.icon_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // With no Intent, the default title and the empty URL remain.
        if (intent != null) {
            String title = intent.getStringExtra(PAGE_TITLE);
            String url = intent.getStringExtra(PAGE_URL);
            // TextUtils.isEmpty is true for both null and "", so a missing or empty extra keeps
            // the default value.
            if (!TextUtils.isEmpty(title)) {
                mPageTitle = title;
                System.out.println("this is mPageTitle" + mPageTitle);
            }
            if (!TextUtils.isEmpty(url)) {
                mPageUrl = url;
            }
        }

    }

    private class ExampleWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load rather than proceeding past the certificate error.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("this is >>>>>>>>>>>>>>>>>>>>>>>" + url);
            // Loading the URL in this same view and returning true handles the navigation here, so
            // it does not go to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }


}

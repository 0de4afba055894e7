/*
 * Shows a web page whose address arrives in the launching intent's "urlh5" extra. The page appears
 * in a full-screen WebView with no title bar and a floating back button. When the extra is absent,
 * the WebView is hidden and a placeholder text is shown instead.
 */
package com.privilia.app.activity;

import android.annotation.SuppressLint;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privilia.app.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_h5url)
public class H5UrlActivity extends BaseActivity {

    @ViewInject(R.id.h5Web)
    private WebView h5Web;
    @ViewInject(R.id.noIntent)
    private TextView noIntent;

    @ViewInject(R.id.brack_icon)
    private FloatingActionButton mButton;//返回

    //数据
    private String url = "";

    @Override
    protected String setTitleContent() {
        return null;
    }

    @Override
    protected void initListener() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the normal back handling, so the button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {

        mTitleBar.setVisibility(View.GONE);
        WebSettings webSettings = h5Web.getSettings();
        webSettings.setBuiltInZoomControls(true);

        url = getIntent().getStringExtra("urlh5");
        // Set before loading so links followed from the page stay in this WebView instead of
        // opening an external browser.
        h5Web.setWebViewClient(new Callback());
        // Only a missing extra takes this branch; an empty string still goes on to loadUrl.
        if (url == null) {
            noIntent.setVisibility(View.VISIBLE);//数据为空
            h5Web.setVisibility(View.GONE);
        } else {
            //有数据显示
            h5Web.getSettings().setJavaScriptEnabled(true);
            h5Web.loadUrl(url);//加载H5网址
        }
    }

    /**
     * H5绑定
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default (false) lets the WebView load every URL itself.
            return super.shouldOverrideUrlLoading(view, url);//这里可以判断加载网页时是否需要打开APP操作
        }
    }
}

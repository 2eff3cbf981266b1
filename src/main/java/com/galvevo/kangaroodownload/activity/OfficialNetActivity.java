/*
 * Shows a fixed home page in a WebView with JavaScript enabled, keeps links inside the page view,
 * and closes when the back view is tapped.
 */
package com.galvevo.kangaroodownload.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevo.kangaroodownload.R;

/**
 * 官网
 */
public class OfficialNetActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_net);
        ButterKnife.bind(this);
        toolbarTitle.setText("袋鼠下载");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://app-home.example");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Always closes the screen; WebView back history is not used.
     */
    @OnClick({R.id.toolbar_back})
    public void onViewClicked() {
        finish();
    }
}

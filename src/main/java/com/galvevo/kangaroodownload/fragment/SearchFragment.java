package com.galvevo.kangaroodownload.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvevo.kangaroodownload.R;

/**
 * In-app browser page. Links open inside the page, and refresh reloads the page shown.
 */
public class SearchFragment extends Fragment {
    private static final String ROOT_URL = "https://search.app.example";
    @BindView(R.id.web_view)
    WebView webView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(ROOT_URL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.back_btn, R.id.forward_btn, R.id.refresh_btn, R.id.home_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Go back in WebView history
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.forward_btn:
                // Go forward in WebView history
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.refresh_btn:
                // Reload the current page
                webView.reload();
                break;
            case R.id.home_btn:
                // Navigate back to the first page in history
                goHome();
                break;
        }
    }

    /**
     * Ends at the first page in history. Does nothing when there is no earlier page.
     */
    private void goHome() {
        // Go back to the first page in WebView history, in one step as going back is asynchronous
        if (webView.canGoBack()) {
            webView.goBackOrForward(-webView.copyBackForwardList().getCurrentIndex());
        }
    }
}

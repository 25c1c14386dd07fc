/*
 * Hosts the shop web page in a WebView with JavaScript turned on. The presenter decides when to
 * load and calls loadUrl, which shows the loading view and then starts the load; the WebViewClient
 * hides the loading view once the page finishes. Lifecycle callbacks are passed on to the
 * presenter, and the footer is hidden while this screen is resumed.
 */
package com.almelix.myroundpro.android.mvp.settings.shop_now;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;

public class ShopNowFragment extends BaseFragment implements ShopNowContract.View {

    ShopNowPresenter presenter;

    WebView webView;

    @Override
    protected String getTitle() {
        return getString(R.string.setting_shop_now);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new ShopNowPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        // webView is assigned here, and loadUrl relies on it, so bindViews must run before the
        // presenter's first onResume calls loadUrl.
        webView = (WebView) rootView.findViewById(R.id.webview_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This pairs with showLoadingView in loadUrl, so the loading view stays up until
                // the page is done.
                hideLoadingView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void loadUrl(String url) {
        try {
            showLoadingView();
            this.webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    @Override
    public void showTip(String tip, View view) {

    }
}

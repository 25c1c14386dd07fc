/*
 * Shows the FAQ page in a web view and forwards its lifecycle to FaqPresenter. The presenter
 * requests the page through loadUrl on each start. loadUrl shows the loading view and the web
 * client hides it when the page finishes, so the two calls must stay paired.
 */
package com.almelix.myroundpro.android.mvp.settings.faq;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;

public class FaqFragment extends BaseFragment implements FaqContract.View {

    WebView webView;
    FaqPresenter presenter;

    @Override
    protected String getTitle() {
        return getString(R.string.faq);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_faq;
    }

    @Override
    protected void onCreateImpl(Bundle args) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Built here rather than in a constructor because the navigation and toolbar controllers
        // come from the hosting activity.
        presenter = new FaqPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        webView = (WebView) rootView.findViewById(R.id.web_view_faq);
        // Hides the loading view that loadUrl shows, once the page is done.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden again on every resume.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        // Presenter callbacks run before the base teardown on pause, stop and destroy, and after
        // the base setup on start and resume.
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
        showLoadingView();
        WebSettings ws = webView.getSettings();

        // JavaScript is turned on before each load so the page's scripts run.
        ws.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void showTip(String message, android.view.View anchorView) {
        //Stub method
    }
}

/*
 * Hosts the tee-time search page in a web view and forwards its lifecycle to GolfNowPresenter. The
 * presenter shows the loader while it waits for a location, then calls loadUrl once it has one.
 * The web client hides the loader when the page finishes, and the presenter also hides it on stop
 * or on a location error.
 */
package com.almelix.myroundpro.android.mvp.settings.golf_now;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;

public class GolfNowFragment extends BaseFragment implements GolfNowContract.View {

    WebView webView;
    GolfNowPresenter presenter;

    @Override
    protected String getTitle() {
        return getString(R.string.setting_find_tee_times);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onCreateImpl(Bundle args) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The location provider is taken from PlayRoundComponent.INSTANCE instead of being created
        // here.
        presenter = new GolfNowPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                PlayRoundComponent.INSTANCE.getLocationProvider()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        webView = (WebView) rootView.findViewById(R.id.webview_page);
        // JavaScript is enabled once, when the views are bound and before any page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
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
        // The presenter's resume, which may show the loader and start location updates, runs
        // before the footer is hidden.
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
        // Failures while loading are only printed. The loading view shown just before stays up
        // until a page finishes or the presenter hides it.
        try {
            showLoadingView();
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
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
    public void showTip(String message, android.view.View anchorView) {
        //Stub method
    }
}

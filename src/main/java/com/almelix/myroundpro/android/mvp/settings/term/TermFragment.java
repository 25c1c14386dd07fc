/*
 * Shows the terms page in a WebView whose address depends on the user's country. The presenter
 * calls loadUrl with a country value. This fragment turns that value into a symbol through
 * AvailableCountriesInteractor and appends it as a locale to a base address: from BuildEnvironment
 * in test builds, or from a string resource otherwise. The presenter shows the loading view, and
 * this fragment hides it when the page finishes. Lifecycle callbacks are passed on to the
 * presenter, and the footer is hidden while this screen is resumed.
 */
package com.almelix.myroundpro.android.mvp.settings.term;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;

public class TermFragment extends BaseFragment implements TermContract.View {

    TermPresenter presenter;

    WebView webView;

    @Override
    protected String getTitle() {
        return getString(R.string.term);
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
        presenter = new TermPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        webView = (WebView) rootView.findViewById(R.id.webview_page);
        // JavaScript is left at the WebView default here, unlike the shop screen, which turns it
        // on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading state that the presenter started in loadUserProfileData.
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
    public void loadUrl(String country) {
        try {

            // Only the base address differs between the two branches. The locale suffix and the
            // load are the same in both.
            if (BuildEnvironment.isTestVersion()) {
                AvailableCountriesInteractor availableCountriesInteractor = new AvailableCountriesInteractor(MrpApplication.getAppContext());
                String url = BuildEnvironment.getBaseMRPUrl() + "terms?locale=en-" + availableCountriesInteractor.getCountrySymbol(country).toUpperCase();

                this.webView.loadUrl(url);
            } else {
                AvailableCountriesInteractor availableCountriesInteractor = new AvailableCountriesInteractor(MrpApplication.getAppContext());
                String url = getString(R.string.base_mrp_url) + "terms?locale=en-" + availableCountriesInteractor.getCountrySymbol(country).toUpperCase();

                this.webView.loadUrl(url);
            }
        } catch (Exception e) {
            // Any exception while building or loading the address is only printed, and no page
            // loads. The loading view then stays until the presenter's onStop hides it.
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

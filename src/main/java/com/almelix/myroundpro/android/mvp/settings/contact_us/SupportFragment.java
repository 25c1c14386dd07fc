/*
 * Shows a support web page in a WebView and sends certain link taps to the presenter, so those
 * links open native screens instead. The fragment creates SupportPresenter in initPresenter and
 * forwards each lifecycle callback to it. The presenter then calls back into loadUrl, showLoader
 * and hideLoader. loadUrl reads the stored user profile and appends URL-encoded name, email and
 * country to the support address. The base address comes from BuildEnvironment in test builds and
 * from a string resource otherwise.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;

import java.net.URLEncoder;

public class SupportFragment extends BaseFragment implements SupportContract.View {

    WebView webView;

    SupportPresenter presenter;

    @Override
    protected String getTitle() {
        return getString(R.string.support);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter receives the activity's navigation and toolbar controllers at creation, so
        // getBaseActivity() must return an attached activity by this point.
        presenter = new SupportPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void bindViews() {
        webView = rootView.findViewById(R.id.webview_page);
        // JavaScript is switched on for every page this WebView loads, including pages reached by
        // following links.
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClient client = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loader that the presenter showed before calling loadUrl; it fires for
                // each page that finishes loading.
                hideLoadingView();
            }

            // Both overloads send the URL to the presenter. A result of true means a native screen
            // was opened and the WebView must not load the URL; false lets the WebView navigate
            // normally. The WebResourceRequest overload is the one newer Android versions call.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return presenter.gotoCourseScreen(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return presenter.gotoCourseScreen(url);
            }
        };
        webView.setWebViewClient(client);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The footer is hidden on every resume, not only the first.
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
    public void showTip(String text, View anchorView) {

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void loadUrl() {
        try {
            // Stays empty when no user profile is stored, so the support URL then carries only
            // hide_login=true.
            String paramString = "";
            UserProfileDto user = UserRepository.INSTANCE.retrieve();
            if (user != null) {
                // The profile stores a country symbol, which AvailableCountriesInteractor maps to
                // the value placed in the query. String.valueOf below turns a null field into the
                // text "null" instead of throwing.
                String country = new AvailableCountriesInteractor(getActivity()).getCountryFromSymbol(user.getCountry());
                // query values are encoded so user data can't alter the query string
                paramString = String.format("&name=%s&email=%s&country=%s",
                        URLEncoder.encode(String.valueOf(user.getName()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(user.getEmail()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(country), "UTF-8"));
            }

            // Both branches join the base address and "support" directly, so the base must end
            // with a slash. Example: a user named Ann Lee gives base +
            // support?hide_login=true&name=Ann+Lee&email=...&country=....
            if (BuildEnvironment.isTestVersion()) {
                String urlString = BuildEnvironment.getBaseMRPUrl() + "support?hide_login=true" + paramString;
                webView.loadUrl(urlString);
            } else {
                String urlString = getString(R.string.base_mrp_url) + "support?hide_login=true" + paramString;
                webView.loadUrl(urlString);
            }
        }
        catch (Exception e) {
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
}

/*
 * Shows the terms of use in a WebView inside the shared fragment layout, with a title from a
 * string resource. When the views are bound, it builds a locale query from the stored user
 * profile's country and loads the terms page under a base URL chosen by build type. Each resume
 * logs an analytics event.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy.read_tos;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;

public class TosFragment extends BaseFragment {

    WebView webView;

    @Override
    protected String getTitle() {
        return getString(R.string.terms_of_use);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void bindViews() {
        webView = (WebView) rootView.findViewById(R.id.webview_page);
        UserProfileDto profile = UserRepository.INSTANCE.retrieve();
        // The country defaults to US, so no stored profile, or a profile whose country is null or
        // empty, gives the locale en-US. A stored country of "gb" is upper-cased to give en-GB.
        String userCountry = "US";
        if (profile != null) {
            userCountry = profile.getCountry();
        }
        if (!TextUtils.isEmpty(userCountry)) {
            userCountry = userCountry.toUpperCase();
        } else {
            userCountry = "US";
        }

        // Test builds take the base URL from BuildEnvironment and other builds take it from the
        // base_mrp_url resource. The path and the locale query are appended to it directly.
        if (BuildEnvironment.isTestVersion()) {
            final String URL_TERMS = BuildEnvironment.getBaseMRPUrl() + "terms?locale=en-" + userCountry;
            webView.loadUrl(URL_TERMS);
        } else {
            final String URL_TERMS = getString(R.string.base_mrp_url) + "terms?locale=en-" + userCountry;
            webView.loadUrl(URL_TERMS);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.addEvent(getActivity(), "Terms Of Service Screen");
    }
}

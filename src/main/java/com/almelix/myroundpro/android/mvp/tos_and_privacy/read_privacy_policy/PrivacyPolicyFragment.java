/*
 * Shows the privacy policy page in a WebView inside the shared fragment layout, with a title from
 * a string resource. When the views are bound, it loads the privacy page under a base URL chosen
 * by build type. Each time the fragment resumes, it logs an analytics event for the screen.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy.read_privacy_policy;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;

public class PrivacyPolicyFragment extends BaseFragment {

    WebView webView;

    @Override
    protected String getTitle() {
        return getString(R.string.privacy_policy);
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
        String userCountry = "";
        if (profile != null) {
            userCountry = profile.getCountry();
        }
        if (!TextUtils.isEmpty(userCountry)) {
            userCountry = userCountry.toUpperCase();
        }

        // Test builds take the base URL from BuildEnvironment and other builds take it from the
        // base_mrp_url string resource. The page path is appended directly, so the base must end
        // with a separator for the URL to be valid.
        if (BuildEnvironment.isTestVersion()) {
            final String privacyUrl = BuildEnvironment.getBaseMRPUrl() + "privacy";
            webView.loadUrl(privacyUrl);
        } else {
            final String privacyUrl = getString(R.string.base_mrp_url) + "privacy";
            webView.loadUrl(privacyUrl);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.addEvent(getActivity(), "Privacy Policy Screen");
    }
}

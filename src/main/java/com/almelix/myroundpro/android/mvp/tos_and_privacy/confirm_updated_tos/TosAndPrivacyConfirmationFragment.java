/*
 * Asks the user to accept updated terms of service and privacy policy, acting as the view for
 * TosAndPrivacyConfirmationPresenter. bindViews asks the presenter whether the user is underage.
 * If so, it hides the agree button and shows a message asking a parent to agree; otherwise it
 * turns the Terms…Service and Privacy…Policy ranges of the message into colored links that open
 * the documents. Back navigation is disabled while the fragment is resumed, and each lifecycle
 * event is forwarded to the presenter.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class TosAndPrivacyConfirmationFragment extends BaseFragment implements TosAndPrivacyConfirmationContract.View {

    TosAndPrivacyConfirmationPresenter presenter;

    Button btnAgree;
    TextView txtTosMessage;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tos_privacy_policy_confirm_updated;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new TosAndPrivacyConfirmationPresenter(
                this,
                getBaseActivity().getNavigationController(),
                new UpdateUserProfileInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId()));

        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        btnAgree = (Button) rootView.findViewById(R.id.btn_tos_policy_agree);
        txtTosMessage = (TextView) rootView.findViewById(R.id.txt_tos_message_agree);
        btnAgree.setOnClickListener(view -> presenter.onAgreeButtonClick());

        // Underage users cannot agree here; instead the presenter checks the server on each resume
        // and closes the screen once acceptance is recorded.
        btnAgree.setVisibility(presenter.isUnderage() ? View.GONE : View.VISIBLE);

        if (presenter.isUnderage()) {
            txtTosMessage.setText(R.string.request_parent_agree_tos);
        } else {
            // Make portion of the text as clickable Look and feel for Terms of service and privacy policy
            String fulltext = getString(R.string.by_clicking_i_agree);
            SpannableString ss = new SpannableString(fulltext);

            // Set clickable text
            int startPosition = fulltext.indexOf("Terms");
            int endPosition = fulltext.indexOf("Service") + 7;

            // Bind Clickable
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    presenter.onTermsOfServiceClick();
                }
            }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set color
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_gray_90_opacity)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set clickable text
            startPosition = fulltext.indexOf("Privacy");
            // Same approach: 6 is the length of "Policy", so the span ends right after that word.
            endPosition = fulltext.indexOf("Policy") + 6;

            // Bind Clickable
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    presenter.onPrivacyPolicyClick();
                }
            }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set color
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_gray_90_opacity)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtTosMessage.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            txtTosMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showTip(String tipMessage, android.view.View targetView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Back is disabled only while the fragment is resumed; onPause sets it back, so the flag
        // never outlasts the screen being in front.
        setDisableBack(true);
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
        setDisableBack(false);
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
}

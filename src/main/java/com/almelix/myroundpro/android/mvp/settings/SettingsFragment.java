/*
 * Fragment that shows the settings menu as a column of list items. It creates a SettingsPresenter
 * on the activity's navigation and toolbar controllers and sends every item click to it. It also
 * passes its start, resume, pause, stop and destroy events on to the presenter. The presenter
 * field has the concrete SettingsPresenter type rather than the contract interface. This is needed
 * because the Samsung demo, contact form and test settings handlers are public methods of that
 * class only. In test builds two extra items are inserted into the menu at runtime.
 */
package com.almelix.myroundpro.android.mvp.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.ui.customviews.MrpGenericListItem;

public class SettingsFragment extends BaseFragment implements SettingsContract.SettingsView {
    MrpGenericListItem gameProfile;
    MrpGenericListItem account;
    MrpGenericListItem managePlayers;
    MrpGenericListItem watchDemo;
    MrpGenericListItem watchSamsungDemo;
    MrpGenericListItem faq;
    MrpGenericListItem contactUs;
    MrpGenericListItem term;
    MrpGenericListItem logout;
    NavigationController navigationController;
    /**
     * Concrete class, not the contract type, so the handlers outside the contract can be called
     * from the click listeners.
     */
    SettingsPresenter presenter;

    CardView mainCardView;

    @Override
    protected String getTitle() {
        return getString(R.string.setting_title);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        navigationController = new NavigationController(getBaseActivity());
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter shares the activity's navigation and toolbar controllers, so its
        // navigation and toolbar changes act on the hosting activity.
        presenter = new SettingsPresenter(this, getBaseActivity().getNavigationController()
                , getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void bindViews() {
        gameProfile = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_game_profile);
        account = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_account);
        managePlayers = (MrpGenericListItem) rootView.findViewById(R.id.btn_manage_players);
        watchDemo = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_watch_demo);
        watchSamsungDemo = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_watch_samsung_wearables_demo);
        faq = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_faq);
        contactUs = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_contact_us);
        term = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_term);
        mainCardView = (CardView) rootView.findViewById(R.id.main_card_view);
        // View.setElevation exists only from API 21, so the card's shadow is removed on those
        // versions and older devices keep the card's default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainCardView.setElevation(0f);
        }

        logout = (MrpGenericListItem) rootView.findViewById(R.id.btn_settings_log_out);
        gameProfile.setTitle(getString(R.string.game_profile));
        account.setTitle(getString(R.string.account));
        managePlayers.setTitle(getString(R.string.manage_players));
        watchDemo.setTitle(R.string.watch_demo_menu);
        watchSamsungDemo.setTitle(R.string.watch_samsung_demo_menu);
        faq.setTitle(getString(R.string.faq));
        contactUs.setTitle(getString(R.string.contact_us));
        term.setTitle(getString(R.string.term));
        logout.setTitle("Log Out");

        // Each listener reads the presenter field when the click happens, not when the listener is
        // set, so a click only needs the presenter to exist by then.
        gameProfile.setOnClickListener(view -> {
            presenter.onGameProfileClicked();
        });

        account.setOnClickListener(view -> {
            presenter.onAccountClicked();
        });

        managePlayers.setOnClickListener(view -> {
        	presenter.onManagePlayersClicked();
        });

        watchDemo.setOnClickListener(view -> {
            presenter.onWatchDemoClicked();
        });

        watchSamsungDemo.setOnClickListener(view -> {
            presenter.onWatchSamsungDemoClicked();
        });

        faq.setOnClickListener(view -> {
            presenter.onFaqClicked();
        });

        contactUs.setOnClickListener(view -> {
            presenter.onContactUsClicked();
        });

        term.setOnClickListener(view -> {
            presenter.onTermClicked();
        });

        logout.setOnClickListener(view -> presenter.onLogoutClicked());

        // Test builds list the native contact form and the GPS test settings after Terms.
        if (BuildEnvironment.isTestVersion()) {
            // Items are added to the same parent as the Terms item, each one at the index just
            // after its predecessor. For example, if Terms is at index 7, the contact form goes to
            // 8 and test settings to 9, keeping the order Terms, Contact form, Test settings.
            ViewGroup menu = (ViewGroup) term.getParent();
            // setTitle returns the item itself, which lets creation and titling be chained.
            MrpGenericListItem contactForm = new MrpGenericListItem(getContext()).setTitle("Contact form");
            contactForm.setOnClickListener(view -> presenter.onContactFormClicked());
            menu.addView(contactForm, menu.indexOfChild(term) + 1);
            MrpGenericListItem testSettings = new MrpGenericListItem(getContext()).setTitle("Test settings");
            testSettings.setOnClickListener(view -> presenter.onTestSettingsClicked());
            menu.addView(testSettings, menu.indexOfChild(contactForm) + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter re-applies the toolbar and logs the screen event first, then the footer is
        // hidden each time the screen comes back to the front.
        presenter.onResume();
        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public void onPause() {
        // Teardown callbacks reach the presenter before the superclass runs, the reverse of the
        // start-up callbacks.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter drops its view reference here, so presenter methods that use the view must
        // not run after this point.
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

    /**
     * Tips are ignored on this screen.
     */
    @Override
    public void showTip(String message, View view) {

    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }
}

/*
 * Hosts the clubs list screen as a passive view driven by MainClubsPresenter. initPresenter builds
 * the presenter from shared repositories and a club downloader, and each lifecycle callback is
 * forwarded to it. bindViews connects three inputs to presenter calls: the RecyclerView adapter,
 * the active/inactive tab toggle and the options button. The presenter pushes results back through
 * setData, the tab counts and the loader methods. Between onStart and onStop the fragment is
 * registered on the default EventBus, so an OpenAddClubEvent posted elsewhere opens the add-club
 * flow.
 */
package com.almelix.myroundpro.android.mvp.clubs.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.savvycom.popover.Popover;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.eventbus.models.OpenAddClubEvent;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.main.adapter.MainClubAdapter;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsTwoTabHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainClubsFragment extends BaseFragment implements MainClubContract.View {

    MrpStatsTwoTabHolder toggle;
    View btnBagOptions;
    RecyclerView recyclerView;

    MainClubAdapter adapter;
    /**
     * The adapter is handed this list instance in bindViews. setData therefore refills it in place
     * instead of assigning a new list.
     */
    List<Club> listClubs = new ArrayList<>();
    MainClubsPresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_club;
    }

    @Override
    protected void onCreateImpl(Bundle bundle) {
        // Do nothing
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        // The downloader gets the repository singleton, the club API service and the stored user
        // id. The presenter's onCreate is called right after construction.
        presenter = new MainClubsPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE,
                ClubRepository.INSTANCE,
                new ClubsDownloaderInteractor(ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService(), AppPreferences.getUserId())
        );
        presenter.onCreate(bundle);
    }

    @Override
    protected void bindViews() {
        // list club
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Both lambdas read the presenter field when a click happens, not when the adapter is
        // built. A club row passes its serverId on to the detail screen, and the add callback
        // ignores the club type it receives.
        adapter = new MainClubAdapter(listClubs, (view, serverId) -> presenter.onClubClick(serverId), (view, clubType) -> presenter.onAddClick());
        recyclerView.setAdapter(adapter);

        // toggle active inactive tab
        toggle = rootView.findViewById(R.id.clubs_active_inactive_toggle);
        toggle.setTitleFirstTab(R.string.active_clubs);
        toggle.setTitleSecondTab(R.string.inactive_clubs);
        // The selected position is passed on unchanged: 0 means the active tab and 1 means the
        // inactive tab, as read by the presenter.
        toggle.setTwoTabHolderListener(selectedPosition -> {
            presenter.onTabClick(selectedPosition);
        });
        toggle.setItemsTextSize(R.dimen.font_l);

        //btn options
        btnBagOptions = rootView.findViewById(R.id.btnBagOptions);
        btnBagOptions.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The tab state is read at click time, so the menu label matches the tab showing
                // when it opens.
                showPopOverMenu(btnBagOptions, presenter.isInactiveClubs());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setFooterVisibility(true);
        getBaseActivity().syncFooterWithState(4);
        presenter.onResume();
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
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception if onStart runs again while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();

        // The guard makes unregistering harmless when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void back() {
        // Hides the activity-level loader so it does not stay on screen after leaving this
        // fragment.
        getBaseActivity().hideLoader();
        super.back();
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void setNumberActiveClubs(long number) {
        toggle.setLeftNumberFirstTab(number);
    }

    @Override
    public void setNumberInactiveClubs(long number) {
        toggle.setLeftNumberSecondTab(number);
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    /**
     * Clears and refills the list the adapter holds, then forces a full rebind. Passing an empty
     * list therefore leaves the RecyclerView empty.
     */
    @Override
    public void setData(List<Club> data) {

        // clear
        listClubs.clear();

        // add new data
        listClubs.addAll(data);

        // update view
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPopOverMenu(android.view.View menuAnchor, boolean inactiveClubs) {
        android.view.View customView = getActivity().getLayoutInflater().inflate(R.layout.widget_edit_club_menu, null);

        TextView btnAdd = customView.findViewById(R.id.btnAdd);
        TextView btnActive = customView.findViewById(R.id.btnActive);
        TextView btnDelete = customView.findViewById(R.id.btnDelete);
        TextView btnCompare = customView.findViewById(R.id.btnCompare);

        // On the inactive tab the button offers "set active", otherwise "deactivate". The same
        // flag later decides which presenter call it makes.
        btnActive.setText(inactiveClubs ? R.string.clubs_menu_btn_set_active : R.string.clubs_menu_btn_set_deactivate);

        Popover popover = new Popover(getActivity()).setLayout(customView).setBackgroundColor(Color.WHITE)
                .setLocationByAttachedView(menuAnchor)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setAnimationAlphaShow(250, 0f, 1f)
                .setAnimationAlphaDismiss(250, 1f, 0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setOutsideColor(0x30000000)
                .show();

        // Each menu button closes the popover before handing the action to the presenter. That way
        // the popover is gone before the next screen is opened.
        btnAdd.setOnClickListener(v -> {
            popover.dismiss();
            presenter.onAddClick();
        });
        btnActive.setOnClickListener(v -> {
            popover.dismiss();

            // tab Activate -> show inactive clubs
            // tab Inactivate -> show active clubs
            if (inactiveClubs) {
                presenter.onActiveClick();
            } else {
                presenter.onInactiveClick();
            }
        });

        btnDelete.setOnClickListener(v -> {
            popover.dismiss();
            presenter.onDeleteClick();
        });

        btnCompare.setOnClickListener(v -> {
            popover.dismiss();
            presenter.onCompareClubClick();
        });

    }


    @Override
    public void showTip(String message, android.view.View anchor) {
        // Do nothing
    }


    /**
     * Delivered on the main thread, so navigation can start straight from the handler. This has
     * the same effect as tapping add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenAddClub(OpenAddClubEvent ev) {

        presenter.onAddClick();
    }

}

/*
 * Drives the club list screen used for deleting, activating, deactivating or comparing clubs, with
 * the mode read from the view's is-mode flags. On resume it rebuilds a flat list from ClubsRepo,
 * one header row per club type followed by that type's clubs, and hands it to the view; click
 * positions index back into this same list. Clicks toggle each Club's selected flag, with compare
 * mode limited to two compatible clubs, and the save button follows the selection. Save sends the
 * selected clubs to EditClubsInteractor, finishing the activity on success, or opens a compare
 * fragment.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import android.os.Bundle;
import android.os.Handler;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.mvp.clubs.compare.CompareClubFragment;
import com.almelix.myroundpro.android.mvp.clubs.compare.ComparePutterFragment;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class EditClubsPresenter implements EditClubContract.Presenter {

    final EditClubContract.View view;

    final NavigationController navigationController;

    final ToolbarController toolbarController;

    final ClubSetupConfigurationRepository clubConfigurationRepository;

    final ClubsRepo clubRepository;

    final EditClubsInteractor editClubsInteractor;

    private CompositeSubscription subscriptionsHolder = new CompositeSubscription();

    /**
     * Rows shown by the view, in display order: header rows (clubs built with a null argument that
     * carry only a plural type name) mixed with real clubs. Selection state is read from these
     * objects, so every selection query walks this list.
     */
    private List<Club> listClubs = new ArrayList<>();

    /**
     * Fixed section order of the list: driver, fairway, hybrid, iron, wedge, putter.
     */
    private static final Club.ClubType[] typesClubs = new Club.ClubType[] { Club.ClubType.DRIVER, Club.ClubType.FAIRWAY,
            Club.ClubType.HYBRID, Club.ClubType.IRON, Club.ClubType.WEDGE, Club.ClubType.PUTTER };

    public EditClubsPresenter(EditClubContract.View view, NavigationController navigationController,
                              ToolbarController toolbarController, ClubSetupConfigurationRepository clubConfigurationRepository,
                              ClubsRepo clubRepository, EditClubsInteractor editClubsInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigurationRepository = clubConfigurationRepository;
        this.clubRepository = clubRepository;
        this.editClubsInteractor = editClubsInteractor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        toolbarController.setTitle(view.getActionTitle());
    }

    @Override
    public void onResume() {
        // The list is rebuilt on every resume, then the save button state is recomputed from it.
        // The threshold here is more than one selected club in every mode, so outside compare mode
        // a single selected club leaves the button disabled until a click re-evaluates it.
        loadClubsForEachType();
        if (getSelectedClub().size() > 1) {
            view.enableSaveButton();
        } else {
            view.disableSaveButton();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        view.hideLoader();
    }

    @Override
    public void onDestroy() {
        view.hideLoader();
        subscriptionsHolder.clear();
    }

    @Override
    public void onClubClick(final long position) {
        // The position comes from the view and must index the same list passed to setData, header
        // rows included.
        Club club = listClubs.get((int) position);
        // Deal with clicks for club compare
        if (view.isCompareClubs()) {
            // Selected clubs are collected in list order, not click order; at most two can be
            // selected in this mode because any further pick is rejected below.
            List<Club> selectedClub = getSelectedClub();
            if (selectedClub.isEmpty()) {
                club.setSelected(!club.isSelected());
            } else if (selectedClub.size() == 1) {
                Club previousClub = selectedClub.get(0);
                // Unselect previous club only if it is the same
                if (previousClub.getId() == club.getId()) {
                    club.setSelected(!club.isSelected());
                } else {
                    // Check if clubs can be compared
                    boolean canCompare = canCompareTwoClubs(club.getClubType(), previousClub.getClubType());
                    // Example: with an iron selected, clicking a driver fails the check, so only
                    // the red three-second notification is posted and both selections stay as they
                    // were.
                    if (canCompare) {
                        club.setSelected(!club.isSelected());
                    } else {
                        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                .setTime(3000)
                                .setBackgroundColor(R.color.mrp_red)
                                .setTextMessage(R.string.clubs_compare_error_not_available_for_comparison)
                                .build());
                    }
                }
            } else if (selectedClub.size() == 2) {
                // With two already selected, only a click on one of them is accepted, which
                // deselects it; any other club triggers the more-than-two notification.
                Club previousClub1 = selectedClub.get(0);
                Club previousClub2 = selectedClub.get(1);
                // Unselect previous club only if it is the same
                if (club.getId() == previousClub1.getId() || club.getId() == previousClub2.getId()) {
                    club.setSelected(!club.isSelected());
                } else {
                    EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                            .setTime(3000)
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.clubs_compare_error_more_than_two_clubs)
                            .build());
                }
            }

            // Check if button for compare should be disabled
            if (getSelectedClub().size() > 1) {
                // Comparison needs a pair, and the size cannot exceed two here, so the button is
                // enabled only when exactly two clubs are selected.
                view.enableSaveButton();
            } else {
                view.disableSaveButton();
            }
        } else {
            // Other modes allow any number of selections; one selected club is enough to enable
            // saving.
            club.setSelected(!club.isSelected());
            if (hasSelectedClubs()) {
                view.enableSaveButton();
            } else {
                view.disableSaveButton();
            }
        }

    }

    /**
     * Decides whether two club types may be compared. The table is symmetric: hybrids pair with
     * every type except putter, drivers and fairways with drivers, fairways and hybrids, irons and
     * wedges with hybrids, irons and wedges, and putters only with putters. For example DRIVER
     * with HYBRID returns true, IRON with DRIVER returns false.
     */
    private boolean canCompareTwoClubs(Club.ClubType clubType, Club.ClubType selectedClubType) {
        switch (clubType) {
            case HYBRID:
                if (selectedClubType == Club.ClubType.DRIVER || selectedClubType == Club.ClubType.FAIRWAY
                        || selectedClubType == Club.ClubType.HYBRID || selectedClubType == Club.ClubType.IRON
                        || selectedClubType == Club.ClubType.WEDGE) {
                    return true;
                } else {
                    return false;
                }
            case FAIRWAY:
                if (selectedClubType == Club.ClubType.DRIVER || selectedClubType == Club.ClubType.FAIRWAY
                        || selectedClubType == Club.ClubType.HYBRID) {
                    return true;
                } else {
                    return false;
                }
            case DRIVER:
                if (selectedClubType == Club.ClubType.DRIVER || selectedClubType == Club.ClubType.FAIRWAY
                        || selectedClubType == Club.ClubType.HYBRID) {
                    return true;
                } else {
                    return false;
                }
            case IRON:
            case WEDGE:
                if (selectedClubType == Club.ClubType.HYBRID || selectedClubType == Club.ClubType.IRON
                        || selectedClubType == Club.ClubType.WEDGE) {
                    return true;
                } else {
                    return false;
                }
            case PUTTER:
                if (selectedClubType == Club.ClubType.PUTTER) {
                    return true;
                } else {
                    return false;
                }
            // Any enum value not listed above is refused.
            default:
                return false;
        }
    }

    @Override
    public void onSaveClick() {
        // Connectivity is checked before any mode branch, so offline saves only show the dialog,
        // compare included, even though compare makes no request here.
        if (view.isConnectedToInternet()) {
            // Snapshot of the selection taken before the asynchronous call; the success callbacks
            // count this list, not whatever is selected when they run.
            final ArrayList<Club> listSelectedClubs = getSelectedClub();
            // Modes are tested in this order and only the first true flag acts; if none is set,
            // saving does nothing.
            if (view.isDeleteClubs()) {
                view.showLoader();
                editClubsInteractor.deleteClubs(listSelectedClubs, new EditClubsInteractor.EditClubsListener() {
                    @Override
                    public void onSuccess() {
                        String message;
                        // Message example: deleting three clubs builds "3 " followed by the plural
                        // string, while one club uses the singular string after "1 ".
                        if (listSelectedClubs.size() == 1) {
                            message = "1 " + view.getActivity().getString(R.string.message_club_successfully_deleted);
                        } else {
                            message = listSelectedClubs.size()
                                    + " "
                                    + view.getActivity().getString(R.string.message_clubs_successfully_deleted);
                        }
                        // The notification is posted 500 ms later through a Handler, so it runs
                        // after this callback has hidden the loader and asked the activity to
                        // finish.
                        showSuccessfullyMessage(message);
                        view.hideLoader();
                        navigationController.finishActivity();
                    }

                    @Override
                    public void onError() {
                        // On failure the screen stays open with the selection unchanged, so saving
                        // can be tried again.
                        view.hideLoader();
                        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                .setBackgroundColor(R.color.mrp_red)
                                .setTextMessage(R.string.error_generic)
                                .build());
                    }
                });
            } else if (view.isActiveClubs()) {
                view.showLoader();
                // Same flow as deletion, with the activation strings for the success message.
                editClubsInteractor.activeClubs(listSelectedClubs, new EditClubsInteractor.EditClubsListener() {
                    @Override
                    public void onSuccess() {
                        String message;
                        if (listSelectedClubs.size() == 1) {
                            message = "1 " + view.getActivity().getString(R.string.message_club_successfully_activated);
                        } else {
                            message = listSelectedClubs.size()
                                    + " "
                                    + view.getActivity().getString(R.string.message_clubs_successfully_activated);
                        }
                        showSuccessfullyMessage(message);
                        view.hideLoader();
                        navigationController.finishActivity();
                    }

                    @Override
                    public void onError() {
                        view.hideLoader();
                        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                .setBackgroundColor(R.color.mrp_red)
                                .setTextMessage(R.string.error_generic)
                                .build());
                    }
                });
            } else if (view.isInactiveClubs()) {
                view.showLoader();
                // Same flow as deletion, with the deactivation strings for the success message.
                editClubsInteractor.inactiveClubs(listSelectedClubs, new EditClubsInteractor.EditClubsListener() {
                    @Override
                    public void onSuccess() {
                        String message;
                        if (listSelectedClubs.size() == 1) {
                            message = "1 " + view.getActivity().getString(R.string.message_club_successfully_deactivated);
                        } else {
                            message = listSelectedClubs.size()
                                    + " "
                                    + view.getActivity().getString(R.string.message_clubs_successfully_deactivated);
                        }
                        showSuccessfullyMessage(message);
                        view.hideLoader();
                        navigationController.finishActivity();
                    }

                    @Override
                    public void onError() {
                        view.hideLoader();
                        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                .setBackgroundColor(R.color.mrp_red)
                                .setTextMessage(R.string.error_generic)
                                .build());
                    }
                });
            } else if (view.isCompareClubs()) {
                // Compare shows no loader and makes no interactor call; it navigates directly.
                gotoCompareClubsScreen(listSelectedClubs);
            }
        } else {
            view.showNoInternetDialog();
        }
    }

    private void showSuccessfullyMessage(final String message) {
        // A Handler built with no arguments binds to the calling thread's looper, so this must be
        // called on a thread that has one.
        new Handler().postDelayed(() ->
                        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                .setBackgroundColor(R.color.bg_success_notification)
                                .setTextMessage(message)
                                .build())
                , 500);
    }

    /**
     * Stops at the first selected club; used where any selection is enough.
     */
    private boolean hasSelectedClubs() {
        for (Club club : listClubs) {
            if (club.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list on each call, in display order, so index 0 is the selected club that
     * appears first on screen, not the one clicked first.
     */
    private ArrayList<Club> getSelectedClub() {
        ArrayList<Club> list = new ArrayList<>();
        for (Club club : listClubs) {
            if (club.isSelected()) {
                list.add(club);
            }
        }
        return list;
    }

    /**
     * Clears and refills listClubs for the current mode, then hands it to the view and hides the
     * loader. In compare mode each type shows the clubs from both retrieveType calls (second
     * argument false, then true) under one header; other modes show one set, chosen by the
     * activity's clubsInBag flag, with true mapped to a false argument. Types with no clubs get no
     * header.
     */
    void loadClubsForEachType() {
        listClubs.clear();
        for (Club.ClubType type : typesClubs) {
            boolean addClubType = false;

            if (view.isCompareClubs()) {
                List<ClubResponseDTO> clubsInBag = clubRepository.retrieveType(type, false);
                List<ClubResponseDTO> clubsNotInBag = clubRepository.retrieveType(type, true);
                if ((clubsInBag != null && !clubsInBag.isEmpty()) || (clubsNotInBag != null && !clubsNotInBag.isEmpty())) {
                    addClubType = true;
                }

                if (addClubType) {
                    // The type header is added only once, before the clubs in the bag
                    onClubsToView(listClubs, type, clubsInBag, true);
                    // Passing false skips a second header, so both groups sit under the one type
                    // header.
                    onClubsToView(listClubs, type, clubsNotInBag, false);
                }
            } else {
                List<ClubResponseDTO> clubs = clubRepository.retrieveType(type, !isClubsInBag());
                if (clubs != null && !clubs.isEmpty()) {
                    addClubType = true;
                }

                if (addClubType) {
                    // Add club type
                    onClubsToView(listClubs, type, clubs, true);
                }
            }
        }
        // The view is given this list object itself, and later clicks flip flags on the Club
        // objects inside it.
        view.setData(listClubs);
        view.hideLoader();
    }

    /**
     * Appends an optional header row and then the converted clubs for one type to the given list.
     * The header is a Club created with a null argument whose brand name field holds the localized
     * plural type name.
     */
    void onClubsToView(List<Club> listClubs, Club.ClubType type, List<ClubResponseDTO> clubs, boolean addClupType) {
        if (addClupType) {
            Club clubType = new Club(null);
            switch (type) {
                case DRIVER:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.driver_plural));
                    break;
                case FAIRWAY:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.fairway_plural));
                    break;
                case HYBRID:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.hybrid_plural));
                    break;
                case IRON:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.iron_plural));
                    break;
                case WEDGE:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.wedge_plural));
                    break;
                case PUTTER:
                    clubType.setClubBrandName(view.getActivity().getString(R.string.putter_plural));
                    break;
            }
            listClubs.add(clubType);
        }

        if (clubs != null && !clubs.isEmpty()) {
            // Wedges are reordered by sub type acronym: PW 1, AW 2, SW 3, LW 4. Example: input SW,
            // PW, LW comes out as PW, SW, LW. Wedges with any other acronym are logged and left
            // out of the list.
            if (type == Club.ClubType.WEDGE) {
                List<Club> wedgesList = new ArrayList<>();
                for (ClubResponseDTO clubResponseDTO : clubs) {
                    Club club = clubResponseDTO.convertToClub();
                    ClubSubType subType = club.getSubType();
                    if (subType.getSubTypeAcronym().equals("AW")) {
                        club.setPosition(2);
                        wedgesList.add(club);
                    } else if (subType.getSubTypeAcronym().equals("PW")) {
                        club.setPosition(1);
                        wedgesList.add(club);
                    } else if (subType.getSubTypeAcronym().equals("LW")) {
                        club.setPosition(4);
                        wedgesList.add(club);
                    } else if (subType.getSubTypeAcronym().equals("SW")) {
                        club.setPosition(3);
                        wedgesList.add(club);
                    } else {
                        Logger.i(getClass(), "Club without recognizable sub type acronym..");
                    }
                }
                Collections.sort(wedgesList, (club, t1) -> {
                    if (club.getPosition() >= t1.getPosition()) {
                        return 1;
                    } else {
                        return -1;
                    }
                });
                listClubs.addAll(wedgesList);
            } else {
                // Add clubs for current type
                for (ClubResponseDTO clubResponseDTO : clubs) {
                    // Other types keep the order retrieveType returned.
                    listClubs.add(clubResponseDTO.convertToClub());
                }
            }
        }
    }

    private boolean isClubsInBag() {
        // The hosting activity must be an EditClubActivity; its clubsInBag field chooses which set
        // the non-compare modes list.
        return ((EditClubActivity)view.getActivity()).clubsInBag;
    }

    private void gotoCompareClubsScreen(ArrayList<Club> listSelectedClubs) {
        // Guard for a save reached without exactly two selections: the button is disabled and
        // nothing opens.
        if (listSelectedClubs.size() != 2) {
            view.disableSaveButton();
            return;
        }

        String parameters;
        // Parameters are passed as a JSON string holding the two club ids under clubID1 and
        // clubID2, in list order.
        JSONObject obj = new JSONObject();
        try {
            obj.put("clubID1", listSelectedClubs.get(0).getId());
            obj.put("clubID2", listSelectedClubs.get(1).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameters = obj.toString();
        // Only the first club's type is checked: under the pairing rule in onClubClick a putter
        // can be selected only alongside another putter, so both clubs are putters here.
        if(listSelectedClubs.get(0).getClubType().equals(Club.ClubType.PUTTER)) {
            navigationController.loadFragment(ComparePutterFragment.class)
                    .setParameters(parameters)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        } else {
            navigationController.loadFragment(CompareClubFragment.class)
                    .setParameters(parameters)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }

    }
}

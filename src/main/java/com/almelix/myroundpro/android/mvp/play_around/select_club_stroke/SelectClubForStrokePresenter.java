/*
 * Builds the ordered list of clubs the player can pick for a stroke, and routes the pick to the
 * play-round controller that owns the current mode. onStart sets the toolbar and calls
 * populateListClubs, which reads the active clubs, groups and orders them, appends a synthetic
 * penalty entry and pushes the list to the view with a penalty-enabled flag. A tap or skip then
 * branches on whether the edit-stroke controller is enabled. In edit mode it changes the stroke
 * being edited; otherwise the club goes to penalty, putting, manual-add or the round controller.
 * Every selection path ends by finishing the activity.
 */
package com.almelix.myroundpro.android.mvp.play_around.select_club_stroke;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDTOFactory;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectClubForStrokePresenter implements SelectClubForStrokeContract.Presenter {

    /**
     * Sentinel id given to the synthetic penalty entry built in populateListClubs. Both selection
     * handlers compare the tapped club's id with it to tell a penalty from a real club.
     */
    public static final int PENALTY_ID = -2;

    SelectClubForStrokeContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;

    EditStrokeModeController editStrokeModeController;
    PlayRoundControllerApi playRoundController;
    PenaltyModeController penaltyModeController;
    AddStrokeManuallyController addStrokeManuallyController;
    PuttingModeController puttingModeController;

    ClubsRepo clubRepository;

    public SelectClubForStrokePresenter(SelectClubForStrokeContract.View view, NavigationController navigationController,
                                        ToolbarController toolbarController, EditStrokeModeController editStrokeModeController,
                                        PlayRoundControllerApi playRoundController, PenaltyModeController penaltyModeController,
                                        AddStrokeManuallyController addStrokeManuallyController,PuttingModeController puttingModeController,
                                        ClubsRepo clubRepository) {

        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.editStrokeModeController = editStrokeModeController;
        this.playRoundController = playRoundController;
        this.penaltyModeController = penaltyModeController;
        this.addStrokeManuallyController =addStrokeManuallyController;
        this.puttingModeController=puttingModeController;
        this.clubRepository = clubRepository;
    }

    @Override
    public void onCreate(Object saved) {}

    @Override
    public void onStart() {
        // Runs on every start, so the toolbar and list are rebuilt each time the screen returns.
        // Any change in active clubs or hole strokes is picked up then.
        toolbarController.setTitle(R.string.select_your_club);
        toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
        populateListClubs();
    }


    @Override
    public void onResume() {
        // Logged on each resume, so coming back to this screen counts as another view.
        AnalyticsManager.addEvent(view.getActivity(), "Select Club Screen");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {}

    @Override
    public void onSkipClick() {
        // In edit mode, skipping clears the club on the edited stroke (id 0) and marks it dirty.
        // Outside edit mode, the undefined club goes down the same add path as a tapped club.
        if (editStrokeModeController.isEnabled()) {
            editStrokeModeController.getEditedStroke().setClubId(0L);
            editStrokeModeController.setStrokeEditedDirty();
        }
        else {
            onAddClubSelection(ClubResponseDTOFactory.getUndefinedClub());
        }

        navigationController.finishActivity();

    }


    @Override
    public void onClubClick(ClubResponseDTO clubResponseDTO) {
        // The mode is read at tap time, not when the list was built.
        if (editStrokeModeController.isEnabled()) {
            onEditClubSelection(clubResponseDTO);
        } else {
            onAddClubSelection(clubResponseDTO);
        }

    }

    void onEditClubSelection(ClubResponseDTO clubResponseDTO) {
        // A penalty pick only sets the penalty flag and leaves the club id unchanged. A club pick
        // sets the id and clears the flag, so editing a penalty stroke to a real club turns it
        // back into a normal stroke.
        if (clubResponseDTO.getId() == PENALTY_ID) {
            Stroke stroke = editStrokeModeController.getEditedStroke();

            if (stroke != null) {
                stroke.setPenalty(true);
            } else {
                Logger.e(getClass(), "Can't get edited stroke from edistrokemodecontroller");
            }

            // Marked dirty even when no edited stroke was found, after the error has been logged.
            editStrokeModeController.setStrokeEditedDirty();
        } else {
            Stroke stroke = editStrokeModeController.getEditedStroke();
            if (stroke != null) {
                stroke.setClubId(clubResponseDTO.getId());
                stroke.setPenalty(false);
            } else {
                Logger.e(getClass(), "Can't get edited stroke from edistrokemodecontroller");
            }


            editStrokeModeController.setStrokeEditedDirty();
        }

        navigationController.finishActivity();
    }

    void onAddClubSelection(ClubResponseDTO clubResponseDTO) {
        // Checks run in order: penalty id first, then putter sub-type, then whether the player
        // stands on the viewed hole. Example: a putter tapped while viewing another hole still
        // goes to putting mode, because the putter check comes before the location check.
        if (clubResponseDTO.getId() == PENALTY_ID) {
            penaltyModeController.enable();
        } else {
            ClubSubType clubSubType = ClubResponseDTOFactory.getClubSubType(clubResponseDTO);
            if (clubSubType!=null && clubSubType == ClubSubType.PUTTER_SUB_TYPE) {
                puttingModeController.enable(clubResponseDTO);
            }
            else
            {
                // The stroke is recorded straight into the round only when the current location is
                // on the viewed hole; otherwise the manual-add controller receives the club.
                if (playRoundController.isCurrentLocationOnCurrentViewedHole()) {
                    //This is a stroke that has been performed on Current location
                    playRoundController.addStroke(clubResponseDTO.getId());
                }
                else { //This is a stroke that has been performed on current viewed hole - not on current location
                    addStrokeManuallyController.enable(clubResponseDTO);
                }

            }

        }

        navigationController.finishActivity();
    }


    private void populateListClubs() {
        List<ClubResponseDTO> mListClubsOriginal = clubRepository.retrieveActive();
        List<ClubResponseDTO> mListClubs = new ArrayList<>(mListClubsOriginal.size());

        for(ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            mListClubs.add(clubResponseDTO);
        }
        List<ClubResponseDTO> mListClubsDriver = new ArrayList<>();
        List<ClubResponseDTO> mListClubsFairway = new ArrayList<>();
        List<ClubResponseDTO> mListClubsHybrid = new ArrayList<>();

        List<ClubResponseDTO> mListClubsPutter = new ArrayList<>();
        List<ClubResponseDTO> mListClubsIron = new ArrayList<>();
        List<ClubResponseDTO> mListClubsWedge = new ArrayList<>();
        List<ClubResponseDTO> mListClubsPWWedge = new ArrayList<>();
        List<ClubResponseDTO> mListClubsAWWedge = new ArrayList<>();
        List<ClubResponseDTO> mListClubsLWWedge = new ArrayList<>();
        List<ClubResponseDTO> mListClubsSWWedge = new ArrayList<>();

        // Each family is collected in its own pass with an exact, case-sensitive match. A club
        // whose family is none of driver, fairway, iron, hybrid, putter or wedge does not appear
        // in the list. Each group keeps repository order until it is sorted.
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("driver")) {
                mListClubsDriver.add(clubResponseDTO);
            }
        }
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("fairway")) {
                mListClubsFairway.add(clubResponseDTO);
            }
        }
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("iron")) {
                mListClubsIron.add(clubResponseDTO);
            }
        }
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("hybrid")) {
                mListClubsHybrid.add(clubResponseDTO);
            }
        }
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("putter")) {
                mListClubsPutter.add(clubResponseDTO);
            }
        }
        for (ClubResponseDTO clubResponseDTO : mListClubsOriginal) {
            if (clubResponseDTO.getClub_family().equals("wedge")) {
                mListClubsWedge.add(clubResponseDTO);
            }
        }

        List<ClubResponseDTO> mListFinal = new ArrayList<>();

        // Wedges are bucketed by club type, accepting either the short code or the full name with
        // exact case. A wedge whose type matches none of the four is left out. Example: types PW,
        // SW and Gap Wedge give the PW and SW buckets, and Gap Wedge is dropped.
        for (ClubResponseDTO clubResponseDTO : mListClubsWedge) {
            if (clubResponseDTO.getClub_type().equals("PW") || clubResponseDTO.getClub_type().equals("Pitching Wedge")) {
                mListClubsPWWedge.add(clubResponseDTO);
            }
            if (clubResponseDTO.getClub_type().equals("SW") || clubResponseDTO.getClub_type().equals("Sand Wedge")) {
                mListClubsSWWedge.add(clubResponseDTO);
            }
            if (clubResponseDTO.getClub_type().equals("LW") || clubResponseDTO.getClub_type().equals("Lob Wedge")) {
                mListClubsLWWedge.add(clubResponseDTO);
            }
            if (clubResponseDTO.getClub_type().equals("AW") || clubResponseDTO.getClub_type().equals("Approach Wedge")) {
                mListClubsAWWedge.add(clubResponseDTO);
            }
        }

        // wedges in PW, AW, SW, LW order
        mListClubsPWWedge.addAll(mListClubsAWWedge);
        mListClubsPWWedge.addAll(mListClubsSWWedge);

        mListClubsPWWedge.addAll(mListClubsLWWedge);
        // Final order is driver, fairway, hybrid, iron, the wedge buckets, putter, then penalty.
        // Fairway, hybrid, iron and putter are sorted by club type; drivers and each wedge bucket
        // keep repository order.
        sortClubsOrder(mListClubsFairway);
        mListFinal.addAll(mListClubsDriver);
        mListFinal.addAll(mListClubsFairway);
        sortClubsOrder(mListClubsHybrid);
        mListFinal.addAll(mListClubsHybrid);
        sortClubsOrder(mListClubsIron);
        mListFinal.addAll(mListClubsIron);
        mListFinal.addAll(mListClubsPWWedge);
        sortClubsOrder(mListClubsPutter);
        mListFinal.addAll(mListClubsPutter);


        //create the penalty object to be displayed last
        ClubResponseDTO penaltyClub = new ClubResponseDTO();
        // The penalty entry gets resource display strings as its type and family. It is added
        // after the family filters have run and is later recognised only by its id.
        penaltyClub.setId((long) PENALTY_ID);
        penaltyClub.setClub_type(view.getActivity().getString(R.string.penalty_stroke_acronym));
        penaltyClub.setClub_family(view.getActivity().getString(R.string.penalty_stroke_complete_name));

        mListFinal.add(penaltyClub);


        // penalty is disabled for a first shot being edited, or when the viewed hole has no strokes yet
        boolean enablePenalty = true;

        Stroke editedStroke = editStrokeModeController.getEditedStroke();
        // Example: editing shot 1 gives false, so the hole check below is skipped; editing shot 3
        // keeps true and moves on to the hole check.
        if (editedStroke != null && editedStroke.getShotNumber() <= 1 ) {
            enablePenalty = false;
        }

        if (enablePenalty)
        {
            // With no viewed hole the flag stays true. With a viewed hole, it is true only if that
            // hole has at least one stroke, so 0 strokes gives false.
            if (playRoundController.getCurrentlyViewedHole() != null)
            {
                enablePenalty = false;
                if (playRoundController.getCurrentlyViewedHole().getCountStrokes() > 0)
                {
                    enablePenalty = true;
                }
            }
        }


        // The penalty entry is in the list either way; the flag only sets the adapter's penalty
        // state.
        view.initList(mListFinal, enablePenalty);


    }

    /**
     * Sorts in place by club type using String.compareToIgnoreCase, a character-by-character
     * order, so "4 Iron", "7 Iron", "5 Iron" become 4, 5, 7. Collections.sort is stable, so clubs
     * with equal types keep repository order.
     */
    private void sortClubsOrder(List<ClubResponseDTO> mListClubsDriver) {
        Collections.sort(mListClubsDriver, new Comparator<ClubResponseDTO>() {
            @Override
            public int compare(ClubResponseDTO o1, ClubResponseDTO o2) {
                return o1.getClub_type().compareToIgnoreCase(o2.getClub_type());
            }
        });
    }

    private void sortWedgeClubsOrder(List<ClubResponseDTO> mListClubsDriver) {
        Collections.sort(mListClubsDriver, new Comparator<ClubResponseDTO>() {
            @Override
            public int compare(ClubResponseDTO o1, ClubResponseDTO o2) {
                return o1.getClub_type().compareToIgnoreCase(o2.getClub_type());
            }
        });
        Collections.sort(mListClubsDriver, new Comparator<ClubResponseDTO>() {
            @Override
            public int compare(ClubResponseDTO o1, ClubResponseDTO o2) {
                if (o1.getClub_family().equals("wedge") && o2.getClub_family().equals("wedge")) {
                    if (o1.getClub_type().toLowerCase().equals("lw") || o1.getClub_type().toLowerCase().equals("lob wedge")) {
                        return 1;
                    } else if (o1.getClub_type().toLowerCase().equals("sw") || o1.getClub_type().toLowerCase().equals("sand wedge")) {
                        if (!o2.getClub_type().toLowerCase().equals("lw") && !o2.getClub_type().toLowerCase().equals("low wedge")) {
                            return 1;
                        } else {
                            return -1;
                        }

                    } else if (o1.getClub_type().toLowerCase().equals("aw") || o1.getClub_type().toLowerCase().equals("approach wedge")) {
                        if (o2.getClub_type().toLowerCase().equals("pw") || o2.getClub_type().toLowerCase().equals("pitching wedge")) {
                            return 1;
                        } else {
                            return -1;
                        }

                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }


            }
        });
    }
}

/*
 * Shows a course chosen earlier and lets the user set up a round on it: date, tee, game type and
 * one of three game modes. Course data comes from DataTempStorage. The round being built is read
 * again from RoundPlayRepository on bind, on resume and after each mode tap, so the screen follows
 * what is stored. User actions go to a CourseDetailContract.Presenter, which writes the date and
 * mode into the stored round and navigates. The presenter calls back through setDate and
 * getCourseId, and lifecycle events are passed on to it.
 */
package com.almelix.myroundpro.android.mvp.course_selection.course_detail;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.DataTempStorage;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpInformationButton;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleRadioButton;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.StringTokenizer;

public class CourseDetailFragment extends BaseParametrizedFragment<CourseDto> implements CourseDetailContract.View {

    MrpInformationButton date;
    MrpInformationButton tee;
    MrpInformationButton type;
    MrpPrimaryButton setupRound;
    Button btnAddRoundManually;

    TextView txtCourseTitle;
    TextView txtCourseLocation;
    TextView txtHoles;
    TextView txtPar;

    CardView roundDetailsCW;

    CourseDetailContract.Presenter presenter;

    /**
     * Last round read from the repository, replaced on each re-read and null when nothing is
     * stored; every use of this field checks for null first.
     */
    RoundPlay roundPlay;
    RoundPlayRepo roundPlayRepo = RoundPlayRepository.INSTANCE;

    MrpSimpleRadioButton rbModeMultiPlayers, rbModeAdvanced, rbModeBasic;

    View gameModeToolTipsView, gameModeMultiPlayersIndicator;
    TextView gameModeToolTipsText;

    // Wheel Values.
    int npYearValue = 0;
    /**
     * These fields hold the picker values of the open date dialog and outlive it, so onDateClicked
     * seeds them again each time it opens.
     */
    int npMonthValue = 0;
    int npDayValue = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void onCreateImpl(Bundle state) {

    }

    /**
     * Builds the presenter with the standard course-detail logic; SpecialCourseDetailFragment
     * overrides this to use another presenter with the same dependencies.
     */
    @Override
    protected void initPresenter(Bundle state) {
        presenter = new CourseDetailPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                MapComponent.INSTANCE.providePreviewCourseController(),
                PlayRoundInteractorComponent.getStartRoundInteractor(),
                RoundPlayRepository.INSTANCE
        );
    }

    /**
     * Finds the views, fills the course and round fields, sets the date to today and wires the
     * click handlers. The course is read from DataTempStorage and assigned to data here, before
     * any other code in this method uses it.
     */
    @Override
    protected void bindViews() {

        data = DataTempStorage.INSTANCE.getCourseDto();

        date = (MrpInformationButton) rootView.findViewById(R.id.info_course_date);
        tee = (MrpInformationButton) rootView.findViewById(R.id.info_course_tee);
        type = (MrpInformationButton) rootView.findViewById(R.id.info_course_type);
        setupRound = (MrpPrimaryButton) rootView.findViewById(R.id.btn_setup_round);
        btnAddRoundManually = (Button) rootView.findViewById(R.id.btn_add_round_manually);
        gameModeToolTipsView = rootView.findViewById(R.id.overlay_container_simple_mode);
        gameModeToolTipsText = (TextView) rootView.findViewById(R.id.txt_average_distance_tooltip_description);

        txtCourseTitle = (TextView) rootView.findViewById(R.id.tv_course_detail_title);
        txtCourseLocation = (TextView) rootView.findViewById(R.id.tv_course_detail_location);
        txtHoles = (TextView) rootView.findViewById(R.id.tv_course_detail_holes);
        txtPar = (TextView) rootView.findViewById(R.id.tv_course_detail_par);

        roundDetailsCW = (CardView) rootView.findViewById(R.id.round_details_cw);

        // Elevation exists only from API 21, so the card is flattened only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            roundDetailsCW.setElevation(0);
        }

        date.setTitle(getString(R.string.date_title));
        tee.setTitle(getString(R.string.tee_title));
        type.setTitle(getString(R.string.game_type_title));

        // Without course data the title and location keep the text from the layout.
        if (data != null) {
            txtCourseTitle.setText(data.getName());
            txtCourseLocation.setText(getShortAddress());
        }

        roundPlay = roundPlayRepo.retrieve();

        if (roundPlay != null) {
            txtHoles.setText(String.valueOf(roundPlay.getNumberOfHoles()));
        }
        // Sending today through the presenter shows the date and writes it into the stored round
        // when one exists. Calendar.MONTH is zero-based, which matches the month picker.
        presenter.onDateSelected(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        date.setOnClickListener(v -> onDateClicked());
        tee.setOnClickListener(v -> presenter.onTeeClicked());
        type.setOnClickListener(v -> presenter.onTypeClicked());
        // Starts the next step for the stored mode: Basic starts the round at once, Advanced opens
        // round setup and Multiplayer opens player selection. If no profile is stored,
        // hasUserProfile starts a download and returns false, so this tap does nothing and the
        // user must tap again. With no round, or a mode that matches none of the three, nothing
        // happens.
        setupRound.setOnClickListener(v -> {
            if (roundPlay != null && presenter.hasUserProfile()) {
                if(roundPlay.isBasicMode())
                    presenter.onSimpleModeClicked();
                else if (roundPlay.isAdvancedMode())
                    presenter.onSetupRoundClicked();
                else if (roundPlay.isMultiPlayersMode())
                    presenter.onAddPlayersClick();
            }
        });
        btnAddRoundManually.setOnClickListener(v -> presenter.onAddRoundManuallyClick());
        setupGameMode();
    }

    /**
     * Sets up the three mode rows. The checkbox itself cannot be clicked, so a tap on the row
     * saves the mode through the presenter. updateRoundModeStatus then re-reads the round and
     * re-checks all three rows, so the checks follow the stored mode like a radio group.
     */
    private void setupGameMode() {

        rbModeMultiPlayers = (MrpSimpleRadioButton) rootView.findViewById(R.id.gameModeMultiPlayers);
        gameModeMultiPlayersIndicator = rootView.findViewById(R.id.gameModeMultiPlayersIndicator);

        // The multiplayer row is made visible and given a row handler only when
        // MultiPlayersManager allows it for this course. Otherwise it keeps its layout visibility
        // and has no row click handler.
        if (MultiPlayersManager.INSTANCE.canRoundPlayMultiplayerGameMode(data)) {
            rbModeMultiPlayers.setVisibility(View.VISIBLE);
            gameModeMultiPlayersIndicator.setVisibility(View.VISIBLE);

            rbModeMultiPlayers.setChecked(roundPlay != null && roundPlay.isMultiPlayersMode());
            rbModeMultiPlayers.setTitle(R.string.game_mode_multi_players);
            rbModeMultiPlayers.hideSubtitle();
            rbModeMultiPlayers.disableCheckboxClick();
            rbModeMultiPlayers.getContentView().setOnClickListener(v -> {
                presenter.onSaveGameMode("Multiplayer");
                updateRoundModeStatus();
            });
        }

        rbModeAdvanced = (MrpSimpleRadioButton) rootView.findViewById(R.id.gameModeAdvanced);
        rbModeAdvanced.setChecked(roundPlay != null && roundPlay.isAdvancedMode());
        rbModeAdvanced.setTitle(R.string.game_mode_advanced);
        rbModeAdvanced.hideSubtitle();
        rbModeAdvanced.disableCheckboxClick();
        rbModeAdvanced.getContentView().setOnClickListener(v -> {
            presenter.onSaveGameMode("Advanced");
            updateRoundModeStatus();
        });

        rbModeBasic = (MrpSimpleRadioButton) rootView.findViewById(R.id.gameModeBasic);
        rbModeBasic.setChecked(roundPlay != null && roundPlay.isBasicMode());
        rbModeBasic.setTitle(R.string.game_mode_basic);
        rbModeBasic.hideSubtitle();
        rbModeBasic.disableCheckboxClick();
        rbModeBasic.getContentView().setOnClickListener(v -> {
            presenter.onSaveGameMode("Basic");
            updateRoundModeStatus();
        });

        // Each row's info button opens the same tooltip overlay.
        rbModeAdvanced.showInfoButton(v -> showSimpleModeToolTips("Advanced"));
        rbModeBasic.showInfoButton(v -> showSimpleModeToolTips("Basic"));
        rbModeMultiPlayers.showInfoButton(v -> showSimpleModeToolTips("Multiplayer"));
        rbModeMultiPlayers.showNewIndicator();
    }

    /**
     * Re-reads the round and sets the label of the main button for its mode. Manual entry is shown
     * first on every call and then hidden only for Multiplayer, so switching back to another mode
     * shows it again. With no stored round nothing changes.
     */
    private void updateRoundModeStatus() {
        roundPlay = roundPlayRepo.retrieve();

        if (roundPlay != null) {
            btnAddRoundManually.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.addRoundManuallyInfo).setVisibility(View.VISIBLE);

            if (roundPlay.isBasicMode())
                setupRound.setText(R.string.play_round);
            else if (roundPlay.isAdvancedMode())
                setupRound.setText(R.string.set_up_round);
            else if (roundPlay.isMultiPlayersMode()) {
                setupRound.setText(R.string.add_players);
                btnAddRoundManually.setVisibility(View.GONE);
                rootView.findViewById(R.id.addRoundManuallyInfo).setVisibility(View.GONE);
            }

            rbModeMultiPlayers.setChecked(roundPlay.isMultiPlayersMode());
            rbModeAdvanced.setChecked(roundPlay.isAdvancedMode());
            rbModeBasic.setChecked(roundPlay.isBasicMode());
        }
    }

    /**
     * Writes a mode straight to the repository, while the row handlers go through the presenter
     * instead; it needs a stored round to exist.
     */
    public void onSaveClick(String gameMode) {
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        roundPlay.setGameMode(gameMode);
        roundPlayRepo.store(roundPlay);
    }

    /**
     * Runs after super and presenter.onResume. It re-reads the round so the par, tee, type and
     * mode match what is stored after returning from the tee or type screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        getBaseActivity().setFooterVisibility(false);


        roundPlay = roundPlayRepo.retrieve();

        if (roundPlay != null) {
            txtPar.setText(String.valueOf(roundPlay.getTotalPar()));
            // An empty tee display name falls back to the course default, or to an empty text when
            // no course data is present.
            tee.setInformation(TextUtils.isEmpty(roundPlay.getTeeNameDisplay()) ? (data != null ? data.getDefaultTeeNameDisplay() : ""):
                    roundPlay.getTeeNameDisplay());
            type.setInformation(roundPlay.getGameType());
        }

        updateRoundModeStatus();
    }

    /**
     * Opens a wheel dialog that cannot be cancelled, set to today. It closes only when OK is
     * pressed with a date that is not in the future and exists in the chosen month; that date is
     * then passed to the presenter.
     */
    private void onDateClicked() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.birthdate_wheel_selector_dialog, null);

        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        NumberPicker npMonth = (NumberPicker) dialogView.findViewById(R.id.num_picker_month);
        NumberPicker npDay = (NumberPicker) dialogView.findViewById(R.id.num_picker_day);
        NumberPicker npYear = (NumberPicker) dialogView.findViewById(R.id.num_picker_year);

        Button btnOk = (Button) dialogView.findViewById(R.id.wheel_selection_btn_ok);
        btnOk.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        int yearLimit = Calendar.getInstance().get(Calendar.YEAR);
        int monthLimit = Calendar.getInstance().get(Calendar.MONTH);
        int dayLimit = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Month values run from 0 to 11 like Calendar.MONTH and index the twelve names shown.
        npMonth.setDisplayedValues(formatMonthValues());
        npMonth.setMinValue(0);
        npMonth.setMaxValue(11);
        npMonth.setWrapSelectorWheel(true);
        npMonth.setValue(monthLimit);

        // The day wheel always offers 1 to 31; days too large for the month are refused at OK
        // rather than removed from the wheel.
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        npDay.setWrapSelectorWheel(true);
        npDay.setValue(dayLimit);

        // Years run from 1900 to the current year, so only the month and day can go past today.
        npYear.setMinValue(1900);
        npYear.setMaxValue(yearLimit);
        npYear.setWrapSelectorWheel(true);
        npYear.setValue(yearLimit);

        setDividerColor(npMonth, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npDay, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npYear, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));

        // The listeners fire only on change, so the fields are seeded here. Without this, pressing
        // OK without scrolling would use the previous dialog's values, or 0 on the first open.
        npMonthValue = npMonth.getValue();
        npDayValue = npDay.getValue();
        npYearValue = npYear.getValue();

        npMonth.setOnValueChangedListener((picker, oldVal, newVal) -> npMonthValue = newVal);
        npDay.setOnValueChangedListener((picker, oldVal, newVal) -> npDayValue = newVal);
        npYear.setOnValueChangedListener((picker, oldVal, newVal) -> npYearValue = newVal);

        btnOk.requestFocus();
        btnOk.setOnClickListener(v -> {

            // Example: if today is month 5, day 10, then month 6, or month 5 day 11, of the
            // current year shows a toast and keeps the dialog open. Any earlier year passes these
            // two checks. A day beyond the length of the chosen month is refused too.
            if(npYearValue == yearLimit && npMonthValue > monthLimit)
                showBadDateMessage();
            else if (npYearValue == yearLimit && npMonthValue == monthLimit && npDayValue > dayLimit)
                showBadDateMessage();
            else if (npDayValue > DateTimeUtils.daysInMonth(npYearValue, npMonthValue))
                showBadDateMessage();
            else {
                presenter.onDateSelected(npYearValue, npMonthValue, npDayValue);
                alertDialog.dismiss();
            }
        });
        AnalyticsManager.addEvent(getActivity(), "Select Date Screen");
    }

    /**
     * Answers the contract with isAdded, which is true only while the fragment is attached to an
     * activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setDate(String date) {
        this.date.setInformation(date);
    }

    /**
     * Passed by the presenter as the parameter of the round setup screen; it reads the course
     * assigned in bindViews.
     */
    @Override
    public Long getCourseId() {
        return data.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();

        getBaseActivity().setFooterVisibility(false);
    }

    /**
     * Presenter stop, pause and destroy run before the matching super call, while start and resume
     * run after it.
     */
    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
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

    /**
     * Splits the address on commas only, so spaces around the parts are kept. With three or more
     * parts it drops the first and joins the next two, so "A,B,C,D" gives "B, C". With fewer parts
     * the address is returned unchanged. It is called only when data is non-null.
     */
    private String getShortAddress() {
        StringTokenizer st = new StringTokenizer(data.getAddress(), ",");
        if (st.countTokens() >= 3) {
            st.nextToken();
            return st.nextToken() + ", " + st.nextToken();
        } else {
            return data.getAddress();
        }
    }


    /**
     * Replaces the picker's selection divider by reflection: it finds the declared NumberPicker
     * field named mSelectionDivider, makes it accessible and sets a ColorDrawable of the given
     * color. If no field has that name the loop ends with no change; errors while setting it are
     * printed and otherwise ignored.
     */
    public void setDividerColor(NumberPicker picker, int color) {

        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {

            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * English month names in Calendar.MONTH order, so index 0 is January.
     */
    private String[] formatMonthValues() {
        String[] monthValues = new String[]{"January", "February", "March",
                "April", "May", "June", "July",
                "August", "September", "October",
                "November", "December"};

        return monthValues;
    }

    /**
     * Shown for each refused date; the dialog stays open.
     */
    private void showBadDateMessage() {
        String message = "Incompatible date. Please select correct values.";
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the shared tooltip overlay with one fixed message and wires its dismiss button to hide
     * it again.
     */
    private void showSimpleModeToolTips(String selectedGameMode) {
        gameModeToolTipsView.setVisibility(View.VISIBLE);
        gameModeToolTipsView.findViewById(R.id.btn_dismiss_tooltip).setOnClickListener(v -> {
            gameModeToolTipsView.setVisibility(View.GONE);
        });

        gameModeToolTipsText.setText(R.string.game_mode_tooltip_message);
    }

    @Override
    public void showTip(String message, View view) {

    }

}

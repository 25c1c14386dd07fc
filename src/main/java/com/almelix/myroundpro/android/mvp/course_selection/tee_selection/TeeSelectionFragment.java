/*
 * Shows one radio-style button per tee of the stored course and hands the chosen tee to
 * TeeSelectionPresenter for saving. On create it reads the stored round and course and sorts the
 * tees by total yards, longest first. It then builds buttons whose check state follows the round's
 * earlier tee or the course default, and puts them in the container. Taps come back through
 * onExtendedRbClicked, which keeps a single choice checked, and lifecycle callbacks are forwarded
 * to the presenter.
 */
package com.almelix.myroundpro.android.mvp.course_selection.tee_selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.utils.DistanceConverter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class TeeSelectionFragment extends BaseFragment implements TeeSelectionContract.View, MrpExtendedRadioButton.MrpExtendedRBClickListener {
    LinearLayout teeSelection;
    MrpPrimaryButton btnSave;
    TeeSelectionPresenter presenter;
    /**
     * onCreateImpl adjusts this pattern to 1 to 5 integer digits and up to two fraction digits,
     * keeping grouping, so 6543 prints as 6,543 and 5983.4 as 5,983.4.
     */
    final DecimalFormat formatter = new DecimalFormat("000,000");
    /**
     * Buttons in display order. prepareTees replaces this list, and addViews, onSaveClicked and
     * onExtendedRbClicked read it.
     */
    List<MrpExtendedRadioButton> selections = new LinkedList<>();
    CourseDto courseDto;
    RoundPlay roundPlay;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tee_selection;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tees);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new TeeSelectionPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(), RoundPlayRepository.INSTANCE);
        this.presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        teeSelection = (LinearLayout) rootView.findViewById(R.id.rg_tee_selection);
        btnSave = (MrpPrimaryButton) rootView.findViewById(R.id.btn_footer);
        btnSave.setText(R.string.save);
        btnSave.setOnClickListener(v -> onSaveClicked());
    }

    @Override
    protected void onCreateImpl(Bundle savedInstantState) {
        this.formatter.setMaximumFractionDigits(2);
        this.formatter.setMinimumFractionDigits(0);
        this.formatter.setMinimumIntegerDigits(1);
        this.formatter.setMaximumIntegerDigits(5);
        // prepareTees reads roundPlay, so it must be loaded before the tees are built. If no
        // course is stored, the list stays empty and the container is just cleared.
        roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        courseDto = PlayRoundCourseRepository.INSTANCE.retrieve();
        if (courseDto != null) {
            prepareTees(courseDto.getTees());
        }
        addViews();
    }

    private void addViews() {
        // Clears the container first, so calling this again does not duplicate buttons.
        teeSelection.removeAllViews();
        for (MrpExtendedRadioButton button : selections) {
            teeSelection.addView(button);
        }
    }

    private void prepareTees(List<Tee> tees) {
        // Sorts the course's own tee list in place.
        Collections.sort(tees, new TeeSorter());
        selections = new LinkedList<MrpExtendedRadioButton>();
        for (Tee tee : tees) {
            MrpExtendedRadioButton button = new MrpExtendedRadioButton(getContext());
            // A null or empty stored tee name counts as no earlier choice.
            if (TextUtils.isEmpty(roundPlay.getTee())) {
                // User has not previously selected a tee, so mark checked only if it is the default
                button.setChecked(tee.isDefault());
            } else {
                // User has previously selected a tee, so mark checked only if it matches what was selected
                button.setChecked(tee.getTeeName().equalsIgnoreCase(roundPlay.getTee()));
            }
            button.setTitle(tee.getTeeNameDisplay());
            // Subtitle example: a par 72 tee of 6543 yards shows "Par 72  |  6,543" followed by
            // the yards acronym. Any unit setting other than "yards" converts the yards to meters
            // first.
            String parStr = "Par " + Integer.toString(tee.getTotalPar()) + "  |  ";
            button.setSubTitle(AppPreferences.getUnits().equals("yards") ?
                    parStr + formatter.format(tee.getTotalYards()) + " " + getString(R.string.yards_acronym)
                    :
                    parStr + formatter.format(DistanceConverter.fromYardsToMeter(tee.getTotalYards())) + " " + getString(R.string.meter_acronym));
            button.setListener(this);
            // The tag carries the Tee so onSaveClicked can recover it.
            button.setTag(tee);
            selections.add(button);
        }

    }

    /**
     * Only the first checked button counts. The loop stops there even if its tag is not a Tee, and
     * nothing is saved when no button is checked.
     */
    private void onSaveClicked() {
        for (MrpExtendedRadioButton button : selections) {
            if (button.isChecked()) {
                if (button.getTag() != null && button.getTag() instanceof Tee) {
                    Tee tee = (Tee) button.getTag();
                    presenter.onSaveClick(tee);
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // Presenter calls follow super on start and resume, and precede it on pause, stop and
        // destroy.
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onExtendedRbClicked(boolean isChecked, String title) {
        // Makes the buttons act as one group. When a button becomes checked, every button whose
        // title differs, ignoring case, is unchecked; unchecking a button changes nothing else.
        if (isChecked) {
            for (MrpExtendedRadioButton button : selections) {
                if (!button.getTitle().equalsIgnoreCase(title)) {
                    button.setChecked(false);
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    static class TeeSorter implements Comparator<Tee> {
        @Override
        public int compare(Tee o1, Tee o2) {
            // Orders by total yards, descending. For 6500 and 6200 the result is -300, so the 6500
            // tee comes first; the difference is cast to int.
            return (int) (o2.getTotalYards() - o1.getTotalYards());
        }
    }

    @Override
    public void showTip(String s, android.view.View view) {
    }
}

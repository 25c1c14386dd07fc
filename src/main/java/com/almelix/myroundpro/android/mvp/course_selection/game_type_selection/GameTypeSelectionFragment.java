/*
 * Shows a single-choice list that edits either the round's game mode or its game type, depending
 * on the Boolean argument the fragment was opened with. On create it reads the current RoundPlay
 * from the repository, builds one MrpExtendedRadioButton per option with the stored value
 * pre-checked, and adds them to the layout's container. Taps go through onExtendedRbClicked, which
 * unchecks the other rows when one is picked. The footer save button hands the first checked title
 * to GameTypeSelectionPresenter, which writes it back and leaves the screen. Lifecycle callbacks
 * are forwarded to the presenter, after super on the way up and before super on the way down.
 */
package com.almelix.myroundpro.android.mvp.course_selection.game_type_selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.playround.models.GameTypes;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;

import java.util.LinkedList;
import java.util.List;

public class GameTypeSelectionFragment
    extends BaseParametrizedFragment<Boolean>
    implements GameTypeSelectionContract.View, MrpExtendedRadioButton.MrpExtendedRBClickListener {

    GameTypeSelectionPresenter presenter;

    LinearLayout gameTypeSelection;

    MrpPrimaryButton btnSave;

    /**
     * Rows in display order, rebuilt from scratch by prepareGameTypes; the click and save handlers
     * both iterate it and match rows by title.
     */
    List<MrpExtendedRadioButton> selections;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tee_selection;
    }

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {
        // The full game type array is passed even in game mode, where prepareGameTypes ignores it
        // and builds just the two mode rows.
        prepareGameTypes(GameTypes.getAsArray());
        addViews();
    }

    private void addViews() {
        // Clearing first means the container ends up holding exactly the rows in selections,
        // whatever it held before.
        gameTypeSelection.removeAllViews();
        for (MrpExtendedRadioButton selection : selections) {
            gameTypeSelection.addView(selection);
        }
    }

    private void prepareGameTypes(final String[] items) {
        selections = new LinkedList<>();
        // The current round is read once here, and its stored mode or type decides which row
        // starts checked.
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        if (isGameMode()) {
            MrpExtendedRadioButton advanced = new MrpExtendedRadioButton(getContext());
            advanced.setChecked(roundPlay.isAdvancedMode());
            advanced.setTitle(R.string.game_mode_advanced);
            advanced.hideSubtitle();
            // The checkbox itself ignores taps. Instead, the whole content area reports a checked
            // click with this row's title, so a mode row can be selected but never unchecked by
            // tapping it.
            advanced.disableCheckboxClick();
            advanced.getContentView().setOnClickListener(v -> onExtendedRbClicked(true, getString(R.string.game_mode_advanced)));
            selections.add(advanced);

            MrpExtendedRadioButton basic = new MrpExtendedRadioButton(getContext());
            basic.setChecked(roundPlay.isBasicMode());
            basic.setTitle(R.string.game_mode_basic);
            basic.hideSubtitle();
            basic.disableCheckboxClick();
            basic.getContentView().setOnClickListener(v -> onExtendedRbClicked(true, getString(R.string.game_mode_basic)));
            selections.add(basic);
        } else {
            for (String item : items) {
                MrpExtendedRadioButton game = new MrpExtendedRadioButton(getContext());
                // With no stored game type, the Practice entry starts checked. Otherwise the entry
                // equal to the stored type ignoring case is checked, so a stored value in
                // different letter case still finds its row.
                boolean checked = TextUtils.isEmpty(roundPlay.getGameType())
                        ? GameTypes.PRACTICE.getDisplayName().equalsIgnoreCase(item)
                        : item.equalsIgnoreCase(roundPlay.getGameType());
                game.setChecked(checked);
                game.setTitle(item);
                game.hideSubtitle();
                // Type rows report their own checkbox changes through onExtendedRbClicked, unlike
                // the mode rows above, which use a content click.
                game.setListener(this);
                selections.add(game);
            }
        }
    }

    @Override
    protected void initPresenter(final Bundle savedInstanceState) {
        presenter = new GameTypeSelectionPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                RoundPlayRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        gameTypeSelection = (LinearLayout) rootView.findViewById(R.id.rg_tee_selection);
        btnSave = (MrpPrimaryButton) rootView.findViewById(R.id.btn_footer);
        btnSave.setText(R.string.save);
        btnSave.setOnClickListener(v -> onSaveClicked());
    }

    /**
     * Sends the title of the first checked row, or null when none is checked; the presenter stores
     * whatever it receives.
     */
    private void onSaveClicked() {
        String selected = null;
        for (MrpExtendedRadioButton selection : selections) {
            if (selection.isChecked()) {
                selected = selection.getTitle();
                break;
            }
        }
        presenter.onSaveClick(selected);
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
    public void onResume() {
        super.onResume();
        // Hidden again on every resume because this screen's own footer button carries the save
        // action.
        getBaseActivity().setFooterVisibility(false);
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
    public void showTip(String tip, View v) {

    }

    @Override
    public void onExtendedRbClicked(boolean isChecked, String title) {
        // Mode rows: the tapped title becomes checked and every other row is cleared, with rows
        // matched by title ignoring case.
        if (isGameMode()) {
            for (MrpExtendedRadioButton selection : selections) {
                if (selection.getTitle().equalsIgnoreCase(title)) {
                    selection.setChecked(true);
                } else {
                    selection.setChecked(false);
                }
            }
        } else {
            // Type rows: an uncheck report changes no other row. A check clears every row whose
            // title differs, ignoring case, from the tapped one.
            if (!isChecked) {
                return;
            }
            for (MrpExtendedRadioButton selection : selections) {
                if (selection.getTitle().equalsIgnoreCase(title)) {
                    continue;
                }
                selection.setChecked(false);
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(isGameMode() ? R.string.game_mode : R.string.game_type);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public boolean isGameMode() {
        // data is the fragment's Boolean argument: true means this screen edits the mode, false
        // the game type. Every branch in this file and in the presenter keys off it.
        return data;
    }
}

/*
 * Hosts the round-type filter screen. It binds a practice radio, a tournament radio and a footer
 * button, hands their events to a presenter, and forwards lifecycle callbacks to it. initPresenter
 * must run before bindViews' listeners fire, since they call into the presenter field. The
 * presenter gets the activity's navigation and toolbar controllers, the shared filter controller
 * and the stats cache. It drives every widget state change through the select, deselect, enable
 * and disable methods below.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_type_filter;

import android.os.Bundle;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.playround.models.GameTypes;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;

public class FilterRoundTypeStatsFragment extends BaseFragment implements FilterRoundTypeStatsContract.View {

  private FilterRoundTypeStatsPresenter presenter;

  private MrpExtendedRadioButton filterPractice;
  private MrpExtendedRadioButton filterTournament;

  private Button btnSave;

  @Override
  protected String getTitle() {
    return getString(R.string.filter_by_type);
  }

  @Override
  protected void onCreateImpl(Bundle savedInstanceState) {

  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    // The filter controller and stats cache are taken from shared INSTANCE holders, so the filter
    // chosen here persists beyond this fragment's lifetime.
    presenter = new FilterRoundTypeStatsPresenter(this,
        getBaseActivity().getNavigationController(),
        getBaseActivity().getToolbarController(),
        StatsComponent.INSTANCE.providerFilterController(),
        StatsCache.INSTANCE);

    presenter.onCreate(savedInstanceState);
  }

  @Override
  protected void bindViews() {
    btnSave = rootView.findViewById(R.id.btn_footer);
    filterPractice = rootView.findViewById(R.id.filter_type_practice);
    filterTournament = rootView.findViewById(R.id.filter_type_tournament);

    btnSave.setText(R.string.apply);
    // Labels come from GameTypes display names, matching the enum values the presenter stores when
    // each radio is picked.
    filterPractice.setTitle(GameTypes.PRACTICE.getDisplayName()).hideSubtitle();
    filterTournament.setTitle(GameTypes.TOURNAMENT.getDisplayName()).hideSubtitle();

    // Only isChecked is forwarded; the subtitle argument is ignored. Unchecking the other radio is
    // left to the presenter.
    filterPractice.setListener((isChecked, subtitle) -> presenter.onPracticeClick(isChecked));
    filterTournament.setListener((isChecked, subtitle) -> presenter.onTournamentClick(isChecked));

    btnSave.setOnClickListener(view -> presenter.onSaveClick());
  }

  @Override
  public void showTip(String tipText, android.view.View view) {
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  public void onDestroy() {
    // Teardown callbacks reach the presenter before super runs, while onStart and onResume call
    // super first.
    presenter.onDestroy();

    super.onDestroy();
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
  public void onStop() {
    presenter.onStop();

    super.onStop();
  }

  @Override
  public boolean isActive() {
    // Reports activity only while the fragment is attached, via isAdded.
    return isAdded();
  }

  @Override
  public void selectPractice() {
    filterPractice.setChecked(true);
  }

  @Override
  public void deselectPractice() {
    filterPractice.setChecked(false);
  }

  @Override
  public void selectTournament() {
    filterTournament.setChecked(true);
  }

  @Override
  public void deselectTournament() {
    filterTournament.setChecked(false);
  }

  @Override
  public void enableSaveButton() {
    btnSave.setEnabled(true);
  }

  @Override
  public void disableSaveButton() {
    btnSave.setEnabled(false);
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_filter_round_type_stats;
  }
}

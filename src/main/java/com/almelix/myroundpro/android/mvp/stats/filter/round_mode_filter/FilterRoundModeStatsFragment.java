/*
 * Hosts the round-mode filter screen. It binds two radio controls and a footer button, hands their
 * events to a presenter, and forwards each lifecycle callback to that presenter. initPresenter
 * builds the presenter from the activity's navigation and toolbar controllers, the shared filter
 * controller and the stats cache. bindViews then wires widget events to presenter methods. The
 * presenter calls back into the select, deselect, enable and disable methods here, so the widgets
 * only ever show the state the presenter decides.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_mode_filter;

import android.os.Bundle;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.playround.models.GameModes;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;

public class FilterRoundModeStatsFragment extends BaseFragment implements FilterRoundModeStatsContract.View {

  private FilterRoundModeStatsPresenter presenter;

  private MrpExtendedRadioButton filterAdvanced;
  private MrpExtendedRadioButton filterBasic;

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
    // The filter controller and stats cache come from shared INSTANCE holders, so the presenter
    // writes into state that outlives this fragment.
    presenter = new FilterRoundModeStatsPresenter(this,
        getBaseActivity().getNavigationController(),
        getBaseActivity().getToolbarController(),
        StatsComponent.INSTANCE.providerFilterController(),
        StatsCache.INSTANCE);

    presenter.onCreate(savedInstanceState);
  }

  @Override
  protected void bindViews() {
    btnSave = rootView.findViewById(R.id.btn_footer);
    filterAdvanced = rootView.findViewById(R.id.filter_mode_advanced);
    filterBasic = rootView.findViewById(R.id.filter_mode_basic);

    btnSave.setText(R.string.apply);
    // Radio titles come from the GameModes display names, so each label matches the enum value the
    // presenter stores for that radio.
    filterAdvanced.setTitle(GameModes.ADVANCED.getDisplayName()).hideSubtitle();
    filterBasic.setTitle(GameModes.BASIC.getDisplayName()).hideSubtitle();

    // The listeners pass on only the new checked state and ignore the subtitle argument. Keeping
    // the two radios mutually exclusive is the presenter's job, not the widget's.
    filterAdvanced.setListener((isChecked, subtitle) -> presenter.onModeAdvancedClick(isChecked));
    filterBasic.setListener((isChecked, subtitle) -> presenter.onModeBasicClick(isChecked));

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
    // Teardown callbacks notify the presenter before calling super, the reverse of the setup
    // callbacks, which call super first.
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
    // isAdded is true only while the fragment is attached to its activity.
    return isAdded();
  }

  @Override
  public void selectAdvanced() {
    filterAdvanced.setChecked(true);
  }

  @Override
  public void deselectAdvanced() {
    filterAdvanced.setChecked(false);
  }

  @Override
  public void selectBasic() {
    filterBasic.setChecked(true);
  }

  @Override
  public void deselectBasic() {
    filterBasic.setChecked(false);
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
    return R.layout.fragment_filter_round_mode_stats;
  }
}

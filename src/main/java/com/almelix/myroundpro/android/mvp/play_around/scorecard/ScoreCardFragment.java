/*
 * Shows a golf round's scorecard and relays the user's actions on it to a ScoreCardPresenter. The
 * fragment builds the presenter from the LightRoundDto it is given, forwards each lifecycle step
 * to it, and implements the View methods the presenter calls. Those methods set the header texts
 * and append MrpScoreCardItem rows into a front container and a back container. Hole rows send
 * their taps back to the presenter, which may then ask for one of three dialogs. The hole-score
 * dialog keeps the picked value in a field until its OK button confirms it.
 */
package com.almelix.myroundpro.android.mvp.play_around.scorecard;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpScoreCardItem;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.lang.reflect.Field;

public class ScoreCardFragment extends BaseParametrizedFragment<LightRoundDto>
    implements ScoreCardContract.View {
  /**
   * Picker value of the open hole-score dialog; it is seeded with the current score when the
   * dialog opens and updated on each scroll, so the OK button sends the last value shown.
   */
  int selectedHoleScoreIndex = 0;

  /**
   * Front and back sections of the card; every add*Front row method appends to this container and
   * every add*Back row method appends to backContainer.
   */
  LinearLayout frontContainer;
  LinearLayout backContainer;
  TextView txtCourseName;
  TextView txtScore;
  TextView txtScoreToPar;
  TextView txtDate;
  View containerRoundScore;
  CardView scorecardCWupper;
  CardView scorecardCWlower;

  /**
   * Created in initPresenter; the lifecycle forwards and row listeners below use it.
   */
  ScoreCardPresenter presenter;

  @Override protected void initPresenter(Bundle savedInstanceState) {
    // Passes this fragment as the view, the host activity's navigation and toolbar controllers,
    // shared singletons and the round DTO held in data, then lets the presenter run its own
    // onCreate with the saved state.
    presenter = new ScoreCardPresenter(this, getBaseActivity().getNavigationController(),
        getBaseActivity().getToolbarController(), RoundPlayRepository.INSTANCE,
        PlayRoundComponent.INSTANCE.getPlayRoundController(), data,
        PlayRoundInteractorComponent.getEditRoundInteractor(), ApiManager.INSTANCE.getRoundService());
    presenter.onCreate(savedInstanceState);
  }

  @Override protected void bindViews() {
    frontContainer = (LinearLayout) rootView.findViewById(R.id.sc_card_front_container);
    backContainer = (LinearLayout) rootView.findViewById(R.id.sc_card_back_container);
    txtCourseName = (TextView) rootView.findViewById(R.id.txt_scorecard_course_name);
    txtScore = (TextView) rootView.findViewById(R.id.txt_round_score);
    txtScoreToPar = (TextView) rootView.findViewById(R.id.txt_round_score_to_par);
    txtDate = (TextView) rootView.findViewById(R.id.txt_scorecard_course_date);
    containerRoundScore = rootView.findViewById(R.id.container_score);
    scorecardCWupper = (CardView) rootView.findViewById(R.id.scorecard_CW_upper);
    scorecardCWlower = (CardView) rootView.findViewById(R.id.scorecard_CW_lower);

    // setElevation exists only from Lollipop on, so only those devices have both cards flattened
    // to zero elevation; older devices keep the CardView's own elevation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      scorecardCWlower.setElevation(0);
      scorecardCWupper.setElevation(0);
    }
  }

  @Override protected String getTitle() {
    return getString(R.string.scorecard);
  }

  @Override protected void onCreateImpl(Bundle savedInstanceState) {

  }

  @Override protected int getLayout() {
    return R.layout.fragment_scorecard;
  }

  /**
   * Reports whether the fragment is currently attached to an activity.
   */
  @Override public boolean isActive() {
    return isAdded();
  }

  @Override public void onResume() {
    super.onResume();
    // Hides the activity footer each time the screen resumes, after the base class has resumed,
    // and only then lets the presenter resume.
    getBaseActivity().setFooterVisibility(false);
    presenter.onResume();
  }

  @Override public void onPause() {
    // The presenter pauses before the base class does, while the fragment is still resumed; onStop
    // and onDestroy follow the same presenter-first order.
    presenter.onPause();
    super.onPause();
  }

  @Override public void onDestroy() {
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override public void showTip(String string, View view) {

  }

  @Override public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override public void onStop() {
    presenter.onStop();
    super.onStop();
  }

  private MrpScoreCardItem getTotalRow(long distance, int par, int score) {
    // Totals row: TOP style like the header, labelled with the total string and a blank handicap,
    // with the numbers turned into text and the score passed together with the par.
    return new MrpScoreCardItem(getContext(), MrpScoreCardItem.Type.TOP).setHole(
        getString(R.string.total))
        .setDistance(Long.toString(distance))
        .setPar(Integer.toString(par))
        .setHandicap("")
        .setScore(Integer.toString(score), Integer.toString(par));
  }

  private MrpScoreCardItem getRowOfHole(int hole, long distance, int par, int handicap,
      String score) {
    // Each hole row forwards both the row tap and the edit-score tap to the presenter, using the
    // hole index that the item reports.
    final MrpScoreCardItem item = new MrpScoreCardItem(getContext(), MrpScoreCardItem.Type.DEFAULT)
        .setHole(Integer.toString(hole))
        .setDistance(Long.toString(distance))
        .setPar(Integer.toString(par))
        .setHandicap(Integer.toString(handicap))
        .setScore(score, Integer.toString(par))
        .setOnClickListener(new MrpScoreCardItem.OnHoleClickListener() {
          @Override public void onClicked(int holeIndex) {
            presenter.onHoleRowClick(holeIndex);
          }

          @Override public void onEditHoleScoreClicked(int holeIndex) {

            presenter.onEditHoleScoreClick(holeIndex);
          }
        });

    // Simple mode applies only to a basic round that is not shown as an overview; a basic round in
    // overview keeps the full row.
    if (presenter.isBasicRound() && !presenter.isRoundOverview()) {
      item.setSimpleMode();
    }

    return item;
  }

  private MrpScoreCardItem getBottomRow(String hole, long distance, int par, int score) {
    // Built like the total row, but in BOTTOM style and with a caller-supplied label in the hole
    // column.
    return new MrpScoreCardItem(getContext(), MrpScoreCardItem.Type.BOTTOM).setHole(hole)
        .setDistance(Long.toString(distance))
        .setPar(Integer.toString(par))
        .setHandicap("")
        .setScore(Integer.toString(score), Integer.toString(par));
  }

  private MrpScoreCardItem getTitleHeaderRow() {
    // The distance header shows the yards acronym only when the stored unit is exactly "yards";
    // any other value shows the meter acronym.
    final String distanceUnit = AppPreferences.getUnits().equals("yards") ? getString(R.string.yards_acronym_caps):getString(R.string.meter_acronym_caps);
    return new MrpScoreCardItem(getContext(), MrpScoreCardItem.Type.TOP).setHole(
        getString(R.string.hole))
        .setDistance(distanceUnit)
        .setPar(getString(R.string.par).toUpperCase())
        .setHandicap(getString(R.string.handicap_acronym_caps))
        .setScore(getString(R.string.score));
  }

  @Override public void showPausedRoundAvailableDialog() {
    // The dialog cannot be closed with back or an outside tap, so the user must choose: End round
    // closes it and calls presenter.submitRound, while Cancel only closes it.
    new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog).setMessage(
        R.string.message_please_end_your_round)
        .setNegativeButton(R.string.cancel, (di, i) -> {
          di.dismiss();
        })
        .setPositiveButton(R.string.end_round, (di, i) -> {
          di.dismiss();
          presenter.submitRound();
        })
        .setCancelable(false)
        .show();
  }

  @Override public void setCourseName(String courseName) {
    txtCourseName.setText(courseName);
  }

  @Override public void setRoundScore(String roundScore) {
    txtScore.setText(roundScore);
  }

  @Override public void setScoreToPar(String scoreToPar) {
    // A score to par of exactly "0" is shown as "E"; any other text, such as "+3" or "-1", is
    // shown unchanged.
    String score = scoreToPar.equals("0") ? "E" : scoreToPar;
    txtScoreToPar.setText(score);
  }

  @Override public void setBackgroundScoreCircle(int resource) {
    // resource must be a drawable id, and it replaces the whole background of the score container.
    containerRoundScore.setBackground(getResources().getDrawable(resource));
  }

  @Override public void addTitleRowFront() {
    frontContainer.addView(getTitleHeaderRow());
  }

  @Override public void addTitleRowBack() {
    backContainer.addView(getTitleHeaderRow());
  }

  @Override public void addTotalRowBack(long distance, int par, int score) {
    final MrpScoreCardItem totalRow = getTotalRow(distance, par, score);
    backContainer.addView(totalRow);
  }

  @Override public void addTotalRowFront(long distance, int par, int score) {
    final MrpScoreCardItem totalRow = getTotalRow(distance, par, score);
    frontContainer.addView(totalRow);
  }

  @Override public void addRowFront(int hole, long distance, int par, int handicap, String score) {
    final MrpScoreCardItem row = getRowOfHole(hole, distance, par, handicap, score);
    frontContainer.addView(row);
  }

  @Override public void addRowBack(int hole, long distance, int par, int handicap, String score) {
    final MrpScoreCardItem row = getRowOfHole(hole, distance, par, handicap, score);
    backContainer.addView(row);
  }

  @Override public void addBottowRowFront(String title, long distance, int par, int score) {
    final MrpScoreCardItem row = getBottomRow(title, distance, par, score);
    frontContainer.addView(row);
  }

  @Override public void addBottomRowBack(String title, long distance, int par, int score) {
    final MrpScoreCardItem row = getBottomRow(title, distance, par, score);
    backContainer.addView(row);
  }

  @Override public void removeAllRows() {
    // Clears both sections so the presenter can rebuild the card without stacking duplicate rows.
    frontContainer.removeAllViews();
    backContainer.removeAllViews();
  }

  @Override public void addDateParameters(String date) {
    txtDate.setVisibility(View.VISIBLE);
    txtDate.setText(date);
  }

  @Override public void showHoleScoreDialog(int hole, int currentSelectedScore) {
    // The dialog is shown before its views are looked up; those views belong to the inflated
    // layout passed to setView, so the lookups work on it directly.
    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    final View dialog = getActivity().getLayoutInflater()
        .inflate(R.layout.strokes_gained_selector_dialog, null);
    builder.setView(dialog);

    final AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(true);
    alertDialog.show();

    NumberPicker numPicker = (NumberPicker) dialog.findViewById(R.id.num_picker_strokes_gained);
    Button btnOk = (Button) dialog.findViewById(R.id.wheel_selection_strokes_gained_btn_ok);

    btnOk.setTypeface(FontUtil.getCustomTypeface(getContext(),
        getContext().getString(R.string.font_roboto_bold)));

    final String[] dialogItem =
        getResources().getStringArray(R.array.list_hole_score);

    // Seeding the field means that pressing OK without scrolling confirms the current score; for
    // example, currentSelectedScore 4 sends 4.
    selectedHoleScoreIndex = currentSelectedScore;

    // Picker values run from 1 to 12, and value n shows dialogItem[n-1], so the list_hole_score
    // array needs at least 12 entries. The confirmed number is the picker value, not the displayed
    // text.
    numPicker.setDisplayedValues(dialogItem);
    numPicker.setMinValue(1);
    numPicker.setMaxValue(12);
    numPicker.setValue(currentSelectedScore);
    numPicker.setWrapSelectorWheel(true);
    setDividerColor(numPicker, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
    numPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
      selectedHoleScoreIndex = newVal;
    });

    // OK sends the hole and the picked value to the presenter and then closes the dialog; closing
    // the dialog any other way sends nothing.
    btnOk.requestFocus();
    btnOk.setOnClickListener(v -> {
      presenter.onHoleScoreDialogConfirm(hole, selectedHoleScoreIndex);
      alertDialog.dismiss();
    });
  }

  // NumberPicker has no public setter for its divider, so the private field is replaced via reflection.
  public void setDividerColor(NumberPicker picker, int color) {

    // Looks up the divider field by name; if no declared field matches, the loop ends and the
    // picker keeps its default divider.
    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    for (Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        // Failures are printed and swallowed, so a colour change that fails leaves the dialog
        // working with the default divider.
        try {
          ColorDrawable colorDrawable = new ColorDrawable(color);
          pf.set(picker, colorDrawable);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        // Stops at the first field whose name matches.
        break;
      }
    }
  }

  @Override public void showSimpleModeSwitchHoleDialog(int hole) {
    // The dialog cannot be cancelled, so the user must answer: Yes passes the same hole to
    // onSimpleModeSwitchHoleConfirm, and No only closes it.
    new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog).setMessage(
        R.string.simple_mode_switch_hole_message)
        .setPositiveButton(R.string.yes, (di, i2) -> {
          di.dismiss();
          presenter.onSimpleModeSwitchHoleConfirm(hole);
        })
        .setNegativeButton(R.string.no, (di, i1) -> {
          di.dismiss();
        })
        .setCancelable(false)
        .show();
  }
}

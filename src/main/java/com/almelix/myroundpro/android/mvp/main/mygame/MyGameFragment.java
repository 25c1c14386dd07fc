/*
 * Shows the player's rounds in a ListView, with a vertical LinearLayout as the list's single
 * header holding whichever header cards the presenter asks for. initPresenter builds the presenter
 * with a rounds loader and repositories. bindViews wires every click and swipe to it, and the
 * presenter drives the screen back through the View methods: it swaps headers, fills their text
 * and toggles the tooltip card and overlay. Each show*Header call that inflates a header first
 * clears the container and re-points the shared text fields, so the setters that follow write into
 * the header shown last. onResume empties headers and rows before the presenter refills them.
 */
package com.almelix.myroundpro.android.mvp.main.mygame;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.main.adapter.AllRoundsAdapter;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGameFragment extends BaseFragment implements MyGameContract.View {

  /**
   * Continue-button states understood by setStateContinueRoundButton; any other value is stored in
   * continueState but changes no view.
   */
  public static final int CONTINUE_NONE_AVAILABLE = 0x01;
  public static final int CONTINUE_AVAILABLE = 0x02;
  public static int lastRoundClicked = -1;

  /**
   * Built in initPresenter; every listener wired in bindViews and in the header init methods calls
   * straight into it.
   */
  MyGameContract.Presenter presenter;

  ListView listAllRounds;

  View overlayStrokesGained;
  View btnDismissingStrokesGained;
  TextView txtWatchVideoLearnMore;

  /**
   * Static, so a later instance's bindViews replaces it with its own adapter; that is why
   * onDestroy compares it with ownAdapter before clearing it.
   */
  public static AllRoundsAdapter adapter;
  /** The adapter this instance made; onDestroy releases the static one only if it is still this. */
  private AllRoundsAdapter ownAdapter;

  /**
   * Added to the ListView as its only header view, so headers are swapped by adding and removing
   * children here rather than through the ListView header API.
   */
  LinearLayout mCustomHeaders;
  /**
   * Headers are inflated with a null parent, so their root layout params come into play only once
   * they are added to mCustomHeaders.
   */
  LayoutInflater inflater;

  /**
   * continueState is used to sync continue round btn states between
   * activity and fragment
   */
  public int continueState = CONTINUE_AVAILABLE;

  /**
   * shared view for pending headers
   */
  RelativeLayout btnContinueRound;
  /**
   * Shared by the paused, completed, not-completed and processing headers; each init method
   * re-points them, so setCourseNameRoundHeader and the other setters affect only the header
   * inflated most recently.
   */
  TextView txtCourseNameRound;
  TextView txtDateRound;
  TextView txtScoreRound;
  TextView txtScoreToParRound;
  TextView txtRoundStatus;
  View containerRoundScore;

  /**
   * last not completed round header
   */
  Button btnCompleteRound;

  /**
   * last completed round header
   */
  TextView txtStrokesGainedDriving;
  /**
   * Assigned only by initLastRoundHeader and initProcessingRoundHeader, so the setStrokesGained*
   * setters need one of those headers to have been shown first. The names don't match the layout
   * slots: this field is the top-right stat, and the next two are bottom-right and bottom-left.
   */
  TextView txtFairwaysHitHeader;
  TextView txtTotalPuttsHeader;
  TextView txtGreensInRegulationHeader;

  /**
   * headers
   */
  View pausedRoundHeader, lastCompletedRoundHeader, lastNotCompletedRoundHeader,
      headerTooltipCard, headerNoRoundsYet, headerGettingStarted, allRoundTitleHeader,
      processingRoundHeader;

  /**
   * views of header tooltip card
   */
  MrpTextView txWelcome, txDescription;
  /**
   * These tooltip card views are found once in bindViews. The card itself is inflated only once,
   * so show and hide move the same instance in and out of the container.
   */
  View btnDismissTooltipCard;
  MrpPrimaryButton btnSetup;
  MrpTextView btnSetupLater;

  @Override
  protected void initPresenter(Bundle args) {
    // The user id is read once here, when the loader is built; args reach the presenter through
    // onCreate right after.
    presenter = new MyGamePresenter(this,
        getBaseActivity().getNavigationController(),
        getBaseActivity().getToolbarController(),
        new RoundsLoader(ApiManager.INSTANCE.getRoundService(), RoundsCacheRepo.INSTANCE,
            AppPreferences.getUserId()),
        UserRepository.INSTANCE,
        RoundPlayRepository.INSTANCE,
        PlayRoundInteractorComponent.getStartRoundInteractor(),
        PlayRoundInteractorComponent.getPausedRoundScoreInteractor(),
        StatsComponent.INSTANCE,
        ClubRepository.INSTANCE);
    presenter.onCreate(args);
  }

  @Override
  protected void bindViews() {

    listAllRounds = rootView.findViewById(R.id.list_all_rounds);

    mCustomHeaders = new LinearLayout(getContext());
    mCustomHeaders.setOrientation(LinearLayout.VERTICAL);

    // The header is added before setAdapter runs, because older ListView versions reject
    // addHeaderView once an adapter is set.
    listAllRounds.addHeaderView(mCustomHeaders);

    inflater = LayoutInflater.from(getBaseActivity());
    // The title, no-rounds and tooltip headers are inflated once and reused. The paused,
    // completed, not-completed, processing and getting-started headers are inflated again on every
    // show.
    allRoundTitleHeader = inflater.inflate(R.layout.title_header_list_rounds, null);
    headerNoRoundsYet = inflater.inflate(R.layout.compound_header_message_no_rounds_yet, null);
    headerTooltipCard = inflater.inflate(R.layout.card_view_my_game_setup, null);

    txWelcome = headerTooltipCard.findViewById(R.id.tx_welcome);
    txDescription = headerTooltipCard.findViewById(R.id.tx_welcome_description);
    btnDismissTooltipCard = headerTooltipCard.findViewById(R.id.tx_dismiss);
    btnSetup = headerTooltipCard.findViewById(R.id.btn_setup);
    btnSetupLater = headerTooltipCard.findViewById(R.id.tx_setup_later);

    btnDismissTooltipCard.setOnClickListener(view -> presenter.onNoThanksClick());
    btnSetup.setOnClickListener(view -> presenter.onSetupButtonClick());
    btnSetupLater.setOnClickListener(view -> presenter.onSetupLaterClick());

    // Keeping the same instance in ownAdapter lets onDestroy tell whether the static field still
    // points at this fragment's adapter.
    adapter = ownAdapter = new AllRoundsAdapter(getActivity(), 0, new ArrayList<>());
    adapter.setSwipeListener((position, lightRoundDto) -> presenter.onDeleteRound(lightRoundDto));
    adapter.setItemClickListener(
        (parent, view, position, id) -> {
          // The guard drops any position at or past the adapter's current count, so getItem is
          // only asked for an existing row; with three rounds, position 3 is ignored.
          if (position < adapter.getCount()) presenter.onRoundClick(adapter.getItem(position));
        });
    listAllRounds.setAdapter(adapter);

    bindOverlayStrokesGainedBaseline();
  }

  private void bindOverlayStrokesGainedBaseline() {
    overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
    btnDismissingStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
    txtWatchVideoLearnMore = rootView.findViewById(R.id.btn_watch_video_learn_more);

    // Or-ing keeps the existing paint flags and adds underline and fake bold on top of them.
    txtWatchVideoLearnMore.setPaintFlags(txtWatchVideoLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);

    btnDismissingStrokesGained.setOnClickListener(
        view -> presenter.onDismissOverlayStrokesGainedClick());
    txtWatchVideoLearnMore.setOnClickListener(view -> presenter.onWatchVideoStrokesGainedClick());
  }

  // headers
  @Override
  public void removeAllHeaders() {
    // Resets the list's scroll offset as well as dropping every header child, including the
    // reusable title, no-rounds and tooltip views, so they can be added again without already
    // having a parent.
    listAllRounds.scrollTo(0, 0);
    mCustomHeaders.removeAllViews();
  }

  /**
   * Only inflates and wires the header; showGettingStartedHeader adds it to the container.
   */
  private void initGettingStartedHeader() {
    removeAllHeaders();
    headerGettingStarted = inflater.inflate(R.layout.compound_header_getting_started, null);
    headerGettingStarted.findViewById(R.id.container_setup_round_getting_started)
        .setOnClickListener(view -> presenter.onSetupYourNextRoundClick());
    headerGettingStarted.findViewById(R.id.container_watch_demo)
        .setOnClickListener(view -> presenter.onWatchDemoClick());
    headerGettingStarted.findViewById(R.id.container_faq).setOnClickListener(view -> presenter.onFaqClick());
  }

  private void initPausedRoundHeader() {
    removeAllHeaders();
    pausedRoundHeader = inflater.inflate(R.layout.compound_continue_round_header, null);
    TextView txtContinueRound = ((TextView) pausedRoundHeader.findViewById(R.id.txt_continue_round));
    // When the fragment is detached there is no context, so the custom font is skipped and the
    // layout's default typeface stays. A font lookup failure has the same result.
    if(getContext() != null) {
      try {
        Typeface typeface = FontUtil.getCustomTypeface(getContext(),
                getContext().getString(R.string.font_clubhaus_bold));
        txtContinueRound.setTypeface(typeface);
      } catch(Exception e) {
        // just silent exception
      }
    }

    btnContinueRound = pausedRoundHeader.findViewById(R.id.btn_continue_round);
    // Runs only after btnContinueRound points at the new header's button, so the stored
    // continueState is applied to it and to the activity's resume tab; called earlier, it would
    // act on the previous header's button.
    setStateContinueRoundButton(continueState);
    txtRoundStatus = pausedRoundHeader.findViewById(R.id.txt_label_status_round);
    containerRoundScore = pausedRoundHeader.findViewById(R.id.container_score);
    txtScoreRound = pausedRoundHeader.findViewById(R.id.txt_round_score);
    txtScoreToParRound = pausedRoundHeader.findViewById(R.id.txt_round_score_to_par);
    txtDateRound = pausedRoundHeader.findViewById(R.id.tv_course_detail_played_date);
    txtCourseNameRound = pausedRoundHeader.findViewById(R.id.tv_course_detail_title);
    txtRoundStatus.setText(R.string.paused_round);
    txtScoreToParRound.setTextColor(getResources().getColor(R.color.mrp_white_80_opacity));
    txtScoreRound.setTextColor(getResources().getColor(R.color.mrp_white_80_opacity));

    btnContinueRound.setOnClickListener(view -> presenter.onContinueRoundClick());
  }

  private void initLastRoundHeader() {
    removeAllHeaders();

    // The four stat fields start with the placeholder text until the presenter calls the
    // setStrokesGained* setters, and the whole card is clickable.
    lastCompletedRoundHeader =
        inflater.inflate(R.layout.compound_last_round_completed_header, null);
    txtRoundStatus = lastCompletedRoundHeader.findViewById(R.id.txt_label_status_round);
    containerRoundScore = lastCompletedRoundHeader.findViewById(R.id.container_score);
    txtScoreRound = lastCompletedRoundHeader.findViewById(R.id.txt_round_score);
    txtScoreToParRound = lastCompletedRoundHeader.findViewById(R.id.txt_round_score_to_par);
    txtDateRound = lastCompletedRoundHeader.findViewById(R.id.tv_course_detail_played_date);
    txtCourseNameRound = lastCompletedRoundHeader.findViewById(R.id.tv_course_detail_title);
    txtStrokesGainedDriving = lastCompletedRoundHeader.findViewById(R.id.txt_round_stat_top_left);
    txtFairwaysHitHeader = lastCompletedRoundHeader.findViewById(R.id.txt_round_stat_top_right);
    txtGreensInRegulationHeader =
        lastCompletedRoundHeader.findViewById(R.id.txt_round_stat_bottom_left);
    txtTotalPuttsHeader = lastCompletedRoundHeader.findViewById(R.id.txt_round_stat_bottom_right);

    txtStrokesGainedDriving.setText(R.string.empty_stats_strokes_gained_value);
    txtFairwaysHitHeader.setText(R.string.empty_stats_strokes_gained_value);
    txtGreensInRegulationHeader.setText(R.string.empty_stats_strokes_gained_value);
    txtTotalPuttsHeader.setText(R.string.empty_stats_strokes_gained_value);

    lastCompletedRoundHeader.findViewById(R.id.txt_info_strokes_gained)
        .setOnClickListener(
            view -> presenter.onInfoStrokesGainedClick());

    lastCompletedRoundHeader.setOnClickListener(view -> presenter.onLastRoundHeaderClick());

    CardView ro_stats = lastCompletedRoundHeader.findViewById(R.id.card_view_ro_stats);
    // View.setElevation exists only from API 21, so older devices keep the CardView's own shadow.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ro_stats.setElevation(0f);
    }

    ImageView backImage = lastCompletedRoundHeader.findViewById(R.id.round_header_back_img);
    // The stretchable background is centre-cropped with adjusted bounds, so it fills the header
    // width whatever height the header ends up with.
    backImage.setImageResource(R.drawable.list_header_stretchable);
    backImage.setAdjustViewBounds(true);
    backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  private void initLastNotCompletedRoundHeader() {
    removeAllHeaders();

    // Unlike the completed header, this one shows the pending label, offers a complete button and
    // hides the background image. It assigns no stat fields.
    lastNotCompletedRoundHeader =
        inflater.inflate(R.layout.compound_last_round_not_completed_header, null);
    txtRoundStatus = lastNotCompletedRoundHeader.findViewById(R.id.txt_label_status_round);
    containerRoundScore = lastNotCompletedRoundHeader.findViewById(R.id.container_score);
    txtScoreRound = lastNotCompletedRoundHeader.findViewById(R.id.txt_round_score);
    txtScoreToParRound = lastNotCompletedRoundHeader.findViewById(R.id.txt_round_score_to_par);
    txtDateRound = lastNotCompletedRoundHeader.findViewById(R.id.tv_course_detail_played_date);
    txtCourseNameRound = lastNotCompletedRoundHeader.findViewById(R.id.tv_course_detail_title);

    lastNotCompletedRoundHeader.findViewById(R.id.txt_label_pending).setVisibility(View.VISIBLE);
    btnCompleteRound = lastNotCompletedRoundHeader.findViewById(R.id.btn_complete_round);
    btnCompleteRound.setOnClickListener(view -> presenter.onCompleteLastRoundClick());
    lastNotCompletedRoundHeader.setOnClickListener(view -> presenter.onPendingRoundHeaderClick());

    // hide header background image
    ImageView backImage =
        lastNotCompletedRoundHeader.findViewById(R.id.round_header_back_img);
    backImage.setVisibility(View.GONE);
  }

  private void initProcessingRoundHeader() {
    removeAllHeaders();

    // Built like the completed header but with a different stats card id, and without a click on
    // the header itself. showProcessingRoundHeader does not add the title header after it.
    processingRoundHeader = inflater.inflate(R.layout.compound_processing_round_header, null);
    txtRoundStatus = processingRoundHeader.findViewById(R.id.txt_label_status_round);
    containerRoundScore = processingRoundHeader.findViewById(R.id.container_score);
    txtScoreRound = processingRoundHeader.findViewById(R.id.txt_round_score);
    txtScoreToParRound = processingRoundHeader.findViewById(R.id.txt_round_score_to_par);
    txtDateRound = processingRoundHeader.findViewById(R.id.tv_course_detail_played_date);
    txtCourseNameRound = processingRoundHeader.findViewById(R.id.tv_course_detail_title);

    txtStrokesGainedDriving = processingRoundHeader.findViewById(R.id.txt_round_stat_top_left);
    txtFairwaysHitHeader = processingRoundHeader.findViewById(R.id.txt_round_stat_top_right);
    txtGreensInRegulationHeader = processingRoundHeader.findViewById(R.id.txt_round_stat_bottom_left);
    txtTotalPuttsHeader = processingRoundHeader.findViewById(R.id.txt_round_stat_bottom_right);

    txtStrokesGainedDriving.setText(R.string.empty_stats_strokes_gained_value);
    txtFairwaysHitHeader.setText(R.string.empty_stats_strokes_gained_value);
    txtGreensInRegulationHeader.setText(R.string.empty_stats_strokes_gained_value);
    txtTotalPuttsHeader.setText(R.string.empty_stats_strokes_gained_value);

    processingRoundHeader.findViewById(R.id.txt_info_strokes_gained)
            .setOnClickListener(view -> presenter.onInfoStrokesGainedClick());

    CardView ro_stats = processingRoundHeader.findViewById(R.id.proc_ro_stats);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ro_stats.setElevation(0f);
    }

    ImageView backImage =
            processingRoundHeader.findViewById(R.id.round_header_back_img);
    backImage.setImageResource(R.drawable.list_header_stretchable);
    backImage.setAdjustViewBounds(true);
    backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  //Lifecycle stuff
  @Override
  public void onResume() {
    // Headers and rows are emptied before presenter.onResume so the presenter rebuilds from
    // nothing. setAllRounds appends, so skipping adapter.clear would show each round twice after
    // every resume.
    super.onResume();
    setDisableBack(false);
    getBaseActivity().setFooterVisibility(true);
    getBaseActivity().syncFooterWithState(1);

    KeyboardUtil.hideKeyboard(getBaseActivity());

    removeAllHeaders();
    adapter.clear();
    presenter.onResume();
  }

  @Override
  public void onPause() {
    // The presenter is paused before the fragment's own pause, and stopped before its own stop in
    // onStop.
    presenter.onPause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    presenter.onDestroy();
    // A newer instance that has already replaced the static adapter keeps it; only this instance's
    // own adapter is released.
    if (adapter == ownAdapter) adapter = null;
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

  @Override
  protected void back() {
    // The activity's loader is hidden before navigating back, so it does not stay on screen over
    // the previous page.
    getBaseActivity().hideLoader();
    super.back();
  }

  @Override
  public boolean isActive() {
    // True while attached to an activity, even if hidden; compare isAvailable, which needs the
    // fragment to be visible.
    return isAdded();
  }

  @Override
  public void showLoaderWithOverlay() {
    getBaseActivity().showLoader();
  }

  @Override
  public void hideLoaderWithOverlay() {
    // Any exception from the activity's loader is swallowed, so the presenter can call this
    // whatever state the host is in.
    try {
      getBaseActivity().hideLoader();
    } catch (Exception e) {
      // ignored
    }
  }

  @Override
  public void showLoader() {
    showLoadingView();
  }

  @Override
  public void hideLoader() {
    hideLoadingView();
  }

  @Override
  public void updateHeaders() {
    // Besides clearing the container, drops the references to the completed and not-completed
    // headers; the next show call inflates fresh ones.
    removeAllHeaders();
    lastCompletedRoundHeader = null;
    lastNotCompletedRoundHeader = null;
  }

  @Override
  public void setAllRounds(List<LightRoundDto> recentRounds) {
    try {
      // The activity loader is hidden first; any exception from that is discarded and the rows are
      // still added.
      getBaseActivity().hideLoader();
    } catch (Exception e) {
      e.getLocalizedMessage();
    }
    // Appends to what is already listed; the presenter must call clearRounds first to replace the
    // list.
    adapter.addAll(recentRounds);
  }

  @Override
  public void clearRounds() {
    adapter.clear();
  }

  @Override
  public void showTip(String tip, View anchorView) {
  }

  @Override
  public void showTootipCard() {
    // Adding a view that already has a parent throws, so this must not run while the card is still
    // in the container. removeAllHeaders or hideTooltipCard makes it addable again.
    mCustomHeaders.addView(headerTooltipCard);
  }

  @Override
  public void hideTooltipCard() {
    mCustomHeaders.removeView(headerTooltipCard);
  }

  @Override
  public void setTitleTooltipCard(Spannable styledTitle) {
    // The SPANNABLE buffer type keeps the styling spans of the presenter-built title.
    txWelcome.setText(styledTitle, TextView.BufferType.SPANNABLE);
  }

  @Override
  public void setMessageTooltipCard(int message) {
    txDescription.setText(message);
  }

  @Override
  public void setSetupButtonCardTitle(int setupButtonTitle) {
    btnSetup.setText(setupButtonTitle);
  }

  @Override
  public void showSetupLaterButton() {
    btnSetupLater.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideSetupLaterButton() {
    btnSetupLater.setVisibility(View.GONE);
  }

  @Override
  public void showDismissCardButton() {
    btnDismissTooltipCard.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideDismissCardButton() {
    btnDismissTooltipCard.setVisibility(View.GONE);
  }

  @Override
  public void showGettingStartedHeader() {
    initGettingStartedHeader();
    // The getting-started header is re-inflated, and the container cleared, before it is added.
    mCustomHeaders.addView(headerGettingStarted);
  }

  @Override
  public void hideGettingStartedHeader() {
    mCustomHeaders.removeView(headerGettingStarted);
  }

  @Override
  public void showAllRoundsTitleHeader() {
    mCustomHeaders.addView(allRoundTitleHeader);
  }

  @Override
  public void showHeaderNoRoundsYet() {
    mCustomHeaders.addView(headerNoRoundsYet);
  }

  @Override
  public void hideHeaderNoRoundsYet() {
    mCustomHeaders.removeView(headerNoRoundsYet);
  }

  @Override
  public void showPausedRoundHeader() {
    // Only while attached is the header rebuilt and the container cleared. Otherwise the
    // previously inflated paused header and the title header are added to whatever the container
    // already holds.
    if (isAdded()) {
      initPausedRoundHeader();
    }
    mCustomHeaders.addView(pausedRoundHeader);
    // The title header is reused; the removeAllHeaders inside the init method is what detaches it
    // from its earlier place.
    mCustomHeaders.addView(allRoundTitleHeader);
  }

  @Override
  public void enableContinueRoundButton() {
    btnContinueRound.setEnabled(true);
  }

  @Override
  public void disableContinueRoundButton() {
    btnContinueRound.setEnabled(false);
  }

  @Override
  public void showLastCompletedRoundHeader() {
    initLastRoundHeader();
    mCustomHeaders.addView(lastCompletedRoundHeader);
    // The reusable "all rounds" title goes below the round card, so it sits directly above the
    // list rows.
    mCustomHeaders.addView(allRoundTitleHeader);
  }

  @Override
  public void showLastNotCompletedRoundHeader() {
    initLastNotCompletedRoundHeader();
    mCustomHeaders.addView(lastNotCompletedRoundHeader);
    mCustomHeaders.addView(allRoundTitleHeader);
  }

  @Override
  public void showProcessingRoundHeader() {
    initProcessingRoundHeader();
    mCustomHeaders.addView(processingRoundHeader);
  }

  @Override
  public void setCourseNameRoundHeader(String courseName) {
    txtCourseNameRound.setText(courseName);
  }

  @Override
  public void setPlayedDateRoundHeader(String playedDate) {
    txtDateRound.setText(playedDate);
  }

  @Override
  public void setRoundScoreHeader(String score) {
    txtScoreRound.setText(score);
  }

  @Override
  public void setRoundScoreToPar(String scoreToPar) {
    // Only the exact string "-1000" is replaced by "E"; anything else, such as "+3", is shown as
    // given.
    String adjustedScoreToPar = scoreToPar.equals("-1000") ? "E" : scoreToPar;
    txtScoreToParRound.setText(adjustedScoreToPar);
  }

  @Override
  public void setRoundContainerBackgroundCircle(int drawableResId) {
    try {
      // A missing drawable id is logged and the score container keeps its previous background.
      containerRoundScore.setBackground(getResources().getDrawable(drawableResId));
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setStatusRound(int statusRound) {
    try {
      // Any failure is logged, including when no round header has assigned txtRoundStatus yet.
      txtRoundStatus.setText(statusRound);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setStrokesGainedDriving(String drivingValue) {
    // Writes into the top-left stat slot of the completed or processing header, whichever was
    // inflated last.
    txtStrokesGainedDriving.setText(drivingValue);
  }

  @Override
  public void setStrokesGainedApproach(String approachValue) {
    // Top-right slot.
    txtFairwaysHitHeader.setText(approachValue);
  }

  @Override
  public void setStrokesGainedShort(String shortValue) {
    // Bottom-left slot.
    txtGreensInRegulationHeader.setText(shortValue);
  }

  @Override
  public void setStrokesGainedPutting(String puttingValue) {
    // Bottom-right slot.
    txtTotalPuttsHeader.setText(puttingValue);
  }

  @Override
  public void showOverlayStrokesGainedBaseline() {
    // The overlay sits in the fragment's root layout, not in the list headers, so removeAllHeaders
    // never hides it.
    overlayStrokesGained.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideOverlayStrokesGainedBaseline() {
    overlayStrokesGained.setVisibility(View.GONE);
  }

  @Override
  public void refreshViews() {
    // Only schedules a redraw of the list; it does not make the adapter reload or notify data
    // changes.
    listAllRounds.invalidate();
  }

  @Override
  public void showCannotEditRoundMsg() {
    Toast.makeText(getContext(),
        R.string.cant_edit_round_msg,
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void setStateContinueRoundButton(int state) {
    // Stored before anything else, so a paused header inflated later picks up this state in
    // initPausedRoundHeader. Both cases cast the host activity to MainActivity and need
    // btnContinueRound to be assigned.
    continueState = state;
    switch (state) {
      case MyGameFragment.CONTINUE_AVAILABLE:
        enableContinueRoundButton();
        ((MainActivity) getActivity()).enableResumeRoundTab();
        break;
      case MyGameFragment.CONTINUE_NONE_AVAILABLE:
        disableContinueRoundButton();
        ((MainActivity) getActivity()).disableResumeRoundTab();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean isAvailable() {
    // Stricter than isActive: an attached but hidden fragment reports active yet not available.
    return isVisible();
  }

  @Override
  protected String getTitle() {
    // Returns null, so this fragment supplies no title of its own.
    return null;
  }

  @Override
  protected void onCreateImpl(Bundle savedInstanceState) {
  }

  @Override
  protected int getLayout() {
    // The root layout must contain the list_all_rounds list and the strokes-gained overlay views
    // that bindViews looks up.
    return R.layout.fragment_my_game;
  }
}

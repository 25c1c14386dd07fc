/*
 * Shows a paused round: a header with its score, score to par, course name and played date, a
 * continue button, and below them a list of all the user's rounds. initPresenter builds the
 * presenter with its loaders, interactors and controllers and passes it the arguments bundle;
 * bindViews finds the views, fills the list with an initially empty adapter and forwards list taps
 * and button taps to the presenter. Lifecycle callbacks are forwarded too: onStart and onResume
 * after super, onPause, onStop and onDestroy before it. The presenter pushes data back through the
 * View methods, which write straight into the bound views.
 */
package com.almelix.myroundpro.android.mvp.course_selection.continue_play_round;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.main.adapter.AllRoundsAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.LoadCoursePlayRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PausedRoundScoreInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContinuePlayRoundFragment extends BaseFragment implements  ContinuePlayRoundContract.View {

    TextView txtRoundStatus;
    ListView listAllRounds;
    View containerRoundScore;
    RelativeLayout btnContinuePlay;
    /**
     * Starts empty in bindViews; its contents are replaced on each setAllRounds call.
     */
    AllRoundsAdapter adapter;
    TextView txtPlayedDate;
    TextView txtCourseName;
    TextView txtRoundScore;
    TextView txtScoreToPar;

    /**
     * Receives every click and lifecycle callback of this fragment.
     */
    ContinuePlayRoundPresenter presenter;

    @Override
    protected void initPresenter(Bundle arguments) {
        // RoundsLoader gets the current user id read from AppPreferences at this moment, so a
        // later change of user is not seen by this presenter.
        presenter = new ContinuePlayRoundPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                new LoadCoursePlayRoundInteractor(PlayRoundCourseRepository.INSTANCE),
                MapComponent.INSTANCE.providePreviewCourseController(),
                new RoundsLoader(
                        ApiManager.INSTANCE.getRoundService(),
                        RoundsCacheRepo.INSTANCE,
                        AppPreferences.getUserId()),
                PlayRoundInteractorComponent.getStartRoundInteractor(),
                new PausedRoundScoreInteractor(
                        RoundPlayRepository.INSTANCE,
                        PlayRoundStrokeRepository.INSTANCE,
                        PlayRoundCourseRepository.INSTANCE)
        );

        // onCreate runs only after the presenter is fully built.
        presenter.onCreate(arguments);
    }

    @Override
    protected void bindViews() {

        listAllRounds = (ListView) rootView.findViewById(R.id.list_all_rounds);

        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());

        // Both headers are added before setAdapter, as ListView has long expected; they count
        // toward item positions, which the click listener below compensates for.
        listAllRounds.addHeaderView(inflater.inflate(R.layout.compound_continue_round_header, null));
        listAllRounds.addHeaderView(inflater.inflate(R.layout.title_header_list_rounds, null));

        txtRoundStatus = (TextView) rootView.findViewById(R.id.txt_label_status_round);

        // The status label is fixed to the paused text; the presenter never changes it.
        txtRoundStatus.setText(R.string.paused_round);

        txtRoundScore = (TextView) rootView.findViewById(R.id.txt_round_score);
        txtScoreToPar = (TextView) rootView.findViewById(R.id.txt_round_score_to_par);

        txtPlayedDate = (TextView) rootView.findViewById(R.id.tv_course_detail_played_date);
        txtCourseName = (TextView) rootView.findViewById(R.id.tv_course_detail_title);

        containerRoundScore = (View) rootView.findViewById(R.id.container_score);

        btnContinuePlay = (RelativeLayout) rootView.findViewById(R.id.btn_continue_round);

        // Score colours and the dotted background are set once here; the presenter only changes
        // the text.
        txtRoundScore.setTextColor(getResources().getColor(R.color.mrp_white_80_opacity));
        txtScoreToPar.setTextColor(getResources().getColor(R.color.mrp_white_80_opacity));

        containerRoundScore.setBackground(getResources().getDrawable(R.drawable.roundscore_circle_large_dotted_closed));

        adapter = new AllRoundsAdapter(getActivity(), 0, new ArrayList<>());

        listAllRounds.setAdapter(adapter);

        // Positions are shifted by the list header views
        listAllRounds.setOnItemClickListener((parent, view, position, id) -> {
            // With two headers, a tap at position 2 maps to adapter item 0; taps on the headers
            // give a negative index and are ignored.
            if(position- listAllRounds.getHeaderViewsCount() >=0)
                presenter.onRoundClick(adapter.getItem(position- listAllRounds.getHeaderViewsCount()));
        });

        // Whether this fires is controlled by enableContinuePlayButton and
        // disableContinuePlayButton.
        btnContinuePlay.setOnClickListener(view -> presenter.onContinueClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is shown again on every resume, before the presenter is told.
        getBaseActivity().setFooterVisibility(true);
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // Teardown callbacks notify the presenter before super, the reverse of onStart and
        // onResume.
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

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void disableContinuePlayButton() {
        // Only stops taps from registering; the button's look is not changed.
        btnContinuePlay.setClickable(false);
    }

    @Override
    public void enableContinuePlayButton() {
        btnContinuePlay.setClickable(true);
    }


    @Override
    public void setAllRounds(List<LightRoundDto> allRounds) {
        // Ends the loading state, then clears the adapter before adding, so repeated calls replace
        // the list rather than append to it.
        getBaseActivity().hideLoader();
        adapter.clear();
        adapter.addAll(allRounds);
        rootView.invalidate();
    }

    @Override
    public void setRoundScore(String s) {
        txtRoundScore.setText(s);
    }

    @Override
    public void setScoreToPar(String scoreToPar) {
        txtScoreToPar.setText(scoreToPar);
    }

    @Override
    public void setCourseName(String courseName) {
        txtCourseName.setText(courseName);
    }

    @Override
    public void setPlayedDate(String formattedDate) {
        txtPlayedDate.setText(formattedDate);
    }

    @Override
    public void goBackToHome() {
        // Navigation goes through the activity's footer selection with argument 1 instead of
        // popping this fragment.
        getBaseActivity().explicitFooterSelection(1);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_continue_round;
    }

    @Override
    protected String getTitle() {
        // No title is supplied for this screen.
        return null;
    }

    @Override
    public void showTip(String s, View view) {

    }
}

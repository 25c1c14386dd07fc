/*
 * Shows the start-round screen: a list of past rounds below two header views, a header filled from
 * the round stored in RoundPlayRepository, and buttons to edit settings, preview the course,
 * confirm clubs and continue play. initPresenter builds the presenter with its toolbar,
 * navigation, round-loading, round start and submit, and clubs-download collaborators, then calls
 * its onCreate. bindViews routes every click to a presenter method. The presenter answers through
 * the Contact view methods, mainly setAllRounds, which fills the adapter. Lifecycle callbacks are
 * forwarded to the presenter.
 */
package com.almelix.myroundpro.android.mvp.course_selection.start_play_round;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.main.adapter.AllRoundsAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.LoadCoursePlayRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpGenericListItem;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.DistanceFormatter;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartPlayRoundFragment extends BaseFragment implements StartPlayRoundContact.View {

    /**
     * Created in initPresenter; the click lambdas read it only when tapped.
     */
    StartPlayRoundPresenter presenter;

    ListView listAllRounds;
    AllRoundsAdapter adapter;

    MrpGenericListItem btnEditSetting;
    MrpGenericListItem btnPreviewCourse;
    MrpGenericListItem btnConfirmClubs;
    Button btnContinuePlay;

    @Override
    protected void onCreateImpl(Bundle args) {
    }

    @Override
    protected void initPresenter(Bundle args) {
        // Both the rounds loader and the clubs downloader are scoped to the user id stored in
        // preferences at creation time.
        presenter = new StartPlayRoundPresenter(this,
                // 工具栏
                getBaseActivity().getToolbarController(),
                // 导航
                getBaseActivity().getNavigationController(),
                new LoadCoursePlayRoundInteractor(PlayRoundCourseRepository.INSTANCE),
                MapComponent.INSTANCE.providePreviewCourseController(),
                // 支持网络、缓存设备上的数据
                new RoundsLoader(ApiManager.INSTANCE.getRoundService(),
                        RoundsCacheRepo.INSTANCE, AppPreferences.getUserId()),
                // 开始一个回合
                PlayRoundInteractorComponent.getStartRoundInteractor(),
                // 提交回合
                PlayRoundInteractorComponent.getSubmitRoundInteractor(),
                new ClubsDownloaderInteractor(ClubRepository.INSTANCE,
                        ApiManager.INSTANCE.getTmClubService(),
                        AppPreferences.getUserId()));
        presenter.onCreate(args);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_round;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void bindViews() {
        listAllRounds = rootView.findViewById(R.id.list_all_rounds);

        // Header code
        LayoutInflater layoutInflater = LayoutInflater.from(getBaseActivity());
        View header = layoutInflater.inflate(R.layout.compound_play_round_header,null);
        // Both headers are added before setAdapter, which older platform versions require for
        // header views.
        listAllRounds.addHeaderView(header);
        View titleHeaderRounds = layoutInflater.inflate(R.layout.title_header_list_rounds,null);
        listAllRounds.addHeaderView(titleHeaderRounds);

        // Starts empty; setAllRounds fills it once the presenter has loaded rounds.
        adapter = new AllRoundsAdapter(getActivity(), 0, new ArrayList<>());
        // 绑定适配器
        listAllRounds.setAdapter(adapter);

        RoundPlay currentRound = RoundPlayRepository.INSTANCE.retrieve();
        // When no round is stored, every header field keeps whatever the layout shows by default.
        if (currentRound != null) {
            // 球场名称
            ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_title))
                    .setText(currentRound.getCourseName());

            // 显示Date开始时间
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTimeInMillis(currentRound.getDate());
            // Full weekday name, short month name, two-digit day and four-digit year, using the
            // device's default locale.
            Format formatter = new SimpleDateFormat("EEEE MMM dd, yyyy");
            // 日期格式化
            String date = formatter.format(calendarDate.getTime());
            ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_date)).setText(date);

            // 球洞数
            int holes = currentRound.getNumberOfHoles();
            ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_holes)).setText(Integer.toString(holes));

            // 杆数
            int par = currentRound.getTotalPar();
            ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_par)).setText(Integer.toString(par));

            // 总距离
            if (AppPreferences.getUnits().equals("yards")) {
                // The total is stored in yards: this branch shows it unchanged, and any units
                // setting other than exactly "yards" goes to the else branch, which converts to
                // meters first.
                String yards = DistanceFormatter.formatYards(currentRound.getTotalYards());
                ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_distance)).setText(yards + " " + getString(R.string.yards_acronym_caps));
            } else {
                int yards = currentRound.getTotalYards();
                String meters = DistanceFormatter.formatMeters(DistanceConverter.fromYardsToMeter(yards));
                ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_distance)).setText(meters + " " + getString(R.string.meter_acronym_caps));
            }

            // 发球台名称
            try {
                // Any exception here, such as a null display name reaching toUpperCase, is printed
                // and leaves the tee name view as it was.
                String teeBoxDisplayName = currentRound.getTeeNameDisplay();
                ((MrpTextView) rootView.findViewById(R.id.tv_course_detail_tee_name)).setText(teeBoxDisplayName.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        btnEditSetting = rootView.findViewById(R.id.edit_round_settings);
        btnPreviewCourse = rootView.findViewById(R.id.preview_course);
        btnConfirmClubs = rootView.findViewById(R.id.confirm_active_clubs);
        btnEditSetting.setOnClickListener(v -> presenter.onEditRoundClicked());

        btnPreviewCourse.setOnClickListener(v -> presenter.onPreviewClicked());
        btnConfirmClubs.setOnClickListener(v -> presenter.onConfirmClubsClicked());
        btnContinuePlay = rootView.findViewById(R.id.btn_setup_round);
        btnContinuePlay.setOnClickListener(v -> presenter.onPlayClick());

        // ListView positions include the two header views, so subtracting getHeaderViewsCount maps
        // position 2 to adapter item 0; taps on the headers give a negative index and are ignored.
        listAllRounds.setOnItemClickListener((parent, view, position, id) -> {
            if (position - listAllRounds.getHeaderViewsCount() >= 0)
                presenter.onRoundClick(adapter.getItem(position - listAllRounds.getHeaderViewsCount()));
        });
    }

    @Override
    public void showTip(String tip, View anchor) {

    }

    /**
     * The presenter is told after super on the way up, here and in onResume, and before super on
     * the way down in onStop, onPause and onDestroy.
     */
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
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The activity footer is hidden on every resume, after the presenter has resumed.
        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void disableContinuePlayButton() {
        // Only the clickable flag changes here, so the button keeps its enabled look; the
        // disableContinueButton pair uses setEnabled, which changes the enabled state as well.
        btnContinuePlay.setClickable(false);
    }

    @Override
    public void enableContinuePlayButton() {
        btnContinuePlay.setClickable(true);
    }

    @Override
    public void setAllRounds(List<LightRoundDto> data) {
        // The activity-level loader is hidden first; clear followed by addAll replaces the rows,
        // so repeated calls do not duplicate rounds.
        getBaseActivity().hideLoader();
        adapter.clear();
        adapter.addAll(data);
        rootView.invalidate();

    }

    @Override
    public void disableContinueButton() {
        btnContinuePlay.setEnabled(false);
    }

    @Override
    public void enableContinueButton() {
        btnContinuePlay.setEnabled(true);
    }
}

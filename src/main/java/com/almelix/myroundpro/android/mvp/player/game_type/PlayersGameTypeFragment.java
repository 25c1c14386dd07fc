/*
 * Shows three game-type rows for a multiplayer round and lets the user pick one. Clicking a row's
 * content sends its key string to the presenter. The presenter writes the key into the stored
 * RoundPlay and calls back updateMultiPlayerGameType, so the check marks are always read back from
 * storage rather than set by the click. Each row's info button fills and shows a tooltip overlay
 * for the same key. bindViews depends on initPresenter having already created the presenter, and
 * each lifecycle callback is passed on to it.
 */
package com.almelix.myroundpro.android.mvp.player.game_type;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleRadioButton;

import java.util.List;

public class PlayersGameTypeFragment extends BaseFragment implements PlayersGameTypeContract.View {

    PlayersGameTypePresenter presenter;
    MrpSimpleRadioButton gameTypeStroke, gameTypeMatch, gameTypeSkins;

    @Override
    protected String getTitle() {
        return getString(R.string.round_details);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, plus the hosting activity's navigation and
        // toolbar controllers.
        presenter = new PlayersGameTypePresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        rootView.findViewById(R.id.btnDone).setOnClickListener(view -> presenter.onPlayRound());

        gameTypeStroke = rootView.findViewById(R.id.gameTypeStroke);
        gameTypeStroke.setTitle(R.string.game_type_stroke);
        gameTypeStroke.hideSubtitle();
        // With checkbox clicks turned off, a row can only be chosen through the content-view
        // listener below, which goes through storage.
        gameTypeStroke.disableCheckboxClick();
        gameTypeStroke.showInfoButton(view -> showSimpleModeToolTips("StrokePlay"));
        // The same key strings are used for saving and for the tooltip lookup, so they must stay
        // identical in both places.
        gameTypeStroke.getContentView().setOnClickListener(view -> presenter.onSaveMultiPlayerGameType("StrokePlay"));

        gameTypeMatch = rootView.findViewById(R.id.gameTypeMatch);
        gameTypeMatch.setTitle(R.string.game_type_match);
        gameTypeMatch.hideSubtitle();
        gameTypeMatch.disableCheckboxClick();
        gameTypeMatch.showInfoButton(view -> showSimpleModeToolTips("MatchPlay"));
        gameTypeMatch.getContentView().setOnClickListener(view -> presenter.onSaveMultiPlayerGameType("MatchPlay"));

        gameTypeSkins = rootView.findViewById(R.id.gameTypeSkins);
        gameTypeSkins.setTitle(R.string.game_type_skin);
        gameTypeSkins.hideSubtitle();
        gameTypeSkins.disableCheckboxClick();
        gameTypeSkins.showInfoButton(view -> showSimpleModeToolTips("Skins"));
        gameTypeSkins.getContentView().setOnClickListener(view -> presenter.onSaveMultiPlayerGameType("Skins"));

        // Sets a default type and locks out types that don't fit the players. Team mode forces
        // MatchPlay and disables stroke and skins. Exactly two players default to StrokePlay with
        // all three rows open. Any other count, for example three individual players, defaults to
        // StrokePlay and disables MatchPlay. Each run of bindViews overwrites any earlier stored
        // choice.
        List<PlayerDTO> list = PlayerRepository.INSTANCE.retrievePlayingPlayers();
        boolean isGroupMode = RoundPlayRepository.INSTANCE.retrieve().isTeamMode();
        if (isGroupMode) {
            presenter.onSaveMultiPlayerGameType("MatchPlay");
            gameTypeStroke.disable();
            gameTypeSkins.disable();
        } else if (list.size() == 2) {
            presenter.onSaveMultiPlayerGameType("StrokePlay");
        } else {
            presenter.onSaveMultiPlayerGameType("StrokePlay");
            gameTypeMatch.disable();
        }
    }

    @Override
    public void updateMultiPlayerGameType() {
        // Sets all three rows from the stored flags, so only the stored type shows as checked.
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        gameTypeStroke.setChecked(roundPlay.isMultiPlayerGameTypeStroke());
        gameTypeMatch.setChecked(roundPlay.isMultiPlayerGameTypeMatch());
        gameTypeSkins.setChecked(roundPlay.isMultiPlayerGameTypeSkin());
    }

    private void showSimpleModeToolTips(String strKey) {
        // The overlay is made visible on each call, and its dismiss button hides it again.
        final View containerLayoutSimpleMode = rootView.findViewById(R.id.overlay_container_simple_mode);
        // The description view is looked up from rootView, while the title is looked up inside the
        // overlay.
        TextView description = rootView.findViewById(R.id.txt_average_distance_tooltip_description);
        containerLayoutSimpleMode.setVisibility(View.VISIBLE);
        containerLayoutSimpleMode.findViewById(R.id.btn_dismiss_tooltip)
                .setOnClickListener(v -> containerLayoutSimpleMode.setVisibility(View.GONE));

        // A key that matches none of the branches still shows the overlay, with whatever title and
        // text it held before.
        if (strKey.equals("StrokePlay")) {
            TextView title = containerLayoutSimpleMode.findViewById(R.id.txt_average_distance_tooltip_title);
            title.setText(R.string.game_type_stroke);
            description.setText(R.string.game_type_stroke_info);
        } else if (strKey.equals("MatchPlay")) {
            TextView title = containerLayoutSimpleMode.findViewById(R.id.txt_average_distance_tooltip_title);
            title.setText(R.string.game_type_match);
            description.setText(R.string.game_type_match_info);
        } else if (strKey.equals("Skins")) {
            TextView title = containerLayoutSimpleMode.findViewById(R.id.txt_average_distance_tooltip_title);
            title.setText(R.string.game_type_skin);
            description.setText(R.string.game_type_skin_info);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_players_game_type;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }


    @Override
    public void showTip(String text, View onView) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden again on every resume, after the superclass has resumed.
        getBaseActivity().setFooterVisibility(false);
        // The presenter's onResume redraws the check marks from storage.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // On teardown the presenter is notified before the superclass runs.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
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
    public boolean isActive() {
        // The view counts as active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void showLoader() {
        // Nothing is shown or hidden when no activity is attached.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showLoader();
        }
    }

    @Override
    public void hideLoader() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.hideLoader();
        }
    }

}

package com.almelix.myroundpro.android.mvp.play_around.manager;

import static org.junit.Assert.assertEquals;

import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPMultiPlayersInfo;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Two players, Ann and Ben (no strokes received), on four par-4 holes: 4-4 (halved), 3-5 (Ann),
 * 5-4 (Ben), 3-4 (Ann). The results are worked out on the map while playing (MultiPlayersManager,
 * scores in the database) and in the overview of a round the server sends back
 * (MultiPlayersRoundOverviewManager); both show them at the last hole played.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayersResultsTest {

    static final int[][] SCORES = {{4, 4}, {3, 5}, {5, 4}, {3, 4}};

    @Before
    public void emptyDatabase() {
        RealmDb.INSTANCE.clear();
    }

    @Test
    public void twoPlayersGetStrokeMatchAndSkinsResultsWithTiedSkinsCarriedOver() {
        // stroke play: strokes against par; match play: holes up; skins: a halved hole's skin goes
        // to the next hole's winner
        String[][] expected = {{"StrokePlay", "-1", "+1"}, {"MatchPlay", "1", "-1"}, {"Skins", "3", "1"}};
        for (String[] type : expected) {
            String results = type[1] + " " + type[2];
            assertEquals(type[0] + " on the map", results, playedOnTheMap(type[0]));
            assertEquals(type[0] + " in the overview", results, overviewOf(roundDetail(type[0], SCORES)));
            if (type[0].equals("MatchPlay")) {
                assertEquals("Wins\n1-UP", MultiPlayersRoundOverviewManager.INSTANCE.getRoundWinTeamScore());
            }
        }
    }

    @Test
    public void matchPlayIsWonOnceTheLeadIsMoreThanTheHolesLeft() {
        int[][] tenWins = new int[10][];
        for (int i = 0; i < 10; i++) tenWins[i] = new int[] {3, 4};
        overviewOf(roundDetail("MatchPlay", tenWins));
        assertEquals("Wins\n10 & 8", MultiPlayersRoundOverviewManager.INSTANCE.getRoundWinTeamScore());
        Player ann = MultiPlayersRoundOverviewManager.INSTANCE.getAllPlayers().get(0);
        assertEquals("W10&8", MultiPlayersRoundOverviewManager.INSTANCE.displayGameScoreOfPlayer(ann));
    }

    /** Ann's and Ben's game scores on the map after the holes are scored as a player would. */
    private String playedOnTheMap(String gameType) {
        RoundPlay round = new RoundPlay();
        round.setMultiPlayerGameType(gameType);
        RoundPlayRepository.INSTANCE.store(round);
        List<Hole> holes = new ArrayList<>();
        for (int n = 1; n <= 18; n++) {
            Hole hole = new Hole();
            hole.setHoleNumber(n);
            hole.setPar(4);
            hole.setHandicap(n);
            holes.add(hole);
        }
        PlayRoundComponent.INSTANCE.getPlayRoundController().setLocalHoles(holes);
        RoundPlayerRepository.INSTANCE.clear();
        String[] names = {"Ann", "Ben"};
        for (int p = 0; p < 2; p++) {
            MRPMultiPlayersInfo player = new MRPMultiPlayersInfo();
            player.setPlayerId(p + 1);
            player.setName(names[p]);
            player.setTeam("");
            RoundPlayerRepository.INSTANCE.storeRoundPlayer(player);
        }
        List<MRPMultiPlayersInfo> players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers();
        for (int h = 0; h < SCORES.length; h++) {
            for (int p = 0; p < 2; p++) {
                MultiPlayersManager.INSTANCE.updateHoleScoreAndGameScoreForPlayer(players.get(p), h + 1, SCORES[h][p]);
            }
            MultiPlayersManager.INSTANCE.updateHoleScoreAndGameScoreForAllPlayer(h + 1);
        }
        return MultiPlayersManager.INSTANCE.getGameScoreAtIndex(SCORES.length, players.get(0)).getDisplayGameScore() + " "
            + MultiPlayersManager.INSTANCE.getGameScoreAtIndex(SCORES.length, players.get(1)).getDisplayGameScore();
    }

    /** A two-player round on an 18-hole course as the server's round detail gives it: holes not played have no scores. */
    private static RoundDetailDTO roundDetail(String gameType, int[][] scores) {
        StringBuilder holes = new StringBuilder();
        for (int h = 0; h < 18; h++) {
            holes.append(h == 0 ? "" : ",").append("{\"hole_number\":").append(h + 1)
                .append(",\"par\":4,\"handicap\":").append(h + 1).append(",\"player_score\":[");
            if (h < scores.length) {
                holes.append("{\"player_id\":1,\"hole_score\":").append(scores[h][0])
                    .append("},{\"player_id\":2,\"hole_score\":").append(scores[h][1]).append("}");
            }
            holes.append("]}");
        }
        return new Gson().fromJson("{\"id\":7,\"course_name\":\"Cedar Hollow Golf Club\",\"round_mode\":\"Multiplayer\","
            + "\"multiplayer_game_type\":\"" + gameType + "\",\"team\":false,\"course_par\":72,"
            + "\"player\":[{\"player_id\":1,\"player_name\":\"Ann\",\"stroke_received\":0},"
            + "{\"player_id\":2,\"player_name\":\"Ben\",\"stroke_received\":0}],"
            + "\"holes\":[" + holes + "]}", RoundDetailDTO.class);
    }

    /** Ann's and Ben's results at the last hole in the round's overview. */
    private static String overviewOf(RoundDetailDTO detail) {
        MultiPlayersRoundOverviewManager overview = MultiPlayersRoundOverviewManager.INSTANCE;
        overview.initWithRoundDetails(detail);
        int last = overview.getHoleNumbersGameScoreOfPlayer(overview.getAllPlayers().get(0)).size();
        return overview.getGameScoreAtIndex(last, overview.getAllPlayers().get(0)).getDisplayGameScore() + " "
            + overview.getGameScoreAtIndex(last, overview.getAllPlayers().get(1)).getDisplayGameScore();
    }
}

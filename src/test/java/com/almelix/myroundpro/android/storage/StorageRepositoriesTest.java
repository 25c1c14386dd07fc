/*
 * Exercises the Realm-backed repository singletons against a database that is initialized and
 * emptied before each test. The first test stores a round, two holes and strokes for holes 1 and
 * 2, reads them back through both the plain and the Rx (blocking) methods, then edits and clears
 * them. The second checks that storing a club again under an existing id replaces it instead of
 * adding one.
 */
package com.almelix.myroundpro.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * With a plain Application the app's own startup does not run, so the database is initialized by
 * hand in openEmptyDatabase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageRepositoriesTest {

    @Before
    public void openEmptyDatabase() {
        RealmDb.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        // The test only proceeds if clear reports success, so no test starts on leftover rows.
        assertTrue(RealmDb.INSTANCE.clear());
    }

    @Test
    public void roundWithHolesAndStrokesIsStoredReadEditedAndCleared() {
        RoundPlay round = new RoundPlay();
        round.setCourseName("Pine Valley");
        round.setTee("Blue");
        round.setTotalYards(6512L);
        RoundPlayRepository.INSTANCE.store(round);
        PlayHoleRepository.INSTANCE.store(Arrays.asList(new RealmHoleDate(1, 100, -1), new RealmHoleDate(2, 200, -1)));
        // The second argument is the hole: hole 1 gets stroke ids 11 and 12, and hole 2 gets 21,
        // which the reads below confirm.
        PlayRoundStrokeRepository.INSTANCE.store(Arrays.asList(stroke(1, 11), stroke(2, 12)), 1);
        PlayRoundStrokeRepository.INSTANCE.store(Arrays.asList(stroke(1, 21)), 2);

        RoundPlay stored = RoundPlayRepository.INSTANCE.retrieveRx().toBlocking().first();
        assertEquals("Pine Valley", stored.getCourseName());
        assertEquals(6512, stored.getTotalYards());
        // roundId is never set, so the stored default is expected.
        assertEquals(-1, stored.getRoundId());
        assertEquals(2, PlayRoundStrokeRepository.INSTANCE.retrieveAllOnHole(1).size());
        assertEquals(21, PlayRoundStrokeRepository.INSTANCE.retrieveAllOnHoleRx(2).toBlocking().first().get(0).getStrokeID());

        // edits: the round starts, a hole is marked sent in a transaction, a stroke is stored again
        RoundPlayRepository.INSTANCE.setRoundStarted();
        // Realm objects can only be changed inside a write transaction, hence the setter runs
        // within performTransaction.
        PlayHoleRepository.INSTANCE.performTransaction(() -> PlayHoleRepository.INSTANCE.getHole(2).setLastSentDataDate(200));
        Stroke moved = stroke(2, 12);
        moved.setDistance(150f);
        // Stroke id 12 is already stored on hole 1, so this replaces it: the count stays 2 + 1 =
        // 3, and the second stroke on hole 1 now has distance 150.
        PlayRoundStrokeRepository.INSTANCE.updateStroke(moved, 1);
        assertTrue(RoundPlayRepository.INSTANCE.isRoundStarted());
        // Holes come back in stored order, so index 1 is hole 2.
        assertEquals(200, PlayHoleRepository.INSTANCE.retrieve().get(1).getLastSentDataDate());
        assertEquals(3, PlayRoundStrokeRepository.INSTANCE.getCount());
        assertEquals(150f, PlayRoundStrokeRepository.INSTANCE.retrieveAllOnHole(1).get(1).getDistance(), 0f);

        PlayRoundStrokeRepository.INSTANCE.clear();
        PlayHoleRepository.INSTANCE.clear();
        RoundPlayRepository.INSTANCE.clear();
        assertEquals(0, PlayRoundStrokeRepository.INSTANCE.getCount());
        // After clear, lookups return null instead of throwing.
        assertNull(PlayHoleRepository.INSTANCE.getHole(1));
        assertNull(RoundPlayRepository.INSTANCE.retrieve());
    }

    @Test
    public void clubStoredTwiceByTheSameIdStaysOne() {
        // Club 7 is stored as M6, then again as SIM2 in the bulk call; with club 8 that makes 2
        // rows, and the later model wins.
        ClubRepository.INSTANCE.store(club(7, "M6"));
        ClubRepository.INSTANCE.storeBulk(Arrays.asList(club(7, "SIM2"), club(8, "P790")));

        assertEquals(2, ClubRepository.INSTANCE.getCount());
        assertEquals("SIM2", ClubRepository.INSTANCE.retrieveByID(7).getModelname());
        // Only id 7 gets the "driver" family, so exactly one club has type DRIVER.
        assertEquals(1, ClubRepository.INSTANCE.retrieveType(Club.ClubType.DRIVER).size());
    }

    private static Stroke stroke(int shot, long id) {
        Stroke stroke = new Stroke();
        stroke.setShotNumber(shot);
        stroke.setStrokeID(id);
        stroke.setCoords(new LatLng(40.0, -74.0));
        return stroke;
    }

    private static ClubResponseDTO club(long id, String model) {
        ClubResponseDTO club = new ClubResponseDTO();
        club.setId(id);
        club.setModelname(model);
        // Id 7 is the driver and every other id is an iron.
        club.setClub_family(id == 7 ? "driver" : "iron");
        club.setIn_bag(true);
        return club;
    }
}

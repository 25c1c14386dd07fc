/*
 * Exercises each ApiManager service family (sign-up, courses, round submission and listing, clubs)
 * through the shared ApiManager.INSTANCE, with a StandInBackend made before each test and stopped
 * after it. Calls come in two forms: Retrofit calls run synchronously with execute(), and Rx
 * observables reduced to their one emission with toBlocking().single(), whose getData() unwraps
 * the list or object. Each test writes through one call and reads back through another, so the
 * assertions check that the second call sees what the first stored. Every test but sign-up signs
 * in the demo user first and puts that user's id in the request.
 */
package com.almelix.myroundpro.android.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequest;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequestDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.Response;

/** Each service family of the app, called through ApiManager against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerServicesTest {

    /**
     * A new instance is made in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        RegisterRequestDTO user = new RegisterRequestDTO();
        user.setName("New Golfer");
        user.setEmail("new@example.com");
        user.setPassword("Secret123");
        user.setPasswordConfirmation("Secret123");
        RegisterRequest request = new RegisterRequest();
        request.setUser(user);

        // Registration goes through ApiManager, but sign-in goes straight to the backend, so the
        // test checks that the account made over HTTP is one the backend knows.
        Response<UserProfileDto> registered = ApiManager.INSTANCE.getLoginService().register(request).execute();
        UserProfileDto signedIn = backend.signIn("new@example.com", "Secret123");

        assertEquals(201, registered.code());
        // Matching ids show that sign-in returned the same user the registration created.
        assertEquals(registered.body().getId(), signedIn.getId());
        assertEquals("new@example.com", signedIn.getEmail());
        assertTrue(!signedIn.getToken().isEmpty());
    }

    @Test
    public void searchCourseByNameAndGetItsDetail() throws Exception {
        // The returned profile is not used here; only the sign-in itself matters.
        backend.signInDemo();

        // The query is lowercase and only part of the name, yet one match is expected for "Cedar
        // Hollow Golf Club".
        List<CourseDto> found = ApiManager.INSTANCE.getCoursesService().searchByNameRx("cedar hollow")
            .toBlocking().single().getData();
        assertEquals(1, found.size());
        // The detail is fetched by the id the search returned, not by a fixed id.
        CourseDto detail = ApiManager.INSTANCE.getCoursesService().getCourseDetail(found.get(0).getId())
            .toBlocking().single().getData();

        assertEquals("Cedar Hollow Golf Club", detail.getName());
        assertEquals(18, detail.getNumberOfHoles());
        assertTrue(detail.getTeeNames().contains("White"));
    }

    @Test
    public void submitRoundAndListIt() throws Exception {
        long userId = backend.signInDemo().getId();
        SubmitRoundDTO round = new SubmitRoundDTO();
        round.setCourseId(1001);
        round.setTeeName("White");
        round.setTotalScore(88);
        round.setPlayedOn("2019-06-01T09:00:00Z");
        SubmitRoundRequest request = new SubmitRoundRequest();
        request.setRound(round);
        request.setRound_submit(true);

        // The round id assigned on submission is kept so the listed round can be matched to it
        // below.
        long roundId = ApiManager.INSTANCE.getSubmitRoundService().submitRound(userId, request).execute().body().getRoundId();
        List<LightRoundDto> listed = ApiManager.INSTANCE.getRoundService().getRounds(userId, 1).toBlocking().single().getData();

        // Exactly one round is expected, so the demo user must have no rounds before this
        // submission.
        assertEquals(1, listed.size());
        assertEquals(roundId, listed.get(0).getId());
        assertEquals("White", listed.get(0).getTeeName());
    }

    @Test
    public void addClubAndListIt() throws Exception {
        long userId = backend.signInDemo().getId();
        ClubResponseDTO club = new ClubResponseDTO();
        club.setClub_family(ClubResponseDTO.ClubFamily.DRIVER);
        club.setManufacturer("Acme");
        club.setModelname("Boomer 9");
        club.setIn_bag(true);

        // The club returned by addClub carries the id the server assigned, which the bag listing
        // must repeat.
        ClubResponseDTO added = ApiManager.INSTANCE.getTmClubService().addClub(userId, club).execute().body();
        List<ClubResponseDTO> bag = ApiManager.INSTANCE.getTmClubService().getActiveClubs(userId, 1).toBlocking().single().getData();

        assertEquals(1, bag.size());
        assertEquals(added.getId(), bag.get(0).getId());
        assertEquals("Boomer 9", bag.get(0).getModelname());
    }
}

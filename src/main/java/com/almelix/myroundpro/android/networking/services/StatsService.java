/*
 * Declares the Retrofit GET endpoints that fetch a user's golf statistics: overall, short game,
 * approach, driving, putting, short, approach and putting proximity, driving dispersion and
 * per-club. Each category has an unfiltered method plus variants that narrow the data by round
 * type, round mode, date range, courses or specific rounds. Every method fills the same {user_id}
 * placeholder and differs only in the query parameters it adds. All but the two club-id lookups
 * return an RxJava Observable, so the request goes out when something subscribes. Those two return
 * a Retrofit Call that the caller must execute or enqueue. The nested enums and constant classes
 * hold fixed string values kept alongside these endpoints.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.OneClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingDispersionStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.OverallStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortProximityStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortStatsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface StatsService {

    /**
     * These URLs have no leading slash, so Retrofit resolves them against the base URL's path
     * rather than the host root. The {user_id} placeholder must match USER_ID_PATH exactly, or
     * Retrofit throws when the method is first used.
     */
    String SHORT_STATS_URL = "api/users/{user_id}/stats/short";
    String APPROACH_STATS_URL = "api/users/{user_id}/stats/approach";
    String DRIVING_STATS_URL = "api/users/{user_id}/stats/driving";
    String PUTTING_STATS_URL = "api/users/{user_id}/stats/putting";
    String OVERALL_STATS_URL = "api/users/{user_id}/stats/overall";
    String DRIVING_DISPERSION_STATS_URL = "api/users/{user_id}/stats/driving/dispersion";

    /**
     * The proximity endpoints are sub-paths of their category URLs. The short and approach ones
     * take a distance query, while the putting one takes none.
     */
    String PUTTING_PROXIMITY_STATS_URL = "api/users/{user_id}/stats/putting/proximity";
    String SHORT_PROXIMITY_STATS_URL = "api/users/{user_id}/stats/short/proximity";
    String APPROACH_PROXIMITY_STATS_URL = "api/users/{user_id}/stats/approach/proximity";

    /**
     * Both per-club URLs carry a second placeholder, {club_id}. The putter variant is the same
     * path with an extra /putter segment.
     */
    String ONE_CLUB_PUTTER_STATS_URL = "api/users/{user_id}/stats/club/{club_id}/putter";
    String ONE_CLUB_STATS_URL = "api/users/{user_id}/stats/club/{club_id}";
    String CLUB_STATS_URL = "api/users/{user_id}/stats/club";

    String USER_ID_PATH = "user_id";
    String ROUND_MODE_PARAM = "round_mode";
    String ROUND_TYPE_PARAM = "round_type";
    String START_DATE_PARAM = "start_date";
    String END_DATE_PARAM = "end_date";
    String COURSE_IDS_PARAM = "course_ids";
    String ROUND_IDS_PARAM = "round_ids";
    String UNITS_PARAM = "units";
    String CLUB_PARAM = "club";
    String IGOLF_IDS_PARAM = "igolf_course_ids";
    String CLUB_ID_PARAM = "club_id";
    String DISTANCE_PARAM = "distance";

    /**
     * Overall stats take no units parameter, unlike every other category here.
     */
    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStats(
        @Path(USER_ID_PATH) long userId
    );

    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType
    );

    /**
     * round_mode and round_type are filters on separate methods; no method in this interface sends
     * both.
     */
    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode
    );

    /**
     * Both dates are passed through as raw strings with no formatting or checking. Whatever format
     * the caller uses is what the server receives.
     */
    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate
    );

    /**
     * The two id strings go out as course_ids and igolf_course_ids. Either may be null and is then
     * dropped from the URL.
     */
    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds
    );

    /**
     * roundIds travels as a single string, so any joining of several ids happens in the caller.
     */
    @GET(OVERALL_STATS_URL)
    Observable<OverallStatsResponse> getOverallStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds
    );

    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units
    );

    /**
     * In the plain categories the filter argument comes before units. Both are Strings, so
     * swapping them still compiles but sends each value under the other's name.
     */
    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType,
        @Query(UNITS_PARAM) String units
    );

    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode,
        @Query(UNITS_PARAM) String units
    );

    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Example: getShortStatsByCourses(42, c, null, u) requests
     * api/users/42/stats/short?course_ids=c&units=u, with igolf_course_ids omitted.
     */
    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds,
        @Query(UNITS_PARAM) String units
    );

    @GET(SHORT_STATS_URL)
    Observable<ShortStatsResponse> getShortStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Proximity methods reverse that order: units and distances come first, then the filter
     * values. Arguments cannot be copied position for position from the matching plain call.
     */
    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances
    );

    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_TYPE_PARAM) String roundType
    );

    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_MODE_PARAM) String roundMode
    );

    /**
     * Retrofit appends query pairs in parameter order. For example, user 42 gives
     * api/users/42/stats/short/proximity?units=..&distance=..&start_date=..&end_date=..
     */
    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate
    );

    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds
    );

    @GET(SHORT_PROXIMITY_STATS_URL)
    Observable<ShortProximityStatsResponse> getShortProximityStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_IDS_PARAM) String roundIds
    );

    /**
     * The approach group mirrors the short-game group parameter for parameter; only the path
     * segment and response type differ.
     */
    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units
    );

    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType,
        @Query(UNITS_PARAM) String units
    );

    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode,
        @Query(UNITS_PARAM) String units
    );

    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate,
        @Query(UNITS_PARAM) String units
    );

    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds,
        @Query(UNITS_PARAM) String units
    );

    @GET(APPROACH_STATS_URL)
    Observable<ApproachResponse> getApproachStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Approach proximity takes the same kind of distances string as short proximity.
     * ApproachDistanceIntervals below holds values in that low-high form.
     */
    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances
    );

    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_TYPE_PARAM) String roundType
    );

    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_MODE_PARAM) String roundMode
    );

    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate
    );

    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds
    );

    @GET(APPROACH_PROXIMITY_STATS_URL)
    Observable<ApproachProximityStatsResponse> getApproachProximityStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units,
        @Query(DISTANCE_PARAM) String distances,
        @Query(ROUND_IDS_PARAM) String roundIds
    );

    /**
     * Driving stats follow the plain order: filter values first, units last.
     */
    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units
    );

    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType,
        @Query(UNITS_PARAM) String units
    );

    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode,
        @Query(UNITS_PARAM) String units
    );

    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate,
        @Query(UNITS_PARAM) String units
    );

    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds,
        @Query(UNITS_PARAM) String units
    );

    @GET(DRIVING_STATS_URL)
    Observable<DrivingStatsResponse> getDrivingStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Putting stats use the same layout as the driving and short groups.
     */
    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_STATS_URL)
    Observable<PuttingStatsResponse> getPuttingStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Putting proximity takes units but no distance parameter. It keeps the plain
     * filter-before-units order, not the order of the other proximity methods.
     */
    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStats(
        @Path(USER_ID_PATH) long userId,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_TYPE_PARAM) String roundType,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_MODE_PARAM) String roundMode,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds,
        @Query(UNITS_PARAM) String units
    );

    @GET(PUTTING_PROXIMITY_STATS_URL)
    Observable<PuttingProximityStatsResponse> getPuttingProximityStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(ROUND_IDS_PARAM) String roundIds,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Dispersion takes a club string instead of units, always placed right after userId, with any
     * filter values after it.
     */
    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStats(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club
    );

    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(ROUND_TYPE_PARAM) String roundType
    );

    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(ROUND_MODE_PARAM) String roundMode
    );

    /**
     * The date variant is club, then start and end; dispersion has no units parameter in any form.
     */
    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate
    );

    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds
    );

    @GET(DRIVING_DISPERSION_STATS_URL)
    Observable<DrivingDispersionStatsResponse> getDrivingDispersionStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(ROUND_IDS_PARAM) String roundIds
    );

    /**
     * Club stats take both club and units ahead of the filter, so the order is club, units, then
     * filter values.
     */
    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStats(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units
    );

    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStatsByRoundType(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units,
        @Query(ROUND_TYPE_PARAM) String roundType
    );

    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStatsByRoundMode(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units,
        @Query(ROUND_MODE_PARAM) String roundMode
    );

    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStatsByDate(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units,
        @Query(START_DATE_PARAM) String startDate,
        @Query(END_DATE_PARAM) String endDate
    );

    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStatsByCourses(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units,
        @Query(COURSE_IDS_PARAM) String courseIds,
        @Query(IGOLF_IDS_PARAM) String igolfCourseIds
    );

    /**
     * The rounds filter comes last, after club and units.
     */
    @GET(CLUB_STATS_URL)
    Observable<ClubStatsResponse> getClubStatsByRounds(
        @Path(USER_ID_PATH) long userId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units,
        @Query(ROUND_IDS_PARAM) String roundIds
    );

    /**
     * Returns a Call, so nothing is sent until execute() or enqueue(). Both ids go into the path,
     * and the reply is read directly as PuttingStatsResponse.
     */
    @GET(ONE_CLUB_PUTTER_STATS_URL)
    Call<PuttingStatsResponse> getPutterStatsByClubID(
        @Path(USER_ID_PATH) long userId,
        @Path(CLUB_ID_PARAM) long clubId,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Unlike the putter lookup, the reply arrives wrapped in BaseResponse. A club query value is
     * also sent next to the club id in the path.
     */
    @GET(ONE_CLUB_STATS_URL)
    Call<BaseResponse<OneClubStatsResponse>> getStatsByClubID(
        @Path(USER_ID_PATH) long userId,
        @Path(CLUB_ID_PARAM) long clubId,
        @Query(CLUB_PARAM) String club,
        @Query(UNITS_PARAM) String units
    );

    /**
     * Each constant carries a low-high filter string returned by getFilterName(); for example,
     * FROM_150_TO_200 yields "150-200".
     */
    enum ApproachDistanceIntervals {
        FROM_100_TO_150("100-150"),
        FROM_150_TO_200("150-200"),
        FROM_200_TO_250("200-250"),
        /**
         * GREATER_250 is not open-ended: its filter string is the closed range 250-1000.
         */
        GREATER_250("250-1000");

        String filterName;

        ApproachDistanceIntervals(String filterName) {
            this.filterName = filterName;
        }

        public String getFilterName() {
            return filterName;
        }
    }

    /**
     * Adjacent ranges share an endpoint, so 25, 50 and 75 each appear in two strings. Nothing here
     * decides which range a boundary value belongs to.
     */
    enum ShortDistanceIntervals {
        FROM_0_TO_25("0-25"),
        FROM_25_TO_50("25-50"),
        FROM_50_TO_75("50-75"),
        FROM_75_TO_100("75-100");

        String filterName;

        ShortDistanceIntervals(String filterName) {
            this.filterName = filterName;
        }

        public String getFilterName() {
            return filterName;
        }
    }

    /**
     * Plain string constants, some hyphenated such as "shots-gained". Nothing in this interface
     * references them.
     */
    class ClubStatsParams {
        public static final String DISTANCE = "distance";
        public static final String SHOTS = "shots";
        public static final String SHOT_GAINED = "shots-gained";
        public static final String GREENS = "greens";
    }

    class DrivingClubStatsParams {
        public static final String ALL = "all";
        public static final String DRIVER = "driver";
        public static final String THREE_FW = "3 Wood";
        public static final String OTHER = "other";
    }
}

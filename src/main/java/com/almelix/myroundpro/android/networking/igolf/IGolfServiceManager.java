/*
 * Builds signed JSON POST requests for a golf course-data API and turns the replies into CourseDto
 * objects. Each method puts a course id or search terms into a JSONObject, gets a signed URL for a
 * named action from IGolfServiceUtils.getRequestURL, and sends the body through the iGolf service
 * held by ApiManager.INSTANCE. The five rx methods return Observables whose map step parses the
 * reply with IGolfDataTransformer. The two search methods enqueue a Retrofit call and report
 * through ResponseCallback. The tee, scorecard, GPS and GPS-vector calls take a CourseDto that has
 * already been loaded and hand it to the transformer along with the reply.
 */
package com.almelix.myroundpro.android.networking.igolf;

import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class IGolfServiceManager {

    /**
     * Message of the RuntimeException thrown inside the map of rxGetCourseDetails and
     * rxGetCourseTees when the reply cannot be read or parsed, so subscribers receive it through
     * onError.
     */
    public static final String ERROR_TOKEN_EXPIRED = "ERROR_TOKEN_EXPIRED";
    /**
     * Message thrown only by rxGetCourseDetails, and only when the caller asked for the check, the
     * round is not in basic mode and canReviewRound rejects the course's modified value.
     */
    public static final String ERROR_COURSE_MODIFIED = "ERROR_COURSE_MODIFIED";

    /**
     * Requests the details of the round's course at detail level 2. With checkCourseModified
     * false, the parsed course is always emitted as it is. With it true, the stream can end with
     * ERROR_COURSE_MODIFIED instead.
     */
    public static Observable<CourseDto> rxGetCourseDetails(RoundDetailDTO round, boolean checkCourseModified) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        // A JSONException from put is printed and not rethrown, so the request is still sent with
        // whatever keys were added before it; the other request builders below handle it the same
        // way.
        try {
            courseItems.put("id_course", round.getiGolfID());
            courseItems.put("detailLevel", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseDetails");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());
        return ApiManager.INSTANCE.getIGolfService()
            .rxSendIGolfApi(requestURL, body)
            .map(
                responseBody -> {
                    CourseDto course = null;
                    try {
                        // responseBody.string() reads the whole reply into memory. A failure in
                        // that read, in building the JSONObject or in the parser all land in the
                        // catch below.
                        course = IGolfDataTransformer.parseCourse(new JSONObject(responseBody.string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // a response that cannot be parsed is reported as an expired token
                        throw new RuntimeException(ERROR_TOKEN_EXPIRED);
                    }

                    //check if the course has been modifed and make sure the user cannot continue unless in basic mode
                    if (checkCourseModified && !round.isBasicMode() && course != null && !round.canReviewRound(course.getCourseModified())) {
                        // course != null is tested before canReviewRound, so a parser that returns
                        // null skips the check and null is emitted.
                        throw new RuntimeException(ERROR_COURSE_MODIFIED);
                    }

                    return course;
                }
            );
    }

    /**
     * Requests tee details for a course that is already known, and passes that CourseDto with the
     * reply to parseCourseTees. As in rxGetCourseDetails, a read or parse failure ends the stream
     * with ERROR_TOKEN_EXPIRED.
     */
    public static Observable<CourseDto> rxGetCourseTees(CourseDto course) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("id_course", course.getiGolfID());
            courseItems.put("detailLevel", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseTeeDetails");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());

        return ApiManager.INSTANCE.getIGolfService()
            .rxSendIGolfApi(requestURL, body)
            .map(
                responseBody -> {
                    CourseDto courseDto;
                    try {
                        courseDto = IGolfDataTransformer.parseCourseTees(course, new JSONObject(responseBody.string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(ERROR_TOKEN_EXPIRED);
                    }
                    return courseDto;
                }
            );
    }

    /**
     * Requests scorecard details. Unlike the details and tees calls, no detailLevel is sent. A
     * read or parse failure is only printed, so the map returns null instead of raising an error.
     */
    public static Observable<CourseDto> rxGetCourseScorecard(CourseDto course) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("id_course", course.getiGolfID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseScorecardDetails");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());

        return ApiManager.INSTANCE.getIGolfService()
            .rxSendIGolfApi(requestURL, body)
            .map(
                responseBody -> {
                    CourseDto courseDto = null;
                    try {
                        courseDto = IGolfDataTransformer.parseCourseScorecard(course, new JSONObject(responseBody.string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return courseDto;
                }
            );
    }


    /**
     * Requests GPS details for the course. It uses the same print-and-return-null handling of read
     * or parse failures as rxGetCourseScorecard.
     */
    public static Observable<CourseDto> rxGetCourseGPS(CourseDto course) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("id_course", course.getiGolfID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseGPSDetails");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());
        return ApiManager.INSTANCE.getIGolfService()
                .rxSendIGolfApi(requestURL, body)
                .map(responseBody -> {
                    CourseDto courseDto = null;
                    try {
                        courseDto = IGolfDataTransformer.parseCourseGPS(course, new JSONObject(responseBody.string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return courseDto;
                });
    }

    /**
     * Requests GPS vector details. A failure is printed and null is returned from the map, as in
     * rxGetCourseGPS.
     */
    public static Observable<CourseDto> rxGetCourseGPSVector(CourseDto course) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("id_course", course.getiGolfID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseGPSVectorDetails");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());
        return ApiManager.INSTANCE.getIGolfService()
                .rxSendIGolfApi(requestURL, body)
                .map(responseBody -> {
                    CourseDto courseDto = null;
                    try {
                        courseDto = IGolfDataTransformer.parseCourseGPSVector(course, new JSONObject(responseBody.string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return courseDto;
                });
    }

    /**
     * Searches active courses by name through the CourseList action. The result comes through the
     * callback rather than an Observable; "active" is sent as the string "1".
     */
    public static void searchCoursesByName(String name, final ResponseCallback<List<CourseDto>> callback) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("active", "1");
            courseItems.put("courseName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseList");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());
        ApiManager.INSTANCE.getIGolfService()
                .sendIGolfApi(requestURL, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    // Retrofit's response.body() is null for a non-2xx reply, so such a reply
                    // throws here. Like any read or parse error, it then goes to onTokenExpired
                    // with the exception's message, which can be null.
                    JSONObject rawList = new JSONObject(response.body().string());

                    List<CourseDto> courses = IGolfDataTransformer.parseListSimpleCourses(rawList);

                    callback.onSuccessful(courses);

                } catch (Exception e) {
                    callback.onTokenExpired(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when Retrofit got no HTTP reply or the call could not run. onError
                // receives only the Throwable's message.
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Searches active courses within radius of a point through the same CourseList action. Every
     * value is sent as a string, for example radius 10 becomes "10" and latitude 51.5 becomes
     * "51.5". The reply is handled exactly as in searchCoursesByName.
     */
    public static void searchCoursesByLocation(int radius, double latitude, double longitude, final ResponseCallback<List<CourseDto>> callback) {
        JSONObject courseItems = new JSONObject();
        String requestURL;
        try {
            courseItems.put("active", "1");
            courseItems.put("radius", String.valueOf(radius));
            courseItems.put("referenceLatitude", String.valueOf(latitude));
            courseItems.put("referenceLongitude", String.valueOf(longitude));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestURL = IGolfServiceUtils.getRequestURL("CourseList");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), courseItems.toString());
        ApiManager.INSTANCE.getIGolfService()
                .sendIGolfApi(requestURL, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    JSONObject rawList = new JSONObject(response.body().string());

                    List<CourseDto> courses = IGolfDataTransformer.parseListSimpleCourses(rawList);

                    callback.onSuccessful(courses);

                } catch (Exception e) {
                    callback.onTokenExpired(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Receives the outcome of the two search methods. onSuccessful gets the parsed list,
     * onTokenExpired gets a reply that could not be read or parsed, and onError gets a call that
     * failed.
     */
    public interface ResponseCallback<T> {
        void onSuccessful(T result);

        void onTokenExpired(String message);

        void onError(String message);
    }
}

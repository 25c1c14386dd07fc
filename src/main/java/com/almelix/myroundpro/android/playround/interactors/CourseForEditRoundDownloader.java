/*
 * Loads the full course for an existing round and prepares local state so that round can be
 * edited. For iGolf rounds, downloadCourse first resolves course details with the isVip flag, then
 * chains the tee, scorecard, GPS and vector requests; otherwise it fetches course details by the
 * round's course id. Both run on the io scheduler and store each course through
 * storePlayRoundCourse before it is emitted. Storing marks the app round as in progress if this
 * round is, may translate the course, and copies the round's status flags. It then moves the tee's
 * green middles to the round's recorded pins, saves the course, and rebuilds hole records holding
 * the round's scores.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.networking.services.CoursesService;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.storage.utils.CourseHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Takes RoundDetailDTO and downloads and stores CourseDto object with full course data
 */
public class CourseForEditRoundDownloader {
    final CoursesService coursesService;
    final RoundPlayRepo roundPlayRepo;
    final PlayRoundCourseRepo playRoundCourseRepo;

    public CourseForEditRoundDownloader(CoursesService coursesService,
                            RoundPlayRepo roundPlayRepo,
                            PlayRoundCourseRepo playRoundCourseRepo
                            ) {

        this.coursesService = coursesService;
        this.roundPlayRepo = roundPlayRepo;
        this.playRoundCourseRepo = playRoundCourseRepo;
    }

    public Observable<CourseDto> downloadCourse(RoundDetailDTO roundDetail, boolean isVip) {
        if (roundDetail.isIGolfCourse()) {
            return IGolfServiceManager.rxGetCourseDetails(roundDetail, isVip)
                    .flatMap(IGolfServiceManager::rxGetCourseTees)
                    .flatMap(IGolfServiceManager::rxGetCourseScorecard)
                    .flatMap(IGolfServiceManager::rxGetCourseGPS)
                    .flatMap(IGolfServiceManager::rxGetCourseGPSVector)
                    .doOnNext(courseDto -> storePlayRoundCourse(courseDto, roundDetail))
                    .subscribeOn(Schedulers.io());
        } else {
            return coursesService.getCourseDetail(roundDetail.getCourseId())
                    .map(CourseResponseDTO::getData)
                    .doOnNext(courseDto -> storePlayRoundCourse(courseDto, roundDetail))
                    .subscribeOn(Schedulers.io());
        }
    }

    void storePlayRoundCourse(CourseDto courseDto, RoundDetailDTO roundDetail) {
        playRoundCourseRepo.clear();

        // This runs before the translate check, so an in-progress round is never translated. The
        // flag is never reset to false here, so a true value left from earlier also blocks
        // translation.
        if (roundDetail.isInProgress()) {
            AppPreferences.setPlayroundInProgress(true);
        }

        if (AppPreferences.isTranslateCourse()) {
            // translate the course only if no round is in progress
            if (!AppPreferences.isPlayRoundInProgress()) {
                CourseHelper.translateCourse(courseDto);
            }
        }

        courseDto.setInprogress(roundDetail.isInProgress());
        courseDto.setCompleted(roundDetail.isCompleted());

        // Runs before storing, so the saved course carries the round's pin positions.
        updatePinLocationsForSelectedTee(courseDto, roundDetail);

        playRoundCourseRepo.store(courseDto);

        clearPlayHole();
        initPlayHole(roundDetail, courseDto.getNumberOfHoles());
    }

    void updatePinLocationsForSelectedTee(CourseDto courseDto, RoundDetailDTO roundDetail) {
        // find tee for round
        Tee teeObj = CourseHelper.findTeeForTeeName(roundDetail.getTeeName(), courseDto);
        if (teeObj != null) {
            // update each hole's pin position with the round's pin location
            int numberOfHoles = Math.min(teeObj.getHoles().size(), roundDetail.getHoles().size());
            for (int i = 0; i < numberOfHoles; i++) {
                Hole hole = teeObj.getHoles().get(i);
                List<Double> pinLocation = roundDetail.getHoles().get(i).getPinLocation();

                // The pin list is read as latitude then longitude, and it must hold at least two
                // values.
                LatLng latLng = new LatLng(pinLocation.get(0), pinLocation.get(1));
                // The green middle is the point AddStrokeInteractor measures distance-to-pin from,
                // so strokes added during editing use the round's pin.
                hole.setGreenMiddle(latLng);
            }
        }
    }

    /**
     * Creates one record per course hole and copies each score by position from the round. With 18
     * course holes and 9 round holes, records 10-18 get no score.
     */
    void initPlayHole(RoundDetailDTO roundDetail, int numberOfHoles) {

        List<RealmHoleDate> playHoles = new ArrayList<>(numberOfHoles);
        for (int i=1; i<=numberOfHoles; i++) {
            RealmHoleDate playHole = new RealmHoleDate();
            playHole.setHole(i);
            if (i <= roundDetail.getHoles().size()) {
                int holeScore = roundDetail.getHoles().get(i-1).getHoleScore();
                playHole.setHoleScore(holeScore);
            }
            playHoles.add(playHole);
        }

        PlayHoleRepository.INSTANCE.store(playHoles);

        // Closes the Realm obtained from RealmDb once the hole records are stored.
        RealmDb.INSTANCE.getRealm().close();
    }

    void clearPlayHole() {
        PlayHoleRepository.INSTANCE.clear();
    }

}

/*
 * Fetches full data for a selected course and stores it as the state of a new practice round. For
 * iGolf courses, downloadCourse chains four iGolf requests, each taking the previous result; other
 * courses use one courses-service detail call. Both paths subscribe on the io scheduler and run
 * onCourseReceived on each emitted course before it reaches the subscriber, so nothing is stored
 * unless the observable is subscribed. onCourseReceived adds the course to recent courses and
 * replaces the stored round summary and play-round course. When the course has tees, it also
 * rebuilds one empty hole record per hole.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.networking.services.CoursesService;
import com.almelix.myroundpro.android.playround.models.GameTypes;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCoursesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.storage.utils.CourseHelper;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Takes CourseDto and downloads and stores CourseDto object with full course data
 */
public class CourseDownloader {
    final CoursesService coursesService;
    final RoundPlayRepo roundPlayRepo;
    final RecentCoursesRepo recentCoursesRepo;
    final PlayRoundCourseRepo playRoundCourseRepo;
    final PlayHoleRepository playHoleRepository;

    public CourseDownloader(CoursesService coursesService,
                            RoundPlayRepo roundPlayRepo,
                            RecentCoursesRepo recentCoursesRepo,
                            PlayRoundCourseRepo playRoundCourseRepo,
                            PlayHoleRepository playHoleRepository) {

        this.coursesService = coursesService;
        this.roundPlayRepo = roundPlayRepo;
        this.recentCoursesRepo = recentCoursesRepo;
        this.playRoundCourseRepo = playRoundCourseRepo;
        this.playHoleRepository = playHoleRepository;
    }

    public Observable<CourseDto> downloadCourse(CourseDto courseDto) {
        if (courseDto.isIGolfCourse()) {
            return IGolfServiceManager.rxGetCourseTees(courseDto)
                    .flatMap(IGolfServiceManager::rxGetCourseScorecard)
                    .flatMap(IGolfServiceManager::rxGetCourseGPS)
                    .flatMap(IGolfServiceManager::rxGetCourseGPSVector)
                    .doOnNext(this::onCourseReceived)
                    .subscribeOn(Schedulers.io());

        } else {
            return coursesService.getCourseDetail(courseDto.getId())
                    .map(CourseResponseDTO::getData)
                    .doOnNext(this::onCourseReceived)
                    .subscribeOn(Schedulers.io());
        }
    }

    void onCourseReceived(CourseDto courseDto) {
        recentCoursesRepo.store(courseDto);

        storeCourseInfo(courseDto);
        storePlayRoundCourse(courseDto);

        // Without tees, the existing hole records are neither cleared nor rebuilt.
        if (courseDto.getTees() != null && courseDto.getTees().size() > 0) {
            clearPlayHole();
            // The hole count comes from the first tee, while the round summary takes
            // courseDto.getNumberOfHoles().
            initPlayHole(courseDto.getTees().get(0).getNumberOfHoles());
        }
    }

    void storeCourseInfo(CourseDto courseDto) {
        // Cleared first, so the newly stored summary replaces the previous one.
        roundPlayRepo.clear();

        RoundPlay roundPlay = new RoundPlay();
        roundPlay.setCourseName(courseDto.getName());
        roundPlay.setCourseAddress(courseDto.getAddress());
        roundPlay.setNumberOfHoles(courseDto.getNumberOfHoles());

        roundPlay.setTee(courseDto.getDefaultTee());
        roundPlay.setTeeNameDisplay(courseDto.getDefaultTeeNameDisplay());

        // Every round set up here is a practice round, and its totals come from the course's
        // default tee.
        roundPlay.setGameType(GameTypes.PRACTICE.getDisplayName());

        Tee teeObj = CourseHelper.findTeeForTeeName(courseDto.getDefaultTee(), courseDto);
        // If the default tee is not found, the summary is still stored, but without total yards or
        // par.
        if (teeObj != null) {
            roundPlay.setTotalYards(teeObj.getTotalYards());
            roundPlay.setTotalPar(teeObj.getTotalPar());

        } else {
            Logger.e(getClass(), "********** Unable to find tee for courseDto on storing *************");
        }

        roundPlayRepo.store(roundPlay);
    }

    void storePlayRoundCourse(CourseDto courseDto) {
        playRoundCourseRepo.clear();

        // translateCourse receives the same object that is stored and then emitted downstream.
        // Translation is skipped while a round is marked in progress.
        if (AppPreferences.isTranslateCourse()) {
            // translate the course only if no round is in progress
            if (!AppPreferences.isPlayRoundInProgress()) {
                CourseHelper.translateCourse(courseDto);
            }
        }

        playRoundCourseRepo.store(courseDto);
    }

    /**
     * Creates records numbered 1 through numberOfHoles with no score. A count of 0 stores an empty
     * list, and a negative count makes the ArrayList constructor throw.
     */
    void initPlayHole(int numberOfHoles) {

        List<RealmHoleDate> playHoles = new ArrayList<>(numberOfHoles);
        for (int i=1; i<=numberOfHoles; i++) {
            RealmHoleDate playHole = new RealmHoleDate();
            playHole.setHole(i);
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

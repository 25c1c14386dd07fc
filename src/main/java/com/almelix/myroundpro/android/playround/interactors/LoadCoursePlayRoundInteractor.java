package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Loads the course from database from
 * the running round.
 *
 */
public class LoadCoursePlayRoundInteractor {

    private PlayRoundCourseRepo playRoundCourseRepository;

    public LoadCoursePlayRoundInteractor(PlayRoundCourseRepo playRoundCourseRepository) {
        this.playRoundCourseRepository = playRoundCourseRepository;
    }

    /**
     * Loads course model from database for the running round.
     *
     * @return an Observable emitting the course loaded
     */
    public Observable<CourseDto> loadCourse() {
        // retrieve() runs at the moment loadCourse is called, on the caller's thread. subscribeOn
        // only moves delivery of the value that is already loaded.
        Observable<CourseDto> observable = Observable.just(playRoundCourseRepository.retrieve())
                .subscribeOn(Schedulers.io());
        return observable;
    }
}

/*
 * Contract for the course of the round in play: store it, read it back as a DTO, a Realm object or
 * an Observable, and clear it.
 */
package com.almelix.myroundpro.android.storage.repository.play_round_course;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.models.RealmCourse;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import rx.Observable;

public interface PlayRoundCourseRepo {

    void store(CourseDto courseDto);

    CourseDto retrieve();

     /**
      * Gives the stored Realm object itself rather than a mapped DTO.
      */
     RealmCourse retrieveRealmCourse();

    Observable<CourseDto> retrieveRx();

    void clear();

    void performTransaction(TransactionAction action);
}

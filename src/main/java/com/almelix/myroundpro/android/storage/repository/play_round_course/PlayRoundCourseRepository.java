/*
 * Holds the course of the round in play, both in Realm and in a static in-memory CourseDto. store
 * writes both, retrieve serves the memory copy first and refills it from the first Realm course on
 * a miss, and clear empties both. retrieveRx and retrieveRealmCourse bypass the memory copy and
 * read Realm directly.
 */
package com.almelix.myroundpro.android.storage.repository.play_round_course;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RealmCourse;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.storage.utils.CourseDataMapper;

import rx.Observable;

/**
 * the courseDto is also kept in memory to speed up requests for course Data,
 * it is cleared by {@link #clear()}
 */


public enum PlayRoundCourseRepository implements PlayRoundCourseRepo {

    INSTANCE;
    /**
     * Static, so it lives outside the enum constant; it is null until a store or retrieve call
     * sets it, and clear resets it to null.
     */
    private static CourseDto cdto;

    @Override
    public void store(CourseDto courseDto) {
        // The cache is set before the transaction, so it holds the new course even if the Realm
        // write then throws.
        PlayRoundCourseRepository.cdto = courseDto;
        performTransaction(() -> {
            RealmCourse realmCourse = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(CourseDataMapper.createRealmCourse(courseDto));
        });
    }

    /**
     * Writes the given Realm object as is, without mapping it from the DTO, so the caller must
     * pass a matching pair or the cache and database will disagree.
     */
    public void store(CourseDto courseDto, RealmCourse realmCourse) {
        PlayRoundCourseRepository.cdto = courseDto;
        performTransaction(() -> {
            RealmCourse realmCourse1 = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(realmCourse);
        });
    }

    @Override
    public CourseDto retrieve() {
        // A cache hit skips Realm entirely.
        if (cdto != null) return cdto;
        // The first stored course is taken, so only one course is expected in storage at a time.
        RealmCourse course = RealmDb.INSTANCE.getRealm().where(RealmCourse.class).findFirst();
        PlayRoundCourseRepository.cdto = CourseDataMapper.createCourseDto(course);
        return cdto;
    }

    @Override
    public RealmCourse retrieveRealmCourse() {
        return RealmDb.INSTANCE.getRealm().where(RealmCourse.class).findFirst();
    }

    public void clearAliveCourse() {

    }

    public void clearPreparingRound() {


    }

    @Override
    public Observable<CourseDto> retrieveRx() {
        // findFirstAsync gives an object that loads later. Its Observable emits on every change,
        // so the isLoaded filter drops the not-yet-loaded emission. No first() is applied, so
        // later updates keep arriving.
        return RealmDb.INSTANCE.getRealm().where(RealmCourse.class).findFirstAsync()
                .<RealmCourse>asObservable()
                .filter(realmObject -> ((RealmCourse) realmObject).isLoaded())
                .map(CourseDataMapper::createCourseDto);
    }

    @Override
    public void clear() {
        // The cache is cleared before the delete, so the next retrieve rereads Realm.
        PlayRoundCourseRepository.cdto = null;
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(RealmCourse.class).findAll().deleteAllFromRealm());
    }

    @Override
    public void performTransaction(TransactionAction action) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> action.perform());
    }
}

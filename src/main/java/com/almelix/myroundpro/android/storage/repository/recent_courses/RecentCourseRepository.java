/*
 * Keeps recently used courses in Realm and hands them back as CourseDto objects, newest first and
 * capped at five. The single enum constant is the shared instance. store and clear wrap their
 * Realm work in performTransaction, while retrieveAll reads outside a transaction.
 */
package com.almelix.myroundpro.android.storage.repository.recent_courses;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RecentCourseRealm;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.storage.utils.CourseDataMapper;
import com.almelix.myroundpro.android.utils.Logger;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public enum RecentCourseRepository implements RecentCoursesRepo {
    INSTANCE;

    @Override
    public void store(CourseDto courseDto) {
        // copyToRealmOrUpdate updates a row that already has the proxy's primary key rather than
        // inserting a second one.
        performTransaction(() ->
        {
            RecentCourseRealm proxy = CourseDataMapper.createRecentRealmCourse(courseDto);
            Logger.d(this.getClass(), ">>>>>>>> Storing recent course: " + proxy.toString());
            RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(proxy);
        });
    }

    @Override
    public List<CourseDto> retrieveAll() {
        List<CourseDto> recentCourses = new LinkedList<>();

        //retrieving all, newest first
        RealmResults<RecentCourseRealm> results = RealmDb.INSTANCE.getRealm()
                .where(RecentCourseRealm.class)
                .findAllSorted("timestampAdded", Sort.DESCENDING);

        //copying at most the five most recent courses
        Iterator<RecentCourseRealm> iterator = results.iterator();
        // Counts copied rows. With eight stored courses the loop stops after the fifth, and the
        // three older rows stay in Realm. An empty table yields an empty list.
        int nrOfElements=0;
        while (iterator.hasNext()) {
            recentCourses.add(CourseDataMapper.createCourseDto(iterator.next()));
            nrOfElements++;
            if(nrOfElements==5){
                break;
            }
        }
        return recentCourses;
    }

    @Override
    public void clear() {
        performTransaction(() ->
                RealmDb.INSTANCE.getRealm()
                        .where(RecentCourseRealm.class)
                        .findAll()
                        .deleteAllFromRealm()
        );
    }

    @Override
    public void performTransaction(TransactionAction transactionAction) {
        // executeTransaction commits when the action returns, and cancels the transaction and
        // rethrows if it throws. The action reaches Realm through RealmDb rather than through the
        // lambda's realm argument.
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> {
            transactionAction.perform();
        });
    }
}

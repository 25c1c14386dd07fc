/*
 * Contract for the recent-course store: save one course, read the stored list, wipe it, and run an
 * action inside a storage transaction.
 */
package com.almelix.myroundpro.android.storage.repository.recent_courses;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public interface RecentCoursesRepo {
    void store(CourseDto courseDto);
    List<CourseDto> retrieveAll();
    void clear();
    void performTransaction(TransactionAction transactionAction);
}

/*
 * Holds a date range in epoch milliseconds and formats each end as a yyyy-MM-dd day string.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterDateParams {

    private final long startDate;
    private final long endDate;

    public FilterDateParams(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getStartDateForFilter() {
        Date date = new Date(startDate);
        // Formats in the default time zone, so the calendar day depends on the device's zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public String getEndDateForFilter() {
        Date date = new Date(endDate);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Joins both days with &, so ranges that differ only in time of day share one key.
     */
    public String getIdentifier() {
        return getStartDateForFilter() + "&" + getEndDateForFilter();
    }

}

/*
 * Lists course search results in a ListView, optionally followed by one extra row that shows a
 * request-new-course button instead of course details. Every row is inflated from the same layout
 * and reused through a ViewHolder, and getView switches which half of the row is visible based on
 * its position. Callers supply the course list, current location and click listener after
 * construction. Distance text appears only once a location is set, in miles or kilometres
 * depending on the stored unit preference. Taps go to the OnCourseClicked listener, which must be
 * set before any row is tapped.
 */
package com.almelix.myroundpro.android.mvp.course_selection.selection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.OnSingleClickListener;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;

public class CourseSelectionAdapter extends ArrayAdapter<CourseDto> {
    /**
     * View type codes returned by getItemViewType; FIRST is also compared directly against
     * position 0.
     */
    private static final int FIRST = 0;
    private static final int REGULAR = 1;
    private static final int LAST = 2;

    /**
     * Backing list read by getCount and getView; it starts as the constructor's list and is
     * replaced by setCourses.
     */
    List<CourseDto> filtered;
    Context context;
    boolean userPreferYards;
    String unitOfMeasurementLabel;
    LatLng currentLocation;
    OnCourseClicked listener;
    /**
     * While true, getCount reports one extra trailing row for the request button.
     */
    boolean shouldRequestNewCourse = true;

    /**
     * The unit preference is read once here, so a later change is not seen by this instance; the
     * yards preference picks the miles label, which matches the miles conversion in getDistance.
     */
    public CourseSelectionAdapter(Context context, int resource, List<CourseDto> objects) {
        super(context, resource, objects);
        this.filtered = objects;
        this.context = context;
        userPreferYards = AppPreferences.userPrefersYards();
        if (userPreferYards) {
            unitOfMeasurementLabel = getContext().getString(R.string.miles_acronym);
        } else {
            unitOfMeasurementLabel = getContext().getString(R.string.km_acronym);
        }
    }

    @Override
    public int getCount() {
        if (shouldRequestNewCourse) {
            // return an additional row for the request new course button
            return filtered.size() + 1;
        }
        return filtered.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before FIRST so that with an empty list and the button row shown, position 0 is
        // the button row and not a course.
        if (position == filtered.size()) return LAST;

        if (position == FIRST) return FIRST;
        else return REGULAR;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_search_courses_results, parent, false);
            holder = new ViewHolder();

            holder.container = (RelativeLayout) view.findViewById(R.id.adapter_course_container);
            holder.name = (MrpTextView) view.findViewById(R.id.adapter_course_name);
            holder.location = (MrpTextView) view.findViewById(R.id.adapter_course_location);
            holder.distance = (MrpTextView) view.findViewById(R.id.adapter_course_distance);
            holder.contentView = (RelativeLayout) view.findViewById(R.id.contentView);
            holder.btnRequestNewCourse = (MrpTextView) view.findViewById(R.id.btnRequestNewCourse);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The trailing row only exists while the flag is set. Each branch sets both visibilities,
        // so a reused row that last showed the button shows course details again, and the reverse.
        if (shouldRequestNewCourse && getItemViewType(position) == LAST) {
            // hide course views
            holder.contentView.setVisibility(View.INVISIBLE);
            // show request new course button
            holder.btnRequestNewCourse.setVisibility(View.VISIBLE);
            holder.btnRequestNewCourse.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onRequestCourseClicked();
                }
            });
        } else {
            // fill out course views
            holder.contentView.setVisibility(View.VISIBLE);
            // hide request new course button
            holder.btnRequestNewCourse.setVisibility(View.GONE);
            // Final so the anonymous listener can capture it; the listener is replaced on every
            // bind, so a reused row reports the course at its current position.
            final CourseDto courseDto = filtered.get(position);

            holder.container.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onCourseClicked(courseDto);
                }
            });
            holder.name.setText(courseDto.getName());
            holder.location.setText(courseDto.getAddress());
            // Without a location the text is cleared, so a recycled row does not keep the previous
            // course's distance.
            if (currentLocation != null) {
                holder.distance.setText(getDistance(courseDto));
            } else {
                holder.distance.setText("");
            }
        }

        return view;
    }

    /**
     * Converts the straight-line distance in meters into miles or kilometres, then formats it with
     * one decimal below 100 and as a grouped whole number from 100 up. For example, 5300 m in km
     * gives 5.3, shown as "5.3 km", and 152000 m gives 152, shown as "152 km". It needs a non-null
     * currentLocation, which getView checks.
     */
    String getDistance(CourseDto course) {
        float rawDistance = LocationProvider.calculateDistance(currentLocation, new LatLng(course.getLatitude(), course.getLongitude()));
        float distance = userPreferYards ? DistanceConverter.fromMetersToMiles(rawDistance) : DistanceConverter.fromMetersToKilometers(rawDistance);
        return ValueFormatter.format(distance, distance < 100 ? "%.1f" : "%,.0f") + " " + unitOfMeasurementLabel;
    }

    public List<CourseDto> getCourses() {
        return filtered;
    }

    /**
     * Replaces the list and the button flag together so getCount and getView read matching state;
     * it does not itself refresh the list view.
     */
    public void setCourses(List<CourseDto> courses, boolean shouldRequestNewCourse) {
        this.shouldRequestNewCourse = shouldRequestNewCourse;
        this.filtered = courses;
    }

    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setOnCourseClickListener(OnCourseClicked listener) {
        this.listener = listener;
    }

    public void setShouldRequestNewCourse(boolean shouldRequestNewCourse) {
        this.shouldRequestNewCourse = shouldRequestNewCourse;
    }

    static class ViewHolder {
        RelativeLayout container;
        MrpTextView name;
        MrpTextView location;
        MrpTextView distance;

        // button to add new course
        MrpTextView btnRequestNewCourse;

        // Rest of the views by id, wrapped together
        RelativeLayout contentView;
    }

    /**
     * onCourseClicked fires for course rows and onRequestCourseClicked for the trailing button
     * row.
     */
    public interface OnCourseClicked {
        void onCourseClicked(CourseDto courseDto);

        void onRequestCourseClicked();
    }
}

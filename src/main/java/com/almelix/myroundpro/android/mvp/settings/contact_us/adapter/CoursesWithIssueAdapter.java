/*
 * Binds course search results to list rows showing name, address and distance from a current
 * location. The unit is chosen once in the constructor from the yards preference: yards users see
 * miles, others see kilometres. Rows show no distance until setCurrentLocation supplies a
 * position, which also redraws the list.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;

public class CoursesWithIssueAdapter extends BaseAdapter {

    private Context context;
    private List<CourseDto> courses;
    private LatLng currentLocation;
    /**
     * Read only at construction, so a later change of the preference applies only to a new
     * adapter.
     */
    boolean userPreferYards;
    String unitOfMeasurementLabel;
    /**
     * resource is not read; the row layout is fixed in getView.
     */
    public CoursesWithIssueAdapter(Context context, int resource, List<CourseDto> courses) {
        this.context = context;
        this.courses = courses;
        userPreferYards = AppPreferences.userPrefersYards();
        if (userPreferYards) {
            unitOfMeasurementLabel = context.getString(R.string.miles_acronym);
        } else {
            unitOfMeasurementLabel = context.getString(R.string.km_acronym);
        }
    }

    /**
     * Only swaps the list. Unlike setCurrentLocation it does not call notifyDataSetChanged, so the
     * caller must trigger the redraw.
     */
    public void setCourses(List<CourseDto> courses) {
        this.courses = courses;
    }

    public void setCurrentLocation(LatLng currentLatLng) {
        this.currentLocation = currentLatLng;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty one.
        return (courses != null) ? courses.size() : 0;
    }

    @Override
    public CourseDto getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so the view lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_courses_results,
                    parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.adapter_course_container);
            holder.txtCourseName = (MrpTextView) convertView.findViewById(R.id.adapter_course_name);
            holder.txtLocation = (MrpTextView) convertView.findViewById(R.id.adapter_course_location);
            holder.txtDistance = (MrpTextView) convertView.findViewById(R.id.adapter_course_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseDto course = (CourseDto) getItem(position);
        holder.txtCourseName.setText(course.getName());
        holder.txtLocation.setText(course.getAddress());
        // Without a known location the distance text is cleared, so a reused row does not keep
        // another course's distance.
        if (currentLocation != null) {
            holder.txtDistance.setText(getDistance(course));
        } else {
            holder.txtDistance.setText("");
        }

        return convertView;
    }

    /**
     * Takes the distance in metres from currentLocation to the course, converts it to miles or
     * kilometres, and adds the unit label. For example, 12345 m in kilometres is 12.345, which
     * "%.1f" turns into 12.3 followed by the km label.
     */
    String getDistance(CourseDto course) {
        String distance = "";
        float distanceFloat = LocationProvider.calculateDistance(currentLocation,
                new LatLng(course.getLatitude(), course.getLongitude()));
        String pattern = "%.1f"; //one decimal point
        float distanceToShow;
        if (userPreferYards) {
            distanceToShow = DistanceConverter.fromMetersToMiles(distanceFloat);
        } else {
            distanceToShow = DistanceConverter.fromMetersToKilometers(distanceFloat);
        }

        // From 100 units up, decimals are dropped and thousands are grouped. For example, 150000 m
        // is 150 km and prints as 150.
        if (distanceToShow >= 100) {
            pattern = "%,.0f";
        }

        distance = ValueFormatter.format(distanceToShow, pattern);

        return distance + " " + unitOfMeasurementLabel;
    }


    /**
     * Caches a row's views so that recycling skips the findViewById calls.
     */
    static class ViewHolder {
        View container;
        TextView txtCourseName;
        TextView txtLocation;
        TextView txtDistance;
    }
}

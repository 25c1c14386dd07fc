/*
 * Lists recently played courses as rows with a title and a check image, and tracks which are
 * checked by course unique ID. Tapping a row toggles its ID in the selection set and reports the
 * new state and the row's course to the registered listener. It then rebinds every row so the
 * check images match the set. The set starts empty and can be replaced by one the caller supplies.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.course_filter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;

import java.util.HashSet;
import java.util.List;

public class PlayedCourseFilterAdapter extends RecyclerView.Adapter<PlayedCourseFilterAdapter.ViewHolder> {

    private List<RecentCourse> courses;
    /**
     * Unique IDs of checked courses. Clicks add to and remove from whatever set is held here, so a
     * set handed to setSelectedCourses is changed in place and the caller sees those changes.
     */
    private HashSet<String> selectedCourses;
    /**
     * Called on every click without a null check, so it must be set before any row can be tapped.
     */
    private SelectedCourseListener selectedCourseListener;

    public PlayedCourseFilterAdapter(List<RecentCourse> courses) {
        this.courses = courses;
        if (selectedCourses==null) selectedCourses = new HashSet<>();
    }

    public void setSelectedCourseListener(SelectedCourseListener selectedCourseListener) {
        this.selectedCourseListener = selectedCourseListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_stats_rounds_courses, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RecentCourse course = courses.get(position);
        if (course != null) {
            holder.mainTitle.setText(course.getCourseName());
            // The check image's selected state mirrors whether this course's ID is in the set, and
            // the rebind after each click keeps it current.
            holder.checkBox.setSelected(selectedCourses.contains(course.getUniqueID()));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCourseClick(position, course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void setSelectedCourses(HashSet<String> selectedItems) {
        this.selectedCourses = selectedItems;
    }

    private boolean isCourseSelected(final int position) {
        return selectedCourses.contains(courses.get(position).getUniqueID());
    }

    /**
     * Toggles by membership. With an empty set, tapping a row whose ID is "a" adds "a" and reports
     * true, and tapping it again removes "a" and reports false. The listener gets the state after
     * the change because isCourseSelected is asked again.
     */
    private void onCourseClick(final int position, RecentCourse course) {
        if (!isCourseSelected(position)) {
            selectedCourses.add(course.getUniqueID());
        } else {
            selectedCourses.remove(course.getUniqueID());
        }
        selectedCourseListener.onSelectedStatusChange(isCourseSelected(position), courses.get(position));
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle;
        ImageView checkBox;
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
            mainTitle = (TextView) itemView.findViewById(R.id.txt_main_title);
            checkBox = (ImageView) itemView.findViewById(R.id.chbox_stats_rounds_courses);
            container = itemView.findViewById(R.id.container_stats_rounds_courses);
        }
    }

    public interface SelectedCourseListener {

        void onSelectedStatusChange(boolean isSelectedCourse, RecentCourse course);
    }
}

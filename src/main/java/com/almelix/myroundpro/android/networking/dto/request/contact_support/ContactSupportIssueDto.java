/*
 * Describes a problem with an existing course, sent under "existing_course_issue"; it has only
 * setters, so an instance is filled in and then serialized.
 */
package com.almelix.myroundpro.android.networking.dto.request.contact_support;

import com.google.gson.annotations.SerializedName;

public class ContactSupportIssueDto {

    /**
     * A primitive long, so a course id that is never set is sent as 0 rather than left out.
     */
    @SerializedName("course_id")
    private long courseID;

    @SerializedName("issue")
    private String issue;

    @SerializedName("problem")
    private String problem;

    @SerializedName("description")
    private String description;

    public void setCourseID(long courseID) {
        this.courseID = courseID;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}

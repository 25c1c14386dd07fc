/*
 * Top-level support request body: the sender, the inquiry type and three detail sections, each
 * under its own JSON key. Sections that are never set stay null, and Gson by default leaves null
 * fields out, so only the sections a caller sets appear in the JSON.
 */
package com.almelix.myroundpro.android.networking.dto.request.contact_support;

import com.google.gson.annotations.SerializedName;

public class ContactSupportRequest {

    @SerializedName("user")
    private ContactSupportUserDto user;

    /**
     * The Java name is type but the JSON key is "inquiry"; renaming the field does not change the
     * JSON.
     */
    @SerializedName("inquiry")
    private ContactSupportTypeDto type;

    @SerializedName("request_new_course")
    private ContactSupportCourseDto course;

    @SerializedName("existing_course_issue")
    private ContactSupportIssueDto issue;

    @SerializedName("general_support")
    private ContactSupportGeneralDto general;

    public ContactSupportUserDto getUser() {
        return user;
    }

    public void setUser(ContactSupportUserDto user) {
        this.user = user;
    }

    public ContactSupportCourseDto getCourse() {
        return course;
    }


    public void setCourse(ContactSupportCourseDto course) {
        this.course = course;
    }

    public void setType(ContactSupportTypeDto type) {
        this.type = type;
    }

    public ContactSupportTypeDto getType() {
        return type;
    }

    public ContactSupportIssueDto getIssue() {
        return issue;
    }

    public void setIssue(ContactSupportIssueDto issue) {
        this.issue = issue;
    }

    public void setGeneral(ContactSupportGeneralDto general) {
        this.general = general;
    }
}

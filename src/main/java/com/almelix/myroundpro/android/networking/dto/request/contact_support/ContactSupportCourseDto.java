package com.almelix.myroundpro.android.networking.dto.request.contact_support;

import com.google.gson.annotations.SerializedName;

/**
 * Payload for the "request_new_course" section of ContactSupportRequest: the course the user asks
 * to be added. Setters return this so that calls can be chained.
 */
public class ContactSupportCourseDto {

    private String name;
    private String address;
    private String city;
    @SerializedName("zip_code")
    private String zipCode;
    private String country;

    public ContactSupportCourseDto setName(String name) {
        this.name = name;
        return this;
    }

    public ContactSupportCourseDto setAddress(String address) {
        this.address = address;
        return this;
    }

    public ContactSupportCourseDto setCity(String city) {
        this.city = city;
        return this;
    }

    public ContactSupportCourseDto setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public ContactSupportCourseDto setCountry(String country) {
        this.country = country;
        return this;
    }
}

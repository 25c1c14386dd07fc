/*
 * Identifies the person contacting support, sent under "user" in ContactSupportRequest. Setters
 * return this for chaining; name, email and country use their field names as JSON keys.
 */
package com.almelix.myroundpro.android.networking.dto.request.contact_support;

import com.google.gson.annotations.SerializedName;

public class ContactSupportUserDto {

    private String name;
    private String email;
    /**
     * Only the phone number carries an annotation, giving it the snake_case key "phone_number".
     */
    @SerializedName("phone_number")
    private String phoneNumber;
    private String country;

    public String getName() {
        return name;
    }

    public ContactSupportUserDto setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ContactSupportUserDto setEmail(String email) {
        this.email = email;
        return this;
    }


    public ContactSupportUserDto setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public ContactSupportUserDto setCountry(String country) {
        this.country = country;
        return this;
    }
}

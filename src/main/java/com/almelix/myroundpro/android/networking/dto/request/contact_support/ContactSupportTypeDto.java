/*
 * Names the kind of support inquiry; both setters return this, so setType and setName can be
 * chained in one expression.
 */
package com.almelix.myroundpro.android.networking.dto.request.contact_support;

public class ContactSupportTypeDto {

    private String type;
    private String name;

    public ContactSupportTypeDto setType(String type){
        this.type = type;
        return this;
    }

    public ContactSupportTypeDto setName(String name) {
        this.name = name;
        return this;
    }

}

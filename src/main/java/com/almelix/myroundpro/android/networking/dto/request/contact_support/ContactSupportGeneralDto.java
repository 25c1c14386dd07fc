/*
 * Holds only the free-text description sent under "general_support"; with no annotation, Gson uses
 * the field name as its key.
 */
package com.almelix.myroundpro.android.networking.dto.request.contact_support;

public class ContactSupportGeneralDto {

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}

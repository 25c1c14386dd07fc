package com.almelix.myroundpro.android.networking.dto.response.user;

import java.util.List;

/**
 * Messages per field; a field without errors is absent and stays null. "base" holds the messages
 * that concern no single field.
 */
public class ErrorsDto {

    private List<String> email;
    private List<String> base;

    public List<String> getEmail() {
        return email;
    }

    public List<String> getBase() {
        return base;
    }
}

/*
 * Single-instance enum that holds the configuration shared across the club setup screens, so each
 * screen reads and writes the same object.
 */
package com.almelix.myroundpro.android.mvp.clubs.repository;

public enum ClubSetupConfigurationRepository implements ClubSetupConfigRepository {

    INSTANCE;

    ClubSetupConfiguration configuration;

    @Override
    public void clear() {
        // Replaces the configuration with a fresh empty one, so later reads never see null.
        configuration = new ClubSetupConfiguration();
    }

    @Override
    public void setConfiguration(ClubSetupConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public ClubSetupConfiguration getConfiguration() {
        // Created on first read if nothing has been set yet.
        if (configuration == null) {
            configuration = new ClubSetupConfiguration();
        }
        return configuration;
    }
}

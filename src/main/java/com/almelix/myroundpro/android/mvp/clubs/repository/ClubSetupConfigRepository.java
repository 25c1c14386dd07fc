/*
 * Stores, reads and clears one shared club setup configuration.
 */
package com.almelix.myroundpro.android.mvp.clubs.repository;

public interface ClubSetupConfigRepository {
    void clear();

    void setConfiguration(ClubSetupConfiguration configuration);

    ClubSetupConfiguration getConfiguration();
}

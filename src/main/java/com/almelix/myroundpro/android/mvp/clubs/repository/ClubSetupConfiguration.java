/*
 * Mutable holder for the club setup flow: the list of clubs, the club currently being edited and
 * its detailed spec settings. Setters return this so calls can be chained. replaceSelectedClub
 * writes the edited club back into the list, in the slot whose sub-type acronym matches it.
 */
package com.almelix.myroundpro.android.mvp.clubs.repository;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations.ClubDetailedSpecConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ClubSetupConfiguration {

    private List<Club> clubs;
    private Club currentClubSelected;

    private ClubDetailedSpecConfiguration detailedSpecConfig;

    /**
     * Creates an empty list on first read, so callers get a list instead of null, even after
     * setClubs(null).
     */
    public List<Club> getClubs() {
        if (clubs == null) {
            clubs = new ArrayList<>();
        }
        return clubs;
    }

    public ClubSetupConfiguration setClubs(List<Club> clubs) {
        this.clubs = clubs;
        return this;
    }

    public Club getCurrentClubSelected() {
        return currentClubSelected;
    }

    public ClubSetupConfiguration setCurrentClubSelected(Club currentClubSelected) {
        this.currentClubSelected = currentClubSelected;
        return this;
    }

    public ClubDetailedSpecConfiguration getDetailedSpecConfig() {
        return detailedSpecConfig;
    }

    public ClubSetupConfiguration setDetailedSpecConfig(ClubDetailedSpecConfiguration detailedSpecConfig) {
        this.detailedSpecConfig = detailedSpecConfig;
        return this;
    }

    /**
     * The selected club and every listed club need a non-null sub-type. If nothing matches, or the
     * list was never created, the list is left unchanged and nothing is appended.
     */
    public void replaceSelectedClub() {

        if (clubs != null) {
            int selIdx = -1;
            // Keeps the last match: with acronyms [A, B, A] and a selected A, index 2 is replaced.
            for (int i = 0; i < clubs.size(); i++) {
                if (clubs.get(i).getSubType().getSubTypeAcronym().equals(currentClubSelected.getSubType().getSubTypeAcronym())) {
                    selIdx = i;
                }
            }
            if (selIdx != -1) {
                // Removing then inserting at the same index keeps the club's position in the list.
                clubs.remove(selIdx);
                clubs.add(selIdx, currentClubSelected);

            }
        }

    }
}

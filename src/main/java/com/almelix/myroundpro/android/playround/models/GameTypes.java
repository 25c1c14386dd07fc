/*
 * An enum of round types, each holding a display label. getAsArray returns only the PRACTICE and
 * TOURNAMENT labels, in that order, so QUALIFICATION has no entry in that array.
 */
package com.almelix.myroundpro.android.playround.models;

public enum GameTypes {

    QUALIFICATION("Qualification"),
    PRACTICE("Practice"),
    TOURNAMENT("Tournament");

    String displayName;

    GameTypes(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static String[] getAsArray(){
        String[] gameTypeAsArray =
                {
                        PRACTICE.getDisplayName(),
                        TOURNAMENT.getDisplayName()
                };
        return gameTypeAsArray;
    }
}

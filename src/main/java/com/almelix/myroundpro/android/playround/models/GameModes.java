/*
 * An enum of the two play modes, each holding a display label; getParamNames returns that same
 * label, and getAsArray lists the labels in declaration order, with ADVANCED first.
 */
package com.almelix.myroundpro.android.playround.models;

public enum GameModes {

    ADVANCED("Advanced"),
    BASIC("Basic");

    String displayName;

    GameModes(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getParamNames(){

        return this.getDisplayName();

    }

    public static String[] getAsArray(){
        String[] gameTypeAsArray =
                {
                        ADVANCED.getDisplayName(),
                        BASIC.getDisplayName()
                };
        return gameTypeAsArray;
    }

}

/*
 * Converts between country display names, loaded once from a string-array resource, and lowercase
 * two-letter codes for seven countries. Every lookup is by position: slots 0 to 6 belong to the
 * US, UK, France, Canada, Australia, Germany and Sweden, in that order. The resource must
 * therefore keep that order and hold at least seven entries.
 */
package com.almelix.myroundpro.android.mvp.signup.data_repository;

import android.content.Context;

import com.almelix.myroundpro.android.R;

public class AvailableCountriesInteractor {
    /**
     * Display names in resource order. Every lookup below reads this array.
     */
    String[] countries;

    public AvailableCountriesInteractor(Context context) {
        countries =  context.getResources().getStringArray(R.array.available_countries);
    }

    public String[] getCountries(){
        return countries;
    }

    /**
     * A null country gives false. Otherwise the name must equal slot 0 exactly, including case.
     * The six checks below follow the same pattern for slots 1 to 6.
     */
    public boolean isUnitedStates(String country){
        boolean result = country!=null && countries[0].equals(country);
        return result;
    }

    public boolean isUnitedKingdom(String country) {
        boolean result = country!=null && countries[1].equals(country);
        return result;
    }

    public boolean isFrance(String country) {
        boolean result = country!=null && countries[2].equals(country);
        return result;
    }

    public boolean isCanada(String country){
        boolean result = country!=null && countries[3].equals(country);
        return result;
    }

    public boolean isAustralia(String country){
        boolean result = country!=null && countries[4].equals(country);
        return result;
    }

    public boolean isGermany(String country){
        boolean result = country!=null && countries[5].equals(country);
        return result;
    }

    public boolean isSweden(String country){
        boolean result = country!=null && countries[6].equals(country);
        return result;
    }

    public String getCountrySymbol(String country){
        // The index starts at 0, so an unknown or null name falls through to "us". The loop does
        // not stop at the first match, so if a name appears twice the later index wins.
        int currentCountryIndex = 0;
        for(int i=0;i<countries.length;i++){
            if(countries[i].equals(country)){
                currentCountryIndex=i;
            }
        }
        switch (currentCountryIndex){
            case 0:
                return "us";
            case 1:
                return "gb";
            case 2:
                return "fr";
            case 3:
                return "ca";
            case 4:
                return "au";
            case 5:
                return "de";
            case 6:
                return "se";
        }
        // Only reached when the match is past index 6, for example an eighth resource entry.
        return "";
    }

    /**
     * Case-insensitive, so "GB" and "gb" both give countries[1].
     */
    public String getCountryFromSymbol(String symbol){
        if(symbol!=null) {
            if (symbol.toLowerCase().equals("us")) {
                return countries[0];
            } else if (symbol.toLowerCase().equals("gb")) {
                return countries[1];
            } else if (symbol.toLowerCase().equals("fr")) {
                return countries[2];
            } else if (symbol.toLowerCase().equals("ca")) {
                return countries[3];
            } else if (symbol.toLowerCase().equals("au")) {
                return countries[4];
            } else if (symbol.toLowerCase().equals("de")) {
                return countries[5];
            } else if (symbol.toLowerCase().equals("se")) {
                return countries[6];
            }
        }
        // A null or unrecognised code falls back to slot 0, the US name.
        return countries[0];
    }
}

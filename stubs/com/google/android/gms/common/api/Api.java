// A plain stand-in for Play services' Api (an API a GoogleApiClient connects to): Play services
// location is served only for AndroidX builds and needs the Play services app, so the app's
// location runs on this stand-in (see README).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.almelix.myroundpro.android;

import android.app.Application;
import android.content.Context;

import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.sap.provider.SapProviderForMrp;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;
import com.facebook.FacebookSdk;
import com.samsung.android.sdk.accessory.SAAgentV2;

/**
 * The application: holds the app context and the shared location provider, and sets up what the
 * rest of the app expects to be ready (preferences, database, job queue, Facebook events).
 */
public class MrpApplication extends Application {

    private static Context appContext;

    /**
     * Shared by the play-round screens.
     */
    public static LocationProvider locationProvider;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        AppPreferences.initialize(this);
        RealmDb.INSTANCE.initialize(this);
        // After the preferences: its fields read the location settings.
        locationProvider = new LocationProvider();
        MrpJobManager.getJobManager();
        // FacebookEventManager's loggers need the SDK set up; it reads the app id from the manifest.
        FacebookSdk.sdkInitialize(this);
        // The watch link's agent, made once so that a watch can connect to it.
        SAAgentV2.requestAgent(this, SapProviderForMrp.class.getName(), new SAAgentV2.RequestAgentCallback() {
            @Override public void onAgentAvailable(SAAgentV2 agent) { }
            @Override public void onError(int errorCode, String message) { Logger.e(MrpApplication.class, message); }
        });
    }
}

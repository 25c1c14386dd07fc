/*
 * Opens the app's screens when a broadcast arrives, and turns its own manifest registration on or
 * off through a shared counter. A logged-in user either gets an add-club event posted on the event
 * bus or is sent to the main screen at a chosen tab; anyone else goes to the splash screen. Calls
 * to startListening and stopListening must be paired, because the receiver stays enabled only
 * while the count is above zero.
 */
package com.almelix.myroundpro.android.sap.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.almelix.myroundpro.android.eventbus.models.OpenAddClubEvent;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.sap.keys.Keys;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class SapBroadcastReceiver extends BroadcastReceiver {
    /**
     * Starts at 1, so the receiver counts as enabled before any call; one stopListening with no
     * matching start brings it to 0 and disables it.
     */
    private static int refCount = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent openIntent;
        // If the add-club flag is set but nobody is logged in, control falls through to the splash
        // screen below.
        if (intent.getBooleanExtra(Keys.OPEN_ADD_CLUB, false) && AppPreferences.isLoggedIn()) {
            // The clubs screen, opened by the watch's OpenClub, opens the add-club screen.
            EventBus.getDefault().post(new OpenAddClubEvent());
            return;
        }
        if (AppPreferences.isLoggedIn()) {
            openIntent = new Intent(context, MainActivity.class);
            openIntent.putExtra("open_command", true);
            // Forwards the caller's tab index, or 2 when the broadcast carries none.
            openIntent.putExtra("tab_index", intent.getIntExtra("tab_index", 2));
        } else {
            openIntent = new Intent(context, SplashActivity.class);
        }

        // NEW_TASK lets a receiver context start an activity; CLEAR_TASK drops the existing task
        // so the opened screen becomes its only root.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(openIntent);
    }


    public static void startListening(Context context) {
        refCount++;
        adjustComponentState(context);
    }

    public static void stopListening(Context context) {
        refCount--;
        adjustComponentState(context);
    }

    private static void adjustComponentState(Context context) {
        // Create the ComponentName that points to the receiver in the manifest
        PackageManager pm = context.getPackageManager();
        ComponentName receiver = new ComponentName(context, SapBroadcastReceiver.class);

        boolean shouldEnable = refCount > 0;
        Logger.i(SapBroadcastReceiver.class, (shouldEnable ? "Enabling" : "Disabling") + " SapBrodcastReceiver");

        // DONT_KILL_APP keeps the process running while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                shouldEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

}

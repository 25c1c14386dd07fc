/*
 * Tracks the device's battery level and, when statistics printing is on, stores one StatisticModel
 * row in Realm for each location passed in. connect registers a broadcast receiver on the
 * application context whose callback overwrites the cached level, and disconnect unregisters it.
 * Each stored row records the detected hole, the location's accuracy, coordinates, provider, speed
 * and extras, the current time, and the last cached battery level, which stays -1 until the first
 * battery broadcast arrives.
 */
package com.almelix.myroundpro.android.playround.controllers.battery_monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.StatisticModel;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

public class BatteryMonitorController {
    /**
     * To get the battery level of the current device
     */
    BatteryReceiver batteryReceiver;
    /**
     * Last received battery level, saved with each logged location
     */
    int currentBatteryLevel = -1;

    /**
     * Registers a receiver for battery status updates.
     */
    public void connect() {
        Logger.i(getClass(), "############ Registering for battery status update #############");
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to onReceive straight away.
        MrpApplication.getAppContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Unregisters the receiver for battery status updates.
     */
    public void disconnect() {
        Logger.i(getClass(), "############ Unregistering for battery status update #############");
        // Unregistering a receiver that is not registered throws, for example disconnect without a
        // prior connect, or called twice; here the error is only logged.
        try {
            MrpApplication.getAppContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            Logger.e(getClass(), "Error disconnecting battery", e);
        }
    }

    public void loggingStatistics(Location mCurrentLocation, PlayRoundHole currentHole) {
        if (AppPreferences.isPrintingStatistics()) {
            // Returning before beginTransaction means no transaction is left open when there is no
            // location.
            if (mCurrentLocation == null)
                return;
            RealmDb.INSTANCE.getRealm().beginTransaction();
            StatisticModel statisticModel = new StatisticModel();
            if (currentHole != null)
                statisticModel.setDetectedHole(currentHole.getHole().getHoleNumber());
            else
                statisticModel.setDetectedHole(-1);
            statisticModel.setAccuracy(mCurrentLocation.getAccuracy());
            statisticModel.setTimestamp((System.currentTimeMillis()));
            // Stores an empty string when the location carries no extras bundle.
            statisticModel.setGpsBundle((mCurrentLocation.getExtras() != null) ? mCurrentLocation.getExtras().toString() : "");
            statisticModel.setLatitude(mCurrentLocation.getLatitude());
            statisticModel.setLongitude(mCurrentLocation.getLongitude());
            statisticModel.setProviderName(mCurrentLocation.getProvider());
            statisticModel.setSpeed(mCurrentLocation.getSpeed());
            // Still -1 if no battery broadcast has been received yet.
            statisticModel.setBatteryPercentage(currentBatteryLevel);
            RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(statisticModel);
            RealmDb.INSTANCE.getRealm().commitTransaction();
        }
    }

    //receiver to get the battery info of the current device every time the device info is changed.
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_LEVEL is the raw level, out of EXTRA_SCALE, and is kept unscaled; -1 is stored
            // if the extra is absent.
            currentBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
    }
}

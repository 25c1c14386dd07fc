/*
 * Realm-persisted record of one location sample: timestamp, coordinates with accuracy, speed,
 * battery level, the provider name, a free-form GPS string and the hole it was matched to. There
 * is no primary key, so each object is stored as its own row. Values are kept exactly as set, with
 * no checks.
 */
package com.almelix.myroundpro.android.storage.models;

import io.realm.RealmObject;

public class StatisticModel extends RealmObject {
    long timestamp;
    double latitude;
    double longitude;
    double accuracy;
    /**
     * Starts at -1 from the constructor, so a sample that was never matched to a hole can be told
     * apart from a real hole number.
     */
    int detectedHole;
    double batteryPercentage;
    float speed;
    /**
     * An opaque string stored and returned unchanged; this class never parses it.
     */
    String gpsBundle;
    String providerName;



    /**
     * Required by Realm as a no-argument constructor; apart from detectedHole, every field keeps
     * Java's zero or null default.
     */
    public StatisticModel() {
        detectedHole = -1;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters, Setters
    ///////////////////////////////////////////////////////////////////////////
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }



    public int getDetectedHole() {
        return detectedHole;
    }

    public void setDetectedHole(int detectedHole) {
        this.detectedHole = detectedHole;
    }


    public double getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(double batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getGpsBundle() {
        return gpsBundle;
    }

    public void setGpsBundle(String gpsBundle) {
        this.gpsBundle = gpsBundle;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}

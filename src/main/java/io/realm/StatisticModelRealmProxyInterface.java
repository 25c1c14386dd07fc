/*
 * Declares realmGet$ and realmSet$ pairs for one location sample: a long timestamp; double
 * latitude, longitude and accuracy; a float speed; provider name and a bundle as strings; a double
 * battery percentage; and an int detected hole.
 */
package io.realm;

public interface StatisticModelRealmProxyInterface {
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$accuracy();
    public void realmSet$accuracy(double value);
    public float realmGet$speed();
    public void realmSet$speed(float value);
    public String realmGet$providerName();
    public void realmSet$providerName(String value);
    public String realmGet$gpsBundle();
    public void realmSet$gpsBundle(String value);
    public double realmGet$batteryPercentage();
    public void realmSet$batteryPercentage(double value);
    public int realmGet$detectedHole();
    public void realmSet$detectedHole(int value);
}

/*
 * Declares realmGet$ and realmSet$ pairs for one hole's entry: hole number and score as ints, a
 * primitive changed flag, and two long values named for the last change and the last send.
 */
package io.realm;

public interface RealmHoleDateRealmProxyInterface {
    public int realmGet$hole();
    public void realmSet$hole(int value);
    public int realmGet$holeScore();
    public void realmSet$holeScore(int value);
    public boolean realmGet$holeHasChanged();
    public void realmSet$holeHasChanged(boolean value);
    public long realmGet$lastModifiedDate();
    public void realmSet$lastModifiedDate(long value);
    public long realmGet$lastSentDataDate();
    public void realmSet$lastSentDataDate(long value);
}

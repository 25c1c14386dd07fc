/*
 * Declares realmGet$ and realmSet$ pairs for a player entry, with the same fields and types as
 * PlayerDTORealmProxyInterface. order, isAccountOwner and isPlaying are boxed and may be null,
 * while playerId, userId and stroke are primitives that cannot be.
 */
package io.realm;

public interface MRPMultiPlayersInfoRealmProxyInterface {
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public String realmGet$playerEmail();
    public void realmSet$playerEmail(String value);
    public String realmGet$team();
    public void realmSet$team(String value);
    public Boolean realmGet$isAccountOwner();
    public void realmSet$isAccountOwner(Boolean value);
    public long realmGet$playerId();
    public void realmSet$playerId(long value);
    public int realmGet$stroke();
    public void realmSet$stroke(int value);
    public String realmGet$initialsName();
    public void realmSet$initialsName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Boolean realmGet$isPlaying();
    public void realmSet$isPlaying(Boolean value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
}

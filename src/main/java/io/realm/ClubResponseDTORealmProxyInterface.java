/*
 * Declares a realmGet$ and realmSet$ pair for each stored field of a club record, through which an
 * implementing object reads and writes that field. The id is a long, and in_bag and disabled are
 * primitive booleans that cannot hold null. Every other field is a String, loft and shaft length
 * included, so numeric use needs parsing.
 */
package io.realm;

public interface ClubResponseDTORealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$modelname();
    public void realmSet$modelname(String value);
    public String realmGet$loft();
    public void realmSet$loft(String value);
    public String realmGet$club_family();
    public void realmSet$club_family(String value);
    public String realmGet$face_loft_adjustment();
    public void realmSet$face_loft_adjustment(String value);
    public String realmGet$club_type();
    public void realmSet$club_type(String value);
    public String realmGet$shaft_flex();
    public void realmSet$shaft_flex(String value);
    public String realmGet$manufacturer();
    public void realmSet$manufacturer(String value);
    public String realmGet$face_lie_adjustment();
    public void realmSet$face_lie_adjustment(String value);
    public boolean realmGet$in_bag();
    public void realmSet$in_bag(boolean value);
    public String realmGet$shaft_length();
    public void realmSet$shaft_length(String value);
    public boolean realmGet$disabled();
    public void realmSet$disabled(boolean value);
    public String realmGet$club_name();
    public void realmSet$club_name(String value);
}

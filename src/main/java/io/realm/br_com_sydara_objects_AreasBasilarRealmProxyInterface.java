/*
 * Declares paired realmGet$ and realmSet$ accessors for three fields: an int id, a String hash and
 * an Areas reference.
 */
package io.realm;

public interface br_com_sydara_objects_AreasBasilarRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$hash();
    public br.com.sydara.objects.api_objects.Areas realmGet$areas();
    public void realmSet$id(int value);
    public void realmSet$hash(String value);
    public void realmSet$areas(br.com.sydara.objects.api_objects.Areas value);
}

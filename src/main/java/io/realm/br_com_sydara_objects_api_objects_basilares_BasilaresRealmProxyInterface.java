/*
 * Declares the accessor contract for a record that holds one Basilar reference and four String
 * properties (id, hash, backupDate and name), each read through realmGet$ and written through
 * realmSet$.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.Basilar;

public interface br_com_sydara_objects_api_objects_basilares_BasilaresRealmProxyInterface {
    public Basilar realmGet$basilar();
    public void realmSet$basilar(Basilar value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$hash();
    public void realmSet$hash(String value);
    public String realmGet$backupDate();
    public void realmSet$backupDate(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}

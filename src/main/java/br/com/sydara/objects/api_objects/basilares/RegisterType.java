/*
 * Wraps a single string, read from the JSON key "id", in a Realm object. The getter and setter
 * forward to the realmGet$/realmSet$ accessors of the Realm proxy interface, and the constructor
 * injects the Realm context only for a RealmObjectProxy.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.br_com_sydara_objects_api_objects_basilares_RegisterTypeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RegisterType extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_RegisterTypeRealmProxyInterface {

    /**
     * The Java name differs from the JSON key "id". There is no primary key, so saving the same
     * value twice gives two separate stored objects.
     */
    @SerializedName("id")
    @Expose
    private String registerType;

    public String getRegisterType() {
        return realmGet$registerType();
    }

    public void setRegisterType(String registerType) {
        realmSet$registerType(registerType);
    }

    public RegisterType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$registerType() {
        return registerType;
    }

    @Override
    public void realmSet$registerType(String registerType) {
        this.registerType = registerType;
    }
}

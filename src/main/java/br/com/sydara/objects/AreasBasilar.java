/*
 * Realm-persisted, Gson-mapped record that the areas endpoint returns, holding the areas payload
 * with a hash stored beside it. Fields marked @Expose are the ones Gson handles when it is
 * configured to require that annotation.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.Areas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AreasBasilar extends RealmObject {

    /**
     * Realm primary key, so two stored records cannot share an id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("areas")
    private Areas areas;

    @Expose
    @SerializedName("hash")
    private String hash;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Areas getAreas() {
        return areas;
    }

    public void setAreas(Areas areas) {
        this.areas = areas;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}

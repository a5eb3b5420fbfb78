/*
 * Realm record for a state read from JSON, with the id as primary key, a name, initials, a float
 * ordering value, a country code and a monitored flag. It also holds a list of linked Cities rows.
 * Gson fills each field from its Portuguese key, and Realm stores the list as links to those rows
 * rather than as copies inside this one.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class States extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String name;
    @Expose
    @SerializedName("txt_sigla")
    private String initials;
    @Expose
    @SerializedName("ind_ordem")
    private float order;
    @Expose
    @SerializedName("cod_pais")
    private int parent_id;
    /**
     * Boxed Boolean, so an absent "is_monitorado" key leaves it null rather than false. Callers of
     * getMonitored must check for null before unboxing.
     */
    @Expose
    @SerializedName("is_monitorado")
    private Boolean isMonitored;
    /**
     * The JSON array under "cod_municipio" becomes this list. It stays null on an object Gson
     * built from JSON without that key.
     */
    @Expose
    @SerializedName("cod_municipio")
    private RealmList<Cities> cities;

    public States() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public Boolean getMonitored() {
        return isMonitored;
    }

    public void setMonitored(Boolean monitored) {
        isMonitored = monitored;
    }

    public RealmList<Cities> getCities() {
        return cities;
    }

    public void setCities(RealmList<Cities> cities) {
        this.cities = cities;
    }
}

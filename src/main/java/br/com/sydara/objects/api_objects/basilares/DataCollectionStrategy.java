/*
 * A Realm-persisted pair of an integer id and a name, read from JSON where the name arrives under
 * "txt_nome".
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataCollectionStrategy extends RealmObject {
    /**
     * The id is the Realm primary key, so two records with the same id cannot both be stored.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String strategy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public DataCollectionStrategy() {
    }
}

/*
 * Stores a configuration entry as a string key and a string value, read from the JSON keys "id"
 * and "txt_valor".
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EntityConfig extends RealmObject {
    /**
     * Unlike every other record in this package shown here, the primary key is a String, so
     * lookups by id must pass text.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("txt_valor")
    private String valor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public EntityConfig() {
    }
}

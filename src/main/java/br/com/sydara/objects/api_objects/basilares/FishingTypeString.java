/*
 * Realm entity keeping the JSON "id" as a String; with no primary key, equal ids stored twice make
 * two rows.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FishingTypeString extends RealmObject {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FishingTypeString() {
    }
}

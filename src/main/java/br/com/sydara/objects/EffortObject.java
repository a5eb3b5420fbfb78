/*
 * Realm-persisted, Gson-mapped pair of a tackle id and JSON text kept as an unparsed String.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EffortObject extends RealmObject {

    @Expose
    @SerializedName("tackle_id")
    private Integer tackle_id;

    @Expose
    @SerializedName("json_object")
    private String jsonObject;

    public EffortObject() {
    }

    /**
     * tackle_id is a boxed Integer that starts as null. This getter unboxes it, so calling it
     * before setTackle_id throws NullPointerException.
     */
    public int getTackle_id() {
        return tackle_id;
    }

    public void setTackle_id(int tackle_id) {
        this.tackle_id = tackle_id;
    }

    public String getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }
}

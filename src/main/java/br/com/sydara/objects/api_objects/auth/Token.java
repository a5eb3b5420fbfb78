/*
 * Realm entity holding the JSON "token" string; with no primary key, equal tokens copied into
 * Realm are kept as separate rows.
 */
package br.com.sydara.objects.api_objects.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Token extends RealmObject {
    @Expose
    @SerializedName("token")
    private String token;

    public Token() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

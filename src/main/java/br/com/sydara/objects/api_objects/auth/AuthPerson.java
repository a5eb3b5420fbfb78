/*
 * Realm entity that Gson fills from the JSON field "txt_nome"; with no primary key, each copy
 * stored in Realm becomes its own row.
 */
package br.com.sydara.objects.api_objects.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AuthPerson extends RealmObject {
    @Expose
    @SerializedName("txt_nome")
    private String txt_nome;

    public AuthPerson() {
    }

    public String getTxt_nome() {
        return txt_nome;
    }

    public void setTxt_nome(String txt_nome) {
        this.txt_nome = txt_nome;
    }
}

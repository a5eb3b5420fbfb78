/*
 * Wraps one String in a Realm object; toString returns the raw value, which is null when none was
 * set.
 */
package br.com.sydara.objects.api_objects;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    public RealmString(){}

    public RealmString(String value){
        this.val = value;
    }

    private String val ;

    public String getValue() {
        return val;
    }

    public void setValue(String value) {

        this.val = value;
    }

    @Override
    public String toString(){
        return val;
    }

}

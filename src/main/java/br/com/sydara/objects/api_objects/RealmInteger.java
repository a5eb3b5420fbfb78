/*
 * Wraps one nullable Integer in a Realm object so a single number can be stored where Realm needs
 * a model type.
 */
package br.com.sydara.objects.api_objects;

import io.realm.RealmObject;

public class RealmInteger extends RealmObject{

    public RealmInteger(){}

    public RealmInteger(Integer value){
        this.val = value;
    }

    private Integer val;

    public Integer getValue() {
        return val;
    }

    public void setValue(Integer value) {

        this.val = value;
    }

}

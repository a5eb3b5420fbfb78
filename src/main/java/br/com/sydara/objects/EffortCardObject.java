/*
 * Realm-persisted entry with a name, a data string, a nullable status flag and an int parent_id.
 */
package br.com.sydara.objects;

import io.realm.RealmObject;

public class EffortCardObject extends RealmObject {

    private String name;
    private String data;
    private Boolean status;
    private int parent_id;

    /**
     * Realm needs this public no-argument constructor, which leaves every field null or 0.
     */
    public EffortCardObject() {
    }

    /**
     * Assigns through the setters rather than directly to the fields. status may be null because
     * it is a boxed Boolean.
     */
    public EffortCardObject(String name, String data, Boolean status, int parent_id) {
        this.setName(name);
        this.setData(data);
        this.setStatus(status);
        this.setParent_id(parent_id);
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}

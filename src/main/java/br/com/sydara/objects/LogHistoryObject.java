/*
 * Realm-persisted record of one logged operation: a primary-key id, an action string, the class
 * name and id of the object acted on, and free-form content. The no-argument constructor sits
 * beside the full one because Realm needs one to create instances. toString joins the five fields
 * for printing.
 */
package br.com.sydara.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Objeto que guarda o log de todas as operacoes realizadas pela aplicacao
 */

public class LogHistoryObject extends RealmObject {
    /**
     * Realm allows one row per id value, and the id is supplied by the caller, not generated here.
     */
    @PrimaryKey
    private int id;
    private String action;
    private String objectClass;
    private int objectId;
    private String content;

    public LogHistoryObject(int id, String action, String objectClass, int objectId, String content) {
        this.id = id;
        this.action = action;
        this.objectClass = objectClass;
        this.objectId = objectId;
        this.content = content;
    }

    public LogHistoryObject() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(String objectClass) {
        this.objectClass = objectClass;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Example: id 5, action "insert", class "A", object 9, content "x" gives "5 -> insert - A
        // - 9 - x"; a null field prints as "null".
        return this.getId() + " -> " + this.getAction() + " - " + this.getObjectClass() + " - " + this.getObjectId() + " - " + this.getContent();
    }
}

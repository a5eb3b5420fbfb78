/*
 * Realm-persisted log entry that Gson can also serialize: an int primary key, the log text, and an
 * is_synced flag that the constructor starts at 0.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Classe base de logs realizados no aplicativo.
 */
public class RealmEventLog extends RealmObject {
    /**
     * Primary key, so two stored entries cannot share an id; nothing here generates one, leaving
     * it 0 unless set.
     */
    @SerializedName("id") @PrimaryKey @Expose
    private int id;

    @SerializedName("log") @Expose
    private String log;

    @SerializedName("is_synced") @Expose
    private int is_synced;

    public RealmEventLog() {
        setIs_synced(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }
}

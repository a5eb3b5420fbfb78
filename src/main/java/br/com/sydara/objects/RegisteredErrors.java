/*
 * Records an error report for Realm storage and Gson exchange, keyed by id. The constructor marks
 * each new report unsynced, and only setIs_synced changes that flag.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RegisteredErrors extends RealmObject {
    /**
     * As the Realm primary key, id must be unique among stored reports. Being a boxed Integer it
     * may be null, and Realm allows only one record with a null key.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("stackTrace")
    private String stackTrace;
    @Expose
    @SerializedName("dateTime")
    private String dateTime;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("origin")
    private String origin;
    /**
     * Integer flag rather than boolean. The constructor sets 0 for unsynced, and other values are
     * left to callers.
     */
    @Expose
    @SerializedName("is_synced")
    private Integer is_synced;

    /**
     * Gson calls this no-argument constructor before filling in fields, so JSON without is_synced
     * still yields 0, while JSON carrying that key overwrites it.
     */
    public RegisteredErrors() {
        is_synced = 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(Integer is_synced) {
        this.is_synced = is_synced;
    }
}

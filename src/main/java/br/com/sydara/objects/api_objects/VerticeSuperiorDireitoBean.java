/*
 * Realm model for a single vertex whose latitude and longitude arrive from JSON and are kept as
 * strings.
 */
package br.com.sydara.objects.api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VerticeSuperiorDireitoBean extends RealmObject {
    /**
     * Kept as text with no numeric parsing, so any string from the payload is stored as is.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}

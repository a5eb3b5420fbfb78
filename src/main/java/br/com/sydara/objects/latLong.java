/*
 * Realm model holding one coordinate pair as boxed Doubles.
 */
package br.com.sydara.objects;

import io.realm.RealmObject;

public class latLong extends RealmObject{

    public Double getLatitude ()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude ()
    {
        return longitude;
    }

    public void setLongitude (Double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * Boxed types let either coordinate be null, which is what the getters return before a setter
     * runs.
     */
    private Double latitude;

    private Double longitude;
}

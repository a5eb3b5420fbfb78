/*
 * Stores a fishing-area registration in Realm as an integer type plus four lists of string
 * wrappers. Unlike its neighbours it has no Gson annotations.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RegisterFishingArea extends RealmObject {
    /**
     * Primitive int, so an unset type reads as 0.
     */
    private int type;
    /**
     * On a new unmanaged instance each list is null until its setter assigns one, so callers must
     * check before iterating.
     */
    private RealmList<RealmString> points;
    /**
     * Kept apart from points, and nothing here ties the two lists to each other in length or
     * order.
     */
    private RealmList<RealmString> convertedPoints;
    private RealmList<RealmString> blocs;
    private RealmList<RealmString> areas;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RealmList<RealmString> getPoints() {
        return points;
    }

    public void setPoints(RealmList<RealmString> points) {
        this.points = points;
    }

    public RealmList<RealmString> getConvertedPoints() {
        return convertedPoints;
    }

    public void setConvertedPoints(RealmList<RealmString> convertedPoints) {
        this.convertedPoints = convertedPoints;
    }

    public RealmList<RealmString> getBlocs() {
        return blocs;
    }

    public void setBlocs(RealmList<RealmString> blocs) {
        this.blocs = blocs;
    }

    public RealmList<RealmString> getAreas() {
        return areas;
    }

    public void setAreas(RealmList<RealmString> areas) {
        this.areas = areas;
    }
}

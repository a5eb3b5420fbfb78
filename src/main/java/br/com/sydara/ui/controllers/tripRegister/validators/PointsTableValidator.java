/*
 * Checks a trip's point table: there must be at least one point, and the point list must be as
 * long as the latitude/longitude list. Messages come from string resources through the given
 * Context. error_code is 1 for no points, 2 for a size mismatch and 0 on success.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.objects.api_objects.RealmString;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableValidator extends Validator {
    public static JSONObject validate(RealmList<RealmString> points, RealmList<RealmString> latlongs, Context context) throws JSONException {
        JSONObject request = new JSONObject();

        if (points.size() > 0) {
            // Only the two sizes are compared; the entries themselves are not read.
            if (points.size() == latlongs.size()) {
                request.put("message", "");
                request.put("status", true);
                request.put("error_code", 0);
            } else {
                request.put("message", context.getString(R.string.different_latlong_size));
                request.put("status", false);
                request.put("error_code", 2);
            }
        } else {
            request.put("message", context.getString(R.string.no_points_provided));
            request.put("status", false);
            request.put("error_code", 1);
        }

        return request;
    }
}

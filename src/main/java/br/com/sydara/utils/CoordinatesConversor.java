/*
 * Converts typed coordinates between degree-minute-second text and decimal degrees through
 * android.location.Location. The parse methods strip the hemisphere letter and marks from text
 * such as 23°30'15,5"S. They let Location.convert parse the colon form and round to nine places.
 * Then they return either a signed decimal (format 3) or pass the signed value to
 * getLatitudeAsDMS/getLongitudeAsDMS. Those format it with Location.convert, replaceDelimiters
 * rebuilds the marks, and a hemisphere letter taken from the sign is appended. Parse failures are
 * reported through ErrorReportManager and the initial result string is returned.
 */
package br.com.sydara.utils;

import android.app.Activity;
import android.location.Location;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * CoordinatesConversor
 * Classe que faz todas funções de conversão de coordenadas
 */

@SuppressWarnings("WeakerAccess")
public class CoordinatesConversor {

    /**
     * Package-private constructor; every member of the class is static.
     */
    CoordinatesConversor() {
    }

    /**
     * The input must be non-empty. getLast reads the last character, and on an empty string it
     * throws StringIndexOutOfBoundsException, which is not an IllegalArgumentException and so
     * leaves this method.
     */
    public static String getDMSasLatitude(String latitude, int coordinateFormat, Activity activity) {

        double latitudeDouble;
        String latitudeStr = "";

        try {
            String newLatitude = "";

            // The sign comes only from the trailing letter: for 23°30'15,5"S the letter "s" sets
            // "-". A string ending in any other character stays unsigned.
            if (getLast(latitude).toLowerCase().equals("n")) {
                newLatitude = "";
            }

            if (getLast(latitude).toLowerCase().equals("s")) {
                newLatitude = "-";
            }

            // Only the first degree mark, apostrophe and comma are replaced, so 23°30'15,5"S
            // becomes 23:30:15.5"S.
            latitude = latitude.replaceFirst("°", ":");
            latitude = latitude.replaceFirst("'", ":");
            latitude = latitude.replaceFirst(",", ".");

            // Lower-casing before each removal lets either case of hemisphere letter match. The
            // quoted form is removed first so the seconds mark goes with it, leaving 23:30:15.5.
            latitude = latitude.toLowerCase().replaceFirst("\"n", "");
            latitude = latitude.toLowerCase().replaceFirst("\"s", "");

            latitude = latitude.toLowerCase().replaceFirst("n", "");
            latitude = latitude.toLowerCase().replaceFirst("s", "");

            // Location.convert rejects a seconds or minutes field of 60 or more, so ":60" becomes
            // ":59" before parsing. A malformed string makes it throw IllegalArgumentException,
            // which is caught below.
            latitudeDouble = Location.convert(latitude.replace(":60", ":59"));

            // Example: 23 + 30/60 + 15.5/3600 = 23.50430555…, which rounds to 23.504305556.
            latitudeDouble = round(latitudeDouble, 9);

            // formato 3 devolve o valor decimal com o sinal
            if (coordinateFormat != 3) {
                // Parsing an unsigned string gives a positive value, so the southern sign is
                // applied here, and getLatitudeAsDMS then derives "S" from the negative value.
                if (newLatitude.equals("-")) {
                    latitudeDouble *= -1;
                }

                latitudeStr = CoordinatesConversor.getLatitudeAsDMS(latitudeDouble, 0, coordinateFormat);
            } else {
                // Format 3 prefixes the sign as text, giving "-23.504305556" for the example.
                latitudeStr = newLatitude + String.valueOf(latitudeDouble);
            }

        } catch ( IllegalArgumentException e ) {
            ErrorReportManager.reportException(e, activity, "CoordinatesConversor", "getDMSasLatitude()", "Não foi possível converter a localização -> { " + latitude + " }", false);
            e.printStackTrace();
        }

        return latitudeStr;
    }

    /**
     * Mirrors getDMSasLatitude with "e"/"w" letters and has the same non-empty input requirement.
     */
    public static String getDMSasLongitude(String longitude, int coordinateFormat, Activity activity) {
        double longitudeDouble;
        String longitudeStr = "";

        try {
            String newLongitude = "";

            if (getLast(longitude).toLowerCase().equals("e")) {
                newLongitude = "";
            }

            if (getLast(longitude).toLowerCase().equals("w")) {
                newLongitude = "-";
            }

            longitude = longitude.replaceFirst("°", ":");
            longitude = longitude.replaceFirst("'", ":");
            longitude = longitude.replaceFirst(",", ".");

            longitude = longitude.toLowerCase().replaceFirst("\"w", "");
            longitude = longitude.toLowerCase().replaceFirst("\"e", "");

            // Every "w" and "e" is removed here, not only the first occurrence.
            longitude = longitude.toLowerCase().replace("w", "");
            longitude = longitude.toLowerCase().replace("e", "");

            longitudeDouble = Location.convert(longitude);
            longitudeDouble = round(longitudeDouble, 9);

            // formato 3 devolve o valor decimal com o sinal
            if (coordinateFormat != 3) {
                if (newLongitude.equals("-")) {
                    longitudeDouble *= -1;
                }

                longitudeStr = CoordinatesConversor.getLongitudeAsDMS(longitudeDouble, 0, coordinateFormat);
            } else {
                longitudeStr = newLongitude + String.valueOf(longitudeDouble);
            }

        } catch ( IllegalArgumentException e ) {
            ErrorReportManager.reportException(e, activity, "CoordinatesConversor", "getDMSasLongitude()", "Não foi possível converter a localização -> { " + longitude + " }", false);
            e.printStackTrace();
        }

        return longitudeStr;
    }

    public static String getLongitudeAsDMS(Double longitude, int thirdType, int coordinatesFormat) {

        String convertedGeopoint = "";

        // Formats 0 and 1 request DDD:MM:SS.SSSSS and format 2 requests DDD:MM.MMMMM. Any other
        // format value leaves the string empty.
        switch ( coordinatesFormat ) {

            case 0:

                convertedGeopoint = Location.convert(longitude, Location.FORMAT_SECONDS);

                break;

            case 1:

                convertedGeopoint = Location.convert(longitude, Location.FORMAT_SECONDS);

                break;

            case 2:

                convertedGeopoint = Location.convert(longitude, Location.FORMAT_MINUTES);

                break;

        }

        String longitudeRef;

        // Zero counts as west. The minus sign is stripped later in replaceDelimiters, so the
        // letter alone carries the direction.
        if ( longitude > 0.0 )
            longitudeRef = "E";
        else longitudeRef = "W";

        convertedGeopoint = replaceDelimiters(convertedGeopoint, coordinatesFormat);

        return convertedGeopoint + longitudeRef;

    }

    public static String getLatitudeAsDMS(Double latitude, int thirdType, int coordinatesFormat) {

        String convertedGeopoint = "";

        switch ( coordinatesFormat ) {

            case 0:

                convertedGeopoint = Location.convert(latitude, Location.FORMAT_SECONDS);

                break;

            case 1:

                convertedGeopoint = Location.convert(latitude, Location.FORMAT_SECONDS);

                break;

            case 2:

                convertedGeopoint = Location.convert(latitude, Location.FORMAT_MINUTES);

                break;


        }

        String latitudeRef;

        // Zero counts as south, as with longitude.
        if ( latitude > 0.0 )
            latitudeRef = "N";
        else latitudeRef = "S";

        convertedGeopoint = replaceDelimiters(convertedGeopoint, coordinatesFormat);

        return convertedGeopoint + latitudeRef;

    }


    private static String replaceDelimiters(String coordinate, int coordinatesFormat) {

        String degrees, minutes, seconds;

        // Formats 1 and 2 split on both colon and comma, so a comma is taken as the decimal
        // separator of the last field; format 0 splits on colons only.
        if( coordinatesFormat == 1 || coordinatesFormat == 2 ) {

            String[] splited = coordinate.split("(:)|(,)");

            for( int i = 0; i < splited.length; i ++ ) {

                // Single-character fields get a leading zero, so "5" becomes "05".
                if( splited[i].length() == 1 ) {

                    splited [i] = "0" + splited[i];

                }

            }

            // formato 2: graus e minutos decimais
            if( coordinatesFormat == 2 ) {

                try {

                    // Example: "-23:30,25833" splits into -23, 30 and 25833, giving "-23°30,25".
                    // Its first digit is not "0", so "0" is appended, making "-23°30,250". A
                    // fraction "5", padded to "05", takes the other branch and becomes ",500".
                    coordinate = splited[0] + "°" + splited[1] + "," + splited[2].substring(0, 2);

                    if( splited[2].substring(0, 2).length() == 1 ) {

                        coordinate += "00";

                    }

                    if( splited[2].substring(0, 2).length() == 2 ) {

                        if (getFirst(splited[2]).equals("0")) {
                            if (splited[2].length() == 2)
                                coordinate = splited[0] + "°" + splited[1] + "," + getLast(splited[2]) + "00";
                        } else
                            coordinate += "0";

                    }

                } catch( ArrayIndexOutOfBoundsException e ) {

                    // Whole minutes leave no third field, so the fraction is written as ",000".
                    coordinate = splited[0] + "°" + splited[1] + ",000";
                    e.printStackTrace();

                }

            }

            // formato 1: graus, minutos e segundos
            if( coordinatesFormat == 1 ) {

                // Example: "-23:30:15,5" gives "-23°30'15". The fractional seconds were split off,
                // so ",000" is appended.
                coordinate = splited[0] + "°" + splited[1] + "'" + splited[2];

                if( !coordinate.contains(",") ) {

                    coordinate += ",000";

                }

            }

        } else {

            // Format 0 keeps the fractional seconds: "-23:30:15,5" splits into -23, 30 and 15,5,
            // giving "-23°30'15,5".
            String[] splited = coordinate.split(":");

            try {

                degrees = splited[0];
                minutes = splited[1];
                seconds = splited[2];

                coordinate = degrees + "°" + minutes + "'" + seconds;

            } catch (ArrayIndexOutOfBoundsException e) {

                degrees = splited[0];
                minutes = splited[1];

                coordinate = degrees + "°" + minutes + "'" + "0,000";
                e.printStackTrace();

            }

            if( !coordinate.contains(",")) {

                coordinate += ",000";

            } else {

                // Pads the seconds fraction to three digits: "15,5" gains "00" to read "15,500",
                // and "15,50" gains "0".
                String correcao[] = splited[2].split(",");

                if (correcao[1].length() == 1) {

                    coordinate += "00";

                }

                if (correcao[1].length() == 2) {

                    coordinate += "0";

                }

            }

        }

        // The leading minus is dropped because callers append a hemisphere letter. A closing
        // double quote is appended in every format, format 2 included.
        coordinate = coordinate.replaceFirst("-", "");
        coordinate += "\"";

         return coordinate;

    }

    /**
     * Throws StringIndexOutOfBoundsException for an empty string; getFirst does the same.
     */
    private static String getLast(String text) {
        return String.valueOf(text.charAt(text.length() - 1));
    }

	private static String getFirst(String text) {
	    return String.valueOf(text.charAt(0));
    }

    public static double round(double value, int places) {
        if (places < 0) return value;

        // new BigDecimal(double) takes the exact binary value, so HALF_UP rounds that value rather
        // than its decimal text. Negative places return the input unchanged.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Both bounds are inclusive: -90 and 90 pass, while 90.000001 fails.
     */
    public static boolean isValidLat(double latitude) {
        return latitude >= -90d && latitude <= 90d;
    }

    public static boolean isValidLong(double longitude) {
        return longitude >= -180d && longitude <= 180d;
    }

}

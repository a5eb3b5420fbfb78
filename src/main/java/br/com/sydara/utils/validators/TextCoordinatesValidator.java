package br.com.sydara.utils.validators;

import android.content.Context;

import br.com.sydara.R;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates text with one regex picked by axis and format index. The same index also picks the
 * label, mask and error message.
 */
public class TextCoordinatesValidator extends METValidator {

    // Identification of the different coordinate formats supported and
    // its respective position in the array FORMATS.
    public static final int FORMAT_GMSD = 0; // GG°MM'SS,SSS''N/S
    public static final int FORMAT_GMS = 1; // GG°MM'SS''N/S
    public static final int FORMAT_GMD = 2; // GG°MM,MMM'N/S
    public static final int FORMAT_GD = 3; // GG,DDD...

    // Identification of the different axis possible
    public static final int LATITUDE = 0;
    public static final int LONGITUDE = 1;

    // An array of descriptions of the possible formats to be used to define
    // coordinates. The format constants defined above represent the position
    // of the format in this array.
    public static final String[] FORMATS = {
            "GG°MM'SS,SSS''N/S",
            "GG°MM'SS''N/S",
            "GG°MM,MMM'N/S",
            "GG,DDD..."
    };

    public static final String[] FORMATS_LONGITUDE = {
            "GGG°MM'SS,SSS''W/E",
            "GGG°MM'SS''W/E",
            "GGG°MM,MMM'W/E",
            "GGG,DDD..."
    };

    // Input masks for latitude text, one per format
    public static final String[] MASKS_LATITUDE = {
            "[00]{°}[00]{'}[00]{,}[099]{\"}[A]",
            "[00]{°}[00]{'}[00]{\"}[A]",
            "[00]{°}[00]{,}[099]{'}[A]",
            ""
    };

    // Regex of the supports formats
    // It is used by the validator to define if the coordinate is
    // valid or not
    private static final Pattern[] REGEX_LATITUDE = {
            Pattern.compile("[0-9]{2}°[0-9]{2}'[0-9]{2},[0-9]{1,3}\"[nNsS]"),
            Pattern.compile("[0-9]{2}°[0-9]{2}'[0-9]{2}\"[nNsS]"),
            Pattern.compile("[0-9]{2}°[0-9]{2},[0-9]{1,3}'[nNsS]"),
            Pattern.compile("-?[0-9]{2},[0-9]{1,9}")
    };

    /**
     * The decimal-degree format has an empty mask, as it does for latitude.
     */
    public static final String[] MASKS_LONGITUDE = {
            "[000]{°}[00]{'}[00]{,}[099]{\"}[A]",
            "[000]{°}[00]{'}[00]{\"}[A]",
            "[000]{°}[00]{,}[099]{'}[A]",
            ""
    };

    /**
     * In the last entry of each pattern array, the decimal separator is a comma and the minus sign
     * is optional. The integer part has a fixed width: two digits for latitude, three for
     * longitude. So "045,5" fits longitude while "45,5" does not.
     */
    private static final Pattern[] REGEX_LONGITUDE = {
            Pattern.compile("[0-9]{3}°[0-9]{2}'[0-9]{2},[0-9]{1,3}\"[wWeE]"),
            Pattern.compile("[0-9]{3}°[0-9]{2}'[0-9]{2}\"[wWeE]"),
            Pattern.compile("[0-9]{3}°[0-9]{2},[0-9]{1,3}'[wWeE]"),
            Pattern.compile("-?[0-9]{3},[0-9]{1,9}")
    };

    /**
     * With SOURCE retention these markers are dropped at compile time, so nothing checks the int
     * passed at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Format {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Axis {
    }

    // Policy regarding the format used. One of the defined constants
    // representing the array index of the preferred format
    private int format;

    private int axis;
    private Context context;

    public TextCoordinatesValidator(@Format int format, @Axis int axis, Context context) {
        // The super call must run first, so the message is built by a static method from the
        // arguments rather than from the fields.
        super(createErrorMessage(format, axis, context));
        this.context = context;
        this.format = format;
        this.axis = axis;
    }

    // Returns true if is valid or returns false, otherwise
    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        // matches() requires the whole text to fit. isEmpty is ignored, and empty text matches
        // none of the patterns, so it is reported invalid.
        Matcher matcher = getPattern().matcher(text.toString());
        return matcher.matches();
    }

    private Pattern getPattern() {
        Pattern[] regex;

        // Any axis value other than LONGITUDE, not only LATITUDE, uses the latitude patterns.
        if (axis != LONGITUDE) {
            regex = REGEX_LATITUDE;
        } else {
            regex = REGEX_LONGITUDE;
        }

        // format must be 0 to 3. Anything else throws ArrayIndexOutOfBoundsException.
        return regex[format];

    }

    public void setFormat(@Format int format) {

        this.format = format;
        // The message is rebuilt so it names the new format.
        errorMessage = createErrorMessage(format, axis, context);

    }

    public int getFormatPosition() {
        return format;
    }

    public int getAxis() {
        return axis;
    }

    public void setAxis(int axis) {
        this.axis = axis;
        errorMessage = createErrorMessage(format, axis, context);
    }

    public String getFormatString() {
        return FORMATS[format];
    }

    public String getLatMask() {
        return MASKS_LATITUDE[format];
    }

    public String getLongMask() {
        return MASKS_LONGITUDE[format];
    }

    /**
     * The values mirror the indices of FORMATS and must grow with it when a format is added.
     */
    public static ArrayList<Integer> getPositionsAsArray() {

        ArrayList<Integer> array = new ArrayList<>();
        array.add(0);
        array.add(1);
        array.add(2);
        array.add(3);

        return array;
    }

    /**
     * An axis other than LATITUDE or LONGITUDE keeps the name "coordenada" and an empty format
     * text.
     */
    private static String createErrorMessage(int format, @Axis int axis, Context context) {
        String axisNome = "coordenada";
        String formatoString = "";

        switch (axis) {

            case LATITUDE:
                axisNome = context.getString(R.string.latitude).toLowerCase();
                formatoString = FORMATS[format];
                break;
            case LONGITUDE:
                axisNome = context.getString(R.string.longitude).toLowerCase();
                formatoString = FORMATS_LONGITUDE[format];
                break;
        }

        return context.getString(R.string.invalid_coordinate, axisNome, formatoString);
    }
}

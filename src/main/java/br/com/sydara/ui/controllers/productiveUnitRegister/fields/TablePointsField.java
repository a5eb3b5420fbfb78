/*
 * Builds the form step where the user records coordinate points in a table, either one reference
 * point or the vertices of an area, depending on the list object's subtitle ("1" or "2").
 * createField inflates the layout and restores earlier points from SharedPreferences. addNewPoint
 * opens a dialog in which the user picks one of four coordinate formats and types a latitude and
 * longitude. Each accepted point becomes a table row and an entry in each of two parallel
 * RealmLists. setRegisterObjectWithValue validates those lists, writes them back to
 * SharedPreferences under indexed keys, and emits a label on the click subject before dismissing
 * the hosting dialog.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.TablePointsValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.CoordinatesConversor;
import br.com.sydara.utils.DecimalDigitsInputFilter;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class TablePointsField extends Field {
    /**
     * Displayed form of each point, stored as JSON text {"latitude","longitude"} holding the
     * uppercased strings shown in the table; the validator checks this list and its size drives
     * the saved point count.
     */
    private RealmList<RealmString> latLongs = new RealmList<>();
    /**
     * Parallel to latLongs and added in the same order: each entry is JSON with latitude and
     * longitude converted to the decimal format, plus the "format" spinner index in use when the
     * point was added.
     */
    private RealmList<RealmString> convertedLatLongs = new RealmList<>();
    /**
     * Mask watchers currently attached to the latitude and longitude inputs, kept so
     * setCoordinatesMask can detach them before installing ones for a new format; null until a
     * masked format has been applied.
     */
    private MaskedTextChangedListener listenerLatitude, listeneLongituder;
    /**
     * Size for the row text views; TextView.setTextSize(float) reads it in scaled pixels.
     */
    private float textSize = 17;
    /**
     * Format index (0 to 3, as in the spinner list) the inputs are currently formatted in, or -1
     * before any format is applied; the spinner callback reads it to convert existing text from
     * the old format, and the confirm handler uses it to pick between decimal and masked
     * validation.
     */
    private int lastType = -1;

    /**
     * Stores the collaborators in fields inherited from Field; createField must be called
     * afterwards to build the view.
     */
    public TablePointsField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, Activity activity, CustomDialogObservables customDialogObservables, CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.activity = activity;
        this.customDialogObservables = customDialogObservables;
        this.customDialogProductiveUnitModel = customDialogProductiveUnitModel;
    }

    /**
     * Inflates the step's layout and wires its two buttons; the Next button is relabelled because
     * this step concludes the sequence.
     */
    @Override
    public void createField() {
        // Inflated with attachToRoot false and then added at index 0, so the step appears before
        // any views the container already holds.
        ViewGroup objView = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(objView, 0);
        btnNext.setText(context.getString(R.string.conclude));
        TableLayout tableLayout = objView.findViewById(R.id.attrib_table);
        FloatingActionButton btnAddPoint = objView.findViewById(R.id.btnAddPoints);
        // Restores saved points before any click listener exists, so latLongs already holds them
        // when the user first confirms or adds.
        populateWithRealmData(tableLayout);
        btnAddPoint.setOnClickListener(v -> addNewPoint(tableLayout, objView));
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue());
    }

    /**
     * Runs when Next is pressed: validates the collected points and, on success, persists both
     * lists and closes the dialog; on failure it shows the validator's message and keeps the
     * dialog open.
     */
    private void setRegisterObjectWithValue() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        try {
            // The validator receives the subtitle as the area type, so it can apply different
            // rules for a single reference point and for a set of vertices; its JSON result
            // carries "status" and, on failure, "message".
            JSONObject result = TablePointsValidator.validate(listObject.getSubtitle(), latLongs);
            // A null result leaves the dialog open with nothing saved; a JSONException from a
            // missing key is only logged.
            if (result != null) {
                if (result.getBoolean("status")) {
                    // Subtitle "2" means area vertices: the type and both sizes are always saved,
                    // but points are written and the dialog closed only for an empty list or for
                    // three or more vertices.
                    if (listObject.getSubtitle().equals("2")) {
                        sharedPreferencesManager.setIntegerValue("FloatingsTackleRegisterFishingAreaType", Integer.valueOf(listObject.getSubtitle()));
                        sharedPreferencesManager.setIntegerValue("FloatingTackleRegisterPointsSize", latLongs.size());
                        sharedPreferencesManager.setIntegerValue("FloatingTackleRegisterConvertedPointsSize", convertedLatLongs.size());
                        // Example: with 4 vertices, keys FloatingTackleRegisterPoint0 to
                        // FloatingTackleRegisterPoint3 and the matching converted keys are
                        // written; with 1 or 2 vertices this branch and the empty-list branch are
                        // both skipped, so nothing closes.
                        if (latLongs.size() >= 3) {
                            for (int i = 0; i < latLongs.size(); i++) {
                                sharedPreferencesManager.setStringValue("FloatingTackleRegisterPoint" + i, latLongs.get(i).getValue());
                            }
                            for (int i = 0; i < convertedLatLongs.size(); i++) {
                                sharedPreferencesManager.setStringValue("FloatingTackleRegisterConvertedPoint" + i, convertedLatLongs.get(i).getValue());
                            }
                            closeDialog(context.getString(R.string.vertices_from_area));
                        } else if (latLongs.size() == 0) {
                            closeDialog(context.getString(R.string.vertices_from_area));
                        }
                    } else {
                        // Any other subtitle (the reference-point case) saves unconditionally;
                        // Integer.valueOf needs the subtitle to be a numeric string, and a
                        // non-numeric one throws NumberFormatException, which this catch block
                        // does not handle.
                        sharedPreferencesManager.setIntegerValue("FloatingsTackleRegisterFishingAreaType", Integer.valueOf(listObject.getSubtitle()));
                        sharedPreferencesManager.setIntegerValue("FloatingTackleRegisterPointsSize", latLongs.size());
                        sharedPreferencesManager.setIntegerValue("FloatingTackleRegisterConvertedPointsSize", convertedLatLongs.size());
                        // Keys from a previous, longer save are not removed; only the saved sizes
                        // limit how many populateWithRealmData reads back.
                        for (int i = 0; i < latLongs.size(); i++) {
                            sharedPreferencesManager.setStringValue("FloatingTackleRegisterPoint" + i, latLongs.get(i).getValue());
                        }
                        for (int i = 0; i < convertedLatLongs.size(); i++) {
                            sharedPreferencesManager.setStringValue("FloatingTackleRegisterConvertedPoint" + i, convertedLatLongs.get(i).getValue());
                        }
                        // The emitted label tells the subscriber which kind of data was captured,
                        // a reference point here and area vertices above.
                        closeDialog(context.getString(R.string.reference_point));
                    }
                } else {
                    showFailDialog(result.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: subscribers get the value while the hosting dialog still exists, then the
     * model dismisses it.
     */
    private void closeDialog(String value) {
        onClickSubject.onNext(value);
        customDialogProductiveUnitModel.dismiss();
    }


    /**
     * Opens the coordinate entry dialog and, on a valid confirm, appends a row to the table and an
     * entry to each list; the row can later be removed by tapping it.
     */
    private void addNewPoint(TableLayout table, ViewGroup objView) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("Passo 2: Inclusão de ponto");
        View view = LayoutInflater.from(context).inflate(R.layout.coordinates_dialog_view, objView, false);
        EditText editTextLatitude = view.findViewById(R.id.input_latitude);
        EditText editTextLongitude = view.findViewById(R.id.input_longitude);
        SearchableSpinner spinner = view.findViewById(R.id.spinnerGeoFormat);
        RelativeLayout relativeLayout = view.findViewById(R.id.container);
        TextView textView = view.findViewById(R.id.label1);
        SharedPreferencesManager sharedPreferences = new SharedPreferencesManager(view.getContext());

        // The list order fixes the meaning of the type index used everywhere below: 0
        // degrees-minutes-seconds with three decimal places, 1 whole seconds, 2 degrees with
        // decimal minutes, 3 decimal degrees.
        List<String> formatCoordinateList = Arrays.asList(
                "GG°MM'SS,SSS''N/S",
                "GG°MM'SS''N/S",
                "GG°MM,MMM'N/S",
                "GG,DDD..."
        );
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                context, R.layout.support_simple_spinner_dropdown_item, formatCoordinateList);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));
        // Restores the last format the user picked, persisted by the listener below, defaulting to
        // index 1.
        spinner.setSelection(sharedPreferences.getIntegerValue("geo_format_preference", 1));
        // Cleared only when the single-point warning replaces the entry dialog, so the
        // positive-button setup below runs only on a dialog that was shown.
        Boolean isToShowDialog = true;

        // Features
        EntityConfig flagEnterCoordinates = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_coordenada_diferentes_formatos").findFirst();
        if (flagEnterCoordinates != null && flagEnterCoordinates.getValor().equals("nao_habilitar")) {
            spinner.setVisibility(View.GONE);
            lastType = 1;
            setCoordinatesMask(editTextLatitude, editTextLongitude,
                    "[99]{°}[99]{'}[99]{\"}[A]",
                    "[999]{°}[99]{'}[99]{\"}[A]",
                    1, view.getContext(), relativeLayout);
            textView.setText("Formato: GG°MM'SS''N/S*");
        }

        // On each format change, installs the masks for the new format, then rewrites any text
        // already typed from the previous format (lastType) into the new one, and finally records
        // the new format.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int type, long l) {
                // Persisted immediately so the next dialog opens on the same format.
                sharedPreferences.setIntegerValue("geo_format_preference", type);
                switch (type) {
                    case 0: // GG°MM'SS,SSS''N/S
                        // In the input-mask syntax [99] accepts two digits, [A] one letter, and
                        // braces insert a fixed character; latitude takes two degree digits and
                        // longitude three.
                        setCoordinatesMask(editTextLatitude, editTextLongitude, "[99]{°}[99]{'}[99]{,}[999]{\"}[A]",
                                "[999]{°}[99]{'}[99]{,}[999]{\"}[A]", type, view.getContext(), relativeLayout);
                        //DMSasLatitude
                        if (lastType == 1) {
                            // Text typed in format 1 or 2 is converted to format 0, and a ",000"
                            // fraction is inserted before the closing second mark so the seconds
                            // fill the three decimal places; an output with neither N nor S leaves
                            // the field unchanged.
                            if (editTextLatitude.getText().toString().length() > 0) {
                                String DMSasLatitude = CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity);
                                if (DMSasLatitude.contains("N")) {
                                    // Example: if the converter returns 12°30'15"S, the field
                                    // becomes 12°30'15,000"S.
                                    editTextLatitude.setText(DMSasLatitude.replace("\"N", ",000\"N"));
                                }
                                if (DMSasLatitude.contains("S")) {
                                    editTextLatitude.setText(DMSasLatitude.replace("\"S", ",000\"S"));
                                }
                            }
                        }
                        //DMSasLatitude
                        if (lastType == 2) {
                            if (editTextLatitude.getText().toString().length() > 0) {
                                String DMSasLatitude = CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity);
                                if (DMSasLatitude.contains("N")) {
                                    editTextLatitude.setText(DMSasLatitude.replace("\"N", ",000\"N"));
                                }
                                if (DMSasLatitude.contains("S")) {
                                    editTextLatitude.setText(DMSasLatitude.replace("\"S", ",000\"S"));
                                }
                            }
                        }
                        //getLatitudeAsDMS
                        if (lastType == 3) {
                            if (editTextLatitude.getText().toString().length() > 0) {
                                // Decimal text like "-12,5" has its comma turned into a dot before
                                // parsing, since Double.valueOf only accepts a dot separator; the
                                // result is then converted to degrees-minutes-seconds for format
                                // 0.
                                editTextLatitude.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(editTextLatitude.getText().toString().replace(",", ".")), 2, type));
                            }
                        }
                        //DMSasLongitude
                        if (lastType == 1) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                String DMSasLongitude = CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity);
                                if (DMSasLongitude.contains("W")) {
                                    editTextLongitude.setText(DMSasLongitude.replace("\"W", ",000\"W"));
                                }
                                if (DMSasLongitude.contains("E")) {
                                    editTextLongitude.setText(DMSasLongitude.replace("\"E", ",000\"E"));
                                }
                            }
                        }
                        //DMSasLongitude
                        if (lastType == 2) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                String DMSasLongitude = CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity);
                                if (DMSasLongitude.contains("W")) {
                                    editTextLongitude.setText(DMSasLongitude.replace("\"W", ",000\"W"));
                                }
                                if (DMSasLongitude.contains("E")) {
                                    editTextLongitude.setText(DMSasLongitude.replace("\"E", ",000\"E"));
                                }
                            }
                        }
                        //getLongitudeAsDMS
                        if (lastType == 3) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                editTextLongitude.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(editTextLongitude.getText().toString().replace(",", ".")), 2, type));
                            }
                        }
                        break;

                    case 1: // GG°MM'SS''N/S
                        // Format 1 drops the seconds fraction: text from formats 0 and 2 goes
                        // through the converter, and each comma in its output is replaced by a
                        // double quote before display.
                        setCoordinatesMask(editTextLatitude, editTextLongitude, "[99]{°}[99]{'}[99]{\"}[A]",
                                "[999]{°}[99]{'}[99]{\"}[A]", type, view.getContext(), relativeLayout);
                        //DMSasLatitude
                        if (lastType == 2) {
                            if (editTextLatitude.getText().toString().length() > 0) {
                                String DMSasLatitude = CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity);
                                editTextLatitude.setText(DMSasLatitude.replace(",", "\""));
                            }
                        }
                        //DMSasLatitude
                        if (lastType == 0) {
                            if (editTextLatitude.getText().toString().length() > 0) {
                                String DMSasLatitude = CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity);
                                editTextLatitude.setText(DMSasLatitude.replace(",", "\""));
                            }
                        }
                        /// getLatitudeAsDMS
                        if (lastType == 3) {
                            if (editTextLatitude.getText().toString().length() > 0) {
                                // Coming from decimal degrees, commas in the converter output are
                                // turned into minute marks here rather than second marks.
                                editTextLatitude.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(editTextLatitude.getText().toString().replace(",", ".")), 2, type).replace(",", "'"));
                            }
                        }
                        //DMSasLongitude
                        if (lastType == 2) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                String DMSasLongitude = CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity);
                                editTextLongitude.setText(DMSasLongitude.replace(",", "\""));
                            }
                        }
                        //DMSasLongitude
                        if (lastType == 0) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                String DMSasLongitude = CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity);
                                editTextLongitude.setText(DMSasLongitude.replace(",", "\""));
                            }
                        }
                        // getLongitudeAsDMS
                        if (lastType == 3) {
                            if (editTextLongitude.getText().toString().length() > 0) {
                                editTextLongitude.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(editTextLongitude.getText().toString().replace(",", ".")), 2, type).replace(",", "'"));
                            }
                        }
                        break;

                    case 2: // GG°MM,MMM'N/S
                        // Format 2 keeps decimal minutes with three digits; text from any other
                        // format is converted directly without extra string edits.
                        setCoordinatesMask(editTextLatitude, editTextLongitude,
                                "[99]{°}[99]{,}[999]{'}[A]",
                                "[999]{°}[99]{,}[999]{'}[A]", type, view.getContext(), relativeLayout);
                        if (lastType == 3) {
                            if (editTextLatitude.getText().toString().length() > 0)
                                editTextLatitude.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(editTextLatitude.getText().toString().replace(",", ".")), 2, type));
                        }
                        if (lastType == 0) {
                            if (editTextLatitude.getText().toString().length() > 0)
                                editTextLatitude.setText(CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity));
                        }
                        if (lastType == 1) {
                            if (editTextLatitude.getText().toString().length() > 0)
                                editTextLatitude.setText(CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity));
                        }
                        if (lastType == 3) {
                            if (editTextLongitude.getText().toString().length() > 0)
                                editTextLongitude.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(editTextLongitude.getText().toString().replace(",", ".")), 2, type));
                        }
                        if (lastType == 0) {
                            if (editTextLongitude.getText().toString().length() > 0)
                                editTextLongitude.setText(CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity));
                        }
                        if (lastType == 1) {
                            if (editTextLongitude.getText().toString().length() > 0)
                                editTextLongitude.setText(CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity));
                        }
                        break;

                    case 3: // GG,DDD...
                        // Empty masks together with type 3 make setCoordinatesMask switch to
                        // numeric input with decimal filters instead of mask watchers.
                        setCoordinatesMask(editTextLatitude, editTextLongitude,
                                "", "", type, view.getContext(), relativeLayout);
                        if (editTextLatitude.getText().toString().length() > 0)
                            editTextLatitude.setText(CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), type, activity).replace(".", ","));
                        if (editTextLongitude.getText().toString().length() > 0)
                            editTextLongitude.setText(CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), type, activity).replace(".", ","));
                        break;
                    default:
                        break;
                }
                // Updated last, so every conversion above still sees the format the text was in
                // before this change.
                lastType = type;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        build.setView(view);
        // An empty handler here; the real handler is attached after show() so that a click on
        // invalid input does not let AlertDialog dismiss the dialog automatically.
        build.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
        });

        build.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        AlertDialog dialog = build.create();
        // The user can only leave through the buttons, so a half-typed point is not lost by a
        // stray outside tap.
        dialog.setCanceledOnTouchOutside(false);
        // For a reference point (subtitle "1") only one point is allowed: with one already listed,
        // a warning is shown instead of the entry dialog.
        if (listObject.getSubtitle().equals("1")) {
            if (latLongs.size() == 0) {
                dialog.show();
            } else {
                new MaterialDialog.Builder(context)
                        .title("Atenção")
                        .content("Apenas um ponto de referência pode ser inserido.")
                        .positiveText("ok").build().show();
                isToShowDialog = false;
            }
        } else {
            dialog.show();
        }

        if (isToShowDialog) {
            // getButton returns the button only after show(), which the flag guarantees; this
            // listener validates the input and dismisses the dialog only when both values are
            // valid.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                TableRow row = new TableRow(context);
                row.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                TextView latitude = new TextView(context);
                TextView longitude = new TextView(context);
                // The table shows the input uppercased, so a hemisphere letter typed in lowercase
                // appears as a capital.
                latitude.setText(editTextLatitude.getText().toString().toUpperCase());
                longitude.setText(editTextLongitude.getText().toString().toUpperCase());
                // Width 0 with weight 1 splits the row evenly between the two columns regardless
                // of text length.
                latitude.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                longitude.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                latitude.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                longitude.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                latitude.setTextSize(textSize);
                longitude.setTextSize(textSize);
                latitude.setPadding(5, 5, 5, 5);
                longitude.setPadding(5, 5, 5, 5);
                row.addView(latitude);
                row.addView(longitude);
                Boolean isValidLatitude = true;
                Boolean isValidLongitude = true;
                String latitudeValue2 = "";
                String longitudeValue2 = "";

                // For masked formats, validity means the converter produced a non-empty decimal
                // string; an empty input leaves the value empty and so counts as invalid.
                if (lastType != 3) {
                    if (editTextLatitude.getText().toString().length() > 0) {
                        // Converted with format index 3, so the converted list always stores
                        // decimal degrees whatever format was typed.
                        latitudeValue2 = CoordinatesConversor.getDMSasLatitude(editTextLatitude.getText().toString(), 3, activity);
                    }
                    if (latitudeValue2.length() == 0) {
                        isValidLatitude = false;
                    }
                    if (editTextLongitude.getText().toString().length() > 0) {
                        longitudeValue2 = CoordinatesConversor.getDMSasLongitude(editTextLongitude.getText().toString(), 3, activity);
                    }
                    if (longitudeValue2.length() == 0) {
                        isValidLongitude = false;
                    }
                } else {
                    // In decimal format the typed text is itself the stored converted value; an
                    // empty or unparsable entry throws NumberFormatException from Double.valueOf
                    // before getLast or getFirst can be reached with an empty string.
                    try {
                        // Range check on the parsed number, then two textual checks on the comma.
                        isValidLongitude = CoordinatesConversor.isValidLong(Double.valueOf(editTextLongitude.getText().toString().replace(",", ".")));
                        // A trailing comma is padded in the displayed cell: "-45," becomes
                        // "-45,0000"; the input field itself is not changed.
                        if (getLast(editTextLongitude.getText().toString()).equals(",")) {
                            longitude.setText(editTextLongitude.getText().toString() + "0000");
                        }
                        // A leading comma such as ",5" parses as 0.5 but is rejected here.
                        if (getFirst(editTextLongitude.getText().toString()).equals(",")) {
                            isValidLongitude = false;
                        }
                        // Taken from the table cell, so the padded form is what goes into the
                        // converted list.
                        longitudeValue2 = longitude.getText().toString();
                    } catch (NumberFormatException ex) {
                        isValidLongitude = false;
                    }
                    try {
                        isValidLatitude = CoordinatesConversor.isValidLat(Double.valueOf(editTextLatitude.getText().toString().replace(",", ".")));
                        if (getLast(editTextLatitude.getText().toString()).equals(",")) {
                            latitude.setText(editTextLatitude.getText().toString() + "0000");
                        }
                        if (getFirst(editTextLatitude.getText().toString()).equals(",")) {
                            isValidLatitude = false;
                        }
                        latitudeValue2 = latitude.getText().toString();
                    } catch (NumberFormatException ex) {
                        isValidLatitude = false;
                    }
                }


                // Latitude is reported first; the longitude message appears only once the latitude
                // is valid.
                if (!isValidLatitude) {
                    new MaterialDialog.Builder(context)
                            .title("Pontos")
                            .content("Valor de latitude inválido.")
                            .positiveText("Ok")
                            .build().show();
                } else if (!isValidLongitude) {
                    new MaterialDialog.Builder(context)
                            .title("Pontos")
                            .content("Valor de longitude inválido.")
                            .positiveText("Ok")
                            .build().show();
                } else {
                    // The entry dialog closes only on success, so after an error message the user
                    // can correct the values in place.
                    dialog.dismiss();
                    table.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    RealmString latLong = new RealmString();
                    RealmString convertedLatLong = new RealmString();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Stores the uppercased cell texts rather than the raw input; a
                        // JSONException leaves this point out of latLongs even though its row is
                        // already in the table.
                        jsonObject.put("latitude", latitude.getText().toString());
                        jsonObject.put("longitude", longitude.getText().toString());
                        latLong.setValue(jsonObject.toString());
                        latLongs.add(latLong);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Built separately from latLongs, so this entry can be added even if the
                        // one above failed.
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("latitude", latitudeValue2);
                        jsonObject2.put("longitude", longitudeValue2);
                        // Records the spinner position at confirm time, which may differ from
                        // lastType if the spinner is hidden.
                        jsonObject2.put("format", spinner.getSelectedItemPosition());
                        convertedLatLong.setValue(String.valueOf(jsonObject2));
                        convertedLatLongs.add(convertedLatLong);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Tapping a row asks for confirmation and then removes the row and the two
                    // list entries created with it, keeping table and lists aligned.
                    row.setOnClickListener(ev -> new MaterialDialog.Builder(context)
                            .title("Pontos")
                            .content("Deseja realmente excluir ?")
                            .positiveText("Sim")
                            .negativeText("Não")
                            .onPositive((dialog1, which) -> {
                                table.removeView(row);
                                latLongs.remove(latLong);
                                convertedLatLongs.remove(convertedLatLong);
                            }).build().show());

                }

            });
        }


    }

    /**
     * Rebuilds the table and both lists from the SharedPreferences keys written by
     * setRegisterObjectWithValue, with the same row layout and delete behaviour as addNewPoint.
     */
    private void populateWithRealmData(TableLayout table) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Both counts default to 0 when never saved, and both must be positive for anything to be
        // restored.
        int pointsSize = sharedPreferencesManager.getIntegerValue("FloatingTackleRegisterPointsSize", 0);
        int convertedPointsSize = sharedPreferencesManager.getIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);
        if (pointsSize > 0 && convertedPointsSize > 0) {
            // Iterates up to the displayed-point count and reads the converted entry with the same
            // index, relying on both lists having been saved in the same order.
            for (int i = 0; i < pointsSize; i++) {
                TableRow row = new TableRow(context);
                row.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                TextView latitude = new TextView(context);
                TextView longitude = new TextView(context);
                String latitudeValue = "";
                String longitudeValue = "";
                String point = sharedPreferencesManager.getStringValue("FloatingTackleRegisterPoint" + i, null);
                String convertedPoint = sharedPreferencesManager.getStringValue("FloatingTackleRegisterConvertedPoint" + i, null);
                // An index with either key missing or empty is skipped entirely, so neither list
                // gets an entry and the two stay the same length.
                if (point != null && point.length() > 0 && convertedPoint != null && convertedPoint.length() > 0) {
                    JSONObject jsonObject;
                    try {
                        // If parsing fails the exception is logged and the row is still added,
                        // with empty cells.
                        jsonObject = new JSONObject(point);
                        latitudeValue = jsonObject.getString("latitude");
                        longitudeValue = jsonObject.getString("longitude");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    latitude.setText(latitudeValue.toUpperCase());
                    longitude.setText(longitudeValue.toUpperCase());
                    latitude.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    longitude.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    latitude.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                    longitude.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                    latitude.setTextSize(textSize);
                    longitude.setTextSize(textSize);
                    latitude.setPadding(5, 5, 5, 5);
                    longitude.setPadding(5, 5, 5, 5);
                    row.addView(latitude);
                    row.addView(longitude);
                    table.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));

                    // The displayed pair is re-serialised from the cell texts, while the converted
                    // entry below is reused verbatim, keeping its stored "format".
                    RealmString latLong = new RealmString();
                    RealmString convertedLatLong = new RealmString();
                    JSONObject jsonObject1;
                    jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("latitude", latitude.getText().toString());
                        jsonObject1.put("longitude", longitude.getText().toString());
                        latLong.setValue(jsonObject1.toString());
                        latLongs.add(latLong);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    convertedLatLong.setValue(convertedPoint);
                    convertedLatLongs.add(convertedLatLong);
                    row.setOnClickListener(ev -> new MaterialDialog.Builder(context)
                            .title("Pontos")
                            .content("Deseja realmente excluir ?")
                            .positiveText("Sim")
                            .negativeText("Não")
                            .onPositive((dialog, which) -> {
                                table.removeView(row);
                                latLongs.remove(latLong);
                                convertedLatLongs.remove(convertedLatLong);
                            }).build().show());
                }
            }
        }
    }

    /**
     * Switches both inputs to the given format: detaches the old mask watchers and filters, then
     * installs either new mask watchers (types 0 to 2) or numeric input with digit filters (type
     * 3).
     */
    private void setCoordinatesMask(EditText inputLatitude, EditText inputLongitude, String maskLatitude, String maskLongitude, int type, Context context, RelativeLayout container) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard so it reopens with the input type set below rather than the previous
        // one.
        inputMethodManager.hideSoftInputFromWindow(inputLatitude.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(inputLongitude.getWindowToken(), 0);
        // Removing the previous watcher is required; otherwise it would keep reformatting text to
        // the old mask alongside the new one. The focus listener is replaced with a no-op because
        // the watcher was also registered as one.
        if (listenerLatitude != null) {
            inputLatitude.removeTextChangedListener(listenerLatitude);
            inputLatitude.setOnFocusChangeListener((view, b) -> {
            });
        }
        if (listeneLongituder != null) {
            inputLongitude.removeTextChangedListener(listeneLongituder);
            inputLongitude.setOnFocusChangeListener((view, b) -> {
            });
        }
        // Clears the decimal filters a previous type 3 installed, so they do not reject mask
        // characters.
        inputLatitude.setFilters(new InputFilter[]{});
        inputLongitude.setFilters(new InputFilter[]{});
        // Neither input keeps focus while watchers are swapped; the container takes it instead.
        inputLatitude.clearFocus();
        inputLongitude.clearFocus();
        container.requestFocus();
        if (type != 3) {
            // With autocomplete true the mask inserts its fixed characters as the user types; the
            // value callback is empty because the text is read straight from the fields on
            // confirm.
            listenerLatitude = new MaskedTextChangedListener(
                    maskLatitude,
                    true,
                    inputLatitude,
                    null,
                    (maskFilled, extractedValue) -> {
                    }
            );

            listeneLongituder = new MaskedTextChangedListener(
                    maskLongitude,
                    true,
                    inputLongitude,
                    null,
                    (maskFilled, extractedValue) -> {
                    }
            );
            inputLatitude.addTextChangedListener(listenerLatitude);
            inputLatitude.setOnFocusChangeListener(listenerLatitude);
            inputLongitude.addTextChangedListener((listeneLongituder));
            inputLongitude.setOnFocusChangeListener(listeneLongituder);
            // A text keyboard is used because masks need the hemisphere letter; the
            // visible-password variation, together with the no-suggestions flag, keeps suggestions
            // away.
            inputLatitude.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputLongitude.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Decimal degrees need a sign and a decimal point, so a signed decimal numeric
            // keyboard is used.
            inputLatitude.setRawInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            inputLongitude.setRawInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            // Configured with 2 for latitude and 3 for longitude, as in the degree parts of the
            // masks, and 9 for both.
            inputLatitude.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 9, "lat")});
            inputLongitude.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 9, "long")});

        }
    }

    /**
     * Last character as a string; throws on an empty string, so callers must check the input
     * first.
     */
    private String getLast(String str) {
        return String.valueOf(str.charAt(str.length() - 1));
    }

    /**
     * First character as a string; like getLast it needs a non-empty string.
     */
    private static String getFirst(String str) {
        return String.valueOf(str.charAt(0));
    }
}

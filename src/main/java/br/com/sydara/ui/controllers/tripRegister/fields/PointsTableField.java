/*
 * Builds and manages a table of coordinate points inside a trip-register dialog. createField
 * inflates the layout, restores rows saved in SharedPreferences, and wires the add button and the
 * conclude button. Each point is entered in a modal AlertDialog whose spinner picks one of four
 * input formats; changing the format swaps the input mask and validators and rewrites any text
 * already typed into the new format. An accepted point becomes a table row plus two JSON strings:
 * one in latLongs holds the text as shown, and one in convertedLatLongs holds the converted values
 * and the chosen format. Add and delete keep the two lists in step. Concluding validates both
 * lists, writes them back to SharedPreferences under indexed keys, and closes the dialog.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.PointsTableValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.CoordinatesConversor;
import br.com.sydara.utils.DecimalDigitsInputFilter;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.SearchableSpinner;
import br.com.sydara.utils.validators.TextCoordinatesValidator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State in the fields below lives as long as this object, so it carries over between successive
 * point dialogs opened from the same table.
 */
public class PointsTableField extends Field {

    /**
     * Row most recently added through the point dialog; restored rows never set it. The
     * size-mismatch path in setRegisterObjectWithValue removes this row's view and resets it to
     * null.
     */
    private TableRow lastRow;
    /**
     * JSON strings holding the latitude and longitude exactly as shown in each row, in row order.
     */
    private RealmList<RealmString> latLongs = new RealmList<>();
    /**
     * Companion JSON strings with converted values plus the spinner format. Entry k belongs to the
     * same row as entry k of latLongs, and setRegisterObjectWithValue refuses to save if the two
     * lengths differ.
     */
    private RealmList<RealmString> convertedLatLongs = new RealmList<>();
    /**
     * Text size for the cell TextViews; setTextSize(float) reads it in scaled pixels.
     */
    private float textSize = 18f;
    /**
     * Set while a point dialog is open so that a second tap on the add button does nothing;
     * cleared on cancel, on any dismiss and on a successful add.
     */
    private Boolean pressedFlag = false;
    /**
     * Spinner position of the format the fields currently hold, or -1 before any selection.
     * onItemSelected reads it as the source format when converting existing text, then stores the
     * new position. It survives from one dialog to the next.
     */
    private int lastType = -1;

    //Listener
    private MaskedTextChangedListener listenerLatitude;
    /**
     * Mask listeners from the latest setCoordinatesMask call, kept so the next call can detach
     * them before installing new ones. In a freshly opened dialog they still refer to the previous
     * dialog's listeners, so removeTextChangedListener on the new fields finds nothing to remove.
     */
    private MaskedTextChangedListener listeneLongituder;

    /**
     * Stores the collaborators in fields inherited from Field; nothing is built until createField
     * runs.
     */
    public PointsTableField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm,
                            PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables,
                            TextView title, Activity activity) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogTripRegisterModel = customDialogTripRegisterModel;
        this.customDialogObservables = customDialogObservables;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void createField() {
        // Inflates with attachToRoot false and then inserts at index 0, so the table layout sits
        // above any views viewGroup already holds.
        ViewGroup parentLayout = (ViewGroup)LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(parentLayout, 0);
        // The shared next button becomes the conclude button for this step; its click listener is
        // replaced at the end of createField.
        btnNext.setText(context.getString(R.string.conclude));

        TableLayout tableLayout = parentLayout.findViewById(R.id.attrib_table);
        FloatingActionButton fab = parentLayout.findViewById(R.id.btnAddPoints);

        // Saved rows are rebuilt first, which also refills latLongs and convertedLatLongs before
        // any new point can be added.
        populateWithRealmData(tableLayout);

        // Each tap opens the point dialog, unless pressedFlag shows that one is already open.
        fab.setOnClickListener(v -> {
            addNewPoint(tableLayout, parentLayout);
        });

        /*
          Botão Concluir
         */
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue());
    }

    /**
     * Validates both lists with PointsTableValidator and, on success, writes every entry to
     * SharedPreferences so populateWithRealmData can restore them later. A null validator result
     * does nothing, and a false status shows the returned message. A JSONException from reading
     * status or message is reported and swallowed.
     */
    private void setRegisterObjectWithValue() {
        try {
            JSONObject validationObject = PointsTableValidator.validate(latLongs, convertedLatLongs, context);

            if(validationObject != null) {
                if(validationObject.getBoolean("status")) {
                    // The lists can differ in length when a JSON put fails for only one of them in
                    // addNewPoint or populateWithRealmData. Saving then would break the index
                    // pairing, so the user is warned instead.
                    if(latLongs.size() == convertedLatLongs.size()) {
                        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);

                        //Salva as coordenadas informadas
                        preferencesManager.setIntegerValue("TripRegisterPointsSize", latLongs.size());
                        // Items go under TripRegisterPointsItem0, Item1 and so on, with the count
                        // under its own key; three points write Item0 to Item2 and size 3. Keys
                        // above the new size from an earlier, longer save stay in place, but
                        // readers stop at the saved size.
                        for(int i = 0; i < latLongs.size(); i = i + 1) {
                            preferencesManager.setStringValue("TripRegisterPointsItem"+i, latLongs.get(i).getValue().trim());
                        }

                        //Salva as coordenadas convertidas
                        preferencesManager.setIntegerValue("TripRegisterPointsConvertedSize", convertedLatLongs.size());
                        // Same indexed layout as above for the converted strings, with a separate
                        // size key.
                        for(int i = 0; i < convertedLatLongs.size(); i = i + 1) {
                            preferencesManager.setStringValue("TripRegisterPointsConvertedItem"+i, convertedLatLongs.get(i).getValue().trim());
                        }
                        preferencesManager.setIntegerValue("TripRegisterFishingAreaType", 1);

                        //Fecha a janela
                        closeDialog();
                    }
                    else {
                        // Confirming looks the table up again through viewGroup, removes the view
                        // of the most recently added row and clears lastRow, so a second
                        // confirmation does nothing. If no row was added through the dialog in
                        // this session, lastRow is null and the table stays as it is.
                        new MaterialDialog.Builder(context).title(R.string.attention).content(R.string.different_latlong_size).positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    TableLayout tableLayout = viewGroup.findViewById(R.id.attrib_table);
                                    if(tableLayout != null && lastRow != null) {
                                        tableLayout.removeView(lastRow);
                                        lastRow = null;
                                    }
                                }).build().show();
                    }
                } else {
                    // The message comes from the validator's JSON and is shown as given.
                    showFailDialog(validationObject.getString("message"));
                }
            }
        } catch (JSONException e) {
            ErrorReportManager.reportException(e, activity, "PointsTableField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON ", false);
            e.printStackTrace();
        }

    }

    /*
        Abre o diálogo de inclusão de um novo ponto
     */
    private void addNewPoint(TableLayout tableLayout, ViewGroup parentLayout) {
        // pressedFlag turns the whole method into a no-op while a dialog is open. The dialog holds
        // two masked coordinate fields, a format spinner and a hint label. The OK button validates
        // and converts the input, and only when everything passes does it append a row and the
        // matching entries to both lists; otherwise an error is shown on top and the dialog stays
        // open.
        if(!pressedFlag) {
            pressedFlag = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Passo 2: Inclusão de ponto");
            // Inflated against parentLayout only to get layout params; attachToRoot false keeps it
            // out of the table until setView hands it to the dialog.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.coordinates_dialog_view, parentLayout, false);

            final MaterialEditText edtCoordLat = dialogView.findViewById(R.id.input_latitude);
            final MaterialEditText edtCoordLong = dialogView.findViewById(R.id.input_longitude);
            final SearchableSpinner spinner = dialogView.findViewById(R.id.spinnerGeoFormat);
            final RelativeLayout relativeLayout = dialogView.findViewById(R.id.container);
            final TextView tvInfo = dialogView.findViewById(R.id.label1);

            // Preferences remember the last chosen format under geo_format_preference, defaulting
            // to position 1.
            SharedPreferencesManager preferencesManager = new SharedPreferencesManager(dialogView.getContext());

            // Both validators start at format 1. The second argument is 0 for the latitude field
            // and 1 for the longitude field, and updateCoordinatesValidator later changes only the
            // format.
            edtCoordLat.addValidator(new TextCoordinatesValidator(1, 0, context));
            edtCoordLong.addValidator(new TextCoordinatesValidator(1, 1, context));

            // FORMATS supplies the spinner entries. Positions in it line up with the mask arrays
            // and with the switch cases in the listener below.
            spinner.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, TextCoordinatesValidator.FORMATS));
            spinner.setTitle(context.getString(R.string.select_one_item));
            spinner.setPositiveButton(context.getString(R.string.ok));
            // Selects the remembered format before the selection listener is attached.
            spinner.setSelection(preferencesManager.getIntegerValue("geo_format_preference", 1));

            // When the feature-flag entity has the value nao_habilitar, the user cannot choose a
            // format. Position 1 is forced, the spinner is hidden, the mask is applied directly,
            // and lastType is set so that later conversions treat the text as position 1.
            EntityConfig parameter_05 = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_coordenada_diferentes_formatos").findFirst();
            if(parameter_05 != null && parameter_05.getValor().equals("nao_habilitar")) {
                spinner.setSelection(1);
                lastType = 1;
                spinner.setVisibility(View.GONE);
                setCoordinatesMask(edtCoordLat, edtCoordLong, TextCoordinatesValidator.MASKS_LATITUDE[1], TextCoordinatesValidator.MASKS_LONGITUDE[1], 1, dialogView.getContext(), relativeLayout);
                tvInfo.setText("Formato: GG°MM'SS''N/S*");
            }

            // Converts text already typed when the user changes format, with lastType as the
            // source format and i as the target. Each case first swaps the mask and validator,
            // then rewrites latitude and longitude separately. Empty fields are skipped. In cases
            // 0 to 2, text is left alone when lastType equals i or is -1; case 3 always converts.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Every selection, including one made in code, overwrites the remembered
                    // format.
                    preferencesManager.setIntegerValue("geo_format_preference", i);
                    switch (i) {
                        case 0:
                            setCoordinatesMask(edtCoordLat, edtCoordLong, TextCoordinatesValidator.MASKS_LATITUDE[0], TextCoordinatesValidator.MASKS_LONGITUDE[0], i, dialogView.getContext(), relativeLayout);
                            updateCoordinatesValidator(0, edtCoordLat, edtCoordLong);

                            // Into position 0 from 1 or 2, the text goes through getDMSasLatitude,
                            // and then ,000 is inserted before the closing "N or "S, so a result
                            // ending in "N ends in ,000"N instead. A result with neither letter
                            // leaves the field untouched.
                            if(lastType == 1) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    String latitudeAsDMS = CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity);
                                    if(latitudeAsDMS.contains("N")) {
                                        edtCoordLat.setText(latitudeAsDMS.replace("\"N", ",000\"N"));
                                    }
                                    if(latitudeAsDMS.contains("S")) {
                                        edtCoordLat.setText(latitudeAsDMS.replace("\"S", ",000\"S"));
                                    }
                                }
                            }

                            // Same steps as the branch for lastType 1; both source formats use the
                            // same call.
                            if(lastType == 2) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    String latitudeAsDMS = CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity);
                                    if(latitudeAsDMS.contains("N")) {
                                        edtCoordLat.setText(latitudeAsDMS.replace("\"N", ",000\"N"));
                                    }
                                    if(latitudeAsDMS.contains("S")) {
                                        edtCoordLat.setText(latitudeAsDMS.replace("\"S", ",000\"S"));
                                    }
                                }
                            }

                            // From position 3 the field holds a number with a comma as the decimal
                            // mark. The comma is swapped for a point, the text is parsed as a
                            // double and formatted with getLatitudeAsDMS.
                            if(lastType == 3) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(edtCoordLat.getText().toString().replace(",", ".")), 2, i));
                                }
                            }

                            // Longitude follows the same rules as latitude, with W and E as the
                            // hemisphere letters.
                            if(lastType == 1) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    String longitudeAsDMS = CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity);
                                    if(longitudeAsDMS.contains("W")) {
                                        edtCoordLong.setText(longitudeAsDMS.replace("\"W", ",000\"W"));
                                    }
                                    if(longitudeAsDMS.contains("E")) {
                                        edtCoordLong.setText(longitudeAsDMS.replace("\"E", ",000\"E"));
                                    }
                                }
                            }

                            if(lastType == 2) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    String longitudeAsDMS = CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity);
                                    if(longitudeAsDMS.contains("W")) {
                                        edtCoordLong.setText(longitudeAsDMS.replace("\"W", ",000\"W"));
                                    }
                                    if(longitudeAsDMS.contains("E")) {
                                        edtCoordLong.setText(longitudeAsDMS.replace("\"E", ",000\"E"));
                                    }
                                }
                            }

                            if(lastType == 3) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(edtCoordLong.getText().toString().replace(",", ".")), 2, i));
                                }
                            }
                            break;
                        case 1:
                            setCoordinatesMask(edtCoordLat, edtCoordLong, TextCoordinatesValidator.MASKS_LATITUDE[1], TextCoordinatesValidator.MASKS_LONGITUDE[1], i, dialogView.getContext(), relativeLayout);
                            updateCoordinatesValidator(1, edtCoordLat, edtCoordLong);

                            // Into position 1 from 3, commas in the formatted result become
                            // apostrophes; from 2 or 0, commas in the result become double quotes.
                            if(lastType == 3) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(edtCoordLat.getText().toString().replace(",", ".")), 2, i).replace(",", "'"));
                                }
                            }
                            if(lastType == 2) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity).replace(",", "\""));
                                }
                            }
                            if(lastType == 0) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity).replace(",", "\""));
                                }
                            }

                            if(lastType == 3) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(edtCoordLong.getText().toString().replace(",", ".")), 2, i).replace(",", "'"));
                                }
                            }
                            if(lastType == 2) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity).replace(",", "\""));
                                }
                            }
                            if(lastType == 0) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity).replace(",", "\""));
                                }
                            }
                            break;
                        case 2:
                            setCoordinatesMask(edtCoordLat, edtCoordLong, TextCoordinatesValidator.MASKS_LATITUDE[2], TextCoordinatesValidator.MASKS_LONGITUDE[2], i, dialogView.getContext(), relativeLayout);
                            updateCoordinatesValidator(2, edtCoordLat, edtCoordLong);

                            // Into position 2, the converter results are used unchanged, whichever
                            // of 3, 0 or 1 was the source.
                            if(lastType == 3) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getLatitudeAsDMS(Double.valueOf(edtCoordLat.getText().toString().replace(",", ".")), 2, i));
                                }
                            }
                            if(lastType == 0) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity));
                                }
                            }
                            if(lastType == 1) {
                                if(edtCoordLat.getText().toString().length() > 0) {
                                    edtCoordLat.setText(CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity));
                                }
                            }

                            if(lastType == 3) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getLongitudeAsDMS(Double.valueOf(edtCoordLong.getText().toString().replace(",", ".")), 2, i));
                                }
                            }
                            if(lastType == 0) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity));
                                }
                            }
                            if(lastType == 1) {
                                if(edtCoordLong.getText().toString().length() > 0) {
                                    edtCoordLong.setText(CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity));
                                }
                            }
                            break;
                        case 3:
                            setCoordinatesMask(edtCoordLat, edtCoordLong, TextCoordinatesValidator.MASKS_LATITUDE[3], TextCoordinatesValidator.MASKS_LONGITUDE[3], i, dialogView.getContext(), relativeLayout);
                            updateCoordinatesValidator(3, edtCoordLat, edtCoordLong);

                            // Position 3 converts without checking lastType, so selecting it again
                            // re-runs getDMSasLatitude on text already in that format. Points in
                            // the result become commas to match the comma-decimal input.
                            if(edtCoordLat.getText().toString().length() > 0) {
                                edtCoordLat.setText(CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), i, activity).replace(".", ","));
                            }
                            if(edtCoordLong.getText().toString().length() > 0) {
                                edtCoordLong.setText(CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), i, activity).replace(".", ","));
                            }
                            break;
                    }
                    // Updated only after the conversions above, because they need the previous
                    // format.
                    lastType = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            alert.setView(dialogView);
            // The empty handler only makes the OK button appear. Its real listener is attached
            // after show, because a listener given to the builder would close the dialog on every
            // click, even when the input is rejected.
            alert.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            });

            alert.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                // Cancel clears pressedFlag itself; the dismiss listener set below clears it as
                // well.
                pressedFlag = false;
                dialogInterface.cancel();
            });

            AlertDialog dialog = alert.create();
            // Touches outside the dialog cannot close it, so it closes only through cancel, back
            // or a successful add.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // getButton returns the button only after show, which is why this comes after
            // dialog.show().
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(view -> {
                // Both validators run with no short-circuit, so each field shows its own error.
                boolean isLatitudeValid = edtCoordLat.validate();
                boolean isLongitudeValid = edtCoordLong.validate();
                if (isLatitudeValid && isLongitudeValid) {
                    // The row and its cells are built before the checks below. They reach the
                    // table only on success, and in the format 3 branch the cell text may be
                    // padded first.
                    TableRow tableRow = new TableRow(context);
                    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView tvLat = new TextView(context);
                    TextView tvLong = new TextView(context);

                    tvLat.setText(edtCoordLat.getText().toString().toUpperCase());
                    tvLong.setText(edtCoordLong.getText().toString().toUpperCase());

                    // Width 0 with weight 1 gives the two cells equal halves of the row.
                    tvLat.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                    tvLong.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));

                    tvLat.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                    tvLong.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));

                    tvLat.setTextSize(textSize);
                    tvLong.setTextSize(textSize);

                    tvLat.setPadding(5, 5, 5, 5);
                    tvLong.setPadding(5, 5, 5, 5);

                    tableRow.addView(tvLat);
                    tableRow.addView(tvLong);

                    /*
                        Verificando se as coordenadas são válidas
                     */
                    Boolean flgLat = true;
                    // Both flags start as valid, and each check below can only clear them.
                    Boolean flgLong = true;

                    // These hold the values stored in the converted JSON: a format 3 conversion
                    // for the other formats, or the cell text when the input is already format 3.
                    String degreeLat = "";
                    String degreeLong = "";

                    // Outside format 3, each value is converted with getDMSasLatitude or
                    // getDMSasLongitude to format 3, and an empty field or an empty result marks
                    // it invalid. In format 3 the text itself is checked as a number.
                    if(lastType != 3) {
                        if (edtCoordLat.getText().toString().length() > 0) {
                            degreeLat = CoordinatesConversor.getDMSasLatitude(edtCoordLat.getText().toString(), 3, activity);
                            if (degreeLat.length() == 0) {
                                flgLat = false;
                            }
                        } else {
                            flgLat = false;
                        }

                        if (edtCoordLong.getText().toString().length() > 0) {
                            degreeLong = CoordinatesConversor.getDMSasLongitude(edtCoordLong.getText().toString(), 3, activity);
                            if (degreeLong.length() == 0) {
                                flgLong = false;
                            }
                        } else {
                            flgLong = false;
                        }
                    } else {
                        // Comma is the decimal mark, so 12,5 parses as 12.5. Empty or non-numeric
                        // text throws NumberFormatException, which marks the value invalid and
                        // skips getLast and getFirst, so their charAt calls never see an empty
                        // string.
                        try {
                            if (!CoordinatesConversor.isValidLong(Double.valueOf(edtCoordLong.getText().toString().replace(",", ".")))) {
                                flgLong = false;
                            }
                            // A trailing comma still parses (12, reads as 12.0), but the cell
                            // shows 12,0000 and degreeLong takes that padded text.
                            if (getLast(edtCoordLong.getText().toString()).equals(",")) {
                                tvLong.setText(edtCoordLong.getText().toString() + "0000");
                            }
                            // A leading comma is rejected even though ,5 would parse as 0.5.
                            if (getFirst(edtCoordLong.getText().toString()).equals(",")) {
                                flgLong = false;
                            }

                            degreeLong = tvLong.getText().toString();
                        } catch (NumberFormatException e) {
                            flgLong = false;
                        }

                        try {
                            // Latitude gets the same checks as longitude above, with isValidLat as
                            // the range test.
                            if (!CoordinatesConversor.isValidLat(Double.valueOf(edtCoordLat.getText().toString().replace(",", ".")))) {
                                flgLat = false;
                            }

                            if (getLast(edtCoordLat.getText().toString()).equals(",")) {
                                tvLat.setText(edtCoordLat.getText().toString() + "0000");
                            }

                            if (getFirst(edtCoordLat.getText().toString()).equals(",")) {
                                flgLat = false;
                            }

                            degreeLat = tvLat.getText().toString();
                        } catch (NumberFormatException e) {
                            flgLat = false;
                        }
                    }

                    /*
                        Tratando os resultados da conversão
                     */
                    if (!flgLat) {
                        // Latitude errors are reported before longitude errors; only one message
                        // shows per click and the dialog stays open.
                        new MaterialDialog.Builder(context).title(R.string.points).content(R.string.invalid_latitude).positiveText(R.string.ok).build().show();
                    } else if (!flgLong) {
                        new MaterialDialog.Builder(context).title(R.string.points).content(R.string.invalid_longitude).positiveText(R.string.ok).build().show();
                    } else {
                        // Both branches clear the offending field so it must be typed again.
                        if (degreeLat == null || degreeLat.isEmpty()) {
                            new MaterialDialog.Builder(context).title(R.string.points).content(R.string.invalid_converted_latitude).positiveText(R.string.ok).build().show();

                            edtCoordLat.setText("");
                        } else {
                            if (degreeLong == null || degreeLong.isEmpty()) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(R.string.points).content(R.string.invalid_converted_longitude).positiveText(R.string.ok);

                                edtCoordLong.setText("");

                                builder.build().show();
                            } else {
                                // Success path: pressedFlag is cleared and the dialog dismissed
                                // before the row is added, and lastRow now points at this row.
                                pressedFlag = false;
                                dialog.dismiss();
                                lastRow = tableRow;

                                tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                                // Fresh objects for each row; the delete listener below captures
                                // them so it removes this row's own entries.
                                final RealmString valorJsonLatLong = new RealmString();
                                final RealmString valorJsonConverted = new RealmString();

                                JSONObject jsonObjLatLong = new JSONObject();
                                try {
                                    // Stores the uppercased cell text, including any 0000 padding,
                                    // rather than the raw field text.
                                    jsonObjLatLong.put("latitude", tvLat.getText().toString());
                                    jsonObjLatLong.put("longitude", tvLong.getText().toString());
                                    valorJsonLatLong.setValue(jsonObjLatLong.toString());
                                    latLongs.add(valorJsonLatLong);
                                } catch (JSONException e) {
                                    String message = "";

                                    String mtLat = tvLat.getText().toString();
                                    String mtLong = tvLong.getText().toString();

                                    message += (mtLat.isEmpty() ? "" : mtLat);
                                    message += (mtLong.isEmpty() ? "" : ", " + mtLong);

                                    ErrorReportManager.reportException(e, activity, "PointsTableField", "addNewPoint()", "Não foi possível adicionar as coordenadas ao JSON -> { " + message + " }", false);
                                    e.printStackTrace();
                                }

                                // format records the position the user typed in, while degreeLat
                                // and degreeLong hold the values chosen above.
                                final int format = spinner.getSelectedItemPosition();

                                JSONObject jsonObjConverted = null;
                                try {
                                    jsonObjConverted = new JSONObject();
                                    jsonObjConverted.put("latitude", degreeLat);
                                    jsonObjConverted.put("longitude", degreeLong);
                                    jsonObjConverted.put("format", format);
                                    valorJsonConverted.setValue(String.valueOf(jsonObjConverted));
                                    convertedLatLongs.add(valorJsonConverted);
                                } catch (JSONException e) {
                                    String message = "";

                                    String mtLat = tvLat.getText().toString();
                                    String mtLong = tvLong.getText().toString();
                                    String mtFormat = spinner.getSelectedItem().toString();

                                    message += (mtLat.isEmpty() ? "" : mtLat);
                                    message += (mtLong.isEmpty() ? "" : ", " + mtLong);
                                    message += (mtFormat.isEmpty() ? "" : ", " + mtFormat);

                                    ErrorReportManager.reportException(e, activity, "PointsTableField", "addNewPoint()", "Não foi possível adicionar as coordenadas ao JSON -> { " + message + " }", false);
                                    e.printStackTrace();
                                }

                                // Tapping a row asks for confirmation, then removes the view and
                                // both of its list entries together so the lists stay paired.
                                tableRow.setOnClickListener(v -> new MaterialDialog.Builder(context).title("Pontos").content("Deseja realmente excluir ?").positiveText("Sim").negativeText("Não")
                                        .onPositive((dialog1, which) -> {
                                            tableLayout.removeView(tableRow);
                                            latLongs.remove(valorJsonLatLong);
                                            convertedLatLongs.remove(valorJsonConverted);
                                        }).build().show());
                            }
                        }
                    }
                }
            });

            // Any dismissal, including back, clears pressedFlag so the add button works again.
            dialog.setOnDismissListener(dialog1 -> pressedFlag = false);
        }
    }

    /**
     * Reads TripRegisterPointsSize from SharedPreferences (0 when absent) and, for each index,
     * rebuilds a row from the shown-text item and restores the converted item written by
     * setRegisterObjectWithValue.
     */
    private void populateWithRealmData(TableLayout tableLayout) {
        SharedPreferencesManager preferencesManager  = new SharedPreferencesManager(context);
        int size = preferencesManager.getIntegerValue("TripRegisterPointsSize", 0);

        for (int i = 0; i < size; i = i + 1) {
            final TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView tvLat = new TextView(context);
            TextView tvLong = new TextView(context);

            JSONObject jObj = null;
            String json_coordenates = null;

            String degreeLat = "";
            String degreeLong = "";

            try {
                // A missing or malformed item leaves degreeLat and degreeLong empty, so the row
                // still appears with blank cells and indices stay aligned with the converted
                // items.
                json_coordenates = preferencesManager.getStringValue("TripRegisterPointsItem"+i, null);
                if(json_coordenates != null) {
                    jObj = new JSONObject(json_coordenates);
                    degreeLat = jObj.getString("latitude");
                    degreeLong = jObj.getString("longitude");
                }
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "PointsTableField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + json_coordenates + " }", false);
                e.printStackTrace();
            }

            tvLat.setText(degreeLat.toUpperCase());
            tvLong.setText(degreeLong.toUpperCase());

            tvLat.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            tvLong.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));

            tvLat.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
            tvLong.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));

            tvLat.setTextSize(textSize);
            tvLong.setTextSize(textSize);

            tvLat.setPadding(5, 5, 5, 5);
            tvLong.setPadding(5, 5, 5, 5);

            tableRow.addView(tvLat);
            tableRow.addView(tvLong);

            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            final RealmString valorJsonLatLong = new RealmString();
            final RealmString valorJsonConverted = new RealmString();

            JSONObject jsonObjLatLong = new JSONObject();
            try {
                // Re-encodes from the cell text, so the stored JSON comes back uppercased.
                jsonObjLatLong.put("latitude", tvLat.getText().toString());
                jsonObjLatLong.put("longitude", tvLong.getText().toString());
                valorJsonLatLong.setValue(jsonObjLatLong.toString());
                latLongs.add(valorJsonLatLong);
            } catch (JSONException e) {
                String message = "";

                String mtLat = tvLat.getText().toString();
                String mtLong = tvLong.getText().toString();

                message += (mtLat.isEmpty() ? "" : mtLat);
                message += (mtLong.isEmpty() ? "" : ", " + mtLong);

                ErrorReportManager.reportException(e, activity, "PointsTableField", "populateWithRealmData()", "Não foi possível adicionar as coordenadas ao JSON -> { " + message + " }", false);
                e.printStackTrace();
            }

            // When no converted item was saved for this index, one is rebuilt from the saved
            // coordinates by converting them to format 3 and tagging them with format 3. A JSON
            // failure stores an empty string instead.
            String jsonConverted = preferencesManager.getStringValue("TripRegisterPointsConvertedItem"+i, null);
            if(jsonConverted == null || jsonConverted.isEmpty()) {
                JSONObject jsonObjConverted = null;
                try {
                    jsonObjConverted = new JSONObject(json_coordenates);
                    JSONObject jsonObjConverted2 = new JSONObject();
                    jsonObjConverted2.put("latitude", CoordinatesConversor.getDMSasLatitude(jsonObjConverted.getString("latitude"), 3, activity));
                    jsonObjConverted2.put("longitude", CoordinatesConversor.getDMSasLongitude(jsonObjConverted.getString("longitude"), 3, activity));
                    jsonObjConverted2.put("format", 3);
                    jsonConverted = jsonObjConverted2.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonConverted = "";
                }
            }

            // Added even when empty, so each restored row gets one entry in each list.
            valorJsonConverted.setValue(jsonConverted);
            convertedLatLongs.add(valorJsonConverted);

            // Same confirm-and-delete behaviour as rows added through the dialog; these rows never
            // become lastRow.
            tableRow.setOnClickListener(v -> new MaterialDialog.Builder(context).title("Pontos").content("Deseja realmente excluir ?").positiveText("Sim").negativeText("Não")
                    .onPositive((dialog1, which) -> {
                        tableLayout.removeView(tableRow);
                        latLongs.remove(valorJsonLatLong);
                        convertedLatLongs.remove(valorJsonConverted);
                    }).build().show());
        }
    }

    /**
     * Switches both fields to the input rules of one format. It hides the keyboard and detaches
     * the previous mask listeners and filters. It then installs a mask for formats other than 3,
     * or a numeric keyboard with decimal-digit filters for format 3, where maskLat and maskLong go
     * unused.
     */
    private void setCoordinatesMask(EditText edtCoordLat, EditText edtCoordLong, String maskLat, String maskLong, int format, Context context, RelativeLayout relativeLayout) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService( Activity.INPUT_METHOD_SERVICE );
        inputMethodManager.hideSoftInputFromWindow(edtCoordLat.getWindowToken(),0);
        inputMethodManager.hideSoftInputFromWindow(edtCoordLong.getWindowToken(),0);

        if(listenerLatitude != null) {
            edtCoordLat.removeTextChangedListener(listenerLatitude);
            // The empty focus listener replaces the mask listener, which was also registered as
            // the focus listener.
            edtCoordLat.setOnFocusChangeListener((v, hasFocus) -> { });
        }

        if(listeneLongituder != null) {
            edtCoordLong.removeTextChangedListener(listeneLongituder);
            edtCoordLong.setOnFocusChangeListener((v, hasFocus) -> { });
        }

        // Clears any DecimalDigitsInputFilter left from format 3 so masked input is not filtered
        // as well.
        edtCoordLat.setFilters(new InputFilter[]{});
        edtCoordLong.setFilters(new InputFilter[]{});

        // Focus moves to the container so neither field is focused while its listeners and input
        // type change.
        edtCoordLat.clearFocus();
        edtCoordLong.clearFocus();
        relativeLayout.requestFocus();

        if(format != 3) {
            // The value callback is empty; whether the input is complete is judged by the
            // validators when OK is pressed.
            listenerLatitude = new MaskedTextChangedListener(maskLat,true, edtCoordLat, null, (maskFilled, extractedValue) -> { });

            listeneLongituder = new MaskedTextChangedListener(maskLong, true, edtCoordLong, null, (maskFilled, extractedValue) -> { });

            edtCoordLat.addTextChangedListener(listenerLatitude);
            // The same listener also handles focus, which is why the removal above resets both
            // roles.
            edtCoordLat.setOnFocusChangeListener(listenerLatitude);
            edtCoordLong.addTextChangedListener(listeneLongituder);
            edtCoordLong.setOnFocusChangeListener(listeneLongituder);
            // Text input with suggestions turned off, used with the masked formats.
            edtCoordLat.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edtCoordLong.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Signed decimal keyboard for format 3; the filters below limit the digits, with
            // separate settings for latitude and longitude.
            edtCoordLat.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edtCoordLong.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

            edtCoordLat.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 9, "lat")});
            edtCoordLong.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 9, "long")});
        }
    }

    /**
     * Throws on an empty string; the only caller reaches it after Double.valueOf has accepted the
     * text, which is therefore non-empty.
     */
    private String getLast(String myString) {
        return String.valueOf(myString.charAt(myString.length() - 1));
    }

    /**
     * Same precondition as getLast.
     */
    private static String getFirst(String myString) {
        return String.valueOf(myString.charAt(0));
    }

    private void showFailDialog(String message) {
        new MaterialDialog.Builder(context)
                .title("Atenção")
                .content(message)
                .positiveText("Ok")
                .build().show();
    }

    /**
     * Closes the trip-register dialog and emits the points label on onClickSubject so subscribers
     * learn that this step finished.
     */
    private void closeDialog() {
        customDialogTripRegisterModel.dismiss();
        onClickSubject.onNext(context.getString(R.string.points));
    }

    /**
     * Sets the new format on the first validator of each field. If getValidators yields null, the
     * NullPointerException is caught and a fresh validator is installed, built with the same axis
     * argument of 0 or 1.
     */
    private void updateCoordinatesValidator(int format, MaterialEditText edtCoordLat, MaterialEditText edtCoordLong) {
        try {
            ((TextCoordinatesValidator) edtCoordLat.getValidators().get(0)).setFormat(format);
        } catch (NullPointerException e) {
            edtCoordLat.clearValidators();
            edtCoordLat.addValidator(new TextCoordinatesValidator(format, 0, context));
        }

        try {
            ((TextCoordinatesValidator) edtCoordLong.getValidators().get(0)).setFormat(format);
        } catch (NullPointerException e) {
            edtCoordLong.clearValidators();
            edtCoordLong.addValidator(new TextCoordinatesValidator(format, 1, context));
        }
    }
}

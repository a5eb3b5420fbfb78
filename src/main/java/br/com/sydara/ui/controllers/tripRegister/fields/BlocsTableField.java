/*
 * Lets the user build a list of statistic blocs for the trip in a table. Rows restored from shared
 * preferences come first, and new ones are added through a dialog that suggests bloc names for the
 * mesh chosen in the previous step and accepts only names found in Realm. Tapping a row asks for
 * confirmation before removing it. The blocs list mirrors the table rows, and Conclude validates
 * that list, writes it back to preferences as a size plus indexed items, marks the fishing area
 * type and notifies subscribers through onClickSubject.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.StatisticBloc;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.BlocsTableValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class BlocsTableField extends Field {

    /**
     * An unmanaged list of unmanaged RealmString objects; the save step rebuilds blocs from
     * preferences.
     */
    private RealmList<RealmString> blocs = new RealmList<>();
    /**
     * Result of the duplicate check in the OK handler: set true once the name is found in Realm,
     * then false if the same text is already in blocs.
     */
    private Boolean status;
    /**
     * Guards against opening a second add dialog while one is showing; it is cleared on cancel, on
     * dismiss and after a bloc is accepted.
     */
    private Boolean pressedFlag = false;

    /**
     * Stores the arguments in fields inherited from Field; the view is built only in
     * createField().
     */
    public BlocsTableField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables, TextView title, Activity activity) {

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

        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(vg, 0);

        btnNext.setText(context.getString(R.string.conclude));

        TableLayout table = (TableLayout) vg.findViewById(R.id.attrib_table);
        FloatingActionButton btnAddPoint = (FloatingActionButton) vg.findViewById(R.id.btnAddPoints);

        // Restoring fills both the table and blocs, so saved entries take part in the duplicate
        // check and in the next save.
        populateWithRealmData(table);

        btnAddPoint.setOnClickListener(v -> createNewBloc(vg, table));

        // Replaces any earlier listener on the shared Next button, now labelled conclude.
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue());

    }

    private void setRegisterObjectWithValue() {
        /**
         * Salva os blocos nas preferências compartilhadas
         */
        try {
            // A null result makes Conclude do nothing; a false status shows the validator's
            // message and keeps the dialog open.
            JSONObject setup = BlocsTableValidator.validate(blocs);
            if (setup != null) {
                if (setup.getBoolean("status")) {
                    SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
                    // The size is written along with the items so the reader loops only over
                    // current entries, and keys left from a longer earlier list are never read.
                    // Example: blocs A and B give size 2, item0 A and item1 B.
                    sharedPreferencesManager.setIntegerValue("TripRegisterBlocsSize", blocs.size());
                    for (int j = 0; j < blocs.size(); j++) {
                        sharedPreferencesManager.setStringValue("TripRegisterBlocsItem" + j, blocs.get(j).getValue());
                    }
                    // Type 2 is stored only after a successful save.
                    sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 2);
                    closeDialog();
                } else {
                    showFailDialog(setup.getString("message"));
                }
            }
        } catch (JSONException e) {
            ErrorReportManager.reportException(e, activity, "BlocsTableField", "setRegisterObjectWithValue()", "Não foi possível construir o JSON", false);
            e.printStackTrace();
        }

    }

    private void showFailDialog(String msg) {
        new MaterialDialog.Builder(context)
                .title("Atenção")
                .content(msg)
                .positiveText("Ok")
                .build().show();
    }

    private void closeDialog(){
        // Subscribers receive "Blocos" before the dialog is dismissed.
        onClickSubject.onNext("Blocos");
        customDialogTripRegisterModel.dismiss();
    }

    private void createNewBloc(ViewGroup viewGroup, TableLayout tl) {
        // A second tap while the add dialog is open does nothing.
        if(!pressedFlag) {
            pressedFlag = true;
            AlertDialog.Builder a = new AlertDialog.Builder(context);
            a.setTitle("Passo 2.2: Inclusão de bloco");
            View view = LayoutInflater.from(context).inflate(R.layout.blocs_dialog_view, viewGroup, false);
            CustomAutoCompleteTextView autoinput_bloc = (CustomAutoCompleteTextView) view.findViewById(R.id.autoinput_bloc);
            RealmResults<StatisticBloc> result = null;
            // Mail type 0, 1, 2 and 3 selects mesh 5, 10, 20 and 30. Any other value leaves result
            // null, so the suggestion list is empty. The type is the mesh just chosen in the
            // previous step (BlocsSpinnerField), which the trip itself only gets on save.
            switch (new SharedPreferencesManager(context).getIntegerValue("tripRegisterBlocsType", 0)) {
                case 0:
                    result = realm.where(StatisticBloc.class).equalTo("malha", 5).findAll();
                    break;
                case 1:
                    result = realm.where(StatisticBloc.class).equalTo("malha", 10).findAll();
                    break;
                case 2:
                    result = realm.where(StatisticBloc.class).equalTo("malha", 20).findAll();
                    break;
                case 3:
                    result = realm.where(StatisticBloc.class).equalTo("malha", 30).findAll();
                    break;
            }
            // Suggestions are only names from the chosen mesh; they do not limit what may be
            // typed.
            ArrayList<String> list = new ArrayList<>();
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    list.add(result.get(i).getNome());
                }
            }
            autoinput_bloc.setAdapter(new ArrayAdapter<String>
                    (view.getContext(), android.R.layout.simple_dropdown_item_1line, list));
            a.setView(view);
            a.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // The dialog is dismissed before the name is checked, which also fires the dismiss
                // listener and clears pressedFlag.
                dialog.dismiss();
                // The row is built before validation and added to the table only if the name
                // passes both checks.
                TableRow row = new TableRow(context);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView textView1 = new TextView(context);
                textView1.setText(autoinput_bloc.getText().toString());
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2);
                textView1.setLayoutParams(params);
                textView1.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
                textView1.setTextSize(20);
                textView1.setPadding(5, 5, 5, 5);

                row.addView(textView1);
                // Exact match on nome over all StatisticBloc records, with no malha filter, so any
                // known bloc name is accepted.
                RealmResults<StatisticBloc> results = realm.where(StatisticBloc.class).equalTo("nome", textView1.getText().toString()).findAll();
                if (results.size() != 0) {
                    status = true;
                    // The duplicate check compares exact, case-sensitive text against every entry
                    // in blocs, including restored ones.
                    realm.executeTransaction(realm -> {
                        // Rejeita blocos já inseridos na tabela
                        for (int j = 0; j < blocs.size(); j++) {
                            if (blocs.get(j).getValue().equals(textView1.getText().toString())) {
                                status = false;
                            }
                        }
                        if(status) {
                            pressedFlag = false;
                            // Kept unmanaged: the save step rebuilds blocs from preferences.
                            final RealmString bloc = new RealmString();
                            bloc.setValue(textView1.getText().toString());

                            blocs.add(bloc);

                            // Each accepted row gets its own confirm dialog; Sim removes both the
                            // row and its bloc entry so the table and blocs stay in step.
                            row.setOnClickListener(v -> new MaterialDialog.Builder(context)
                                    .title("Blocos")
                                    .content("Deseja realmente excluir ?")
                                    .positiveText("Sim")
                                    .negativeText("Não")
                                    .onPositive((dialog1, which1) -> {
                                        tl.removeView(row);
                                        blocs.remove(bloc);
                                    }).build().show());
                            tl.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                        }else {
                            new MaterialDialog.Builder(context)
                                    .title(R.string.attention)
                                    .content("Valor já inserido.")
                                    .positiveText("Ok")
                                    .build().show();
                        }
                    });
                } else {
                    // Unknown names get a warning and no row; the typed text is not kept because
                    // the add dialog is already closed.
                    MaterialDialog dialog1 = new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content("Bloco inválido.")
                            .positiveText("Ok")
                            .build();
                    dialog1.setCanceledOnTouchOutside(false);
                    dialog1.show();
                }
            });
            // Cancel clears the guard explicitly as well; the dismiss listener also clears it.
            a.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                pressedFlag = false;
                dialog.cancel();
            });
            a.setOnDismissListener(dialog -> pressedFlag = false);
            // Taps outside the add dialog are ignored, so it closes through its buttons.
            a.show().setCanceledOnTouchOutside(false);
        }
    }

    private void populateWithRealmData(TableLayout sp1tl) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Default 0 means nothing was saved, so no rows are built.
        int attrSize = sharedPreferencesManager.getIntegerValue("TripRegisterBlocsSize", 0);
        for (int i = 0; i < attrSize; i++) {

            // A missing item key yields null as the row text.
            String dataItem = sharedPreferencesManager.getStringValue("TripRegisterBlocsItem" + i, null);

            TableRow row = new TableRow(context);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView textView1 = new TextView(context);
            textView1.setText(dataItem);
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2);
            textView1.setLayoutParams(params);
            textView1.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_shape2));
            textView1.setTextSize(20);
            textView1.setPadding(5, 5, 5, 5);
            row.addView(textView1);

            // Restored blocs are kept as unmanaged RealmString objects, so reloading writes
            // nothing to Realm.
            final RealmString bloco = new RealmString();
            bloco.setValue(dataItem);

            blocs.add(bloco);

            // Same confirm-and-remove behaviour as rows added through the dialog.
            row.setOnClickListener(v -> new MaterialDialog.Builder(context)
                    .title("Blocos")
                    .content("Deseja realmente excluir ?")
                    .positiveText("Sim")
                    .negativeText("Não")
                    .onPositive((dialog1, which1) -> {
                        sp1tl.removeView(row);
                        blocs.remove(bloco);
                    }).build().show());

            sp1tl.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

}

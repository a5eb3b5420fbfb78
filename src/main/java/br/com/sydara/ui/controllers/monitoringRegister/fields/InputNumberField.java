/*
 * Shows a numeric input step of the register dialog and stores the typed count on the register.
 * createField inflates the layout at the top of the group, sets the label and button, and prefills
 * the input from the register; the next button validates the text, writes it to the register field
 * named by the list item's type and emits a result on the shared subject. The types performed,
 * refused, recovered and lost are read and stored; crewNumber and fishingDays only change the
 * label.
 */
package br.com.sydara.ui.controllers.monitoringRegister.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.monitoringRegister.validators.InputNumberValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputNumberField extends Field {


    /**
     * Only the fields this class uses are set; the dialog model and observables stay null.
     */
    public InputNumberField(ViewGroup viewGroup, Context context, FancyButton btnNext,
                            ListObject listObject, MonitoringRegisterObject monitoringRegisterObject,
                            Realm realm, PublishSubject<String> onClickSubject) {

        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.monitoringRegisterObject = monitoringRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
    }

    public void createField() {

        ViewGroup inflatedView = layoutInflater(
                listObject,
                viewGroup,
                context
        );
        // Index 0 places the input above whatever the dialog already contains.
        this.viewGroup.addView(inflatedView, 0);

        final MaterialEditText itemSpinner =
                (MaterialEditText) inflatedView.findViewById(R.id.materialEditText);

        // A numeric step always shows the conclude label on the next button.
        btnNext.setText((context.getString(R.string.conclude)));

        TextView inputNumberTitle = (TextView) inflatedView.findViewById(R.id.inputNumberLabel);
        switch (listObject.getType()) {
            case "crewNumber":
                inputNumberTitle.setText(R.string.crew_number);
                break;
            case "fishingDays":
                inputNumberTitle.setText(R.string.days_fishing);
                break;
        }

        // The label appears only when its text was replaced, which the shown code does for
        // crewNumber and fishingDays; any other text comparison with type_here keeps it hidden.
        if(!inputNumberTitle.getText().toString().equals(context.getString(R.string.type_here))){
            inputNumberTitle.setVisibility(View.VISIBLE);
        }

        populateWithRealmData(itemSpinner);

        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(itemSpinner));
    }

    private void populateWithRealmData(MaterialEditText itemSpinner) {
        switch (listObject.getType()) {
            case "performed":
                // A negative count is treated as not yet entered and leaves the input empty; 0 and
                // above are shown.
                if (monitoringRegisterObject.getPerformed() >= 0) {
                    itemSpinner.setText(String.valueOf(monitoringRegisterObject.getPerformed()));
                }
                break;
            case "refused":
                if (monitoringRegisterObject.getRefused() >= 0) {
                    itemSpinner.setText(String.valueOf(monitoringRegisterObject.getRefused()));
                }
                break;
            case "recovered":
                if (monitoringRegisterObject.getRecovered() >= 0) {
                    itemSpinner.setText(String.valueOf(monitoringRegisterObject.getRecovered()));
                }
                break;
            case "lost":
                if (monitoringRegisterObject.getLost() >= 0) {
                    itemSpinner.setText(String.valueOf(monitoringRegisterObject.getLost()));
                }
                break;
        }
    }

    private void setRegisterObjectWithValue(MaterialEditText itemSpinner) {
        // The type switch runs only when the validator accepts the input; Integer.valueOf then
        // turns the text into the stored count.
        boolean isValueInserted = InputNumberValidator.validate(itemSpinner);
        if (isValueInserted) {
            RealmString realmString = new RealmString();
            realmString.setValue(itemSpinner.getText().toString());
            switch (listObject.getType()) {
                case "performed":
                    monitoringRegisterObject.setPerformed(
                            Integer.valueOf(itemSpinner.getText().toString()));
                    break;
                case "refused":
                    monitoringRegisterObject.setRefused(
                            Integer.valueOf(itemSpinner.getText().toString()));
                    break;
                case "recovered":
                    monitoringRegisterObject.setRecovered(
                            Integer.valueOf(itemSpinner.getText().toString()));
                    break;
                case "lost":
                    monitoringRegisterObject.setLost(
                            Integer.valueOf(itemSpinner.getText().toString()));
                    break;
            }
        }
        // Runs whether or not validation passed, so every click on the next button emits exactly
        // one result.
        closeDialog(isValueInserted, itemSpinner);
    }

    private void closeDialog(boolean isValueInserted, MaterialEditText itemSpinner) {
        if (isValueInserted) {
            // Subscribers get the typed text on success, or the no_value_selected string when
            // validation fails.
            onClickSubject.onNext(itemSpinner.getText().toString());
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }
}

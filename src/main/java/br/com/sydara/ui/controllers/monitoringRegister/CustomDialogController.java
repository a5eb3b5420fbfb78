/*
 * Builds one input field of the register dialog at a time and passes its result onward. Each
 * addContent call picks a field class from the list item's layout id and gives it the shared
 * register, a Realm opened in the constructor and a subject that the field uses to emit the value
 * chosen with the next button. Callers subscribe through getNextButtonClick and must call
 * closeRealm when the dialog ends.
 */
package br.com.sydara.ui.controllers.monitoringRegister;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.monitoringRegister.fields.InputNumberField;
import br.com.sydara.ui.controllers.monitoringRegister.fields.LocationField;
import br.com.sydara.ui.controllers.monitoringRegister.fields.SpinnerField;
import br.com.sydara.ui.models.CustomDialogMonitoringRegisterModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class CustomDialogController {

    /**
     * Shared by every field created by this controller, so one subscription receives the results
     * of all the dialog's steps.
     */
    private final PublishSubject<String> onClickSubject = PublishSubject.create();
    private ListObject listObject;

    /**
     * Static, so each new controller replaces the register seen by every existing instance.
     */
    private static MonitoringRegisterObject monitoringRegisterObject;
    private Realm realm;
    private CustomDialogObservables customDialogObservables;

    public CustomDialogController(MonitoringRegisterObject monitoringRegisterObject) {
        CustomDialogController.monitoringRegisterObject = monitoringRegisterObject;
        // Held open for the life of the controller and given to each field; closeRealm releases
        // it.
        this.realm = Realm.getDefaultInstance();
        this.customDialogObservables = new CustomDialogObservables();
    }

    public void closeRealm() {
        realm.close();
    }

    public void addContent(
            ViewGroup viewGroup, Context context,
            ListObject listObject, FancyButton btnNext,
            TextView title, Activity activity,
            CustomDialogMonitoringRegisterModel customDialogMonitoringRegisterModel) {

        setListObject(listObject);
        // Layouts other than the three handled here add no field.
        switch (listObject.getLayout()) {
            case R.layout.fragment_model_spinner:
                new SpinnerField(
                        viewGroup, context, btnNext,
                        this.listObject, monitoringRegisterObject,
                        realm, onClickSubject, customDialogMonitoringRegisterModel,
                        customDialogObservables)
                        .createField();
                break;
            case R.layout.fragment_model_spinner_complete_location:
                new LocationField(
                        viewGroup, context, btnNext,
                        this.listObject, monitoringRegisterObject,
                        realm, onClickSubject, customDialogMonitoringRegisterModel,
                        customDialogObservables)
                        .createField();
                break;
            case R.layout.fragment_model_input_number:
                // The number field gets neither the dialog model nor the observables, only the
                // subject for its result.
                new InputNumberField(
                        viewGroup, context, btnNext,
                        this.listObject, monitoringRegisterObject,
                        realm, onClickSubject)
                        .createField();
                break;
        }
    }

    public Observable<String> getNextButtonClick() {
        return onClickSubject;
    }

    private void setListObject(ListObject listObject) {
        this.listObject = listObject;
    }
}

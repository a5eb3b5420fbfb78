/*
 * Fills one step of the trip-registration dialog: addContent reads the layout id of a ListObject,
 * builds the matching field class and calls its create method. Each field receives the shared trip
 * object, the controller's Realm instance and one PublishSubject, and getNextButtonClick exposes
 * that subject to whoever listens for clicks. The Realm instance is opened in the constructor, and
 * closeRealm must be called once the dialog is finished with it. The trip object is held
 * statically, so the static setEffortData validates against whatever object the most recently
 * built controller received.
 */
package br.com.sydara.ui.controllers.tripRegister;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.objects.EffortDataObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.fields.BlocsSpinnerField;
import br.com.sydara.ui.controllers.tripRegister.fields.BlocsTableField;
import br.com.sydara.ui.controllers.tripRegister.fields.CaptureTableField;
import br.com.sydara.ui.controllers.tripRegister.fields.CheckBoxField;
import br.com.sydara.ui.controllers.tripRegister.fields.DestinyProductionField;
import br.com.sydara.ui.controllers.tripRegister.fields.EffortField;
import br.com.sydara.ui.controllers.tripRegister.fields.EffortQuestionHolderField;
import br.com.sydara.ui.controllers.tripRegister.fields.FishingAreaField;
import br.com.sydara.ui.controllers.tripRegister.fields.FishingTackleField;
import br.com.sydara.ui.controllers.tripRegister.fields.GroupCrewMemberField;
import br.com.sydara.ui.controllers.tripRegister.fields.InputDecimalField;
import br.com.sydara.ui.controllers.tripRegister.fields.InputMultiLineField;
import br.com.sydara.ui.controllers.tripRegister.fields.InputNumberField;
import br.com.sydara.ui.controllers.tripRegister.fields.InputTextField;
import br.com.sydara.ui.controllers.tripRegister.fields.LocationField;
import br.com.sydara.ui.controllers.tripRegister.fields.PartnerProductiveUnitField;
import br.com.sydara.ui.controllers.tripRegister.fields.PointsTableField;
import br.com.sydara.ui.controllers.tripRegister.fields.ProductiveUnitField;
import br.com.sydara.ui.controllers.tripRegister.fields.SpinnerCaptureField;
import br.com.sydara.ui.controllers.tripRegister.fields.SpinnerField;
import br.com.sydara.ui.controllers.tripRegister.fields.SpinnerFishingAreaField;
import br.com.sydara.ui.controllers.tripRegister.validators.EffortQuestionHolderValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class CustomDialogController {

    /**
     * Static, so each new controller replaces the object that every instance and setEffortData
     * see; until the first controller is built it is null.
     */
    private static TripRegisterObject tripRegisterObject;
    /**
     * This is one subject for every field this controller creates, so all their emissions share
     * one stream. A PublishSubject delivers only the items emitted after a subscriber attaches, so
     * listeners must subscribe through getNextButtonClick before the fields emit.
     */
    private final PublishSubject<String> onClickSubject = PublishSubject.create();
    /**
     * Holds the ListObject most recently passed to addContent.
     */
    private ListObject listObject;
    /**
     * This Realm instance belongs to the controller and is handed to every field it builds. Realm
     * instances are confined to their thread, so closeRealm must run on the thread that built the
     * controller.
     */
    private Realm realm;

    private CustomDialogObservables customDialogObservables;

    public CustomDialogController(TripRegisterObject tripRegisterObject) {
        CustomDialogController.tripRegisterObject = tripRegisterObject;
        realm = Realm.getDefaultInstance();

        customDialogObservables = new CustomDialogObservables();
    }

    /**
     * Fields already built keep this same instance, so they must not touch Realm after this call,
     * and addContent after closing would hand them a closed instance.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Each call builds the field for one step. The switch has no default, so a layout id not
     * listed adds nothing to customView.
     */
    public void addContent(ViewGroup customView, Context context, ListObject listObject, FancyButton nextBtn, TextView tripProgressTextPercent,
                           Activity activity, CustomDialogTripRegisterModel customDialogViewModel) {
        setListObject(listObject);
        // Some cases receive tripProgressTextPercent and the activity, and others only the view
        // model and observables, so the parameters a field gets depend on its layout.
        switch (listObject.getLayout()) {
            case R.layout.fragment_model_spinner:
                new SpinnerField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_input_text:
                InputTextField inputTextField = new InputTextField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject);
                inputTextField.createField();

                // The type is read after createField. This method only ever sets the percentage
                // text to GONE, never back to VISIBLE, so it stays hidden for later steps unless
                // other code restores it.
                String inputTextType = inputTextField.listObject.getType();
                if(inputTextType.equals("name") || inputTextType.equals("role"))
                    tripProgressTextPercent.setVisibility(View.GONE);
                break;
            case R.layout.fragment_model_fishing_area_p1:
                new SpinnerFishingAreaField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.fragment_model_fishing_area:
                new FishingAreaField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.fragment_model_input_decimal_number:
                InputDecimalField inputDecimalField = new InputDecimalField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject);
                inputDecimalField.createField();

                String inputDecimalType = inputDecimalField.listObject.getType();
                // For these six decimal types the step hides the progress percentage text.
                if(inputDecimalType.equals("minimalCoastDistance") ||
                        inputDecimalType.equals("maximumCoastDistance") ||
                        inputDecimalType.equals("minimumDepth") ||
                        inputDecimalType.equals("maximumDepth") ||
                        inputDecimalType.equals("ice") ||
                        inputDecimalType.equals("oil"))
                    tripProgressTextPercent.setVisibility(View.GONE);
                break;
            case R.layout.fragment_model_manual_blocs:
                // customDialogViewModel is passed twice here, as the eighth and twelfth arguments.
                new BlocsSpinnerField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject, customDialogViewModel,
                        customDialogObservables, tripProgressTextPercent, activity, customDialogViewModel).createField();
                break;
            case R.layout.fragment_model_spinner_complete_location:
                new LocationField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_partner_unit:
                new PartnerProductiveUnitField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_manual_table_blocs:
                new BlocsTableField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.fragment_model_crew_members:
                new GroupCrewMemberField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_fishing_tackle:
                new FishingTackleField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_manual_table_points:
                new PointsTableField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.fragment_check_input:
                // CheckBoxField gets the progress text but neither the view model nor the
                // observables.
                new CheckBoxField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject, tripProgressTextPercent).createField();
                break;
            case R.layout.fragment_model_input_multiline:
                InputMultiLineField inputMultiLineField = new InputMultiLineField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject);
                inputMultiLineField.createField();

                String inputMultiLineType = inputMultiLineField.listObject.getType();
                if(inputMultiLineType.equals("fishingArea") || inputMultiLineType.equals("observations"))
                    tripProgressTextPercent.setVisibility(View.GONE);
                break;
            case R.layout.fragment_model_input_number:
                InputNumberField inputNumberField = new InputNumberField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject);
                inputNumberField.createField();

                String inputNumberType = inputNumberField.listObject.getType();
                if(inputNumberType.equals("fishingDays") || inputNumberType.equals("crewNumber"))
                    tripProgressTextPercent.setVisibility(View.GONE);
                break;
            case R.layout.fragment_model_manual_effort:
                // This field is started with create() rather than createField() like the other
                // cases.
                new EffortQuestionHolderField(customView, context, nextBtn,
                        listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity)
                        .create();
                break;
            case R.layout.fragment_model_effort:
                new EffortField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.model_spinner_productive_unit:
                new ProductiveUnitField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_production_destiny:
                new DestinyProductionField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables).createField();
                break;
            case R.layout.fragment_model_capture_p1:
                new SpinnerCaptureField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
            case R.layout.fragment_model_manual_table_capture:
                new CaptureTableField(customView, context, nextBtn, listObject, tripRegisterObject, realm, onClickSubject,
                        customDialogViewModel, customDialogObservables, tripProgressTextPercent, activity).createField();
                break;
        }
    }

    //Aqui validamos e inserimos os dados de esforco
    public static boolean setEffortData(EffortDataObject effortDataObject, int currentEffortTypeIndex, int currentAddedEffortFieldIndex, Activity activity) {
        return EffortQuestionHolderValidator.validate(effortDataObject, currentEffortTypeIndex, currentAddedEffortFieldIndex, tripRegisterObject, activity);
    }

    /*Getters e Setters*/

    public Observable<String> getNextButtonClick() {
        // The subject is returned typed as an Observable, so callers work with it as a stream to
        // subscribe to.
        return onClickSubject;
    }

    private void setListObject(ListObject listObject) {
        this.listObject = listObject;
    }
}

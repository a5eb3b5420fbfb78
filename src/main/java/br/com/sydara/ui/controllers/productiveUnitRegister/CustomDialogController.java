/*
 * Builds the body of the productive-unit register dialog: addContent reads the layout resource id
 * of the given ListObject, constructs the matching field class and lets it inflate itself into the
 * dialog's ViewGroup. Every field gets the same Realm, next button, PublishSubject and
 * CustomDialogObservables held by this controller. Fields report their result text by pushing it
 * onto that subject, which callers read through getNextButtonClick. Expected order: construct,
 * subscribe to getNextButtonClick before the user can press the next button (a PublishSubject does
 * not replay earlier values), call addContent, and call closeRealm when the dialog ends.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.ChecklistField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.DocumentsField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.DynamicChecklistField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.FishingAreaField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.FlowPointsField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.GearField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.GroupBondField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.GroupSpinnerField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InactivityField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InputAutoCompleteField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InputDecimalNumberField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InputMultiLineField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InputNumberField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.InputTextField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.LocationSpinnerField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.NoFishingPeriodField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.PhysicalPersonField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.SpinnerField;
import br.com.sydara.ui.controllers.productiveUnitRegister.fields.TablePointsField;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class CustomDialogController {
	/**
	 * Static, so it is shared by all controller instances; each constructor call replaces it, and
	 * addContent hands every field the object from the most recent construction.
	 */
	private static ProductiveUnitObject productiveUnitObject;
	/**
	 * Single result channel: fields call onNext with their summary text, and getNextButtonClick
	 * exposes it. Being a PublishSubject, it delivers a value only to observers already subscribed
	 * when the value is pushed.
	 */
	private final PublishSubject<String> onClickSubject = PublishSubject.create();
	private CustomDialogObservables customDialogObservables;
	private Realm realm;
	/**
	 * Holds the ListObject from the latest addContent call; the field builders below are given
	 * this field, not the method parameter.
	 */
	private ListObject listObject;

	public CustomDialogController(ProductiveUnitObject productiveUnitObject) {
		CustomDialogController.productiveUnitObject = productiveUnitObject;
		// This one Realm instance is handed to every field built by addContent and released by
		// closeRealm.
		realm = Realm.getDefaultInstance();
		// Source of the Realm-backed observables that several fields subscribe to, for example the
		// document list read by DocumentsField.
		customDialogObservables = new CustomDialogObservables();
	}

	/**
	 * Releases this controller's Realm; the dialog calls it when it stops.
	 */
	public void closeRealm() {
		realm.close();
	}

	/**
	 * Creates the field for one ListObject and lets it build its own views into viewGroup; the
	 * fields shown here also set btnNext's text and click listener. A layout id with no case adds
	 * nothing. For the four plain input layouts, the label is hidden afterwards for a fixed set of
	 * type keys.
	 */
	public void addContent(ViewGroup viewGroup, Context context, ListObject listObject,
						   FancyButton btnNext, Activity activity,
						   CustomDialogProductiveUnitModel customDialogProductiveUnitModel,
						   TextView label) {
		// Must run before the switch, because every case passes this.listObject rather than the
		// parameter.
		setListObject(listObject);
		switch (listObject.getLayout()) {

			// GroupSpinnerField serves six layouts in this switch; only the leading key tells them
			// apart ("landing" here, then "propulsion", "storage", "shell", "problems" and
			// "wishes" below).
			case R.layout.fragment_model_downloadlocale:
				new GroupSpinnerField("landing", viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity,
						customDialogObservables, customDialogProductiveUnitModel).createField();
				break;

			case R.layout.model_physical_person_type_selection:
				new PhysicalPersonField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity,
						customDialogObservables, customDialogProductiveUnitModel).createField();
				break;

			case R.layout.model_autocomplete:
				new InputAutoCompleteField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity,
						customDialogObservables, customDialogProductiveUnitModel).createField();
				break;

			// FishingAreaField is the only builder that receives the label itself rather than
			// having it hidden here.
			case R.layout.fragment_model_fishing_area_p1:
				new FishingAreaField(viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables,
						customDialogProductiveUnitModel, label).createField();
				break;

			// The four plain input fields take only the common seven arguments: no Activity,
			// observables or dialog model.
			case R.layout.fragment_model_input_number:
				InputNumberField inputNumberField = new InputNumberField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject);
				inputNumberField.createField();

				// The type key is read after createField. A listed type hides the dialog's label,
				// and any other type leaves it as the caller set it. Because "" is listed, a
				// number field with an empty type also loses the label.
				switch (inputNumberField.listObject.getType()) {
					case "startingYears":
					case "":
					case "construction_year":
					case "rpm":
					case "cilinders":
					case "lotacao":
					case "cpf":
						label.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				break;

			case R.layout.fragment_model_input_text:
				InputTextField inputTextField = new InputTextField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject);
				inputTextField.createField();

				// The same rule applies to text fields: for example, type "rgp" hides the label,
				// while an unlisted type keeps it.
				switch (inputTextField.listObject.getType()) {
					case "origin_tackle":
					case "origin_fisherman":
					case "origin_ship":
					case "origin_floating":
					case "name_ship":
					case "name_floating":
					case "cp":
					case "modality":
					case "rgp_ship":
					case "rgp":
					case "engine":
						label.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				break;

			case R.layout.fragment_model_input_multiline:
				InputMultiLineField inputMultiLineField = new InputMultiLineField(viewGroup, context, btnNext, this
						.listObject, productiveUnitObject, realm, onClickSubject);
				inputMultiLineField.createField();

				switch (inputMultiLineField.listObject.getType()) {
					case "problem_description":
					case "wishes_description":
					case "observation":
					case "obs_ship":
					case "tackle_observation":
					case "floating_observation":
						label.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				break;

			case R.layout.fragment_model_input_decimal_number:
				InputDecimalNumberField inputDecimalNumberField = new InputDecimalNumberField(viewGroup,
						context, btnNext, this.listObject, productiveUnitObject, realm, onClickSubject);
				inputDecimalNumberField.createField();

				// The same rule applies to decimal fields: type "potency" hides the label, while
				// an unlisted key such as "weight" would leave it visible.
				switch (inputDecimalNumberField.listObject.getType()) {
					case "boca":
					case "pontal":
					case "lenght_ship":
					case "potency":
					case "arquecao_bruta":
					case "storage_size":
						label.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				break;

			// SpinnerField, GearField, NoFishingPeriodField and LocationSpinnerField also receive
			// customDialogObservables, but no Activity or dialog model.
			case R.layout.fragment_model_spinner:
				new SpinnerField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, customDialogObservables).createField();
				break;

			case R.layout.fragment_model_gear:
				new GearField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject,
						customDialogObservables).createField();
				break;

			case R.layout.fragment_model_no_fishing_period:
				new NoFishingPeriodField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, customDialogObservables).createField();
				break;

			case R.layout.fragment_model_manual_table_complete_points:
				new TablePointsField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity, customDialogObservables,
						customDialogProductiveUnitModel).createField();
				break;

			case R.layout.fragment_model_flow_points:
				new FlowPointsField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity,
						customDialogObservables, customDialogProductiveUnitModel).createField();
				break;

			case R.layout.fragment_checklist_input:
				new ChecklistField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject).createField();
				break;

			case R.layout.fragment_checklist_dynamic_input:
				new DynamicChecklistField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject).createField();
				break;

			case R.layout.fragment_model_spinner_fisherman_location:
				new LocationSpinnerField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, customDialogObservables).createField();
				break;

			case R.layout.fragment_model_document:
				new DocumentsField(viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_propulsion:
				new GroupSpinnerField("propulsion", viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_storage:
				new GroupSpinnerField("storage", viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_shell_material:
				new GroupSpinnerField("shell", viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_problem:
				new GroupSpinnerField("problems", viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_yearning:
				new GroupSpinnerField("wishes", viewGroup, context, btnNext, this.listObject, productiveUnitObject,
						realm, onClickSubject, activity, customDialogObservables, customDialogProductiveUnitModel)
						.createField();
				break;

			case R.layout.fragment_model_inactivity:
				new InactivityField(viewGroup, context, btnNext, this.listObject, productiveUnitObject, realm, onClickSubject)
						.createField();
				break;

			case R.layout.fragment_model_bond:
				new GroupBondField(viewGroup, context, btnNext, this.listObject,
						productiveUnitObject, realm, onClickSubject, activity, customDialogObservables,
						customDialogProductiveUnitModel).createField();
				break;

			// An unknown layout is ignored: no view is added, and btnNext keeps whatever text and
			// listener it had before.
			default:
				break;
		}
	}

	/**
	 * The same subject is returned on every call, so all subscribers receive the same summary
	 * texts pushed by the fields.
	 */
	public Observable<String> getNextButtonClick() {
		return onClickSubject;
	}

	/**
	 * Called only from addContent, before any field is built.
	 */
	private void setListObject(ListObject listObject) {
		this.listObject = listObject;
	}
}

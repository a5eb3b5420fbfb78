/*
 * Edits a variable list of documents inside the register dialog; each row has a document type from
 * a searchable spinner filled from Realm, a year and a number. Rows saved earlier are rebuilt from
 * a JSON array in shared preferences under "FishermanRegisterDocuments". The add button appends
 * blank rows, and each row's remove button only hides its row. On conclude, DocumentsValidator
 * checks the rows, the visible rows with a chosen type are saved back as JSON, and a short summary
 * is pushed onto the dialog's subject. Rows are located by index, so documentObjects, the
 * inherited counter cont and each remove button's tag must stay in step.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.DocumentObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.DocumentsValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsField extends Field {

	/**
	 * Holds one entry for every row ever created, hidden ones included. A row's index here is the
	 * tag on its remove button, so entries are never taken out.
	 */
	private ArrayList<DocumentObject> documentObjects = new ArrayList<>();
	/**
	 * Spinner labels shared by the adapter of every row; index 0 is the "Selecione" placeholder.
	 */
	private ArrayList<String> documentList = new ArrayList<>();
	/**
	 * Realm ids parallel to documentList: documentIdList.get(p) is the id of the label at spinner
	 * position p, and 0 sits at the placeholder.
	 */
	private ArrayList<Integer> documentIdList = new ArrayList<>();

	public DocumentsField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, Activity activity, CustomDialogObservables customDialogObservables, CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {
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

	@Override
	public void createField() {
		ViewGroup fieldLayout = (ViewGroup) layoutInflater(this.listObject, this.viewGroup, this.context);
		this.viewGroup.addView(fieldLayout, 0);

		FloatingActionButton addDocument = fieldLayout.findViewById(R.id.btnAddBonds);
		ViewGroup container = fieldLayout.findViewById(R.id.container);

		this.btnNext.setText(this.context.getString(R.string.conclude));

		// Saved rows are rebuilt before any blank row can be added, so they take the first indices
		// in documentObjects.
		populateWithRealmData(container);

		addDocument.setOnClickListener(view -> addNewDocument(container));
		this.btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
	}

	/**
	 * Appends one blank row with the placeholder selected (position 0).
	 */
	private void addNewDocument(ViewGroup container) {
		ViewGroup documentLayout = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.fragment_model_document_p1, this.viewGroup, false);
		container.addView(documentLayout);

		DocumentObject documentObject = new DocumentObject();

		MaterialEditText year = documentLayout.findViewById(R.id.editTextYear);
		MaterialEditText documentNumber = documentLayout.findViewById(R.id.editTextNumber);
		SearchableSpinner spinnerDocumentName = documentLayout.findViewById(R.id.spinnerName);
		TextView mandatoryHint = documentLayout.findViewById(R.id.label);
		spinnerDocumentName.setTitle(this.context.getString(R.string.select_one_item));
		spinnerDocumentName.setPositiveButton(this.context.getString(R.string.ok));
		ImageView buttonRemove = documentLayout.findViewById(R.id.buttonRemove);
		// The tag records this row's index, so the remove listener can find the row's own
		// DocumentObject.
		buttonRemove.setTag(cont);

		documentObject.setYear(year);
		documentObject.setNumber(documentNumber);
		documentObject.setSpinnerDocumentType(spinnerDocumentName);
		documentObject.setRemoveButton(buttonRemove);
		documentObject.setVisibility(true);

		// ArrayList.add at index cont throws unless cont is at most the list size. cont is
		// increased right after each row is added, so each row lands at the index stored in its
		// tag.
		this.documentObjects.add(cont, documentObject);
		populateDocumentAdapter(this.documentObjects.get(cont).getSpinnerDocumentType(), this.context, 0);

		// Removal only hides the row's views and sets its visibility flag to false, which makes
		// createValidDocumentArray skip the row. The row layout itself stays in the container.
		this.documentObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
			this.documentObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
			this.documentObjects.get((Integer) view.getTag()).getYear().setVisibility(View.GONE);
			this.documentObjects.get((Integer) view.getTag()).getNumber().setVisibility(View.GONE);
			this.documentObjects.get((Integer) view.getTag()).getSpinnerDocumentType().setVisibility(View.GONE);
			mandatoryHint.setVisibility(View.GONE);
			this.documentObjects.get((Integer) view.getTag()).setVisibility(false);
		});

		cont++;
	}

	/**
	 * Builds the array that is saved on conclude; it skips rows that are hidden or still at
	 * position 0. Example: with Realm documents A (id 7) and B (id 9), the lists are
	 * ["Selecione","A","B"] and [0,7,9], so a visible row set to B gives codDocumento 9, order 2
	 * and txtDocumentoName "B".
	 */
	private JSONArray createValidDocumentArray() {
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < this.documentObjects.size(); i++) {
			if (this.documentObjects.get(i).getVisibility()) {
				JSONObject jsonObject = new JSONObject();
				try {
					if (this.documentObjects.get(i).getSpinnerDocumentType().getSelectedItemPosition() > 0) {
						jsonObject.put("codDocumento", this.documentIdList.get(this.documentObjects.get(i).getSpinnerDocumentType().getSelectedItemPosition()));
						jsonObject.put("order", this.documentObjects.get(i).getSpinnerDocumentType().getSelectedItemPosition());
						jsonObject.put("numAno", this.documentObjects.get(i).getYear().getText().toString());
						jsonObject.put("txtNumeroDocumento", this.documentObjects.get(i).getNumber().getText().toString());
						jsonObject.put("txtDocumentoName", this.documentObjects.get(i).getSpinnerDocumentType().getSelectedItem().toString());

						jsonArray.put(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}

	/**
	 * Rebuilds one row for each saved JSON entry. A missing or empty string skips the rebuild. A
	 * JSONException stops it partway, and rows already added stay in place.
	 */
	private void populateWithRealmData(ViewGroup container) {
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this.context);
		String json = sharedPreferencesManager.getStringValue("FishermanRegisterDocuments", null);

		if (json != null && json.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); i++) {
					ViewGroup documentLayout = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.fragment_model_document_p1, this.viewGroup, false);
					container.addView(documentLayout);

					DocumentObject documentObject = new DocumentObject();

					MaterialEditText year = documentLayout.findViewById(R.id.editTextYear);
					MaterialEditText documentNumber = documentLayout.findViewById(R.id.editTextNumber);
					TextView mandatoryHint = documentLayout.findViewById(R.id.label);
					SearchableSpinner spinnerDocumentName = documentLayout.findViewById(R.id.spinnerName);
					spinnerDocumentName.setTitle(this.context.getString(R.string.select_one_item));
					spinnerDocumentName.setPositiveButton(this.context.getString(R.string.ok));
					ImageView buttonRemove = documentLayout.findViewById(R.id.buttonRemove);
					buttonRemove.setTag(cont);

					year.setText(jsonArray.getJSONObject(i).getString("numAno"));
					documentNumber.setText(jsonArray.getJSONObject(i).getString("txtNumeroDocumento"));

					documentObject.setYear(year);
					documentObject.setNumber(documentNumber);
					documentObject.setSpinnerDocumentType(spinnerDocumentName);
					documentObject.setRemoveButton(buttonRemove);
					documentObject.setVisibility(true);

					this.documentObjects.add(cont, documentObject);
					// The type is restored by spinner position ("order"), not by codDocumento. It
					// therefore selects the same document only if the Realm list comes back in the
					// order it had when the rows were saved.
					populateDocumentAdapter(this.documentObjects.get(cont).getSpinnerDocumentType(), this.context, jsonArray.getJSONObject(i).getInt("order"));

					this.documentObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
						this.documentObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
						this.documentObjects.get((Integer) view.getTag()).getYear().setVisibility(View.GONE);
						this.documentObjects.get((Integer) view.getTag()).getNumber().setVisibility(View.GONE);
						this.documentObjects.get((Integer) view.getTag()).getSpinnerDocumentType().setVisibility(View.GONE);
						mandatoryHint.setVisibility(View.GONE);
						this.documentObjects.get((Integer) view.getTag()).setVisibility(false);
					});
					cont++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Outcomes of the validator's JSON: null emits nothing. Status true with code 0 saves the rows
	 * and emits a summary. Status true with any other code emits the no-item text without saving.
	 * Status false shows the returned message and emits nothing.
	 */
	private void setRegisterObjectWithValue() {
		try {
			JSONObject jsonObject = DocumentsValidator.validate(this.documentObjects);

			SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this.context);

			if (jsonObject != null) {
				if (jsonObject.getBoolean("status")) {
					if (jsonObject.getInt("code") == 0) {
						JSONArray jsonArray = createValidDocumentArray();

						sharedPreferencesManager.setStringValue("FishermanRegisterDocuments", jsonArray.toString());

						// Summary examples: three saved rows give "3 documentos.", one row gives
						// that document's name, and none gives the no-item text. The empty array
						// is still saved in that last case, replacing any earlier rows.
						if (jsonArray.length() > 1) {
							closeDialog(jsonArray.length() + " documentos.");
						} else if (jsonArray.length() == 1) {
							try {
								closeDialog(jsonArray.getJSONObject(0).getString("txtDocumentoName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							closeDialog(this.context.getString(R.string.no_item_informed));
						}
					} else {
						closeDialog(this.context.getString(R.string.no_item_informed));
					}
				} else {
					showFailDialog(jsonObject.getString("message"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pushes the text onto the subject that CustomDialogController exposes through
	 * getNextButtonClick.
	 */
	private void closeDialog(String data) {
		this.onClickSubject.onNext(data);
	}

	/**
	 * Subscribes once per row. The label and id lists are filled only while documentIdList is
	 * empty, so later rows and later emissions reuse them. The position i is applied through both
	 * the spinner's search callback and setSelection; it is 0 for new rows and the saved order for
	 * restored ones.
	 */
	private void populateDocumentAdapter(SearchableSpinner spinner, Context context, int i) {
		this.customDialogObservables.observeRealmDocument().subscribe(documentationObjects -> {
			if (this.documentIdList.size() == 0) {
				documentIdList.add(0);
				documentList.add("Selecione");

				for (int ii = 0; ii < documentationObjects.size(); ii++) {
					this.documentList.add(documentationObjects.get(ii).getName());
					this.documentIdList.add(documentationObjects.get(ii).getId());
				}
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, this.documentList);
			adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.onSearchableItemClicked(spinner, i);
			spinner.setSelection(i);
		});
	}
}

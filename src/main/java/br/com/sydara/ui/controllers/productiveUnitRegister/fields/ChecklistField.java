/*
 * Shows two checkboxes, one for fishing and one for farming. They are pre-checked from an integer
 * code stored in shared preferences under "FishermanRegisterProductionActivity". When the conclude
 * button is pressed, the new code is written back and a matching text is pushed onto the dialog's
 * subject. Codes: 0 none, 1 fishing, 2 farming, 3 both.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.ViewGroup;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;

import com.rey.material.widget.CheckBox;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class ChecklistField extends Field {


	public ChecklistField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject) {
		this.viewGroup = viewGroup;
		this.context = context;
		this.btnNext = btnNext;
		this.listObject = listObject;
		this.productiveUnitObject = productiveUnitObject;
		this.realm = realm;
		this.onClickSubject = onClickSubject;
	}

	@Override
	public void createField() {
		ViewGroup fieldLayout = (ViewGroup) layoutInflater(this.listObject, this.viewGroup, this.context);
		// Index 0 places this field first in the dialog body.
		this.viewGroup.addView(fieldLayout, 0);

		CheckBox checkBoxFishing = fieldLayout.findViewById(R.id.checkBox);
		CheckBox checkBoxFarming = fieldLayout.findViewById(R.id.checkBox2);

		populateWithRealmData(checkBoxFishing, checkBoxFarming);

		btnNext.setText(this.context.getString(R.string.conclude));
		btnNext.setOnClickListener(view -> setRegisterObjectWithValue(checkBoxFishing, checkBoxFarming));
	}

	/**
	 * Reads the saved code from shared preferences, not from Realm. A code of 0, or any value
	 * other than 1 to 3, leaves both boxes unchecked.
	 */
	private void populateWithRealmData(CheckBox checkBoxFishing, CheckBox checkBoxFarming) {
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this.context);

		int type = sharedPreferencesManager.getIntegerValue("FishermanRegisterProductionActivity", 0);
		switch (type) {
			case 1:
				checkBoxFishing.setChecked(true);
				break;
			case 2:
				checkBoxFarming.setChecked(true);
				break;
			case 3:
				checkBoxFishing.setChecked(true);
				checkBoxFarming.setChecked(true);
				break;
			default:
				break;
		}
	}

	/**
	 * The checks run in sequence, and later ones overwrite earlier ones. With both boxes checked,
	 * the stored code goes 2, then 1, then 3, so 3 and the farming_and_fishing text win. With
	 * neither box checked, only the last block applies and stores 0.
	 */
	private void setRegisterObjectWithValue(CheckBox checkBoxFishing, CheckBox checkBoxFarming) {
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this.context);
		String value = "";

		if (checkBoxFarming.isChecked()) {
			sharedPreferencesManager.setIntegerValue("FishermanRegisterProductionActivity", 2);
			value = this.context.getString(R.string.farming);
		}
		if (checkBoxFishing.isChecked()) {
			sharedPreferencesManager.setIntegerValue("FishermanRegisterProductionActivity", 1);
			value = this.context.getString(R.string.fishing);
		}
		if (checkBoxFishing.isChecked() && checkBoxFarming.isChecked()) {
			sharedPreferencesManager.setIntegerValue("FishermanRegisterProductionActivity", 3);
			value = this.context.getString(R.string.farming_and_fishing);
		}
		if (!checkBoxFarming.isChecked() && !checkBoxFishing.isChecked()) {
			sharedPreferencesManager.setIntegerValue("FishermanRegisterProductionActivity", 0);
			value = this.context.getString(R.string.no_item_informed);
		}
		closeDialog(value);
	}

	/**
	 * Pushes the text onto the subject shared with CustomDialogController; nothing here dismisses
	 * the dialog directly.
	 */
	private void closeDialog(String data) {
		this.onClickSubject.onNext(data);
	}


}

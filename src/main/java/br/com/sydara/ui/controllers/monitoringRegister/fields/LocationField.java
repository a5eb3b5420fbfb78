package br.com.sydara.ui.controllers.monitoringRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Discharge;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.monitoringRegister.validators.LocationValidator;
import br.com.sydara.ui.models.CustomDialogMonitoringRegisterModel;
import br.com.sydara.utils.ErrorReportManager;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationField extends Field {
	/*VIEWS*/
	private br.com.sydara.utils.customViews.SearchableSpinner  spinnerState;
	private br.com.sydara.utils.customViews.SearchableSpinner  spinnerCity;
	private br.com.sydara.utils.customViews.SearchableSpinner  spinnerLocale;
	private br.com.sydara.utils.customViews.SearchableSpinner  spinnerDownloadLocale;

	/*AUX VAR*/
	private int state_order = 0;
	private int city_order = 0;
	private int locale_order = 0;
	private int download_locale_order = 0;

	/*ARRAY DE APOIO*/
	private ArrayList<String> stateList = new ArrayList<>();
	private ArrayList<Integer> stateIdList = new ArrayList<>();
	private ArrayList<String> cityList = new ArrayList<>();
	private ArrayList<Integer> cityIdList = new ArrayList<>();
	private ArrayList<String> localeList = new ArrayList<>();
	private ArrayList<Integer> localeIdList = new ArrayList<>();
	private ArrayList<String> downloadLocaleList = new ArrayList<>();
	private ArrayList<Integer> downloadLocaleIdList = new ArrayList<>();

	/*AUXVAR*/
	private String full_location = "";

	/**
	 * Fills the fields inherited from Field, which the rest of this class reads.
	 */
	public LocationField(
			ViewGroup viewGroup,
			Context context,
			FancyButton btnNext,
			ListObject listObject,
			MonitoringRegisterObject monitoringRegisterObject,
			Realm realm,
			PublishSubject<String> onClickSubject,
			CustomDialogMonitoringRegisterModel customDialogMonitoringRegisterModel,
			CustomDialogObservables customDialogObservables){

		this.viewGroup = viewGroup;
		this.context = context;
		this.btnNext = btnNext;
		this.listObject = listObject;
		this.monitoringRegisterObject = monitoringRegisterObject;
		this.realm = realm;
		this.onClickSubject = onClickSubject;
		this.customDialogMonitoringRegisterModel = customDialogMonitoringRegisterModel;
		this.customDialogObservables = customDialogObservables;
	}

	public void createField(){
		// Inflated without attaching and then added at index 0, so the field sits above the other
		// views in viewGroup.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
		viewGroup.addView(layout, 0);

		/*SPINNERS*/
		spinnerState = (br.com.sydara.utils.customViews.SearchableSpinner) layout.findViewById(R.id.spinnerState);
		spinnerCity = (br.com.sydara.utils.customViews.SearchableSpinner) layout.findViewById(R.id.spinnerCity);
		spinnerLocale = (br.com.sydara.utils.customViews.SearchableSpinner) layout.findViewById(R.id.spinnerLocale);
		spinnerDownloadLocale = (br.com.sydara.utils.customViews.SearchableSpinner) layout.findViewById(R.id.spinnerDownloadLocale);

		/*SPINNER SEARCH*/
		spinnerState.setTitle(context.getString(R.string.select_one_item));
		spinnerState.setPositiveButton(context.getString(R.string.ok));

		spinnerCity.setTitle(context.getString(R.string.select_one_item));
		spinnerCity.setPositiveButton(context.getString(R.string.ok));

		spinnerLocale.setTitle(context.getString(R.string.select_one_item));
		spinnerLocale.setPositiveButton(context.getString(R.string.ok));

		spinnerDownloadLocale.setTitle(context.getString(R.string.select_one_item));
		spinnerDownloadLocale.setPositiveButton(context.getString(R.string.ok));

		/*SETTING TEXT*/
		btnNext.setText(context.getString(R.string.conclude));

		populateWithRealmData();

		// Concluding validates and saves the selection. The dialog closes only when validation
		// passes.
		btnNext.setOnClickListener(view -> {
			setRegisterObjectWithValue();
		});
	}

	private void populateWithRealmData(){

		/*RECUPERA JSON E POPULA OS COMPONENTES SE HOUVER*/
		if (monitoringRegisterObject.getLocation() != null){
			try {
				JSONObject auxJson = new JSONObject(monitoringRegisterObject.getLocation());

				// If a key is missing, getInt throws at that key. Orders read before it keep their
				// values and the rest stay 0.
				state_order = auxJson.getInt("state_order");
				city_order = auxJson.getInt("city_order");
				locale_order = auxJson.getInt("locale_order");
				download_locale_order = auxJson.getInt("download_locale_order");

			} catch (JSONException e) {
				ErrorReportManager.reportException(
						e,
						activity,
						"LocationField",
						"populateWithRealmData()",
						"Não foi possível criar o JSON -> { " + monitoringRegisterObject.getLocation() + " }",
						false
				);
				e.printStackTrace();
			}
		}

		// Runs whether or not a saved location exists. Without one, every spinner starts at the
		// placeholder.
		setSpinners();
	}

	/**
	 * método que define os valores do spinner com base no valor anterior selecionado
	 */
	private void setSpinners(){

		// The cascade starts here. A state selection fills cities, a city fills locales, and a
		// locale fills download locales, each through the listeners below.
		populateStateAdapter(spinnerState, context, 1, state_order);
		spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				/*SETANDO O PRIMEIRO DO COMBO COMO SELECIONADO PARA DESHABILITAR ELE*/
				if (position == 0){
					spinnerDownloadLocale.onSearchableItemClicked(spinnerDownloadLocale, 0);
					spinnerDownloadLocale.setSelection(0, false);
				}

				// The state's spinner position is used as an index into stateIdList inside
				// populateCityAdapter. Position 0 looks up the placeholder id 0.
				populateCityAdapter(spinnerCity, context, position, city_order);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// cityIdList.get(position) hands a city id, not a position, to
				// populateLocaleAdapter. Position 0 passes the placeholder id 0.
				populateLocaleAdapter(spinnerLocale, context, cityIdList.get(position), locale_order);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerLocale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Passes the chosen locale's id, or 0 for the placeholder, to load its download
				// locales.
				populateDownloadLocaleAdapter(spinnerDownloadLocale, context, localeIdList.get(position), download_locale_order);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private JSONObject getValidLocationObject(){
		JSONObject finalLocationJson = new JSONObject();

		// Each list holds the "Selecione" placeholder at index 0, so a spinner position indexes
		// its name and id lists directly. The path joins four names, e.g. "StateA > CityB >
		// LocaleC > DischargeD".
		full_location = stateList.get(spinnerState.getSelectedItemPosition()) +
				" > " + cityList.get(spinnerCity.getSelectedItemPosition()) +
				" > " + localeList.get(spinnerLocale.getSelectedItemPosition()) +
				" > " + downloadLocaleList.get(spinnerDownloadLocale.getSelectedItemPosition());

		try {
			finalLocationJson.put("full_local", full_location);
			finalLocationJson.put("local_id", localeIdList.get(spinnerLocale.getSelectedItemPosition()));
			finalLocationJson.put("download_local_id", downloadLocaleIdList.get(spinnerDownloadLocale.getSelectedItemPosition()));

			// The orders saved here are spinner positions, placeholder included; picking the third
			// city stores 3. populateWithRealmData reads them back under these same key names, so
			// renaming a key breaks the restore.
			finalLocationJson.put("state_order", spinnerState.getSelectedItemPosition());
			finalLocationJson.put("city_order", spinnerCity.getSelectedItemPosition());
			finalLocationJson.put("locale_order", spinnerLocale.getSelectedItemPosition());
			finalLocationJson.put("download_locale_order", spinnerDownloadLocale.getSelectedItemPosition());
		} catch (JSONException e) {
			String localeId = String.valueOf(localeIdList.get(spinnerLocale.getSelectedItemPosition()));
			String downloadLocaleId = String.valueOf(downloadLocaleIdList.get(spinnerDownloadLocale.getSelectedItemPosition()));
			String stateOrder = String.valueOf(spinnerState.getSelectedItemPosition());
			String cityOrder = String.valueOf(spinnerCity.getSelectedItemPosition());
			String localeOrder = String.valueOf(spinnerLocale.getSelectedItemPosition());
			String downloadLocaleOrder = String.valueOf(spinnerDownloadLocale.getSelectedItemPosition());

			String errorMessage = "" +
					(!full_location.isEmpty() ? full_location : "") +
					(!localeId.isEmpty() ? (", " + localeId): "") +
					(!downloadLocaleId.isEmpty() ? (", " + downloadLocaleId) : "") +
					(!stateOrder.isEmpty() ? (", " + stateOrder) : "") +
					(!cityOrder.isEmpty() ? (", " + cityOrder) : "") +
					(!localeOrder.isEmpty() ? (", " + localeOrder) : "") +
					(!downloadLocaleOrder.isEmpty() ? (", " + downloadLocaleOrder) : "");

			ErrorReportManager.reportException(
					e,
					activity,
					"LocationField",
					"populateWithRealmData()",
					"Não foi possível adicionar a localização ao JSON -> { " +  errorMessage + " }",
					false
			);
			e.printStackTrace();
		}

		return finalLocationJson;
	}

	/**
	 * método que tenta setar o valor escolhido pelo user dentro do objeto de registro temporário (se tiver válido)
	 */
	private void setRegisterObjectWithValue(){
		try {
			// Only the download locale spinner is passed to the validator. A null result leaves
			// the dialog open and does nothing else.
			JSONObject result = LocationValidator.validate(spinnerDownloadLocale);
			if (result != null){
				if (result.getBoolean("status")){
					/*
					 ************************************
					 * SETANDO O VALOR NO BANCO LOCAL
					 ************************************
					 */
					JSONObject finalValueResult = getValidLocationObject();
					RealmString realmLocation = new RealmString();
					realmLocation.setValue(finalValueResult.toString());
					// The whole location is stored as one JSON string containing full_local,
					// local_id, download_local_id and the four orders.
					monitoringRegisterObject.setLocation(realmLocation.getValue().trim());

					/*FECHA O DIALOG*/
					closeDialog();
				} else {
					showFailDialog(result.getString("message"));
				}
			}
		} catch (JSONException e) {
			ErrorReportManager.reportException(
					e,
					activity,
					"LocationField",
					"setRegisterObjectWithValue()",
					"Não foi possível criar o JSON -> { " + spinnerDownloadLocale.getSelectedItem().toString() + " }",
					false
			);
			e.printStackTrace();
		}
	}

	/**
	 * método que fecha o dialog enviando o valor para o Observer da Activity resposável... e se não houver nenhum valor setado, envia a mensagem de nenhum item informado
	 */
	private void closeDialog(){
		// When full_location is empty, the no_item_informed text is sent instead of an empty
		// string.
		if (full_location.length() == 0) {
			onClickSubject.onNext(context.getString(R.string.no_item_informed));
		} else {
			onClickSubject.onNext(full_location);
		}

		// The value is emitted before dismissing, so the Activity's observer receives it while the
		// dialog still exists.
		customDialogMonitoringRegisterModel.dismiss();
	}

	/**
	 * método que abre um MaterialDialog simples
	 * @param message messagem que será exibida
	 */
	private void showFailDialog(String message) {
		new MaterialDialog.Builder(context)
				.title(R.string.attention)
				.content(message)
				.positiveText("Ok")
				.build()
				.show();
	}

	/**
	 * método que recupera os dados da base local de Cidades do spinner
	 * @param spinner spinner que receberá os valores
	 * @param context contexto
	 * @param position posição para iniciar a retirada dos dados da base local
	 * @param order posição a ser selecionada por default na primeira local_order (se houver)
	 */
	private void populateCityAdapter(br.com.sydara.utils.customViews.SearchableSpinner spinner, Context context, int position, int order){
		// The names and ids are appended inside the callback, after these clears. The two lists
		// must stay the same length so positions line up.
		Observable<RealmResults<Cities>> bundledCities = customDialogObservables.observeRealmCity(stateIdList.get(position));

		cityIdList.clear();
		cityList.clear();
		bundledCities.subscribe(cities -> {

			// The placeholder goes first so that index 0 always means "nothing chosen", with id 0.
			cityList.add("Selecione");
			cityIdList.add(0);


			for (int i = 0; i < cities.size(); i++) {
				cityList.add(((Cities) cities.get(i)).getName());
				cityIdList.add(((Cities) cities.get(i)).getId());
			}

			ArrayAdapter adapterCity = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, cityList);
			adapterCity.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner.setAdapter(adapterCity);

			spinner.onSearchableItemClicked(spinner, order);
			spinner.setSelection(order, false);

			// The saved order applies only to the first fill after the dialog opens. Resetting it
			// makes later city loads, triggered by picking another state, start at the
			// placeholder.
			city_order = 0;
		});
	}

	/**
	 * método que recupera os dados da base local de Estados do spinner
	 * @param spinner spinner que receberá os valores
	 * @param context contexto
	 * @param position posição para iniciar a retirada dos dados da base local
	 * @param order posição a ser selecionada por default na primeira local_order (se houver)
	 */
	private void populateStateAdapter(br.com.sydara.utils.customViews.SearchableSpinner spinner, Context context, int position, int order){
		// The position argument is passed straight to observeRealmStates.
		Observable<RealmResults<States>> bundledStates = customDialogObservables.observeRealmStates(position);
		stateList.clear();
		stateIdList.clear();
		bundledStates.subscribe(states -> {

			stateList.add("Selecione");
			stateIdList.add(0);

			for (int i = 0; i < states.size(); i++) {
				stateList.add(((States) states.get(i)).getName());
				stateIdList.add(((States) states.get(i)).getId());
			}

			ArrayAdapter adapterState = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, stateList);
			adapterState.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner.setAdapter(adapterState);

			spinner.onSearchableItemClicked(spinner, order);
			// Unlike the other spinners, this selection call does not pass the animate flag, and
			// state_order is never reset.
			spinner.setSelection(order);
		});
	}

	/**
	 * método que recupera os dados da base local de Locals do spinner
	 * @param spinner spinner que receberá os valores
	 * @param context contexto
	 * @param position posição para iniciar a retirada dos dados da base local
	 * @param order posição a ser selecionada por default na primeira local_order (se houver)
	 */
	private void populateLocaleAdapter(br.com.sydara.utils.customViews.SearchableSpinner spinner, Context context, int position, int order){
		Observable<RealmResults<Locale>> bundledLocale = customDialogObservables.observeRealmLocal(position);

		localeIdList.clear();
		localeList.clear();
		bundledLocale.subscribe(localities -> {

			localeList.add("Selecione");
			localeIdList.add(0);


			for (int i = 0; i < localities.size(); i++) {
				localeList.add(((Locale) localities.get(i)).getName());
				localeIdList.add(((Locale) localities.get(i)).getId());
			}

			ArrayAdapter adapterLocale = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, localeList);
			adapterLocale.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner.setAdapter(adapterLocale);

			spinner.onSearchableItemClicked(spinner, order);
			spinner.setSelection(order, false);

			// Same as city_order: the restored position is used once, then later loads start at
			// the placeholder.
			locale_order = 0;
		});
	}

	/**
	 * método que recupera os dados da base local de Downloads do spinner
	 * @param spinner spinner que receberá os valores
	 * @param context contexto
	 * @param position posição para iniciar a retirada dos dados da base local
	 * @param order posição a ser selecionada por default na primeira local_order (se houver)
	 */
	private void populateDownloadLocaleAdapter(br.com.sydara.utils.customViews.SearchableSpinner spinner, Context context, Integer position, int order){
		Observable<RealmResults<Discharge>> bundledDownloadLocale = customDialogObservables.observeRealmDownloadLocal(position);

		downloadLocaleIdList.clear();
		downloadLocaleList.clear();
		bundledDownloadLocale.subscribe(downloadLocalities -> {

			downloadLocaleList.add("Selecione");
			downloadLocaleIdList.add(0);


			if (downloadLocalities.size() > 0){
				for (int i = 0; i < downloadLocalities.size(); i++) {
					// A discharge with no name of its own is listed under its legal person's name.
					// The id still comes from the discharge.
					if (((Discharge) downloadLocalities.get(i)).getName() != null)
						downloadLocaleList.add(((Discharge) downloadLocalities.get(i)).getName());
					else
						downloadLocaleList.add(((Discharge) downloadLocalities.get(i)).getLegalPerson().getName());

					downloadLocaleIdList.add(((Discharge) downloadLocalities.get(i)).getId());
				}
			}

			ArrayAdapter adapterDownloadLocale = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, downloadLocaleList);
			adapterDownloadLocale.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner.setAdapter(adapterDownloadLocale);

			spinner.onSearchableItemClicked(spinner, order);
			spinner.setSelection(order, false);

			// Same as city_order: the restored position is used once, then later loads start at
			// the placeholder.
			download_locale_order = 0;
		});
	}
}

/*
 * Shows one effort card for each fishing tackle saved in shared preferences during trip
 * registration, and opens a question screen when a card is clicked. create() inflates the layout,
 * points the next button at closeDialog() and calls createCards(). createCards() fills the
 * effortObjects list and binds it to a RecyclerView. Each card click goes to
 * openEffortQuestions(), which uses generateQuestionList() to pick the applicable question ids
 * from Realm. The intent also carries any effort JSON already saved for that tackle. Closing
 * reports the card count through onClickSubject and dismisses the dialog model.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.EffortCardObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.objects.api_objects.basilares.FishingTackleQuestions;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.rx.EffortSaveObservable;
import br.com.sydara.ui.adapters.CardViewListEffortAdapter;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.ui.models.QuestionsModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.GenericProgressDialog;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class EffortQuestionHolderField extends Field {
	/**
	 * Backs the card adapter. A card's index here is sent as the "row" extra, so the order must
	 * match the order of the stored tackle items.
	 */
	private ArrayList<EffortCardObject> effortObjects = new ArrayList<>();
	private SharedPreferencesManager sharedPreferencesManager;

	/**
	 * Copies the shared dialog collaborators into the inherited Field fields; nothing is inflated
	 * until create() runs.
	 */
	public EffortQuestionHolderField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables, TextView title, Activity activity){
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

		// Every preference read in this class goes through this instance: tackle items, productive
		// unit and saved efforts.
		sharedPreferencesManager = new SharedPreferencesManager(context);
	}

	@Override
	public void create(){
		// Inflates the layout chosen for this list entry into a new view group that holds the
		// recycler_view.
		ViewGroup view = layoutInflater(listObject, viewGroup, context);
		RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
		GenericProgressDialog objProgressDialog = new GenericProgressDialog();

		// Index 0 places the list before any children the container already has.
		viewGroup.addView(view, 0);
		ProgressDialog progressDialog = objProgressDialog.createGenericProgressDialog(context, "Carregando...");
		// The next button becomes the conclude action, so pressing it ends the dialog instead of
		// moving to another field.
		btnNext.setText(context.getString(R.string.conclude));
		btnNext.setOnClickListener(v -> closeDialog());

		// Card loading runs synchronously on the calling thread, so the progress dialog is
		// dismissed as soon as the list is bound.
		createCards(progressDialog, recyclerView, layoutManager);
	}

	/**
	 * Builds one effort card per fishing tackle stored in the preferences and shows them in the list.
	 */
	private void createCards(ProgressDialog progressDialog, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager){
		// The stored count is the upper bound; items are read by appending the index to the key,
		// e.g. a size of 3 reads keys ending in 0, 1 and 2.
		for(int i = 0; i < sharedPreferencesManager.getIntegerValue("TripRegisterFishingTackleSize", 0); i++){

			JSONObject item;

			try {
				item = new JSONObject(sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem" + i, null));
				// The card's parent id is the tackle code, and generateQuestionList and the
				// saved-effort lookup match on it.
				EffortCardObject effortCardObject = new EffortCardObject(item.getString("name"), "", true, item.getInt("codAparelhoPesca"));

				effortObjects.add(effortCardObject);
			} catch (JSONException e) {
				// A malformed item is reported and skipped, so later cards shift up one index and
				// the card count drops by one.
				ErrorReportManager.reportException(e, activity, "EffortQuestionHolderField", "createCards()", "Não foi possível criar o JSON -> { " + sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem" + i, "")+ " }", false);
				e.printStackTrace();
			}
		}

		CardViewListEffortAdapter cardViewListEffortAdapter = new CardViewListEffortAdapter(effortObjects);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setAdapter(cardViewListEffortAdapter);
		// Each card click is pushed through getPositionClicks; the subscription lives as long as
		// the adapter.
		cardViewListEffortAdapter.notifyDataSetChanged();

		// Dismissed here because all loading above is synchronous.
		progressDialog.dismiss();

		// Each emitted card object goes to openEffortQuestions.
		cardViewListEffortAdapter.getPositionClicks().subscribe(this::openEffortQuestions);
	}

	private void closeDialog(){
		// The summary counts cards, meaning tackles, not efforts actually answered; three cards
		// give "3 esforços.".
		if(effortObjects.size() > 0){
			onClickSubject.onNext(effortObjects.size() + " esforços.");
		} else {
			onClickSubject.onNext(context.getString(R.string.no_item_informed));
		}

		// Dismissing comes after the emit, so subscribers get the summary before the dialog
		// closes.
		customDialogTripRegisterModel.dismiss();
	}

	/**
	 * Returns the ids of the enabled questions that apply to the card's fishing tackle
	 * (directly, through its upper level or its level one), filtered by the productive
	 * unit's fishing type when the feature flag is enabled.
	 */
	private ArrayList<Integer> generateQuestionList(EffortCardObject effortCardObject){
		ArrayList<Integer> arrIDs = new ArrayList<>();
		Boolean isQuestionAlreadyInList;
		// The card's tackle record; every branch below compares the question against this tackle,
		// its upper level and their level-one entries.
		FishingTackle fishingTackle = realm.where(FishingTackle.class).equalTo("id", effortCardObject.getParent_id()).findFirst();
		int type = 0;
		try {
			// Fishing type of the stored productive unit. It stays 0 when no unit is stored or its
			// JSON fails to parse.
			type = sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null) != null ? new JSONObject(sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null)).getInt("type") : 0;
		} catch (JSONException e) {
			ErrorReportManager.reportException(e, activity, "EffortQuestionHolderField", "generateQuestionList()", "Não foi possível criar o JSON -> { " + sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", "")+ " }", false);
			e.printStackTrace();
		}

		final String[] fieldNames = {"order", "ind_ordem_auxiliar"};
		final Sort[] sort = {Sort.ASCENDING, Sort.ASCENDING};
		// Sorted by order, then by ind_ordem_auxiliar, so the returned ids follow this display
		// order.
		RealmResults<FishingTackleQuestions> fishingTackleQuestionsRealmResults = realm.where(FishingTackleQuestions.class).findAll().sort(fieldNames, sort);
		// Feature flag record; the fishing-type filter applies only when its value is "habilitar".
		EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();

		for(int i = 0; i < fishingTackleQuestionsRealmResults.size(); i++){
			isQuestionAlreadyInList = false;

			// Disabled questions are never returned. Each enabled question is checked once, so ids
			// are not repeated.
			if(fishingTackleQuestionsRealmResults.get(i).getEnabled()) {
				// With no tackle code, a question applies through its level-one tackle alone; a
				// question with neither a code nor a level one is never included.
				if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod() == null) {
					if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne() != null){
						// Direct case: the tackle's own level one must match the question's.
						if(fishingTackle.getFishingTackleLevelOne() != null){
							if(fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleLevelOne().getId()){
								// Fishing-type filter: with the flag on and types listed, the
								// question passes only if one type id equals the unit's type. For
								// type 2, types {1,2} pass and {1,3} fail. An empty type list, or
								// the flag off, lets it pass.
								if(entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0){
									if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
										for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
											if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
												isQuestionAlreadyInList = true;
										}
									}
								} else {
									isQuestionAlreadyInList = true;
								}
							}
						} else if (fishingTackle.getFishingTackleUpperLevel() != null && fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne() != null) {
							// The tackle has no level one of its own, so the level one of its
							// upper level is used instead.
							if(fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne().getId()){
								if(entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0){
									if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
										for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
											if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
												isQuestionAlreadyInList = true;
										}
									}
								} else {
									isQuestionAlreadyInList = true;
								}
							}
						} else if (fishingTackle.getFishingTackleUpperLevel() != null) {
							// The embedded upper level has no level one, so its stored record is
							// looked up again by id, and that record's level one is compared.
							FishingTackle fishingTackleTemp = realm.where(FishingTackle.class).equalTo("id", fishingTackle.getFishingTackleUpperLevel().getId()).findFirst();

							if(fishingTackleTemp.getFishingTackleLevelOne() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackleTemp.getFishingTackleLevelOne().getId()){
								if(entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0){
									if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
										for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
											if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
												isQuestionAlreadyInList = true;
										}
									}
								} else {
									isQuestionAlreadyInList = true;
								}
							}
						}
					}
				} else {
					// The question names both a tackle code and a level one, so both must fit this
					// tackle or its upper level.
					if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne() != null) {
						// The question's code is this tackle itself.
						if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getId()) {
							if (fishingTackle.getFishingTackleUpperLevel() != null) {
								// The question's level one is this tackle's upper level. From here
								// on in this branch, a null fishing-type list excludes the
								// question.
								if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleUpperLevel().getId()) {
									if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
										if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
											for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
												if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
													isQuestionAlreadyInList = true;
											}
										} else {
											isQuestionAlreadyInList = true;
										}
									}
								} else if (fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne().getId() && fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
									if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
										for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
											if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
												isQuestionAlreadyInList = true;
										}
									} else {
										isQuestionAlreadyInList = true;
									}
								}
							} else if (fishingTackle.getFishingTackleLevelOne() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleLevelOne().getId() && fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getId() && fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
								if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
									for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
										if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
											isQuestionAlreadyInList = true;
									}
								} else {
									isQuestionAlreadyInList = true;
								}
							}
						} else if (fishingTackle.getFishingTackleUpperLevel() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getFishingTackleUpperLevel().getId() && fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleLevelOne().getId() == fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne().getId() && fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
							if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
								for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
									if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
										isQuestionAlreadyInList = true;
								}
							} else {
								isQuestionAlreadyInList = true;
							}
						}
					} else if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getId()) {
						if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
							if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
								for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
									if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
										isQuestionAlreadyInList = true;
								}
							} else {
								isQuestionAlreadyInList = true;
							}
						}
					} else if (fishingTackle.getFishingTackleUpperLevel() != null) {
						// The code matches the tackle's upper level.
						if (fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getFishingTackleUpperLevel().getId()) {
							if(fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
								if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
									for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
										if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
											isQuestionAlreadyInList = true;
									}
								} else {
									isQuestionAlreadyInList = true;
								}
							}
						} else if (fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne() != null && fishingTackleQuestionsRealmResults.get(i).getFishingTackleCod().getId() == fishingTackle.getFishingTackleUpperLevel().getFishingTackleLevelOne().getId() && fishingTackleQuestionsRealmResults.get(i).getFishingType() != null) {
							if (entityConfig.getValor().equals("habilitar") && fishingTackleQuestionsRealmResults.get(i).getFishingType().size() > 0) {
								for (int k = 0; k < fishingTackleQuestionsRealmResults.get(i).getFishingType().size(); k++) {
									if (fishingTackleQuestionsRealmResults.get(i).getFishingType().get(k).getId() == type)
										isQuestionAlreadyInList = true;
								}
							} else {
								isQuestionAlreadyInList = true;
							}
						}
					}
				}

				// The flag set above means the question applies to this tackle, not that it is a
				// duplicate.
				if (isQuestionAlreadyInList)
					arrIDs.add(fishingTackleQuestionsRealmResults.get(i).getId());
			}
		}

		// An empty list results when no enabled question fits this tackle.
		return arrIDs;
	}

	/**
	 * Opens the questions screen for the clicked effort card, passing any effort data already saved for its tackle.
	 */
	private void openEffortQuestions(EffortCardObject effortCardObject){
		// Rebuilt on every click, so changes in Realm or preferences show up the next time a card
		// is opened.
		ArrayList<Integer> arrIDs = this.generateQuestionList(effortCardObject);
		Intent questionIntent = new Intent(context, QuestionsModel.class);
		questionIntent.putExtra("question_ids", arrIDs);
		// The extra key is spelled "trackle_id"; the receiving screen must read it with that exact
		// key.
		questionIntent.putExtra("trackle_id", effortCardObject.getParent_id());

		// Finds the card's index in effortObjects. The first card with the same tackle id wins, so
		// duplicate tackles share a row.
		for(int i = 0; i < effortObjects.size(); i++){
			if(effortObjects.get(i).getParent_id() == effortCardObject.getParent_id()){
				questionIntent.putExtra("row", i);
				break;
			}
		}

		// Searches the saved efforts for this tackle's JSON. A later match replaces an earlier
		// "effort_data" extra, so the last stored entry wins, and none is put when nothing
		// matches.
		for(int i = 0; i < sharedPreferencesManager.getIntegerValue("TripRegisterEffortSize", 0); i++){
			int parentItemId = sharedPreferencesManager.getIntegerValue("TripRegisterEffortItemTackleId" + i, -1);
			String parentItemJSON = sharedPreferencesManager.getStringValue("TripRegisterEffortItemJSON" + i, null);
			if(parentItemId == effortCardObject.getParent_id()){
				questionIntent.putExtra("effort_data", parentItemJSON);
			}
		}

		EffortSaveObservable effortSaveObservable = new EffortSaveObservable();

		// A new observable is created for each opening and passed through the intent as the
		// "observable" extra.
		questionIntent.putExtra("observable", effortSaveObservable);
		// Launched with startActivity, so no result comes back through this class.
		activity.startActivity(questionIntent);
	}
}

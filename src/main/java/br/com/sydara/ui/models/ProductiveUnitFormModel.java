/*
 * Edits one productive-unit record stored in Realm. It either loads an existing unsynced record
 * with visible 0 through the "id" extra, or starts a new unmanaged one whose type comes from the
 * FormObject extra. ProductiveUnitFormController builds the tabbed pager and does the insert or
 * update. The options menu offers insert, update or delete, depending on whether a backup copy was
 * taken. When editing, a detached copy is kept and written back in onDestroy unless
 * rollbackControl was cleared by a completed save, update or delete. Picture paths returned under
 * request code 2 go into the fisherman, floating tackle or ship sub-object, chosen by result code.
 */
package br.com.sydara.ui.models;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.ui.controllers.ProductiveUnitFormController;
import br.com.sydara.utils.LifecycleController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductiveUnitFormModel extends BaseActivity implements MaterialTabListener {
    /**
     * Starts true and is set false only by finishFormModel and the delete confirmation. While it
     * stays true, onDestroy writes the backup back over the record.
     */
    private Boolean rollbackControl = true;
    private ViewPager pager;
    private FormObject formObject;
    private ProductiveUnitFormController productiveUnitFormController;
    /**
     * productiveUnitObject is managed by Realm when editing and unmanaged when new. The backup is
     * null for new records, and that null also decides which menu items are shown.
     */
    private ProductiveUnitObject productiveUnitObject, backupProductiveUnitObject;
    /**
     * Opened in onCreate and reused by the delete link checks and by onActivityResult; onDestroy
     * closes whichever instance the field holds last.
     */
    private Realm realm;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The restore runs only when a record was being edited and no finishing action cleared the
        // flag. For example, open id 5, change a field and press back: the backup copy overwrites
        // record 5, matched by primary key.
        if (rollbackControl && backupProductiveUnitObject != null){
            // The field is pointed at a new default instance for this transaction, and that
            // instance is closed straight after.
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(backupProductiveUnitObject);
                }
            });
            realm.close();
        }
        // Stops the GPS service that onCreate started.
        killGPSService();
        // Closes the instance opened in onCreate when the restore branch did not replace it.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void onRestart(){
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only list-type forms refresh the pager on resume, and only while the shared rollback
        // flag is false. This line assumes the intent has extras, and "fisherman_type_form" falls
        // back to an empty string.
        if (formObject.getType().equals("productive_unit_list") &&
                productiveUnitFormController != null && !LifecycleController.rollback)
            productiveUnitFormController.updateViewPager(pager, getSupportFragmentManager(),
                    productiveUnitObject, getSearchView(), getIntent().getExtras().getString("fisherman_type_form", ""));

        // The latest-version check runs on every resume, not just on creation.
        new VersionRequest().getLatestVersion(ProductiveUnitFormModel.this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerLifecycleCallBack(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_tab_layout);
        _init(this);
        errorHandler(getLocalClassName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("ProductiveUnit activity")
                .putContentId("ProductiveUnit"));

        startGPSService(this);
        // Clears the shared flag that gates initViewPager below and the pager refresh in onResume.
        LifecycleController.rollback = false;
        // The type of the form object chooses list behaviour or single-record behaviour in
        // onResume, onCreate and the menu.
        formObject = (FormObject) getIntent().getSerializableExtra("object");
        realm = Realm.getDefaultInstance();

        // An "id" of 0 or more means edit; a missing id defaults to -1 and means a new record.
        // Because the query requires visible 0 and is_synced 0, a soft-deleted or synced record
        // gives null here.
        if (getIntent().getExtras().getInt("id", -1) > -1) {
            productiveUnitObject = realm.where(ProductiveUnitObject.class)
                    .equalTo("id", getIntent().getExtras().getInt("id"))
                    .equalTo("visible", 0)
                    .equalTo("is_synced", 0)
                    .findFirst();

            backupProductiveUnitObject = new ProductiveUnitObject();
            // copyFromRealm takes a detached snapshot before any edits are made, and onDestroy
            // restores from it.
            backupProductiveUnitObject = realm.copyFromRealm(productiveUnitObject);
        } else {
            productiveUnitObject = new ProductiveUnitObject();
            productiveUnitObject.setType(formObject.getType());
        }

        productiveUnitFormController = new ProductiveUnitFormController(formObject, this);
        // Runs before the pager is built, with the same object the pager is later given.
        productiveUnitFormController.populateCache(productiveUnitObject);

        pager = findViewById(R.id.pager);
        MaterialTabHost materialTabHost = findViewById(R.id.tabHost);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The form object's value is passed straight to setVisibility for the tab strip.
        materialTabHost.setVisibility(formObject.getMaterialTabEnable());

        if (!LifecycleController.rollback) {
            productiveUnitFormController.initViewPager(pager, materialTabHost,
                    getSupportFragmentManager(), this, productiveUnitObject, null,
                    getSearchView(), getIntent().getExtras().getString("fisherman_type_form", ""));
        }

        setViewPagerAdapter();
        // The two branches differ only in the second argument and the fifth, boolean, argument
        // given to setupToolbar.
        if (formObject.getType().equals("productive_unit_list")) {
            setupToolbar(toolbar, View.VISIBLE, View.GONE, this, false, "prod", false);
        } else {
            setupToolbar(toolbar, View.INVISIBLE, View.GONE, this, true, "prod", false);
        }
    }

    public void setViewPagerAdapter() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // A list form hides all four items. Otherwise item 2 is always hidden. When editing
        // (backup present), item 1 (insert) is hidden, leaving items 3 and 4 (update and delete).
        // A new record shows only item 1.
        if (formObject.getType().equals("productive_unit_list")) {
            menu.findItem(R.id.action_menu1).setVisible(false);
            menu.findItem(R.id.action_menu2).setVisible(false);
            menu.findItem(R.id.action_menu3).setVisible(false);
            menu.findItem(R.id.action_menu4).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu2).setVisible(false);

            if (backupProductiveUnitObject != null) {
                menu.findItem(R.id.action_menu1).setVisible(false);
            } else {
                menu.findItem(R.id.action_menu3).setVisible(false);
                menu.findItem(R.id.action_menu4).setVisible(false);
            }
        }
        return true;
    }

    public void finishFormModel() {
        // Clearing the flag before finish stops onDestroy from overwriting the record that was
        // just saved with the old backup.
        rollbackControl = false;
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferencesManager spManager = new SharedPreferencesManager(this);
        MaterialDialog.Builder errorDialogBuilder;

        switch (item.getItemId()) {
            case R.id.action_menu1:
                // A null builder is treated as success and closes the form. Otherwise the returned
                // dialog is shown and the form stays open.
                MaterialDialog.Builder dialog = productiveUnitFormController.insertIntoRealm(productiveUnitObject, spManager, this);
                if (dialog == null)
                    finishFormModel();
                else
                    dialog.show();
                return true;

            case R.id.action_menu3:
                // Update first asks for confirmation. The confirmed path then handles the
                // controller's result the same way insert does.
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Deseja realmente atualizar ?")
                        .positiveText("Sim")
                        .onPositive((dialog1, which) -> {
                            MaterialDialog.Builder dialogUpdate = productiveUnitFormController.updateIntoRealm(productiveUnitObject, spManager, this);
                            if (dialogUpdate == null)
                                finishFormModel();
                            else
                                dialogUpdate.show();

                        })
                        .negativeText("Não")
                        .onNegative((dialog1, which) -> dialog1.dismiss())
                        .build()
                        .show();
                return true;

            case R.id.action_menu4:
                // Before a delete, gathers unsynced, visible tackle-type units and trip registers,
                // to look for references to this unit's token.
                RealmResults<ProductiveUnitObject> parceirasResults = realm.where(ProductiveUnitObject.class)
                        .equalTo("type", "tackle")
                        .equalTo("is_synced", 0)
                        .equalTo("visible", 0)
                        .findAll();

                RealmResults<TripRegisterObject> tripRegisterResults = realm.where(TripRegisterObject.class)
                        .equalTo("is_synced", 0)
                        .equalTo("visible", 0)
                        .findAll();

                // Each tackle holds its two ships as JSON strings. If either one's "id" equals
                // this unit's token, an error dialog is shown and the handler returns without
                // deleting. Malformed JSON is only logged, so it does not block the delete.
                if(parceirasResults.size() > 0) {
                    for (int i = 0; i < parceirasResults.size(); i++) {
                        if (parceirasResults.get(i).getRealmTackle().getShip_1() != null){
                            try {
                                if(new JSONObject(parceirasResults.get(i).getRealmTackle().getShip_1()).getString("id").equals(productiveUnitObject.getToken())){
                                    errorDialogBuilder = new MaterialDialog.Builder(this);
                                    errorDialogBuilder.title("Erro");
                                    errorDialogBuilder.content("Esta unidade produtiva possui Vínculos com uma parelha e não pode ser excluída.");
                                    errorDialogBuilder.positiveText("Ok");
                                    errorDialogBuilder.show();
                                    return true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (parceirasResults.get(i).getRealmTackle().getShip_2() != null){
                            try {
                                if(new JSONObject(parceirasResults.get(i).getRealmTackle().getShip_2()).getString("id").equals(productiveUnitObject.getToken())){
                                    errorDialogBuilder = new MaterialDialog.Builder(this);
                                    errorDialogBuilder.title("Erro");
                                    errorDialogBuilder.content("Esta unidade produtiva possui Vínculos com uma parelha e não pode ser excluída.");
                                    errorDialogBuilder.positiveText("Ok");
                                    errorDialogBuilder.show();
                                    return true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A trip register links to the unit through "temp_identifier", in its
                // productive-unit JSON and in each element of its partner array. Any match blocks
                // the delete; for example, a partner array [{"temp_identifier":"abc"}] with token
                // "abc" shows the error.
                for (int i = 0; i < tripRegisterResults.size(); i++) {
                    if (tripRegisterResults.get(i).getProductiveUnit() != null){
                        try {
                            JSONObject tripRegisterUPObject = new JSONObject(tripRegisterResults.get(i).getProductiveUnit());
                            if (tripRegisterUPObject.has("temp_identifier") && tripRegisterUPObject.getString("temp_identifier").equals(productiveUnitObject.getToken())){
                                errorDialogBuilder = new MaterialDialog.Builder(this);
                                errorDialogBuilder.title("Erro");
                                errorDialogBuilder.content("Esta unidade produtiva possui Vínculos com um registro de viagem e e não pode ser excluída.");
                                errorDialogBuilder.positiveText("Ok");
                                errorDialogBuilder.show();
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tripRegisterResults.get(i).getPartnerProductiveUnit() != null){
                        try {
                            // The outer catch handles an array that cannot be parsed; the inner
                            // one handles an element that is not an object, so the remaining
                            // elements are still checked.
                            JSONArray tripRegisterParceirasJsonArray = new JSONArray(tripRegisterResults.get(i).getPartnerProductiveUnit().getValue());
                            if (tripRegisterParceirasJsonArray.length() > 0){
                                for (int j = 0; j < tripRegisterParceirasJsonArray.length(); j++) {
                                    try {
                                        if (tripRegisterParceirasJsonArray.getJSONObject(j).has("temp_identifier") &&
                                                tripRegisterParceirasJsonArray.getJSONObject(j).getString("temp_identifier").equals(productiveUnitObject.getToken())){
                                            errorDialogBuilder = new MaterialDialog.Builder(this);
                                            errorDialogBuilder.title("Erro");
                                            errorDialogBuilder.content("Esta unidade produtiva possui Vínculos com um registro de viagem e e não pode ser excluída.");
                                            errorDialogBuilder.positiveText("Ok");
                                            errorDialogBuilder.show();
                                            return true;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                // Reached only when no link was found: asks for confirmation, then soft-deletes.
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Deseja realmente excluir esse registro ?")
                        .positiveText("Sim")
                        .onPositive((dialog1, which) -> {
                            realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realmTrans -> {
                                // Setting visible to 1 hides the record from the visible 0 query
                                // in onCreate. Clearing rollbackControl afterwards matters,
                                // because the backup still has visible 0 and restoring it would
                                // undo the delete.
                                productiveUnitObject.setVisible(1);
                                realm.copyToRealmOrUpdate(productiveUnitObject);
                            });
                            realm.close();
                            rollbackControl = false;
                            finish();
                        })
                        .negativeText("Não")
                        .onNegative((dialog1, which) -> dialog1.dismiss())
                        .build()
                        .show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // A tab's position maps directly to the pager page of the same index.
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled, and a null intent leaves everything unchanged. Result
        // codes 40, 20 and 30 pick the fisherman, floating tackle or ship sub-object; any other
        // code does nothing.
        if (requestCode != 2) {
            return;
        }

        switch (resultCode) {
            case 40:
                if (data != null) {
                    final ArrayList<String> tempFilePaths = data.getExtras().getStringArrayList("listuri");
                    // createObject needs an open write transaction. Both picture lists are
                    // replaced, one path per entry, each paired with a sync flag of 0, so the
                    // lists stay the same length. For example, 3 paths give 3 strings and 3 zero
                    // flags, and an empty list clears both.
                    realm.executeTransaction(realmTransaction -> {
                        final RealmList<RealmString> filePaths = new RealmList<RealmString>();
                        final RealmList<RealmInteger> syncFlags = new RealmList<RealmInteger>();
                        for (int i = 0; i < tempFilePaths.size(); i++) {
                            RealmString realmString = realm.createObject(RealmString.class);
                            RealmInteger realmInteger = realm.createObject(RealmInteger.class);
                            realmString.setValue(tempFilePaths.get(i));
                            realmInteger.setValue(0);
                            filePaths.add(realmString);
                            syncFlags.add(realmInteger);
                        }
                        productiveUnitObject.getRealmFisherman().setPictures_path(filePaths);
                        productiveUnitObject.getRealmFisherman().setPictures_sync_path(syncFlags);
                        if (productiveUnitFormController != null) {
                            productiveUnitFormController.refreshAdapter();
                        }
                    });
                }
                break;
            // Same steps as result 40, but writing to the floating tackle sub-object.
            case 20:
                if (data != null) {
                    final ArrayList<String> tempFilePaths = data.getExtras().getStringArrayList("listuri");
                    realm.executeTransaction(realmTransaction -> {
                        final RealmList<RealmString> filePaths = new RealmList<RealmString>();
                        final RealmList<RealmInteger> syncFlags = new RealmList<RealmInteger>();
                        for (int i = 0; i < tempFilePaths.size(); i++) {
                            RealmString realmString = realm.createObject(RealmString.class);
                            RealmInteger realmInteger = realm.createObject(RealmInteger.class);
                            realmString.setValue(tempFilePaths.get(i));
                            realmInteger.setValue(0);
                            filePaths.add(realmString);
                            syncFlags.add(realmInteger);
                        }
                        productiveUnitObject.getRealmFloatingsTackle().setPictures_path(filePaths);
                        productiveUnitObject.getRealmFloatingsTackle().setPictures_sync_path(syncFlags);
                        if (productiveUnitFormController != null) {
                            productiveUnitFormController.refreshAdapter();
                        }
                    });
                }
                break;
            // Same steps as result 40, but writing to the ship sub-object.
            case 30:
                if (data != null) {
                    final ArrayList<String> tempFilePaths = data.getExtras().getStringArrayList("listuri");
                    realm.executeTransaction(realmTransaction -> {
                        final RealmList<RealmString> filePaths = new RealmList<RealmString>();
                        final RealmList<RealmInteger> syncFlags = new RealmList<RealmInteger>();
                        for (int i = 0; i < tempFilePaths.size(); i++) {
                            RealmString realmString = realm.createObject(RealmString.class);
                            RealmInteger realmInteger = realm.createObject(RealmInteger.class);
                            realmString.setValue(tempFilePaths.get(i));
                            realmInteger.setValue(0);
                            filePaths.add(realmString);
                            syncFlags.add(realmInteger);
                        }
                        productiveUnitObject.getRealmShip().setPictures_path(filePaths);
                        productiveUnitObject.getRealmShip().setPictures_sync_path(syncFlags);
                        if (productiveUnitFormController != null) {
                            productiveUnitFormController.refreshAdapter();
                        }
                    });
                }
                break;
        }
    }
}

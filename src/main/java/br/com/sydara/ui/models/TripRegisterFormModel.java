/*
 * Hosts the form for creating, editing or deleting one trip record stored in Realm, shown as
 * tabbed pages. onCreate takes the FormObject from the intent. It then loads the record named by
 * the "id" extra, keeping a detached copy as backup, or starts a new record typed from the form.
 * Both go to TripRegisterFormController, which fills the cache, builds the pager and performs the
 * insert, update or delete chosen from the menu. A controller call that returns false finishes the
 * activity with rollbackControl cleared. On any other exit, onDestroy writes the backup back, so
 * the stored record returns to its state when the screen opened.
 */
package br.com.sydara.ui.models;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.ui.controllers.TripRegisterFormController;
import br.com.sydara.utils.LifecycleController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.realm.Realm;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class TripRegisterFormModel extends BaseActivity implements MaterialTabListener {

    private FormObject formObject;
    private ViewPager pager;
    private TripRegisterFormController tripRegisterFormController;
    private TripRegisterObject tripRegisterObject;
    /**
     * Detached snapshot of an existing record, taken in onCreate and null for a new record.
     * Whether it is null also picks the update/delete menu over the save menu.
     */
    private TripRegisterObject backupTripRegisterObject;
    private Realm realm;

    private Boolean rollbackControl = true;  // Quando verdadeiro, o onDestroy restaura o backup do registro

    public TripRegisterFormModel() {
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
	public void onResume() {
		super.onResume();

        // The controller exists only after onCreate has run. When it does, the pages are refreshed
        // unless LifecycleController.rollback is set.
        if( tripRegisterFormController != null ) {
            if (!LifecycleController.rollback)
                tripRegisterFormController.refreshAdapter();
        }

        // The latest-version check runs on every resume, not only at creation.
        new VersionRequest().getLatestVersion(this, null);
    }

	@Override
    public void onDestroy(){
		super.onDestroy();
        killGPSService();  // finaliza o serviço de GPS

        // These cached spinner positions and default positions are removed on every destroy, so a
        // later form cannot read this one's selections from preferences.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        sharedPreferencesManager.removeIntegerValue("fish_type_pos");
        sharedPreferencesManager.removeIntegerValue("bond_pos");
        sharedPreferencesManager.removeIntegerValue("tackle_pos");
        sharedPreferencesManager.removeIntegerValue("unit_pos");
        sharedPreferencesManager.removeStringValue("default_origin_position");
        sharedPreferencesManager.removeStringValue("default_destiny_position");

        if( rollbackControl ) {
            if( backupTripRegisterObject != null ) {

                // A separate default instance is opened for the restore and closed right after.
                // copyToRealmOrUpdate overwrites the stored record that has the same primary key
                // with the snapshot.
                Realm rollbackRealm = Realm.getDefaultInstance();
                rollbackRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(backupTripRegisterObject));
                rollbackRealm.close();

            }
        }

        // The Realm opened in onCreate is closed last, after any restore has been written.
        realm.close();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerLifecycleCallBack(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_tab_layout);

        _init(this);

        errorHandler(getLocalClassName());
        startGPSService(this);

		//Add Crashlyitics Custom Android Event
		Answers.getInstance().logContentView(new ContentViewEvent()
				.putContentType("Interview/Commercial activity")
				.putContentId("Interview/Commercial"));

		// The flag is reset before the pager check below; onResume reads the same flag later.
		LifecycleController.rollback = false;

        // The form object is required: its type is read on every path below and again in
        // onCreateOptionsMenu.
        formObject = (FormObject) getIntent().getSerializableExtra("object");

        realm = Realm.getDefaultInstance();

        realm.getVersion();

        // caso for um registro de viagem antigo, pega o objeto e o id da viagem
        try {

			// An "id" extra of 0 or more means an existing record. When the intent has no extras,
			// getExtras() returns null, and the NullPointerException branch turns that into a new
			// record.
			if( getIntent().getExtras().getInt("id", -1) > -1 ) {

                     tripRegisterObject = realm.where(TripRegisterObject.class).equalTo("id", getIntent().getExtras().getInt("id")).findFirst();

                 backupTripRegisterObject = new TripRegisterObject();
			  	 // copyFromRealm returns an unmanaged copy, so changes later made to the managed
			  	 // record do not reach this backup.
			  	 backupTripRegisterObject = realm.copyFromRealm(tripRegisterObject);

			} else {
                    tripRegisterObject = new TripRegisterObject();
                    tripRegisterObject.setType(formObject.getType());
                }

        } catch( NullPointerException e ) {

            tripRegisterObject = new TripRegisterObject();
            tripRegisterObject.setType(formObject.getType());

        } catch( IllegalArgumentException e ) {

            // An IllegalArgumentException from the lookup or the copy also falls back to a new
            // record of the form's type.
            tripRegisterObject = new TripRegisterObject();
            tripRegisterObject.setType(formObject.getType());

        }

        tripRegisterFormController = new TripRegisterFormController(formObject, this);
        tripRegisterFormController.populateCacheData(tripRegisterObject);

        pager = findViewById(R.id.pager);

        MaterialTabHost tabHost = findViewById(R.id.tabHost);
        Toolbar toolbar  = findViewById(R.id.toolbar);
        // getMaterialTabEnable supplies the View visibility value directly.
        tabHost.setVisibility( formObject.getMaterialTabEnable() );

        if( !LifecycleController.rollback )
            tripRegisterFormController.initViewPager(pager, tabHost, getSupportFragmentManager(), this, tripRegisterObject, getSearchView());

        this.setViewPagerAdapter();

        // The two toolbar setups differ only in the fifth argument, which is false for the
        // "trip_list" type.
        if ( formObject.getType().equals( "trip_list" ) ) {
            setupToolbar(toolbar, 4, 8, this, false, "trip", false);
        }
        else {
            setupToolbar(toolbar, 4, 8, this, true, "trip", false);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // Menu by mode: "trip_list" hides all four actions. An existing record, with a backup
        // present, keeps actions 3 and 4 (update and delete), and a new record keeps only action 1
        // (save). action_menu2 is hidden in every case.
        if ( formObject.getType().equals( "trip_list" ) ) {
            menu.findItem(R.id.action_menu1).setVisible(false);
            menu.findItem(R.id.action_menu2).setVisible(false);
            menu.findItem(R.id.action_menu3).setVisible(false);
            menu.findItem(R.id.action_menu4).setVisible(false);

        } else {
            menu.findItem(R.id.action_menu2).setVisible(false);

            if (backupTripRegisterObject != null) {
                menu.findItem(R.id.action_menu1).setVisible(false);
            } else {
                menu.findItem(R.id.action_menu3).setVisible(false);
                menu.findItem(R.id.action_menu4).setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final SharedPreferencesManager session = new SharedPreferencesManager(this);
        // Missing obligatory fields are computed once for whichever item was selected and are
        // passed to insert and update.
        String missingFields = tripRegisterFormController.checkForObligatoryFields(tripRegisterObject);

        switch (item.getItemId()){

            case R.id.action_menu1:

                // finish() only queues the destroy, so clearing rollbackControl right after it
                // still takes effect before onDestroy runs.
                if( !tripRegisterFormController.insertIntoRealm(tripRegisterObject, session, missingFields) ) {
                    this.finish();
                    rollbackControl = false;  // desativa o Rollback pois irá finalizar a activity
                }

                return true;

            case R.id.action_menu3:

                // The update runs only after the user confirms in the dialog; the item returns
                // true at once, before any choice is made.
                new MaterialDialog.Builder( this )
                        .title( R.string.attention )
                        .content( "Deseja realmente atualizar ?" )
                        .positiveText( "Sim" )
                        .onPositive( (dialog, action) -> {

                            if( !tripRegisterFormController.updateIntoRealm(tripRegisterObject, session, missingFields) ) {
                                rollbackControl = false;  // desativa o Rollback pois irá finalizar a activity
                                this.finish();
                            }

                        }).negativeText( "Não" )
                        .onNegative( (dialog, action) -> dialog.dismiss() )
                        .build().show();
                return true;

            case R.id.action_menu4:

                new MaterialDialog.Builder( this )
                        .title( R.string.attention )
                        .content( "Deseja realmente excluir esse registro ?" )
                        .positiveText( "Sim" )
                        .onPositive( (dialog, action) -> {

                            // Delete, like update, finishes only when the controller returns
                            // false. Otherwise the screen stays open and the rollback stays armed.
                            if( !tripRegisterFormController.deleteFromRealm(tripRegisterObject) ) {
                                rollbackControl = false;  // desativa o Rollback pois irá finalizar a activity
                                this.finish();
                            }

                        }).negativeText( "Não" )
                        .onNegative( (dialog, action) -> dialog.dismiss() )
                        .build().show();
                return true;

        }

        // Item ids not handled above fall through to BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty; onCreate calls it after the pager setup, so a subclass can override it.
     */
    public void setViewPagerAdapter() {}

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // Tab positions map one-to-one to pager page indexes.
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {}

    @Override
    public void onTabUnselected(MaterialTab materialTab) {}

}

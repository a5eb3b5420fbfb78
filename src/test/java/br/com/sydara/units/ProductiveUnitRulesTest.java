package br.com.sydara.units;

import static br.com.sydara.units.UnitsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import br.com.sydara.R;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.ui.models.ProductiveUnitFormModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The rules the productive-unit forms rest on: required fields, the field validators, names and links. */
@RunWith(RobolectricTestRunner.class)
public class ProductiveUnitRulesTest {

    /**
     * The server started for the running test; tearDown stops it, so no test reuses another's
     * server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = loadReferenceData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Presses the form's save menu item, runs the queued main-thread work, and returns the text of
     * the dialog that the save showed: the missing-field list, a refusal or a question.
     */
    private static String save(ProductiveUnitFormModel form) {
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        return message();
    }

    /**
     * Counts every stored ProductiveUnitObject; the tests expect 0 after refused saves and 1 after
     * an accepted one.
     */
    private static int units() {
        return Realm.getDefaultInstance().where(ProductiveUnitObject.class).findAll().size();
    }

    @Test
    public void savingListsTheMissingRequiredFields() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        // Each expected item is preceded by two platform line separators, so the separator is read
        // from the system rather than written out; one missing name gives n + n + text.
        String n = System.getProperty("line.separator");

        ProductiveUnitFormModel ship = openForm(list, "Embarcação");
        // "Limpar data" empties the date the form starts with.
        tap(ship, 0, "Data *");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        // Without emptying the date, the register date would not be missing and the last expected
        // item would not appear.
        idle();
        // The expected order is name, fishing type, captaincy, then date; a different order in the
        // form's message fails the comparison.
        assertEquals(n + n + ship.getString(R.string.no_ship_name) + n + n + ship.getString(R.string.no_fishing_type)
                + n + n + ship.getString(R.string.no_ship_captaincy) + n + n + ship.getString(R.string.productive_unit_no_register_date), save(ship));
        // A refused save must leave the form open.
        assertFalse(ship.isFinishing());

        ProductiveUnitFormModel tackle = openForm(list, "Parelha");
        assertEquals(n + n + tackle.getString(R.string.no_tackle_ship_1) + n + n + tackle.getString(R.string.no_tackle_ship_2)
                + n + n + tackle.getString(R.string.no_fishing_type), save(tackle));

        ProductiveUnitFormModel floating = openForm(list, "Cerco flutuante");
        assertEquals(n + n + floating.getString(R.string.no_floating_name), save(floating));
        // None of the three refused saves stored a unit.
        assertEquals(0, units());
    }

    @Test
    public void newPersonNeedsAValidCpfAndAName() {
        ProductiveUnitFormModel form = openForm(openList(), "Pescador");
        // The add-new button opens a MaterialDialog whose positive action leads on to the person
        // entry dialog, read below as the latest dialog.
        tap(form, 0, "Pessoa física *").findViewById(R.id.btnAddNewPhysicalPerson).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        AlertDialog person = (AlertDialog) ShadowDialog.getLatestDialog();

        type(person.findViewById(R.id.input_name), "Ana Pescadora");
        type(person.findViewById(R.id.input_cpf), "52998224724");
        person.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("CPF inválido.", message());

        // This CPF differs from the refused one only in its last digit; with the name emptied, the
        // expected refusal becomes the name message instead.
        type(person.findViewById(R.id.input_cpf), "52998224725");
        type(person.findViewById(R.id.input_name), "");
        person.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Favor informar um nome.", message());
        assertTrue(person.isShowing());
        // The dialog stays open and the field's subtitle still shows no item, so the refused
        // person was not taken into the form.
        assertEquals(form.getString(R.string.no_item_informed), subtitle(form, 0, "Pessoa física *"));
    }

    @Test
    public void pairTrawlNeedsTwoDifferentShips() {
        ProductiveUnitFormModel form = openForm(openList(), "Parelha");
        Dialog field = tap(form, 0, "Embarcação 1 *");
        pick(field.findViewById(R.id.spinner), "Estrela do Mar");
        next(field);
        field = tap(form, 0, "Embarcação 2 *");
        pick(field.findViewById(R.id.spinner), "Estrela do Mar");
        // The same ship in both slots is refused only at the second field's next button, which
        // leaves that dialog open.
        next(field);

        assertEquals("As embarcações precisam ser diferentes.", message());
        assertTrue(field.isShowing());
        assertEquals(form.getString(R.string.no_item_informed), subtitle(form, 0, "Embarcação 2 *"));
    }

    @Test
    public void geometryNeedsThreePoints() {
        ProductiveUnitFormModel form = openForm(openList(), "Cerco flutuante");
        Dialog field = tap(form, 1, "Definições de geometria");
        ((Spinner) field.findViewById(R.id.spinner)).setSelection(1);
        next(field);
        Dialog table = ShadowDialog.getLatestDialog();
        // Only two points are added, one fewer than the rule's minimum of three, so the table's
        // next button must refuse.
        for (String latitude : new String[]{"233000S", "233100S"}) {
            table.findViewById(R.id.btnAddPoints).performClick();
            idle();
            AlertDialog coordinates = (AlertDialog) ShadowDialog.getLatestDialog();
            type(coordinates.findViewById(R.id.input_latitude), latitude);
            type(coordinates.findViewById(R.id.input_longitude), "0451500W");
            coordinates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        next(table);

        assertEquals("Inserir 3 ou mais pontos.", message());
        assertTrue(table.isShowing());
    }

    @Test
    public void linkMayNotEndBeforeItStarts() {
        ProductiveUnitFormModel form = openForm(openList(), "Embarcação");
        Dialog field = tap(form, 0, "Vínculos");
        field.findViewById(R.id.btnAddBonds).performClick();
        idle();
        // The add-bonds click starts async Realm work that fills the bond spinners; awaitRealm
        // lets it finish before pick reads them.
        awaitRealm();
        pick(field.findViewById(R.id.spinnerBondType), "Proprietário");
        // As a suggestion picked from the list sets it.
        ((AutoCompleteTextView) field.findViewById(R.id.spinnerName)).setText("João da Silva - Joca");
        type(field.findViewById(R.id.editTextInitialDate), "10052020");
        // The end date typed is earlier than the start date, which the next button must refuse
        // while keeping the dialog open.
        type(field.findViewById(R.id.editTextFinalDate), "01012020");
        next(field);

        assertEquals("Valor inserido em 'data de fim' não pode ser superior ao inserido em 'data de ínicio'.", message());
        assertTrue(field.isShowing());
    }

    @Test
    public void sameNameAsAnotherUnitFollowsTheFeatureFlag() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openForm(list, "Cerco flutuante");
        Dialog field = tap(form, 0, "Nome *");
        // The save below is expected to be refused as a duplicate, so this name must already
        // belong to a unit in the reference data.
        type(field.findViewById(R.id.materialEditText), "Cerco do Perequê");
        next(field);
        // "habilitar" (as served): refused.
        assertEquals(System.getProperty("line.separator") + System.getProperty("line.separator")
                + form.getString(R.string.same_names_not_allowed), save(form));
        assertEquals(0, units());

        // "nao_habilitar": asked, and saved on "Sim".
        EntityConfig flag = Realm.getDefaultInstance().where(EntityConfig.class)
                .equalTo("id", "feature_flag_habilitar_validacao_nome_unidade_produtiva").findFirst();
        // The flag is changed inside a write transaction; the save that follows must ask instead
        // of refuse, so the form reads the flag at save time.
        Realm.getDefaultInstance().executeTransaction(r -> flag.setValor("nao_habilitar"));
        assertEquals("Já existe uma unidade produtiva com este nome, deseja salvar ?", save(form));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Answering "Sim" stores the unit and closes the form, taking the count from 0 to 1.
        assertTrue(form.isFinishing());
        assertEquals(1, units());
    }

    @Test
    public void deleteIsRefusedWhileAnUnsyncedPairTrawlOrTripLinksTheUnit() {
        TripRegisterObject trip = new TripRegisterObject();
        trip.setId(1);
        // Trip 1 names ship 17 by its token "tritao"; trip 2 names ship 18 as a partner unit by
        // "iemanja"; tackle 22 holds "netuno" as its second ship.
        trip.setProductiveUnit("{\"temp_identifier\":\"tritao\",\"name\":\"Tritão\"}");
        TripRegisterObject partners = new TripRegisterObject();
        partners.setId(2);
        partners.setPartnerProductiveUnit(new RealmString("[{\"temp_identifier\":\"iemanja\",\"name\":\"Iemanjá\"}]"));
        // All six objects are stored in one transaction before the list opens, so its first page
        // shows the three ships.
        store(ship(16, "Netuno", "netuno"), ship(17, "Tritão", "tritao"), ship(18, "Iemanjá", "iemanja"),
                tackle(22, "{\"id\":\"11\",\"name\":\"Estrela do Mar\"}", "{\"id\":\"netuno\",\"name\":\"Netuno\"}"), trip, partners);
        ActivityController<ProductiveUnitFormModel> list = openList();

        String[][] cases = {
                {"Netuno", "Esta unidade produtiva possui Vínculos com uma parelha e não pode ser excluída."},
                {"Tritão", "Esta unidade produtiva possui Vínculos com um registro de viagem e e não pode ser excluída."},
                {"Iemanjá", "Esta unidade produtiva possui Vínculos com um registro de viagem e e não pode ser excluída."}};
        for (String[] c : cases) {
            ProductiveUnitFormModel form = openUnit(list, c[0]);
            // action_menu4 is the delete item; each of the three refusals must leave its form
            // open.
            shadowOf(form).clickMenuItem(R.id.action_menu4);
            idle();
            assertEquals(c[1], message());
            assertFalse(form.isFinishing());
        }
        // The three ships' visible values must still add up to 0, so no refused delete changed
        // them.
        assertEquals(0, unit(16).getVisible() + unit(17).getVisible() + unit(18).getVisible());
    }
}

/*
 * Robolectric tests of the productive-unit list and form. setUp gets a running StandInServer from
 * loadReferenceData, and the tests drive the screens through helpers imported from UnitsSupport.
 * Each test opens the list, opens a new or stored unit, and fills fields through their dialogs. It
 * then saves through a toolbar menu item and reads the result back from the default Realm, where
 * onlyUnit checks the fields every fresh registration must carry. Most tests then return to the
 * list and check the title of its first row, which shows the unit just saved or, after a delete,
 * the row that now comes first.
 */
package br.com.sydara.units;

import static br.com.sydara.units.UnitsSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.RealmFloatingTackle;
import br.com.sydara.objects.RealmShip;
import br.com.sydara.objects.RegisterFishingArea;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.ui.models.ImageContainerModel;
import br.com.sydara.ui.models.ProductiveUnitFormModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The productive-unit jobs (J10–J17), each through the app's screens from the Dashboard's unit list. */
@RunWith(RobolectricTestRunner.class)
public class ProductiveUnitJobsTest {

    /**
     * The server comes from loadReferenceData and is stopped after each test.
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
     * Requires exactly one ProductiveUnitObject in the default Realm, and checks what a new
     * registration holds: is_synced 0, visible 0 (a delete sets it to 1), a token, an initial
     * location, and today's date as dd/MM/yyyy.
     */
    private static ProductiveUnitObject onlyUnit() {
        List<ProductiveUnitObject> units = Realm.getDefaultInstance().where(ProductiveUnitObject.class).findAll();
        assertEquals(1, units.size());
        ProductiveUnitObject unit = units.get(0);
        assertEquals(0, unit.getIs_synced());
        assertEquals(0, unit.getVisible());
        assertNotNull(unit.getToken());
        assertNotNull(unit.getInitialLocalization());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), unit.getRegisterDate());
        return unit;
    }

    @Test
    public void browseAndSearch() {
        // The pair trawl names two ships by id, and only the first id, netuno, matches a stored
        // ship; ship 16 carries that token.
        store(tackle(22, "{\"id\":\"netuno\",\"name\":\"Netuno\"}", "{\"id\":\"gone\",\"name\":\"Iara\"}"),
                ship(16, "Netuno", "netuno"));
        ActivityController<ProductiveUnitFormModel> list = openList();
        RecyclerView rows = list(list.get(), 0);

        // The device's units, newest first (the pair trawl warns that its second ship is gone),
        // then 2 fishermen and up to 5 ships, pair trawls and enclosures of the catalogue
        // (a ship with validation status 3 is left out).
        assertEquals(11, rows.getAdapter().getItemCount());
        // The pair trawl is the newest unit, so it is row 0, and its missing second ship shows the
        // warning icon.
        View tackle = row(list.get(), 0, 0);
        assertEquals(View.VISIBLE, tackle.findViewById(R.id.warningIcon).getVisibility());
        // Scrolling down brings the next page: the third fisherman, once.
        List<String> all = Arrays.asList(list.get().getString(R.string.excluded_productive_unity) + " Iara", "Netuno",
                "João da Silva", "Maria Souza", "Boa Esperança", "Estrela do Mar", "Maré Alta", "Vento Sul",
                "Boa Esperança & Vento Sul", "Cerco da Ponta Grossa", "Cerco do Perequê", "Pedro Santos");
        assertEquals(all, titles(list.get(), 0));
        // Scrolling 5000 pixels down reaches the end of the list and loads the next page, taking
        // the count from 11 to 12.
        rows.scrollBy(0, 5000);
        idle();
        assertEquals(12, rows.getAdapter().getItemCount());

        // The toolbar search finds catalogue units by part of the name, whatever the case and accents.
        SearchView search = list.get().findViewById(R.id.toolbarSearchView);
        search.setIconified(false);
        // An upper-case query without the cedilla still matches both names that contain it, so
        // matching ignores case and accents.
        search.setQuery("ESPERANCA", true);
        idle();
        assertEquals(Arrays.asList("Boa Esperança", "Boa Esperança & Vento Sul"), titles(list.get(), 0));

        // Closing the search brings back the unfiltered list from its first page, so the fisherman
        // loaded by the earlier scroll is no longer among the titles.
        search.findViewById(R.id.search_close_btn).performClick();
        idle();
        assertEquals(all.subList(0, 11), titles(list.get(), 0));
    }

    @Test
    public void registerFisherman() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openForm(list, "Pescador");

        // The person field's dialog offers a button for a new person, which first asks for
        // confirmation in a MaterialDialog and then shows the person form.
        tap(form, 0, "Pessoa física *").findViewById(R.id.btnAddNewPhysicalPerson).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        AlertDialog person = (AlertDialog) ShadowDialog.getLatestDialog();
        type(person.findViewById(R.id.input_name), "Ana Pescadora");
        type(person.findViewById(R.id.input_alias), "Aninha");
        // The CPF is typed as 11 digits and is stored as the same 11 digits.
        type(person.findViewById(R.id.input_cpf), "52998224725");
        // The birth-date field formats typed digits as a date: 01021980 reads back as 01/02/1980.
        type(person.findViewById(R.id.input_birthdate), "01021980");
        assertEquals("01/02/1980", ((EditText) person.findViewById(R.id.input_birthdate)).getText().toString());
        person.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The field subtitle joins the person's name and alias with " - ".
        assertEquals("Ana Pescadora - Aninha", subtitle(form, 0, "Pessoa física *"));

        Dialog field = tap(form, 1, "Ano de início na pesca");
        type(field.findViewById(R.id.materialEditText), "1998");
        next(field);
        field = tap(form, 2, "Tipo de registro");
        // Choosing the professional option stores fishing type 1, checked after the save.
        find(content(field), CompoundButton.class, "Profissional").performClick();
        next(field);
        assertEquals("Profissional", subtitle(form, 2, "Tipo de registro"));

        // action_menu1 saves a new unit, and the form finishes once it is saved.
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());
        ProductiveUnitObject unit = onlyUnit();
        assertEquals("fisherman", unit.getType());
        assertEquals("Ana Pescadora", unit.getRealmFisherman().getName());
        assertEquals("52998224725", unit.getRealmFisherman().getCpf());
        assertEquals(1998, unit.getRealmFisherman().getStartingYears());
        assertEquals(1, unit.getRealmFisherman().getFishingType());
        // The typed person is a new PhysicalPerson of the device, linked to the fisherman.
        PhysicalPerson stored = Realm.getDefaultInstance().where(PhysicalPerson.class)
                .equalTo("id", unit.getRealmFisherman().getPhysicalPerson()).findFirst();
        assertEquals("Aninha", stored.getAlias());
        assertNotNull(stored.getTempIdentifier());

        back(list);
        assertEquals("Ana Pescadora", text(row(list.get(), 0, 0), R.id.title));
    }

    @Test
    public void registerShip() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openForm(list, "Embarcação");
        // The tab strip moves the pager.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) form.findViewById(R.id.tabHost)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) form.findViewById(R.id.pager)).getCurrentItem());

        Dialog field = tap(form, 0, "Nome *");
        type(field.findViewById(R.id.materialEditText), "Netuno");
        next(field);
        field = tap(form, 0, "Tipo de pesca *");
        // The artisanal option is stored as fishing type 1.
        find(content(field), CompoundButton.class, "Artesanal").performClick();
        next(field);
        field = tap(form, 0, "Capitania *");
        // The option picked in this spinner is stored as code 1, checked after the save.
        pick(field.findViewById(R.id.spinner), "Capitania dos Portos de São Paulo");
        next(field);
        field = tap(form, 0, "Número do RGP");
        type(field.findViewById(R.id.materialEditText), "SP-0012345");
        next(field);
        field = tap(form, 1, "Ano de construção");
        type(field.findViewById(R.id.materialEditText), "2010");
        next(field);
        // A masked field: typed digits get the decimal comma of the mask [999999],[99].
        field = tap(form, 1, "Capacidade total de armazenagem (t)");
        EditText storage = field.findViewById(R.id.materialEditText);
        type(storage, "1234567");
        // The mask [999999],[99] puts the first six digits before the comma and the rest after it:
        // 1234567 shows as 123456,7, which the save stores as the float 123456.7.
        assertEquals("123456,7", storage.getText().toString());
        next(field);
        assertEquals("123456,7", subtitle(form, 1, "Capacidade total de armazenagem (t)"));
        assertEquals("Capitania dos Portos de São Paulo", subtitle(form, 0, "Capitania *"));

        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());
        RealmShip ship = onlyUnit().getRealmShip();
        assertEquals("Netuno", ship.getTxtNomeExibicao());
        assertEquals(1, ship.getIndTipoPesca());
        assertEquals(1, ship.getCodCapitania());
        assertEquals("SP-0012345", ship.getTxtNumeroRegistroGeralPesca());
        assertEquals(2010, ship.getNumAnoConstrucao());
        assertEquals(123456.7f, ship.getNumCapacidadeArmazenagem(), 0f);

        back(list);
        assertEquals("Netuno", text(row(list.get(), 0, 0), R.id.title));
    }

    @Test
    public void registerPairTrawl() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openForm(list, "Parelha");
        // These are the full spinner labels of the two chosen ships, which the pair trawl stores
        // with the ships' ids.
        String ship1 = "Estrela do Mar  (Artesanal | São Sebastião | Centro)";
        String ship2 = "Maré Alta  (Artesanal | Ilhabela | Perequê)";

        Dialog field = tap(form, 0, "Embarcação 1 *");
        pick(field.findViewById(R.id.spinner), "Estrela do Mar");
        next(field);
        field = tap(form, 0, "Embarcação 2 *");
        pick(field.findViewById(R.id.spinner), "Maré Alta");
        next(field);
        // The name comes from the two ships (the row shortens it) and cannot be typed.
        assertEquals((ship1 + " & " + ship2).substring(0, 50) + "...", subtitle(form, 0, "Nome"));
        tap(form, 0, "Nome");
        // A tap on the name shows a message instead of opening an edit dialog.
        assertEquals("O nome só pode ser alterado através da seleção de embarcações.", message());
        field = tap(form, 0, "Tipo de pesca *");
        find(content(field), CompoundButton.class, "Industrial").performClick();
        next(field);

        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());
        ProductiveUnitObject unit = onlyUnit();
        assertEquals("tackle", unit.getType());
        // Each ship is stored as JSON holding its id and its full label; ids 11 and 12 come from
        // the reference data.
        assertEquals("{\"id\":\"11\",\"name\":\"" + ship1 + "\"}", unit.getRealmTackle().getShip_1());
        assertEquals("{\"id\":\"12\",\"name\":\"" + ship2 + "\"}", unit.getRealmTackle().getShip_2());
        // The industrial option is stored as fishing type 2.
        assertEquals(2, (int) unit.getRealmTackle().getIndTipoPesca());

        back(list);
        assertEquals("Estrela do Mar & Maré Alta", text(row(list.get(), 0, 0), R.id.title));
    }

    @Test
    public void registerFloatingEnclosure() {
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openForm(list, "Cerco flutuante");
        Dialog field = tap(form, 0, "Nome *");
        type(field.findViewById(R.id.materialEditText), "Cerco da Enseada");
        next(field);
        field = tap(form, 0, "Número de RGP");
        type(field.findViewById(R.id.materialEditText), "RGP-77");
        next(field);

        // GEOMETRIA: the area's vertices, typed as digits in the default format GG°MM'SS''N/S.
        field = tap(form, 1, "Definições de geometria");
        ((Spinner) field.findViewById(R.id.spinner)).setSelection(1);
        next(field);
        assertEquals("Vértices da área", subtitle(form, 1, "Definições de geometria"));
        Dialog table = ShadowDialog.getLatestDialog();
        // Each vertex is typed as degrees, minutes and seconds digits followed by a hemisphere
        // letter: 233000S becomes 23°30'00" S, and the longitude takes three degree digits.
        for (String[] point : new String[][]{{"233000S", "0451500W"}, {"233100S", "0451500W"}, {"233100S", "0451600W"}}) {
            table.findViewById(R.id.btnAddPoints).performClick();
            idle();
            AlertDialog coordinates = (AlertDialog) ShadowDialog.getLatestDialog();
            type(coordinates.findViewById(R.id.input_latitude), point[0]);
            type(coordinates.findViewById(R.id.input_longitude), point[1]);
            coordinates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        next(table);
        // Confirming the point table closes it.
        assertFalse(table.isShowing());

        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());
        RealmFloatingTackle floating = onlyUnit().getRealmFloatingsTackle();
        assertEquals("Cerco da Enseada", floating.getName());
        assertEquals("RGP-77", floating.getRgp());
        assertEquals(2, floating.getFishingArea().getType());
        // Points keep the typed vertex in degree, minute and second notation, with the seconds
        // quote escaped inside the JSON.
        assertEquals("{\"latitude\":\"23°30'00\\\"S\",\"longitude\":\"045°15'00\\\"W\"}", floating.getFishingArea().getPoints().get(0).getValue());
        // Converted points hold decimal degrees with south and west negative: the third vertex
        // 23°31'00"S gives -(23 + 31/60) = -23.516666667, 045°16'00"W gives -(45 + 16/60) =
        // -45.266666667, and both are tagged format 1.
        assertEquals("{\"latitude\":\"-23.516666667\",\"longitude\":\"-45.266666667\",\"format\":1}",
                floating.getFishingArea().getConvertedPoints().get(2).getValue());

        back(list);
        assertEquals("Cerco da Enseada", text(row(list.get(), 0, 0), R.id.title));
    }

    @Test
    public void updatingAFloatingEnclosureKeepsItsVertices() {
        // A stored floating enclosure, id 17, with an area of type 2 and its own vertex lists, is
        // built directly rather than through the form.
        ProductiveUnitObject enclosure = new ProductiveUnitObject();
        enclosure.setId(17);
        enclosure.setType("floating");
        enclosure.setToken("enseada");
        enclosure.setRegisterDate("01/02/2024");
        enclosure.getRealmFloatingsTackle().setName("Cerco da Enseada");
        RegisterFishingArea area = enclosure.getRealmFloatingsTackle().getFishingArea();
        area.setType(2);
        area.setPoints(new RealmList<>());
        area.setConvertedPoints(new RealmList<>());
        // Each of the three vertices gets an entry in both lists, so both lists start with 3
        // items.
        for (String lat : new String[]{"30", "31", "31"}) {
            area.getPoints().add(new RealmString("{\"latitude\":\"23°" + lat + "'00\\\"S\",\"longitude\":\"045°15'00\\\"W\"}"));
            area.getConvertedPoints().add(new RealmString("{\"latitude\":\"-23." + lat + "\",\"longitude\":\"-45.25\",\"format\":1}"));
        }
        store(enclosure);
        ActivityController<ProductiveUnitFormModel> list = openList();

        // Updating a registered enclosure with the area's vertices (type 2) keeps them.
        ProductiveUnitFormModel form = openUnit(list, "Cerco da Enseada");
        // action_menu3 updates a stored unit once its confirmation dialog is accepted.
        shadowOf(form).clickMenuItem(R.id.action_menu3);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        // unit(17) reads the stored enclosure again by id after the update; the type and both
        // vertex counts must be unchanged.
        assertEquals(2, unit(17).getRealmFloatingsTackle().getFishingArea().getType());
        assertEquals(3, unit(17).getRealmFloatingsTackle().getFishingArea().getPoints().size());
        assertEquals(3, unit(17).getRealmFloatingsTackle().getFishingArea().getConvertedPoints().size());
    }

    @Test
    public void shipWithUnknownLocalityIsListedAndOpens() {
        ProductiveUnitObject netuno = ship(16, "Netuno", "netuno");
        netuno.getRealmShip().setCodLocalidade(99999);
        store(netuno);
        ActivityController<ProductiveUnitFormModel> list = openList();

        // A locality code with no Locale row reads as no locality, in the list and in the form.
        assertTrue(subtitle(list.get(), 0, "Netuno").contains("Sem localidade"));
        ProductiveUnitFormModel form = openUnit(list, "Netuno");
        assertEquals(form.getString(R.string.no_item_informed), subtitle(form, 0, "Localização"));
    }

    @Test
    public void pickAnExistingPersonSharingAName() {
        // The two persons share one name and differ only in id (600 and 601) and alias.
        PhysicalPerson[] twins = {new PhysicalPerson(), new PhysicalPerson()};
        for (int i = 0; i < 2; i++) {
            twins[i].setId(600 + i);
            twins[i].setName("Rosa Lima");
            twins[i].setAlias(i == 0 ? "Rô" : "Rosinha");
        }
        store(twins);
        ProductiveUnitFormModel form = openForm(openList(), "Pescador");

        tap(form, 0, "Pessoa física *").findViewById(R.id.btnAddExistingPhysicalPerson).performClick();
        idle();
        awaitRealm();
        Dialog person = ShadowDialog.getLatestDialog();
        // Of two persons with the same name, the one picked (by its alias) is the one linked.
        ((AutoCompleteTextView) person.findViewById(R.id.materialEditText)).setText("Rosa Lima - Rosinha");
        next(person);
        assertEquals("Rosa Lima - Rosinha", subtitle(form, 0, "Pessoa física *"));
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());
        assertEquals(601, onlyUnit().getRealmFisherman().getPhysicalPerson());
    }

    @Test
    public void eachNoFishingPeriodRowListsTheMotivesOnce() {
        // This stores the inactivity-period config entry with the value nao_habilitar before the
        // form opens.
        EntityConfig inactivity = new EntityConfig();
        inactivity.setId("feature_flag_habilitar_periodo_inatividade_unidade_produtiva");
        inactivity.setValor("nao_habilitar");
        store(inactivity);
        ProductiveUnitFormModel form = openForm(openList(), "Pescador");

        Dialog field = tap(form, 1, "Período sem pesca");
        // Two rows are added so that the second row's motive spinner is checked as well; each must
        // hold exactly 4 entries.
        field.findViewById(R.id.btnAddPeriods).performClick();
        field.findViewById(R.id.btnAddPeriods).performClick();
        idle();
        ViewGroup rows = field.findViewById(R.id.container);
        for (int i = 0; i < 2; i++) {
            // "Selecione" and the three motives
            assertEquals(4, ((Spinner) rows.getChildAt(i).findViewById(R.id.spinnerName)).getAdapter().getCount());
        }
    }

    @Test
    public void editThenDelete() {
        store(ship(16, "Netuno", "netuno"));
        ActivityController<ProductiveUnitFormModel> list = openList();

        ProductiveUnitFormModel form = openUnit(list, "Netuno");
        Dialog field = tap(form, 0, "Nome *");
        EditText name = field.findViewById(R.id.materialEditText);
        assertEquals("Netuno", name.getText().toString());
        // The name dialog opens with the stored name, which is then replaced.
        type(name, "Netuno II");
        next(field);
        shadowOf(form).clickMenuItem(R.id.action_menu3);
        idle();
        // An update asks for confirmation before anything is written.
        assertEquals("Deseja realmente atualizar ?", message());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals("Netuno II", unit(16).getRealmShip().getTxtNomeExibicao());
        // Updating records an edition location and sets is_synced back to 0, so the changed ship
        // is sent again.
        assertNotNull(unit(16).getEditionLocalization());
        assertEquals(0, unit(16).getIs_synced());

        back(list);
        form = openUnit(list, "Netuno II");
        // action_menu4 deletes after confirmation; the delete sets visible to 1 and keeps the row,
        // so unit(16) still finds it.
        shadowOf(form).clickMenuItem(R.id.action_menu4);
        idle();
        assertEquals("Deseja realmente excluir esse registro ?", message());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(1, unit(16).getVisible());
        back(list);
        // With the ship hidden, the first row is the first fisherman of the catalogue.
        assertEquals("João da Silva", text(row(list.get(), 0, 0), R.id.title));
    }

    @Test
    public void photosOfAShip() throws Exception {
        store(ship(16, "Netuno", "netuno"));
        ActivityController<ProductiveUnitFormModel> list = openList();
        ProductiveUnitFormModel form = openUnit(list, "Netuno");

        tap(form, 1, "Fotografias");
        // The photos field starts ImageContainerModel for a result; the test builds that screen
        // from the same intent and hands its result back to the form afterwards.
        Intent photos = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageContainerModel pictures = Robolectric.buildActivity(ImageContainerModel.class, photos).setup().get();
        for (int i = 0; i < 2; i++) {
            pictures.findViewById(R.id.buttonAddPicture).performClick();
            Intent picker = shadowOf(pictures).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            File picked = new File(pictures.getCacheDir(), "picked" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                // Widths of 4 and 5 pixels give two different JPEG files, so the byte comparison
                // below tells the two copies apart.
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The user picks a picture a moment later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The picker's answer carries the file Uri of the picture just written.
            shadowOf(pictures).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            idle();
        }
        pictures.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(pictures.isFinishing());
        // The picture screen's result code and intent are passed to the form as the reply to its
        // photos request.
        shadowOf(form).receiveResult(photos, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        idle();

        // The subtitle counts the stored pictures.
        assertEquals("2 fotos.", subtitle(form, 1, "Fotografias"));
        RealmShip ship = unit(16).getRealmShip();
        assertEquals(2, ship.getPictures_path().size());
        for (int i = 0; i < 2; i++) {
            File copy = new File(Uri.parse(ship.getPictures_path().get(i).getValue()).getPath());
            // Each stored path is a Uri of a copy whose bytes equal those of the picked file, and
            // each picture's sync flag starts at 0.
            assertArrayEquals(Files.readAllBytes(new File(pictures.getCacheDir(), "picked" + i + ".jpg").toPath()), Files.readAllBytes(copy.toPath()));
            assertEquals(0, (int) ship.getPictures_sync_path().get(i).getValue());
        }
        shadowOf(form).clickMenuItem(R.id.action_menu3);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The update after adding the photos keeps both picture paths.
        assertEquals(2, unit(16).getRealmShip().getPictures_path().size());
    }
}

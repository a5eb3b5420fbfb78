/*
 * Builds the ordered lists of ListObject rows that describe each data-entry form in the app, one
 * method per form. Each method allocates a fresh ArrayList and appends one ListObject per field in
 * display order. Each row receives a label, the shared "no item informed" placeholder string, a
 * layout resource id and a key string. Labels come either from string resources resolved through
 * the stored Context or from literal Portuguese text. The only state shared between calls is that
 * Context, so the methods can be called in any order and any number of times.
 * createTripRegisterForm is the one method whose fields depend on configuration entries loaded
 * with Realm; others only switch single rows on boolean or string arguments.
 */
package br.com.sydara.utils.factories;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;

import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Stateless apart from the Context, so one instance can build many forms; each call returns a new
 * list that the caller owns and may modify without affecting later calls.
 */
public class FormFactory {

    /**
     * Used only to resolve string resources for labels and placeholders; every create method
     * depends on it being non-null, since each one calls getString on it.
     */
    private Context context;

    /**
     * Keeps the given Context as is, with no null check, so a null context only shows up later as
     * a NullPointerException from the first getString call in any create method.
     */
    public FormFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns a fixed 10-row list with no conditional rows. It shares location, productive unit,
     * download date, partner unit, tackle, arrival date, observations, data source and interviewer
     * rows with createTripRegisterForm, but has no departure, crew, ice, oil or destination rows.
     */
    public ArrayList<ListObject> createTripComercialRegisterForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        // Row order here is the order the form shows, so inserting a row shifts the index of every
        // later row for any code that reads the list by position.
        formFields.add(new ListObject(context.getString(R.string.location), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_complete_location, "location", null));
        formFields.add(new ListObject(context.getString(R.string.productive_unit), context.getString(R.string.no_item_informed), null, R.layout.model_spinner_productive_unit, "productiveUnit", null));
        formFields.add(new ListObject(context.getString(R.string.download_date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "downloadDate", null));
        formFields.add(new ListObject(context.getString(R.string.partner_productive_unit), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_partner_unit, "partnerProductiveUnit", null));
        formFields.add(new ListObject(context.getString(R.string.fishing_tackle), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_fishing_tackle, "tackleList", null));
        formFields.add(new ListObject(context.getString(R.string.arrival_date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "arrivelDate", null));
        formFields.add(new ListObject(context.getString(R.string.observations), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "observations", null));
        formFields.add(new ListObject(context.getString(R.string.data_font), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "datafont", null));
        formFields.add(new ListObject(context.getString(R.string.interviewer), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer", null));
        // The label is literal text, so it is not translated by Android resource locale selection.
        // The key is "commercialDate", unlike the "interviewDate" key that createTripRegisterForm
        // uses for the same label, so code that reads this field must use this exact key.
        formFields.add(new ListObject("Data da entrevista *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "commercialDate", null));

        return formFields;
    }

    /**
     * Decides four optional-field flags from the configs and the entries in forms, then builds the
     * list, so all filtering happens before any row is created. Without optional rows the list has
     * 20 rows. The arrival flag adds two more and the ice, oil and destination flags add one each,
     * for at most 25. Example: all four configs non-null and one entry with id
     * "feature_flag_habilitar_quantidade_gelo_viagem" and value "nao_habilitar" gives 24 rows,
     * with only the ice row left out.
     */
    public ArrayList<ListObject> createTripRegisterForm(RealmResults<EntityConfig> forms, EntityConfig arrivalConfig, EntityConfig oilConfig, EntityConfig iceConfig, EntityConfig destinyConfig) {

        // Each optional field starts enabled only when its config is non-null, and can only be
        // disabled by the loop below. With no matching entry and non-null configs, the form
        // includes every optional field.
        Boolean arrivalForm = arrivalConfig != null, oilForm = oilConfig != null, iceForm = iceConfig != null, destinyForm = destinyConfig != null;

        // A flag is only ever switched from true to false, never back, so the order of the entries
        // in forms does not matter. One matching entry anywhere in the list is enough to drop the
        // field. When forms is empty, this loop body never runs, so each flag keeps the value set
        // from its config above.
        for(int i = 0; i < forms.size(); i++){
            // Because && binds tighter than ||, this reads as iceConfig == null OR (id matches AND
            // value is "nao_habilitar"). A matching id with any other value leaves the flag
            // unchanged. Both sides call getId and getValor on the entry, so each entry examined
            // needs a non-null id, and a non-null value when its id matches.
            if ((iceConfig == null) || forms.get(i).getId().equals("feature_flag_habilitar_quantidade_gelo_viagem") && forms.get(i).getValor().equals("nao_habilitar")) {
                iceForm = false;
            }
            // Same rule as the ice check, for the oil entry id. Only the value "nao_habilitar"
            // turns the oil row off; any other value leaves the flag as set from oilConfig.
            if ((oilConfig == null) || forms.get(i).getId().equals("feature_flag_habilitar_quantidade_oleo_viagem") && forms.get(i).getValor().equals("nao_habilitar")) {
                oilForm = false;
            }
            // One flag governs two rows, departure hour and arrival hour, so this single entry
            // adds or removes both at once, changing the list length by two.
            if ((arrivalConfig == null) || forms.get(i).getId().equals("feature_flag_habilitar_hora_saida_chegada") && forms.get(i).getValor().equals("nao_habilitar")) {
                arrivalForm = false;
            }
            // Unlike the other three checks, two values turn the destination row off. Example: an
            // entry with id "feature_flag_habilitar_destino_producao" and value
            // "habilitar_por_captura" sets destinyForm to false, so the "Destino da produção" row
            // is not added, while any third value leaves it on.
            if ((destinyConfig == null) || forms.get(i).getId().equals("feature_flag_habilitar_destino_producao") && (forms.get(i).getValor().equals("nao_habilitar") || forms.get(i).getValor().equals("habilitar_por_captura"))) {
                destinyForm = false;
            }
        }

        // The list is built only after the loop has finished, so each flag already holds its final
        // value when the conditional rows below test it.
        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.location), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_complete_location, "location", null));
        formFields.add(new ListObject(context.getString(R.string.productive_unit), context.getString(R.string.no_item_informed), null, R.layout.model_spinner_productive_unit, "productiveUnit", null));
        formFields.add(new ListObject(context.getString(R.string.download_date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "downloadDate", null));
        formFields.add(new ListObject(context.getString(R.string.partner_productive_unit), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_partner_unit, "partnerProductiveUnit", null));
        formFields.add(new ListObject(context.getString(R.string.fishing_tackle), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_fishing_tackle, "tackleList", null));
        // Departure and arrival ports both use the generic spinner layout; only their keys,
        // "departurePort" and "arrivelPort", tell them apart, so those spellings must match
        // whatever code looks rows up by key.
        formFields.add(new ListObject(context.getString(R.string.port_departure), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "departurePort", null));
        formFields.add(new ListObject(context.getString(R.string.departure_date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "departureDate", null));
        // The departure-hour row sits right after the departure date and before the arrival port.
        // When arrivalForm is false, every row after this point moves up one position, and up two
        // after the arrival date.
        if(arrivalForm) formFields.add(new ListObject("Hora de saída", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "departureHour", null));
        formFields.add(new ListObject(context.getString(R.string.port_arrival), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "arrivelPort", null));
        formFields.add(new ListObject(context.getString(R.string.arrival_date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "arrivelDate", null));
        // Reuses the date-picker layout for an hour field; it is added under the same flag as the
        // departure hour, so the two hour rows appear together or not at all.
        if(arrivalForm) formFields.add(new ListObject("Hora de chegada", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "arrivelHour", null));
        formFields.add(new ListObject(context.getString(R.string.fishing_mode), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "fishingType", null));
        formFields.add(new ListObject(context.getString(R.string.days_fishing), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "fishingDays", null));
        formFields.add(new ListObject(context.getString(R.string.grouped_trips), context.getString(R.string.no_item_informed), null, R.layout.fragment_check_input, "groupedTrips", null));
        formFields.add(new ListObject(context.getString(R.string.crew_number), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "crewNumber", null));
        formFields.add(new ListObject(context.getString(R.string.crew), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_crew_members, "crew", null));
        // The ice and oil rows are independent of each other; each is tested against its own flag,
        // and both use the decimal-number input layout.
        if(iceForm) formFields.add(new ListObject("Quantidade de gelo usado na viagem(kg)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "ice", null));
        if(oilForm) formFields.add(new ListObject("Quantidade de óleo gasto na viagem (l)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "oil", null));
        // Added only when destinyForm is still true after the loop, that is, when destinyConfig
        // was non-null and no entry set the destination feature to either disabling value.
        if(destinyForm) formFields.add(new ListObject("Destino da produção", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_production_destiny, "destinoProducao", null));
        formFields.add(new ListObject(context.getString(R.string.observations), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "observations", null));
        formFields.add(new ListObject(context.getString(R.string.data_font), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "datafont", null));
        formFields.add(new ListObject(context.getString(R.string.interviewer), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer", null));
        // This interview date row uses the key "interviewDate", while the commercial form's row
        // with the same literal label uses "commercialDate".
        formFields.add(new ListObject("Data da entrevista *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "interviewDate", null));
        formFields.add(new ListObject(context.getString(R.string.interviewed_name), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "name", null));
        formFields.add(new ListObject(context.getString(R.string.onboard_function), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "role", null));

        return formFields;

    }

    /**
     * Returns six rows in fixed order: a multiline area description, four decimal fields for coast
     * distance and depth ranges, then the insertion-type row. Nothing here checks that a minimum
     * is below its maximum.
     */
    public ArrayList<ListObject> createFishingAreaForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.fishing_area), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "fishingArea", null));
        formFields.add(new ListObject(context.getString(R.string.minimum_coast_distance), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "minimalCoastDistance", null));
        formFields.add(new ListObject(context.getString(R.string.maximum_coast_distance), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "maximumCoastDistance", null));
        formFields.add(new ListObject(context.getString(R.string.minimum_depth), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "minimumDepth", null));
        formFields.add(new ListObject(context.getString(R.string.maximum_depth), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "maximumDepth", null));
        // The insertion-type row reuses the same layout that createGeometryForm uses for its
        // single row, so changes to that layout affect both forms.
        formFields.add(new ListObject(context.getString(R.string.insertion_forms), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_fishing_area_p1, "insertionType", null));

        return formFields;

    }

    /**
     * Always returns a one-element list; the whole effort entry is carried by the single effort
     * layout row under the "effortData" key.
     */
    public ArrayList<ListObject> createEffortForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.effort_data), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_effort, "effortData", null));

        return formFields;

    }

    /**
     * Always returns a one-element list holding the capture layout row under the "captureData"
     * key.
     */
    public ArrayList<ListObject> createCaptureForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.capture_data), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_capture_p1, "captureData", null));

        return formFields;

    }

    /**
     * Returns four fixed rows; the result does not depend on the cachedList argument, so any
     * value, including null, yields the same list.
     */
    public ArrayList<ListObject> createPersonForm(String cachedList) {

        ArrayList<ListObject> formFields = new ArrayList<>();

        // The person-type selection row comes first and uses a layout of its own, while the
        // record-responsible row reuses the generic spinner layout.
        formFields.add(new ListObject("Pessoa física *", context.getString(R.string.no_item_informed), null, R.layout.model_physical_person_type_selection, "name_fisherman", null));
        formFields.add(new ListObject("Responsável pelo registro", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer_person", null));
        formFields.add(new ListObject(context.getString(R.string.info_origin), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "origin_fisherman", null));
        formFields.add(new ListObject("Data", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "fishermanDate", null));

        return formFields;

    }

    /**
     * Always returns 14 rows: inactivityForm picks exactly one of the inactivity row or the
     * no-fishing-period row, and the other 13 are fixed. A null Boolean throws a
     * NullPointerException when it is unboxed in the if test.
     */
    public ArrayList<ListObject> createFishermanForm(Boolean inactivityForm) {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.location2), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_fisherman_location, "", null));
        formFields.add(new ListObject(context.getString(R.string.year_of_fishing_life), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "startingYears", null));
        formFields.add(new ListObject(context.getString(R.string.production_activity), context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_input, "", null));
        formFields.add(new ListObject("Locais de desembarque", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_downloadlocale,  "", null));

        // Both branches add their row at the same position, fifth in the list, so rows that follow
        // keep the same index whichever branch runs.
        if(inactivityForm) {
            formFields.add(new ListObject(context.getString(R.string.inactivity), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_inactivity, "fisherman_inactivity", null));
        } else {
            formFields.add(new ListObject(context.getString(R.string.no_fishing_period), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_no_fishing_period, "fisherman_no_period", null));
        }

        // Several rows in this form, this one included, pass the same key string as their
        // neighbours with custom layouts, so they can only be told apart by position or layout,
        // not by key.
        formFields.add(new ListObject(context.getString(R.string.commercial_type), context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_dynamic_input, "", null));
        formFields.add(new ListObject(context.getString(R.string.flow_points), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_flow_points, "", null));
        formFields.add(new ListObject(context.getString(R.string.problens), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_problem, "problem", null));
        formFields.add(new ListObject(context.getString(R.string.problens_description), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "problem_description", null));
        formFields.add(new ListObject(context.getString(R.string.wishes), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_yearning, "", null));
        formFields.add(new ListObject(context.getString(R.string.wishes_description), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "wishes_description", null));
        formFields.add(new ListObject(context.getString(R.string.bonds), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_bond, "fisherman_bonds", null));
        formFields.add(new ListObject(context.getString(R.string.observation), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "observation", null));
        formFields.add(new ListObject(context.getString(R.string.photos), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "fisherman_pictures", null));

        return formFields;

    }

    /**
     * Returns two fixed rows: a dynamic checklist for register type, then the documents layout
     * row.
     */
    public ArrayList<ListObject> createDocumentationForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.register_type), context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_dynamic_input, "fisherman_register_type", null));
        formFields.add(new ListObject(context.getString(R.string.documents), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_document,  "", null));

        return formFields;

    }

    /**
     * Returns 15 rows, or 16 when inactivity_form is true; the argument must be non-null, since it
     * is unboxed in the if test below.
     */
    public ArrayList<ListObject> createGeneralShipForm(Boolean inactivity_form) {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject("Nome *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "name_ship", null));
        formFields.add(new ListObject("Tipo de pesca *", context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_dynamic_input, "fishing_type_ship", null));
        formFields.add(new ListObject("Tipologia", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "typology", null));
        formFields.add(new ListObject("Capitania *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "captaincy", null));
        formFields.add(new ListObject("Inscrição na CP", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "cp", null));
        formFields.add(new ListObject("Número do RGP", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "rgp_ship", null));
        formFields.add(new ListObject("Bandeira", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "flag_ship", null));
        formFields.add(new ListObject("Modalidade de permissionamento", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "modality", null));
        formFields.add(new ListObject("Localização", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_fisherman_location, "ship", null));
        formFields.add(new ListObject("Vínculos", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_bond, "bond_ship", null));
        formFields.add(new ListObject("Ambientes de pesca", context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_dynamic_input, "fishing_environment_ship", null));
        // The inactivity row, when present, is placed after fishing environments and before
        // observations, so observations, date, responsible and origin each move down one position.
        if(inactivity_form) {
            formFields.add(new ListObject("Período de inatividade", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_inactivity, "inactivity_ship", null));
        }
        // These four closing rows mirror the ones at the end of the floating-enclosure and tackle
        // forms, with keys suffixed "_ship" to keep them distinct.
        formFields.add(new ListObject("Observações", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "obs_ship", null));
        formFields.add(new ListObject("Data *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "shipDate", null));
        formFields.add(new ListObject("Responsável pelo registro", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer_ship", null));
        formFields.add(new ListObject("Origem da informação", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "origin_ship", null));

        return formFields;

    }

    /**
     * Returns a fixed list of 17 rows with no arguments and no conditions. Whole counts such as
     * construction year, cylinders, RPM and capacity use the integer input layout, while
     * measurements use the decimal one.
     */
    public ArrayList<ListObject> createShipPhysicalCharacteristicsForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject("Ano de construção", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "construction_year", null));
        formFields.add(new ListObject("Boca (m)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "boca", null));
        formFields.add(new ListObject("Pontal (m)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "pontal", null));
        formFields.add(new ListObject("Comprimento (m)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "lenght_ship", null));
        formFields.add(new ListObject("Propulsão", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_propulsion, "", null));
        formFields.add(new ListObject("Marca do motor", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "engine", null));
        formFields.add(new ListObject("Número de cilindros", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "cilinders", null));
        formFields.add(new ListObject("Potência (hp)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "potency", null));
        formFields.add(new ListObject("RPM", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "rpm", null));
        formFields.add(new ListObject("Material do casco", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_shell_material, "", null));
        formFields.add(new ListObject("Arqueação bruta (t)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "arquecao_bruta", null));
        formFields.add(new ListObject("Lotação", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "lotacao", null));
        formFields.add(new ListObject("Posição da cabine", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "cabin_position_ship", null));
        formFields.add(new ListObject("Capacidade total de armazenagem (t)", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_decimal_number, "storage_size", null));
        formFields.add(new ListObject("Tipo de armazenagem", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_storage, "", null));
        formFields.add(new ListObject("Equipamentos", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_gear, "", null));
        formFields.add(new ListObject("Fotografias", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "pictures_ship", null));


        return formFields;

    }

    /**
     * Returns 9 rows, or 10 when inactivity_form is true; a null argument throws when unboxed in
     * the if test.
     */
    public ArrayList<ListObject> createGeneralFloatingEnclosureForm(Boolean inactivity_form) {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject("Nome *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "name_floating", null));
        formFields.add(new ListObject("Número de RGP", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "rgp", null));
        formFields.add(new ListObject("Localização", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_fisherman_location, "floating_localization", null));
        formFields.add(new ListObject("Vínculos", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_bond, "floating_bond", null));

        // The inactivity row here uses the plain key "floating", unlike the other rows in this
        // form that carry a "floating_" prefix or "floating" suffix.
        if(inactivity_form) {
            formFields.add(new ListObject("Período de inatividade", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_inactivity, "floating", null));
        }

        formFields.add(new ListObject("Observações", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "floating_observation", null));
        formFields.add(new ListObject("Data *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "floatingDate", null));
        formFields.add(new ListObject("Responsável pelo registro", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer_floating", null));
        formFields.add(new ListObject("Origem da informação", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "origin_floating", null));
        formFields.add(new ListObject("Fotos", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "pictures_floating", null));

        return formFields;

    }

    /**
     * Always returns one row, using the same layout as the insertion-type row in
     * createFishingAreaForm.
     */
    public ArrayList<ListObject> createGeometryForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();
        formFields.add(new ListObject("Definições de geometria", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_fishing_area_p1, "", null));

        return formFields;

    }

    /**
     * Returns 7 to 9 rows. fishType adds the fishing-type row only when it equals "habilitar"
     * exactly, and inactivity_form adds the inactivity row. Example: fishType "habilitar" with
     * inactivity_form false gives 8 rows. Both arguments must be non-null: equals is called on
     * fishType and inactivity_form is unboxed.
     */
    public ArrayList<ListObject> createFishingTackleForm(Boolean inactivity_form, String fishType) {

        ArrayList<ListObject> formFields = new ArrayList<>();

        // Two separate vessel rows share the spinner layout and differ only by label and key,
        // "ship1" and "ship2".
        formFields.add(new ListObject("Embarcação 1 *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "ship1", null));
        formFields.add(new ListObject("Embarcação 2 *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "ship2", null));
        // The name row is the only row in this class built with 0 instead of an R.layout resource
        // as its layout argument.
        formFields.add(new ListObject("Nome", context.getString(R.string.no_item_informed), null, 0, "fishing_tackle_name", null));

        // The comparison is exact and case-sensitive, so any other value, including "HABILITAR" or
        // the empty string, leaves the fishing-type row out.
        if(fishType.equals("habilitar")) {
            formFields.add(new ListObject("Tipo de pesca *", context.getString(R.string.no_item_informed), null, R.layout.fragment_checklist_dynamic_input, "fishing_type_tackle", null));
        }
        // When both optional rows are present, the fishing-type row comes before the inactivity
        // row, and both sit between the name row and observations.
        if(inactivity_form) {
            formFields.add(new ListObject("Período de inatividade", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_inactivity, "tackle_inactivity", null));
        }

        formFields.add(new ListObject("Observações", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_multiline, "tackle_observation", null));
        formFields.add(new ListObject("Data *", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "tackleDate", null));
        formFields.add(new ListObject("Responsável pelo registro", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "interviewer_tackle", null));
        formFields.add(new ListObject("Origem da informação", context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_text, "origin_tackle", null));

        return formFields;

    }

    /**
     * Returns nine fixed rows in this order: location, date, turn, collection plan, four integer
     * count fields, then data source.
     */
    public ArrayList<ListObject> createMonitoringRegisterForm() {

        ArrayList<ListObject> formFields = new ArrayList<>();

        formFields.add(new ListObject(context.getString(R.string.location), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner_complete_location, "location", null));
        formFields.add(new ListObject(context.getString(R.string.date), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_date_picker, "monitoringDate", null));
        formFields.add(new ListObject(context.getString(R.string.turn), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "turn", null));
        formFields.add(new ListObject(context.getString(R.string.collection_plan), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "collectionPlan", null));
        formFields.add(new ListObject(context.getString(R.string.number_performed), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "performed", null));
        formFields.add(new ListObject(context.getString(R.string.number_recovered), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "recovered", null));
        formFields.add(new ListObject(context.getString(R.string.number_refused), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "refused", null));
        formFields.add(new ListObject(context.getString(R.string.number_lost), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_input_number, "lost", null));
        // The data-source key is "dataFont" here but "datafont" in both trip forms; lookups by key
        // are case-sensitive, so code shared between these forms must use each form's own
        // spelling.
        formFields.add(new ListObject(context.getString(R.string.data_font), context.getString(R.string.no_item_informed), null, R.layout.fragment_model_spinner, "dataFont", null));

        return formFields;

    }
}

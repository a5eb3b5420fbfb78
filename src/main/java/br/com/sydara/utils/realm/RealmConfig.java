/*
 * Sets up Realm for the app. migrate initialises Realm, builds a migration that upgrades older
 * database files step by step to the current schema, and installs a default configuration using
 * that migration and Constants.RealmOptions.SCHEMA_VERSION. It has to run before any
 * Realm.getDefaultInstance call, such as the one in CreateEventLog, because those calls rely on
 * the configuration it sets. The migration is also returned to the caller.
 */
package br.com.sydara.utils.realm;

import android.content.Context;

import br.com.sydara.utils.Constants;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmConfig {
    public static RealmMigration migrate(Context context) {
        // Realm.init must come before RealmConfiguration.Builder is created, because the builder
        // depends on the initialised Realm context.
        Realm.init(context.getApplicationContext());

        // Realm invokes this with the file's stored version when it is lower than the configured
        // schema version. The steps are a chain of independent ifs, so a file at version 13 runs
        // the blocks for 13, 14, 15 and 16 in one pass.
        RealmMigration realmMigration = (DynamicRealm realm, long oldVersion, long newVersion) -> {

            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0){
                // Added int fields are required and take 0 on every existing row. Fields added
                // with boxed types such as Integer or Double start as null.
                schema.get("Fisherman").addField("validation_status", int.class);

                schema.get("Tackle").addField("validation_status", int.class);

                schema.get("Ship").addField("validation_status", int.class);

                schema.get("FloatingTackle").addField("validation_status", int.class);


                // Incrementing oldVersion is what lets the next block in the chain match. A block
                // that skipped this would stop the upgrade there.
                oldVersion++;
            }

            if (oldVersion == 1){
                schema.get("FishingTackleQuestions").addField("ind_ordem_auxiliar", int.class);

                oldVersion++;
            }

            if (oldVersion == 2){
                schema.get("TripRegisterObject").addField("tempIdentifier", String.class);

                oldVersion++;
            }

            if (oldVersion == 3){
                schema.get("TripRegisterObject").addField("ice", Double.class);
                schema.get("TripRegisterObject").addField("oil", Double.class);
                schema.get("TripRegisterObject").addField("departureHour",String.class);
                schema.get("TripRegisterObject").addField("arrivelHour",String.class);
                // Links each trip to a list of RealmString objects, which must already exist in
                // the schema for schema.get to return them.
                schema.get("TripRegisterObject").addRealmListField("productionDestinyList",
                        schema.get("RealmString"));

                // A new class with an int primary key and an indexed name, which the following
                // Basilar list then references.
                schema.create("ProductionDestiny").addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class, FieldAttribute.INDEXED);

                schema.get("Basilar").addRealmListField("productionDestinies", schema.get("ProductionDestiny"));


                oldVersion++;
            }

            if (oldVersion == 4) {
                schema.get("Basilares").addField("backupDate", String.class);

                oldVersion++;
            }

            if (oldVersion == 5) {
                schema.get("RealmTackle").addField("indTipoPesca", Integer.class);

                oldVersion++;
            }

            if (oldVersion == 6) {

                schema.get("Unit").addField("symbol", String.class);

                schema.get("CaptureCardObject").addField("unit", String.class);

                schema.get("ConversionUnits").addField("txt_simbolo", String.class);

                schema.get("UnitCode").addField("symbol", String.class);

                oldVersion++;
            }

            if (oldVersion == 7) {

                // Each field is converted from double to String in place. A temporary String field
                // is added, transform copies String.valueOf of the old double into it (12.5
                // becomes "12.5", 0 becomes "0.0"), and then the old field is dropped and the
                // temporary one takes its name. transform has to run before removeField, or the
                // old values are lost.
                schema.get("TripRegisterObject")
                        .addField("_minimalCoastDistance", String.class)
                        .transform(realmObject -> realmObject.setString("_minimalCoastDistance",
                                String.valueOf(realmObject.getDouble("minimalCoastDistance"))))
                        .removeField("minimalCoastDistance")
                        .renameField("_minimalCoastDistance", "minimalCoastDistance");

                schema.get("TripRegisterObject")
                        .addField("_maximumCoastDistance", String.class)
                        .transform(realmObject -> realmObject.setString("_maximumCoastDistance",
                                String.valueOf(realmObject.getDouble("maximumCoastDistance"))))
                        .removeField("maximumCoastDistance")
                        .renameField("_maximumCoastDistance", "maximumCoastDistance");

                schema.get("TripRegisterObject")
                        .addField("_minimumDepth", String.class)
                        .transform(realmObject -> realmObject.setString("_minimumDepth",
                                String.valueOf(realmObject.getDouble("minimumDepth"))))
                        .removeField("minimumDepth")
                        .renameField("_minimumDepth", "minimumDepth");

                schema.get("TripRegisterObject")
                        .addField("_maximumDepth", String.class)
                        .transform(realmObject -> realmObject.setString("_maximumDepth",
                                String.valueOf(realmObject.getDouble("maximumDepth"))))
                        .removeField("maximumDepth")
                        .renameField("_maximumDepth", "maximumDepth");

                // ice and oil were added as Double in the version 3 block, so they are converted
                // here the same way as the distance and depth fields.
                schema.get("TripRegisterObject")
                        .addField("_ice", String.class)
                        .transform(realmObject -> realmObject.setString("_ice",
                                String.valueOf(realmObject.getDouble("ice"))))
                        .removeField("ice")
                        .renameField("_ice", "ice");

                schema.get("TripRegisterObject")
                        .addField("_oil", String.class)
                        .transform(realmObject -> realmObject.setString("_oil",
                                String.valueOf(realmObject.getDouble("oil"))))
                        .removeField("oil")
                        .renameField("_oil", "oil");
                oldVersion++;
            }

            if (oldVersion == 8) {
                schema.get("TripRegisterObject").addField("isGroupedTrip", int.class);

                oldVersion++;
            }

            if (oldVersion == 9) {
                // EffortObject has no primary key; trips refer to it only through the
                // effortObjects list.
                schema.create("EffortObject")
                        .addField("tackle_id", Integer.class)
                        .addField("jsonObject", String.class);
                schema.get("TripRegisterObject")
                        .addRealmListField("effortObjects", schema.get("EffortObject"));

                oldVersion++;
            }

            if (oldVersion == 10) {
                // Here the primary key is a boxed Integer, unlike the int keys used for the other
                // classes this migration creates.
                schema.create("RegisteredErrors")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("stackTrace", String.class)
                        .addField("dateTime", String.class)
                        .addField("appVersion", String.class)
                        .addField("origin", String.class)
                        .addField("is_synced", Integer.class);

                schema.get("RegisteredErrors")
                        .transform(realmObject -> realmObject.setInt("is_synced", 0));

                oldVersion++;
            }
            if(oldVersion == 11) {
                // The four position and id fields take 0 on every existing capture card.
                schema.get("CaptureCardObject")
                        .addField("originId", int.class)
                        .addField("originPos", int.class)
                        .addField("destinyId", int.class)
                        .addField("destinyPos", int.class);

                // defaultOption is a boxed Boolean here and on ProductionDestiny, so existing rows
                // start as null.
                schema.create("Origin")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class, FieldAttribute.INDEXED)
                        .addField("defaultOption", Boolean.class);

                schema.get("ProductionDestiny")
                        .addField("defaultOption", Boolean.class);

                schema.get("Basilar")
                        .addRealmListField("productionOrigin", schema.get("Origin"));

                oldVersion++;
            }
            if (oldVersion == 12) {
                schema.get("FishingTackleQuestions")
                        .addField("txtValorInicializacao", String.class);

                oldVersion++;
            }
            if (oldVersion == 13) {
                // Creates an empty class. No existing rows need to be transformed.
                schema.create("LogHistoryObject")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("action", String.class)
                        .addField("objectClass", String.class)
                        .addField("objectId", int.class)
                        .addField("content", String.class);

                oldVersion++;
            }

            if (oldVersion == 14) {
                // All int fields in this new class are required and default to 0 for objects
                // created later without them.
                schema.create("MonitoringRegisterObject")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("visible", int.class)
                        .addField("tempIdentifier", String.class)
                        .addField("is_synced", int.class)
                        .addField("userId", int.class)
                        .addField("location", String.class)
                        .addField("monitoringDate", String.class)
                        .addField("turn", int.class)
                        .addField("collectionPlanId", int.class)
                        .addField("performed", int.class)
                        .addField("recovered", int.class)
                        .addField("refused", int.class)
                        .addField("lost", int.class)
                        .addField("initialLocalization", String.class)
                        .addField("editionLocalization", String.class);

                schema.create("DataCollectionStrategy")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("strategy", String.class);

                schema.get("Basilar")
                        .addRealmListField("dataCollectionStrategies", schema.get("DataCollectionStrategy"));

                oldVersion++;
            }

            if (oldVersion == 15) {
                // The observation fields are nullable Strings, so existing tackles keep null until
                // they are written again.
                schema.get("RealmTackle").addField("observation", String.class);
                schema.get("RealmFloatingTackle").addField("locationId", String.class);
                schema.get("RealmFloatingTackle").addField("localeFieldOrder", String.class);
                schema.get("RealmFloatingTackle").addField("localeDate", String.class);
                schema.get("RealmFloatingTackle").addField("observation", String.class);
                oldVersion++;
            }

            if (oldVersion == 16) {
                // Unlike the earlier blocks, this one does not increment oldVersion. A later block
                // testing for 17 would therefore not run for files coming from 16 in the same
                // pass.
                schema.get("MonitoringRegisterObject")
                      .addRealmObjectField("registerDataFont", schema.get("RegisterDataFont"));
            }
        };

        // Files whose stored version is lower than SCHEMA_VERSION pass through realmMigration when
        // first opened.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(Constants.RealmOptions.SCHEMA_VERSION)
                .migration(realmMigration)
                .build();

        // Becomes the configuration used by every Realm.getDefaultInstance call in the process.
        Realm.setDefaultConfiguration(config);
        return realmMigration;
    }

}

// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

/**
 * The schema seen by a migration. The stored fields are those of the Java model classes, so a
 * class schema is there for every name and its field changes are accepted and change nothing.
 */
public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(store, className);
    }
}

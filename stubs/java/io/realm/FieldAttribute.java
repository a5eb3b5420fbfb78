// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

/** Attributes a migration gives a new field. */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}

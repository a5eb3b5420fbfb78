// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

/** Marks a model class. */
public interface RealmModel {
}

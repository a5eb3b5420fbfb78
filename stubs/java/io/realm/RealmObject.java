// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import java.util.Collections;

/** Base class of the model classes. It holds no fields, so Gson sees only the model's own. */
public abstract class RealmObject implements RealmModel {

    /** Removes this stored object from its Realm; needs a write transaction. */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.requireWrite();
        store.delete(Collections.singletonList(this));
    }
}

// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import java.util.ArrayList;

/**
 * A model's to-many field, and a plain list for the app. The store copies unstored elements in
 * at commit.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}

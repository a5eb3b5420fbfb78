// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm.internal;

/**
 * The interface of Realm's generated proxy classes, which the models written in the transformed
 * style test for in their constructors. This stand-in makes no proxies: stored objects are the
 * model classes themselves.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

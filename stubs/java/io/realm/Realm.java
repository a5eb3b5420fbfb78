// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A thread's handle on one Realm file. As in Realm, a thread gets the same instance for the same
 * file until it has closed it as often as it got it, so a write transaction belongs to the thread.
 */
public class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = ThreadLocal.withInitial(HashMap::new);

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int references = 1;
    private boolean closed;
    private volatile boolean inTransaction;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    /** The body of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    // ----------------------------------------------------------------- opening

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Like Realm, a default configuration is set up; a later init for the same app keeps the
        // one set since (a new test application has a new files folder, so gets a new default).
        if (defaultConfiguration == null
                || !defaultConfiguration.file.getParentFile().equals(applicationContext.getFilesDir())) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.open(configuration);
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.path());
        if (realm != null && realm.store == store) {
            synchronized (realm) {
                if (!realm.closed) {
                    realm.references++;
                    return realm;
                }
            }
        }
        realm = new Realm(store, configuration);
        instances.put(configuration.path(), realm);
        return realm;
    }

    public void close() {
        boolean cancel;
        synchronized (this) {
            if (closed || --references > 0) {
                return;
            }
            closed = true;
            cancel = inTransaction;
        }
        if (cancel) {
            cancelTransaction();
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** No change listeners are kept by this stand-in, so there is nothing to remove. */
    public void removeAllChangeListeners() {
    }

    /** The schema version of the file. */
    public long getVersion() {
        return store.schemaVersion;
    }

    /** Writes the committed data, in the same form as the Realm file, to a new file. */
    public void writeCopyTo(File destination) {
        if (destination == null) {
            throw new IllegalArgumentException("The destination argument cannot be null");
        }
        store.writeCopyTo(destination);
    }

    /**
     * Only the closed state is checked here, and nowhere in this stub is the calling thread
     * checked. Realm also throws IllegalStateException when an instance, its queries or its
     * transactions are used from a thread other than the one that opened it. That covers close()
     * too, which Realm only allows on the opening thread.
     */
    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ----------------------------------------------------------------- transactions

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.file);
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        try {
            store.commit();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot cancel a transaction that is not in progress.");
        }
        try {
            store.rollback();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        // The body may have cancelled the transaction itself.
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the body on a background thread with its own Realm; then onSuccess, or onError with
     * what failed (a body that cancelled its transaction fails at the commit), is posted to the
     * calling thread's Looper. A caller without a Looper gets them on the background thread.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration configuration = this.configuration;
        Looper looper = Looper.myLooper();
        // Unlike Realm, passing onSuccess or onError from a thread without a Looper is accepted
        // here. Realm throws IllegalStateException in that case, because such a thread cannot
        // deliver the callbacks.
        final Handler handler = looper == null ? null : new Handler(looper);
        store.asyncExecutor().execute(() -> {
            Throwable failure = null;
            Realm realm = null;
            try {
                realm = Realm.getInstance(configuration);
                realm.beginTransaction();
                try {
                    transaction.execute(realm);
                } catch (RuntimeException | Error e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw e;
                }
                realm.commitTransaction();
            } catch (RuntimeException | Error e) {
                failure = e;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            final Throwable error = failure;
            Runnable result = () -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new IllegalStateException("Async transaction failed", error);
                }
            };
            if (handler != null) {
                handler.post(result);
            } else {
                result.run();
            }
        });
    }

    // ----------------------------------------------------------------- objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        store.requireWrite();
        return store.createObject(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.requireWrite();
        return store.createObject(clazz, true, primaryKeyValue);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.requireWrite();
        return store.copyToRealm(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.requireWrite();
        return store.copyToRealm(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        store.requireWrite();
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(store.copyToRealm(object, true));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        store.requireWrite();
        store.copyToRealm(object, false);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkStored(realmObject);
        @SuppressWarnings("unchecked")
        E copy = (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E realmObject : realmObjects) {
            checkStored(realmObject);
            @SuppressWarnings("unchecked")
            E copy = (E) RealmStore.copyOut(realmObject, done);
            copies.add(copy);
        }
        return copies;
    }

    private void checkStored(Object realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.isManaged(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}

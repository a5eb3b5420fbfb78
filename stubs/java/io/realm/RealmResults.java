// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The stored objects a query matched, in a list taken when the query ran. The elements are the
 * stored objects themselves.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(RealmStore store, Class<E> clazz, List<E> rows) {
        this.store = store;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** A new results list sorted by the fields in turn; equal elements keep their order. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames == null || sortOrders == null || fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Sort needs as many orders as field names, at least one.");
        }
        RealmStore.Model model = RealmStore.model(clazz);
        Comparator<E> comparator = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Comparator<E> next = byField(model.field(fieldNames[i]));
            if (sortOrders[i] == Sort.DESCENDING) {
                next = next.reversed();
            }
            comparator = comparator == null ? next : comparator.thenComparing(next);
        }
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(comparator);
        return new RealmResults<>(store, clazz, sorted);
    }

    /** Nulls first; strings in alphabetical order, numbers and booleans by value. */
    private static <E> Comparator<E> byField(Field field) {
        Collator collator = Collator.getInstance(Locale.ROOT);
        return (a, b) -> {
            Object x = RealmStore.get(field, a);
            Object y = RealmStore.get(field, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x instanceof String) {
                return collator.compare(x, y);
            }
            if (x instanceof Double || x instanceof Float) {
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            }
            if (x instanceof Number) {
                return Long.compare(((Number) x).longValue(), ((Number) y).longValue());
            }
            if (x instanceof Boolean) {
                return Boolean.compare((Boolean) x, (Boolean) y);
            }
            throw new IllegalArgumentException("Field '" + field.getName() + "' cannot be sorted on.");
        };
    }

    /** Deletes every object of these results from the Realm; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.requireWrite();
        boolean any = !rows.isEmpty();
        store.delete(new ArrayList<>(rows));
        rows.clear();
        return any;
    }
}

// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, built in place. Conditions in a row must all hold
 * (AND); or() starts another alternative of the current group, so AND binds tighter than OR;
 * beginGroup/endGroup nest a group as one condition.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmStore.Model model;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.model = RealmStore.model(clazz);
        groups.push(new Group());
    }

    /** Alternatives (OR) of conditions that must all hold (AND). */
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        void add(Predicate<Object> condition) {
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate<Object>> conditions : alternatives) {
                boolean all = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    // ----------------------------------------------------------------- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(stringField(fieldName), value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(integerField(fieldName), value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(booleanField(fieldName), value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(stringField(fieldName), value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(integerField(fieldName), value, false);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    /**
     * An alternative with no conditions matches every row here. So an or() at the start or end, or
     * two in a row, widens the match to all rows, whereas Realm rejects an OR that is missing a
     * side.
     */
    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup().");
        }
        Group group = groups.pop();
        groups.peek().add(group);
        return this;
    }

    private RealmQuery<E> condition(Field field, Object value, boolean equal) {
        groups.peek().add(row -> sameValue(RealmStore.get(field, row), value) == equal);
        return this;
    }

    private static boolean sameValue(Object stored, Object value) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }

    private Field stringField(String fieldName) {
        Field field = model.field(fieldName);
        if (field.getType() != String.class) {
            throw mismatch(field, "a String");
        }
        return field;
    }

    private Field integerField(String fieldName) {
        Field field = model.field(fieldName);
        if (!isIntegral(field.getType())) {
            throw mismatch(field, "an integer");
        }
        return field;
    }

    private Field booleanField(String fieldName) {
        Field field = model.field(fieldName);
        if (field.getType() != boolean.class && field.getType() != Boolean.class) {
            throw mismatch(field, "a boolean");
        }
        return field;
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private IllegalArgumentException mismatch(Field field, String expected) {
        return new IllegalArgumentException("Field '" + field.getName() + "' of " + clazz.getSimpleName()
                + " is a " + field.getType().getSimpleName() + ", queried with " + expected + ".");
    }

    // ----------------------------------------------------------------- results

    private List<E> matches() {
        if (groups.size() != 1) {
            throw new IllegalStateException("A group was begun and not ended.");
        }
        Group root = groups.peek();
        List<E> rows = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            if (root.test(row)) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, clazz, matches());
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The largest value of a numeric field over the matches (a Long or a Double), or null. */
    public Number max(String fieldName) {
        Field field = model.field(fieldName);
        Class<?> type = field.getType();
        boolean integral = isIntegral(type);
        if (!integral && type != double.class && type != Double.class && type != float.class && type != Float.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        Long longMax = null;
        Double doubleMax = null;
        for (E row : matches()) {
            Number value = (Number) RealmStore.get(field, row);
            if (value == null) {
                continue;
            }
            if (integral && (longMax == null || value.longValue() > longMax)) {
                longMax = value.longValue();
            } else if (!integral && (doubleMax == null || value.doubleValue() > doubleMax)) {
                doubleMax = value.doubleValue();
            }
        }
        if (integral) {
            return longMax;
        }
        return doubleMax;
    }
}

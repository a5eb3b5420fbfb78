// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import java.lang.reflect.Field;

/**
 * A stored row seen by name in a migration. A name that is no Java field (a temporary field of
 * the migration) holds nothing: setting it does nothing.
 */
public class DynamicRealmObject {

    private final Object row;

    DynamicRealmObject(Object row) {
        this.row = row;
    }

    public double getDouble(String fieldName) {
        Object value = RealmStore.get(RealmStore.model(row.getClass()).field(fieldName), row);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            return Double.parseDouble((String) value);
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' holds no double.");
    }

    public void setString(String fieldName, String value) {
        Field field = RealmStore.model(row.getClass()).byName.get(fieldName);
        if (field != null && field.getType() == String.class) {
            RealmStore.set(field, row, value);
        }
    }

    public void setInt(String fieldName, int value) {
        Field field = RealmStore.model(row.getClass()).byName.get(fieldName);
        if (field != null && (field.getType() == int.class || field.getType() == Integer.class)) {
            RealmStore.set(field, row, value);
        }
    }
}

// Stand-in for Realm Java (io.realm): in-memory store persisted as JSON, written from the app's callers.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one Realm file, shared by every Realm instance of that file in the process.
 * <p>
 * Each model class has a table: a list of plain Java instances, the "managed" objects. Queries
 * return those instances, so setters called on them change the stored data. Each commit writes
 * the whole store to the file as JSON (field names are the Java field names; links and list
 * elements are written as {"class": name, "row": index}) and keeps that tree in memory, so a
 * cancelled transaction puts the committed values back into the same instances.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    private static final Object NULL_KEY = new Object();
    private static final long NEW_FILE = -1;

    final File file;
    /** Realm's write lock: one write transaction at a time per file. */
    final ReentrantLock writeLock = new ReentrantLock(true);
    long schemaVersion = NEW_FILE;

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Objects deleted in the open transaction; links to them are dropped at commit. */
    private final Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
    private JsonObject committed;
    private Map<Class<?>, List<Object>> committedRows = new LinkedHashMap<>();
    private boolean loaded;
    private List<Object> fileStamp;
    private ExecutorService asyncExecutor;

    private RealmStore(File file) {
        this.file = file;
    }

    /** The store of the configuration's file, loaded (or reloaded, or migrated) as needed. */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.path());
            if (store == null) {
                store = new RealmStore(configuration.file);
                STORES.put(configuration.path(), store);
            }
        }
        store.prepare(configuration);
        return store;
    }

    /** The store holding this object as one of its rows, or null. */
    static RealmStore ownerOf(Object object) {
        List<RealmStore> all;
        synchronized (STORES) {
            all = new ArrayList<>(STORES.values());
        }
        for (RealmStore store : all) {
            if (store.isManaged(object)) {
                return store;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------- opening and the file

    private synchronized void prepare(RealmConfiguration configuration) {
        // Read at the first open, and again when the file was replaced from outside (a restored
        // backup), unless someone is writing.
        boolean stale = !loaded || !Objects.equals(stampOf(file), fileStamp);
        boolean older = loaded && schemaVersion < configuration.schemaVersion;
        if ((stale || older) && writeLock.tryLock()) {
            try {
                if (stale) {
                    load();
                }
                upgrade(configuration);
            } finally {
                writeLock.unlock();
            }
        }
        if (configuration.schemaVersion < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
    }

    private void load() {
        JsonElement root = null;
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        tables.clear();
        managed.clear();
        if (root == null || !root.isJsonObject()) {
            // No file, or an empty one: a new Realm.
            schemaVersion = NEW_FILE;
            committed = null;
            committedRows = new LinkedHashMap<>();
        } else {
            JsonObject tree = root.getAsJsonObject();
            schemaVersion = tree.get("schemaVersion").getAsLong();
            restore(tree, null);
        }
        deleted.clear();
        loaded = true;
        fileStamp = stampOf(file);
    }

    private void upgrade(RealmConfiguration configuration) {
        if (schemaVersion == NEW_FILE) {
            schemaVersion = configuration.schemaVersion;
            commit();
        } else if (schemaVersion < configuration.schemaVersion) {
            // A missing migration gives an IllegalStateException here, where Realm reports a
            // RealmMigrationNeededException.
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required: the file has schema version "
                        + schemaVersion + ", the configuration " + configuration.schemaVersion + ".");
            }
            configuration.migration.migrate(new DynamicRealm(this), schemaVersion, configuration.schemaVersion);
            schemaVersion = configuration.schemaVersion;
            commit();
        }
    }

    private static List<Object> stampOf(File file) {
        try {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            return Arrays.asList(attributes.lastModifiedTime(), attributes.size(), attributes.fileKey());
        } catch (IOException e) {
            return null;
        }
    }

    private void write(JsonObject tree, File destination) {
        File parent = destination.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temporary = new File(parent, destination.getName() + ".tmp");
        try {
            try (Writer writer = Files.newBufferedWriter(temporary.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(tree, writer);
            }
            Files.move(temporary.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + destination, e);
        }
    }

    synchronized void writeCopyTo(File destination) {
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file already exists: " + destination);
        }
        write(committed, destination);
    }

    synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "realm-async " + file.getName());
                thread.setDaemon(true);
                return thread;
            });
        }
        return asyncExecutor;
    }

    // ----------------------------------------------------------------- transactions

    void requireWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Makes the rows and every link durable: written to the file and kept as the rollback point. */
    synchronized void commit() {
        adoptLinkedObjects();
        JsonObject tree = toTree();
        write(tree, file);
        fileStamp = stampOf(file);
        committed = tree;
        committedRows = copyOfTables();
        deleted.clear();
    }

    /** Puts back the rows and field values of the last commit. */
    synchronized void rollback() {
        tables.clear();
        managed.clear();
        for (Map.Entry<Class<?>, List<Object>> table : committedRows.entrySet()) {
            tables.put(table.getKey(), new ArrayList<>(table.getValue()));
            managed.addAll(table.getValue());
        }
        if (committed != null) {
            restore(committed, committedRows);
        }
        deleted.clear();
    }

    /**
     * Links set by setters on stored objects may point at objects that are not stored (Realm
     * copies them in when set) or at deleted ones (Realm drops those links).
     */
    private void adoptLinkedObjects() {
        CopyContext context = new CopyContext(true);
        List<Object> rows = new ArrayList<>();
        for (List<Object> table : tables.values()) {
            rows.addAll(table);
        }
        for (Object row : rows) {
            Model model = model(row.getClass());
            for (Field field : model.links) {
                Object target = get(field, row);
                if (target != null && !managed.contains(target)) {
                    set(field, row, copyIn(target, context));
                }
            }
            for (Field field : model.lists) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) get(field, row);
                if (list == null) {
                    set(field, row, new RealmList<>());
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    Object element = list.get(i);
                    if (element instanceof RealmModel && !managed.contains(element)) {
                        Object copy = copyIn(element, context);
                        if (copy == null) {
                            list.remove(i--);
                        } else {
                            list.set(i, copy);
                        }
                    }
                }
            }
        }
    }

    // ----------------------------------------------------------------- rows

    synchronized boolean isManaged(Object object) {
        return managed.contains(object);
    }

    synchronized List<Object> rows(Class<?> type) {
        List<Object> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized <E> E createObject(Class<E> type, boolean withPrimaryKey, Object primaryKeyValue) {
        Model model = model(type);
        if (model.primaryKey != null && !withPrimaryKey) {
            throw new IllegalArgumentException("'" + type.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (model.primaryKey == null && withPrimaryKey) {
            throw new IllegalArgumentException("'" + type.getSimpleName() + "' has no primary key.");
        }
        E object = type.cast(newInstance(type));
        if (withPrimaryKey) {
            Object value = convert(primaryKeyValue, model.primaryKey.getType());
            Object key = keyOf(value);
            for (Object row : rows(type)) {
                if (keyOf(get(model.primaryKey, row)).equals(key)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
            set(model.primaryKey, object, value);
        }
        // Realm's new rows have empty lists, never null ones.
        for (Field field : model.lists) {
            set(field, object, new RealmList<>());
        }
        addRow(object);
        return object;
    }

    synchronized <E> E copyToRealm(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (update && model(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        @SuppressWarnings("unchecked")
        E copy = (E) copyIn(object, new CopyContext(update));
        return copy;
    }

    synchronized void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (managed.contains(object)) {
                gone.add(object);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        Set<Class<?>> types = new HashSet<>();
        for (Object object : gone) {
            types.add(object.getClass());
        }
        for (Class<?> type : types) {
            tables.get(type).removeIf(gone::contains);
        }
        managed.removeAll(gone);
        deleted.addAll(gone);
    }

    private void addRow(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        managed.add(object);
        deleted.remove(object);
    }

    private Map<Class<?>, List<Object>> copyOfTables() {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            copy.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        return copy;
    }

    /** Same-named classes of the schema (Realm names a class by its simple name). */
    synchronized List<Object> rowsOfClassNamed(String simpleName) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            if (table.getKey().getSimpleName().equals(simpleName)) {
                rows.addAll(table.getValue());
            }
        }
        return rows;
    }

    // ----------------------------------------------------------------- copying

    private static final class CopyContext {
        final boolean update;
        final Map<Object, Object> done = new IdentityHashMap<>();
        final Map<Class<?>, Map<Object, Object>> indexes = new HashMap<>();

        CopyContext(boolean update) {
            this.update = update;
        }
    }

    private Map<Object, Object> index(CopyContext context, Model model) {
        Map<Object, Object> index = context.indexes.get(model.type);
        if (index == null) {
            index = new HashMap<>();
            List<Object> table = tables.get(model.type);
            if (table != null) {
                for (Object row : table) {
                    index.putIfAbsent(keyOf(get(model.primaryKey, row)), row);
                }
            }
            context.indexes.put(model.type, index);
        }
        return index;
    }

    /** The stored object for source: itself when stored, else a stored copy of its graph. */
    private Object copyIn(Object source, CopyContext context) {
        if (source == null || deleted.contains(source)) {
            return null;
        }
        if (managed.contains(source)) {
            return source;
        }
        Object done = context.done.get(source);
        if (done != null) {
            return done;
        }
        Model model = model(source.getClass());
        Object target = null;
        Object key = null;
        if (model.primaryKey != null) {
            key = keyOf(get(model.primaryKey, source));
            target = index(context, model).get(key);
            if (target != null && !context.update) {
                throw new IllegalArgumentException("Primary key value already exists: "
                        + get(model.primaryKey, source) + " in " + model.type.getSimpleName());
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(model.type);
            addRow(target);
            if (model.primaryKey != null) {
                index(context, model).put(key, target);
            }
        }
        context.done.put(source, target);
        for (Field field : model.values) {
            if (fresh || field != model.primaryKey) {
                set(field, target, get(field, source));
            }
        }
        for (Field field : model.links) {
            set(field, target, copyIn(get(field, source), context));
        }
        for (Field field : model.lists) {
            List<?> list = (List<?>) get(field, source);
            RealmList<Object> copy = new RealmList<>();
            if (list != null) {
                for (Object element : new ArrayList<>(list)) {
                    if (element instanceof RealmModel) {
                        Object stored = copyIn(element, context);
                        if (stored != null) {
                            copy.add(stored);
                        }
                    } else {
                        copy.add(element);
                    }
                }
            }
            @SuppressWarnings("unchecked")
            List<Object> existing = (List<Object>) get(field, target);
            if (!fresh && existing instanceof RealmList) {
                existing.clear();
                existing.addAll(copy);
            } else {
                set(field, target, copy);
            }
        }
        return target;
    }

    /** A detached deep copy of a stored object's graph. */
    static Object copyOut(Object source, Map<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        Model model = model(source.getClass());
        copy = newInstance(model.type);
        done.put(source, copy);
        for (Field field : model.values) {
            set(field, copy, get(field, source));
        }
        for (Field field : model.links) {
            set(field, copy, copyOut(get(field, source), done));
        }
        for (Field field : model.lists) {
            List<?> list = (List<?>) get(field, source);
            if (list == null) {
                set(field, copy, null);
                continue;
            }
            RealmList<Object> listCopy = new RealmList<>();
            for (Object element : list) {
                listCopy.add(element instanceof RealmModel ? copyOut(element, done) : element);
            }
            set(field, copy, listCopy);
        }
        return copy;
    }

    // ----------------------------------------------------------------- JSON form

    private JsonObject toTree() {
        Map<Object, Integer> rowOf = new IdentityHashMap<>();
        for (List<Object> table : tables.values()) {
            for (int i = 0; i < table.size(); i++) {
                rowOf.put(table.get(i), i);
            }
        }
        JsonObject classes = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            if (table.getValue().isEmpty()) {
                continue;
            }
            Model model = model(table.getKey());
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) {
                JsonObject json = new JsonObject();
                for (Field field : model.values) {
                    json.add(field.getName(), valueToJson(get(field, row)));
                }
                for (Field field : model.links) {
                    json.add(field.getName(), reference(get(field, row), rowOf));
                }
                for (Field field : model.lists) {
                    List<?> list = (List<?>) get(field, row);
                    if (list == null) {
                        json.add(field.getName(), JsonNull.INSTANCE);
                        continue;
                    }
                    JsonArray array = new JsonArray();
                    for (Object element : list) {
                        if (element instanceof RealmModel) {
                            JsonElement reference = reference(element, rowOf);
                            if (!reference.isJsonNull()) {
                                array.add(reference);
                            }
                        } else {
                            array.add(valueToJson(element));
                        }
                    }
                    json.add(field.getName(), array);
                }
                rows.add(json);
            }
            classes.add(table.getKey().getName(), rows);
        }
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", schemaVersion);
        root.add("classes", classes);
        return root;
    }

    private static JsonElement reference(Object target, Map<Object, Integer> rowOf) {
        Integer row = target == null ? null : rowOf.get(target);
        if (row == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject reference = new JsonObject();
        reference.addProperty("class", target.getClass().getName());
        reference.addProperty("row", row);
        return reference;
    }

    private static JsonElement valueToJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return GSON.toJsonTree(value);
    }

    /**
     * Fills the tables from a JSON tree: into the given rows (a rollback) or into new instances
     * (rows == null, a load).
     */
    private void restore(JsonObject tree, Map<Class<?>, List<Object>> rows) {
        JsonObject classes = tree.getAsJsonObject("classes");
        Map<String, List<Object>> rowsByName = new HashMap<>();
        if (rows == null) {
            for (Map.Entry<String, JsonElement> table : classes.entrySet()) {
                Class<?> type = classNamed(table.getKey());
                if (type == null) {
                    continue;
                }
                List<Object> instances = new ArrayList<>();
                for (int i = 0; i < table.getValue().getAsJsonArray().size(); i++) {
                    Object instance = newInstance(type);
                    instances.add(instance);
                    addRow(instance);
                }
                rowsByName.put(table.getKey(), instances);
            }
            committedRows = copyOfTables();
            committed = tree;
        } else {
            for (Map.Entry<Class<?>, List<Object>> table : rows.entrySet()) {
                rowsByName.put(table.getKey().getName(), table.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> table : classes.entrySet()) {
            List<Object> instances = rowsByName.get(table.getKey());
            if (instances == null) {
                continue;
            }
            JsonArray array = table.getValue().getAsJsonArray();
            for (int i = 0; i < array.size() && i < instances.size(); i++) {
                Object row = instances.get(i);
                JsonObject json = array.get(i).getAsJsonObject();
                Model model = model(row.getClass());
                for (Field field : model.values) {
                    if (json.has(field.getName())) {
                        JsonElement value = json.get(field.getName());
                        if (!(value.isJsonNull() && field.getType().isPrimitive())) {
                            set(field, row, GSON.fromJson(value, field.getGenericType()));
                        }
                    }
                }
                for (Field field : model.links) {
                    if (json.has(field.getName())) {
                        set(field, row, resolve(json.get(field.getName()), rowsByName));
                    }
                }
                for (Field field : model.lists) {
                    RealmList<Object> list = new RealmList<>();
                    JsonElement value = json.get(field.getName());
                    if (value != null && value.isJsonArray()) {
                        Type elementType = elementType(field);
                        boolean links = !(elementType instanceof Class) || elementType == Object.class
                                || RealmModel.class.isAssignableFrom((Class<?>) elementType);
                        for (JsonElement element : value.getAsJsonArray()) {
                            if (links && element.isJsonObject()) {
                                Object target = resolve(element, rowsByName);
                                if (target != null) {
                                    list.add(target);
                                }
                            } else {
                                list.add(GSON.fromJson(element, elementType));
                            }
                        }
                    }
                    set(field, row, list);
                }
            }
        }
    }

    private static Object resolve(JsonElement reference, Map<String, List<Object>> rowsByName) {
        if (reference == null || !reference.isJsonObject()) {
            return null;
        }
        JsonObject json = reference.getAsJsonObject();
        List<Object> instances = rowsByName.get(json.get("class").getAsString());
        int row = json.get("row").getAsInt();
        return instances == null || row >= instances.size() ? null : instances.get(row);
    }

    private static Class<?> classNamed(String name) {
        try {
            return Class.forName(name, false, RealmStore.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Type elementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    // ----------------------------------------------------------------- model classes

    /** The persisted fields of a model class: its non-static, non-transient fields. */
    static final class Model {
        final Class<?> type;
        final List<Field> values = new ArrayList<>();
        final List<Field> links = new ArrayList<>();
        final List<Field> lists = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        Model(Class<?> type) {
            this.type = type;
            List<Class<?>> hierarchy = new ArrayList<>();
            // Fields declared in superclasses, up to RealmObject, are gathered as persisted fields
            // too, whereas Realm does not accept a model class that extends another model class.
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, transient and synthetic fields are skipped here, so a field
                    // marked with Realm's @Ignore annotation is still stored by this stub, whereas
                    // Realm leaves such fields out.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    byName.put(field.getName(), field);
                    if (RealmList.class.isAssignableFrom(field.getType())) {
                        lists.add(field);
                    } else if (RealmModel.class.isAssignableFrom(field.getType())) {
                        links.add(field);
                    } else {
                        values.add(field);
                    }
                    if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a field of "
                        + type.getSimpleName() + ".");
            }
            return field;
        }
    }

    static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model(type);
            MODELS.put(type, model);
        }
        return model;
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Primary keys compare by value: any integral number as a long. */
    static Object keyOf(Object value) {
        if (value == null) {
            return NULL_KEY;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == short.class || type == Short.class) {
                return number.shortValue();
            }
            if (type == byte.class || type == Byte.class) {
                return number.byteValue();
            }
        }
        throw new IllegalArgumentException("Primary key value " + value + " does not fit a field of type "
                + type.getSimpleName());
    }
}

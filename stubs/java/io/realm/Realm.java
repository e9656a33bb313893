package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
    Stand-in for Realm: an in-memory store per configuration name, shared by every instance of that name and kept
    while the process lives. Stored ("managed") objects are plain instances held by the store: queries return them,
    so setters change the stored data. Writes need a transaction; a transaction holds the store's lock.
 */
public class Realm {

    private static final Map<String, Store> sStores = new HashMap<>();

    final Store mStore;

    private Realm(Store store) {
        mStore = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing in this stub, unlike Realm, whose init sets up the library and must run before
     * any instance can be opened.
     */
    public static void init(Context context) {
    }

    // The app opens every Realm with its configuration: the default one is never read.
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /**
     * Each call gives a new instance over the shared store, unlike Realm, which hands back a
     * cached, reference-counted instance per thread and configuration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(getStore(configuration));
    }

    // Empties the store in place, so instances already open see it empty too.
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Realm instead throws IllegalStateException while any instance of the configuration is
        // still open; this stub never refuses.
        Store store = getStore(configuration);
        synchronized (store) {
            store.mTables.clear();
            store.mManaged.clear();
        }
        return true;
    }

    private static synchronized Store getStore(RealmConfiguration configuration) {
        Store store = sStores.get(configuration.mName);
        if (store == null) {
            store = new Store();
            sStores.put(configuration.mName, store);
        }
        return store;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (mStore) {
            if (mStore.mWriter != null) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            mStore.mWriter = Thread.currentThread();
            try {
                // An exception thrown here propagates but keeps its changes in the store, unlike
                // Realm's executeTransaction, which cancels the transaction and rolls them back
                // first.
                transaction.execute(this);
            } finally {
                mStore.mWriter = null;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        synchronized (mStore) {
            mStore.checkInTransaction();
            E object = newInstance(clazz);
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class) {
                    set(field, object, new RealmList<>());
                }
            }
            mStore.add(object);
            return object;
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        synchronized (mStore) {
            mStore.checkInTransaction();
            Map<Object, Object> copies = new IdentityHashMap<>();
            List<E> managed = new ArrayList<>();
            for (E object : objects) {
                managed.add(copy(object, copies));
            }
            return managed;
        }
    }

    // No model declares a primary key, so there is nothing to match and update: every object is added.
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        // Realm throws IllegalArgumentException here for a class without a primary key; this stub
        // adds the copies instead.
        return copyToRealm(objects);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (mStore) {
            mStore.checkInTransaction();
            List<RealmObject> table = mStore.mTables.remove(clazz);
            if (table != null) {
                for (RealmObject object : table) {
                    mStore.mManaged.remove(object);
                }
            }
        }
    }

    /**
     * Does nothing in this stub, unlike Realm, where close releases the instance and any later use
     * of it throws IllegalStateException.
     */
    public void close() {
    }

    // Removes the object from the store that holds it; an object held by none is left alone.
    static void deleteFromStore(RealmObject object) {
        List<Store> stores;
        synchronized (Realm.class) {
            stores = new ArrayList<>(sStores.values());
        }
        for (Store store : stores) {
            synchronized (store) {
                if (store.mManaged.contains(object)) {
                    store.checkInTransaction();
                    store.remove(object);
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, Map<Object, Object> copies) {
        if (mStore.mManaged.contains(object)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        E copy = (E) newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, copies);
            } else if (field.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? copy((RealmObject) element, copies) : element);
                    }
                }
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, copy, value);
        }
        mStore.add(copy);
        return copy;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static class Store {
        final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
        final Set<RealmObject> mManaged = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        Thread mWriter;

        void checkInTransaction() {
            if (mWriter != Thread.currentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        void add(RealmObject object) {
            List<RealmObject> table = mTables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                mTables.put(object.getClass(), table);
            }
            table.add(object);
            mManaged.add(object);
        }

        void remove(RealmObject object) {
            mManaged.remove(object);
            List<RealmObject> table = mTables.get(object.getClass());
            if (table != null) {
                for (Iterator<RealmObject> iterator = table.iterator(); iterator.hasNext(); ) {
                    if (iterator.next() == object) {
                        iterator.remove();
                        return;
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        <E extends RealmObject> List<E> objects(Class<E> clazz) {
            List<RealmObject> table = mTables.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) (List<?>) table);
        }
    }
}

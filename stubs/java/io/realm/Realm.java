// Stand-in for Realm Java (io.realm.Realm): Realm's native library does not load on the JVM, so this
// keeps the stored objects in memory for the life of the process. createObject and copyToRealm
// (inside a write transaction) add an object of a model class; where(...).equalTo(...).findFirst()
// finds it again. The objects handed out are the stored ones, so setting a field on them changes
// what later queries see.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static boolean initialized;

    /** The stored objects of each model class, in the order they were added. */
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    private boolean inTransaction;
    private boolean closed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    /** A handle on the process's store; each handle is closed on its own. */
    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        inTransaction = false;
    }

    /** Adds a new object of the model class, with the field values its constructor gives. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
        }
        add(clazz, object);
        return object;
    }

    /**
     * Adds a copy of an object made outside Realm and returns the copy; an object already stored is
     * returned as it is.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object.getClass();
        synchronized (STORE) {
            List<Object> stored = STORE.get(clazz);
            if (stored != null) {
                for (Object o : stored) {
                    if (o == object) {
                        return object;
                    }
                }
            }
        }
        E copy = copy(object);
        add(clazz, copy);
        return copy;
    }

    /** A copy of a stored object that later changes to the store do not reach. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(object);
    }

    private static <E> E copy(E object) {
        Class<?> clazz = object.getClass();
        try {
            @SuppressWarnings("unchecked")
            E copy = (E) clazz.getDeclaredConstructor().newInstance();
            for (Class<?> type = clazz; type != null && type != RealmObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " cannot be copied", e);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private static void add(Class<?> clazz, Object object) {
        synchronized (STORE) {
            List<Object> stored = STORE.get(clazz);
            if (stored == null) {
                stored = new ArrayList<>();
                STORE.put(clazz, stored);
            }
            stored.add(object);
        }
    }

    /** The stored objects of the class at this moment. */
    static List<Object> storedObjects(Class<?> clazz) {
        synchronized (STORE) {
            List<Object> stored = STORE.get(clazz);
            return stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}

/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM):
 * one store of rows for the app, kept in memory and written to a file under the app's files
 * folder after each transaction, with the calls that the app makes.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {

    private static Store defaultStore;

    private final Store store;
    private final Handler handler;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        this.handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
    }

    public static synchronized void init(Context context) {
        defaultStore = new Store(new File(context.getFilesDir(), "default.realm"));
    }

    /**
     * Each call gives a new instance over the one shared store, unlike Realm, which hands back a
     * cached, reference-counted instance for each thread.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultStore == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm(defaultStore);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (closed) throw new IllegalStateException("This Realm instance has been closed");
        return new RealmQuery<>(this, clazz);
    }

    /** Adds a row whose @PrimaryKey field holds primaryKeyValue; a key that a row has throws. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        // No write transaction is needed here, unlike Realm, which throws IllegalStateException
        // when createObject is called outside one.
        synchronized (store) {
            Field key = null;
            for (Field f : clazz.getDeclaredFields()) if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
            if (key == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
            for (RealmObject row : rows(clazz)) {
                if (Objects.equals(fieldValue(row, key.getName()), primaryKeyValue)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
            try {
                E row = clazz.getDeclaredConstructor().newInstance();
                key.setAccessible(true);
                key.set(row, primaryKeyValue);
                store.rows.add(row);
                return row;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the write; when it throws, its rows are neither added nor removed and it goes on. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            List<RealmObject> before = new ArrayList<>(store.rows);
            try {
                transaction.execute(this);
                store.save();
            } catch (RuntimeException | Error e) {
                store.rows.clear();
                store.rows.addAll(before);
                throw e;
            }
        }
        for (Map.Entry<Realm, RealmChangeListener<Realm>> l : store.listeners) {
            l.getKey().handler.post(() -> l.getValue().onChange(l.getKey()));
        }
    }

    /** Runs the write on a background thread; the callback comes on this thread's Looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Nothing is returned, unlike Realm, whose executeTransactionAsync returns a
        // RealmAsyncTask that can cancel the pending write.
        final Handler caller = new Handler(Looper.myLooper());
        new Thread(() -> {
            try {
                new Realm(store).executeTransaction(transaction);
                caller.post(onSuccess::onSuccess);
            } catch (Throwable error) {
                caller.post(() -> onError.onError(error));
            }
        }).start();
    }

    /** The listener is called on this Realm's thread after each write, from any thread. */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (handler == null) throw new IllegalStateException("A change listener needs a Looper thread");
        store.listeners.add(new AbstractMap.SimpleImmutableEntry<>(this, listener));
    }

    public void removeAllChangeListeners() {
        store.listeners.removeIf(l -> l.getKey() == this);
    }

    /** This instance can't be queried after; the store and other instances stay open. */
    public void close() {
        // This only sets a flag, unlike Realm, which counts the open instances on each thread,
        // frees the instance at the last close and throws when close is called from another
        // thread.
        closed = true;
    }

    List<RealmObject> rows(Class<?> clazz) {
        synchronized (store) {
            List<RealmObject> rows = new ArrayList<>();
            for (RealmObject row : store.rows) if (clazz.isInstance(row)) rows.add(row);
            return rows;
        }
    }

    boolean delete(Collection<? extends RealmObject> rows) {
        synchronized (store) {
            return store.rows.removeAll(rows);
        }
    }

    static Object fieldValue(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + row.getClass().getSimpleName());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static class Store {
        final File file;
        final List<RealmObject> rows = new ArrayList<>();
        final List<Map.Entry<Realm, RealmChangeListener<Realm>>> listeners = new CopyOnWriteArrayList<>();

        @SuppressWarnings("unchecked")
        Store(File file) {
            this.file = file;
            if (!file.exists()) return;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                rows.addAll((List<RealmObject>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }

        void save() {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(new ArrayList<>(rows));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
    }
}

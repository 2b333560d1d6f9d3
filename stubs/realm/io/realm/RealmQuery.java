/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM):
 * a query over one table, matching fields by equality.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, String> equalities = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalities.put(fieldName, value);
        return this;
    }

    /** A live result: each read runs the query again, so it shows later writes. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    List<E> run() {
        List<E> matches = new ArrayList<>();
        for (RealmObject row : realm.rows(clazz)) {
            if (matches(row)) matches.add(clazz.cast(row));
        }
        return matches;
    }

    private boolean matches(RealmObject row) {
        for (Map.Entry<String, String> e : equalities.entrySet()) {
            if (!Objects.equals(Realm.fieldValue(row, e.getKey()), e.getValue())) return false;
        }
        return true;
    }
}

/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM):
 * the live result of a query.
 */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    public boolean deleteAllFromRealm() {
        return realm.delete(query.run());
    }
}

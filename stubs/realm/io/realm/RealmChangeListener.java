/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}

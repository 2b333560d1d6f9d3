/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM):
 * the base class of the rows that the stand-in Realm keeps.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}

/*
 * Stand-in for Realm's runtime (its native core loads only on Android devices, not on a JVM):
 * a list field of a row.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}

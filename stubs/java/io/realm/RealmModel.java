// Stand-in for Realm's RealmModel (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

/** Marker for classes that can be stored in a Realm. */
public interface RealmModel {
}

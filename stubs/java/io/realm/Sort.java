// Stand-in for Realm's Sort (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

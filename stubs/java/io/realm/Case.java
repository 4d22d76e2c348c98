// Stand-in for Realm's Case (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

// Stand-in for Realm's FieldAttribute (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}

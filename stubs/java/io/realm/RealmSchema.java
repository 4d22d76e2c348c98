// Stand-in for Realm's RealmSchema (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Only records the classes created on it; the stand-in store needs no schema. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmSchema() {
    }

    /** Adds a class; a name that already exists throws IllegalArgumentException. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) throw new IllegalArgumentException("A class name is required");
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}

// Stand-in for Realm's RealmObjectSchema (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Records the fields added to one class; nothing else reads it. */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** A duplicate field name or a second primary key is rejected. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldName == null || fieldType == null) throw new IllegalArgumentException("Field name and type are required");
        if (fields.containsKey(fieldName)) throw new IllegalArgumentException(className + " already has field " + fieldName);
        if (attributes != null && Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
            primaryKey = fieldName;
        }
        fields.put(fieldName, fieldType);
        return this;
    }
}

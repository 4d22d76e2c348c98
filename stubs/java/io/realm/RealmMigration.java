// Stand-in for Realm's RealmMigration (in-memory, for running the project on a JVM under Robolectric).
// Unlike Realm, which hands the migration a DynamicRealm, this stand-in hands it a plain Realm,
// already inside a write transaction.
package io.realm;

public interface RealmMigration {
    void migrate(Realm realm, long oldVersion, long newVersion);
}

// Stand-in for Realm's RealmObject (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

/**
 * Base of the table classes. Objects made with {@code new} are unmanaged; the copies that the
 * stand-in Realm returns are managed, i.e. bound to a store and the key of their stored row. Those
 * copies are snapshots: changing them does not change the stored row (use copyToRealmOrUpdate).
 */
public abstract class RealmObject implements RealmModel {
    // Not copied between objects: set only on copies made by the store.
    transient Realm.Store realmStore;
    transient Object realmKey;
    // Set only on findFirstAsync's placeholder until it is loaded.
    transient java.util.function.Supplier<RealmObject> pending;

    /** Loads an async placeholder: it takes the first match's fields, or stays invalid. */
    public static <E extends RealmModel> boolean load(E object) {
        RealmObject placeholder = (RealmObject) object;
        if (placeholder.pending != null) {
            RealmObject match = placeholder.pending.get();
            placeholder.pending = null;
            if (match != null) {
                Realm.copyFields(match, placeholder);
                placeholder.realmKey = match.realmKey;
            }
        }
        return true;
    }

    /** Unmanaged objects are always valid; managed ones while their row is stored. */
    public static <E extends RealmModel> boolean isValid(E object) {
        RealmObject row = (RealmObject) object;
        return row.realmStore == null || row.realmStore.contains(row);
    }

    public final boolean isManaged() {
        return realmStore != null;
    }

    /** Removes the stored row; needs a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object is not managed by Realm, so it cannot be deleted from it.");
        }
        if (!realmStore.remove(this)) {
            throw new IllegalStateException("Object is no longer valid: its row was already deleted.");
        }
    }
}

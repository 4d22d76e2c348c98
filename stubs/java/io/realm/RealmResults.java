// Stand-in for Realm's RealmResults (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Read-only list of the managed rows a query matched (a snapshot, not a live view). An async
 * query's results stay empty until {@link #load()} runs the query.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> rows;
    private Supplier<? extends List<E>> pending;

    RealmResults(Realm.Store store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    RealmResults(Realm.Store store, Supplier<? extends List<E>> query) {
        this(store, new ArrayList<>());
        pending = query;
    }

    /** Runs a pending async query, so the rows are there; true once loaded. */
    public boolean load() {
        if (pending != null) {
            rows.addAll(pending.get());
            pending = null;
        }
        return true;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes every listed row from the store and empties this list; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkWrite();
        boolean deleted = false;
        for (E row : rows) {
            deleted |= store.remove((RealmObject) row);
        }
        rows.clear();
        return deleted;
    }
}

/*
 * Checks DBUtils and SquerCriteria against Realm-backed entities: single create, find by column,
 * update and delete; work queued between beginTransaction and commitTransation; sorted, distinct,
 * async and counted queries; and how a failing commit behaves. Each test starts from an empty
 * database, so local ids begin at 1 separately for each entity type, as the doctor and picbook ids
 * below show.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.coreDB.DoctorTable;
import com.ralvemex.model.DB.PicBookEntity;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.annotation.Entity;

import io.realm.RealmObject;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DBUtils and SquerCriteria over the app's own entities. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final DBUtils db = new DBUtils();

    /**
     * Uses the same Realm table as DoctorEntity but returns no row instance, so storing it fails;
     * the test uses it to make a commit fail.
     */
    @Entity(RealmTable = DoctorTable.class)
    static class Unstorable extends DoctorEntity {
        @Override
        public <E extends RealmObject> E getRowInstance() {
            return null;
        }
    }

    @Before
    public void empty() {
        db.deleteAll();
    }

    static DoctorEntity doctor(String id, String name, String town) {
        DoctorEntity d = new DoctorEntity();
        d.setDoctorId(id);
        d.setDoctorName(name);
        d.setTown(town);
        return d;
    }

    /**
     * Collects doctor names in result order, so the list assertions also check ordering.
     */
    private List<String> names(List<DoctorEntity> doctors) {
        List<String> names = new ArrayList<>();
        for (DoctorEntity d : doctors)
            names.add(d.getDoctorName());
        return names;
    }

    @Test
    public void doctorsAreStoredFoundByColumnUpdatedAndDeleted() throws Exception {
        DoctorEntity asha = doctor("D1", "Asha", "Pune"), bala = doctor("D2", "Bala", "Goa");
        asha.setQualification2("MD");
        asha.setQualification3("DM");
        bala.setQualification2("DM");
        // createSingle returns the local id it assigned: 1 for the first doctor and 2 for the
        // second.
        assertEquals(1, db.createSingle(asha));
        assertEquals(2, db.createSingle(bala));
        // Only the first doctor has DM in qualification3; the second has DM only in
        // qualification2, which this column query does not look at.
        assertEquals(Arrays.asList("Asha"), names(db.findAll(new SquerCriteria<>(DoctorEntity.class).equalTo("qualification3", "DM"))));

        DoctorEntity found = (DoctorEntity) db.findOne(DoctorEntity.class, new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", "D2"));
        assertEquals("Bala", found.getDoctorName());
        found.setTown("Agra");
        // updateSingle returns the id of the row it updated, 2 here, and the new town is seen by a
        // fresh query.
        assertEquals(2, db.updateSingle(found));
        assertEquals(Arrays.asList("Bala"), names(db.findAll(new SquerCriteria<>(DoctorEntity.class).equalTo("town", "Agra"))));

        db.deleteSingle(DoctorEntity.class, new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", "D1"));
        assertEquals(Arrays.asList("Bala"), names(db.findAll(DoctorEntity.class)));
        db.deleteAllEntries(DoctorEntity.class);
        assertEquals(0, db.findAll(DoctorEntity.class).size());
    }

    @Test
    public void queuedTransactionAssignsMaxPlusOneAndQueriesSortDistinctAndDelete() throws Exception {
        db.createSingle(doctor("D1", "Asha", "Pune"));
        PicBookEntity a = new PicBookEntity(), b = new PicBookEntity();
        db.beginTransaction();
        // At commit each queued row takes the current max plus one. The doctors become 2 and 3
        // after the stored 1, the picbooks become 1 and 2, and the ids are written back into the
        // objects passed in.
        db.createAllInsideTransation(Arrays.asList(doctor("D2", "Chitra", "Goa"), doctor("D3", "Bala", "Goa")));
        db.createSingleInsideTransation(a);
        db.createSingleInsideTransation(b);
        db.commitTransation();
        assertEquals(3, new SquerCriteria<>(DoctorEntity.class).max("squerId").longValue());
        assertEquals(Long.valueOf(1), a.getSquerId());
        assertEquals(Long.valueOf(2), b.getSquerId());

        // No match gives an empty entity, not null.
        DoctorEntity none = (DoctorEntity) db.findOne(DoctorEntity.class, new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", "D9"));
        assertNull(none.getSquerId());

        // A descending sort on doctorName reverses alphabetical order; the two towns, Pune and
        // Goa, give two distinct rows.
        assertEquals(Arrays.asList("Chitra", "Bala", "Asha"), names(db.findSorted(
                new SquerCriteria<>(DoctorEntity.class).setSortingOn("doctorName").setSortOrder(Sort.DESCENDING))));
        assertEquals(2, db.findDistinct(new SquerCriteria<>(DoctorEntity.class).distinct("town")).size());
        // The async variants give the same results as their synchronous counterparts in this
        // setup.
        assertEquals(3, db.findAllAsync(DoctorEntity.class).size());
        assertEquals(Arrays.asList("Chitra", "Bala", "Asha"), names(db.findSortedAsync(
                new SquerCriteria<>(DoctorEntity.class).setSortingOn("doctorName").setSortOrder(Sort.DESCENDING))));
        assertEquals(2, db.findDistinctAsync(new SquerCriteria<>(DoctorEntity.class).distinct("town")).size());
        assertEquals("Bala", ((DoctorEntity) db.findOneAsync(DoctorEntity.class,
                new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", "D3"))).getDoctorName());
        assertEquals(2, new SquerCriteria<>(DoctorEntity.class).equalTo("town", "Goa").count());

        // Removes both Goa doctors in one call, leaving only D1.
        db.deleteAllSelected(new SquerCriteria<>(DoctorEntity.class).equalTo("town", "Goa"));
        assertEquals(Arrays.asList("Asha"), names(db.findAll(DoctorEntity.class)));

        // Queued deletes: one row by its id (again once it is gone), then a whole table.
        db.beginTransaction();
        db.deleteSingleInsideTransation(a);
        db.commitTransation();
        db.beginTransaction();
        db.deleteSingleInsideTransation(a);
        // The create queued together with a delete of an already deleted row still commits, so the
        // table holds D1 and D5.
        db.createSingleInsideTransation(doctor("D5", "Esha", "Pune"));
        db.commitTransation();
        // The one remaining picbook is b. A new entity with no id is not equal to it, while b and
        // the stored copy count as one element in a set.
        PicBookEntity stored = db.findAll(PicBookEntity.class).get(0);
        assertEquals(b.getSquerId(), stored.getSquerId());
        assertFalse(new PicBookEntity().equals(stored));
        assertEquals(1, new HashSet<>(Arrays.asList(b, stored)).size());
        assertEquals(2, db.findAll(DoctorEntity.class).size());
        // A failing async commit with no error callback neither throws nor succeeds.
        db.beginTransaction();
        db.createSingleInsideTransation(new Unstorable());
        // The success callback would fail the test if it ran. isCommited still reports true after
        // the failed commit, so another beginTransaction can follow.
        db.commitTransation(() -> { throw new AssertionError("no success"); }, null);
        assertTrue(db.isCommited());
        final boolean[] committed = {false};
        db.beginTransaction();
        db.deleteAllInsideTransation(DoctorEntity.class);
        // With both callbacks given, the success callback has already run when commitTransation
        // returns here, so the flag can be checked at once.
        db.commitTransation(() -> committed[0] = true, error -> { throw new AssertionError(error); });
        assertTrue(committed[0]);
        assertEquals(0, db.findAll(DoctorEntity.class).size());

        // Deleting by a criteria that matches nothing fails.
        assertThrows(Exception.class, () -> db.deleteSingle(DoctorEntity.class,
                new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", "D1")));
    }
}

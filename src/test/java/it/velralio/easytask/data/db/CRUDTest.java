/*
 * Tests the CRUD insert methods against an on-disk Realm file that is wiped before each test.
 * setUp seeds two local reports: one in compilation for intervention 2, with its own time and
 * defect text, and one outgoing for intervention 3. Each test inserts a fetched list and checks
 * three things. Ids that have an outgoing report are left out. An id with a report in compilation
 * keeps the local defect text. Each stored row's date is what Utils.getDate derives from its date
 * and time strings.
 */
package it.velralio.easytask.data.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.common.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/* The rules that the lists rest on: a fetched list replaces the table, gets its dates, and meets the local reports. */
public class CRUDTest {

    /**
     * Instance opened in setUp on the test thread; every CRUD call in the tests goes through it.
     */
    private Realm mRealm;

    @Before
    public void setUp() {
        RealmConfiguration config = new RealmConfiguration.Builder().name("crud-test.realm").build();
        // Deletes the file left by any earlier test before opening it, so every test starts from
        // only the two seeded reports.
        Realm.deleteRealm(config);
        mRealm = Realm.getInstance(config);
        InterventionInCompilation inCompilation = new InterventionInCompilation();
        inCompilation.setIdIntervento(2);
        // The local report's time (08:00) differs from the fetched one for the same id (09:00).
        // Only the defect text is asserted from the local side.
        inCompilation.setData("2026-03-02");
        inCompilation.setOra("08:00:00");
        inCompilation.setDifetto("saved locally");
        InterventionOutgoingReports outgoing = new InterventionOutgoingReports();
        outgoing.setIdIntervento(3);
        // copyToRealm has to run inside a transaction; both reports are written in one.
        mRealm.executeTransaction(realm -> {
            realm.copyToRealm(Collections.singletonList(inCompilation));
            realm.copyToRealm(Collections.singletonList(outgoing));
        });
    }

    /**
     * These builders return unmanaged objects; the CRUD methods under test store them.
     */
    private static Intervention intervention(int id, String data, String ora) {
        Intervention intervention = new Intervention();
        intervention.setIdIntervento(id);
        intervention.setData(data);
        intervention.setOra(ora);
        return intervention;
    }

    private static InterventionToBeCompleted toBeCompleted(int id, String data, String ora) {
        InterventionToBeCompleted intervention = new InterventionToBeCompleted();
        intervention.setIdIntervento(id);
        intervention.setData(data);
        intervention.setOra(ora);
        return intervention;
    }

    private static InterventionCalendar calendar(int id, String data, String ora) {
        InterventionCalendar intervention = new InterventionCalendar();
        intervention.setIdIntervento(id);
        intervention.setData(data);
        intervention.setOra(ora);
        return intervention;
    }

    @Test
    public void insertInterventionsReplacesTheListAndMeetsTheLocalReports() {
        // A first insert stores id 9, so the second insert can show that the table is replaced
        // rather than added to.
        CRUD.insertInterventions(mRealm, Collections.singletonList(intervention(9, "2026-03-01", "07:00:00")));
        List<Intervention> fetched = Arrays.asList(
                intervention(1, "2026-03-03", "10:30:00"),
                intervention(2, "2026-03-02", "09:00:00"),
                intervention(3, "2026-03-04", "11:00:00"));

        CRUD.insertInterventions(mRealm, fetched);

        // Three fetched rows minus id 3, which has an outgoing report, leaves 2; id 9 from the
        // earlier insert is gone.
        assertEquals(2, CRUD.getInterventions(mRealm).size());
        assertNull(CRUD.getInterventionById(mRealm, 9));
        assertNull(CRUD.getInterventionById(mRealm, 3));
        // The fetched row for id 2 carried no defect, so this text can only come from the local
        // report in compilation.
        assertEquals("saved locally", CRUD.getInterventionById(mRealm, 2).getDifetto());
        // The stored date is derived from the fetched "2026-03-03" and "10:30:00", the same value
        // Utils.getDate parses from them.
        assertEquals(Utils.getDate("2026-03-03", "10:30:00"), CRUD.getInterventionById(mRealm, 1).getDate());
    }

    @Test
    public void insertInterventionsToBeCompletedReplacesTheListAndMeetsTheLocalReports() {
        // Seeds id 9 the same way, so the later insert must replace it.
        CRUD.insertInterventionsToBeCompleted(mRealm, Collections.singletonList(
                toBeCompleted(9, "2026-03-01", "07:00:00")));

        CRUD.insertInterventionsToBeCompleted(mRealm, Arrays.asList(
                toBeCompleted(1, "2026-03-03", "10:30:00"),
                toBeCompleted(2, "2026-03-02", "09:00:00"),
                toBeCompleted(3, "2026-03-04", "11:00:00")));

        // As above: three fetched, minus id 3, gives 2.
        assertEquals(2, CRUD.getInterventionsToBeCompleted(mRealm).size());
        assertNull(CRUD.getInterventionToBeCompletedById(mRealm, 9));
        assertNull(CRUD.getInterventionToBeCompletedById(mRealm, 3));
        assertEquals("saved locally", CRUD.getInterventionToBeCompletedById(mRealm, 2).getDifetto());
        assertEquals(Utils.getDate("2026-03-03", "10:30:00"), CRUD.getInterventionToBeCompletedById(mRealm, 1).getDate());
    }

    @Test
    public void insertInterventionsCalendarMeetsTheLocalReports() {
        // Unlike the two tests above, nothing is inserted beforehand, so only the meeting with the
        // local reports is checked, not replacement.
        CRUD.insertInterventionsCalendar(mRealm, Arrays.asList(
                calendar(1, "2026-03-03", "10:30:00"),
                calendar(2, "2026-03-02", "09:00:00"),
                calendar(3, "2026-03-04", "11:00:00")));

        // Id 3 is again dropped for its outgoing report, leaving 2 of the 3 fetched rows.
        assertEquals(2, CRUD.getInterventionsCalendar(mRealm).size());
        assertNull(CRUD.getInterventionCalendarById(mRealm, 3));
        assertEquals("saved locally", CRUD.getInterventionCalendarById(mRealm, 2).getDifetto());
        assertEquals(Utils.getDate("2026-03-03", "10:30:00"), CRUD.getInterventionCalendarById(mRealm, 1).getDate());
    }
}

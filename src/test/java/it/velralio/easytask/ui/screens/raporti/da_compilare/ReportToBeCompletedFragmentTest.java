/*
 * Checks the to-be-completed report list for mbianchi against the shared back end, starting from
 * an emptied Realm so nothing stored by earlier tests is listed. The list is reached with
 * openRow(activity, 3) and read as the flat texts of rv_report.
 */
package it.velralio.easytask.ui.screens.raporti.da_compilare;

import backend.BackEndServer;

import io.realm.Realm;

import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.REALM;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportToBeCompletedFragmentTest {

    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void theInterventionsWhoseTimeHasPassedWithoutAReportAreToBeCompleted() {
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        openRow(activity, 3);

        List<String> shown = texts(activity.findViewById(R.id.rv_report));
        // The texts come three per intervention: client, date with time, then equipment. The first
        // six are therefore two interventions, two days ago and then yesterday. The dates are
        // built from today, so the check holds on any run day.
        assertEquals(Arrays.asList("Panificio Rossi S.r.l.", LocalDate.now().minusDays(2) + " 10:30", "Forno a convezione",
                "Ristorante Da Gino", LocalDate.now().minusDays(1) + " 15:00", "Lavastoviglie industriale"), shown.subList(0, 6));
        // These two clients must not appear anywhere in the list.
        assertFalse(shown.contains("Bar Centrale Lorenteggio"));
        assertFalse(shown.contains("Gelateria Po"));
    }
}

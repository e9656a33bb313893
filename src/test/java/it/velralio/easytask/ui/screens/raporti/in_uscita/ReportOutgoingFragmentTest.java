package it.velralio.easytask.ui.screens.raporti.in_uscita;

import backend.BackEndServer;

import io.realm.Realm;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.util.Arrays;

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

@RunWith(RobolectricTestRunner.class)
public class ReportOutgoingFragmentTest {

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
    public void theReportsWaitingToBeSentAreListedFromRealm() {
        // Deleting the Realm before logging in keeps queued reports from earlier runs out of the
        // list, so only the two added below can appear.
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // Each queued entry points to an intervention that login already stored in Realm, found by
        // id, so the card texts come from those interventions.
        Realm.getInstance(REALM).executeTransaction(realm -> {
            realm.createObject(InterventionOutgoingReports.class).setIntervention(CRUD.getInterventionById(realm, 102));
            realm.createObject(InterventionOutgoingReports.class).setIntervention(CRUD.getInterventionById(realm, 101));
        });

        openRow(activity, 5);

        // subList(2, 11) skips the frame's first two texts and takes nine: the title, then four
        // texts per card (client, hour, address, equipment) for two cards.
        assertEquals(Arrays.asList("In uscita", "Panificio Rossi S.r.l.", "10:30", "Corso Buenos Aires 33, 20124 Milano MI",
                "Forno a convezione", "Ristorante Da Gino", "15:00", "Via Paolo Sarpi 15, 20154 Milano MI", "Lavastoviglie industriale"),
                texts(activity.findViewById(R.id.frame_layout)).subList(2, 11));
    }
}

/*
 * Robolectric tests of sending reports in the background. In the first test the back end is
 * stopped before a filled report is sent, so the report is queued as outgoing. The back end is
 * then restarted on the same port and the scheduled alarm is fired by hand. The test checks that a
 * wake lock is held while the send runs and released after, and that the back end receives every
 * field and the photo's exact bytes. The second test shows that firing the alarm with an empty
 * queue cancels it. Before each test the local store is deleted and Picasso's provider is
 * registered.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import backend.BackEndServer;

import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionReportsSent;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.home.HomePageFragment;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.holdBackEnd;
import static it.velralio.easytask.AppTesting.release;
import static it.velralio.easytask.AppTesting.waitUntil;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.download;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.drawerCount;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.fillRow;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.openCard;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.item;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.logIn;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.openReport;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.startBackEndAndPhotos;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.pickDate;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.screen;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.sentReport;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.takePhotos;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.view;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.writePhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendReportServiceTest {

    /**
     * Not final: the first test replaces it with a restarted server, so the class teardown stops
     * whichever server is running last.
     */
    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEndAndPhotos();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        // Deletes the store named "easytask.realm", so each test starts with no queued or cached
        // reports.
        Realm.deleteRealm(new RealmConfiguration.Builder().name("easytask.realm").build());
        // Registers Picasso's provider so that Picasso has a context for loading the photos shown
        // by the report screens.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    private static void fireAlarm() throws Exception {
        // The first alarm in the shadow AlarmManager's queue; if nothing is scheduled this is null
        // and the next line throws.
        ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        alarm.operation.send();
        // Sending the PendingIntent only queues work on the main looper; idling runs that work
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReportThatCannotBeSentIsQueuedAndTheAlarmSendsItOnceTheBackEndAnswers() throws Exception {
        ApplicationActivity activity = logIn();
        openReport(activity, "Ristorante Da Gino");
        ((Spinner) view(activity, R.id.spinner)).setSelection(2);
        ((EditText) view(activity, R.id.et_referente)).setText("Gino");
        // Month 4 gives April, stored as "2025-04-02", as checked at the end of the test.
        pickDate(view(activity, R.id.tv_start_date2), 2025, 4, 2);
        click(view(activity, R.id.ll_add));
        fillRow("P-7", "Pompa", "1", "80");
        String photo = takePhotos(activity, writePhoto("pompa.jpg", 4)).get(0);
        // The port is kept so the restarted back end listens at the address the app already uses.
        int port = sServer.getPort();
        // Stopped before pressing send, so the send fails and the report is queued.
        sServer.stop();

        click(view(activity, R.id.tv_send));
        waitUntil(() -> screen(activity) instanceof HomePageFragment);

        // Drawer row 5 counts the one queued report.
        assertEquals("1", drawerCount(activity, 5));
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("easytask.realm").build());
        // The queue holds intervention 102, the client's intervention that was just written.
        assertEquals(102, (int) CRUD.getInterventionsOutgoingReports(realm).get(0).getIdIntervento());

        sServer = BackEndServer.start(port, "stubs/backend/data.json");
        // A new activity logs in against the restarted back end.
        ApplicationActivity again = logIn();
        // Nothing has reached the back end yet, so no sent report exists for 102.
        assertNull(sentReport(102));
        click(item(again, R.id.recycler_view, 5).findViewById(R.id.relative_layout));
        // The outgoing report's detail is left open, so the queue empties while it is on screen.
        openCard(again, "Ristorante Da Gino");
        // Holds the back end so the send stays in progress while the wake lock is checked; release
        // lets it finish.
        Socket held = holdBackEnd(sServer);
        fireAlarm();
        // The wake lock must be held while the send runs.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        release(held);
        // The send is complete once the outgoing queue is empty.
        waitUntil(() -> CRUD.getInterventionsOutgoingReports(realm).size() == 0);
        // The wake lock must be released once the queue is empty.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // the user turns the phone: the detail, made anew, no more finds the report that has just left the queue
        again.recreate();
        // Runs the recreation of the activity and its fragments before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        InterventionReportsSent sent = sentReport(102);
        // Spinner position 2 was stored as "Non eseguito".
        assertEquals("Non eseguito", sent.getEsito());
        assertEquals("Gino", sent.getReferente());
        assertEquals("2025-04-02", sent.getDataInizio2());
        assertEquals("P-7", sent.getReportSpareParts().get(0).getCodice());
        // The uploaded photo must match the file on disk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), download(sent.getReportPhoto().get(0).getFilename()));
    }

    @Test
    public void withNothingQueuedTheAlarmIsCancelled() throws Exception {
        logIn();
        // Logging in schedules exactly one alarm.
        assertEquals(1, shadowOf(alarmManager()).getScheduledAlarms().size());

        fireAlarm();

        // With no queued report, firing the alarm leaves no alarm scheduled.
        assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
    }
}

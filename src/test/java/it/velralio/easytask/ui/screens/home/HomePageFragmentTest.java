/*
 * Tests the home page against a small data file of three interventions for the test user: one
 * missed yesterday, one later today and one tomorrow. Realm is wiped before each test. assertLists
 * checks that the missed one is in the report list and today's one in the next-interventions list,
 * with tomorrow's in neither. The tests check that this holds online, offline from Realm, with an
 * unknown token (session-expired dialog) and with the server stopped (connection-error dialog).
 */
package it.velralio.easytask.ui.screens.home;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;

import backend.BackEndServer;

import io.realm.Realm;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.login.AuthActivity;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.REALM;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.answer;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.serve;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.shownAlert;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private static BackEndServer sServer;

    /* A missed intervention, one later today (23:59:59, still to come at any time of the day) and one tomorrow. */
    private static BackEndServer startServer() throws Exception {
        // "giorno" is the day relative to today: -1 is yesterday, 0 today, 1 tomorrow. Only
        // today's row has an address.
        return serve("home",
                "{\"id_intervento\": 1, \"id_tecnico\": 1, \"giorno\": -1, \"ora\": \"10:00:00\", \"cliente\": \"Missed Srl\"},"
                + "{\"id_intervento\": 2, \"id_tecnico\": 1, \"giorno\": 0, \"ora\": \"23:59:59\", \"cliente\": \"Tonight Srl\", \"indirizzo\": \"Via Roma 1\"},"
                + "{\"id_intervento\": 3, \"id_tecnico\": 1, \"giorno\": 1, \"ora\": \"08:00:00\", \"cliente\": \"Tomorrow Srl\"}");
    }

    @BeforeClass
    public static void start() throws Exception {
        sServer = startServer();
    }

    @AfterClass
    public static void stop() {
        sServer.stop();
    }

    @Before
    public void clearRealm() {
        Realm.deleteRealm(REALM);
    }

    private static ApplicationActivity login() {
        return startLoggedIn("mbianchi", "Bianchi2024");
    }

    private static void assertLists(ApplicationActivity activity) {
        // The missed row shows its client and its date and time without seconds. LocalDate's ISO
        // text gives, for example, "2026-03-01 10:00".
        assertEquals(Arrays.asList("Missed Srl", LocalDate.now().minusDays(1) + " 10:00"), texts(activity.findViewById(R.id.rv_report)));
        // Seconds are dropped, so 23:59:59 shows as "23:59". Tomorrow's intervention appears in
        // neither list.
        assertEquals(Arrays.asList("Tonight Srl", "23:59", "Via Roma 1"), texts(activity.findViewById(R.id.rv_intervention)));
    }

    @Test
    public void theHomeShowsTheMissedReportsAndTodaysNextInterventions() {
        ApplicationActivity activity = login();

        assertLists(activity);
    }

    @Test
    public void offlineTheHomeShowsWhatRealmHolds() {
        ApplicationActivity activity = login();
        // Switching to the calendar first means that opening row 0 again loads the home page
        // afresh.
        openRow(activity, 1);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.checkNetwork reports false, so the page shows a toast
        // instead of calling the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        openRow(activity, 0);

        assertEquals(activity.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        // The lists still match, read from what the login-time load stored in Realm.
        assertLists(activity);
    }

    @Test
    public void anUnknownTokenShowsTheSessionExpiredDialogWhoseLogoutReturnsToTheLogin() {
        ApplicationActivity activity = login();
        openRow(activity, 1);
        // Replaces the session token the app sends with one the server rejects.
        EasyTaskApplication.getInstance().setToken("a token the server does not know");

        openRow(activity, 0);

        AlertDialog dialog = shownAlert();
        // The message is the dialog's second visible text.
        assertEquals(activity.getString(R.string.please_relogin), texts(dialog.getWindow().getDecorView()).get(1));
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerErrorShowsTheConnectionErrorDialogThatCanContinueWithWhatRealmHolds() throws Exception {
        ApplicationActivity activity = login();
        openRow(activity, 1);
        // Stopping the server makes the home page's request fail. The finally block restarts it so
        // the rest of the class still has a server.
        sServer.stop();
        try {
            openRow(activity, 0);

            AlertDialog dialog = shownAlert();
            assertEquals(activity.getString(R.string.error_connection_please_relogin), texts(dialog.getWindow().getDecorView()).get(1));
            // The negative button keeps the user in, and the lists are then filled from Realm.
            answer(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertLists(activity);
        } finally {
            // serve starts on a new free port and resets the base URL. sServer is reassigned so
            // that @AfterClass stops the running server.
            sServer = startServer();
        }
    }
}

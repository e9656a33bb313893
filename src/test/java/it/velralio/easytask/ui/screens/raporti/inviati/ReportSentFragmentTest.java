/*
 * Tests of the sent-reports screen against a back end that serves eleven generated sent
 * interventions, one more than fits on the first page. The tests cover paging and opening a
 * report's detail. They also cover an error page that replaces the answer, and screens left before
 * their answers arrive. sServer is shared by the class and is restarted in the error test's
 * finally block, so later tests find a back end on the same port.
 */
package it.velralio.easytask.ui.screens.raporti.inviati;

import android.support.v7.widget.RecyclerView;

import backend.BackEndServer;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.read.ViewReportFragment;

import java.net.Socket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.failingGateway;
import static it.velralio.easytask.AppTesting.holdBackEnd;
import static it.velralio.easytask.AppTesting.release;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.REALM;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.rows;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.screen;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.serve;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.shownAlert;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportSentFragmentTest {

    private static BackEndServer sServer;

    /* Eleven sent reports, one more than a page: report i was sent on 2024-01-i and its intervention was i days ago. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Builds a JSON list of eleven objects; for i = 2 this gives giorno -2, cliente "Client
        // 2", ora_inizio "09:12:00" (i % 10 = 2) and data_invio "2024-01-12" (10 + i).
        StringBuilder interventions = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            // The comma goes in only before objects after the first, so the objects join into a
            // valid list; i = 10 and 11 give ora_inizio "09:10:00" and "09:11:00".
            interventions.append(i > 1 ? "," : "").append("{\"id_intervento\": ").append(i).append(", \"id_tecnico\": 1, \"giorno\": -")
                    .append(i).append(", \"ora\": \"09:00:00\", \"cliente\": \"Client ").append(i).append("\", \"esito\": \"Risolto\", ")
                    .append("\"ora_inizio\": \"09:1").append(i % 10).append(":00\", \"data_invio\": \"2024-01-").append(10 + i)
                    .append("\", \"ora_invio\": \"18:00:00\"}");
        }
        // The joined objects are handed to serve under the name "sent", and the server it returns
        // is kept for the other tests and for stopServer.
        sServer = serve("sent", interventions.toString());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void theSentReportsComeAPageAtATimeAndOpenTheirDetail() {
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // Drawer row 6 is the sent-reports screen, as the last test confirms with
        // ReportSentFragment.
        openRow(activity, 6);
        RecyclerView list = activity.findViewById(R.id.rv_intervention);

        // 11 items means ten cards plus the load-more row. Client 11 comes first and has the
        // latest data_invio (2024-01-21) but the oldest giorno (-11), so the list follows the send
        // date.
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertEquals("Client 11", shown.get(0));
        assertEquals("Client 2", shown.get(shown.size() - 3));
        assertEquals("Carica altri", shown.get(shown.size() - 1));
        // Report 2's start hour "09:12:00" is found in Realm, so the loaded page is stored locally
        // and not only shown.
        assertEquals("09:12:00", CRUD.getInterventionReportsSentById(Realm.getInstance(REALM), 2).getOraInizio());

        click(list.findViewById(R.id.cv_get_data));
        waitForLoading();
        // The second page adds the single remaining report: eleven cards plus the load-more row.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Client 1", texts(list).get(texts(list).size() - 3));
        click(list.findViewById(R.id.cv_get_data));
        waitForLoading();
        // A further load with nothing left keeps the count at 12, so no card is added twice.
        assertEquals(12, list.getAdapter().getItemCount());

        // Adapter position 10 is the eleventh card, Client 1, whose data_invio 2024-01-11 18:00:00
        // appears below as "11/01/24 18:00".
        click(list.findViewHolderForAdapterPosition(11 - 1).itemView.findViewById(R.id.linear_layout));
        assertTrue(screen(activity) instanceof ReportReferenceFragment);
        assertTrue(texts(activity.findViewById(R.id.frame_layout)).contains("Client 1"));
        assertTrue(texts(activity.findViewById(R.id.frame_layout)).contains("Rapporto inviato il 11/01/24 18:00"));
        // From the report's reference screen, btn_report opens the read-only report view.
        click(activity.findViewById(R.id.btn_report));
        assertTrue(screen(activity) instanceof ViewReportFragment);
    }

    @Test
    public void anErrorPageInsteadOfTheAnswerEndsTheLoadingWithTheConnectionError() throws Exception {
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // The port is saved so the back end can be restarted on it after the gateway stops, where
        // the app still sends its requests.
        int port = sServer.getPort();
        HttpServer gateway = failingGateway(sServer);
        try {
            openRow(activity, 6);

            // The alert's second text must be the connection error that asks the user to log in
            // again.
            assertEquals(activity.getString(R.string.error_connection_please_relogin),
                    texts(shownAlert().getWindow().getDecorView()).get(1));
        } finally {
            gateway.stop(0);
            // The restart reads target/sent.json, so later tests get the same eleven sent reports
            // back.
            sServer = BackEndServer.start(port, "target/sent.json");
        }
    }

    @Test
    public void screensLeftBeforeTheirAnswerLetTheLastOneLoad() throws Exception {
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // While the socket is held the back end does not answer, so every screen opened in the
        // loop is still waiting for its data.
        Socket held = holdBackEnd(sServer);

        // sent, calendar, to be completed, home: each one's loading dialog closed with back and the screen left at once
        for (int row : new int[] {6, 1, 3, 0, 6}) {
            // Pressing back dismisses the pending loading dialog so the next drawer row can be
            // clicked; when no dialog is showing, the click goes ahead directly.
            if (ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().onBackPressed();
            }
            click(rows(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.relative_layout));
        }
        // Once released, all the held answers arrive; only the last screen opened, the sent list,
        // must remain, filled with its first page.
        release(held);
        waitForLoading();

        assertTrue(screen(activity) instanceof ReportSentFragment);
        assertEquals(11, ((RecyclerView) activity.findViewById(R.id.rv_intervention)).getAdapter().getItemCount());
    }
}

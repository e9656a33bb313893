/*
 * Robolectric tests of the read-only report screen, once for a report that reached the back end
 * and once for one left in the outgoing queue. writeAndSend fills and sends the same report for a
 * given client. openFromDrawer reopens that report from a drawer list: row 6 for sent reports, row
 * 5 for outgoing ones. assertShowsTheReport checks the fault text, the spare part's code and
 * quantity, and that the photo loads. Each test deletes the local store and registers Picasso's
 * provider first.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackEndServer;

import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.home.HomePageFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.read.ViewReportFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.waitUntil;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.fillRow;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.item;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.logIn;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.openReport;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.startBackEndAndPhotos;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.screen;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.takePhotos;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.view;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.waitForHome;
import static it.velralio.easytask.ui.screens.raporti.rapporto_crud.EditReportFragmentTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewReportFragmentTest {

    /**
     * Shared by the class and reassigned after the restart in the outgoing test, so the teardown
     * stops the server that is running last.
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
        // Deletes the store named "easytask.realm", so no report left by an earlier test shows up.
        Realm.deleteRealm(new RealmConfiguration.Builder().name("easytask.realm").build());
        // Picasso needs its provider's context to load the report photo that is checked later.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /* Writes a report that needs no times (outcome "Non eseguito") with a spare part and a photo, and sends it. */
    private static void writeAndSend(ApplicationActivity activity, String client) throws Exception {
        openReport(activity, client);
        ((Spinner) view(activity, R.id.spinner)).setSelection(2);
        ((EditText) view(activity, R.id.et_flaw_detection)).setText("Valvola bloccata");
        // Adds a table row, which fillRow then fills with code, description, quantity and price.
        click(view(activity, R.id.ll_add));
        fillRow("V-9", "Valvola", "4", "7.5");
        takePhotos(activity, writePhoto("valvola.jpg", 4));
        click(view(activity, R.id.tv_send));
        // Sending returns to the home screen; waitForHome then waits for its loading to end, so
        // the drawer used next is up to date.
        waitUntil(() -> screen(activity) instanceof HomePageFragment);
        waitForHome();
    }

    private static void openFromDrawer(ApplicationActivity activity, int row, String client) {
        // Clicks the drawer item to show that list on the home screen and waits for it to load.
        click(item(activity, R.id.recycler_view, row).findViewById(R.id.relative_layout));
        waitForHome();
        openReport(activity, client);
    }

    private static void assertShowsTheReport(ApplicationActivity activity) {
        assertTrue(screen(activity) instanceof ViewReportFragment);
        assertEquals("Valvola bloccata", ((TextView) view(activity, R.id.tv_flaw_detection)).getText().toString());
        // The first spare part is expected at position 1 of the table, not position 0.
        assertEquals("V-9", ((TextView) item(activity, R.id.recycler_view_table, 1).findViewById(R.id.text_view_0)).getText().toString());
        assertEquals("4", ((TextView) item(activity, R.id.recycler_view_table, 1).findViewById(R.id.text_view_2)).getText().toString());
        ImageView photo = item(activity, R.id.recycler_view_photo, 0).findViewById(R.id.iv_take_pick_photo);
        // Picasso loads the photo asynchronously, so the test waits until the image view gets a
        // drawable.
        waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void aSentReportIsShownWithItsSparePartsAndPhotos() throws Exception {
        ApplicationActivity activity = logIn();
        writeAndSend(activity, "Panificio Rossi S.r.l.");

        openFromDrawer(activity, 6, "Panificio Rossi S.r.l.");

        assertShowsTheReport(activity);
        // Only a report that reached the back end carries a send notice on its bottom line,
        // followed by the time it was sent.
        assertTrue(((TextView) view(activity, R.id.tv_bottom)).getText().toString().startsWith("Rapporto inviato il "));
    }

    @Test
    public void anOutgoingReportIsShownWithItsSparePartsAndPhotos() throws Exception {
        ApplicationActivity activity = logIn();
        int port = sServer.getPort();
        // Stopped before sending, so the report stays in the outgoing queue.
        sServer.stop();
        writeAndSend(activity, "Ristorante Da Gino");
        // Restarted after the send on the same port, so what the app loads next is answered again.
        sServer = BackEndServer.start(port, "stubs/backend/data.json");

        // Row 5 lists the outgoing report, which is read from the local queue.
        openFromDrawer(activity, 5, "Ristorante Da Gino");

        assertShowsTheReport(activity);
    }
}

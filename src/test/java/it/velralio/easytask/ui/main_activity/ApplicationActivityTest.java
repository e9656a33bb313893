/*
 * Robolectric tests of the main activity, plus helpers that the other screen tests import. One
 * test back end runs per class on a free port, and the Realm file is deleted before each test.
 * startLoggedIn logs in through the login screen, builds ApplicationActivity from the intent that
 * login started, and waits for the loading dialog to close. openRow clicks a drawer row and waits
 * the same way. texts collects visible texts depth first. shownAlert and answer act on the latest
 * dialog. The tests cover the drawer's rows, counts and screens, and the confirmations before
 * logout and before exit.
 */
package it.velralio.easytask.ui.main_activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackEndServer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionInCompilation;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.ui.screens.calendario.CalendarFragment;
import it.velralio.easytask.ui.screens.credits.CreditsFragment;
import it.velralio.easytask.ui.screens.home.HomePageFragment;
import it.velralio.easytask.ui.screens.login.AuthActivity;
import it.velralio.easytask.ui.screens.raporti.da_compilare.ReportToBeCompletedFragment;
import it.velralio.easytask.ui.screens.raporti.in_compilazione.ReportInCompilationFragment;
import it.velralio.easytask.ui.screens.raporti.in_uscita.ReportOutgoingFragment;
import it.velralio.easytask.ui.screens.raporti.inviati.ReportSentFragment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest {

    /**
     * Realm file that the tests delete for empty local data, and open to seed or read rows; the
     * other screen tests import it.
     */
    public static final RealmConfiguration REALM = new RealmConfiguration.Builder().name("easytask.realm").build();
    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // startBackEnd also points the app's base URL property at the new port, so it must run
        // before any login.
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void clearRealm() {
        // Runs before each test, so no local data carries over between tests in this class.
        Realm.deleteRealm(REALM);
    }

    /* A small data file of the back end's stand-in, for mbianchi (id 1), written into target/ and served. */
    public static BackEndServer serve(String name, String interventions) throws IOException {
        // The path is relative to the working directory; target/ must already exist, or
        // Files.write throws.
        String file = "target/" + name + ".json";
        Files.write(Paths.get(file), ("{\"tecnici\": [{\"id_tecnico\": 1, \"nome\": \"Marco\", \"cognome\": \"Bianchi\", "
                + "\"username\": \"mbianchi\", \"password\": \"Bianchi2024\"}], \"interventi\": [" + interventions + "]}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and getPort reports the one chosen.
        BackEndServer server = BackEndServer.start(0, file);
        // Overrides the base URL set by any earlier server, so logins after this call reach this
        // data.
        System.setProperty("easytask.baseUrl", "http://127.0.0.1:" + server.getPort() + "/api/v1/");
        return server;
    }

    /* The screens' tests share these: log in from the app's start, as a user would, and open the main screen. */
    public static ApplicationActivity startLoggedIn(String username, String password) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.et_login)).setText(username);
        ((EditText) auth.findViewById(R.id.et_password)).setText(password);
        click(auth.findViewById(R.id.btn_login));
        // Waits only for a started activity, so a refused login fails here once waitUntil's 15
        // second limit runs out.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        waitForLoading();
        return activity;
    }

    public static void waitForLoading() {
        // Passes when the latest dialog is not a progress dialog or is hidden; it also passes at
        // once when no dialog exists.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    public static Fragment screen(ApplicationActivity activity) {
        // The fragment currently in frame_layout is the screen shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    public static RecyclerView rows(ApplicationActivity activity) {
        // The search is scoped to nav_view so that the drawer's list is found, not another view
        // with the same id.
        return activity.findViewById(R.id.nav_view).findViewById(R.id.recycler_view);
    }

    public static void openRow(ApplicationActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on screen can be opened. The click goes to the row's relative_layout.
        click(rows(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relative_layout));
        waitForLoading();
    }

    /* The texts that a view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only VISIBLE views with non-empty text count. Unlike StartApp.print, hints are ignored.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A group that is not VISIBLE is not descended into, so a hidden parent hides all its
        // children's texts.
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog is anything other than a showing AlertDialog, for example a
        // progress dialog.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    public static void answer(AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    @Test
    public void theDrawerShowsTheUserTheRowsAndTheCountsAndEachRowOpensItsScreen() {
        // Logs in with the e-mail form of the username, which the drawer header is expected to
        // show below.
        ApplicationActivity activity = startLoggedIn("marco.bianchi@example.it", "Bianchi2024");
        Realm realm = Realm.getInstance(REALM);
        // Runs after login, so interventions 101 to 103 are already in Realm to attach: two
        // reports in compilation and one outgoing.
        realm.executeTransaction(r -> {
            r.createObject(InterventionInCompilation.class).setIntervention(CRUD.getInterventionById(r, 101));
            r.createObject(InterventionInCompilation.class).setIntervention(CRUD.getInterventionById(r, 102));
            r.createObject(InterventionOutgoingReports.class).setIntervention(CRUD.getInterventionById(r, 103));
        });
        // The drawer is read only after a screen has been opened following this seeding; the
        // counts below expect 2 and 1.
        openRow(activity, 1);

        assertEquals("Bianchi Marco", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("marco.bianchi@example.it", ((TextView) activity.findViewById(R.id.tv_user_email)).getText().toString());
        RecyclerView rows = rows(activity);
        // Eight rows. Index 2, "Rapporti", is a header with no screen of its own.
        String[] titles = {"Homepage", "Calendario", "Rapporti", "Da compilare", "In compilazione", "In uscita", "Inviati", "Crediti"};
        assertEquals(titles.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            List<String> shown = texts(row);
            assertEquals(titles[i], shown.get(0));
            // Rows 3 to 6, the four report rows, show their icon in iv_icon2; all other rows use
            // iv_icon1.
            ImageView icon = row.findViewById(i > 2 && i < 7 ? R.id.iv_icon2 : R.id.iv_icon1);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertNotNull(icon.getDrawable());
            // A second text is a count: row 4 shows the 2 reports in compilation, row 5 the 1
            // outgoing report, and no other row shows a count.
            assertEquals(i == 4 ? "2" : i == 5 ? "1" : null, shown.size() > 1 ? shown.get(1) : null);
        }

        // The header row opens nothing, so the calendar from the earlier openRow stays.
        openRow(activity, 2);
        assertTrue(screen(activity) instanceof CalendarFragment);
        Class<?>[] screens = {HomePageFragment.class, CalendarFragment.class, null, ReportToBeCompletedFragment.class,
                ReportInCompilationFragment.class, ReportOutgoingFragment.class, ReportSentFragment.class, CreditsFragment.class};
        // Walking from Crediti back to Homepage means every step opens a screen different from the
        // current one. The null entry skips the header.
        for (int i = screens.length - 1; i >= 0; i--) {
            if (screens[i] != null) {
                openRow(activity, i);
                assertEquals(screens[i], screen(activity).getClass());
            }
        }
    }

    @Test
    public void logoutAsksAndThenReturnsToTheLoginLoggedOut() {
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");

        click(activity.findViewById(R.id.ll_logout));
        // The negative answer keeps both the session and the activity.
        answer(shownAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(EasyTaskApplication.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.ll_logout));
        // The positive answer must start the login screen, finish this activity and clear the
        // logged-in state.
        answer(shownAlert(), DialogInterface.BUTTON_POSITIVE);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(EasyTaskApplication.getInstance().isLoggedIn());
    }

    @Test
    public void backOnTheHomePageAsksBeforeExiting() {
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");

        // The home page is the screen shown right after login; back there asks with the want_exit
        // message.
        activity.onBackPressed();
        AlertDialog exit = shownAlert();
        assertEquals(activity.getString(R.string.want_exit), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        answer(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests that open an intervention card from several of the app's lists and check its
 * detail screen, which shows the client and a note at the bottom, and the screen its report button
 * leads to. Open or in-compilation interventions lead to the editor with an empty note. Those with
 * an outgoing report lead to the read-only view with the note "Rapporto in uscita". One back end
 * serves the whole class. Each test wipes the local Realm store and logs in anew, so every test
 * starts from what the back end serves. openDetailAndItsButton holds the shared click-check-click
 * sequence, and each test first navigates to the list it needs.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackEndServer;

import io.realm.Realm;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.Intervention;
import it.velralio.easytask.data.db.InterventionInCompilation;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit.EditReportFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.read.ViewReportFragment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.REALM;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.screen;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.waitForLoading;
import static it.velralio.easytask.ui.screens.calendario.CalendarFragmentTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportReferenceFragmentTest {

    /**
     * Shared by all tests of the class: started once before the first test and stopped after the
     * last.
     */
    private static BackEndServer sServer;
    /**
     * A new activity for each test, set by login before the test body runs.
     */
    private ApplicationActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void login() {
        // The store is deleted before the activity starts, so data kept by an earlier test cannot
        // leak into this one.
        Realm.deleteRealm(REALM);
        mActivity = startLoggedIn("mbianchi", "Bianchi2024");
    }

    /* Opens the first card of a list, checks the detail shows the client and its note at the bottom, presses its button and tells what opened. */
    private Class<?> openDetailAndItsButton(int list, String client, String bottom) {
        RecyclerView cards = mActivity.findViewById(list);
        // findViewHolderForAdapterPosition gives null when no row is laid out at position 0, so an
        // empty list fails here with a NullPointerException.
        click(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_layout));
        assertTrue(screen(mActivity) instanceof ReportReferenceFragment);
        assertTrue(texts(mActivity.findViewById(R.id.frame_layout)).contains(client));
        // The note must match exactly, so an editable intervention is expected to show an empty
        // note.
        assertEquals(bottom, ((TextView) mActivity.findViewById(R.id.tv_bottom)).getText().toString());
        click(mActivity.findViewById(R.id.btn_report));
        // The button's target may still be loading; without this wait the screen read next could
        // be the detail itself.
        waitForLoading();
        return screen(mActivity).getClass();
    }

    @Test
    public void aCardOfTheHomeShowsTheWholeInterventionAndOpensItsEditing() {
        // The first card of the home list is an open intervention, so its button leads to the
        // editor.
        assertEquals(EditReportFragment.class, openDetailAndItsButton(R.id.rv_report, "Panificio Rossi S.r.l.", ""));

        // Going back from the editor shows the detail again, whose texts are checked next.
        mActivity.onBackPressed();
        // Formats the intervention's day, two days before today, as a day number and full Italian
        // month name with no year. java.sql.Date bridges LocalDate to the Date that
        // SimpleDateFormat needs.
        String when = new SimpleDateFormat("d MMMM", Locale.ITALIAN).format(java.sql.Date.valueOf(LocalDate.now().minusDays(2)));
        // Pins the order of the detail's first 15 texts: date and time, type, note, then the
        // client block, then the equipment block.
        assertEquals(Arrays.asList(when + ", 10:30", "Riparazione", "Il forno non raggiunge la temperatura impostata.", "Cliente",
                "Panificio Rossi S.r.l.", "Corso Buenos Aires 33, 20124 Milano MI", "02 2940 1188", " - ", "347 512 8890", "Attrezzatura",
                "Forno a convezione", "Modello: Cheftop XEVC-0711", "Marca: Unox - Matricola: UX-2019-44812",
                "Anno: 2019 - Num. Interno: F-02", "Data ultima verifica: 2024-03-12"),
                texts(mActivity.findViewById(R.id.frame_layout)).subList(0, 15));
    }

    @Test
    public void theCalendarAndToBeCompletedCardsOpenTheirDetail_aReadOnlyOneOnlyToView() {
        // Count taken before browsing other lists, compared at the end of the test.
        int stored = Realm.getInstance(REALM).where(Intervention.class).findAll().size();
        openRow(mActivity, 3);
        assertEquals(EditReportFragment.class, openDetailAndItsButton(R.id.rv_report, "Panificio Rossi S.r.l.", ""));

        openRow(mActivity, 1);
        pick(mActivity, LocalDate.now().plusDays(1));
        // The calendar's first card for tomorrow has an outgoing report, so only the read-only
        // view opens.
        assertEquals(ViewReportFragment.class, openDetailAndItsButton(R.id.recycler_view, "Bar Centrale Lorenteggio", "Rapporto in uscita"));
        // showing an intervention of another list stores no copy of it among the home page's
        assertEquals(stored, Realm.getInstance(REALM).where(Intervention.class).findAll().size());
    }

    @Test
    public void reportsInCompilationOpenTheirEditing_outgoingOnesOnlyTheirView() {
        // One transaction links intervention 101 to an in-compilation record and 102 to an
        // outgoing one. Both must already be in the store from the data downloaded at login, or
        // getInterventionById finds nothing.
        Realm.getInstance(REALM).executeTransaction(realm -> {
            realm.createObject(InterventionInCompilation.class).setIntervention(CRUD.getInterventionById(realm, 101));
            realm.createObject(InterventionOutgoingReports.class).setIntervention(CRUD.getInterventionById(realm, 102));
        });

        openRow(mActivity, 4);
        // Intervention 101 is in compilation, so its card opens the editor.
        assertEquals(EditReportFragment.class, openDetailAndItsButton(R.id.rv_intervention, "Panificio Rossi S.r.l.", ""));
        openRow(mActivity, 5);
        // Intervention 102 is outgoing, so its card opens only the view.
        assertEquals(ViewReportFragment.class, openDetailAndItsButton(R.id.rv_intervention, "Ristorante Da Gino", "Rapporto in uscita"));
    }
}

/*
 * Tests the calendar screen against the default back end data. It first lists today's
 * interventions. Picking tomorrow changes the header and the list. Picking a date 30 days ahead
 * empties the list and shows a toast. pick opens the date picker, sets the date, confirms it, and
 * waits for loading to end.
 */
package it.velralio.easytask.ui.screens.calendario;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import backend.BackEndServer;

import io.realm.Realm;

import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.REALM;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    /**
     * Back end shared by the one test; it is started before the test and stopped after it.
     */
    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    public static void pick(ApplicationActivity activity, LocalDate date) {
        click(activity.findViewById(R.id.ll_date_pick));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 while LocalDate's run from 1, so March, month 3, is passed
        // as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The click goes through AppTesting.click, so the main looper runs and the picked date
        // reaches the screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForLoading();
    }

    @Test
    public void theCalendarShowsTodaysInterventionsThenThoseOfThePickedDay() {
        // This class has no @Before, so the test wipes the local data itself before logging in.
        Realm.deleteRealm(REALM);
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // Drawer row 1 is the calendar.
        openRow(activity, 1);

        List<String> today = texts(activity.findViewById(R.id.recycler_view));
        assertTrue(today.containsAll(Arrays.asList("Hotel Porta Romana", "09:00", "Lavanderia Torino", "14:30", "Supermercato Monza Fresco", "23:30")));
        // Twelve texts are 3 rows of 4, the same four per row seen for tomorrow below: client,
        // time, address and description.
        assertEquals(12, today.size());

        pick(activity, LocalDate.now().plusDays(1));
        // Formats with the same pattern as Utils.getDayNameDayMonthName. java.sql.Date.valueOf
        // turns the LocalDate into a Date at local midnight.
        String day = new SimpleDateFormat("EEEE d MMMM", Locale.ITALIAN).format(java.sql.Date.valueOf(LocalDate.now().plusDays(1)));
        assertEquals("Interventi di " + day, ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // Each row's texts come in a fixed order: client, time, address, then description.
        assertEquals(Arrays.asList("Bar Centrale Lorenteggio", "11:00", "Via Lorenteggio 200, 20147 Milano MI", "Macchina per caffè espresso"),
                texts(activity.findViewById(R.id.recycler_view)));

        pick(activity, LocalDate.now().plusDays(30));
        // A day without interventions must show this toast and leave the list empty, not keep the
        // previous day's rows.
        assertEquals("Nessun intervento per la data selezionata", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), texts(activity.findViewById(R.id.recycler_view)));
    }
}

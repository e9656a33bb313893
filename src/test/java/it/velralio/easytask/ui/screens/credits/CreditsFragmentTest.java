/*
 * Tests that the credits screen opens from drawer row 7, shows the app name as its first text, and
 * that back returns to the calendar screen shown before it.
 */
package it.velralio.easytask.ui.screens.credits;

import backend.BackEndServer;

import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.calendario.CalendarFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.openRow;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.screen;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.startLoggedIn;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.texts;
import static it.velralio.easytask.ui.main_activity.ApplicationActivityTest.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreditsFragmentTest {

    /**
     * Started before and stopped after the class; login needs it.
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

    @Test
    public void theCreditsOpenFromTheDrawerAndBackReturns() {
        ApplicationActivity activity = startLoggedIn("mbianchi", "Bianchi2024");
        // Opening the calendar first gives back a screen to return to that differs from the home
        // page shown after login.
        openRow(activity, 1);

        openRow(activity, 7);
        assertTrue(screen(activity) instanceof CreditsFragment);
        // First visible text inside frame_layout, the area where the current screen is shown.
        assertEquals("EasyTask", texts(activity.findViewById(R.id.frame_layout)).get(0));

        activity.onBackPressed();
        // Waits in case the calendar reloads its data on returning.
        waitForLoading();
        assertTrue(screen(activity) instanceof CalendarFragment);
    }
}

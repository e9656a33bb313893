/*
 * Exercises the login screen against a back end started once for the class: a correct login, wrong
 * or too-short input, no network, a remembered password, a screen rotation during a pending login,
 * and the password eye. Each test builds a fresh AuthActivity, fills both fields and clicks login
 * through the login helper. waitForAnswer then waits until either another activity has been
 * started or the wrong-data text is shown. It hands back the started Intent, or null.
 */
package it.velralio.easytask.ui.screens.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import backend.BackEndServer;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.holdBackEnd;
import static it.velralio.easytask.AppTesting.release;
import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static AuthActivity start() {
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    private static void login(AuthActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.et_login)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        click(activity.findViewById(R.id.btn_login));
    }

    /**
     * peekNextStartedActivity only looks, so the wait does not consume the Intent;
     * getNextStartedActivity then takes it, and returns null when the wait ended on the wrong-data
     * message.
     */
    private static Intent waitForAnswer(AuthActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || activity.findViewById(R.id.tv_wrong_data).getVisibility() == View.VISIBLE);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theRightPasswordLogsInAndOpensTheApplication() {
        AuthActivity activity = start();

        login(activity, "mbianchi", "Bianchi2024");

        Intent started = waitForAnswer(activity);
        assertEquals(ApplicationActivity.class.getName(), started.getComponent().getClassName());
        // The logged-in state is read back from the application singleton. Remember password was
        // not clicked here, and the stored password is expected to be empty.
        EasyTaskApplication app = EasyTaskApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertFalse(app.getToken().equals("no token"));
        assertEquals(1, app.getUserId());
        assertEquals("mbianchi", app.getUsername());
        assertEquals("", app.getPassword());
    }

    @Test
    public void aWrongPasswordOrATooShortFieldShowsTheWrongDataMessage() {
        AuthActivity activity = start();

        login(activity, "mbianchi", "Wrong2024");
        assertNull(waitForAnswer(activity));
        assertFalse(EasyTaskApplication.getInstance().isLoggedIn());

        // A fresh activity is used for the second case. "mb" is rejected without waiting, so the
        // message must already be visible right after the click and no activity may be started.
        activity = start();
        login(activity, "mb", "Bianchi2024");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wrong_data).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineTheLoginSaysToCheckTheConnection() {
        // Clearing the active network makes the device look offline; the login must then only show
        // the connection toast and start nothing.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AuthActivity activity = start();

        login(activity, "mbianchi", "Bianchi2024");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRememberedPasswordLogsInByItselfOnTheNextStart() {
        AuthActivity activity = start();
        // Ticking remember password before logging in is what lets the next AuthActivity start
        // ApplicationActivity with no input at all.
        click(activity.findViewById(R.id.rl_remember_password));
        login(activity, "mbianchi", "Bianchi2024");
        assertTrue(waitForAnswer(activity) != null);

        AuthActivity next = start();

        assertEquals(ApplicationActivity.class.getName(), waitForAnswer(next).getComponent().getClassName());
    }

    @Test
    public void aLoginLeftByTurningTheScreenBeforeItsAnswerCanBeDoneAgain() throws Exception {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        // The back end is held while the wrong-password login is sent, so that login is still
        // pending when the activity is recreated as on a rotation.
        Socket held = holdBackEnd(sServer);
        login(controller.get(), "mbianchi", "Wrong2024");

        controller.recreate();
        // After release, a second login with the right password on the recreated activity must
        // still open the application.
        release(held);
        login(controller.get(), "mbianchi", "Bianchi2024");

        assertEquals(ApplicationActivity.class.getName(), waitForAnswer(controller.get()).getComponent().getClassName());
    }

    @Test
    public void theEyeButtonShowsAndHidesThePassword() {
        // Each click on iv_password toggles the field between masked and plain text, starting from
        // masked.
        AuthActivity activity = start();
        EditText password = activity.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(activity.findViewById(R.id.iv_password));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(activity.findViewById(R.id.iv_password));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}

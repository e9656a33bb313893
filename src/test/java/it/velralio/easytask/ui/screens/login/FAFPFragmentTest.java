/*
 * Drives the two e-mail flows reached from the login screen's links, first access and forgot
 * password, against a back end started once for the class and stopped after it. The helper send
 * builds a fresh AuthActivity, follows a link, types an address and submits. It returns once
 * either the success text or the wrong-data text is visible, so each test only asserts which one
 * appeared and what it says. The last test uses holdBackEnd and release to go back while a request
 * is pending, then repeats the request.
 */
package it.velralio.easytask.ui.screens.login;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackEndServer;

import it.velralio.easytask.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.holdBackEnd;
import static it.velralio.easytask.AppTesting.release;
import static it.velralio.easytask.AppTesting.startBackEnd;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FAFPFragmentTest {

    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEnd();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /* Opens first access (from the login screen's link) or forgot password, and sends the e-mail. */
    private static AuthActivity send(int link, String email) {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        click(activity.findViewById(link));
        // The e-mail field only exists once the form has replaced the login screen, so typing
        // before this wait would meet a null view.
        waitUntil(() -> activity.findViewById(R.id.et_email) != null);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        click(activity.findViewById(R.id.btn_submit));
        // Waiting for either outcome lets the same helper serve both the success tests and the
        // failure test.
        waitUntil(() -> activity.findViewById(R.id.tv_success_message).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.tv_wrong_data).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void firstAccessWithAKnownEmailSendsTheMail() {
        // System.out is redirected with auto-flush so the test can later check that sending
        // printed the address.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        AuthActivity activity;
        try {
            activity = send(R.id.tv_first_access, "marco.bianchi@example.it");
        } finally {
            System.setOut(out);
            out.print(printed);
        }

        TextView success = activity.findViewById(R.id.tv_success_message);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(activity.getString(R.string.password_succes_generate), success.getText().toString());
        assertTrue(printed.toString().contains("marco.bianchi@example.it"));
    }

    @Test
    public void forgotPasswordWithAKnownEmailSucceeds() {
        AuthActivity activity = send(R.id.tv_forgot_password, "luca.verdi@example.it");

        assertEquals(activity.getString(R.string.password_succes_forgot),
                ((TextView) activity.findViewById(R.id.tv_success_message)).getText().toString());
    }

    @Test
    public void anUnknownOrInvalidEmailShowsTheWrongDataMessage() {
        // Two separate activities are used: an address the back end does not know goes through
        // first access, and a malformed one goes through forgot password.
        assertEquals(View.VISIBLE, send(R.id.tv_first_access, "nobody@example.it").findViewById(R.id.tv_wrong_data).getVisibility());
        assertEquals(View.VISIBLE, send(R.id.tv_forgot_password, "not-an-email").findViewById(R.id.tv_wrong_data).getVisibility());
    }

    @Test
    public void goingBackBeforeTheAnswerReturnsToTheLoginFromWhichItCanBeAskedAgain() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_first_access));
        waitUntil(() -> activity.findViewById(R.id.et_email) != null);
        ((EditText) activity.findViewById(R.id.et_email)).setText("luca.verdi@example.it");
        // holdBackEnd is called before the submit and release only after both back presses, so the
        // dialog and the form are left while that request is still outstanding.
        Socket held = holdBackEnd(sServer);
        click(activity.findViewById(R.id.btn_submit));

        ShadowDialog.getLatestDialog().onBackPressed();
        activity.onBackPressed();
        // Idling the main looper runs the pending fragment transaction, so the login screen with
        // its first-access link is back before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        release(held);
        click(activity.findViewById(R.id.tv_first_access));
        ((EditText) activity.findViewById(R.id.et_email)).setText("luca.verdi@example.it");
        click(activity.findViewById(R.id.btn_submit));

        // Only the second request's success text is awaited; the first request's late answer must
        // not stop the reopened form from succeeding.
        waitUntil(() -> activity.findViewById(R.id.tv_success_message).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the login screen under Robolectric and prints the visible text of each screen it reaches.
 * After a login attempt it waits for one of two outcomes: a started activity, or the wrong-data
 * message. On success it builds ApplicationActivity from the started intent and waits for its
 * progress dialog to close before printing. show and print walk the view tree depth first.
 */
package it.velralio.easytask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.login.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/* Starts the app in its host, Robolectric: the manifest's Application and launcher activity; prints what the screen shows.
   With -Deasytask.username and -Deasytask.password it logs in, as a user would, and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        show(activity);
        String username = System.getProperty("easytask.username");
        // Without a username property, only the first screen is printed.
        if (username == null) {
            return;
        }
        ((EditText) activity.findViewById(R.id.et_login)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("easytask.password", ""));
        click(activity.findViewById(R.id.btn_login));
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still finds it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || activity.findViewById(R.id.tv_wrong_data).getVisibility() == View.VISIBLE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No started activity means the login was refused: the screen is printed again, now
        // showing its error text.
        if (next == null) {
            show(activity);
            return;
        }
        Activity started = Robolectric.buildActivity(ApplicationActivity.class, next).setup().get();
        // This also passes at once when no dialog was ever shown, since null is not an instance of
        // ProgressDialog.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        show(started);
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the most recently created dialog is checked, and it is printed only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint, so input fields print their placeholder text.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

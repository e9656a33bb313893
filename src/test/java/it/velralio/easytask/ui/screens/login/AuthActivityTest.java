/*
 * Checks the app's entry point under Robolectric: the package's launch intent must name
 * AuthActivity, and the application object must be EasyTaskApplication. Building the activity from
 * that same intent must then show LoginFragment in frame_layout, with the login button visible and
 * the wrong-data message hidden.
 */
package it.velralio.easytask.ui.screens.login;

import android.content.Intent;
import android.view.View;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void theLauncherStartsOnTheLoginScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AuthActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof EasyTaskApplication);

        // setup() drives create, start, resume and visible, so the fragment transaction and layout
        // are done before the view checks below.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, launcher).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof LoginFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wrong_data).getVisibility());
    }
}

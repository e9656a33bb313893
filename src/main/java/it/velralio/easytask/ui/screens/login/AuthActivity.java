/*
 * Hosts the login screens: on creation it builds the exit dialog, marks the application as running
 * and shows a LoginFragment in frame_layout. setFragment swaps fragments with a fade and pushes
 * each one onto the back stack, and startApplication opens ApplicationActivity. A back press pops
 * the stack only while FAFPFragment is showing; on any other fragment it shows the exit dialog,
 * whose answer comes back through exit.
 */
package it.velralio.easytask.ui.screens.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.interfaces.ExitListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

public class AuthActivity extends AppCompatActivity implements ExitListener {

    private AlertDialog mAlertDialogExit;
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        setController();

        setFragment(LoginFragment.newInstance());
    }

    private void setController() {
        // The activity is passed as both the context and the ExitListener, so the dialog's choice
        // is delivered to exit below.
        mAlertDialogExit = UtilsDialog.getAlertDialogExit(this, this);
        EasyTaskApplication.getInstance().setRunning(true);
    }

    /**
     * Method for replace the current fragment
     * @param fragment
     * The new fragment
     */
    public void setFragment(Fragment fragment){
        mFragment = fragment;
        // Every call adds a back-stack entry, including the first LoginFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, mFragment, mFragment.getTag()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(mFragment.getTag()).commit();
    }

    public void startApplication() {
        startActivity(new Intent(this, ApplicationActivity.class));
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // Only FAFPFragment goes back to the previous fragment; on the login fragment or any
        // other, back asks whether to quit instead of leaving the activity.
        if (fragment instanceof FAFPFragment) {
            super.onBackPressed();
        } else {
            if (mAlertDialogExit != null) {
                mAlertDialogExit.show();
            }
        }
    }

    @Override
    public void exit(boolean type) {
        // A false value does nothing, leaving the activity as it was.
        if (type) {
            // finishAffinity closes this task's activities, then killProcess ends the whole
            // process.
            finishAffinity();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }
}

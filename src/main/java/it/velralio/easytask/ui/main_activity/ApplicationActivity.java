/*
 * Hosts the main screen: a navigation drawer whose header shows the signed-in user and whose list,
 * drawn by RVNavigationAdapter, swaps fragments into the frame layout. onCreate opens the Realm
 * before building the menu because the adapter receives that same Realm to count reports for its
 * badges. Every fragment swap goes through setFragment, which also refreshes those badges.
 * mMenuPosition remembers the chosen row so its highlight is redrawn once the drawer closes.
 * Logout and exit end in the two listener callbacks at the bottom, which act only when passed
 * true.
 */
package it.velralio.easytask.ui.main_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.interfaces.ExitListener;
import it.velralio.easytask.interfaces.LogoutListener;
import it.velralio.easytask.ui.screens.calendario.CalendarFragment;
import it.velralio.easytask.ui.screens.credits.CreditsFragment;
import it.velralio.easytask.ui.screens.home.HomePageFragment;
import it.velralio.easytask.ui.screens.login.AuthActivity;
import it.velralio.easytask.ui.screens.mappa.MapsFragment;
import it.velralio.easytask.ui.screens.raporti.da_compilare.ReportToBeCompletedFragment;
import it.velralio.easytask.ui.screens.raporti.in_compilazione.ReportInCompilationFragment;
import it.velralio.easytask.ui.screens.raporti.in_uscita.ReportOutgoingFragment;
import it.velralio.easytask.ui.screens.raporti.inviati.ReportSentFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.SendReportService;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit.EditReportFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.read.ViewReportFragment;

/**
 * Acts as the drawer's click target and as the listener for the logout and exit confirmation
 * dialogs.
 */
public class ApplicationActivity extends AppCompatActivity implements RVNavigationAdapter.RVNavigationAdapterAction,
        LogoutListener, ExitListener {

    private static final String TAG = "ApplicationActivityLOG";
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Realm mRealm;
    private RVNavigationAdapter mRVNavigationAdapter;
    private AlertDialog mAlertDialogLogout;
    private AlertDialog mAlertDialogExit;
    private LinearLayout mNavLogout;
    private TextView mNavLogoutTV;
    private TextView mNavName;
    private TextView mNavEmail;
    private Unbinder mUnbinder;
    private Fragment mFragment;
    private ProgressDialog mDialog;
    /**
     * Drawer row last chosen; applied to the adapter highlight when the drawer closes and reset to
     * 0 whenever home is shown.
     */
    private int mMenuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);
        // Order matters: setController binds views and opens mRealm before setNavMenu hands that
        // Realm to the adapter, and setNavMenu finds the header views that setFonts and
        // setListeners then use.
        setController();
        setNavMenu();
        setFonts();
        setListeners();
        setFragment(HomePageFragment.newInstance());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume of the fragments, each time through a new SendReportService
        // instance.
        setService();
    }

    private void setController() {
        mUnbinder = ButterKnife.bind(this);
        mAlertDialogLogout = UtilsDialog.getAlertDialogLogout(this, this);
        mAlertDialogExit = UtilsDialog.getAlertDialogExit(this, this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        try {
            Log.d(TAG, "get Instance");
            mRealm = Realm.getInstance(config);
        } catch (RealmMigrationNeededException e) {
            // Schema changed: drop the local database and start over
            Log.d(TAG, "delete and get Instance");
            Realm.deleteRealm(config);
            mRealm = Realm.getInstance(config);
        }
    }

    private void setNavMenu() {
        // All four header views are looked up in the first header of the navigation view.
        mNavLogout = mNavigationView.getHeaderView(0).findViewById(R.id.ll_logout);
        mNavLogoutTV = mNavigationView.getHeaderView(0).findViewById(R.id.ll_logout_tv);
        mNavName = mNavigationView.getHeaderView(0).findViewById(R.id.tv_user_name);
        mNavEmail = mNavigationView.getHeaderView(0).findViewById(R.id.tv_user_email);
        mNavName.setText(EasyTaskApplication.getInstance().getFirstName() + " " + EasyTaskApplication.getInstance().getLastName());
        mNavEmail.setText(EasyTaskApplication.getInstance().getEmail());
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads report counts from this Realm while binding rows, so the Realm has to
        // stay open until onDestroy.
        mRVNavigationAdapter = new RVNavigationAdapter(this, EasyTaskApplication.getInstance().getMenu(), this, mRealm);
        mRecyclerView.setAdapter(mRVNavigationAdapter);
    }

    private void setFonts() {
        mNavLogoutTV.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mNavEmail.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mNavName.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    }

    private void setListeners() {
        mNavLogout.setOnClickListener(v -> mAlertDialogLogout.show());
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The highlight moves only after the drawer has finished closing, using the row
                // stored by onClickItem or reset by the home paths.
                mRVNavigationAdapter.updateBackground(mMenuPosition);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Replaces whatever is in the frame layout and pushes the change onto the back stack, so a
     * back press that reaches super.onBackPressed returns to the previous screen.
     */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
        // A fragment straight from newInstance has not been added yet, so its getTag is null and
        // both the tag and the back stack entry name are null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, mFragment, mFragment.getTag())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(mFragment.getTag()).commit();
        // Badge counts are refreshed after every swap, because the new screen may have changed
        // which reports are in compilation or outgoing.
        updateMenuNotification();
    }

    public void setService() {
        SendReportService sendReportService = new SendReportService();
        sendReportService.setAlarm(this);
    }

    public void openMenu() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void updateMenuNotification() {
        mRVNavigationAdapter.updateNotificationCount();
    }

    /**
     * Shows a new home screen and forces the highlight to row 0 at once, without waiting for the
     * drawer to close.
     */
    public void setHomePage() {
        mMenuPosition = 0;
        mRVNavigationAdapter.updateBackground(0);
        setFragment(HomePageFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // On home, back asks for confirmation to exit instead of leaving.
        if (fragment instanceof HomePageFragment) {
            mAlertDialogExit.show();
        } else if (fragment instanceof ReportReferenceFragment || fragment instanceof EditReportFragment
                || fragment instanceof ViewReportFragment || fragment instanceof CreditsFragment
                || fragment instanceof MapsFragment) {
            // Detail and secondary screens pop the back stack normally.
            super.onBackPressed();
        } else {
            // Any other list screen goes to a new home instance instead of popping, so back from
            // such a screen lands on home with row 0 highlighted.
            mMenuPosition = 0;
            mRVNavigationAdapter.updateBackground(0);
            setFragment(HomePageFragment.newInstance());
        }
        // Runs on every branch, including when the exit dialog is only being shown.
        updateMenuNotification();
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already hidden.
     */
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Both arguments are string resource ids. Any dialog still showing is dismissed first, so at
     * most one progress dialog is on screen.
     */
    public void showDialog(int title_id, int message_id) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new ProgressDialog(this);
        mDialog.setTitle(title_id);
        mDialog.setMessage(getResources().getString(message_id));
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when the edit screen is current; in every other case they are
        // dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (fragment instanceof EditReportFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views and closes the Realm the adapter also uses; nulling the field stops a
        // second close.
        mUnbinder.unbind();
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public void onClickItem(int position) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Stored before the switch so the drawer-close listener highlights the tapped row even
        // when no swap happens.
        mMenuPosition = position;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        switch (position) {
            case 0:
                if (!(fragment instanceof HomePageFragment)) {
                    setFragment(HomePageFragment.newInstance());
                }
                break;
            case 1:
                if (!(fragment instanceof CalendarFragment)) {
                    setFragment(CalendarFragment.newInstance());
                }
                break;
            case 3:
                if (!(fragment instanceof ReportToBeCompletedFragment)) {
                    setFragment(ReportToBeCompletedFragment.newInstance());
                }
                break;
            case 4:
                if (!(fragment instanceof ReportInCompilationFragment)) {
                    setFragment(ReportInCompilationFragment.newInstance());
                }
                break;
            case 5:
                if (!(fragment instanceof ReportOutgoingFragment)) {
                    setFragment(ReportOutgoingFragment.newInstance());
                }
                break;
            case 6:
                if (!(fragment instanceof ReportSentFragment)) {
                    setFragment(ReportSentFragment.newInstance());
                }
                break;
            case 7:
                if (!(fragment instanceof CreditsFragment)) {
                    setFragment(CreditsFragment.newInstance());
                }
                break;
        }
    }

    @Override
    public void logout(boolean type) {
        if (type) {
            startActivity(new Intent(this, AuthActivity.class));
            finishAffinity();
            EasyTaskApplication.getInstance().setLoggedIn(false);
            EasyTaskApplication.getInstance().setRememberPassword(false);
        }
    }

    @Override
    public void exit(boolean type) {
        if (type) {
            finishAffinity();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }
}

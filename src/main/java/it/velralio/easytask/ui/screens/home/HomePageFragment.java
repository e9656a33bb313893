/*
 * Shows the home screen's two lists of interventions, both read from the local Realm database:
 * those whose scheduled time has already passed, and those still ahead later today. When the view
 * is created it opens Realm, shows a progress dialog and asks Utils.checkNetwork for connectivity,
 * whose answer arrives in networkCheck. Online, getData fetches main page data, stores it through
 * CRUD and reads it back; offline, CRUD.updateIntervention runs before the local read.
 * getInterventions splits the stored rows into the two lists, and setRecyclerViews hands each list
 * to its adapter. Both adapters' "finished" callbacks share dialogCount, so the progress dialog
 * closes only after two reports, and the error dialogs call back into badToken and
 * errorConnection, which either log out or fall back to local data.
 */
package it.velralio.easytask.ui.screens.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.Intervention;
import it.velralio.easytask.data.model.mainPage.MainPage;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.interfaces.ErrorConnectionListener;
import it.velralio.easytask.interfaces.NetworkCheckListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.mappa.MapsFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFragment extends Fragment implements RVReportAdapter.ReportAdaptorEvents, RVInterventionAdapter.InterventionAdaptorEvents, NetworkCheckListener, ErrorConnectionListener, BadTokenListener {

    /**
     * Request code handed to GoogleApiAvailability.getErrorDialog when Play Services reports an
     * error the user can resolve.
     */
    private static final int ERROR_DIALOG_REQUEST = 9001;

    private View mView;
    private ApplicationActivity mActivity;
    private Context mContext;
    private Unbinder mUnbinder;

    private static final String TAG = "HomePageFragment";

    @BindView(R.id.iv_complete) ImageView mIVComplete;
    @BindView(R.id.tv_complete) TextView mTVComplete;
    @BindView(R.id.iv_intervention) ImageView mIVIntervention;
    @BindView(R.id.tv_intervention) TextView mTVIntervention;
    @BindView(R.id.v_separator) View mViewSeparator;
    @BindView(R.id.rl_complete) RelativeLayout mRLComplete;
    @BindView(R.id.rv_report) RecyclerView mRVReport;
    @BindView(R.id.rv_intervention) RecyclerView mRVIntervention;

    private RecyclerView.LayoutManager mLayoutManagerRLReport;
    private RecyclerView.LayoutManager mLayoutManagerRLIntervention;
    private RVInterventionAdapter mRVInterventionAdapter;
    private RVReportAdapter mRVReportAdapter;

    /**
     * Upcoming interventions for today; the intervention adapter holds this same list, so
     * onClickCard can index it with the adapter position.
     */
    private RealmList<Intervention> mInterventions;
    /**
     * Interventions whose time has passed; shown by the report adapter and indexed by onClickCard
     * when the card type is 0.
     */
    private RealmList<Intervention> mInterventionsMissed;
    /**
     * Today's date as "yyyy-MM-dd" in the default time zone, sent as the date parameter of the
     * main page request.
     */
    private String currentDate;
    /**
     * Counts "finished" callbacks from both adapters; the second one dismisses the progress dialog
     * and resets the count to 0.
     */
    private int dialogCount;

    private ProgressDialog mDialog;
    private AlertDialog mAlertDialogBadToken;
    private AlertDialog mAlertDialogErrorConnection;

    private Realm mRealm;
    private Call<MainPage> mCall;

    public HomePageFragment() {
    }

    public static HomePageFragment newInstance() {
        Log.d(TAG, "newInstance");
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_home_page, container, false);

        Log.d(TAG, "onCreateView");
        // Must run first: setCurrentDate uses mContext and the bound views, and networkCheck needs
        // mRealm, mDialog and the error dialogs.
        setController();
        setCurrentDate();

        // The result comes back through networkCheck, which loads either remote or local data.
        Utils.checkNetwork(mContext, this);

        return mView;
    }

    private void setController() {
        Log.d(TAG, "setController");
        mUnbinder = ButterKnife.bind(this, mView);
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;

        // Opens the named Realm file; this instance belongs to the fragment and is closed in
        // onDestroyView.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        mRealm = Realm.getInstance(configuration);

        // Shown right away and dismissed once both lists report finished, or when the request
        // fails.
        mDialog = new ProgressDialog(mContext);
        mDialog.setTitle(R.string.loading_data);
        mDialog.setMessage(getResources().getString(R.string.wait));
        mDialog.show();

        mAlertDialogBadToken = UtilsDialog.getAlertDialogBadToken(mContext, this);
        mAlertDialogErrorConnection = UtilsDialog.getAlertDialogErrorConnection(mContext, this);
    }

    private void setCurrentDate() {
        Log.d(TAG, "setCurrentDate");
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        mTVIntervention.setText(mContext.getResources().getString(R.string.prossimi_interventi_di_oggi) + "\n" + Utils.getDayNameDayMonthName(new Date()));
    }

    private void getData() {
        Log.d(TAG, "getData");
        Call<MainPage> call = EasyTaskApplication.apiInterface().getMainPageData(EasyTaskApplication.getInstance().getUserId(), currentDate, 2);
        // Kept so onDestroyView can cancel a request that is still pending.
        mCall = call;
        call.enqueue(new Callback<MainPage>() {
            @Override
            public void onResponse(Call<MainPage> call, Response<MainPage> response) {
                Log.d(TAG, "onResponse");

                if (response.isSuccessful()){
                    Log.d(TAG, "onResponse : response.isSuccessful()");
                    // Server data is first written to Realm and the lists are then rebuilt from
                    // the database, so online and offline paths display data the same way.
                    if (response.body() != null && response.body().getStatus().equals("ok")){
                        Log.d(TAG, "true : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        CRUD.insertInterventions(mRealm, response.body().getResult().getInterventions());

                        getInterventions();
                    } else {
                        Log.d(TAG, "false : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        mAlertDialogErrorConnection.show();
                    }
                } else {
                    // For a non-2xx reply, the error body is parsed as JSON: status "bad token"
                    // opens the bad-token dialog, and any other status, an unreadable or non-JSON
                    // body, or a missing body opens the connection error dialog.
                    if (response.errorBody() != null){
                        Log.d(TAG, "true : response.errorBody() != null");
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            String status = object.getString("status");
                            if (status.equals("bad token")){
                                Log.d(TAG, "onResponse : bad token");
                                mAlertDialogBadToken.show();
                            } else {
                                Log.d(TAG, "onResponse : error");
                                mAlertDialogErrorConnection.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAlertDialogErrorConnection.show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mAlertDialogErrorConnection.show();
                        }
                    } else {
                        Log.d(TAG, "false : onResponse : response.errorBody() != null");
                        mAlertDialogErrorConnection.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MainPage> call, Throwable t) {
                Log.d(TAG, "onFailure : " + t.getMessage(), t);
                // Cancellation comes from onDestroyView, after the views are unbound, so nothing
                // may touch the UI here.
                if (call.isCanceled()) {
                    return;
                }
                dimissDialog();

                mAlertDialogErrorConnection.show();
            }
        });
    }

    private void getInterventions(){
        Log.d(TAG, "getInterventions");

        // New lists on every call, so repeated loads replace the previous contents instead of
        // appending to them; setRecyclerViews then builds new adapters around them.
        mInterventionsMissed = new RealmList<>();
        mInterventions = new RealmList<>();

        RealmResults<Intervention> realmResults = CRUD.getFilteredInterventions(mRealm);
        Log.d(TAG, "++++++++++++++++++++realmResults.size() = " + realmResults.size());
        long currentTime = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        String strTodayDate = dateFormat.format(todayDate);
        // Past time means missed, whatever the day; a future time is kept only if it falls on
        // today's date. For example, at 10:00 an intervention today at 09:00 is missed, one today
        // at 15:00 is upcoming, and one tomorrow at 08:00 is shown in neither list.
        for (Intervention intervention : realmResults){
            String interventionDate = dateFormat.format(intervention.getDate());
            if (currentTime > intervention.getDate().getTime()){
                mInterventionsMissed.add(intervention);
            } else {
                if (interventionDate.equals(strTodayDate)) {
                    mInterventions.add(intervention);
                }
            }
        }
        setRecyclerViews();
    }

    @Override
    public void networkCheck(boolean internet) {
        // The progress dialog is shown again on both paths; it closes when both adapters report
        // finished.
        showDialog();
        if (internet){
            Log.d(TAG, "networkCheck : true");
            getData();
        } else {
            // Offline path: the local data is updated through CRUD and the lists are read from
            // Realm only.
            CRUD.updateIntervention(mRealm);
            getInterventions();
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void setRecyclerViews() {
        Log.d(TAG, "setRecyclerViews");
        //======================== Report Recycler View
        mLayoutManagerRLReport = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRVReport.setLayoutManager(mLayoutManagerRLReport);
        // Each adapter receives the list built by getInterventions and reports back to this
        // fragment through its callbacks.
        mRVReportAdapter = new RVReportAdapter(mContext, this, mInterventionsMissed);
        mRVReport.setAdapter(mRVReportAdapter);

        //======================== Intervention Recycler View
        mLayoutManagerRLIntervention = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRVIntervention.setLayoutManager(mLayoutManagerRLIntervention);
        mRVInterventionAdapter = new RVInterventionAdapter(mContext, this, mInterventions);
        mRVIntervention.setAdapter(mRVInterventionAdapter);


        mRVIntervention.setFocusable(false);
        mRVReport.setFocusable(false);
    }

    /* Google services check! */
    public boolean isServicesOK(){
        Log.d(TAG, "isServicesOK: checking google services version");
        // Returns true only for SUCCESS; a resolvable error shows Google's resolution dialog and
        // an unresolvable one shows a toast, and both return false.
        int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        if (available == ConnectionResult.SUCCESS){
            // Everything is fine and user can make map requests
            Log.d(TAG, "isServicesOK: Google Play Services is working");
            return true;
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(available)) {
            // an error occured but we can fix it
            Log.d(TAG, "isServicesOK: an error occured but we can fix it");
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(mActivity, available, ERROR_DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(mContext, "You can't make map request", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @OnClick(R.id.ll_toolbar_map)
    public void onClickMap(){
        Log.d(TAG, "onClickMap");
        // The map opens only after Play Services passes; otherwise the activity's dialog is
        // dismissed.
        if (isServicesOK()) {
            statusCheck();
        } else {
            mActivity.dimissDialog();
        }
    }

    public void statusCheck() {
        final LocationManager manager = (LocationManager) mContext.getSystemService( Context.LOCATION_SERVICE );

        // GPS must be enabled: if it is off, the user is sent to the settings prompt and the map
        // is not opened; if it is on, the activity shows a loading dialog and switches to
        // MapsFragment.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        } else {
            mActivity.showDialog(R.string.map_initialization, R.string.wait);
            mActivity.setFragment(MapsFragment.newInstance());
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog cannot be cancelled and has a single button that opens the system location
        // settings; the map is not opened afterwards, so the user has to tap the map button again.
        builder.setMessage("Il tuo GPS sembra essere disabilitato, abilitalo.")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

    }

    @OnClick(R.id.iv_toolbar_menu)
    public void onClickMenu(){
        Log.d(TAG, "onClickMenu");
        mActivity.openMenu();
    }

    @Override
    public void onClickCard(int type, int position) {

        Log.d(TAG, "onClickCard");

        Intervention intervention;
        // Type 0 selects the missed list; any other value selects today's list, and
        // RVInterventionAdapter always sends 1.
        if (type == 0) {
            intervention = mInterventionsMissed.get(position);
        } else {
            intervention = mInterventions.get(position);
        }

        // Opens the report screen for the chosen intervention id, passing the INTERVENTION ordinal
        // as its type.
        mActivity.setFragment(ReportReferenceFragment.newInstance(intervention.getIdIntervento(), InterventionType.INTERVENTION.ordinal()));
    }

    @Override
    public void onRecyclerReportIsFinished() {
        Log.d(TAG, "onRecyclerReportIsFinished");

        mIVComplete.setVisibility(View.VISIBLE);
        mTVComplete.setVisibility(View.VISIBLE);
        mViewSeparator.setBackgroundResource(R.color.color_nav_list_view_separator);

        // The counter does not record which list reported, so dismissal depends only on the total
        // reaching 2.
        dialogCount++;

        if (dialogCount > 1) {
            dimissDialog();
            dialogCount = 0;
        }
    }

    @Override
    public void onRecyclerInterventionIsFinished() {
        Log.d(TAG, "onRecyclerInterventionIsFinished");
        mViewSeparator.setBackgroundResource(R.color.color_nav_list_view_separator);
        mIVIntervention.setVisibility(View.VISIBLE);
        mTVIntervention.setVisibility(View.VISIBLE);

        dialogCount++;

        if (dialogCount > 1) {
            dimissDialog();
            dialogCount = 0;
        }
    }

    private void showDialog(){
        Log.d(TAG, "showDialog");
        if (mDialog != null)
            mDialog.show();
    }

    private void dimissDialog(){
        Log.d(TAG, "dimissDialog");
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Steps run in this order: the views are unbound, the pending request is cancelled (so
        // onFailure sees isCanceled and returns), the dialog is closed, and finally Realm is
        // closed and cleared.
        mUnbinder.unbind();
        if (mCall != null){
            mCall.cancel();
        }
        dimissDialog();
        if (mRealm != null){
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public void badToken(boolean type) {
        // True logs the user out; false drops to the offline path and rebuilds the lists from
        // local data.
        if (type){
            mActivity.logout(type);
        } else {
            CRUD.updateIntervention(mRealm);
            getInterventions();
        }
    }

    @Override
    public void errorConnection(boolean type) {
        // Same choice as badToken: true logs out, while false updates and shows local data.
        if (type){
            mActivity.logout(type);
        } else {
            CRUD.updateIntervention(mRealm);
            getInterventions();
        }
    }



}

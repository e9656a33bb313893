/*
 * Shows the interventions that still need a report. It requests them from the server, stores them
 * in the local Realm database, reads them back filtered, and feeds them to two recycler views.
 * onCreateView runs setController, setCurrentDate and getData in that order, so the views, the
 * Realm instance and the dialogs exist before the request is sent. A progress dialog stays up
 * until both adapters signal they have finished or the request fails. The network, bad-token and
 * connection-error callbacks either repeat the request, log out, or update the local data and
 * rebuild the lists from it.
 */
package it.velralio.easytask.ui.screens.raporti.da_compilare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionToBeCompleted;
import it.velralio.easytask.data.model.mainPage.MainPage;
import it.velralio.easytask.data.model.mainPage.ToBeCompletedPage;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.interfaces.ErrorConnectionListener;
import it.velralio.easytask.interfaces.NetworkCheckListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapters' event interfaces, so card taps and render-finished signals come back
 * here. It also implements the three listener interfaces, so network and dialog outcomes can drive
 * a reload.
 */
public class ReportToBeCompletedFragment extends Fragment implements RVReportToBeCompletedAdapter.ReportAdaptorEvents, RVInterventionToBeCompletedAdapter.InterventionAdaptorEvents, NetworkCheckListener, ErrorConnectionListener, BadTokenListener {
    private static final String TAG = "ReportToBeCompleted";
    private static final int ERROR_DIALOG_REQUEST = 9001;

    //    ##########################
    //    ###       Bindings        ###
    //    ##########################
    private Unbinder mUnbinder;

    @BindView(R.id.iv_complete)
    ImageView mIVComplete;
    @BindView(R.id.tv_complete)
    TextView mTVComplete;
    @BindView(R.id.iv_intervention)
    ImageView mIVIntervention;
    @BindView(R.id.tv_intervention)
    TextView mTVIntervention;
    @BindView(R.id.v_separator)
    View mViewSeparator;
    @BindView(R.id.rl_complete)
    RelativeLayout mRLComplete;
    @BindView(R.id.rv_report)
    RecyclerView mRVReport;
    @BindView(R.id.rv_intervention)
    RecyclerView mRVIntervention;


    //    ##########################
    //    ###       Variable        ###
    //    ##########################
    private RealmList<InterventionToBeCompleted> mInterventions, mInterventionsMissed;

    private View mView;
    private RecyclerView.LayoutManager mLayoutManagerRLIntervention, mLayoutManagerRLReport;
    private ApplicationActivity mActivity;
    private RVReportToBeCompletedAdapter mRVReportToBeCompletedAdapter;
    private RVInterventionToBeCompletedAdapter mRVInterventionToBeCompletedAdapter;

    private MainPage mMainPage;
    private ProgressDialog mDialog;
    private Context mContext;
    /**
     * Opened in setController and closed and cleared in onDestroyView; every CRUD call in this
     * class runs on it.
     */
    private Realm mRealm;
    private AlertDialog mAlertDialogBadToken, mAlertDialogErrorConnection;
    /**
     * Kept so onDestroyView can cancel the pending request; each getData call replaces it with the
     * newest call.
     */
    private Call<ToBeCompletedPage> mCall;

    public ReportToBeCompletedFragment() {
    }

    public static ReportToBeCompletedFragment newInstance() {
        Log.d(TAG, "newInstance");
        ReportToBeCompletedFragment fragment = new ReportToBeCompletedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.fragment_report_to_be_completed, container, false);
        Log.d(TAG, "onCreateView");

        setController();

        setCurrentDate();
        getData();

        return mView;
    }


    private void setController() {
        Log.d(TAG, "setController");
        mUnbinder = ButterKnife.bind(this, mView);
        // The hosting activity must be an ApplicationActivity, or this cast throws; the menu,
        // navigation and logout calls all go through it.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;
        // Every instance opens the same named Realm file, so data inserted here is what the
        // filtered query later reads.
        RealmConfiguration config = new RealmConfiguration.Builder().name("easytask.realm").build();
        mRealm = Realm.getInstance(config);

        mDialog = new ProgressDialog(mContext);
        mDialog.setTitle(R.string.loading_data);
        mDialog.setMessage(getResources().getString(R.string.wait));
        // Shown before the request starts; it is dismissed by the second adapter-finished callback
        // or by a non-cancelled failure.
        mDialog.show();

        // This fragment is handed to both dialog builders as their listener, matching the badToken
        // and errorConnection methods below.
        mAlertDialogBadToken = UtilsDialog.getAlertDialogBadToken(mContext, this);
        mAlertDialogErrorConnection = UtilsDialog.getAlertDialogErrorConnection(mContext, this);
    }

    private String currentDate;

    private void setCurrentDate() {
        Log.d(TAG, "setCurrentDate");
        // Formats the moment the view is created as year-month-day hour:minute:second on a 24-hour
        // clock, in the device's default time zone and locale.
        currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void getData() {
        Log.d(TAG, currentDate);
        // Passes the stored user id, the timestamp from setCurrentDate and the constant 3 as they
        // are.
        Call<ToBeCompletedPage> call = EasyTaskApplication.apiInterface().getToBeCompletedPageData(EasyTaskApplication.getInstance().getUserId(), currentDate, 3);
        mCall = call;
        call.enqueue(new Callback<ToBeCompletedPage>() {
            @Override
            public void onResponse(Call<ToBeCompletedPage> call, Response<ToBeCompletedPage> response) {
                Log.d(TAG, "onResponse");
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse : response.isSuccessful()");
                    // Needs both a body and the status "ok". The interventions are inserted into
                    // Realm before getInterventions runs, so the lists are built from the freshly
                    // stored rows.
                    if (response.body() != null && response.body().getStatus().equals("ok")) {
                        Log.d(TAG, "true : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        CRUD.insertInterventionsToBeCompleted(mRealm, response.body().getResult().getInterventions());

                        getInterventions();
                    } else {
                        Log.d(TAG, "false : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        mAlertDialogErrorConnection.show();
                    }

                } else if (response.errorBody() != null) {
                    Log.d(TAG, "true : response.errorBody() != null");
                    try {
                        // A non-success response is read as JSON. Only a "status" of exactly "bad
                        // token" opens the token dialog; any other status, unreadable JSON or an
                        // I/O error opens the connection-error dialog.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String responseFromAPI = jsonObject.getString("status");
                        if (responseFromAPI.equals("bad token")) {
                            //token problem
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

            @Override
            public void onFailure(Call<ToBeCompletedPage> call, Throwable t) {
                Log.d(TAG, "onFailure : " + t.getMessage());
                // onDestroyView cancels the call, and that cancellation arrives here. Returning
                // early avoids touching dialogs of a view that is gone.
                if (call.isCanceled()) {
                    return;
                }
                dimissDialog();
                mAlertDialogErrorConnection.show();
            }
        });
    }

    private void getInterventions() {
        Log.d(TAG, "getInterventionsFromDB");
        // Fresh lists on every call, so a retry does not add items onto those left by an earlier
        // load.
        mInterventionsMissed = new RealmList<>();
        mInterventions = new RealmList<>();

        RealmResults<InterventionToBeCompleted> interventions = CRUD.getFilteredInterventionsToBeCompleted(mRealm);

        long timeCurrent = System.currentTimeMillis();

        // interventions whose date has already passed are listed as missed
        for (InterventionToBeCompleted intervention : interventions) {
            // The date is compared in milliseconds. An intervention dated one hour ago is
            // 3,600,000 ms below timeCurrent and goes to the missed list; one dated now or later
            // is not added.
            if (timeCurrent > intervention.getDate().getTime()) {
                mInterventionsMissed.add(intervention);
            }
        }

        initRecyclerViews();
    }

    private void initRecyclerViews() {
        Log.d(TAG, "initRecyclerViews");

        // Vertical scrolling is switched off for this list, and the same is done for the second
        // list.
        mLayoutManagerRLReport = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRVReport.setLayoutManager(mLayoutManagerRLReport);
        mRVReportToBeCompletedAdapter = new RVReportToBeCompletedAdapter(mContext, this, mInterventionsMissed);
        mRVReport.setAdapter(mRVReportToBeCompletedAdapter);

        mLayoutManagerRLIntervention = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRVIntervention.setLayoutManager(mLayoutManagerRLIntervention);
        mRVInterventionToBeCompletedAdapter = new RVInterventionToBeCompletedAdapter(mContext, this, mInterventions);
        mRVIntervention.setAdapter(mRVInterventionToBeCompletedAdapter);

        // Neither list takes focus.
        mRVIntervention.setFocusable(false);
        mRVReport.setFocusable(false);
    }

    @OnClick(R.id.iv_toolbar_menu)
    public void onClickMenu() {
        Log.d(TAG, "onClickMenu");
        mActivity.openMenu();
    }


    @Override
    public void onClickCard(int recycler, int position) {
        Log.d(TAG, "onClickCard");
        InterventionToBeCompleted intervention;
        // Recycler 0 selects from the missed list; any other value selects from mInterventions.
        // The position must lie inside the chosen list, or get throws.
        if (recycler == 0) {
            intervention = mInterventionsMissed.get(position);
        } else {
            intervention = mInterventions.get(position);
        }

        // Opens the report screen for the tapped intervention, passing its id and the ordinal of
        // INTERVENTION_TO_BE_COMPLETED as the type.
        mActivity.setFragment(ReportReferenceFragment.newInstance(intervention.getIdIntervento(), InterventionType.INTERVENTION_TO_BE_COMPLETED.ordinal()));
    }

    /**
     * Counts finished signals from the two adapters so the progress dialog closes only after both
     * have arrived.
     */
    private int dialogCount;

    @Override
    public void onRecyclerReportIsFinished() {
        Log.d(TAG, "onRecyclerReportIsFinished");
        mIVComplete.setVisibility(View.VISIBLE);
        mTVComplete.setVisibility(View.VISIBLE);
        mViewSeparator.setBackgroundResource(R.color.color_nav_list_view_separator);
        // Example: the report list finishes and the count becomes 1; the intervention list then
        // finishes, the count becomes 2, the dialog is dismissed and the count returns to 0. The
        // order of the two signals does not matter.
        dialogCount++;
        if (dialogCount > 1) {
            dimissDialog();
            dialogCount = 0;
        }
    }


    @Override
    public void onRecyclerInterventionIsFinished() {
        Log.d(TAG, "onRecyclerInterventionIsFinished");
        // Shares the counter with onRecyclerReportIsFinished, so two signals from this method
        // alone would also close the dialog.
        dialogCount++;
        if (dialogCount > 1) {
            dimissDialog();
            dialogCount = 0;
        }
    }


    private void showDialog() {
        Log.d(TAG, "showDialog");
        // Only shows the dialog when it exists and is not already visible, so repeated retries do
        // not stack dialogs.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dimissDialog() {
        Log.d(TAG, "dimissDialog");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        mUnbinder.unbind();
        // mCall is always set, because getData runs in onCreateView. Cancelling it leads to
        // onFailure with isCanceled true, which returns at once.
        mCall.cancel();
        dimissDialog();
        if (mRealm != null) {
            // Closed after the call is cancelled, and the field is set to null so nothing keeps
            // using the closed instance.
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public void networkCheck(boolean flag) {
        // The progress dialog is reopened before either branch, so both the server reload and the
        // local reload run under it.
        showDialog();
        if (flag) {
            Log.d(TAG, "networkCheck : true");
            getData();
        } else {
            // With no network, local data is updated and the lists are rebuilt from the database
            // instead of the server.
            CRUD.updateInterventionToBeCompleted(mRealm);
            getInterventions();
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void badToken(boolean flag) {
        // True means log out; false means continue offline with updated local data, the same as
        // the connection-error case below.
        if (flag) {
            mActivity.logout(flag);
        } else {
            CRUD.updateInterventionToBeCompleted(mRealm);
            getInterventions();
        }
    }

    @Override
    public void errorConnection(boolean flag) {
        // Same branching as badToken: true logs out, false rebuilds the lists from the local
        // database.
        if (flag) {
            mActivity.logout(flag);
        } else {
            CRUD.updateInterventionToBeCompleted(mRealm);
            getInterventions();
        }
    }
}

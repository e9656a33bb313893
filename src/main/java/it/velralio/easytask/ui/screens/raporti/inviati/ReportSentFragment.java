/*
 * Shows the current user's sent intervention reports, fetching them page by page from the server,
 * storing them in a local Realm database and listing them through RVInterventionSentAdapter.
 * Creating the view binds widgets, opens the Realm, shows a progress dialog and starts a network
 * check. Its callback either fetches page mPageNumber or shows a toast. The first non-empty page
 * is written to Realm and read back to build the list and adapter, while later pages are merged
 * into Realm and appended to the adapter, and the trailing card asks for the next page. Error
 * dialogs call back into badToken and errorConnection, and destroying the view cancels the pending
 * request and closes the Realm.
 */
package it.velralio.easytask.ui.screens.raporti.inviati;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionReportsSent;
import it.velralio.easytask.data.model.mainPage.ReportsSentPage;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.interfaces.ErrorConnectionListener;
import it.velralio.easytask.interfaces.NetworkCheckListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportSentFragment extends Fragment implements RVInterventionSentAdapter.InterventionAdaptorEvents,
                                    BadTokenListener,
                                    ErrorConnectionListener,
                                    NetworkCheckListener {

    private static final String TAG = "ReportSentFragment";


    @BindView(R.id.iv_intervention) ImageView mIVIntervention;
    @BindView(R.id.tv_intervention) TextView mTVIntervention;

    @BindView(R.id.rv_intervention) RecyclerView mRVIntervention;

    /**
     * Backing list shared with the adapter; it starts empty in setController and is filled from
     * Realm after the first page arrives.
     */
    private RealmList<InterventionReportsSent> mInterventionReportsSents;
    /**
     * Index of the next page to request: it starts at 0, rises only after a non-empty successful
     * page, and is reset in onDestroyView.
     */
    private int mPageNumber;

    private Realm mRealm;
    private RVInterventionSentAdapter mRVInterventionSentAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private AlertDialog mAlertDialogBadToken;
    private AlertDialog mAlertDialogErrorConnection;
    private ProgressDialog mDialog;
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight.
     */
    private Call<ReportsSentPage> mRequest;

    private View mView;
    private Context mContext;
    private ApplicationActivity mActivity;
    private Unbinder mUnbinder;

    public ReportSentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ReportSentFragment.
     */
    public static ReportSentFragment newInstance() {
        ReportSentFragment fragment = new ReportSentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.fragment_report_sent, container, false);
        Log.d(TAG, "onCreateView");
        // setController must run first because it assigns mContext, which the network check uses.
        setController();
        // The answer arrives in networkCheck, which drives the first data load.
        Utils.checkNetwork(mContext, this);

        return mView;
    }

    public void setController() {
        mUnbinder = ButterKnife.bind(this, mView);
        // The fragment expects its host to be an ApplicationActivity; any other host fails this
        // cast.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;

        // Opens the named Realm file, and the instance is held until onDestroyView closes it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        mRealm = Realm.getInstance(config);

        mDialog = new ProgressDialog(mContext);
        mDialog.setTitle(R.string.loading_data);
        mDialog.setMessage(getResources().getString(R.string.wait));
        // The dialog stays up until a load path dismisses it or the adapter binds its final
        // position.
        mDialog.show();

        mAlertDialogBadToken = UtilsDialog.getAlertDialogBadToken(mContext, this);
        mAlertDialogErrorConnection = UtilsDialog.getAlertDialogErrorConnection(mContext, this);

        mInterventionReportsSents = new RealmList<>();

    }

    private void getData() {

        // Retrofit delivers these callbacks on the Android main thread, so they can touch views
        // and dialogs directly.
        Call<ReportsSentPage> request = EasyTaskApplication.apiInterface().getReportsSentPageData(EasyTaskApplication.getInstance().getUserId(), mPageNumber);
        mRequest = request;
        request.enqueue(new Callback<ReportsSentPage>() {

            @Override
            public void onResponse(@NonNull Call<ReportsSentPage> call, @NonNull Response<ReportsSentPage> response) {
                Log.d(TAG, "onResponse");
                String status;
                if (response.isSuccessful()) {

                    Log.d(TAG, "onResponse : response.isSuccessful()");

                    // A successful HTTP response is still handled as an error unless the body's
                    // status is "ok".
                    if (response.body() != null && response.body().getStatus().equals("ok")) {

                        Log.d(TAG, "true : response.body() != null && response.body().getStatus().equals(\"ok\")");

                        if (response.body().getResult().getInterventions().size() > 0) {

                            // Page 0 inserts into Realm and builds the list and adapter from the
                            // stored rows. Any later page updates Realm and only appends the new
                            // rows to the existing adapter.
                            if (mPageNumber == 0) {
                                CRUD.insertInterventionsReportsSent(mRealm, response.body().getResult().getInterventions());
                                getInterventions();

                            } else {
                                CRUD.updateInterventionsReportsSent(mRealm, response.body().getResult().getInterventions());
                                updateIntervention(response.body().getResult().getInterventions());
                            }

                            // The counter advances only after a non-empty page, so after an empty
                            // page the next tap requests the same page number again.
                            mPageNumber++;

                        } else {
                            // An empty page only closes the progress dialog, and no adapter is
                            // built on this path.
                            dimissDialog();
                        }

                    } else {

                        Log.d(TAG, "false : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        dimissDialog();
                        mAlertDialogErrorConnection.show();

                    }

                } else if (response.errorBody() != null){

                    Log.d(TAG, "true : response.errorBody() != null");

                    try {
                        // Failed responses carry JSON with a "status" field. "bad token" brings up
                        // the bad-token dialog, and any other status or an unreadable body brings
                        // up the connection-error dialog.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        status = jsonObject.getString("status");

                        if (status.equals("bad token")) {

                            Log.d(TAG, "onResponse : bad token");

                            dimissDialog();
                            mAlertDialogBadToken.show();

                        } else {

                            Log.d(TAG, "onResponse : error");

                            dimissDialog();
                            mAlertDialogErrorConnection.show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dimissDialog();
                        mAlertDialogErrorConnection.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        dimissDialog();
                        mAlertDialogErrorConnection.show();
                    }

                } else {

                    Log.d(TAG, "false : onResponse : response.errorBody() != null");
                    dimissDialog();
                    mAlertDialogErrorConnection.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReportsSentPage> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure : " + t.getMessage());
                // onDestroyView cancels the request, and a cancelled call returns here without
                // touching the dialogs of a view that is gone.
                if (call.isCanceled()) {
                    return;
                }
                dimissDialog();
                mAlertDialogErrorConnection.show();
            }
        });

    }

    private void getInterventions() {

        // Reads every stored report, not just the fetched page, and copies the rows into the
        // shared list the adapter will hold.
        RealmResults<InterventionReportsSent> interventionsResult = CRUD.getInterventionsReportsSent(mRealm);
        mInterventionReportsSents.addAll(interventionsResult.subList(0, interventionsResult.size()));
        if (interventionsResult.size() == 0)
            dimissDialog();

        setRecyclerViews();

    }

    private void updateIntervention(List<InterventionReportsSent> interventionsResult) {
        if (interventionsResult.size() > 0) {
            // Relies on setRecyclerViews having already created the adapter, which happens on page
            // 0 before mPageNumber rises above 0.
            mRVInterventionSentAdapter.addItems(interventionsResult);
        }
    }

    private void setRecyclerViews() {

        Log.d(TAG, "setRecyclerViews");

        // Report Adapter
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRVIntervention.setLayoutManager(mLayoutManager);

        // Builds a fresh adapter over the shared list each time. The offline and error-dialog
        // paths call this too, so the trailing card still appears and the user can retry from it.
        mRVInterventionSentAdapter = new RVInterventionSentAdapter(mContext, this, mInterventionReportsSents);
        mRVIntervention.setAdapter(mRVInterventionSentAdapter);
        mRVIntervention.setFocusable(false);

    }

    @OnClick(R.id.iv_toolbar_menu)
    public void onClickMenu() {
        Log.d(TAG, "onClickMenu");
        mActivity.openMenu();
    }

    private void showDialog() {
        Log.d(TAG, "showDialog");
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
    public void onClickCard(int position) {

        Log.d(TAG, "onClickCard");

        // The adapter position maps straight onto the shared list, since report cards occupy
        // indexes 0 to size-1.
        mActivity.setFragment(ReportReferenceFragment.newInstance(mInterventionReportsSents.get(position).getIdIntervento(), InterventionType.INTERVENTION_REPORTS_SENT.ordinal()));

    }

    @Override
    public void onClickGetData() {

        // Tapping the trailing card re-runs the network check, which fetches page mPageNumber
        // through networkCheck.
        Utils.checkNetwork(mContext, this);

    }

    @Override
    public void onRecyclerInterventionIsFinished() {
        // The adapter calls this when it binds its final position, meaning the list has been
        // drawn, so the loading dialog is closed.
        dimissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");

        mUnbinder.unbind();
        // Resetting the page number means a recreated view starts again from page 0 with a new
        // empty list.
        mPageNumber = 0;
        if (mRequest != null) {
            mRequest.cancel();
        }
        dimissDialog();

        // The Realm is closed and cleared, and the next setController opens a new instance.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }

    }

    @Override
    public void badToken(boolean type) {
        Log.d(TAG, "badToken");

        // true from the dialog logs the user out; false rebuilds the list from whatever the shared
        // list already holds.
        if (type) {
            Log.d(TAG, "badToken : true");
            mActivity.logout(type);
        } else {
            Log.d(TAG, "badToken : false");
            setRecyclerViews();
        }

    }

    @Override
    public void errorConnection(boolean type) {
        Log.d(TAG, "errorConnection");

        // Same split as badToken: true logs the user out, and false shows the list built from the
        // rows already held.
        if (type) {
            Log.d(TAG, "errorConnection : true");
            mActivity.logout(type);
        } else {
            Log.d(TAG, "errorConnection : false");
            setRecyclerViews();
        }
    }

    @Override
    public void networkCheck(boolean internet) {

        // The dialog is shown before the branch so that the fetch path starts with it visible; the
        // offline path closes it again right away.
        showDialog();
        Log.d(TAG, "networkCheck");

        if (internet) {
            Log.d(TAG, "networkCheck : true");
            getData();
        } else {

            dimissDialog();
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
            setRecyclerViews();
        }
    }

}

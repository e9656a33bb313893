/*
 * Lists the outgoing intervention reports stored in a local Realm database and lets the user open
 * one of them. When the view is created, it binds the views, opens a Realm named "easytask.realm"
 * and queries the reports. A non-empty result fills a RecyclerView through
 * RVInterventionOutgoingAdapter, and an empty one shows an image and text instead. Card clicks
 * open a ReportReferenceFragment for that report, and a positive network check starts
 * SendReportService. The Realm and the view bindings last from onCreateView until onDestroyView
 * releases both.
 */
package it.velralio.easytask.ui.screens.raporti.in_uscita;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.interfaces.NetworkCheckListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.SendReportService;

public class ReportOutgoingFragment extends Fragment implements RVInterventionOutgoingAdapter.InterventionAdaptorEvents,
                                                                NetworkCheckListener {

    private static final String TAG = "ReportOutgoingFragment";
    private Unbinder mUnbinder;
    private View mView;
    private Context mContext;
    @BindView(R.id.iv_intervention)     ImageView mIVIntervention;
    @BindView(R.id.tv_intervention)     TextView mTVIntervention;
    @BindView(R.id.rv_intervention)     RecyclerView mRVIntervention;
    private RecyclerView.LayoutManager mLayoutManager;
    private RVInterventionOutgoingAdapter mRVInterventionOutgoingAdapter;
    private RealmResults<InterventionOutgoingReports> mInterventionOutgoingReports;
    private ApplicationActivity mActivity;
    private ProgressDialog mDialog;
    /**
     * Opened in setController and closed in onDestroyView. The result set and the adapter read
     * through it, so they can be used only while it is open.
     */
    private Realm mRealm;

    public static ReportOutgoingFragment newInstance() {
        ReportOutgoingFragment fragment = new ReportOutgoingFragment();
        return fragment;
    }

    public ReportOutgoingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_report_outgoing, container, false);
        Log.d(TAG, "onCreateView");
        // setController must run first, because getInterventionsFromDB needs the bound views and
        // the open Realm that it sets up.
        setController();
        getInterventionsFromDB();
        return mView;
    }

    /**
     * Calls setAlarm and then sendReport on a new SendReportService, both with the fragment's
     * current context.
     */
    private void sendReportService() {
        SendReportService sendReportService = new SendReportService();
        sendReportService.setAlarm(getContext());
        sendReportService.sendReport(getContext());
    }

    private void setController() {
        mUnbinder = ButterKnife.bind(this, mView);
        // The cast throws if the host activity is not an ApplicationActivity. The activity also
        // serves as the list's context.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().name("easytask.realm").build();
        mRealm = Realm.getInstance(realmConfig);
    }

    private void getInterventionsFromDB() {
        Log.d(TAG, "getInterventionsFromDB");
        mInterventionOutgoingReports = CRUD.getInterventionsOutgoingReports(mRealm);
        // An empty query result leaves the list without a layout manager or adapter and shows the
        // image and text instead.
        if (mInterventionOutgoingReports.size() > 0) {
            initRecyclerViews();
        } else {
            mIVIntervention.setVisibility(View.VISIBLE);
            mTVIntervention.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerViews() {
        Log.d(TAG, "initRecyclerViews");
        // This layout manager never allows vertical scrolling, so the RecyclerView does not scroll
        // on its own. It is also made non-focusable below.
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRVIntervention.setLayoutManager(mLayoutManager);
        mRVInterventionOutgoingAdapter = new RVInterventionOutgoingAdapter(mContext, this, mInterventionOutgoingReports);
        mRVIntervention.setAdapter(mRVInterventionOutgoingAdapter);
        mRVIntervention.setFocusable(false);
    }

    // -----------------------------------------------------------------------------------------------------------
    // OnClick
    // -----------------------------------------------------------------------------------------------------------

    // Menu
    @OnClick(R.id.iv_toolbar_menu)
    public void onClickMenu() {
        Log.d(TAG, "onClickMenu");
        mActivity.openMenu();
    }

    // -----------------------------------------------------------------------------------------------------------
    // Interface Methods
    // -----------------------------------------------------------------------------------------------------------

    @Override
    public void onClickCard(int position) {
        Log.d(TAG, "onClickCard");
        // The adapter's position indexes the same result set. The report's intervention id and the
        // ordinal of INTERVENTION_OUTGOING_REPORTS are passed to the new fragment.
        mActivity.setFragment(ReportReferenceFragment.newInstance(mInterventionOutgoingReports.get(position).getIdIntervento(),
                InterventionType.INTERVENTION_OUTGOING_REPORTS.ordinal()));
    }

    @Override
    public void onRecyclerInterventionIsFinished() {
        Log.d(TAG, "onRecyclerInterventionIsFinished");
        // Called when the adapter binds its last row, so the image and text become visible even
        // while the list has rows.
        mIVIntervention.setVisibility(View.VISIBLE);
        mTVIntervention.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Bindings are cleared before the Realm is closed. After this, the result set and the
        // adapter must not be read. Setting mRealm to null keeps a second call from closing it
        // again.
        mUnbinder.unbind();
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    private void dismissDialog() {
        // Does nothing when no dialog has been created or when it is not showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void networkCheck(boolean internet) {
        if (internet) {
            sendReportService();
            // Acts only when the check reports a connection. The reports are sent first, and the
            // list is set up only when the stored result set has no rows.
            if (mInterventionOutgoingReports.size() == 0) {
                initRecyclerViews();
            }
        }
    }
}

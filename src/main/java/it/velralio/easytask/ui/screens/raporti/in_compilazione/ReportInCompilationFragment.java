/*
 * Lists the interventions in compilation stored in the "easytask.realm" Realm database.
 * onCreateView inflates the layout, then setController binds views and opens Realm, then
 * getInterventionsFromDB queries. If there are results they go into a RecyclerView; if there are
 * none, a placeholder image and text are shown instead. The fragment also receives the adapter's
 * events: a card click opens ReportReferenceFragment for that intervention through the host
 * activity, and the finished event shows the placeholder. onDestroyView unbinds the views and
 * closes the Realm instance that the results were read from.
 */
package it.velralio.easytask.ui.screens.raporti.in_compilazione;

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
import it.velralio.easytask.data.db.InterventionInCompilation;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

public class ReportInCompilationFragment extends Fragment implements RVInterventionInCompilationAdapter.InterventionAdaptorEvents {

    private static final String TAG = "ReportInCompilation";

    private ApplicationActivity mActivity;
    

    @BindView(R.id.iv_intervention)
    ImageView mIVIntervention;

    @BindView(R.id.tv_intervention)
    TextView mTVIntervention;

    @BindView(R.id.rv_intervention)
    RecyclerView mRVIntervention;

    private RealmResults<InterventionInCompilation> mInterventionInCompilations;
    private RVInterventionInCompilationAdapter mRVInterventionInCompilationAdapter;
    private Context mContext;
    private Realm mRealm;
    private RecyclerView.LayoutManager mLayoutManager;


    private Unbinder mUnbinder;
    private View mView;


    public static ReportInCompilationFragment newInstance() {

        ReportInCompilationFragment reportInCompilationFragment = new ReportInCompilationFragment();

        return reportInCompilationFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_report_in_compilation, container, false);

        Log.d(TAG, "onCreateView");
        // Must precede getInterventionsFromDB, since the query needs mRealm and the empty branch
        // needs the bound placeholder views.
        setController();

        getInterventionsFromDB();

        return mView;
    }


    private void setController(){
        mUnbinder = ButterKnife.bind(this, mView);

        // Assumes the host is an ApplicationActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;

        // A new instance is opened for each created view and closed in onDestroyView, so each open
        // is paired with a close.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().name("easytask.realm").build();
        mRealm = Realm.getInstance(realmConfig);

    }



    private void getInterventionsFromDB(){

        Log.d(TAG, "getInterventionsFromDB");

            mInterventionInCompilations = CRUD.getInterventionsInCompilation(mRealm);

            // With zero results the recycler gets neither layout manager nor adapter, and only the
            // placeholder is visible.
            if (mInterventionInCompilations.size()>0){
                initRecyclerViews();
            } else {
                mIVIntervention.setVisibility(View.VISIBLE);
                mTVIntervention.setVisibility(View.VISIBLE);
            }
    }

    private void initRecyclerViews() {

        Log.d(TAG, "initRecyclerViews");

        // Vertical scrolling is turned off in the layout manager, so the list cannot scroll by
        // itself.
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRVIntervention.setLayoutManager(mLayoutManager);

        // The adapter receives the same RealmResults this fragment holds, so a position it reports
        // to onClickCard indexes the same collection.
        mRVInterventionInCompilationAdapter = new RVInterventionInCompilationAdapter(mContext, this,  mInterventionInCompilations );
        mRVIntervention.setAdapter(mRVInterventionInCompilationAdapter);
        mRVIntervention.setFocusable(false);

    }

    @OnClick(R.id.iv_toolbar_menu)
    public void onClickMenu(){
        Log.d(TAG, "onClickMenu");
        mActivity.openMenu();
    }

    // ADAPTOR AZIONI
    @Override
    public void onClickCard(int position) {
        Log.d(TAG, "onClickCard");
        // The position comes from the adapter and must lie within the current size of the results.
        InterventionInCompilation interventionInCompilation = mInterventionInCompilations.get(position);

        // The type is passed as the enum's ordinal, so reordering InterventionType constants
        // changes the int the next fragment receives.
        mActivity.setFragment(ReportReferenceFragment.newInstance(interventionInCompilation.getIdIntervento(), InterventionType.INTERVENTION_IN_COMPILATION.ordinal()));

    }

    @Override
    public void onRecyclerInterventionIsFinished() {
        Log.d(TAG, "onRecyclerInterventionIsFinished");
        // Shows the same placeholder as the empty-query branch in getInterventionsFromDB.
        mIVIntervention.setVisibility(View.VISIBLE);
        mTVIntervention.setVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Pairs with the bind in setController; unbinding twice would throw.
        mUnbinder.unbind();
        if (mRealm != null){
            mRealm.close();
            // Reset so a closed instance is not reused and the null check holds on a later call.
            mRealm = null;
        }
    }

}

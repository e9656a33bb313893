/*
 * Shows the interventions scheduled for one day, starting with today, and lets the user pick
 * another day. Setup binds the views, opens a Realm named easytask.realm and builds the dialogs.
 * For each date, setDate shows the progress dialog, and a network check then decides in its
 * callback whether the request starts. A successful response replaces every stored
 * InterventionCalendar row, the rows are read back from Realm into a new adapter, and the progress
 * dialog closes when the list finishes its layout. Error statuses open the connection dialog or
 * the bad-token dialog, and confirming either one logs out through the hosting activity.
 */
package it.velralio.easytask.ui.screens.calendario;

import android.app.DatePickerDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionCalendar;
import it.velralio.easytask.data.model.mainPage.CalendarPage;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.interfaces.ErrorConnectionListener;
import it.velralio.easytask.interfaces.NetworkCheckListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's click handler and as the listener for the network check and for both error
 * dialogs, which are built with this fragment as their callback.
 */
public class CalendarFragment extends Fragment implements  RVCalendarAdapter.RVCalendarAdapterActions,
                                                            NetworkCheckListener,
                                                            BadTokenListener,
                                                            ErrorConnectionListener {

    // ALL
    private Context mContext;
    /**
     * Opened in setController and closed in onDestroyView; the results shown in the list are live
     * query results of this instance.
     */
    private Realm mRealm;
    private Unbinder mUnbinder;
    private View mView;
    private ApplicationActivity mActivity;
    private ProgressDialog mDialog;
    private AlertDialog mAlertDialogErrorConnection;
    private AlertDialog mAlertDialogBadToken;
    /**
     * Kept so onDestroyView can cancel a request still in flight; a cancelled call reaches
     * onFailure, which then returns without touching the dialogs.
     */
    private Call<CalendarPage> mRequest;
    private Date mCurrentDate;
    /**
     * Date sent to the server, built as year-month-day from parts passed through
     * Utils.getTimeWithZero; mCurrentDate holds the same day for the header text.
     */
    private String mCurrentDateStr;
    /**
     * Set only by the date picker, with mMonth already shifted to count from 1.
     */
    private int mYear, mMonth, mDay;

    // 1) Toolbar elements
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIVMenu;

    // 2) Linear Layout Elements
    @BindView(R.id.ll_date_pick)
    LinearLayout mLLDatePick;

    // 3) RecyclerView e Adapter
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RVCalendarAdapter mRVCalendarAdapter;
    /**
     * Shared with the adapter, and onClickCard indexes it with the adapter position, so both must
     * refer to the same results.
     */
    private RealmResults<InterventionCalendar> mInterventionCalendars;

    // 4) Fragment Elements
    @BindView(R.id.tv_date)
    TextView mTVDate;

    // 5) Logs
    private static final String TAG = "CalendarFragment";

    //Constructor
    public CalendarFragment() {
        //required empty public constructor
    }

    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Must run before getCurrentDate, which needs mContext, mDialog and the bound date label.
        setController();
        getCurrentDate();
        return mView;
    }


    private void setController() {
        mUnbinder = ButterKnife.bind(this, mView);
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("easytask.realm").build();
        mRealm = Realm.getInstance(configuration);
        mAlertDialogErrorConnection = UtilsDialog.getAlertDialogErrorConnection(mContext, this);
        mAlertDialogBadToken = UtilsDialog.getAlertDialogBadToken(mContext, this);
        mDialog = UtilsDialog.getSimpleProgressDialog(mContext,R.string.loading_data,R.string.wait);
    }

    //Funtions

    private void getCurrentDate() {
        Log.d(TAG, "getCurrentDate");

        // Calendar.MONTH counts from zero, so one is added before formatting: month index 0
        // becomes 1.
        Calendar calendar = GregorianCalendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "get current date");
        mCurrentDateStr = year + "-" + Utils.getTimeWithZero(month + 1) + "-" + Utils.getTimeWithZero(day);
        mCurrentDate = calendar.getTime();
        setDate();
        // Loading continues asynchronously in networkCheck, which this fragment receives as the
        // listener.
        Utils.checkNetwork(mContext, this);

    }

    private void setDate() {
        // The progress dialog opens here and stays until the list finishes its layout or an error
        // path dismisses it.
        showDialog();
        Log.d(TAG, "setDate");
        mTVDate.setText(mContext.getResources().getString(R.string.interventi_di) + " " + Utils.getDayNameDayMonthName(mCurrentDate));
    }

    private void getData() {

        // Clears every stored calendar row before asking the server, so rows from different days
        // never mix; if the request then fails, the table stays empty.
        mRealm.executeTransaction(realm -> {
            realm.delete(InterventionCalendar.class);
        });

        // Asks for the current user's interventions on mCurrentDateStr; the last argument is
        // passed as 1.
        Call<CalendarPage> request = EasyTaskApplication.apiInterface().getCalendarPageData(EasyTaskApplication.getInstance().getUserId(), mCurrentDateStr, 1);
        mRequest = request;
        Log.d(TAG, "mCurrentDateStr : "+mCurrentDateStr);
        request.enqueue(new Callback<CalendarPage>() {
            @Override
            public void onResponse(@NonNull Call<CalendarPage> call, @NonNull Response<CalendarPage> response) {
                Log.d(TAG, "onResponse");
                if(response.isSuccessful()) {
                    Log.d(TAG, "onResponse : response.isSuccessful()");
                    if(response.body() != null && response.body().getStatus().equals("ok")) {
                        Log.d(TAG, "true : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        // An empty list still goes through getInterventions, which replaces the
                        // previous adapter and lets the layout pass close the dialog.
                        if (response.body().getResult().getInterventions().size() > 0)
                        {
                            //Salva tutti gli interventi nel db realm
                            CRUD.insertInterventionsCalendar(mRealm, response.body().getResult().getInterventions());
                        }else
                            Toast.makeText(getContext(), "Nessun intervento per la data selezionata", Toast.LENGTH_SHORT).show();
                        getInterventions();
                    } else {
                        Log.d(TAG, "false : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        dimissDialog();
                        mAlertDialogErrorConnection.show();
                    }
                } else {
                    // For a non-2xx response, the error body is read as JSON and its status field
                    // chooses the dialog; a body that cannot be read or parsed falls back to the
                    // connection error dialog.
                    if (response.errorBody() != null) {
                        Log.d(TAG, "true : response.errorBody() != null");
                        try {
                            String status = new JSONObject(response.errorBody().string()).getString("status");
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
            }

            @Override
            public void onFailure(@NonNull Call<CalendarPage> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure : " + t.getMessage());
                // Cancellation comes from onDestroyView while the view and dialogs are being torn
                // down, so no error is shown.
                if (call.isCanceled()) {
                    return;
                }
                dimissDialog();
                mAlertDialogErrorConnection.show();
            }
        });
    }

    private void getInterventions() {
        Log.d(TAG, "getInterventions");
        // Reads the rows just saved back from Realm rather than using the response list directly.
        mInterventionCalendars= CRUD.getInterventionsCalendar(mRealm);
        setRecyclerView();
    }

    private void setRecyclerView() {
        Log.d(TAG, "setRecyclerView");

        // onLayoutCompleted runs after every layout pass; dimissDialog checks isShowing, so later
        // passes find the dialog hidden and do nothing.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false ){
            @Override public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                Log.d(TAG, "onRecyclerViewIsFinish");
                dimissDialog();
            }
        };

        mRecyclerView.setLayoutManager( layoutManager );

        // A new adapter is built on each load instead of calling setNewData.
        mRVCalendarAdapter = new RVCalendarAdapter( mContext, this, mInterventionCalendars );
        mRecyclerView.setAdapter( mRVCalendarAdapter );
    }

    @OnClick(R.id.ll_date_pick)
    public void onClickDatePicker() {

        Log.d(TAG, "onClickDatePicker");

        Log.d(TAG, "getCurrentDate");
        // The picker opens on today's date, not on the last chosen date.
        Calendar calendar = GregorianCalendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d(TAG, "DatePickerDialog");
        new DatePickerDialog(mContext, R.style.DialogTheme, (view, year1, month1, dayOfMonth) -> {
            mYear = year1;
            // The picker's month counts from zero; adding one matches the string format built in
            // getCurrentDate.
            mMonth = month1+1;
            mDay = dayOfMonth;
            mCurrentDateStr = mYear + "-" + Utils.getTimeWithZero(mMonth) + "-" + Utils.getTimeWithZero(mDay);
            // The chosen day is parsed back at midnight to drive the header text.
            mCurrentDate = Utils.getDate(mCurrentDateStr, "00:00:00");
            setDate();
            Utils.checkNetwork(mContext, this);
        }, year, month, day).show();
    }

    @OnClick(R.id.iv_toolbar_menu)
    public void onClickOpenMenu() {
        Log.d(TAG, "onClickOpenMenu");
        mActivity.openMenu();
    }

    private void showDialog() {
        Log.d(TAG, "showDialog");
        // These guards keep repeated calls from showing or dismissing the dialog twice.
        if(mDialog!=null && !mDialog.isShowing())
            mDialog.show();
    }

    private void dimissDialog() {
        Log.d(TAG, "dimissDialog");
        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Unbinding runs first; the request is then cancelled so its callback cannot reach the
        // unbound views or the Realm closed below.
        mUnbinder.unbind();
        if (mRequest != null) {
            mRequest.cancel();
        }
        dimissDialog();
        if (mRealm != null) {
            mRealm.close();
            // Set to null so the null check stops a second close.
            mRealm = null;
        }
    }

    //Interfaces
    //RVCalendarAdapterActions

    @Override
    public void onClickCard(int position) {
        Log.d(TAG, "onClickCard");
        // Opens the report screen for the tapped intervention, passing its id and the ordinal of
        // INTERVENTION_CALENDAR as the type.
        mActivity.setFragment(ReportReferenceFragment.newInstance(mInterventionCalendars.get(position).getIdIntervento(), InterventionType.INTERVENTION_CALENDAR.ordinal()));
    }

    //NetworkCheckListener
    @Override
    public void networkCheck(boolean internet) {
        Log.d(TAG, "networkCheck");
        // Without a connection, the dialog opened by setDate is closed and a toast is shown; the
        // list keeps what it had.
        if(internet) {
            Log.d(TAG, "networkCheck : true");
            getData();
        }
        else {
            dimissDialog();
            Log.d(TAG, "networkCheck : false");
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    //BadTokenListener
    @Override
    public void badToken(boolean type) {
        Log.d(TAG, "badToken");
        // A true value from the bad-token dialog logs the user out through the activity; false
        // only logs.
        if(type) {
            Log.d(TAG, "badToken : true");
            mActivity.logout(type);
        }
        else {
            Log.d(TAG, "badToken : false");
        }
    }

    //ErrorConnectionListener
    @Override
    public void errorConnection(boolean type) {
        Log.d(TAG, "errorConnection");
        // The connection error dialog also leads to logout when it reports true.
        if(type) {
            Log.d(TAG, "errorConnection : true");
            mActivity.logout(type);
        }
        else {
            Log.d(TAG, "errorConnection : false");
        }
    }
}

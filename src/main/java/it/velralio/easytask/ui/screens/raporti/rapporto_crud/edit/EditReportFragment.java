/*
 * Edits one intervention report. It loads the record chosen by id and kind from the local Realm
 * into a form, where the user sets up to three technicians' start and end dates and times, fault
 * and work text, outcome, contact, travel, call and quote values, a spare-parts table and photos.
 * setController, setInterventionType and setData run in that order when the view is created, and
 * they fill the widgets and adapters. Save and send both copy the widgets into the m-prefixed
 * fields through getDataFromInputs, and saveReport, createJson and reportNotSend read those
 * fields. A failed or refused send is stored locally as outgoing, and a confirmed one removes the
 * local copies.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.ItemTouchHelperEditReportTable;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.common.UtilsDialog;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.Intervention;
import it.velralio.easytask.data.db.InterventionCalendar;
import it.velralio.easytask.data.db.InterventionInCompilation;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.data.db.InterventionReportsSent;
import it.velralio.easytask.data.db.InterventionToBeCompleted;
import it.velralio.easytask.data.db.ReportPhoto;
import it.velralio.easytask.data.db.ReportSpareParts;
import it.velralio.easytask.data.model.SendReport;
import it.velralio.easytask.interfaces.BadTokenListener;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listeners of the spare-parts table adapter, the photo adapter, the swipe helper
 * and the bad-token dialog. Row taps, photo taps, swipes and an expired session therefore all come
 * back into this fragment's methods, which open dialogs, change the adapters or save the form.
 */
public class EditReportFragment extends Fragment implements RVEditReportTableAdapter.Listener, RVEditReportPhotoAdapter.Listener, ItemTouchHelperEditReportTable.Listener, BadTokenListener {

    private static final String TAG = "EditReportFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate. The kind is stored as an int
     * and turned back into an InterventionType by ordinal.
     */
    private static final String INTERVENTION_ID = "ReportReferenceFragment.intervention.id";
    private static final String INTERVENTION_TYPE = "ReportReferenceFragment.intervention.type";

    /**
     * Opened in setController each time the view is created and closed in onDestroyView. Every
     * CRUD lookup, transaction and delete in this class goes through this one instance.
     */
    private Realm mRealm;
    private Unbinder mUnbinder;
    private ApplicationActivity mActivity;
    private Context mContext;
    /**
     * Progress dialog shown while saving or sending. showDialog and dimissDialog check isShowing,
     * so calling either twice in a row does nothing extra.
     */
    private ProgressDialog mDialog;
    private AlertDialog mAlertDialogBadToken, mAlertDialogErrorConnection;

    /**
     * Chooses which stored table mInterventionId refers to. setInterventionType leaves
     * mIntervention null when no record matches, and onResume then goes back to the home page.
     */
    private InterventionType mInterventionType;
    private Intervention mIntervention;
    private int mInterventionId;

    private View mView;

    @BindView(R.id.ll_modify)
    LinearLayout mLLModify;
    @BindView(R.id.tv_modify)
    TextView mTVModify;
    @BindView(R.id.ll_add)
    LinearLayout mLLAdd;
    @BindView(R.id.ll_table_buttons)
    LinearLayout mLLTableButtons;
    @BindView(R.id.tv_technician_name)
    TextView mTechnicianName;
    @BindView(R.id.tv_technician_name2)
    TextView mTechnicianName2;
    @BindView(R.id.tv_technician_name3)
    TextView mTechnicianName3;
    @BindView(R.id.tv_summary)
    TextView mTVSummary;
    @BindView(R.id.tv_summary_date)
    TextView mTVSummaryDate;
    @BindView(R.id.tv_summary_typology)
    TextView mTVSummaryTypology;
    @BindView(R.id.tv_summary_client)
    TextView mTVSummaryClient;
    @BindView(R.id.tv_summary_equipment)
    TextView mTVSummaryEquipment;
    @BindView(R.id.tv_start)
    TextView mTVStart;
    @BindView(R.id.tv_start_date)
    TextView mTVStartDate;
    @BindView(R.id.tv_start_hour)
    TextView mTVStartTime;
    @BindView(R.id.tv_end)
    TextView mTVEnd;
    @BindView(R.id.tv_end_date)
    TextView mTVEndDate;
    @BindView(R.id.tv_end_hour)
    TextView mTVEndTime;
    @BindView(R.id.tv_start_date2)
    TextView mTVStartDate2;
    @BindView(R.id.tv_start_hour2)
    TextView mTVStartTime2;
    @BindView(R.id.tv_end_date2)
    TextView mTVEndDate2;
    @BindView(R.id.tv_end_hour2)
    TextView mTVEndTime2;
    @BindView(R.id.tv_start_date3)
    TextView mTVStartDate3;
    @BindView(R.id.tv_start_hour3)
    TextView mTVStartTime3;
    @BindView(R.id.tv_end_date3)
    TextView mTVEndDate3;
    @BindView(R.id.tv_end_hour3)
    TextView mTVEndTime3;
    @BindView(R.id.tv_description)
    TextView mTVDescription;
    @BindView(R.id.et_flaw_detection)
    EditText mETFlawDetection;
    @BindView(R.id.tv_flaw_detection_title)
    TextView mTVFlawDetectionTitle;
    @BindView(R.id.et_intervention_carried_out)
    EditText mETInterventionCarriedOut;
    @BindView(R.id.tv_intervention_carried_out_title)
    TextView mTVInterventionCarriedOutTitle;
    @BindView(R.id.tv_spare_parts)
    TextView mTVSpareParts;
    @BindView(R.id.tv_add)
    TextView mTVAdd;

    @BindView(R.id.recycler_view_table)
    RecyclerView mRecyclerViewTable;
    private RecyclerView.LayoutManager mLayoutManagerTable;
    private RVEditReportTableAdapter mRVEditReportTableAdapter;

    /**
     * Working copy of the spare-parts rows, handed to the table adapter. Save and send rebuild
     * database rows or JSON entries from this list in its current order.
     */
    private ArrayList<ReportSpareParts> mRows;

    /**
     * Per-slot dates as text. They start from the stored record, and the date pickers replace them
     * in year-month-day form. A slot that neither source filled stays null until createJson or
     * saveReport replaces some of them with empty text.
     */
    private String mDataFinalStart, mDataFinalEnd,mDataFinalStart2, mDataFinalEnd2,mDataFinalStart3, mDataFinalEnd3;
    /**
     * Per-slot times as hour:minute:second text. The labels show them without the last three
     * characters, so the seconds part is kept but never displayed.
     */
    private String mTimeFinalStart, mTimeFinalEnd, mTimeFinalStart2, mTimeFinalEnd2,
            mTimeFinalStart3, mTimeFinalEnd3;
    /**
     * Scratch values filled inside the picker callbacks just before they are formatted. All three
     * technician slots share them, so they only hold the last pick.
     */
    private int mDayFinalStart, mMonthFinalStart, mYearFinalStart;
    private int mDayFinalEnd, mMonthFinalEnd, mYearFinalEnd;
    /**
     * Clock values read when a picker opens and used as its initial selection. mSecond becomes the
     * seconds part of the stored time.
     */
    private int mDay, mMonth, mYear, mHour, mMinute, mSecond;
    private int mHourFinalStart, mMinuteFinalStart;
    private int mHourFinalEnd, mMinuteFinalEnd;

    @BindView(R.id.switch_transfer_result)
    Switch mSwTransferaResult;
    @BindView(R.id.switch_diritto_result)
    Switch mSwDirittoResult;
    @BindView(R.id.tv_quote_result)
    Switch mSwQuoteResult;
    @BindView(R.id.et_km_transfer_result)
    EditText mETKmTransferResult;
    @BindView(R.id.et_hour_transfer_hours)
    EditText mETHourTransferHours;
    @BindView(R.id.et_hour_transfer_minutes)
    EditText mETHourTransferMinutes;
    @BindView(R.id.tv_transfer)
    TextView mTVTransfera;
    @BindView(R.id.tv_calling_right)
    TextView mTVCallingRight;
    @BindView(R.id.tv_km_transfer)
    TextView mTVKmTransfera;
    @BindView(R.id.tv_quote)
    TextView mTVQuote;
    @BindView(R.id.tv_hour_transfer)
    TextView mTVHourTransfer;
    @BindView(R.id.tv_other_data)
    TextView mTVOtherData;
    @BindView(R.id.tv_add_photo)
    TextView mTVAddPhoto;
    @BindView(R.id.recycler_view_photo)
    RecyclerView mRecyclerViewPhoto;
    private RecyclerView.LayoutManager mLayoutManagerPhoto;
    private RVEditReportPhotoAdapter mRVEditReportPhotoAdapter;

    @BindView(R.id.tv_send)
    TextView mTVSend;
    @BindView(R.id.tv_save)
    TextView mTVSave;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    /**
     * Outcome labels in spinner order. mEsito indexes this list from 0 to 2, and the label text at
     * that index is what gets stored and sent.
     */
    private ArrayList<String> mSpinnerStrings;
    private int mEsito;

    /**
     * Snapshot of the form, filled by getDataFromInputs. The switch values are 1 for on and 0 for
     * off, and mOreTransfera has the form hours:minutes:00.
     */
    private String mFlawDetection, mInterventionCarriedOut;
    private int mDirrito, mQuote, mKmTransfera;
    private String mOreTransfera;
    private String mOreTransferaHour, mOreTransferaMinutes;
    /**
     * Counts the failed checks within one dataValidation run. It is set back to zero whenever the
     * run fails, so the next run starts from zero.
     */
    private int errorCount;
    /**
     * Required-field message used by dataValidation and by both row dialogs. It is loaded at the
     * end of setData.
     */
    private String errorMesagge;
    private String mReferente;

    @BindView(R.id.rl_technician1_names_block)
    RelativeLayout mRlTech1;
    @BindView(R.id.rl_technician2_names_block)
    RelativeLayout mRlTech2;
    @BindView(R.id.rl_technician3_names_block)
    RelativeLayout mRlTech3;
    @BindView(R.id.rl_after_techs)
    RelativeLayout mRlAfterTechs;
    @BindView(R.id.et_referente)
    EditText mEtReferente;

    /**
     * File paths of the report photos, given to the photo adapter. sendReport uploads each path as
     * a file part, and the save paths store each one as a ReportPhoto filename.
     */
    private ArrayList<String> mPhotoPaths;

    /**
     * Written by getPermissions and onRequestPermissionsResult. takePickPhoto opens the picker
     * only while this is true.
     */
    private boolean mTakePickPhotoPermissionGranted;
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Request code that links the permission answer in onRequestPermissionsResult back to the
     * photo flow.
     */
    private static final int TAKE_PICK_PHOTO_PERMISSION_REQUEST_CODE = 1234;

 /*
    ==================================================================================================
    Factory
    ==================================================================================================
    */

    public static EditReportFragment newInstance(int idIntervention, int type) {
        // Stores the id and the kind ordinal as arguments, so they survive when the system
        // re-creates the fragment. onCreate reads them back.
        Log.d(TAG, "newInstance");
        EditReportFragment fragment = new EditReportFragment();
        Bundle args = new Bundle();
        args.putInt(INTERVENTION_ID, idIntervention);
        args.putInt(INTERVENTION_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /*
        ==================================================================================================
        Override methods
        ==================================================================================================
        */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (getArguments() != null) {
            mInterventionId = getArguments().getInt(INTERVENTION_ID);
            // The kind is restored by ordinal. An int outside InterventionType's range makes the
            // array access throw ArrayIndexOutOfBoundsException.
            mInterventionType = InterventionType.values()[getArguments().getInt(INTERVENTION_TYPE)];
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the calls matters. setController binds the views and opens the Realm,
        // setInterventionType needs the Realm, setFonts needs the bound views, and setData needs
        // both the views and a loaded mIntervention.
        mView = inflater.inflate(R.layout.fragment_edit_report, container, false);
        Log.d(TAG, "onCreateView");
        setController();
        setInterventionType();
        setFonts();
        // A missing intervention is handled in onResume by returning to the home page
        if (mIntervention != null) {
            setData();
        }
        // Listeners are attached even when no record was found. The widgets then keep their layout
        // defaults until onResume leaves the screen.
        initListeners();
        return mView;
    }

    /*
        ==================================================================================================
        Set methods
        ==================================================================================================
        */
    private void setController() {
        // ButterKnife binds the @BindView fields and @OnClick methods to mView. mUnbinder releases
        // that binding in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView);
        // The cast ties this fragment to ApplicationActivity, whose setHomePage, setService,
        // logout and onBackPressed methods are called later.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;

        // Opens the named Realm file. Each getInstance made here is matched by the close in
        // onDestroyView.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        mRealm = Realm.getInstance(config);

        // Both dialogs are built once per view and reused on every send. The bad-token alert
        // reports back through badToken on this fragment.
        mDialog = UtilsDialog.getSimpleProgressDialog(mContext, R.string.send_report, R.string.wait);
        mAlertDialogBadToken = UtilsDialog.getAlertDialogBadToken(mContext, this);


    }

    /**
     * For INTERVENTION the stored Intervention is used directly. For every other kind, the found
     * record is wrapped in a new Intervention through the matching setter, so setData reads every
     * kind through one set of getters. A missing record leaves mIntervention unchanged, which is
     * null on a first load.
     */
    private void setInterventionType() {
        Log.d(TAG, "setInterventionType");
        switch (mInterventionType) {
            case INTERVENTION:
                mIntervention = CRUD.getInterventionById(mRealm, mInterventionId);
                if (mIntervention != null) {
                    Log.d(TAG, "INTERVENTION != null");
                } else {
                    Log.d(TAG, "INTERVENTION == null");
                }
                break;
            case INTERVENTION_CALENDAR:
                final InterventionCalendar interventionCalendar = CRUD.getInterventionCalendarById(mRealm, mInterventionId);
                if (interventionCalendar != null) {
                    Log.d(TAG, "INTERVENTION_CALENDAR != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionCalendar(interventionCalendar);
                } else {
                    Log.d(TAG, "INTERVENTION_CALENDAR == null");
                }
                break;
            case INTERVENTION_REPORTS_SENT:
                final InterventionReportsSent interventionReportsSent = CRUD.getInterventionReportsSentById(mRealm, mInterventionId);
                if (interventionReportsSent != null) {
                    Log.d(TAG, "INTERVENTION_REPORTS_SENT != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionReportsSent(interventionReportsSent);
                } else {
                    Log.d(TAG, "INTERVENTION_REPORTS_SENT == null");
                }
                break;
            case INTERVENTION_IN_COMPILATION:
                final InterventionInCompilation interventionInCompilation = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
                if (interventionInCompilation != null) {
                    Log.d(TAG, "INTERVENTION_IN_COMPILATION != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionInCompilation(interventionInCompilation);
                } else {
                    Log.d(TAG, "INTERVENTION_IN_COMPILATION == null");
                }
                break;
            case INTERVENTION_TO_BE_COMPLETED:
                final InterventionToBeCompleted interventionToBeCompleted = CRUD.getInterventionToBeCompletedById(mRealm, mInterventionId);
                if (interventionToBeCompleted != null) {
                    Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionToBeCompleted(interventionToBeCompleted);
                } else {
                    Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED == null");
                }
                break;
            case INTERVENTION_OUTGOING_REPORTS:
                final InterventionOutgoingReports interventionOutgoingReports = CRUD.getInterventionOutgoingReportsById(mRealm, mInterventionId);
                if (interventionOutgoingReports != null) {
                    Log.d(TAG, "INTERVENTION_OUTGOING_REPORTS != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionOutgoingReports(interventionOutgoingReports);
                } else {
                    Log.d(TAG, "INTERVENTION_OUTGOING_REPORTS == null");
                }
                break;
        }
    }

    private void setFonts() {
        // Applies the app's typefaces. The medium face goes to section headers and the summary
        // date, and the bold face to the modify, add, quote, send and save labels.
        Log.d(TAG, "setFonts");
        mTVSummary.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVSummaryDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVSummaryTypology.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSummaryClient.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSummaryEquipment.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVStart.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVStartDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVStartTime.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVEnd.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVEndDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVEndTime.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mETFlawDetection.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVFlawDetectionTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETInterventionCarriedOut.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVInterventionCarriedOutTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSpareParts.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVModify.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVAdd.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVOtherData.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVCallingRight.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVTransfera.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVKmTransfera.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETKmTransferResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVHourTransfer.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETHourTransferHours.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mETHourTransferMinutes.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVQuote.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVAddPhoto.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSend.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVSave.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
    }

    private void setData() {
        Log.d(TAG, "setData");
        // The order of these labels fixes the outcome indexes: 0 Completato, 1 Non completato, 2
        // Non eseguito. sendReport runs validation only for 0 and 1.
        mSpinnerStrings = new ArrayList<>();
        mSpinnerStrings.add("Completato");
        mSpinnerStrings.add("Non completato");
        mSpinnerStrings.add("Non eseguito");

        SpinnerAdapter sa = new SpinnerAdapter(mContext, mSpinnerStrings);
        mSpinner.setAdapter(sa);
        // Keeps mEsito equal to the chosen index, so createJson, saveReport and reportNotSend
        // always read the outcome currently shown.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mEsito = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Maps the stored outcome text back to its index, and null or an unknown text falls back
        // to 0. For example, a stored Non eseguito selects index 2. The listener is attached
        // before setSelection, so it writes the same value again.
        if(mIntervention.getEsito()!=null) {
            String esito = mIntervention.getEsito();
            switch (esito) {
                case "Completato":
                    mEsito = 0;
                    break;
                case "Non completato":
                    mEsito = 1;
                    break;
                case "Non eseguito":
                    mEsito = 2;
                    break;
                default:
                    mEsito = 0;
                    break;
            }
        }else{
            mEsito=0;
        }
        mSpinner.setSelection(mEsito);


        Date date = mIntervention.getDate();

        // Three dashes stand in for any missing summary value. The date line joins the formatted
        // day and time with a comma.
        String startDate = date == null ? "---" : Utils.getDayMonthNameYear(date) + ", " + Utils.getHourMinutes(date);
        String typology = mIntervention.getTipologia() == null ? "---" : mIntervention.getTipologia();
        String client = mIntervention.getCliente() == null ? "---" : mIntervention.getCliente();
        String equipment = mIntervention.getAttrezzatura() == null ? "---" : mIntervention.getAttrezzatura();

        mTVSummaryDate.setText(startDate);
        mTVSummaryTypology.setText(typology);
        mTVSummaryClient.setText(client);
        mTVSummaryEquipment.setText(equipment);

        // The fields start from the stored values, so a slot the user never touches is saved and
        // sent unchanged, null included.
        mDataFinalStart = mIntervention.getDataInizio();
        mTimeFinalStart = mIntervention.getOraInizio();
        mDataFinalEnd = mIntervention.getDataFine();
        mTimeFinalEnd = mIntervention.getOraFine();
        mDataFinalStart2 = mIntervention.getDataInizio2();
        mTimeFinalStart2 = mIntervention.getOraInizio2();
        mDataFinalEnd2 = mIntervention.getDataFine2();
        mTimeFinalEnd2 = mIntervention.getOraFine2();
        mDataFinalStart3 = mIntervention.getDataInizio3();
        mTimeFinalStart3 = mIntervention.getOraInizio3();
        mDataFinalEnd3 = mIntervention.getDataFine3();
        mTimeFinalEnd3 = mIntervention.getOraFine3();

        // Slots 2 and 3 are filled before showTechnicians hides any block, so their stored values
        // reach the fields whether or not they are visible.
        setupFirstTechnician();
        setupSecondTechnician();
        setupThirdTechnician();
        showTechnicians(mIntervention.getNumberOfTech());



        // Null and empty stored texts both end up as empty boxes.
        String flawDetection = mIntervention.getDifetto() != null && mIntervention.getDifetto().length() > 0 ?
                mIntervention.getDifetto() : "";
        String interventionCarriedOut = mIntervention.getDescrizione() != null && mIntervention.getDescrizione().length() > 0 ?
                mIntervention.getDescrizione() : "";
        String referente = mIntervention.getReferente() != null && mIntervention.getReferente().length() > 0 ?
                mIntervention.getReferente() : "";

        mETFlawDetection.setText(flawDetection);
        mETInterventionCarriedOut.setText(interventionCarriedOut);
        mEtReferente.setText(referente);

        // A stored kilometre text of exactly 0 leaves the box empty rather than showing 0.
        if (!mIntervention.getKmTrasferta().equals("0")) {
            mETKmTransferResult.setText(String.valueOf(mIntervention.getKmTrasferta()));
        }
        // The stored travel time is read by position: characters 0 and 1 give the hours and 3 and
        // 4 the minutes. For example, 02:30:00 fills 02 and 30, the same form getDataFromInputs
        // builds.
        if (mIntervention.getOreTrasferta() != null && mIntervention.getOreTrasferta().length() > 0) {
            mETHourTransferHours.setText(mIntervention.getOreTrasferta().substring(0, 2));
            mETHourTransferMinutes.setText(mIntervention.getOreTrasferta().substring(3, 5));
        }

        // Only the exact text 1 turns the call switch on, and any other text leaves it off.
        if (mIntervention.getDirittoDiChiamata().equals("1")) {
            mSwDirittoResult.setChecked(true);
        } else {
            mSwDirittoResult.setChecked(false);
        }

        // A positive kilometre count turns the travel switch on and unlocks the three travel
        // boxes. Otherwise they are disabled and unfocusable, the same two states the switch
        // listener sets. For example, 15 enables them and 0 keeps them locked. The length check
        // keeps parseInt from seeing empty text.
        if (mIntervention.getKmTrasferta().length() > 0 && Integer.parseInt(mIntervention.getKmTrasferta()) > 0) {
            mSwTransferaResult.setChecked(true);
            mETKmTransferResult.setEnabled(true);
            mETKmTransferResult.setFocusableInTouchMode(true);
            mETHourTransferHours.setEnabled(true);
            mETHourTransferHours.setFocusableInTouchMode(true);
            mETHourTransferMinutes.setEnabled(true);
            mETHourTransferMinutes.setFocusableInTouchMode(true);
        } else {
            mSwTransferaResult.setChecked(false);
            mETKmTransferResult.setEnabled(false);
            mETKmTransferResult.setFocusable(false);
            mETHourTransferHours.setEnabled(false);
            mETHourTransferHours.setFocusable(false);
            mETHourTransferMinutes.setEnabled(false);
            mETHourTransferMinutes.setFocusable(false);
        }

        // Like the call switch, only the text 1 marks a quote as requested.
        if (mIntervention.getPreventivoRichiesto().equals("1")) {
            mSwQuoteResult.setChecked(true);
        } else {
            mSwQuoteResult.setChecked(false);
        }

        // Rows are copied into objects built with new, not tied to the Realm, so the table and
        // dialogs can change them without a write transaction. The stored rows stay as they are
        // until a save or send rebuilds them from mRows.
        mRows = new ArrayList<>();
        for (ReportSpareParts reportSpareParts : mIntervention.getReportSpareParts()) {
            ReportSpareParts r = new ReportSpareParts();
            r.setPrezzo(reportSpareParts.getPrezzo());
            r.setQuantita(reportSpareParts.getQuantita());
            r.setDescrizione(reportSpareParts.getDescrizione());
            r.setCodice(reportSpareParts.getCodice());
            mRows.add(r);
        }

        mLayoutManagerTable = new LinearLayoutManager(mContext);
        mRecyclerViewTable.setLayoutManager(mLayoutManagerTable);
        mRVEditReportTableAdapter = new RVEditReportTableAdapter(mContext, mRows, this);
        mRecyclerViewTable.setAdapter(mRVEditReportTableAdapter);

        // Only the filenames are taken from the stored photos. This list is what the photo adapter
        // shows and what sendReport uploads.
        mPhotoPaths = new ArrayList<>();
        for (ReportPhoto reportPhotos : mIntervention.getReportPhoto()) {
            mPhotoPaths.add(reportPhotos.getFilename());
        }

        // Photos scroll sideways in one row, while the spare-parts table scrolls vertically.
        mLayoutManagerPhoto = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPhoto.setLayoutManager(mLayoutManagerPhoto);
        mRVEditReportPhotoAdapter = new RVEditReportPhotoAdapter(mContext, mPhotoPaths, this);
        mRecyclerViewPhoto.setAdapter(mRVEditReportPhotoAdapter);

        // The swipe helper allows no drag directions, only left and right swipes. Each swipe is
        // reported back through onSwiped with its row position.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallbackTable = new ItemTouchHelperEditReportTable(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this, mContext);
        new ItemTouchHelper(itemTouchHelperCallbackTable).attachToRecyclerView(mRecyclerViewTable);

        // The message is loaded last in setData. It is read only on later clicks, after this has
        // run.
        errorMesagge = mContext.getResources().getString(R.string.this_field_is_required);
    }

    /**
     * Hides unused technician blocks and re-anchors the block that follows them. With a count of
     * 1, blocks 2 and 3 are hidden. With 2, the empty slot is hidden, and block 3 moves up under
     * block 1 when slot 2 is the empty one. With 3, the following block sits under block 3. Any
     * other count changes nothing.
     */
    private void showTechnicians(int techniciansNr) {
        String techn3 = mIntervention.getNomeTecnico3();
        String techn2 = mIntervention.getNomeTecnico2();
        if (techniciansNr == 1) {
            mRlTech2.setVisibility(View.INVISIBLE);
            mRlTech3.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mRlAfterTechs.getLayoutParams();
            // INVISIBLE views still take up space in a RelativeLayout, so anchoring the following
            // block directly under block 1 is what closes the gap.
            layoutParams.addRule(RelativeLayout.BELOW, mRlTech1.getId());
            mRlAfterTechs.setLayoutParams(layoutParams);

        } else if (techniciansNr == 2) {                      //switch technician 2 and 3 positions
            // With a count of 2 and both names non-empty, neither branch runs and the layout stays
            // as inflated.
            if (techn3.equals("")) {                        //if third technician is empty
                mRlTech3.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        mRlAfterTechs.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, mRlTech2.getId());
                mRlAfterTechs.setLayoutParams(layoutParams);
            } else if (techn2.equals("")) {                 //if second technician is empty
                mRlTech2.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)
                        mRlTech3.getLayoutParams();
                // Block 3 moves into the place of the hidden block 2, and then the following block
                // is anchored under block 3.
                layoutParams3.addRule(RelativeLayout.BELOW, mRlTech1.getId());
                mRlTech3.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)
                        mRlAfterTechs.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.BELOW, mRlTech3.getId());
                mRlAfterTechs.setLayoutParams(layoutParams2);
            }
        } else if (techniciansNr == 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mRlAfterTechs.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, mRlTech3.getId());
            mRlAfterTechs.setLayoutParams(layoutParams);
        }
    }

    private void setupSecondTechnician() {
        // Fills slot 2's name, dates and times from the record. Each helper writes a placeholder
        // when the stored value is null or empty.
        setupNameForTech2();
        setupStartDateForSecondTechnician();
        setupEndDateForSecondTechnician();
        setupStartHourForSecondTech();
        setupEndHourForSecondTechnician();
    }

    private void setupThirdTechnician() {
        // Same as slot 2, using the third set of getters and labels.
        setupNameForTech3();
        setupStartDateForThirdTechnician();
        setupEndDateForThirdTechnician();
        setupStartHourForThirdTech();
        setupEndHourForThirdTechnician();
    }

    private void setupNameForTech2() {
        String techn2 = mIntervention.getNomeTecnico2();
        mTechnicianName2.setText(techn2);
    }

    private void setupNameForTech3() {
        String techn3 = mIntervention.getNomeTecnico3();
        mTechnicianName3.setText(techn3);
    }

    private void setupEndHourForSecondTechnician() {
        String timeFine2 = mIntervention.getOraFine2();
        // A stored time loses its last three characters, the :ss part, so 17:45:00 shows as 17:45.
        // An empty or null value shows the literal text time.
        if (timeFine2 == null || timeFine2.equals("")) {
            timeFine2 = "time";
        } else {
            timeFine2 = mIntervention.getOraFine2().substring(0, mIntervention.getOraFine2().length() - 3);
        }
        mTVEndTime2.setText(timeFine2);
    }

    private void setupEndHourForThirdTechnician() {
        String timeFine3 = mIntervention.getOraFine3();
        if (timeFine3 == null || timeFine3.equals("")) {
            timeFine3 = "time";
        } else {
            timeFine3 = mIntervention.getOraFine3().substring(0, mIntervention.getOraFine3().length() - 3);
        }
        mTVEndTime3.setText(timeFine3);
    }

    private void setupStartHourForSecondTech() {
        String timeIni2 = mIntervention.getOraInizio2();
        if (timeIni2 == null || timeIni2.equals("")) {
            timeIni2 = "time";
        } else {
            timeIni2 = mIntervention.getOraInizio2().substring(0, mIntervention.getOraInizio2().length() - 3);
        }
        mTVStartTime2.setText(timeIni2);
    }

    private void setupStartHourForThirdTech() {
        String timeIni3 = mIntervention.getOraInizio3();
        if (timeIni3 == null || timeIni3.equals("")) {
            timeIni3 = "time";
        } else {
            timeIni3 = mIntervention.getOraInizio3().substring(0, mIntervention.getOraInizio3().length() - 3);
        }
        mTVStartTime3.setText(timeIni3);
    }

    private void setupEndDateForSecondTechnician() {
        String dataFine2 = mIntervention.getDataFine2();
        // Dates are shown as stored, and a missing one shows the imposta_la_data string resource.
        if (dataFine2 == null || dataFine2.equals("")) {
            mTVEndDate2.setText(R.string.imposta_la_data);
        } else {
            mTVEndDate2.setText(dataFine2);
        }
    }

    private void setupEndDateForThirdTechnician() {
        String dataFine3 = mIntervention.getDataFine3();
        if (dataFine3 == null || dataFine3.equals("")) {
            mTVEndDate3.setText(R.string.imposta_la_data);
        } else {
            mTVEndDate3.setText(dataFine3);
        }
    }

    private void setupStartDateForSecondTechnician() {
        String dataIni2 = mIntervention.getDataInizio2();
        if (dataIni2 == null || dataIni2.equals("")) {
            mTVStartDate2.setText(R.string.imposta_la_data);
        } else {
            mTVStartDate2.setText(dataIni2);
        }
    }

    private void setupStartDateForThirdTechnician() {
        String dataIni3 = mIntervention.getDataInizio3();
        if (dataIni3 == null || dataIni3.equals("")) {
            mTVStartDate3.setText(R.string.imposta_la_data);
        } else {
            mTVStartDate3.setText(dataIni3);
        }
    }

    private void setupFirstTechnician() {
        // Slot 1 fills its dates and times first and its name last. The name does not come from
        // the record.
        setupStartDateForFirstTechnician();

        setupEndDateForFirstTechnician();

        setupStartHourForFirstTecnician();

        setupEndHourForFirstTechnician();

        setupNameForTech1();
    }

    private void setupNameForTech1() {
        // Slot 1 always shows the logged-in user's first and last name from the application
        // object, with a leading space that is part of the text.
        String firstName = EasyTaskApplication.getInstance().getFirstName();
        String lastName = EasyTaskApplication.getInstance().getLastName();
        String techName = " " + firstName + " " + lastName;
        mTechnicianName.setText(techName);
    }

    private void setupEndHourForFirstTechnician() {
        //Final End Hour
        String endHour = mIntervention.getOraFine();
        if (endHour == null || endHour.equals("")) {
            endHour = "time";
        } else {
            endHour = mIntervention.getOraFine().substring(0, mIntervention.getOraFine().length() - 3);
        }
        mTVEndTime.setText(endHour);
    }

    private void setupStartHourForFirstTecnician() {
        //Final Start Hour
        String startHour = mIntervention.getOraInizio();
        if (startHour == null || startHour.equals("")) {
            startHour = "time";
        } else {
            startHour = mIntervention.getOraInizio().substring(0, mIntervention.getOraInizio().length() -3);
        }
        mTVStartTime.setText(startHour);
    }

    @NonNull
    private String setupEndDateForFirstTechnician() {
        //Final End Date
        String endDate = mIntervention.getDataFine();
        // A non-empty stored end date is shown as it is, and otherwise the imposta_la_data
        // resource is shown. The returned value is the raw stored date, null included.
        if (endDate != null && !endDate.equals("")) {
            mTVEndDate.setText(endDate);
        } else {
            mTVEndDate.setText(R.string.imposta_la_data);
        }
        return endDate;
    }

    private void setupStartDateForFirstTechnician() {
        //Final Start Date
        String startDate = mIntervention.getDataInizio();
        if (startDate != null && !startDate.equals("")) {
            mTVStartDate.setText(startDate);
        } else {
            mTVStartDate.setText(R.string.imposta_la_data);
        }
    }

    /*
    ==================================================================================================
    InitListeners
    ==================================================================================================
    */

    private void initListeners() {
        // After two digits, focus moves from the hours box to the minutes box. A value of 24 or
        // more becomes 00. That setText runs this watcher again, and 00 passes the checks, so the
        // loop ends. For example, typing 2 then 7 gives 27, focus moves on, and the text becomes
        // 00.
        mETHourTransferHours.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mETHourTransferHours.getText().length() == 2) {
                    mETHourTransferHours.clearFocus();
                    mETHourTransferMinutes.requestFocus();
                    mETHourTransferMinutes.setCursorVisible(true);
                }
                if (!String.valueOf(mETHourTransferHours.getText()).equals("")) {
                    if (Integer.valueOf(String.valueOf(mETHourTransferHours.getText())) >= 24) {
                        mETHourTransferHours.setText("00");
                    } else if (Integer.valueOf(String.valueOf(mETHourTransferHours.getText())) < 0) {
                        mETHourTransferHours.setText("00");
                    }
                }
            }
        });

        // Two minute digits hide the keyboard. A value of 60 or more becomes 59: typing 75 turns
        // into 59, and the nested call leaves 59 unchanged.
        mETHourTransferMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mETHourTransferMinutes.getText().length() == 2) {
                    Utils.hideKeyboard(mActivity, mView);
                }
                if (!String.valueOf(mETHourTransferMinutes.getText()).equals("")) {
                    if (Integer.valueOf(String.valueOf(mETHourTransferMinutes.getText())) >= 60) {
                        mETHourTransferMinutes.setText("59");
                    } else if (Integer.valueOf(String.valueOf(mETHourTransferMinutes.getText())) < 0) {
                        mETHourTransferMinutes.setText("00");
                    }
                }
            }
        });

        // Turning travel off only locks the three boxes. Their text stays, and getDataFromInputs
        // still reads it into the km and travel-time fields.
        mSwTransferaResult.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                mETKmTransferResult.setEnabled(true);
                mETKmTransferResult.setFocusableInTouchMode(true);
                mETHourTransferHours.setEnabled(true);
                mETHourTransferHours.setFocusableInTouchMode(true);
                mETHourTransferMinutes.setEnabled(true);
                mETHourTransferMinutes.setFocusableInTouchMode(true);
            } else {
                mETKmTransferResult.setEnabled(false);
                mETKmTransferResult.setFocusable(false);
                mETHourTransferHours.setEnabled(false);
                mETHourTransferHours.setFocusable(false);
                mETHourTransferMinutes.setEnabled(false);
                mETHourTransferMinutes.setFocusable(false);
            }
        });

        // Clears the start-date error once the label text differs from --/--/--. Only errors
        // longer than five characters are cleared.
        mTVStartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!String.valueOf(mTVStartDate.getText()).equals("--/--/--")) {
                    if (mTVStartDate.getError() != null) {
                        if (mTVStartDate.getError().length() > 5) {
                            mTVStartDate.setError(null);
                        }
                    }
                }
            }
        });

        // Same rule for the start time, with --:-- as the text that keeps the error.
        mTVStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!String.valueOf(mTVStartTime.getText()).equals("--:--")) {
                    if (mTVStartTime.getError() != null) {
                        if (mTVStartTime.getError().length() > 5) {
                            mTVStartTime.setError(null);
                        }
                    }
                }
            }
        });

        // Same rule for the end date.
        mTVEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!String.valueOf(mTVEndDate.getText()).equals("--/--/--")) {
                    if (mTVEndDate.getError() != null) {
                        if (mTVEndDate.getError().length() > 5) {
                            mTVEndDate.setError(null);
                        }
                    }
                }
            }
        });

        // Same rule for the end time.
        mTVEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!String.valueOf(mTVEndTime.getText()).equals("--:--")) {
                    if (mTVEndTime.getError() != null) {
                        if (mTVEndTime.getError().length() > 5) {
                            mTVEndTime.setError(null);
                        }
                    }
                }
            }
        });


    }

    /*
        ==================================================================================================
        On click methods
        ==================================================================================================
         */

    @Override
    public void onClickTakePickPhoto() {
        // The photo flow starts with the permission check. The picker opens only once camera and
        // both storage permissions are granted.
        Log.d(TAG, "onClickTakePickPhoto");
        getPermissions();
    }

    private void getPermissions() {
        // Checks camera, write and read storage in turn. The first one missing sends one request
        // for all three, and the answer arrives in onRequestPermissionsResult. When all are
        // granted it goes straight on to takePickPhoto.
        Log.d(TAG, "getPermissions");

        String[] permissions = {
                CAMERA,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(mContext, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "getPermissions: permissions granted");
                    mTakePickPhotoPermissionGranted = true;
                    takePickPhoto();
                } else {
                    Log.d(TAG, "getPermissions: READ_EXTERNAL_STORAGE permission denied");
                    mTakePickPhotoPermissionGranted = false;
                    requestPermissions(permissions, TAKE_PICK_PHOTO_PERMISSION_REQUEST_CODE);
                }
            } else {
                Log.d(TAG, "getPermissions: WRITE_EXTERNAL_STORAGE permission denied");
                mTakePickPhotoPermissionGranted = false;
                requestPermissions(permissions, TAKE_PICK_PHOTO_PERMISSION_REQUEST_CODE);
            }
        } else {
            Log.d(TAG, "getPermissions: CAMERA permission denied");
            mTakePickPhotoPermissionGranted = false;
            requestPermissions(permissions, TAKE_PICK_PHOTO_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        // The flag is cleared first, so a denied or unrelated answer leaves the picker closed.
        mTakePickPhotoPermissionGranted = false;
        switch (requestCode) {
            case TAKE_PICK_PHOTO_PERMISSION_REQUEST_CODE:
                // Every entry has to be granted, and one denial returns early. An empty result
                // array, as with a cancelled request, does nothing, and the user has to tap again.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "onRequestPermissionsResult : grant result isn't granted");
                            mTakePickPhotoPermissionGranted = false;
                            return;
                        }
                    }
                    Log.d(TAG, "onRequestPermissionsResult : grant result is granted");
                    mTakePickPhotoPermissionGranted = true;
                    takePickPhoto();
                }
                break;
        }
    }

    private void takePickPhoto() {
        Log.d(TAG, "takePickPhoto");
        // When the flag is false this goes back to getPermissions instead of opening the picker.
        if (mTakePickPhotoPermissionGranted) {
            Log.d(TAG, "takePickPhoto : mTakePickPhotoPermissionGranted");
            boolean success = true;
            // Creates the .EasyTask folder in external storage when it is missing. If mkdir
            // reports failure, the picker is not opened.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + ".EasyTask");
            if (!folder.exists()) {
                success = folder.mkdir();
            }
            if (success) {
                // The picker runs against the activity with camera and gallery, JPG output scaled
                // to 1920 by 1080, hard compression and several images at once. The chosen paths
                // are handled in onActivityResult under ImagePicker.IMAGE_PICKER_REQUEST_CODE.
                new ImagePicker.Builder(mActivity)
                        .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                        .compressLevel(ImagePicker.ComperesLevel.HARD)
                        .directory(Environment.getExternalStorageDirectory() + File.separator + ".EasyTask")
                        .extension(ImagePicker.Extension.JPG)
                        .scale(1920, 1080)
                        .allowMultipleImages(true)
                        .build();
            }
        } else {
            getPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        // Any result that is not OK returns here before the request code is read, so such results
        // never reach super either.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case ImagePicker.IMAGE_PICKER_REQUEST_CODE:
                // Each returned path is added through the photo adapter, which was built around
                // mPhotoPaths, in the order the picker lists them.
                ArrayList<String> imagePaths = (ArrayList<String>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_PATH);
                for (String s : imagePaths) {
                    mRVEditReportPhotoAdapter.addItem(s);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @OnClick(R.id.tv_start_date)
    public void onClickStartDatePicker() {
        Log.d(TAG, "onClickStartDatePicker");
        datePicker(true);
    }

    @OnClick(R.id.tv_start_date2)
    public void onClickStartDatePickerForSecondTechnician() {
        Log.d(TAG, "onClickStartDatePickerForSecondTechnician:");
        datePicker2(true);
    }

    @OnClick(R.id.tv_start_date3)
    public void onClickStartDatePickerForThirdTechnician() {
        Log.d(TAG, "onClickStartDatePickerForThirdTechnician:");
        datePicker3(true);
    }

    @OnClick(R.id.tv_end_date)
    public void onClickEndDatePicker() {
        Log.d(TAG, "onClickEndDatePicker");
        datePicker(false);
    }

    @OnClick(R.id.tv_end_date2)
    public void onClickEndDatePickerForSecondTechnician() {
        Log.d(TAG, "onClickEndDatePickerForSecondTechnician: ");
        datePicker2(false);
    }

    @OnClick(R.id.tv_end_date3)
    public void onClickEndDatePickerForThirdTechnician() {
        Log.d(TAG, "onClickEndDatePickerForThirdTechnician: ");
        datePicker3(false);
    }

    @OnClick(R.id.tv_start_hour)
    public void onClickStartTimePicker() {
        Log.d(TAG, "onClickStartTimePicker");
        timePicker(true);
    }

    @OnClick(R.id.tv_start_hour2)
    public void onClickStartTimePickerForSecondTechnician() {
        Log.d(TAG, "onClickStartTimePickerForSecondTechnician");
        timePicker2(true);
    }

    @OnClick(R.id.tv_start_hour3)
    public void onClickStartTimePickerForThirdTechnician() {
        Log.d(TAG, "onClickStartTimePickerForThirdTechnician");
        timePicker3(true);
    }

    @OnClick(R.id.tv_end_hour)
    public void onClickEndTimePicker() {
        Log.d(TAG, "onClickEndTimePicker");
        timePicker(false);
    }

    @OnClick(R.id.tv_end_hour2)
    public void onClickEndTimePickerForSecondTechnician() {
        Log.d(TAG, "onClickEndTimePicker");
        timePicker2(false);
    }

    @OnClick(R.id.tv_end_hour3)
    public void onClickEndTimePickerForThirdTechnician() {
        Log.d(TAG, "onClickEndTimePickerForThirdTechnician");
        timePicker3(false);
    }

    private void timePicker(final boolean isStartTime) {
        // Opens at the current time. A start time is stored without checks. For an end time, if
        // the two date labels hold the same text and the picked hour:minute is not later than the
        // start label, a toast shows and nothing is stored. With two-digit parts, text order
        // matches time order: against a start of 09:30, picking 09:30 compares 0 and is refused,
        // while 09:45 is accepted.
        Log.d(TAG, "timePicker");
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.DialogTheme, (timePicker, sHour, sMinute) -> {

            String theHour;
            String theMinute;
            String theSecond;
            if (isStartTime) {
                mHourFinalStart = sHour;
                mMinuteFinalStart = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalStart);
                theMinute = Utils.getTimeWithZero(mMinuteFinalStart);
                // The seconds come from the clock when the dialog opened, not from the picker.
                // Picking 8:05 while the clock is at second 42 stores 08:05:42 when each part is
                // two digits wide.
                theSecond = Utils.getTimeWithZero(mSecond);
                mTimeFinalStart = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalStart : " + mTimeFinalStart);
                // The label drops the :ss part, so it matches how stored times are shown in
                // setData.
                mTVStartTime.setText(mTimeFinalStart.substring(0, mTimeFinalStart.length() - 3));


            } else {
                mHourFinalEnd = sHour;
                mMinuteFinalEnd = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalEnd);
                theMinute = Utils.getTimeWithZero(mMinuteFinalEnd);
                theSecond = Utils.getTimeWithZero(mSecond);
                String timeFinalEnd = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalEnd : " + timeFinalEnd);
                // The check uses the label texts, not the fields, so it compares exactly what the
                // user sees for slot 1.
                if (mTVStartDate.getText().toString().compareToIgnoreCase(mTVEndDate.getText().toString()) == 0
                        && (theHour + ":" + theMinute).compareToIgnoreCase(mTVStartTime.getText().toString()) < 1) {
                    Toast.makeText(mContext, R.string.end_hours_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mTimeFinalEnd = timeFinalEnd;
                    mTVEndTime.setText(mTimeFinalEnd.substring(0, mTimeFinalEnd.length() - 3));
                }
            }
        }, mHour, mMinute, true);
        timePickerDialog.show();
    }

    private void timePicker2(final boolean isStartTime) {
        // Same rules as timePicker, compared against slot 2's labels and stored in the slot 2
        // fields. It shares the hour and minute scratch fields with the other slots.
        Log.d(TAG, "timePicker");
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.DialogTheme, (timePicker, sHour, sMinute) -> {
            String theHour;
            String theMinute;
            String theSecond;
            if (isStartTime) {
                mHourFinalStart = sHour;
                mMinuteFinalStart = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalStart);
                theMinute = Utils.getTimeWithZero(mMinuteFinalStart);
                theSecond = Utils.getTimeWithZero(mSecond);
                mTimeFinalStart2 = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalStart2 : " + mTimeFinalStart2);
                mTVStartTime2.setText(mTimeFinalStart2.substring(0, mTimeFinalStart2.length() - 3));


            } else {
                mHourFinalEnd = sHour;
                mMinuteFinalEnd = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalEnd);
                theMinute = Utils.getTimeWithZero(mMinuteFinalEnd);
                theSecond = Utils.getTimeWithZero(mSecond);
                String timeFinalEnd = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalEnd2 : " + timeFinalEnd);
                // Slot 2's refusal uses the same test: equal date labels and an end hour:minute
                // comparing at or below the start label.
                if (mTVStartDate2.getText().toString().compareToIgnoreCase(mTVEndDate2.getText().toString()) == 0
                        && (theHour + ":" + theMinute).compareToIgnoreCase(mTVStartTime2.getText().toString()) < 1) {
                    Toast.makeText(mContext, R.string.end_hours_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mTimeFinalEnd2 = timeFinalEnd;
                    mTVEndTime2.setText(mTimeFinalEnd2.substring(0, mTimeFinalEnd2.length() - 3));
                }
            }
        }, mHour, mMinute, true);
        timePickerDialog.show();
    }

    private void timePicker3(final boolean isStartTime) {

        // Same rules as timePicker, for slot 3's labels and fields.
        Log.d(TAG, "timePicker");
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.DialogTheme, (timePicker, sHour, sMinute) -> {
            String theHour;
            String theMinute;
            String theSecond;
            if (isStartTime) {
                mHourFinalStart = sHour;
                mMinuteFinalStart = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalStart);
                theMinute = Utils.getTimeWithZero(mMinuteFinalStart);
                theSecond = Utils.getTimeWithZero(mSecond);
                mTimeFinalStart3 = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalStart3 : " + mTimeFinalStart3);
                mTVStartTime3.setText(mTimeFinalStart3.substring(0, mTimeFinalStart3.length() - 3));


            } else {
                mHourFinalEnd = sHour;
                mMinuteFinalEnd = sMinute;
                theHour = Utils.getTimeWithZero(mHourFinalEnd);
                theMinute = Utils.getTimeWithZero(mMinuteFinalEnd);
                theSecond = Utils.getTimeWithZero(mSecond);
                String timeFinalEnd = theHour + ":" + theMinute + ":" + theSecond;
                Log.d(TAG, "timePicker : mTimeFinalEnd3 : " + timeFinalEnd);
                // Slot 3's same-day check, which again uses the label texts.
                if (mTVStartDate3.getText().toString().compareToIgnoreCase(mTVEndDate3.getText().toString()) == 0
                        && (theHour + ":" + theMinute).compareToIgnoreCase(mTVStartTime3.getText().toString()) < 1) {
                    Toast.makeText(mContext, R.string.end_hours_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mTimeFinalEnd3 = timeFinalEnd;
                    mTVEndTime3.setText(mTimeFinalEnd3.substring(0, mTimeFinalEnd3.length() - 3));
                }
            }
        }, mHour, mMinute, true);
        timePickerDialog.show();
    }

    private void datePicker(final boolean isStartDate) {
        // Opens at today's date. The picker's month is zero-based, hence the + 1. Start dates are
        // stored as year-month-day text without checks. An end date whose text sorts before the
        // start label's text is refused with a toast, and the stored end date is left unchanged.
        Log.d(TAG, "datePicker");
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DialogTheme, (view, dYear, dMonth, dDay) -> {
            String theDay;
            String theMonth;
            if (isStartDate) {
                mYearFinalStart = dYear;
                mMonthFinalStart = dMonth + 1;
                mDayFinalStart = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalStart);
                theMonth = Utils.getTimeWithZero(mMonthFinalStart);
                mDataFinalStart = mYearFinalStart + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalStart : " + mDataFinalStart);
                mTVStartDate.setText(mDataFinalStart);
            } else {
                mYearFinalEnd = dYear;
                mMonthFinalEnd = dMonth + 1;
                mDayFinalEnd = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalEnd);
                theMonth = Utils.getTimeWithZero(mMonthFinalEnd);
                String dataFinalEnd = mYearFinalEnd + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalEnd : " + dataFinalEnd);

                // With two-digit parts, text order equals date order. Within one year, a start in
                // month 05 and an end in month 04 compares above zero and is refused, while an
                // equal date compares 0 and is accepted.
                if (mTVStartDate.getText().toString().compareToIgnoreCase(dataFinalEnd) > 0) {
                    Toast.makeText(mContext, R.string.end_date_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mDataFinalEnd = dataFinalEnd;
                    mTVEndDate.setText(mDataFinalEnd);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void datePicker2(final boolean isStartDate) {
        // Same as datePicker for slot 2, refusing an end date that sorts before slot 2's start
        // label.
        Log.d(TAG, "datePicker");
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DialogTheme, (view, dYear, dMonth, dDay) -> {
            String theDay;
            String theMonth;
            if (isStartDate) {
                mYearFinalStart = dYear;
                mMonthFinalStart = dMonth + 1;
                mDayFinalStart = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalStart);
                theMonth = Utils.getTimeWithZero(mMonthFinalStart);
                mDataFinalStart2 = mYearFinalStart + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalStart2 : " + mDataFinalStart2);
                mTVStartDate2.setText(mDataFinalStart2);
            } else {
                mYearFinalEnd = dYear;
                mMonthFinalEnd = dMonth + 1;
                mDayFinalEnd = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalEnd);
                theMonth = Utils.getTimeWithZero(mMonthFinalEnd);
                String dataFinalEnd = mYearFinalEnd + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalEnd2 : " + dataFinalEnd);

                if (mTVStartDate2.getText().toString().compareToIgnoreCase(dataFinalEnd) > 0) {
                    Toast.makeText(mContext, R.string.end_date_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mDataFinalEnd2 = dataFinalEnd;
                    mTVEndDate2.setText(mDataFinalEnd2);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void datePicker3(final boolean isStartDate) {
        // Same as datePicker for slot 3's labels and fields.
        Log.d(TAG, "datePicker");
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DialogTheme, (view, dYear, dMonth, dDay) -> {
            String theDay;
            String theMonth;
            if (isStartDate) {
                mYearFinalStart = dYear;
                mMonthFinalStart = dMonth + 1;
                mDayFinalStart = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalStart);
                theMonth = Utils.getTimeWithZero(mMonthFinalStart);
                mDataFinalStart3 = mYearFinalStart + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalStart : " + mDataFinalStart3);
                mTVStartDate3.setText(mDataFinalStart3);
            } else {
                mYearFinalEnd = dYear;
                mMonthFinalEnd = dMonth + 1;
                mDayFinalEnd = dDay;
                theDay = Utils.getTimeWithZero(mDayFinalEnd);
                theMonth = Utils.getTimeWithZero(mMonthFinalEnd);
                String dataFinalEnd = mYearFinalEnd + "-" + theMonth + "-" + theDay;
                Log.d(TAG, "datePicker : mDataFinalEnd : " + dataFinalEnd);

                if (mTVStartDate3.getText().toString().compareToIgnoreCase(dataFinalEnd) > 0) {
                    Toast.makeText(mContext, R.string.end_date_before_begin_error, Toast.LENGTH_SHORT).show();
                } else {
                    mDataFinalEnd3 = dataFinalEnd;
                    mTVEndDate3.setText(mDataFinalEnd3);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @OnClick(R.id.tv_send)
    public void onClickSendReport() {
        // Shows the progress dialog before sendReport. The dialog is dismissed by a failed
        // validation, by reportIsSend, by reportNotSend, or in the bad-token branch.
        Log.d(TAG, "onClickSendReport");
        showDialog();
        sendReport();
    }

    @OnClick(R.id.tv_save)
    public void onClickSaveReport() {
        Log.d(TAG, "onClickSaveReport");
        // saveReport writes through a synchronous Realm transaction, so the record is stored
        // before the home page replaces this screen.
        saveReport();
        mActivity.setHomePage();
    }

    @OnClick(R.id.ll_add)
    public void onClickAddRow() {
        Log.d(TAG, "onClickAddRow");
        addRow();
    }

    @Override
    public void onClickEdit(int position) {
        Log.d(TAG, "onClickEdit");
        editRow(position);
    }

    @Override
    public void onClickDelete(int position) {
        Log.d(TAG, "onClickDelete");
        deleteRow(position);
    }

    @Override
    public void onClickDeletePhoto(int position) {
        Log.d(TAG, "onClickDeletePhoto");
        deletePhoto(position);
    }

    @Override
    public void onClickViewPhoto(int position) {
        Log.d(TAG, "onClickViewPhoto");
        viewPhoto(position);
    }

    @OnClick(R.id.ll_modify)
    public void onClickModifyTable() {
        // Toggles the table adapter's edit mode. While editing, the modify button reads done, and
        // the add button is greyed out and unclickable. notifyDataSetChanged then redraws every
        // row in the new mode.
        Log.d(TAG, "onClickModifyTable");
        if (mRVEditReportTableAdapter.isEdit()) {
            mRVEditReportTableAdapter.setEdit(false);
        } else {
            mRVEditReportTableAdapter.setEdit(true);
        }

        if (mRVEditReportTableAdapter.isEdit()) {
            mLLModify.setBackgroundResource(R.drawable.btn_edit_raport_done);
            mTVModify.setText(R.string.done);
            mLLAdd.setBackgroundResource(R.drawable.btn_edit_raport_add_disable);
            mLLAdd.setClickable(false);
        } else {
            mLLModify.setBackgroundResource(R.drawable.btn_auth_submit);
            mTVModify.setText(R.string.modificare);
            mLLAdd.setBackgroundResource(R.drawable.btn_edit_view_add);
            mLLAdd.setClickable(true);
        }

        mRVEditReportTableAdapter.notifyDataSetChanged();
    }

    /*
    ==================================================================================================
    Comunication methods
    ==================================================================================================
     */

    private void sendReport() {
        // Reads the widgets, then validates only for outcomes 0 and 1, so a Non eseguito report is
        // sent with empty required fields. A failed validation dismisses the progress dialog and
        // sends nothing.
        getDataFromInputs();
        if (mEsito == 0 || mEsito == 1) {
            if (!dataValidation()) {
                dimissDialog();
                return;
            }
        }

        // createJson also replaces null secondary dates and times with empty strings in the fields
        // themselves. A later reportNotSend therefore stores empty text for them, not null.
        String jsonInputString = createJson().toString();
        Log.d(TAG, "Json : " + jsonInputString);

        ArrayList<MultipartBody.Part> partsPhoto = new ArrayList<>();
        // Each photo becomes a form part named rapporti_foto[i] with its file name and an
        // image/jpg body. Index i follows the order of mPhotoPaths, for example rapporti_foto[0]
        // for the first path.
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            String photoPath = mPhotoPaths.get(i);
            File photo = new File(photoPath);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "rapporti_foto[" + i + "]",
                    photo.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), photo));
            partsPhoto.add(filePart);
        }

        // The technician id from the application and the report JSON go out as plain form parts
        // next to the photo parts.
        RequestBody idTecnico = RequestBody.create(
                MultipartBody.FORM,
                String.valueOf(EasyTaskApplication.getInstance().getUserId()));

        RequestBody rapportiParam = RequestBody.create(
                MultipartBody.FORM,
                jsonInputString);

        Call<SendReport> responseBodyCall = EasyTaskApplication.apiInterface()
                .sendReport(idTecnico, rapportiParam, partsPhoto);
        // Retrofit's enqueue runs the call in the background and delivers these callbacks on the
        // main thread. That is why they can touch views, dialogs and the Realm opened here.
        responseBodyCall.enqueue(new Callback<SendReport>() {
            @Override
            public void onResponse(Call<SendReport> call, Response<SendReport> response) {
                Log.d(TAG, "onResponse");
                // Only an HTTP success whose body status is ok counts as sent. A success with any
                // other status, or with a null body, goes to reportNotSend.
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse : response.isSuccessful()");
                    if (response.body() != null && response.body().getStatus().equals("ok")) {
                        Log.d(TAG, "true : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        reportIsSend();
                    } else {
                        Log.d(TAG, "false : response.body() != null && response.body().getStatus().equals(\"ok\")");
                        reportNotSend();
                    }
                } else {
                    // An error body is parsed as JSON. A status of bad token dismisses the
                    // progress dialog and shows the bad-token alert, which leads to badToken. Any
                    // other status, an unparsable body or no body at all falls back to
                    // reportNotSend.
                    if (response.errorBody() != null) {
                        try {
                            JSONObject json = new JSONObject(response.errorBody().string());
                            String s = json.getString("status");
                            if (s.equals("bad token")) {
                                Log.d(TAG, "onResponse : bad token");
                                dimissDialog();
                                mAlertDialogBadToken.show();
                            } else {
                                Log.d(TAG, "onResponse: " + s);
                                reportNotSend();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportNotSend();
                        } catch (IOException e) {
                            e.printStackTrace();
                            reportNotSend();
                        }
                    } else {
                        Log.d(TAG, "false : onResponse : response.errorBody() != null");
                        reportNotSend();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendReport> call, Throwable t) {
                // A network failure also stores the report as outgoing, so what was typed is kept
                // locally.
                Log.d(TAG, "responseBodyCall error : " + t.getMessage());
                reportNotSend();
            }
        });
    }

    private void saveReport() {
        // Writes the form into the InterventionInCompilation for this id, creating one if none
        // exists. All fields, photos and parts go in one synchronous transaction, so they are
        // committed together.
        Log.d(TAG, "saveReport");
        showDialog();
        getDataFromInputs();
        mRealm.executeTransaction(realm1 -> {
            InterventionInCompilation ric = CRUD.getInterventionInCompilationById(realm1, mInterventionId);
            if (ric == null) {
                ric = realm1.createObject(InterventionInCompilation.class);
            }
            // The record stays linked to the loaded Intervention, which for some kinds is the
            // wrapper built in setInterventionType.
            ric.setIntervention(mIntervention);
            //set intervention data
            ric.setDataInizio(mDataFinalStart);
            // Only slot 2's start date is turned from null into empty text here. The other
            // secondary values are written as they stand.
            if (mDataFinalStart2 == null) {
                mDataFinalStart2 = "";
            }
            ric.setDataInizio2(mDataFinalStart2);
            ric.setDataInizio3(mDataFinalStart3);
            ric.setOraInizio(mTimeFinalStart);
            ric.setOraInizio2(mTimeFinalStart2);
            ric.setOraInizio3(mTimeFinalStart3);
            ric.setDataFine(mDataFinalEnd);
            ric.setDataFine2(mDataFinalEnd2);
            ric.setDataFine3(mDataFinalEnd3);
            ric.setOraFine(mTimeFinalEnd);
            ric.setOraFine2(mTimeFinalEnd2);
            ric.setOraFine3(mTimeFinalEnd3);
            ric.setDifetto(mFlawDetection);
            ric.setDescrizione(mInterventionCarriedOut);
            ric.setDirittoDiChiamata(String.valueOf(mDirrito));
            ric.setKmTrasferta(String.valueOf(mKmTransfera));
            ric.setOreTrasferta(mOreTransfera);
            ric.setPreventivoRichiesto(String.valueOf(mQuote));
            // The outcome is stored as its label text, the same text setData maps back to an
            // index.
            ric.setEsito(mSpinnerStrings.get(mEsito));
            ric.setReferente(mReferente);

            //reset report photos
            RealmList<ReportPhoto> photos = new RealmList<>();
            for (int i = 0; i < mPhotoPaths.size(); i++) {
                ReportPhoto rp = realm1.createObject(ReportPhoto.class);
                rp.setFilename(mPhotoPaths.get(i));
                rp.setIdFoto(i);
                photos.add(rp);
            }
            ric.setReportPhoto(photos);

            //save new RealmObject from RealmList<ReportSpareParts>
            RealmList<ReportSpareParts> reportSpareParts = new RealmList<>();
            for (int i = 0; i < mRows.size(); i++) {
                ReportSpareParts r = mRows.get(i);
                ReportSpareParts rate = realm1.createObject(ReportSpareParts.class);
                rate.setCodice(r.getCodice());
                rate.setDescrizione(r.getDescrizione());
                rate.setQuantita(r.getQuantita());
                rate.setPrezzo(r.getPrezzo());
                rate.setIdRicambio(i);
                reportSpareParts.add(rate);
            }
            ric.setReportSpareParts(reportSpareParts);
        });
        // The progress dialog shown at the start of saveReport is closed once the transaction
        // returns.
        dimissDialog();
    }

    private void getDataFromInputs() {
        // Copies the widgets into fields. The switches become 1 or 0, empty km becomes 0, and
        // empty hour or minute boxes become 00. For example, hours 02 with an empty minutes box
        // gives 02:00:00. matches("") is true only for empty text.
        Log.d(TAG, "getDataFromInputs");
        mFlawDetection = String.valueOf(mETFlawDetection.getText());
        mInterventionCarriedOut = String.valueOf(mETInterventionCarriedOut.getText());

        mDirrito = mSwDirittoResult.isChecked() ? 1 : 0;

        mQuote = mSwQuoteResult.isChecked() ? 1 : 0;

        mKmTransfera = String.valueOf(mETKmTransferResult.getText()).length() == 0 ? 0 : Integer.valueOf(String.valueOf(mETKmTransferResult.getText()));

        mOreTransferaHour = String.valueOf(mETHourTransferHours.getText()).matches("") ? "00" : String.valueOf(mETHourTransferHours.getText());
        mOreTransferaMinutes = String.valueOf(mETHourTransferMinutes.getText()).matches("") ? "00" : String.valueOf(mETHourTransferMinutes.getText());
        mOreTransfera = mOreTransferaHour + ":" + mOreTransferaMinutes + ":00";

        // The contact text is read as typed. dataValidation flags it when empty.
        mReferente = mEtReferente.getText().toString();
        Log.d(TAG, "mReferente = " + mReferente);
    }

    private boolean dataValidation() {
        // Checks slot 1's start and end date and time, the contact, and the fault and work text.
        // Every miss marks its own widget with errorMesagge, so all problems show at once. On any
        // miss it scrolls up, resets the count and returns false.
        Log.d(TAG, "dataValidation");
        if (mDataFinalStart == null || mDataFinalStart.length() <= 0) {
            mTVStartDate.setError(errorMesagge);
            errorCount++;
        }
        if (mReferente == null || mReferente.length() <= 0) {
            mEtReferente.setError(errorMesagge);
            errorCount++;
        }
        if (mTimeFinalStart == null || mTimeFinalStart.length() <= 0) {
            mTVStartTime.setError(errorMesagge);
            errorCount++;
        }
        if (mDataFinalEnd == null || mDataFinalEnd.length() <= 0) {
            mTVEndDate.setError(errorMesagge);
            errorCount++;
        }
        if (mTimeFinalEnd == null || mTimeFinalEnd.length() <= 0) {
            mTVEndTime.setError(errorMesagge);
            errorCount++;
        }
        // These two texts come from getDataFromInputs and are never null, so only emptiness is
        // tested.
        if (mFlawDetection.equals("") || mFlawDetection.length() <= 0) {
            mETFlawDetection.setError(errorMesagge);
            errorCount++;
        }
        if (mInterventionCarriedOut.equals("") || mInterventionCarriedOut.length() <= 0) {
            mETInterventionCarriedOut.setError(errorMesagge);
            errorCount++;
        }


        if (errorCount > 0) {
            moveTop();
            errorCount = 0;
            return false;
        }
        return true;
    }

    private JSONObject createJson() {
        // Builds the report object with the id, the outcome label, the slot values, the texts and
        // the call, travel and quote numbers. It then adds a rapporti_ricambi array with one
        // object per row, in table order. org.json removes a key when put receives null, so a null
        // slot 1 value is left out of the JSON.
        Log.d(TAG, "createJson");
        JSONObject rapportJson = new JSONObject();
        try {
            //put report data
            rapportJson.put("id_intervento", mIntervention.getIdIntervento());
            rapportJson.put("esito", mSpinnerStrings.get(mEsito));
            rapportJson.put("data_inizio", mDataFinalStart);
            rapportJson.put("referente", mReferente);
            // The secondary slots fall back to empty text. This changes the fields as well as the
            // JSON, and later local stores see the change.
            if (mDataFinalStart2 == null) {
                mDataFinalStart2 = "";
            }
            rapportJson.put("data_inizio2", mDataFinalStart2);
            if (mDataFinalStart3 == null) {
                mDataFinalStart3 = "";
            }
            rapportJson.put("data_inizio3", mDataFinalStart3);
            rapportJson.put("ora_inizo", mTimeFinalStart);
            if (mTimeFinalStart2 == null) {
                mTimeFinalStart2 = "";
            }
            rapportJson.put("ora_inizio2", mTimeFinalStart2);
            if (mTimeFinalStart3 == null) {
                mTimeFinalStart3 = "";
            }
            rapportJson.put("ora_inizio3", mTimeFinalStart3);
            rapportJson.put("data_fine", mDataFinalEnd);
            if (mDataFinalEnd2 == null) {
                mDataFinalEnd2 = "";
            }
            rapportJson.put("data_fine2", mDataFinalEnd2);
            if (mDataFinalEnd3 == null) {
                mDataFinalEnd3 = "";
            }
            rapportJson.put("data_fine3", mDataFinalEnd3);
            rapportJson.put("ora_fine", mTimeFinalEnd);
            if (mTimeFinalEnd2 == null) {
                mTimeFinalEnd2 = "";
            }
            rapportJson.put("ora_fine2", mTimeFinalEnd2);
            if (mTimeFinalEnd3 == null) {
                mTimeFinalEnd3 = "";
            }
            rapportJson.put("ora_fine3", mTimeFinalEnd3);

            rapportJson.put("difetto", mFlawDetection);
            rapportJson.put("descrizione", mInterventionCarriedOut);
            rapportJson.put("diritto_di_chiamata", mDirrito);
            rapportJson.put("ore_trasferta", mOreTransfera);
            rapportJson.put("km_trasferta", mKmTransfera);
            rapportJson.put("preventivo_richiesto", mQuote);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray rapportSprePartsJson = new JSONArray();
        // Each spare part is put as code, description, price and quantity. A failed row is skipped
        // and the others still go in.
        for (ReportSpareParts reportSpareParts : mRows) {
            JSONObject json = new JSONObject();
            try {
                json.put("codice", reportSpareParts.getCodice());
                json.put("descrizione", reportSpareParts.getDescrizione());
                json.put("prezzo", reportSpareParts.getPrezzo());
                json.put("quantita", reportSpareParts.getQuantita());
                rapportSprePartsJson.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            rapportJson.put("rapporti_ricambi", rapportSprePartsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rapportJson;
    }

    private void reportNotSend() {
        // Stores the same data as saveReport, but into InterventionOutgoingReports, creating an
        // entry when none exists for this id. Unlike saveReport, no null date is replaced here.
        Log.d(TAG, "reportNotSend");
        mRealm.executeTransaction(realm1 -> {
            InterventionOutgoingReports ric = CRUD.getInterventionOutgoingReportsById(realm1, mInterventionId);
            if (ric == null) {
                ric = realm1.createObject(InterventionOutgoingReports.class);
            }
            ric.setIntervention(mIntervention);
            //set intervention data
            ric.setDataInizio(mDataFinalStart);
            ric.setDataInizio2(mDataFinalStart2);
            ric.setDataInizio3(mDataFinalStart3);
            ric.setOraInizio(mTimeFinalStart);
            ric.setOraInizio2(mTimeFinalStart2);
            ric.setOraInizio3(mTimeFinalStart3);
            ric.setDataFine(mDataFinalEnd);
            ric.setDataFine2(mDataFinalEnd2);
            ric.setDataFine3(mDataFinalEnd3);
            ric.setOraFine(mTimeFinalEnd);
            ric.setOraFine2(mTimeFinalEnd2);
            ric.setOraFine3(mTimeFinalEnd3);
            ric.setDifetto(mFlawDetection);
            ric.setDescrizione(mInterventionCarriedOut);
            ric.setDirittoDiChiamata(String.valueOf(mDirrito));
            ric.setKmTrasferta(String.valueOf(mKmTransfera));
            ric.setOreTrasferta(mOreTransfera);
            ric.setPreventivoRichiesto(String.valueOf(mQuote));
            ric.setEsito(mSpinnerStrings.get(mEsito));
            ric.setReferente(mReferente);


            //reset report photos
            RealmList<ReportPhoto> photos = new RealmList<>();
            for (int i = 0; i < mPhotoPaths.size(); i++) {
                ReportPhoto rp = realm1.createObject(ReportPhoto.class);
                rp.setFilename(mPhotoPaths.get(i));
                rp.setIdFoto(i);
                photos.add(rp);
            }
            ric.setReportPhoto(photos);

            //save new RealmObject from RealmList<ReportSpareParts>
            RealmList<ReportSpareParts> reportSpareParts = new RealmList<>();
            for (int i = 0; i < mRows.size(); i++) {
                ReportSpareParts r = mRows.get(i);
                ReportSpareParts rate = realm1.createObject(ReportSpareParts.class);
                rate.setCodice(r.getCodice());
                rate.setDescrizione(r.getDescrizione());
                rate.setQuantita(r.getQuantita());
                rate.setPrezzo(r.getPrezzo());
                rate.setIdRicambio(i);
                reportSpareParts.add(rate);
            }
            ric.setReportSpareParts(reportSpareParts);
        });

        // remove from RICInCompilation
        InterventionInCompilation ric = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
        if (ric != null) {
            CRUD.deleteInterventionInCompilationById(mRealm, mInterventionId);
        }
        dimissDialog();
        mActivity.setService();
        mActivity.setHomePage();
    }

    private void reportIsSend() {
        // remove from RICInCompilation
        InterventionInCompilation ric = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
        if (ric != null) {
            CRUD.deleteInterventionInCompilationById(mRealm, mInterventionId);
        }

        // remove from RICOutgoingReports
        InterventionOutgoingReports ricor = CRUD.getInterventionOutgoingReportsById(mRealm, mInterventionId);
        if (ricor != null) {
            CRUD.deleteInterventionOutgoingReportsById(mRealm, mInterventionId);
        }
        dimissDialog();
        mActivity.setHomePage();
    }

    /*
    ==================================================================================================
    DIALOG methods
    ==================================================================================================
     */

    private void addRow() {
        // In the add dialog, code, description and quantity are required, and all missing ones are
        // flagged at once. The price may be empty and then becomes 0.0, while 12.5 becomes 12.5. A
        // valid row goes to the table adapter and the dialog closes. Errors keep it open.
        Log.d(TAG, "addRow");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View vAddRow = getLayoutInflater().inflate(R.layout.edit_report_dialog_add, null);

        TextView dialogTitle = vAddRow.findViewById(R.id.dialog_title);
        TextView tvCode = vAddRow.findViewById(R.id.tv_dialog_code);
        final EditText etCode = vAddRow.findViewById(R.id.et_dialog_code);
        TextView tvDescription = vAddRow.findViewById(R.id.tv_dialog_description);
        final EditText etDescription = vAddRow.findViewById(R.id.et_dialog_description);
        TextView tvQuantity = vAddRow.findViewById(R.id.tv_dialog_quantity);
        final EditText etQuantity = vAddRow.findViewById(R.id.et_dialog_quantity);
        TextView tvPrice = vAddRow.findViewById(R.id.tv_dialog_price);
        final EditText etPrice = vAddRow.findViewById(R.id.et_dialog_price);
        TextView tvEuro = vAddRow.findViewById(R.id.tv_dialog_price_euro);
        TextView tvSave = vAddRow.findViewById(R.id.tv_save);
        TextView tvCancel = vAddRow.findViewById(R.id.tv_cancel);

        dialogTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvCode.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etCode.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvQuantity.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etQuantity.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvPrice.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etPrice.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvEuro.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvSave.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvCancel.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        builder.setView(vAddRow);
        final AlertDialog addRowDialog = builder.create();
        addRowDialog.show();

        tvSave.setOnClickListener(view -> {
            // A local count, separate from the field that dataValidation uses.
            int errorCount = 0;
            if (String.valueOf(etCode.getText()).length() == 0) {
                etCode.setError(errorMesagge);
                errorCount++;
            }
            if (String.valueOf(etDescription.getText()).length() == 0) {
                etDescription.setError(errorMesagge);
                errorCount++;
            }
            if (String.valueOf(etQuantity.getText()).length() == 0) {
                etQuantity.setError(errorMesagge);
                errorCount++;
            }
            if (errorCount == 0) {
                ReportSpareParts reportSpareParts = new ReportSpareParts();
                reportSpareParts.setCodice(String.valueOf(etCode.getText()));
                reportSpareParts.setDescrizione(String.valueOf(etDescription.getText()));
                reportSpareParts.setQuantita(Integer.parseInt(String.valueOf(etQuantity.getText())));
                String price = etPrice.getText().toString();
                if (price.equals("")) {
                    reportSpareParts.setPrezzo(0.0);
                } else {
                    reportSpareParts.setPrezzo(Double.parseDouble(price));
                }

                mRVEditReportTableAdapter.addItem(reportSpareParts);
                addRowDialog.dismiss();
            }

        });

        tvCancel.setOnClickListener(view -> addRowDialog.dismiss());
    }

    private void editRow(final int position) {
        // In the edit dialog, every field including the price is required. The dialog starts with
        // the row's current values.
        Log.d(TAG, "editRow");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View vAddRow = getLayoutInflater().inflate(R.layout.edit_report_dialog_add, null);

        TextView dialogTitle = vAddRow.findViewById(R.id.dialog_title);
        TextView tvCode = vAddRow.findViewById(R.id.tv_dialog_code);
        final EditText etCode = vAddRow.findViewById(R.id.et_dialog_code);
        TextView tvDescription = vAddRow.findViewById(R.id.tv_dialog_description);
        final EditText etDescription = vAddRow.findViewById(R.id.et_dialog_description);
        TextView tvQuantity = vAddRow.findViewById(R.id.tv_dialog_quantity);
        final EditText etQuantity = vAddRow.findViewById(R.id.et_dialog_quantity);
        TextView tvPrice = vAddRow.findViewById(R.id.tv_dialog_price);
        final EditText etPrice = vAddRow.findViewById(R.id.et_dialog_price);
        TextView tvEuro = vAddRow.findViewById(R.id.tv_dialog_price_euro);
        TextView tvSave = vAddRow.findViewById(R.id.tv_save);
        TextView tvCancel = vAddRow.findViewById(R.id.tv_cancel);

        dialogTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvCode.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etCode.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvQuantity.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etQuantity.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvPrice.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        etPrice.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvEuro.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvSave.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        tvCancel.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());


        // The row index is position minus one, so a position of 3 edits mRows.get(2). On save the
        // same object is changed in place and then passed to editItem with the original position.
        final ReportSpareParts reportSpareParts = mRows.get(position - 1);
        etCode.setText(reportSpareParts.getCodice());
        etDescription.setText(reportSpareParts.getDescrizione());
        etQuantity.setText(String.valueOf(reportSpareParts.getQuantita()));
        etPrice.setText(String.valueOf(reportSpareParts.getPrezzo()));

        builder.setView(vAddRow);
        final AlertDialog editRowDialog = builder.create();
        editRowDialog.show();

        tvSave.setOnClickListener(view -> {
            int errorCount = 0;
            if (String.valueOf(etCode.getText()).length() == 0) {
                etCode.setError(errorMesagge);
                errorCount++;
            }
            if (String.valueOf(etDescription.getText()).length() == 0) {
                etDescription.setError(errorMesagge);
                errorCount++;
            }
            if (String.valueOf(etQuantity.getText()).length() == 0) {
                etQuantity.setError(errorMesagge);
                errorCount++;
            }
            // Unlike the add dialog, the price may not be left empty here. The prefilled value is
            // empty only if the user clears it.
            if (String.valueOf(etPrice.getText()).length() == 0) {
                etPrice.setError(errorMesagge);
                errorCount++;
            }

            if (errorCount == 0) {
                reportSpareParts.setCodice(String.valueOf(etCode.getText()));
                reportSpareParts.setDescrizione(String.valueOf(etDescription.getText()));
                reportSpareParts.setQuantita(Integer.parseInt(String.valueOf(etQuantity.getText())));
                reportSpareParts.setPrezzo(Double.parseDouble(String.valueOf(etPrice.getText())));
                mRVEditReportTableAdapter.editItem(position, reportSpareParts);
                editRowDialog.dismiss();
            }

        });

        // Cancel still redraws the table, so a row swiped aside by onSwiped slides back into
        // place.
        tvCancel.setOnClickListener(view -> {
            mRVEditReportTableAdapter.notifyDataSetChanged();
            editRowDialog.dismiss();
        });
    }

    private void deleteRow(final int position) {
        // Asks before deleting. Cancel redraws the table to bring back a swiped row, and yes
        // removes the row through the adapter at the given position.
        Log.d(TAG, "deleteRow");
        final AlertDialog alertDialog = UtilsDialog.getSimpleAlertDialog(mContext, R.string.remove_row, R.string.want_remove_row);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), (dialogInterface, i) -> {
            mRVEditReportTableAdapter.notifyDataSetChanged();
            alertDialog.dismiss();
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), (dialogInterface, i) -> {
            mRVEditReportTableAdapter.removeItem(position);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    private void viewPhoto(final int position) {
        // Loads the photo file with Picasso, reading mPhotoPaths at position minus one. Delete
        // passes the unchanged position to deletePhoto, which asks for confirmation again.
        Log.d(TAG, "viewPhoto");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View vAddRow = getLayoutInflater().inflate(R.layout.edit_report_dialog_view_photo, null);
        final ImageView imageView = vAddRow.findViewById(R.id.iv_photo);
        final Button buttonBack = vAddRow.findViewById(R.id.btn_back);
        final Button buttonDelete = vAddRow.findViewById(R.id.btn_delete);

        String imageTitlePath = mPhotoPaths.get(position - 1);
        Uri imageUri = Uri.fromFile(new File(imageTitlePath));
        Picasso.get().load(imageUri).into(imageView);

        builder.setView(vAddRow);
        final AlertDialog photoDialog = builder.create();
        // The window background is made transparent, so only the layout around the photo is drawn.
        photoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        photoDialog.show();

        buttonDelete.setOnClickListener(view -> {
            deletePhoto(position);
            photoDialog.dismiss();
        });

        buttonBack.setOnClickListener(view -> photoDialog.dismiss());
    }

    private void deletePhoto(final int position) {
        // Asks before removing a photo through the adapter. Cancel only closes the dialog.
        Log.d(TAG, "deletePhoto");
        final AlertDialog alertDialog = UtilsDialog.getSimpleAlertDialog(mContext, R.string.delete_photo, R.string.want_delete_photo);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), (dialogInterface, i) -> alertDialog.dismiss());
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), (dialogInterface, i) -> {
            mRVEditReportPhotoAdapter.removeItem(position);
            alertDialog.dismiss();
        });
        alertDialog.show();

    }

    /*
    ==================================================================================================
    ProgressDialog methods
    ==================================================================================================
     */

    private void showDialog() {
        // showDialog does nothing while the dialog is already up, and dimissDialog does nothing
        // while it is hidden.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /*
    ==================================================================================================
    Callbacks
    ==================================================================================================
    */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // A right swipe opens the edit dialog. Any other direction asks to delete, and left is the
        // only other swipe enabled.
        Log.d(TAG, "onSwiped");
        if (direction == ItemTouchHelper.RIGHT) {
            editRow(position);
        } else {
            deleteRow(position);
        }
    }

    /*
    ==================================================================================================
    Helpers
    ==================================================================================================
    */

    private void moveTop() {
        Log.d(TAG, "moveTop");
        // Posted so the scroll runs after the error marks are laid out. It stops 100 pixels above
        // the Start header, where the first required fields are.
        mScrollView.post(() -> mScrollView.scrollTo(0, mTVStart.getTop() - 100));
    }

    /*
    ==================================================================================================
    Others
    ==================================================================================================
    */

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        Log.d(TAG, "onClickBack");
        // Back is handled by the activity's own back behaviour. Nothing is saved.
        mActivity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no record was found for the id, the fragment goes back to the home page as soon as
        // it resumes.
        if (mIntervention == null) {
            mActivity.setHomePage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Releases the ButterKnife binding and closes the Realm opened in setController. Nulling
        // mRealm makes the null check skip a second close.
        mUnbinder.unbind();
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public void badToken(boolean closeApp) {
        // On an expired session the form is first saved locally as in compilation. The activity
        // then logs out when closeApp is true.
        saveReport();
        if (closeApp) mActivity.logout(closeApp);
    }
}

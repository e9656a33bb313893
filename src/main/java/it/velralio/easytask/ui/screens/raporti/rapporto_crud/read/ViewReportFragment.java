/*
 * Shows a read-only report for one intervention record, looked up by id in a local Realm database
 * from the table that matches its InterventionType. newInstance packs the id and the enum ordinal
 * into the arguments, and onCreate unpacks them. onCreateView then binds the views, opens Realm,
 * loads the record and sets typefaces. When a record was found it also fills the summary,
 * spare-parts table, flags, photos, send time and up to three technician blocks. The Realm
 * instance and the view bindings are held from onCreateView until onDestroyView releases both, and
 * a missing record leaves the fields unfilled.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.Intervention;
import it.velralio.easytask.data.db.InterventionCalendar;
import it.velralio.easytask.data.db.InterventionInCompilation;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.data.db.InterventionReportsSent;
import it.velralio.easytask.data.db.InterventionToBeCompleted;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;

import java.util.Date;

public class ViewReportFragment extends Fragment {

    private static final String TAG = "ViewReportFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants or the id and type come back as 0.
     */
    private static final String INTERVENTION_ID = "ReportReferenceFragment.intervention.id";
    private static final String INTERVENTION_TYPE = "ReportReferenceFragment.intervention.type";

    /**
     * Views injected by ButterKnife in setController; they are usable only between onCreateView
     * and onDestroyView, where mUnbinder.unbind() releases them.
     */
    @BindView(R.id.tv_summary_date)
    TextView mTVSummaryDate;
    @BindView(R.id.tv_summary_typology)
    TextView mTVSummaryTypology;
    @BindView(R.id.tv_summary_client)
    TextView mTVSummaryClient;
    @BindView(R.id.tv_summary_equipment)
    TextView mTVSummaryEquipment;
    @BindView(R.id.tv_summary)
    TextView mTVSummary;
    @BindView(R.id.tv_technician_name)
    TextView mTechnicianName;
    @BindView(R.id.tv_technician_name2)
    TextView mTechnicianName2;
    @BindView(R.id.tv_technician_name3)
    TextView mTechnicianName3;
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
    TextView mTVEndHour2;
    @BindView(R.id.tv_start_date3)
    TextView mTVStartDate3;
    @BindView(R.id.tv_start_hour3)
    TextView mTVStartTime3;
    @BindView(R.id.tv_end_date3)
    TextView mTVEndDate3;
    @BindView(R.id.tv_end_hour3)
    TextView mTVEndHour3;
    @BindView(R.id.tv_description)
    TextView mTVDescription;
    @BindView(R.id.tv_flaw_detection_title)
    TextView mTVFlawDetectionTitle;
    @BindView(R.id.tv_flaw_detection)
    TextView mTVFlawDetection;
    @BindView(R.id.tv_intervention_carried_out_title)
    TextView mTVInterventionCarriedOutTitle;
    @BindView(R.id.tv_intervention_carried_out)
    TextView mTVInterventionCarriedOut;
    @BindView(R.id.tv_spare_parts)
    TextView mTVSpareParts;
    @BindView(R.id.recycler_view_table)
    RecyclerView mRecyclerViewTable;
    @BindView(R.id.tv_other_data)
    TextView mTVOtherData;
    @BindView(R.id.tv_calling_right)
    TextView mTVCallingRight;
    @BindView(R.id.tv_transfer)
    TextView mTVTransfera;
    @BindView(R.id.tv_km_transfer)
    TextView mTVKmTransfera;
    @BindView(R.id.tv_hour_transfer)
    TextView mTVHourTransfer;
    @BindView(R.id.tv_switch_diritto_result)
    TextView mTVSwitchDirittoResult;
    @BindView(R.id.tv_switch_transfer_result)
    TextView mTVSwitchTransferResult;
    @BindView(R.id.tv_km_transfer_result)
    TextView mTVKmTransferResult;
    @BindView(R.id.tv_hour_transfer_result)
    TextView mTVHourTransferResult;
    @BindView(R.id.tv_quote)
    TextView mTVQuote;
    @BindView(R.id.tv_quote_result)
    TextView mTVQuoteResult;
    @BindView(R.id.recycler_view_photo)
    RecyclerView mRecyclerViewPhoto;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_bottom)
    TextView mTVBottom;
    @BindView(R.id.v_description_background)
    View mDescriptionBackground;
    @BindView(R.id.rl_technician2_names_block)
    RelativeLayout mRlTech2;
    @BindView(R.id.rl_technician3_names_block)
    RelativeLayout mRlTech3;
    @BindView(R.id.rl_technician1_names_block)
    RelativeLayout mRlTech1;
    @BindView(R.id.rl_after_techs)
    RelativeLayout mRlAfterTechs;

    private View mView;
    private Context mContext;
    private ApplicationActivity mActivity;
    private RecyclerView.LayoutManager mLayoutManagerTable;
    private RecyclerView.LayoutManager mLayoutManagerPhoto;
    private Unbinder mUnbinder;
    /**
     * Selects which Realm table setInterventionType queries; it is set in onCreate only when
     * arguments exist.
     */
    private InterventionType mInterventionType;
    /**
     * Stays null when the lookup finds no record, which makes onCreateView skip setData and
     * onResume leave the screen.
     */
    private Intervention mIntervention;
    /**
     * Opened per view in setController and closed in onDestroyView, so the loaded record and the
     * lists handed to the adapters are read while this instance is open.
     */
    private Realm mRealm;
    /**
     * Keeps the int default of 0 when the fragment has no arguments.
     */
    private int mInterventionId ;
    private RVViewReportPhotoAdapter mRVViewReportPhotoAdapter;
    private RVReportTableAdapter mRVReportTableAdapter;

    public ViewReportFragment() {
        // Required empty public constructor
    }

    /**
     * interventionType must be an ordinal of InterventionType, because onCreate indexes values()
     * with it; for example 0 selects the first declared constant, and a value past the last
     * constant makes onCreate throw ArrayIndexOutOfBoundsException.
     */
    public static ViewReportFragment newInstance(int id, int interventionType) {
        Log.d(TAG, "newInstance");
        ViewReportFragment fragment = new ViewReportFragment();
        Bundle args = new Bundle();
        args.putInt(INTERVENTION_ID, id);
        args.putInt(INTERVENTION_TYPE, interventionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (getArguments() != null) {
            mInterventionId = getArguments().getInt(INTERVENTION_ID);
            int intType = getArguments().getInt(INTERVENTION_TYPE);
            // Turns the stored ordinal back into the enum constant, so the order of
            // InterventionType constants must match what callers pass to newInstance.
            mInterventionType = InterventionType.values()[intType];
            Log.d(TAG, "onCreate: -------------> " + "mInterventionType = " + mInterventionType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_view_report, container, false);
        Log.d(TAG, "onCreateView");
        // The order matters: setController binds the views and opens Realm, setInterventionType
        // needs that Realm to query, setFonts needs the bound views, and setData needs the loaded
        // mIntervention.
        setController();
        setInterventionType();
        setFonts();
        // A missing intervention is handled in onResume by returning to the home page
        if (mIntervention != null) {
            setData();
        }
        return mView;
    }

    private void setController() {
        Log.d(TAG, "setController");
        // Binding first makes every @BindView field non-null for the rest of the setup; the
        // returned Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView);
        // The cast assumes the host activity is an ApplicationActivity; the activity is used as
        // the Context for the adapters and for navigation in onResume and onClickBack.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;
        // Opens the named Realm file rather than the default configuration, so lookups go to the
        // easytask.realm database.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        mRealm = Realm.getInstance(configuration);
    }

    private void setInterventionType() {
        Log.d(TAG, "setInterventionType");
        // Each case queries its own table by mInterventionId; on a miss mIntervention is left
        // unchanged, and only the log line records the result.
        switch (mInterventionType) {
            case INTERVENTION:
                // Plain interventions are used as returned by the query, with no wrapper object.
                mIntervention = CRUD.getInterventionById(mRealm, mInterventionId);
                if (mIntervention == null) {
                    Log.d(TAG, "INTERVENTION == null");
                } else {
                    Log.d(TAG, "INTERVENTION != null");
                }
                break;
            case INTERVENTION_CALENDAR:
                InterventionCalendar interventionCalendar = CRUD.getInterventionCalendarById(mRealm, mInterventionId);
                if (interventionCalendar != null) {
                    Log.d(TAG, "INTERVENTION_CALENDAR != null");
                    // Every other type is wrapped in a fresh Intervention through its matching
                    // setter, so the rest of the fragment works with a single Intervention type
                    // whatever table the record came from.
                    mIntervention = new Intervention();
                    mIntervention.setInterventionCalendar(interventionCalendar);
                } else {
                    Log.d(TAG, "INTERVENTION_CALENDAR == null");
                }
                break;
            case INTERVENTION_REPORTS_SENT:
                InterventionReportsSent interventionReportsSent = CRUD.getInterventionReportsSentById(mRealm, mInterventionId);
                if (interventionReportsSent != null) {
                    Log.d(TAG, "INTERVENTION_REPORTS_SENT != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionReportsSent(interventionReportsSent);
                } else {
                    Log.d(TAG, "INTERVENTION_REPORTS_SENT == null");
                }
                break;
            case INTERVENTION_IN_COMPILATION:
                InterventionInCompilation interventionInCompilation = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
                if (interventionInCompilation != null) {
                    Log.d(TAG, "INTERVENTION_IN_COMPILATION != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionInCompilation(interventionInCompilation);
                } else {
                    Log.d(TAG, "INTERVENTION_IN_COMPILATION == null");
                }
                break;
            case INTERVENTION_TO_BE_COMPLETED:
                InterventionToBeCompleted interventionToBeCompleted = CRUD.getInterventionToBeCompletedById(mRealm, mInterventionId);
                if (interventionToBeCompleted != null) {
                    Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionToBeCompleted(interventionToBeCompleted);
                } else {
                    Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED == null");
                }
                break;
            case INTERVENTION_OUTGOING_REPORTS:
                InterventionOutgoingReports interventionOutgoingReports = CRUD.getInterventionOutgoingReportsById(mRealm, mInterventionId);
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

    /**
     * Medium typeface for headings, regular for labels and body text, bold for the result values
     * and the quote label; all fonts come from the application singleton.
     */
    private void setFonts() {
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
        mTVFlawDetection.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVFlawDetectionTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVInterventionCarriedOut.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVInterventionCarriedOutTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVSpareParts.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVOtherData.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVCallingRight.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVTransfera.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVKmTransfera.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVHourTransfer.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVQuote.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVSwitchDirittoResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVSwitchTransferResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVKmTransferResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVHourTransferResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVQuoteResult.setTypeface(EasyTaskApplication.getInstance().getTypefaceBold());
        mTVBottom.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    }

    private void setData() {
        // Each summary field falls back to "---" when its value is null, so the header never shows
        // an empty gap.
        Date date = mIntervention.getDate();
        // A non-null date is shown as the Utils day-month-name-year text, then a comma, then the
        // hour and minutes from the same Date.
        mTVSummaryDate.setText(date == null ? "---" : Utils.getDayMonthNameYear(date) + ", " + Utils.getHourMinutes(date));
        mTVSummaryTypology.setText(mIntervention.getTipologia() == null ? "---" : mIntervention.getTipologia());
        mTVSummaryClient.setText(mIntervention.getCliente() == null ? "---" : mIntervention.getCliente());
        mTVSummaryEquipment.setText(mIntervention.getAttrezzatura() == null ? "---" : mIntervention.getAttrezzatura());
        // Unlike the summary fields, the fault and work-done texts fall back to an empty string,
        // leaving the body blank rather than dashed.
        mTVFlawDetection.setText(mIntervention.getDifetto() == null ? "" : mIntervention.getDifetto());
        mTVInterventionCarriedOut.setText(mIntervention.getDescrizione() == null ? "" : mIntervention.getDescrizione());
        // The spare-parts table gets a vertical LinearLayoutManager and an adapter built over the
        // record's spare-parts list.
        mLayoutManagerTable = new LinearLayoutManager(mContext);
        mRecyclerViewTable.setLayoutManager(mLayoutManagerTable);
        mRVReportTableAdapter = new RVReportTableAdapter(
                mContext,
                mIntervention.getReportSpareParts());
        mRecyclerViewTable.setAdapter(mRVReportTableAdapter);

        // The call-out charge flag is stored as a string; only "1" shows the yes string, and any
        // other value shows no.
        mTVSwitchDirittoResult.setText(mIntervention.getDirittoDiChiamata().equals("1") ? R.string.si : R.string.no);
        // Transfer is inferred from the kilometre value: "0" shows no and any other string shows
        // yes, while the next line prints the same value as the kilometre count.
        mTVSwitchTransferResult.setText(mIntervention.getKmTrasferta().equals("0") ? R.string.no : R.string.si);
        mTVKmTransferResult.setText(String.valueOf(mIntervention.getKmTrasferta()));
        // A null hours value shows "--:--"; otherwise substring from 0 to the full length keeps
        // the whole stored string.
        mTVHourTransferResult.setText(mIntervention.getOreTrasferta() == null ? "--:--" : mIntervention.getOreTrasferta().substring(0, mIntervention.getOreTrasferta().length()));
        // Only "1" shows yes for a requested quote; any other value shows no.
        mTVQuoteResult.setText(!mIntervention.getPreventivoRichiesto().equals("1") ? R.string.no: R.string.si);

        // An empty photo list removes the strip entirely with GONE; otherwise the photos scroll
        // horizontally, left to right because the reverse flag is false.
        if (mIntervention.getReportPhoto().size() > 0) {
            mRecyclerViewPhoto.setVisibility(View.VISIBLE);
            mLayoutManagerPhoto = new LinearLayoutManager(
                    mContext,
                    LinearLayoutManager.HORIZONTAL,
                    false);
            mRecyclerViewPhoto.setLayoutManager(mLayoutManagerPhoto);
            mRVViewReportPhotoAdapter = new RVViewReportPhotoAdapter(
                    mContext,
                    mIntervention.getReportPhoto());
            mRecyclerViewPhoto.setAdapter(mRVViewReportPhotoAdapter);
        } else {
            mRecyclerViewPhoto.setVisibility(View.GONE);
        }
        // Both the send date and the send time must be present; Utils.getDate combines them into
        // one Date, and if either one is null the footer shows a dashed placeholder instead.
        if (mIntervention.getOraInvio() != null && mIntervention.getDataInvio() != null) {
            Date dateInvio = Utils.getDate(mIntervention.getDataInvio(), mIntervention.getOraInvio());
            String autoFilled = "Rapporto inviato il " + Utils.getDateTime(dateInvio);
            mTVBottom.setText(autoFilled);
        } else {
            String autoFilled = "Rapporto inviato il --/--/-- --:--";
            mTVBottom.setText(autoFilled);
        }
        // All three technician blocks are filled regardless of the count; showTechnicians then
        // decides which of them stay visible and where the following section sits.
        setupFirstTechnician();
        setupSecondTechnician();
        setupThirdTechnician();

        showTechnicians(mIntervention.getNumberOfTech());
    }

    /**
     * Fills the third technician block; unlike blocks one and two, these helpers test only for an
     * empty string and do not check for null.
     */
    private void setupThirdTechnician() {
        setupNameForTech3();
        setupInizioDateForTech3();
        setupInizioHourForTech3();
        setupFineDateForTech3();
        setupFineHourForTech3();
    }

    private void setupFineHourForTech3() {
        String endHour3;
        // The last three characters are dropped from the stored time, so for example "17:45:00"
        // becomes "17:45"; an empty value shows "--:--".
        if (mIntervention.getOraFine3().equals("")) {
            endHour3 = "--:--";
        } else {
            endHour3 = mIntervention.getOraFine3().substring(0, mIntervention.getOraFine3().length() - 3);
        }
        mTVEndHour3.setText(endHour3);
    }

    private void setupInizioHourForTech3() {
        String startHour3;
        if (mIntervention.getOraInizio3().equals("")) {
            startHour3 = "--:--";
        } else {
            startHour3 = mIntervention.getOraInizio3().substring(0, mIntervention.getOraInizio3().length() - 3);
        }
        mTVStartTime3.setText(startHour3);
    }

    private void setupFineDateForTech3() {
        String endDate3 = mIntervention.getDataFine3();
        // An empty date is replaced by the literal text "date" rather than dashes.
        if (endDate3.equals("")) {
            endDate3 = "date";
        }
        mTVEndDate3.setText(endDate3);
    }

    private void setupInizioDateForTech3() {
        String startDate3 = mIntervention.getDataInizio3();
        if (startDate3.equals("")) {
            startDate3 = "date";
        }
        mTVStartDate3.setText(startDate3);
    }

    private void setupNameForTech3() {
        String tech3Name = mIntervention.getNomeTecnico3();
        mTechnicianName3.setText(tech3Name);
    }

    /**
     * Re-anchors mRlAfterTechs below the last visible technician block; blocks are hidden with
     * INVISIBLE, and any count other than 1, 2 or 3 leaves the layout as inflated.
     */
    private void showTechnicians(int nrOfTechnicians) {
        String tech3 = mIntervention.getNomeTecnico3();
        String tech2 = mIntervention.getNomeTecnico2();
        // With one technician, blocks two and three are hidden and the following section is pinned
        // below block one.
        if (nrOfTechnicians == 1) {
            mRlTech2.setVisibility(View.INVISIBLE);
            mRlTech3.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlAfterTechs.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, mRlTech1.getId());
            mRlAfterTechs.setLayoutParams(layoutParams);
        } else if (nrOfTechnicians == 2) {
            // With two technicians and no third name, block three is hidden and the section goes
            // below block two.
            if (tech3.equals("")) {
                mRlTech3.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlAfterTechs.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, mRlTech2.getId());
                mRlAfterTechs.setLayoutParams(layoutParams);
            } else if (tech2.equals("")) {
                mRlTech2.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRlTech3.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.BELOW, mRlTech1.getId());
                mRlTech3.setLayoutParams(layoutParams2);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlAfterTechs.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, mRlTech3.getId());
                mRlAfterTechs.setLayoutParams(layoutParams);
            }
        } else if (nrOfTechnicians == 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlAfterTechs.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, mRlTech3.getId());
            mRlAfterTechs.setLayoutParams(layoutParams);
        }
    }

    private void setupSecondTechnician() {
        setupNameForTech2();
        setupInizioDateForTech2();
        setupInizioHourForTech2();
        setupFineDateForTech2();
        setupFineHourForTech2();
    }

    private void setupFirstTechnician() {
        setupNameForTech1();
        setupInizioDateForTech1();
        setupInizioHourForTech1();
        setupFineDateForTech1();
        setupFineHourForTech1();
    }

    private void setupNameForTech2() {
        String tech2Name = mIntervention.getNomeTecnico2();
        mTechnicianName2.setText(tech2Name);
    }

    private void setupInizioDateForTech2() {
        String startDate2 = mIntervention.getDataInizio2();
        // Blocks one and two treat null and empty the same way, both falling back to the literal
        // text "date".
        if (startDate2 == null || (startDate2 != null && startDate2.equals(""))) {
            startDate2 = "date";
        }
        mTVStartDate2.setText(startDate2);
    }

    private void setupInizioHourForTech2() {
        String startHour2 = mIntervention.getOraInizio2();
        if (startHour2 == null || (startHour2 != null && startHour2.equals(""))) {
            startHour2 = "--:--";
        } else {
            // Same trimming as the other time fields: for example "08:30:00" becomes "08:30" once
            // the last three characters are dropped.
            startHour2 = mIntervention.getOraInizio2().substring(0, mIntervention.getOraInizio2().length() - 3);
        }
        mTVStartTime2.setText(startHour2);
    }

    private void setupFineDateForTech2() {
        String endDate2 = mIntervention.getDataFine2();
        if (endDate2 == null || (endDate2 != null && endDate2.equals(""))) {
            endDate2 = "date";
        }
        mTVEndDate2.setText(endDate2);
    }

    private void setupFineHourForTech2() {
        String endHour2 = mIntervention.getOraFine2();
        if (endHour2 == null || (endHour2 != null && endHour2.equals(""))) {
            endHour2 = "--:--";
        } else {
            endHour2 = mIntervention.getOraFine2().substring(0, mIntervention.getOraFine2().length() - 3);
        }

        mTVEndHour2.setText(endHour2);
    }

    private void setupNameForTech1() {
        // The first technician's name comes from the application singleton, not from the
        // intervention record, so it always shows the signed-in user.
        String firstName = EasyTaskApplication.getInstance().getFirstName();
        String lastName = EasyTaskApplication.getInstance().getLastName();
        // The leading space separates the name from whatever precedes it in the layout; a null
        // part is printed as the text "null".
        String formattedTechnicianName = " " + firstName + " " + lastName;
        mTechnicianName.setText(formattedTechnicianName);
    }

    private void setupFineHourForTech1() {
        String endHour = mIntervention.getOraFine();
        Log.d(TAG, "setupFineHourForTech1: endHour = " + endHour);
        if (endHour == null || (endHour != null && endHour.equals(""))) {
            endHour = "--:--";
        } else {
            endHour = mIntervention.getOraFine().substring(0, mIntervention.getOraFine().length() - 3);
        }
        mTVEndTime.setText(endHour);
    }

    private void setupInizioHourForTech1() {
        String startHour = mIntervention.getOraInizio();
        if (startHour == null || (startHour != null && startHour.equals(""))) {
            startHour = "--:--";
        } else {
            startHour = mIntervention.getOraInizio().substring(0, mIntervention.getOraInizio().length() - 3);
        }
        mTVStartTime.setText(startHour);
    }

    private void setupFineDateForTech1() {
        String endDate = mIntervention.getDataFine();
        if (endDate == null || (endDate != null && endDate.equals(""))) {
            endDate = "date";
        }
        mTVEndDate.setText(endDate);
    }

    private void setupInizioDateForTech1() {
        String startDate = mIntervention.getDataInizio();
        if (startDate == null || (startDate != null && startDate.equals(""))) {
            startDate = "date";
        }
        mTVStartDate.setText(startDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mActivity was set in setController during onCreateView, which runs before onResume, so
        // it is available for this navigation.
        if (mIntervention == null) {
            mActivity.setHomePage();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        Log.d(TAG, "onClickBack");
        // Delegates to the activity's back handling so the back icon behaves like the system back
        // button.
        mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Unbinding clears the ButterKnife references so the destroyed view hierarchy is not held
        // by this fragment.
        mUnbinder.unbind();
        // Nulling the field after close means the null check prevents a second close, and the next
        // onCreateView opens a fresh instance through setController.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }
}

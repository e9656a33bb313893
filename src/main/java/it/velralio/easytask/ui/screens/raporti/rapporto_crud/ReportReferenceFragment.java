/*
 * Shows the summary of one intervention: its date, type and notes, the client with address and
 * phones, and the machine details, plus a button that opens either the report editor or the
 * read-only report view. newInstance stores an id and an InterventionType ordinal in the fragment
 * arguments, and onCreate reads them back. onCreateView then binds the views, opens a Realm, loads
 * the matching record and fills the screen. The button forwards the same id and type to whichever
 * fragment it opens. The Realm opened with the view is closed in onDestroyView, and onResume sends
 * the user home when no record was found.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit.EditReportFragment;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.read.ViewReportFragment;

import java.util.Date;

public class ReportReferenceFragment extends Fragment {
    private static final String TAG = "ReportReferenceFragment";
    /**
     * Argument keys shared by newInstance and onCreate. The type is stored as an ordinal, so it
     * only round-trips while InterventionType keeps the order of its constants.
     */
    private static final String INTERVENTION_ID = "ReportReferenceFragment.intervention.id";
    private static final String INTERVENTION_TYPE = "ReportReferenceFragment.intervention.type";

    /**
     * ButterKnife binds these views in setController; they are usable only from then until the
     * unbind in onDestroyView.
     */
    @BindView(R.id.tv_toolbar_title) TextView mTVToolbarTitle;
    @BindView(R.id.tv_header_title) TextView mTVHeaderTitle;
    @BindView(R.id.tv_header_description) TextView mTVHeaderDescription;

    @BindView(R.id.tv_cliente) TextView mTVClient;
    @BindView(R.id.tv_client_title) TextView mTVClientTitle;
    @BindView(R.id.tv_client_location) TextView mTVClientLocation;
    @BindView(R.id.tv_client_phone_1) TextView mTVClientPhone1;
    @BindView(R.id.phone_divider) TextView phoneDivider;
    @BindView(R.id.tv_client_phone_2) TextView mTVClientPhone2;

    @BindView(R.id.tv_machinary) TextView mTVMachinary;
    @BindView(R.id.tv_machinary_title) TextView mTVMachinaryTitle;

    @BindView(R.id.tv_machinary_brand) TextView mTVMachinaryBrand;
    @BindView(R.id.tv_machinary_year) TextView mTVMachinaryYear;
    @BindView(R.id.tv_machinary_date) TextView mTVMachinaryDate;

    @BindView(R.id.iv_btn_edit_report) ImageView mIVBtnEditReport;
    @BindView(R.id.tv_btn_edit_report) TextView mTVBtnEditReport;
    @BindView(R.id.tv_bottom) TextView mTVBottom;

    @BindView(R.id.tv_machinary_modello) TextView mTvMachinaryModello;


    private Unbinder mUnbinder;
    /**
     * Set in setData and read by onClickButton: 0 opens EditReportFragment and any other value
     * opens ViewReportFragment. It stays 0 when setData does not run.
     */
    private int mTypeButton;
    private ApplicationActivity mActivity;
    private Context mContext;
    private View mView;
    /**
     * Opened in setController for the lifetime of the view and closed in onDestroyView; every CRUD
     * lookup in this fragment goes through it.
     */
    private Realm mRealm;
    private int mInterventionId;
    private InterventionType mInterventionType;
    /**
     * Common wrapper read by setData and the click handlers; null means no record of the requested
     * kind has this id.
     */
    private Intervention mIntervention;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Without arguments the id stays 0 and the type stays null, and the switch in
        // setInterventionType would then throw NullPointerException, so the fragment is meant to
        // be built through newInstance.
        if (getArguments() != null) {
            this.mInterventionId = getArguments().getInt(INTERVENTION_ID);
            Log.d(TAG, "mInterventionId = " + mInterventionId);
            // The ordinal indexes values() directly, so a number outside 0 to values().length - 1
            // throws ArrayIndexOutOfBoundsException here.
            this.mInterventionType = InterventionType.values()[getArguments()
                    .getInt(INTERVENTION_TYPE )];
            Log.d(TAG, "------------> mInterventionType = " + mInterventionType);
        }
    }

    /**
     * Packs the intervention id and the InterventionType ordinal, for example type.ordinal(), into
     * the arguments, where they survive the fragment being re-created.
     */
    public static ReportReferenceFragment newInstance(final int idIntervention, final int type) {
        Log.d(TAG, "newInstance");
        final ReportReferenceFragment fragment = new ReportReferenceFragment();
        final Bundle args = new Bundle();
        args.putInt(INTERVENTION_ID, idIntervention);
        args.putInt(INTERVENTION_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_report_reference, container, false);
        Log.d(TAG, "onCreateView");

        // Order matters: setController binds the views and opens the Realm that
        // setInterventionType queries, setFonts needs the bound views, and setData reads the
        // mIntervention that setInterventionType loads.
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
        // The returned Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView);

        // The cast expects the host to be an ApplicationActivity; any other host throws
        // ClassCastException here.
        mActivity = (ApplicationActivity) getActivity();
        mContext = mActivity;

        // Opens the Realm file named easytask.realm. A new instance is taken each time the view is
        // created and is matched by the close in onDestroyView.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        mRealm = Realm.getInstance(configuration);
    }

    private void setFonts() {
        Log.d(TAG, "setFonts");
        // Header, client and machine titles use the medium face and the detail lines use the
        // regular face; the toolbar, model and bottom texts keep the font from the layout.
        mTVHeaderTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVHeaderDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        mTVClient.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVClientTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVClientLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVClientPhone1.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        phoneDivider.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVClientPhone2.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        mTVMachinary.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVMachinaryTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());

        mTVMachinaryBrand.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVMachinaryYear.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVMachinaryDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    }

    /**
     * Looks the id up in the table that matches mInterventionType. A plain INTERVENTION is used as
     * loaded, and each of the other five kinds is wrapped in a new Intervention through its own
     * setter, so setData reads every kind through the same getters. A missing record, or a type
     * with no case here, leaves mIntervention null.
     */
    private void setInterventionType() {
        Log.d(TAG, "setInterventionType");
        switch (mInterventionType) {
            case INTERVENTION:
                mIntervention = CRUD.getInterventionById(mRealm, mInterventionId);
                if (mIntervention != null) {
                    Log.d(TAG, "INTERVENTION != null");
                } else Log.d(TAG, "INTERVENTION == null");
                break;
            case INTERVENTION_CALENDAR:
                final InterventionCalendar interventionCalendar = CRUD.getInterventionCalendarById(mRealm, mInterventionId);
                if (interventionCalendar != null) {
                    Log.d(TAG, "INTERVENTION_CALENDAR != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionCalendar(interventionCalendar);
                } else Log.d(TAG, "INTERVENTION_CALENDAR == null");
                break;
            case INTERVENTION_REPORTS_SENT:
                final InterventionReportsSent interventionReportsSent = CRUD.getInterventionReportsSentById(mRealm, mInterventionId);
                if (interventionReportsSent != null) {
                    Log.d(TAG, "INTERVENTION_REPORTS_SENT != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionReportsSent(interventionReportsSent);
                } else Log.d(TAG, "INTERVENTION_REPORTS_SENT == null");
                break;
            case INTERVENTION_IN_COMPILATION:
                final InterventionInCompilation interventionInCompilation = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
                if (interventionInCompilation != null) {
                    Log.d(TAG, "INTERVENTION_IN_COMPILATION != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionInCompilation(interventionInCompilation);
                } else Log.d(TAG, "INTERVENTION_IN_COMPILATION == null");
                break;
            case INTERVENTION_TO_BE_COMPLETED:
                final InterventionToBeCompleted interventionToBeCompleted = CRUD.getInterventionToBeCompletedById(mRealm, mInterventionId);
                if (interventionToBeCompleted != null) {
                    Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionToBeCompleted(interventionToBeCompleted);
                } else Log.d(TAG, "INTERVENTION_TO_BE_COMPLETED == null");
                break;
            case INTERVENTION_OUTGOING_REPORTS:
                final InterventionOutgoingReports interventionOutgoingReports = CRUD.getInterventionOutgoingReportsById(mRealm, mInterventionId);
                if (interventionOutgoingReports != null) {
                    Log.d(TAG, "INTERVENTION_OUTGOING_REPORTS != null");
                    mIntervention = new Intervention();
                    mIntervention.setInterventionOutgoingReports(interventionOutgoingReports);
                } else Log.d(TAG, "INTERVENTION_OUTGOING_REPORTS == null");
                break;
        }
    }

    /**
     * Fills the texts from mIntervention and shows --- in place of a null value, because string
     * concatenation would otherwise print the word null.
     */
    private void setData() {
        Log.d(TAG, "setData");
        // toolbar
        final Date date = mIntervention.getDate();
        mTVToolbarTitle.setText((date == null) ? "---" : Utils.getDayMonthNameOra(date));

        // header
        mTVHeaderTitle.setText((mIntervention.getTipologia() == null) ? "---" : mIntervention.getTipologia());
        mTVHeaderDescription.setText((mIntervention.getNote() == null) ? "---" : mIntervention.getNote());

        // client
        mTVClientTitle.setText((mIntervention.getCliente() == null) ? "---" : mIntervention.getCliente());
        mTVClientLocation.setText((mIntervention.getIndirizzo() == null) ? "---" : mIntervention.getIndirizzo());

        // The phone numbers are written only when they are non-empty, and a second number also
        // makes the divider between the two visible.
        if (mIntervention.getTelefono1() != null && !mIntervention.getTelefono1().isEmpty())
            mTVClientPhone1.setText(mIntervention.getTelefono1());

        if (mIntervention.getTelefono2() != null && !mIntervention.getTelefono2().isEmpty()) {
            phoneDivider.setVisibility(View.VISIBLE);
            mTVClientPhone2.setText(mIntervention.getTelefono2());
        }

        // macchina
        mTVMachinaryTitle.setText((mIntervention.getAttrezzatura() == null) ? "---" :
                mIntervention.getAttrezzatura());

        //modello
        if (mIntervention.getModello() != null) {
            // Here both a null model and an empty model show ---, whereas the fields below replace
            // only null.
            mTvMachinaryModello.setText("Modello: " +
                    ((mIntervention.getModello().equals("")) ? "---" : mIntervention.getModello()));
        } else {
            mTvMachinaryModello.setText("Modello: ---");
        }


        // Marca: xxxx  -  Matricola: xxxx
        mTVMachinaryBrand.setText("Marca: " +
                ((mIntervention.getMarca() == null) ? "---" : mIntervention.getMarca()) +
                " - Matricola: " +
                ((mIntervention.getMatricola()) == null ? "---" : mIntervention.getMatricola()));

        // Anno: xxxx  -  Num. Interno: xxxx
        mTVMachinaryYear.setText("Anno: " +
                ((mIntervention.getAnnoDiCostrizione()) == null ? "---" : mIntervention.getAnnoDiCostrizione()) +
                " - Num. Interno: " +
                ((mIntervention.getNumeroInterno()) == null ? "---" : mIntervention.getNumeroInterno()));

        // Data ultima verifica
        mTVMachinaryDate.setText("Data ultima verifica: " +
                ((mIntervention.getDataUltimaVerifica()) == null ? "---" : mIntervention.getDataUltimaVerifica()));

        // Both lookups use mInterventionId regardless of mInterventionType, and their results
        // choose the button mode below.
        final InterventionInCompilation interventionInCompilation = CRUD.getInterventionInCompilationById(mRealm, mInterventionId);
        final InterventionOutgoingReports interventionOutgoingReports = CRUD.getInterventionOutgoingReportsById(mRealm, mInterventionId);
        // inizializzo user privilegies (visione solamente senza possibilità di modificare)
        int readonly = initUserPrivilegies();

        // Button mode: an outgoing report or readonly == 1 gives view mode (1) with the outgoing
        // label. Otherwise, a draft in compilation or a null esito gives edit mode (0), a
        // non-empty esito gives view mode with the send time, and an empty esito falls back to
        // edit mode. Example: readonly 0, no outgoing or draft record, and esito "OK" with send
        // date and time set give the view icon and "Rapporto inviato il" followed by the formatted
        // time.
        if (interventionOutgoingReports != null || readonly == 1) {
            mIVBtnEditReport.setImageResource(R.drawable.ic_pass_show);
            mTypeButton = 1;
            // Rapporto in uscita
            mTVBottom.setText("Rapporto in uscita");
        } else {
            if (interventionInCompilation != null || mIntervention.getEsito() == null) {
                mIVBtnEditReport.setImageResource(R.drawable.ic_edit_small);
                mTypeButton = 0;
            } else {
                if (mIntervention.getEsito() != null && !mIntervention.getEsito().isEmpty() &&
                        !mIntervention.getEsito().equals("") && mIntervention.getEsito().length() != 0) {
                    mIVBtnEditReport.setImageResource(R.drawable.ic_pass_show);
                    mTypeButton = 1;
                    // Rapporto inviato il --/--/-- --:--
                    if (mIntervention.getOraInvio() != null && mIntervention.getDataInvio() != null) {
                        // Utils.getDate combines the separate send date and time into one Date
                        // before formatting; both must be present, otherwise the placeholder below
                        // is shown.
                        final Date dateInvio = Utils.getDate(mIntervention.getDataInvio(), mIntervention.getOraInvio());
                        mTVBottom.setText("Rapporto inviato il " +
                                Utils.getDateTime(dateInvio));
                    } else {
                        mTVBottom.setText("Rapporto inviato il --/--/-- --:--");
                    }
                } else {
                    mIVBtnEditReport.setImageResource(R.drawable.ic_edit_small);
                    mTypeButton = 0;
                }
            }
        }

    }

    /**
     * Read directly from the intervention; setData treats only the value 1 as read-only.
     */
    private int initUserPrivilegies() {
        return mIntervention.getReadonly();
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onClickBack() {
        Log.d(TAG, "onClickBack");
        mActivity.onBackPressed();
    }

    @OnClick(R.id.btn_report)
    public void onClickButton() {
        Log.d(TAG, "onClickButton");
        if (mTypeButton == 0) {
            // The id read from the record and the original type ordinal are passed to the chosen
            // fragment's newInstance, the same pair this fragment received.
            mActivity.setFragment(EditReportFragment.newInstance(mIntervention.getIdIntervento(), mInterventionType.ordinal()));
        } else {
            mActivity.setFragment(ViewReportFragment.newInstance(mIntervention.getIdIntervento(), mInterventionType.ordinal()));
        }
    }

    @OnClick(R.id.tv_client_location)
    public void onAddressClick() {
        // The displayed address, which is --- when none was set, is URL-encoded into a maps search
        // query and opened with ACTION_VIEW. startActivity throws ActivityNotFoundException if no
        // app handles the intent.
        final String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(mTVClientLocation.getText().toString());
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    @OnClick(R.id.tv_client_phone_1)
    public void onClickPhone1() {
        // ACTION_DIAL only opens the dialer prefilled with the shown text and does not place the
        // call, so no call permission is needed.
        final Intent first = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTVClientPhone1.getText()));
        startActivity(first);
    }

    @OnClick(R.id.tv_client_phone_2)
    public void onClickPhone2() {
        final Intent first = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTVClientPhone2.getText()));
        startActivity(first);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mActivity is assigned in setController, which always runs in onCreateView before this
        // view is resumed.
        if (mIntervention == null) mActivity.setHomePage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Unbinding clears the bound view references, so no handler may touch them after this
        // point.
        mUnbinder.unbind();
        // The close matches the getInstance in setController. Setting the field to null makes a
        // later pass through here skip the close.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }
}

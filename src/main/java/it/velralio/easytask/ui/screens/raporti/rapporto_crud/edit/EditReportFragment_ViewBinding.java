/*
 * Connects an EditReportFragment to its inflated layout: the constructor finds each view by id
 * under source, stores it in a field of the fragment and, for the date and time pickers, the
 * table's add and modify controls, send, save and back, installs a click listener that calls the
 * matching handler on the fragment. unbind() then nulls every field the constructor set, removes
 * each listener it installed and forgets the fragment, so one binder serves exactly one bind and
 * one unbind. The views must exist under source before construction.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class EditReportFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; the constructor sets it and unbind clears it first, which is how a
     * repeated unbind is detected.
     */
    private EditReportFragment target;

    /**
     * Every view that got a click listener is remembered here because unbind has to detach that
     * listener; views bound only to a field need no entry, since clearing the field is enough.
     */
    private View view_tv_start_date;
    private View view_tv_start_date2;
    private View view_tv_start_date3;
    private View view_tv_end_date;
    private View view_tv_end_date2;
    private View view_tv_end_date3;
    private View view_tv_start_hour;
    private View view_tv_start_hour2;
    private View view_tv_start_hour3;
    private View view_tv_end_hour;
    private View view_tv_end_hour2;
    private View view_tv_end_hour3;
    private View view_tv_send;
    private View view_tv_save;
    private View view_ll_add;
    private View view_ll_modify;
    private View view_iv_back;

    /**
     * Runs the lookups in order and stops at the first failure: a missing id or a view of another
     * class throws IllegalStateException, leaving the fields set before it assigned and later ones
     * untouched.
     */
    @UiThread
    public EditReportFragment_ViewBinding(final EditReportFragment target, View source) {
        this.target = target;

        // Scratch variable for views that need both a field and a listener: each is found once,
        // cast for the field, kept for unbind and then given its listener.
        View view;
        // The description string only feeds the exception text, naming both the field and the
        // handler so a broken id points at both.
        view = Utils.findRequiredView(source, R.id.ll_modify, "field 'mLLModify' and method 'onClickModifyTable'");
        target.mLLModify = Utils.castView(view, R.id.ll_modify, "field 'mLLModify'", LinearLayout.class);
        view_ll_modify = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances and turns
        // it back on in a post to the view's thread, so of several taps arriving before that post
        // runs, even on different controls of this screen, only the first reaches its handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final target, so this view keeps the fragment
                // reachable until unbind replaces the listener with null.
                target.onClickModifyTable();
            }
        });
        // Views with no listener use the one-step lookup and cast and need no view_ field.
        target.mTVModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mTVModify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLLAdd' and method 'onClickAddRow'");
        target.mLLAdd = Utils.castView(view, R.id.ll_add, "field 'mLLAdd'", LinearLayout.class);
        view_ll_add = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddRow();
            }
        });
        target.mLLTableButtons = Utils.findRequiredViewAsType(source, R.id.ll_table_buttons, "field 'mLLTableButtons'", LinearLayout.class);
        // Name, date and time views come in three sets, unsuffixed, 2 and 3; the date and time
        // handlers for sets 2 and 3 are named for the second and third technician.
        target.mTechnicianName = Utils.findRequiredViewAsType(source, R.id.tv_technician_name, "field 'mTechnicianName'", TextView.class);
        target.mTechnicianName2 = Utils.findRequiredViewAsType(source, R.id.tv_technician_name2, "field 'mTechnicianName2'", TextView.class);
        target.mTechnicianName3 = Utils.findRequiredViewAsType(source, R.id.tv_technician_name3, "field 'mTechnicianName3'", TextView.class);
        target.mTVSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTVSummary'", TextView.class);
        target.mTVSummaryDate = Utils.findRequiredViewAsType(source, R.id.tv_summary_date, "field 'mTVSummaryDate'", TextView.class);
        target.mTVSummaryTypology = Utils.findRequiredViewAsType(source, R.id.tv_summary_typology, "field 'mTVSummaryTypology'", TextView.class);
        target.mTVSummaryClient = Utils.findRequiredViewAsType(source, R.id.tv_summary_client, "field 'mTVSummaryClient'", TextView.class);
        target.mTVSummaryEquipment = Utils.findRequiredViewAsType(source, R.id.tv_summary_equipment, "field 'mTVSummaryEquipment'", TextView.class);
        target.mTVStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTVStart'", TextView.class);
        // Tapping the first start date calls onClickStartDatePicker; the end date and both times
        // below follow the same find, cast, remember and listen pattern.
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'mTVStartDate' and method 'onClickStartDatePicker'");
        target.mTVStartDate = Utils.castView(view, R.id.tv_start_date, "field 'mTVStartDate'", TextView.class);
        view_tv_start_date = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartDatePicker();
            }
        });
        // Id and field names differ here: tv_start_hour feeds mTVStartTime, and the same
        // hour-to-time swap holds for every start and end time below, so match layout ids by id
        // rather than by field name.
        view = Utils.findRequiredView(source, R.id.tv_start_hour, "field 'mTVStartTime' and method 'onClickStartTimePicker'");
        target.mTVStartTime = Utils.castView(view, R.id.tv_start_hour, "field 'mTVStartTime'", TextView.class);
        view_tv_start_hour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartTimePicker();
            }
        });
        // mTVStart and mTVEnd are TextViews bound without a listener, unlike the pickers around
        // them.
        target.mTVEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTVEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'mTVEndDate' and method 'onClickEndDatePicker'");
        target.mTVEndDate = Utils.castView(view, R.id.tv_end_date, "field 'mTVEndDate'", TextView.class);
        view_tv_end_date = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndDatePicker();
            }
        });
        // End time of the first set; onClickEndTimePicker completes the four handlers for the
        // unsuffixed views.
        view = Utils.findRequiredView(source, R.id.tv_end_hour, "field 'mTVEndTime' and method 'onClickEndTimePicker'");
        target.mTVEndTime = Utils.castView(view, R.id.tv_end_hour, "field 'mTVEndTime'", TextView.class);
        view_tv_end_hour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndTimePicker();
            }
        });
        // Second set: each tap goes to a ForSecondTechnician handler; the third set from
        // tv_start_date3 on repeats this with ForThirdTechnician handlers.
        view = Utils.findRequiredView(source, R.id.tv_start_date2, "field 'mTVStartDate2' and method 'onClickStartDatePickerForSecondTechnician'");
        target.mTVStartDate2 = Utils.castView(view, R.id.tv_start_date2, "field 'mTVStartDate2'", TextView.class);
        view_tv_start_date2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartDatePickerForSecondTechnician();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_hour2, "field 'mTVStartTime2' and method 'onClickStartTimePickerForSecondTechnician'");
        target.mTVStartTime2 = Utils.castView(view, R.id.tv_start_hour2, "field 'mTVStartTime2'", TextView.class);
        view_tv_start_hour2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartTimePickerForSecondTechnician();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date2, "field 'mTVEndDate2' and method 'onClickEndDatePickerForSecondTechnician'");
        target.mTVEndDate2 = Utils.castView(view, R.id.tv_end_date2, "field 'mTVEndDate2'", TextView.class);
        view_tv_end_date2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndDatePickerForSecondTechnician();
            }
        });
        // Last view of the second set; like the others it is stored in a view_ field so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_end_hour2, "field 'mTVEndTime2' and method 'onClickEndTimePickerForSecondTechnician'");
        target.mTVEndTime2 = Utils.castView(view, R.id.tv_end_hour2, "field 'mTVEndTime2'", TextView.class);
        view_tv_end_hour2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndTimePickerForSecondTechnician();
            }
        });
        // All three sets are required views, so the layout must define every suffixed id, whatever
        // is shown at runtime.
        view = Utils.findRequiredView(source, R.id.tv_start_date3, "field 'mTVStartDate3' and method 'onClickStartDatePickerForThirdTechnician'");
        target.mTVStartDate3 = Utils.castView(view, R.id.tv_start_date3, "field 'mTVStartDate3'", TextView.class);
        view_tv_start_date3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartDatePickerForThirdTechnician();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_hour3, "field 'mTVStartTime3' and method 'onClickStartTimePickerForThirdTechnician'");
        target.mTVStartTime3 = Utils.castView(view, R.id.tv_start_hour3, "field 'mTVStartTime3'", TextView.class);
        view_tv_start_hour3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartTimePickerForThirdTechnician();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date3, "field 'mTVEndDate3' and method 'onClickEndDatePickerForThirdTechnician'");
        target.mTVEndDate3 = Utils.castView(view, R.id.tv_end_date3, "field 'mTVEndDate3'", TextView.class);
        view_tv_end_date3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndDatePickerForThirdTechnician();
            }
        });
        // Last picker of the third set, making twelve picker views in all, four per set, each with
        // its own handler.
        view = Utils.findRequiredView(source, R.id.tv_end_hour3, "field 'mTVEndTime3' and method 'onClickEndTimePickerForThirdTechnician'");
        target.mTVEndTime3 = Utils.castView(view, R.id.tv_end_hour3, "field 'mTVEndTime3'", TextView.class);
        view_tv_end_hour3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndTimePickerForThirdTechnician();
            }
        });
        // From here to the send button the views get fields only; the table and photo
        // RecyclerViews receive no adapter or listener in this class.
        target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
        target.mETFlawDetection = Utils.findRequiredViewAsType(source, R.id.et_flaw_detection, "field 'mETFlawDetection'", EditText.class);
        target.mTVFlawDetectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_flaw_detection_title, "field 'mTVFlawDetectionTitle'", TextView.class);
        target.mETInterventionCarriedOut = Utils.findRequiredViewAsType(source, R.id.et_intervention_carried_out, "field 'mETInterventionCarriedOut'", EditText.class);
        target.mTVInterventionCarriedOutTitle = Utils.findRequiredViewAsType(source, R.id.tv_intervention_carried_out_title, "field 'mTVInterventionCarriedOutTitle'", TextView.class);
        target.mTVSpareParts = Utils.findRequiredViewAsType(source, R.id.tv_spare_parts, "field 'mTVSpareParts'", TextView.class);
        target.mTVAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTVAdd'", TextView.class);
        target.mRecyclerViewTable = Utils.findRequiredViewAsType(source, R.id.recycler_view_table, "field 'mRecyclerViewTable'", RecyclerView.class);
        // These three are cast to Switch, including the view at tv_quote_result despite its tv_
        // prefix, so the layout must hold a Switch at each id or castView throws.
        target.mSwTransferaResult = Utils.findRequiredViewAsType(source, R.id.switch_transfer_result, "field 'mSwTransferaResult'", Switch.class);
        target.mSwDirittoResult = Utils.findRequiredViewAsType(source, R.id.switch_diritto_result, "field 'mSwDirittoResult'", Switch.class);
        target.mSwQuoteResult = Utils.findRequiredViewAsType(source, R.id.tv_quote_result, "field 'mSwQuoteResult'", Switch.class);
        target.mETKmTransferResult = Utils.findRequiredViewAsType(source, R.id.et_km_transfer_result, "field 'mETKmTransferResult'", EditText.class);
        // Transfer time is split into an hours EditText and a minutes EditText, bound as separate
        // fields.
        target.mETHourTransferHours = Utils.findRequiredViewAsType(source, R.id.et_hour_transfer_hours, "field 'mETHourTransferHours'", EditText.class);
        target.mETHourTransferMinutes = Utils.findRequiredViewAsType(source, R.id.et_hour_transfer_minutes, "field 'mETHourTransferMinutes'", EditText.class);
        target.mTVTransfera = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'mTVTransfera'", TextView.class);
        target.mTVCallingRight = Utils.findRequiredViewAsType(source, R.id.tv_calling_right, "field 'mTVCallingRight'", TextView.class);
        target.mTVKmTransfera = Utils.findRequiredViewAsType(source, R.id.tv_km_transfer, "field 'mTVKmTransfera'", TextView.class);
        target.mTVQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'mTVQuote'", TextView.class);
        target.mTVHourTransfer = Utils.findRequiredViewAsType(source, R.id.tv_hour_transfer, "field 'mTVHourTransfer'", TextView.class);
        target.mTVOtherData = Utils.findRequiredViewAsType(source, R.id.tv_other_data, "field 'mTVOtherData'", TextView.class);
        target.mTVAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_photo, "field 'mTVAddPhoto'", TextView.class);
        target.mRecyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'mRecyclerViewPhoto'", RecyclerView.class);
        // Send and save have separate handlers; because the debounce flag is shared, taps on both
        // before the re-enable post runs trigger only the first.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTVSend' and method 'onClickSendReport'");
        target.mTVSend = Utils.castView(view, R.id.tv_send, "field 'mTVSend'", TextView.class);
        view_tv_send = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendReport();
            }
        });
        // Save keeps its view in view_tv_save; unbind nulls mTVSave and separately removes this
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTVSave' and method 'onClickSaveReport'");
        target.mTVSave = Utils.castView(view, R.id.tv_save, "field 'mTVSave'", TextView.class);
        view_tv_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSaveReport();
            }
        });
        // The remaining views, scroll view, spinner, three technician blocks and the referente
        // field, are bound as fields only.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        // mSpinner is only found and stored here; this binder attaches no adapter to it.
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.mRlTech1 = Utils.findRequiredViewAsType(source, R.id.rl_technician1_names_block, "field 'mRlTech1'", RelativeLayout.class);
        target.mRlTech2 = Utils.findRequiredViewAsType(source, R.id.rl_technician2_names_block, "field 'mRlTech2'", RelativeLayout.class);
        target.mRlTech3 = Utils.findRequiredViewAsType(source, R.id.rl_technician3_names_block, "field 'mRlTech3'", RelativeLayout.class);
        target.mRlAfterTechs = Utils.findRequiredViewAsType(source, R.id.rl_after_techs, "field 'mRlAfterTechs'", RelativeLayout.class);
        target.mEtReferente = Utils.findRequiredViewAsType(source, R.id.et_referente, "field 'mEtReferente'", EditText.class);
        // The back icon has no field on the fragment, so the found view is kept only in
        // view_iv_back and never cast; any view class works at this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        view_iv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * Call at most once; it clears the fragment's fields first and then the listeners, so
     * afterwards no view or field links the fragment and its old layout through this binder.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditReportFragment target = this.target;
        // The null check turns a second call into a clear IllegalStateException; without it the
        // listener removal below would fail with a NullPointerException on the already cleared
        // view_ fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code reading these fields gets null, so handlers or callbacks
        // still running must check before touching a view.
        target.mLLModify = null;
        target.mTVModify = null;
        target.mLLAdd = null;
        target.mLLTableButtons = null;
        target.mTechnicianName = null;
        target.mTechnicianName2 = null;
        target.mTechnicianName3 = null;
        target.mTVSummary = null;
        target.mTVSummaryDate = null;
        target.mTVSummaryTypology = null;
        target.mTVSummaryClient = null;
        target.mTVSummaryEquipment = null;
        target.mTVStart = null;
        target.mTVStartDate = null;
        target.mTVStartTime = null;
        target.mTVEnd = null;
        target.mTVEndDate = null;
        target.mTVEndTime = null;
        target.mTVStartDate2 = null;
        target.mTVStartTime2 = null;
        target.mTVEndDate2 = null;
        target.mTVEndTime2 = null;
        target.mTVStartDate3 = null;
        target.mTVStartTime3 = null;
        target.mTVEndDate3 = null;
        target.mTVEndTime3 = null;
        target.mTVDescription = null;
        target.mETFlawDetection = null;
        target.mTVFlawDetectionTitle = null;
        target.mETInterventionCarriedOut = null;
        target.mTVInterventionCarriedOutTitle = null;
        target.mTVSpareParts = null;
        target.mTVAdd = null;
        target.mRecyclerViewTable = null;
        target.mSwTransferaResult = null;
        target.mSwDirittoResult = null;
        target.mSwQuoteResult = null;
        target.mETKmTransferResult = null;
        target.mETHourTransferHours = null;
        target.mETHourTransferMinutes = null;
        target.mTVTransfera = null;
        target.mTVCallingRight = null;
        target.mTVKmTransfera = null;
        target.mTVQuote = null;
        target.mTVHourTransfer = null;
        target.mTVOtherData = null;
        target.mTVAddPhoto = null;
        target.mRecyclerViewPhoto = null;
        target.mTVSend = null;
        target.mTVSave = null;
        target.mScrollView = null;
        target.mSpinner = null;
        target.mRlTech1 = null;
        target.mRlTech2 = null;
        target.mRlTech3 = null;
        target.mRlAfterTechs = null;
        target.mEtReferente = null;

        // Removing each listener stops a late tap from calling a handler on a fragment whose
        // fields are now null; the stored view reference is dropped right after.
        view_tv_start_date.setOnClickListener(null);
        view_tv_start_date = null;
        view_tv_start_date2.setOnClickListener(null);
        view_tv_start_date2 = null;
        view_tv_start_date3.setOnClickListener(null);
        view_tv_start_date3 = null;
        view_tv_end_date.setOnClickListener(null);
        view_tv_end_date = null;
        view_tv_end_date2.setOnClickListener(null);
        view_tv_end_date2 = null;
        view_tv_end_date3.setOnClickListener(null);
        view_tv_end_date3 = null;
        view_tv_start_hour.setOnClickListener(null);
        view_tv_start_hour = null;
        view_tv_start_hour2.setOnClickListener(null);
        view_tv_start_hour2 = null;
        view_tv_start_hour3.setOnClickListener(null);
        view_tv_start_hour3 = null;
        view_tv_end_hour.setOnClickListener(null);
        view_tv_end_hour = null;
        view_tv_end_hour2.setOnClickListener(null);
        view_tv_end_hour2 = null;
        view_tv_end_hour3.setOnClickListener(null);
        view_tv_end_hour3 = null;
        // Send, save, add, modify and back are detached the same way; each pair is independent, so
        // their order carries no meaning.
        view_tv_send.setOnClickListener(null);
        view_tv_send = null;
        view_tv_save.setOnClickListener(null);
        view_tv_save = null;
        view_ll_add.setOnClickListener(null);
        view_ll_add = null;
        view_ll_modify.setOnClickListener(null);
        view_ll_modify = null;
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
    }
}

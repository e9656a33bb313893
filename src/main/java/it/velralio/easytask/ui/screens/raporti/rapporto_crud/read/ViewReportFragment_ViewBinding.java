/*
 * Connects a ViewReportFragment's fields to the views of its report layout, connects its back
 * arrow to onClickBack, and undoes both on unbind. The constructor looks up every view by id in
 * source and assigns it straight into the fragment's fields, so source must already hold the
 * inflated layout. unbind nulls the stored target, every field and the back arrow's click
 * listener, and it may run only once. The fields cover the summary block, three numbered
 * technician blocks with names, dates and hours, the description and intervention texts, the
 * spare-parts and photo lists, and the transfer and quote results.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class ViewReportFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private ViewReportFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed on the back arrow.
   */
  private View viewToolbarBack;

  @UiThread
  public ViewReportFragment_ViewBinding(final ViewReportFragment target, View source) {
    this.target = target;

    // Each lookup below throws an exception naming the quoted field if the id is missing or the
    // view has another type, so the layout must contain all of these ids.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mTVSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTVSummary'", TextView.class);
    target.mTVSummaryDate = Utils.findRequiredViewAsType(source, R.id.tv_summary_date, "field 'mTVSummaryDate'", TextView.class);
    target.mTVSummaryTypology = Utils.findRequiredViewAsType(source, R.id.tv_summary_typology, "field 'mTVSummaryTypology'", TextView.class);
    target.mTVSummaryClient = Utils.findRequiredViewAsType(source, R.id.tv_summary_client, "field 'mTVSummaryClient'", TextView.class);
    target.mTVSummaryEquipment = Utils.findRequiredViewAsType(source, R.id.tv_summary_equipment, "field 'mTVSummaryEquipment'", TextView.class);
    target.mTVStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTVStart'", TextView.class);
    target.mTVStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTVStartDate'", TextView.class);
    target.mTVStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_hour, "field 'mTVStartTime'", TextView.class);
    target.mTVEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTVEnd'", TextView.class);
    target.mTVEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTVEndDate'", TextView.class);
    target.mTVEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'mTVEndTime'", TextView.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
    target.mTVFlawDetection = Utils.findRequiredViewAsType(source, R.id.tv_flaw_detection, "field 'mTVFlawDetection'", TextView.class);
    target.mTVFlawDetectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_flaw_detection_title, "field 'mTVFlawDetectionTitle'", TextView.class);
    target.mTVInterventionCarriedOut = Utils.findRequiredViewAsType(source, R.id.tv_intervention_carried_out, "field 'mTVInterventionCarriedOut'", TextView.class);
    target.mTVInterventionCarriedOutTitle = Utils.findRequiredViewAsType(source, R.id.tv_intervention_carried_out_title, "field 'mTVInterventionCarriedOutTitle'", TextView.class);
    target.mTVSpareParts = Utils.findRequiredViewAsType(source, R.id.tv_spare_parts, "field 'mTVSpareParts'", TextView.class);
    // Two RecyclerViews are bound here, this one for the spare-parts table and one later for
    // photos. This class only finds them and sets no adapter.
    target.mRecyclerViewTable = Utils.findRequiredViewAsType(source, R.id.recycler_view_table, "field 'mRecyclerViewTable'", RecyclerView.class);
    target.mTVOtherData = Utils.findRequiredViewAsType(source, R.id.tv_other_data, "field 'mTVOtherData'", TextView.class);
    // Label and result views come in pairs: mTVCallingRight with mTVSwitchDirittoResult,
    // mTVTransfera with mTVSwitchTransferResult, mTVKmTransfera with mTVKmTransferResult,
    // mTVHourTransfer with mTVHourTransferResult, and mTVQuote with mTVQuoteResult.
    target.mTVCallingRight = Utils.findRequiredViewAsType(source, R.id.tv_calling_right, "field 'mTVCallingRight'", TextView.class);
    target.mTVSwitchDirittoResult = Utils.findRequiredViewAsType(source, R.id.tv_switch_diritto_result, "field 'mTVSwitchDirittoResult'", TextView.class);
    target.mTVTransfera = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'mTVTransfera'", TextView.class);
    target.mTVSwitchTransferResult = Utils.findRequiredViewAsType(source, R.id.tv_switch_transfer_result, "field 'mTVSwitchTransferResult'", TextView.class);
    target.mTVKmTransfera = Utils.findRequiredViewAsType(source, R.id.tv_km_transfer, "field 'mTVKmTransfera'", TextView.class);
    target.mTVKmTransferResult = Utils.findRequiredViewAsType(source, R.id.tv_km_transfer_result, "field 'mTVKmTransferResult'", TextView.class);
    target.mTVHourTransfer = Utils.findRequiredViewAsType(source, R.id.tv_hour_transfer, "field 'mTVHourTransfer'", TextView.class);
    target.mTVHourTransferResult = Utils.findRequiredViewAsType(source, R.id.tv_hour_transfer_result, "field 'mTVHourTransferResult'", TextView.class);
    target.mTVQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'mTVQuote'", TextView.class);
    target.mTVQuoteResult = Utils.findRequiredViewAsType(source, R.id.tv_quote_result, "field 'mTVQuoteResult'", TextView.class);
    target.mTVBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTVBottom'", TextView.class);
    target.mRecyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'mRecyclerViewPhoto'", RecyclerView.class);
    // Names, start and end dates and hours come in three numbered sets. The end-hour fields break
    // the naming pattern: mTVEndTime, then mTVEndHour2 and mTVEndHour3.
    target.mTechnicianName = Utils.findRequiredViewAsType(source, R.id.tv_technician_name, "field 'mTechnicianName'", TextView.class);
    target.mTechnicianName2 = Utils.findRequiredViewAsType(source, R.id.tv_technician_name2, "field 'mTechnicianName2'", TextView.class);
    target.mTechnicianName3 = Utils.findRequiredViewAsType(source, R.id.tv_technician_name3, "field 'mTechnicianName3'", TextView.class);
    target.mTVStartDate2 = Utils.findRequiredViewAsType(source, R.id.tv_start_date2, "field 'mTVStartDate2'", TextView.class);
    target.mTVStartDate3 = Utils.findRequiredViewAsType(source, R.id.tv_start_date3, "field 'mTVStartDate3'", TextView.class);
    target.mTVEndDate2 = Utils.findRequiredViewAsType(source, R.id.tv_end_date2, "field 'mTVEndDate2'", TextView.class);
    target.mTVEndDate3 = Utils.findRequiredViewAsType(source, R.id.tv_end_date3, "field 'mTVEndDate3'", TextView.class);
    target.mTVStartTime2 = Utils.findRequiredViewAsType(source, R.id.tv_start_hour2, "field 'mTVStartTime2'", TextView.class);
    target.mTVStartTime3 = Utils.findRequiredViewAsType(source, R.id.tv_start_hour3, "field 'mTVStartTime3'", TextView.class);
    target.mTVEndHour2 = Utils.findRequiredViewAsType(source, R.id.tv_end_hour2, "field 'mTVEndHour2'", TextView.class);
    target.mTVEndHour3 = Utils.findRequiredViewAsType(source, R.id.tv_end_hour3, "field 'mTVEndHour3'", TextView.class);
    // Each technician set sits in its own RelativeLayout container, bound so the whole block can
    // be handled as one view.
    target.mRlTech1 = Utils.findRequiredViewAsType(source, R.id.rl_technician1_names_block, "field 'mRlTech1'", RelativeLayout.class);
    target.mRlTech2 = Utils.findRequiredViewAsType(source, R.id.rl_technician2_names_block, "field 'mRlTech2'", RelativeLayout.class);
    target.mRlTech3 = Utils.findRequiredViewAsType(source, R.id.rl_technician3_names_block, "field 'mRlTech3'", RelativeLayout.class);
    // Bound as a plain View because findRequiredView skips the type check that
    // findRequiredViewAsType performs.
    target.mDescriptionBackground = Utils.findRequiredView(source, R.id.v_description_background, "field 'mDescriptionBackground'");
    target.mRlAfterTechs = Utils.findRequiredViewAsType(source, R.id.rl_after_techs, "field 'mRlAfterTechs'", RelativeLayout.class);
    // Here the description string names the click method, and it appears in the error raised if
    // the back arrow id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClickBack'");
    viewToolbarBack = view;
    // The debouncing listener ignores further clicks on debounced views until the current click
    // has been handled and re-enabled on the main thread, so a quick double tap calls onClickBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final so the listener can call it. unbind removes the listener, so
        // this call cannot reach a released binding.
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewReportFragment target = this.target;
    // A second unbind throws instead of passing quietly, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment with no reference to the old view hierarchy.
    target.mScrollView = null;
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
    target.mTVDescription = null;
    target.mTVFlawDetection = null;
    target.mTVFlawDetectionTitle = null;
    target.mTVInterventionCarriedOut = null;
    target.mTVInterventionCarriedOutTitle = null;
    target.mTVSpareParts = null;
    target.mRecyclerViewTable = null;
    target.mTVOtherData = null;
    target.mTVCallingRight = null;
    target.mTVSwitchDirittoResult = null;
    target.mTVTransfera = null;
    target.mTVSwitchTransferResult = null;
    target.mTVKmTransfera = null;
    target.mTVKmTransferResult = null;
    target.mTVHourTransfer = null;
    target.mTVHourTransferResult = null;
    target.mTVQuote = null;
    target.mTVQuoteResult = null;
    target.mTVBottom = null;
    target.mRecyclerViewPhoto = null;
    target.mTechnicianName = null;
    target.mTechnicianName2 = null;
    target.mTechnicianName3 = null;
    target.mTVStartDate2 = null;
    target.mTVStartDate3 = null;
    target.mTVEndDate2 = null;
    target.mTVEndDate3 = null;
    target.mTVStartTime2 = null;
    target.mTVStartTime3 = null;
    target.mTVEndHour2 = null;
    target.mTVEndHour3 = null;
    target.mRlTech1 = null;
    target.mRlTech2 = null;
    target.mRlTech3 = null;
    target.mDescriptionBackground = null;
    target.mRlAfterTechs = null;

    // The listener is detached before the reference is dropped. Otherwise the back arrow would
    // keep a listener that calls into the fragment.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

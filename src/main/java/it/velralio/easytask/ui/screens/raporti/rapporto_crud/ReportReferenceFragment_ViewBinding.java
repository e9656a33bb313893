/*
 * Binds the views of a report-reference layout into a ReportReferenceFragment and sends their
 * clicks to its handler methods. The constructor finds each view in the given source hierarchy and
 * stores it in a fragment field. It also attaches click listeners to five views and keeps those
 * five in its own fields. unbind, called once after the constructor, nulls the fragment's view
 * fields and removes those listeners. A second call throws.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class ReportReferenceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private ReportReferenceFragment target;

  /**
   * This field and the four below hold the clickable views only so unbind can later remove their
   * listeners.
   */
  private View view2131231050;

  private View view2131231052;

  private View view2131231053;

  private View view2131230870;

  private View view2131230765;

  @UiThread
  public ReportReferenceFragment_ViewBinding(final ReportReferenceFragment target,
      View source) {
    this.target = target;

    // A reused untyped holder: views that both fill a field and take a click are found once, cast
    // for the field, and kept as a plain View for the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type; the quoted text names the field in that message.
    target.mTVToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTVToolbarTitle'", TextView.class);
    target.mTVHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTVHeaderTitle'", TextView.class);
    target.mTVHeaderDescription = Utils.findRequiredViewAsType(source, R.id.tv_header_description, "field 'mTVHeaderDescription'", TextView.class);
    target.mTVClient = Utils.findRequiredViewAsType(source, R.id.tv_cliente, "field 'mTVClient'", TextView.class);
    target.mTVClientTitle = Utils.findRequiredViewAsType(source, R.id.tv_client_title, "field 'mTVClientTitle'", TextView.class);
    // Finding and casting in two steps lets one lookup serve both the field and the click handler,
    // so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_client_location, "field 'mTVClientLocation' and method 'onAddressClick'");
    target.mTVClientLocation = Utils.castView(view, R.id.tv_client_location, "field 'mTVClientLocation'", TextView.class);
    view2131231050 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // frame, so a fast double tap calls onAddressClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client_phone_1, "field 'mTVClientPhone1' and method 'onClickPhone1'");
    target.mTVClientPhone1 = Utils.castView(view, R.id.tv_client_phone_1, "field 'mTVClientPhone1'", TextView.class);
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone1();
      }
    });
    // phoneDivider is bound as a TextView, so any other view type at this id fails here during
    // construction.
    target.phoneDivider = Utils.findRequiredViewAsType(source, R.id.phone_divider, "field 'phoneDivider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_client_phone_2, "field 'mTVClientPhone2' and method 'onClickPhone2'");
    target.mTVClientPhone2 = Utils.castView(view, R.id.tv_client_phone_2, "field 'mTVClientPhone2'", TextView.class);
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone2();
      }
    });
    target.mTVMachinary = Utils.findRequiredViewAsType(source, R.id.tv_machinary, "field 'mTVMachinary'", TextView.class);
    target.mTVMachinaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_machinary_title, "field 'mTVMachinaryTitle'", TextView.class);
    target.mTVMachinaryBrand = Utils.findRequiredViewAsType(source, R.id.tv_machinary_brand, "field 'mTVMachinaryBrand'", TextView.class);
    target.mTVMachinaryYear = Utils.findRequiredViewAsType(source, R.id.tv_machinary_year, "field 'mTVMachinaryYear'", TextView.class);
    target.mTVMachinaryDate = Utils.findRequiredViewAsType(source, R.id.tv_machinary_date, "field 'mTVMachinaryDate'", TextView.class);
    target.mIVBtnEditReport = Utils.findRequiredViewAsType(source, R.id.iv_btn_edit_report, "field 'mIVBtnEditReport'", ImageView.class);
    target.mTVBtnEditReport = Utils.findRequiredViewAsType(source, R.id.tv_btn_edit_report, "field 'mTVBtnEditReport'", TextView.class);
    target.mTVBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTVBottom'", TextView.class);
    target.mTvMachinaryModello = Utils.findRequiredViewAsType(source, R.id.tv_machinary_modello, "field 'mTvMachinaryModello'", TextView.class);
    // The back view and the report button only get click handlers and no fragment field, so these
    // local fields are their only references.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClickBack'");
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClickButton'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportReferenceFragment target = this.target;
    // Guards against a double unbind and against unbinding before the constructor has set target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard above.
    this.target = null;

    target.mTVToolbarTitle = null;
    target.mTVHeaderTitle = null;
    target.mTVHeaderDescription = null;
    target.mTVClient = null;
    target.mTVClientTitle = null;
    target.mTVClientLocation = null;
    target.mTVClientPhone1 = null;
    target.phoneDivider = null;
    target.mTVClientPhone2 = null;
    target.mTVMachinary = null;
    target.mTVMachinaryTitle = null;
    target.mTVMachinaryBrand = null;
    target.mTVMachinaryYear = null;
    target.mTVMachinaryDate = null;
    target.mIVBtnEditReport = null;
    target.mTVBtnEditReport = null;
    target.mTVBottom = null;
    target.mTvMachinaryModello = null;

    // The anonymous listeners capture the fragment, so detaching them keeps these views from
    // holding it after unbind.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}

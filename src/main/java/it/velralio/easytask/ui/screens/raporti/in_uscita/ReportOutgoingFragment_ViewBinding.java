/*
 * Connects a ReportOutgoingFragment to its layout: the constructor finds the required image, text
 * and list views in source, stores them in the fragment's fields and routes toolbar menu clicks to
 * onClickMenu. unbind clears those fields and the listener, and may be called only once.
 */
package it.velralio.easytask.ui.screens.raporti.in_uscita;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class ReportOutgoingFragment_ViewBinding implements Unbinder {
  private ReportOutgoingFragment target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View menuView;

  @UiThread
  public ReportOutgoingFragment_ViewBinding(final ReportOutgoingFragment target, View source) {
    this.target = target;

    target.mIVIntervention = Utils.findRequiredViewAsType(source, R.id.iv_intervention, "field 'mIVIntervention'", ImageView.class);
    target.mTVIntervention = Utils.findRequiredViewAsType(source, R.id.tv_intervention, "field 'mTVIntervention'", TextView.class);
    target.mRVIntervention = Utils.findRequiredViewAsType(source, R.id.rv_intervention, "field 'mRVIntervention'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "method 'onClickMenu'");
    menuView = view;
    // The debouncing listener drops rapid repeated taps, so onClickMenu is not triggered twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportOutgoingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mIVIntervention = null;
    target.mTVIntervention = null;
    target.mRVIntervention = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}

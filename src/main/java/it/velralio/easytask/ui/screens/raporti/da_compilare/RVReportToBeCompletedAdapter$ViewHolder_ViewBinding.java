/*
 * Binds the four views of one report list row to the fields of
 * RVReportToBeCompletedAdapter.ViewHolder; the constructor fills them from the row's root view,
 * and unbind clears them and may run only once per binding.
 */
package it.velralio.easytask.ui.screens.raporti.da_compilare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVReportToBeCompletedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RVReportToBeCompletedAdapter.ViewHolder target;

  @UiThread
  public RVReportToBeCompletedAdapter$ViewHolder_ViewBinding(RVReportToBeCompletedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is of another type, with the
    // quoted field name in the message.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVReportToBeCompletedAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a repeated unbind fails here rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mTVTitle = null;
    target.mTVDate = null;
    target.mTVDescription = null;
  }
}

/*
 * Connects a RVInterventionAdapter.ViewHolder to one item view by looking up five required child
 * views and storing them in the holder's fields. unbind clears those fields and may be called only
 * once.
 */
package it.velralio.easytask.ui.screens.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVInterventionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RVInterventionAdapter.ViewHolder target;

  @UiThread
  public RVInterventionAdapter$ViewHolder_ViewBinding(RVInterventionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or the view has a different type, so a
    // broken row layout fails when the holder is bound.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mTVLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVInterventionAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields need clearing, because no listeners were attached in the
    // constructor.
    target.mLinearLayout = null;
    target.mTVTitle = null;
    target.mTVLocation = null;
    target.mTVDescription = null;
    target.mTVTime = null;
  }
}

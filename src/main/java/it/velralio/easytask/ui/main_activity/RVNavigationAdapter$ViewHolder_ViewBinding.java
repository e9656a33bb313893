/*
 * Fills the view fields of a navigation list row's ViewHolder and clears them again. The
 * constructor looks up each required child of the source view by id. unbind nulls those fields and
 * may run only once.
 */
package it.velralio.easytask.ui.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVNavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RVNavigationAdapter.ViewHolder target;

  @UiThread
  public RVNavigationAdapter$ViewHolder_ViewBinding(RVNavigationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error.
    target.mIVIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIVIcon1'", ImageView.class);
    target.mIVIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIVIcon2'", ImageView.class);
    target.mTVTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTVTitle1'", TextView.class);
    target.mTVTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTVTitle2'", TextView.class);
    target.mTVNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'mTVNotificationCount'", TextView.class);
    // Stored as a plain View, so no type check applies here.
    target.mVSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'mVSeparator'");
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVNavigationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding keeps no reference to the holder.
    this.target = null;

    target.mIVIcon1 = null;
    target.mIVIcon2 = null;
    target.mTVTitle1 = null;
    target.mTVTitle2 = null;
    target.mTVNotificationCount = null;
    target.mVSeparator = null;
    target.mRelativeLayout = null;
  }
}

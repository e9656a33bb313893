/*
 * Wires a CalendarFragment's views to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up four required views under the given root view and stores them
 * on the target. It also attaches debounced click listeners to the menu icon and the date-picker
 * row. Unbind may run only once afterwards: it clears the target's fields and detaches those
 * listeners.
 */
package it.velralio.easytask.ui.screens.calendario;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Kept so unbind can remove the click listeners even after the target's fields are nulled.
   */
  private View ivToolbarMenuView;
  private View llDatePickView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "field 'mIVMenu' and method 'onClickOpenMenu'");
    target.mIVMenu = Utils.castView(view, R.id.iv_toolbar_menu, "field 'mIVMenu'", ImageView.class);
    ivToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_pick, "field 'mLLDatePick' and method 'onClickDatePicker'");
    target.mLLDatePick = Utils.castView(view, R.id.ll_date_pick, "field 'mLLDatePick'", LinearLayout.class);
    llDatePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDatePicker();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVMenu = null;
    target.mLLDatePick = null;
    target.mRecyclerView = null;
    target.mTVDate = null;

    // Each listener captures the final target, so removing it drops that reference.
    ivToolbarMenuView.setOnClickListener(null);
    ivToolbarMenuView = null;
    llDatePickView.setOnClickListener(null);
    llDatePickView = null;
  }
}

/*
 * Connects a HomePageFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy and stores it in the fragment's fields. It also sets debounced click
 * listeners that forward taps to onClickMap and onClickMenu. The two clicked views are kept here
 * so that unbind can detach their listeners. unbind nulls the fragment's view fields and may be
 * called only once after construction.
 */
package it.velralio.easytask.ui.screens.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Kept only so unbind can remove the listener from the map toolbar view. Its partner field does
   * the same for the menu icon.
   */
  private View view7f0c00d1;

  private View view7f0c00b3;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a broken layout fails here instead of leaving a null field.
    target.mIVComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIVComplete'", ImageView.class);
    target.mTVComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTVComplete'", TextView.class);
    target.mIVIntervention = Utils.findRequiredViewAsType(source, R.id.iv_intervention, "field 'mIVIntervention'", ImageView.class);
    target.mTVIntervention = Utils.findRequiredViewAsType(source, R.id.tv_intervention, "field 'mTVIntervention'", TextView.class);
    target.mViewSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'mViewSeparator'");
    target.mRLComplete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'mRLComplete'", RelativeLayout.class);
    target.mRVReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRVReport'", RecyclerView.class);
    target.mRVIntervention = Utils.findRequiredViewAsType(source, R.id.rv_intervention, "field 'mRVIntervention'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_map, "method 'onClickMap'");
    view7f0c00d1 = view;
    // Debouncing stops a quick double tap from calling onClickMap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "method 'onClickMenu'");
    view7f0c00b3 = view;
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
    HomePageFragment target = this.target;
    // The first call nulls target, so any second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVComplete = null;
    target.mTVComplete = null;
    target.mIVIntervention = null;
    target.mTVIntervention = null;
    target.mViewSeparator = null;
    target.mRLComplete = null;
    target.mRVReport = null;
    target.mRVIntervention = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment through the
    // captured target.
    view7f0c00d1.setOnClickListener(null);
    view7f0c00d1 = null;
    view7f0c00b3.setOnClickListener(null);
    view7f0c00b3 = null;
  }
}

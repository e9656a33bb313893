/*
 * Binds the map screen's views to fields of a MapsFragment and sends clicks on five views to its
 * handler methods. The constructor looks up each view by id inside the given root view and fills
 * the fragment's fields. It then registers a debouncing click listener on each of the five
 * clickable views. Later, unbind reverses this by clearing the fields and detaching the listeners,
 * and it may run only once per binding.
 */
package it.velralio.easytask.ui.screens.mappa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class MapsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MapsFragment target;

  /**
   * The five clickable views are kept here only so unbind can detach their listeners; three of
   * them (back, close, route) are stored in no fragment field.
   */
  private View viewLlMarkerInfo;

  private View viewLlMarkerInfoMissed;

  private View viewIvToolbarBack;

  private View viewIvClose;

  private View viewLlRoute;

  @UiThread
  public MapsFragment_ViewBinding(final MapsFragment target, View source) {
    this.target = target;

    View view;
    target.mTVToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTVToolbarTitle'", TextView.class);
    target.mVMarkerInformationRiseShadow = Utils.findRequiredView(source, R.id.marker_information_riseshadow, "field 'mVMarkerInformationRiseShadow'");
    target.mRLMarkerInformation = Utils.findRequiredViewAsType(source, R.id.rl_marker_information, "field 'mRLMarkerInformation'", RelativeLayout.class);
    target.mTVRouteName = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'mTVRouteName'", TextView.class);
    target.mTVCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTVCancel'", TextView.class);
    target.mTVCardTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVCardTime'", TextView.class);
    target.mTVCardClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'mTVCardClient'", TextView.class);
    target.mTVCardAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTVCardAddress'", TextView.class);
    target.mTVCardEquipment = Utils.findRequiredViewAsType(source, R.id.tv_equipment, "field 'mTVCardEquipment'", TextView.class);
    target.mTVCardClientMissed = Utils.findRequiredViewAsType(source, R.id.tv_client_missed, "field 'mTVCardClientMissed'", TextView.class);
    target.mTVCardDateMissed = Utils.findRequiredViewAsType(source, R.id.tv_date_missed, "field 'mTVCardDateMissed'", TextView.class);
    target.mTVCardEquipmentMissed = Utils.findRequiredViewAsType(source, R.id.tv_equipment_missed, "field 'mTVCardEquipmentMissed'", TextView.class);
    // The card view is fetched once as a plain View because it both fills mLLMarkerInfo and gets a
    // listener; its description names both uses, so a failed lookup points at either.
    view = Utils.findRequiredView(source, R.id.ll_marker_info, "field 'mLLMarkerInfo' and method 'onClickCard'");
    target.mLLMarkerInfo = Utils.castView(view, R.id.ll_marker_info, "field 'mLLMarkerInfo'", LinearLayout.class);
    viewLlMarkerInfo = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onClickCard once. The anonymous class captures target, which is
    // why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_marker_info_missed, "field 'mLLMarkerInfoMissed' and method 'onClickCardMissed'");
    target.mLLMarkerInfoMissed = Utils.castView(view, R.id.ll_marker_info_missed, "field 'mLLMarkerInfoMissed'", LinearLayout.class);
    viewLlMarkerInfoMissed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardMissed();
      }
    });
    // Back, close and route views are needed only for their listeners, so no fragment field is set
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClickBack'");
    viewIvToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickInformationClose'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInformationClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_route, "method 'onClicCreateRoute'");
    viewLlRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicCreateRoute();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets the method keep using it, and
    // setting this.target to null first means a second call hits the exception above instead of
    // clearing twice.
    MapsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone; any
    // later use of them in the fragment would throw a NullPointerException.
    target.mTVToolbarTitle = null;
    target.mVMarkerInformationRiseShadow = null;
    target.mRLMarkerInformation = null;
    target.mTVRouteName = null;
    target.mTVCancel = null;
    target.mTVCardTime = null;
    target.mTVCardClient = null;
    target.mTVCardAddress = null;
    target.mTVCardEquipment = null;
    target.mTVCardClientMissed = null;
    target.mTVCardDateMissed = null;
    target.mTVCardEquipmentMissed = null;
    target.mLLMarkerInfo = null;
    target.mLLMarkerInfoMissed = null;

    // Removing each listener drops that view's reference back to the fragment through the captured
    // target.
    viewLlMarkerInfo.setOnClickListener(null);
    viewLlMarkerInfo = null;
    viewLlMarkerInfoMissed.setOnClickListener(null);
    viewLlMarkerInfoMissed = null;
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlRoute.setOnClickListener(null);
    viewLlRoute = null;
  }
}

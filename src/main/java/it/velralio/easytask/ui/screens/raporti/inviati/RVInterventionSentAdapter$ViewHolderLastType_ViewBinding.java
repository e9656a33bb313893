/*
 * Wires a ViewHolderLastType to its item layout by storing the card view on the holder and sending
 * debounced clicks on it to the holder's onClickGetData. unbind undoes both and may run only once
 * after construction.
 */
package it.velralio.easytask.ui.screens.raporti.inviati;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVInterventionSentAdapter$ViewHolderLastType_ViewBinding implements Unbinder {
  private RVInterventionSentAdapter.ViewHolderLastType target;

  private View viewGetData;

  @UiThread
  public RVInterventionSentAdapter$ViewHolderLastType_ViewBinding(
      final RVInterventionSentAdapter.ViewHolderLastType target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against each.
    view = Utils.findRequiredView(source, R.id.cv_get_data, "field 'mCardView' and method 'onClickGetData'");
    target.mCardView = Utils.castView(view, R.id.cv_get_data, "field 'mCardView'", CardView.class);
    // Kept so unbind can detach the listener after the target is cleared.
    viewGetData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RVInterventionSentAdapter.ViewHolderLastType target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;

    viewGetData.setOnClickListener(null);
    viewGetData = null;
  }
}

/*
 * Wires the six header text views and the bottom shadow of a ViewHolderFirst row to views looked
 * up by id in its inflated layout, and releases them again. The constructor fills the holder's
 * fields at once; unbind may then be called only once, and it clears both the stored holder and
 * every field so the holder no longer points at the views.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVReportTableAdapter$ViewHolderFirst_ViewBinding implements Unbinder {
  private RVReportTableAdapter.ViewHolderFirst target;

  @UiThread
  public RVReportTableAdapter$ViewHolderFirst_ViewBinding(RVReportTableAdapter.ViewHolderFirst target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so a header layout without any one of these ids cannot be bound.
    target.mTextView0 = Utils.findRequiredViewAsType(source, R.id.text_view_0, "field 'mTextView0'", TextView.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.text_view_1, "field 'mTextView1'", TextView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.text_view_2, "field 'mTextView2'", TextView.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.text_view_3, "field 'mTextView3'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.text_view_4, "field 'mTextView4'", TextView.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.text_view_5, "field 'mTextView5'", TextView.class);
    target.mViewBottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'mViewBottomShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RVReportTableAdapter.ViewHolderFirst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView0 = null;
    target.mTextView1 = null;
    target.mTextView2 = null;
    target.mTextView3 = null;
    target.mTextView4 = null;
    target.mTextView5 = null;
    target.mViewBottomShadow = null;
  }
}

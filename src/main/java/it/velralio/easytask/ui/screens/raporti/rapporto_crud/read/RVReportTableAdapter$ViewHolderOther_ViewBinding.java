/*
 * Binds a ViewHolderOther's four cell text views, its edit and delete image buttons and its row
 * container to views found by id in the item layout, and later clears them. The constructor does
 * every lookup at once. The one allowed unbind call detaches the holder and nulls each field, and
 * a second call throws.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVReportTableAdapter$ViewHolderOther_ViewBinding implements Unbinder {
  private RVReportTableAdapter.ViewHolderOther target;

  @UiThread
  public RVReportTableAdapter$ViewHolderOther_ViewBinding(RVReportTableAdapter.ViewHolderOther target,
      View source) {
    this.target = target;

    target.mTextView0 = Utils.findRequiredViewAsType(source, R.id.text_view_0, "field 'mTextView0'", TextView.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.text_view_1, "field 'mTextView1'", TextView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.text_view_2, "field 'mTextView2'", TextView.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.text_view_3, "field 'mTextView3'", TextView.class);
    target.mImageButtonEdit = Utils.findRequiredViewAsType(source, R.id.ib_edit, "field 'mImageButtonEdit'", ImageButton.class);
    target.mImageButtonDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mImageButtonDelete'", ImageButton.class);
    // onBindViewHolder recolours this container for alternating rows, so the linear_layout id must
    // exist in the row layout.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVReportTableAdapter.ViewHolderOther target = this.target;
    // Copying target into a local before nulling the field lets the guard catch a repeated unbind
    // while still keeping a handle for clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView0 = null;
    target.mTextView1 = null;
    target.mTextView2 = null;
    target.mTextView3 = null;
    target.mImageButtonEdit = null;
    target.mImageButtonDelete = null;
    target.mLinearLayout = null;
  }
}

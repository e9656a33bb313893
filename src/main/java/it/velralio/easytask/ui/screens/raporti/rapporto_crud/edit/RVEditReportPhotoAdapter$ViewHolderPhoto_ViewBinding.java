/*
 * Looks up the photo row's two required image views by id in the source view and stores them on
 * the holder. unbind() then nulls both fields and the stored holder, so a second unbind call
 * throws instead of running twice.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class RVEditReportPhotoAdapter$ViewHolderPhoto_ViewBinding implements Unbinder {
  private RVEditReportPhotoAdapter.ViewHolderPhoto target;

  @UiThread
  public RVEditReportPhotoAdapter$ViewHolderPhoto_ViewBinding(
      RVEditReportPhotoAdapter.ViewHolderPhoto target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is not an ImageView, and the quoted
    // field name appears in that error.
    target.mImageViewTakePickPhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_pick_photo, "field 'mImageViewTakePickPhoto'", ImageView.class);
    target.mImageViewDeletePhoto = Utils.findRequiredViewAsType(source, R.id.iv_delete_photo, "field 'mImageViewDeletePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVEditReportPhotoAdapter.ViewHolderPhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewTakePickPhoto = null;
    target.mImageViewDeletePhoto = null;
  }
}

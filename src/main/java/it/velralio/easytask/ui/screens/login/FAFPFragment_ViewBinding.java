/*
 * Connects an FAFPFragment to its layout through Butter Knife. The constructor looks up each
 * required view by id in source, stores it in the fragment's fields and sends clicks on the submit
 * button to onClickFirstAccessBtn. unbind reverses all of this by clearing the fields and the
 * click listener, and it works only once per binding.
 */
package it.velralio.easytask.ui.screens.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import it.velralio.easytask.R;

public class FAFPFragment_ViewBinding implements Unbinder {
  private FAFPFragment target;

  private View btnSubmitView;

  @UiThread
  public FAFPFragment_ViewBinding(final FAFPFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is absent or of another type; the quoted text names the field in the
    // message.
    target.mIVBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIVBackground'", ImageView.class);
    target.mIVLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIVLogo'", ImageView.class);
    target.mTVInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTVInfo'", TextView.class);
    target.mTVWrongData = Utils.findRequiredViewAsType(source, R.id.tv_wrong_data, "field 'mTVWrongData'", TextView.class);
    target.mTVSuccessMessage = Utils.findRequiredViewAsType(source, R.id.tv_success_message, "field 'mTVSuccessMessage'", JustifiedTextView.class);
    target.mETEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mETEmail'", EditText.class);
    // The button is looked up once, untyped, so that the same view serves both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickFirstAccessBtn'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it resets on a later main-thread pass,
    // so a quick double tap calls onClickFirstAccessBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirstAccessBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FAFPFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVBackground = null;
    target.mIVLogo = null;
    target.mTVInfo = null;
    target.mTVWrongData = null;
    target.mTVSuccessMessage = null;
    target.mETEmail = null;
    target.mBtnSubmit = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

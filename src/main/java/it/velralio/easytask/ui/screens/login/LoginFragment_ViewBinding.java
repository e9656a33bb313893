/*
 * Connects a LoginFragment's view fields and click handlers to the views found in a source layout,
 * and undoes that connection on request. The constructor looks up each required view by id and
 * casts it into a fragment field. For five of those views it also installs debouncing click
 * listeners that call the fragment's handler methods, and it keeps those five views in its own
 * fields. unbind may run once after construction: it clears the fragment's fields, removes the
 * listeners and drops its own reference to the fragment, so a second call throws.
 */
package it.velralio.easytask.ui.screens.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set by the constructor and nulled by unbind, and unbind uses
     * that null to detect a repeated call.
     */
    private LoginFragment target;

    /**
     * These five fields keep the views that received click listeners, so unbind can still reach
     * them after it has cleared the fragment's own fields.
     */
    private View view2131230860;
    private View view2131230764;
    private View view2131230957;
    private View view2131231080;
    private View view2131231077;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type. The
        // quoted text names the field in that failure message.
        target.mIVBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIVBackground'", ImageView.class);
        target.mIVLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIVLogo'", ImageView.class);
        target.mTVWrongData = Utils.findRequiredViewAsType(source, R.id.tv_wrong_data, "field 'mTVWrongData'", TextView.class);
        target.mETLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'mETLogin'", EditText.class);
        target.mRLPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRLPassword'", RelativeLayout.class);
        target.mETPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mETPassword'", EditText.class);
        // A single lookup serves both the field and the click handler, so the description names
        // both.
        View view = Utils.findRequiredView(source, R.id.iv_password, "field 'mIVPasswordHide' and method 'onClickHidePassword'");
        target.mIVPasswordHide = Utils.castView(view, R.id.iv_password, "field 'mIVPasswordHide'", ImageView.class);
        view2131230860 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onClickHidePassword only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHidePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickLogin'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        view2131230764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
        target.mIVRemember = Utils.findRequiredViewAsType(source, R.id.iv_remember_password, "field 'mIVRemember'", ImageView.class);
        target.mTVRemember = Utils.findRequiredViewAsType(source, R.id.tv_remember_password, "field 'mTVRemember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'mTVForgotPassword' and method 'onClickForgotPassword'");
        target.mTVForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'mTVForgotPassword'", TextView.class);
        view2131231080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_first_access, "field 'mTVFirstAccess' and method 'onClickFirstAccess'");
        target.mTVFirstAccess = Utils.castView(view, R.id.tv_first_access, "field 'mTVFirstAccess'", TextView.class);
        view2131231077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFirstAccess();
            }
        });
        // This view has a click handler but no fragment field, so view2131230957 is the only
        // reference kept to it.
        view = Utils.findRequiredView(source, R.id.rl_remember_password, "method 'onClickRememberPassword'");
        view2131230957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRememberPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets the null check and the clearing below work on the same
        // fragment reference.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this first means any later call fails the check above instead of clearing the
        // fields again.
        this.target = null;

        target.mIVBackground = null;
        target.mIVLogo = null;
        target.mTVWrongData = null;
        target.mETLogin = null;
        target.mRLPassword = null;
        target.mETPassword = null;
        target.mIVPasswordHide = null;
        target.mBtnLogin = null;
        target.mIVRemember = null;
        target.mTVRemember = null;
        target.mTVForgotPassword = null;
        target.mTVFirstAccess = null;

        // Each anonymous listener captures the fragment. Detaching them stops the views from
        // keeping the fragment reachable after unbinding.
        view2131230860.setOnClickListener(null);
        view2131230860 = null;
        view2131230764.setOnClickListener(null);
        view2131230764 = null;
        view2131230957.setOnClickListener(null);
        view2131230957 = null;
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131231077.setOnClickListener(null);
        view2131231077 = null;
    }
}

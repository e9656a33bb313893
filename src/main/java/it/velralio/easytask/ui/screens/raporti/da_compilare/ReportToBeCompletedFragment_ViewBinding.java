/*
 * Binds a ReportToBeCompletedFragment's view fields and its toolbar menu click to views found
 * under a given root view, and releases them again. The constructor looks up each required view by
 * id, casting where a type is given, and assigns it to the fragment. unbind clears those fields
 * and the click listener, and may run only once per binding.
 */
package it.velralio.easytask.ui.screens.raporti.da_compilare;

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

public class ReportToBeCompletedFragment_ViewBinding implements Unbinder {
    private ReportToBeCompletedFragment target;

    /**
     * Kept so that unbind can detach the click listener from the toolbar menu view.
     */
    private View mIVToolbarMenu;

    @UiThread
    public ReportToBeCompletedFragment_ViewBinding(final ReportToBeCompletedFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist, and the quoted field description is used in the
        // error raised when the id is absent or the view has the wrong type.
        target.mIVComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIVComplete'", ImageView.class);
        target.mTVComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTVComplete'", TextView.class);
        target.mIVIntervention = Utils.findRequiredViewAsType(source, R.id.iv_intervention, "field 'mIVIntervention'", ImageView.class);
        target.mTVIntervention = Utils.findRequiredViewAsType(source, R.id.tv_intervention, "field 'mTVIntervention'", TextView.class);
        target.mViewSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'mViewSeparator'");
        target.mRLComplete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'mRLComplete'", RelativeLayout.class);
        target.mRVReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRVReport'", RecyclerView.class);
        target.mRVIntervention = Utils.findRequiredViewAsType(source, R.id.rv_intervention, "field 'mRVIntervention'", RecyclerView.class);

        mIVToolbarMenu = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "method 'onClickMenu'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so onClickMenu
        // is not run several times for one burst of taps.
        mIVToolbarMenu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenu();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportToBeCompletedFragment target = this.target;
        // A second call throws because the first call set target to null.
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

        // Removing the listener drops the anonymous listener's reference to the fragment, so the
        // menu view no longer keeps it reachable.
        mIVToolbarMenu.setOnClickListener(null);
        mIVToolbarMenu = null;
    }
}

/*
 * Binds an ApplicationActivity's drawer layout, navigation view and recycler view to its fields by
 * id; unbind() nulls those fields and retires the binder, so each instance serves one bind and one
 * unbind.
 */
package it.velralio.easytask.ui.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.velralio.easytask.R;

public class ApplicationActivity_ViewBinding implements Unbinder {
    private ApplicationActivity target;

    @UiThread
    public ApplicationActivity_ViewBinding(ApplicationActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplicationActivity_ViewBinding(final ApplicationActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException, whose message
        // quotes the field text.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationActivity target = this.target;
        // Once target has been cleared, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.mRecyclerView = null;
    }
}

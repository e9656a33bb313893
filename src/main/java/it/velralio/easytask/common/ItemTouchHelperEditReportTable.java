/*
 * Swipe callback for a RecyclerView table whose adapter row 0 is a header: the header cannot be
 * swiped, other rows use the swipe directions given to the constructor, and no drag is ever
 * accepted. A completed swipe goes to the Listener with the row's adapter position.
 */
package it.velralio.easytask.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperEditReportTable extends ItemTouchHelper.SimpleCallback {

    private Listener mListener;

    public ItemTouchHelperEditReportTable(int dragDirs, int swipeDirs, Listener listener, Context context) {
        super(dragDirs, swipeDirs);
        this.mListener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rejecting every move keeps the row order fixed, whatever drag directions are passed in.
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // the first row is the table's header
        return viewHolder.getAdapterPosition() == 0 ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener is called without a null check, so the constructor must be given one.
        mListener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface Listener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}

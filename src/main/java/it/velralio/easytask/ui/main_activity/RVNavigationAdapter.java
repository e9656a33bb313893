/*
 * Draws the drawer's menu rows and reports taps back through RVNavigationAdapterAction. Layout is
 * decided by fixed position: rows 0–2 and 7 use the first title and icon pair, rows 3–6 the
 * second. Separators sit on rows 1 and 6, and rows 4 and 5 carry count badges queried from Realm
 * at bind time. Selection lives on the ListViewRow items, moved by updateBackground, with
 * mLastPosition tracking the row to clear. Because positions are hard-coded, the order of the menu
 * list decides which layout, badge and screen each row gets.
 */
package it.velralio.easytask.ui.main_activity;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.model.ListViewRow;

import java.util.ArrayList;

public class RVNavigationAdapter extends RecyclerView.Adapter<RVNavigationAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ListViewRow> mListViewRows;
    private RVNavigationAdapterAction mRVNavigationAdapterAction;
    /**
     * Starts at 0, so the first updateBackground call clears row 0.
     */
    private int mLastPosition;
    /**
     * Scratch value overwritten each time row 4 or 5 is bound.
     */
    private int mCountNotification;
    /**
     * Realm owned by the activity; queried on the calling thread during binding.
     */
    private Realm mRealm;

    public RVNavigationAdapter(Context context, ArrayList<ListViewRow> listViewRows,
                               RVNavigationAdapterAction RVNavigationAdapterAction, Realm realm) {
        this.mContext = context;
        this.mListViewRows = listViewRows;
        this.mRVNavigationAdapterAction = RVNavigationAdapterAction;
        this.mRealm = realm;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_custom_list_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListViewRow listViewRow = mListViewRows.get(position);
        // Both branches set a colour because holders are recycled and may still carry another
        // row's background.
        if (listViewRow.isSelected()) {
            holder.mRelativeLayout.setBackgroundColor(
                    mContext.getResources().getColor(R.color.color_nav_list_view_background));
        } else {
            holder.mRelativeLayout.setBackgroundColor(Color.WHITE);
        }
        // Hidden first for every row; only rows 4 and 5 with a positive count show it again.
        holder.mTVNotificationCount.setVisibility(View.GONE);
        // Rows 0-2 and 7 use the first layout, rows 3-6 the indented second one
        if (position < 3 || position == 7) {
            holder.mTVTitle1.setVisibility(View.VISIBLE);
            holder.mIVIcon1.setVisibility(View.VISIBLE);
            holder.mTVTitle1.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
            holder.mIVIcon1.setImageResource(listViewRow.getImageResource());
            holder.mTVTitle1.setText(listViewRow.getTitle());
            if (position == 1) {
                holder.mVSeparator.setVisibility(View.VISIBLE);
            } else {
                holder.mVSeparator.setVisibility(View.GONE);
            }
        } else {
            holder.mTVTitle1.setVisibility(View.GONE);
            holder.mIVIcon1.setVisibility(View.GONE);
        }
        if (position > 2 && position < 7) {
            holder.mTVTitle2.setVisibility(View.VISIBLE);
            holder.mIVIcon2.setVisibility(View.VISIBLE);
            holder.mTVTitle2.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
            holder.mIVIcon2.setImageResource(listViewRow.getImageResource());
            holder.mTVTitle2.setText(listViewRow.getTitle());
            if (position == 4) {
                // Recomputed on each bind: three reports in compilation show a badge of 3, and
                // zero leaves it hidden.
                mCountNotification = CRUD.getInterventionsInCompilation(mRealm).size();
                if (mCountNotification > 0) {
                    holder.mTVNotificationCount.setVisibility(View.VISIBLE);
                    holder.mTVNotificationCount.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
                    holder.mTVNotificationCount.setText(String.valueOf(mCountNotification));
                }
            }
            if (position == 5) {
                mCountNotification = CRUD.getInterventionsOutgoingReports(mRealm).size();
                if (mCountNotification > 0) {
                    holder.mTVNotificationCount.setVisibility(View.VISIBLE);
                    holder.mTVNotificationCount.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
                    holder.mTVNotificationCount.setText(String.valueOf(mCountNotification));
                }
            }
            if (position == 6) {
                holder.mVSeparator.setVisibility(View.VISIBLE);
            } else {
                holder.mVSeparator.setVisibility(View.GONE);
            }
        } else {
            holder.mTVTitle2.setVisibility(View.GONE);
            holder.mIVIcon2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mListViewRows.size();
    }

    /**
     * Example: with mLastPosition 0, calling with 4 clears row 0, selects row 4, rebinds both and
     * stores 4. Passing the current row clears it and then selects it again.
     */
    public void updateBackground(int position) {
        mListViewRows.get(mLastPosition).setSelected(false);
        notifyItemChanged(mLastPosition, null);
        mListViewRows.get(position).setSelected(true);
        notifyItemChanged(position, null);
        mLastPosition = position;
    }

    public void updateNotificationCount() {
        // Rebinding rows 4 and 5 reruns their Realm queries in onBindViewHolder.
        notifyItemChanged(4, null);
        notifyItemChanged(5, null);
    }

    /**
     * Implemented by ApplicationActivity, which maps each position to a screen.
     */
    public interface RVNavigationAdapterAction {
        void onClickItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon1)
        ImageView mIVIcon1;
        @BindView(R.id.iv_icon2)
        ImageView mIVIcon2;
        @BindView(R.id.tv_title1)
        TextView mTVTitle1;
        @BindView(R.id.tv_title2)
        TextView mTVTitle2;
        @BindView(R.id.tv_notification_count)
        TextView mTVNotificationCount;
        @BindView(R.id.v_separator)
        View mVSeparator;
        @BindView(R.id.relative_layout)
        RelativeLayout mRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read at tap time; while the row awaits a layout update it is
            // RecyclerView.NO_POSITION (-1), and that value is passed on as is.
            mRelativeLayout.setOnClickListener(v -> {
                // Row 2 is a section header and is not clickable
                if (getAdapterPosition() != 2) {
                    mRVNavigationAdapterAction.onClickItem(getAdapterPosition());
                }
            });
        }
    }
}

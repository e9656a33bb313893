/*
 * Shows stored outgoing intervention reports as cards in a RecyclerView and reads each row by
 * position from a Realm result set. The item count is always that set's size. Each card's title,
 * location, description and time come from one report, and the first and last cards get their own
 * layout params. Card clicks and the binding of the last row are passed to an
 * InterventionAdaptorEvents listener, which uses the same positions to look up reports.
 */
package it.velralio.easytask.ui.screens.raporti.in_uscita;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.InterventionOutgoingReports;

public class RVInterventionOutgoingAdapter extends RecyclerView.Adapter<RVInterventionOutgoingAdapter.ViewHolder> {

    private Context mContext;
    private  InterventionAdaptorEvents mInterventionAdaptorEvents;
    /**
     * Rows are read from this by position on each bind, so its Realm must stay open while the list
     * is shown.
     */
    private RealmResults<InterventionOutgoingReports> mInterventionOutgoingReports;

    public RVInterventionOutgoingAdapter(Context context, InterventionAdaptorEvents interventionAdaptorEvents,
                                         RealmResults<InterventionOutgoingReports> interventionOutgoingReports) {
        this.mContext = context;
        this.mInterventionAdaptorEvents = interventionAdaptorEvents;
        this.mInterventionOutgoingReports = interventionOutgoingReports;
    }

    @Override
    public RVInterventionOutgoingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_main_page_intervention, parent, false);
        RVInterventionOutgoingAdapter.ViewHolder viewHolder = new RVInterventionOutgoingAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVInterventionOutgoingAdapter.ViewHolder holder, int position) {
        holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        holder.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        InterventionOutgoingReports intervention = mInterventionOutgoingReports.get(position);
        holder.mTVTitle.setText(intervention.getCliente());
        holder.mTVLocation.setText(intervention.getIndirizzo());
        holder.mTVDescription.setText(intervention.getAttrezzatura());
        // Drops the last three characters of the time text, so "10:15:00" is shown as "10:15". A
        // value shorter than three characters makes substring throw.
        holder.mTVTime.setText(intervention.getOra().substring(0, intervention.getOra().length() - 3));
        // The first row gets params whose last argument is 11, the last row gets all zeros, and
        // middle rows keep the params from the inflated layout. With a single report, position 0
        // is also the last position, and only the first branch runs.
        if (position != RecyclerView.NO_POSITION && (position == 0)) {
            LinearLayout.LayoutParams layoutParams =  Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        } else if (position != RecyclerView.NO_POSITION && (position == (getItemCount() -1))) {
            LinearLayout.LayoutParams layoutParams =  Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        }
        // Binding the last position notifies the listener again each time that row is bound.
        if (position == (getItemCount()-1)) {
            mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
        }
    }

    @Override
    public int getItemCount() {
        return mInterventionOutgoingReports.size();
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is reused only
     * for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_layout)   LinearLayout mLinearLayout;
        @BindView(R.id.tv_title)        TextView mTVTitle;
        @BindView(R.id.tv_location)     TextView mTVLocation;
        @BindView(R.id.tv_description)  TextView mTVDescription;
        @BindView(R.id.tv_time)         TextView mTVTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // position. It can be RecyclerView.NO_POSITION if the holder is no longer bound.
            mLinearLayout.setOnClickListener(view -> mInterventionAdaptorEvents.onClickCard(getAdapterPosition()));
        }
    }

    public interface InterventionAdaptorEvents {
        void onClickCard(int position);
        void onRecyclerInterventionIsFinished();
    }
}

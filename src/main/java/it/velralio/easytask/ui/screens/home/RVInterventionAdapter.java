/*
 * Binds today's upcoming interventions to cards showing client, address, equipment and time, and
 * reports to its host through InterventionAdaptorEvents. The host learns that the list is finished
 * either in the constructor, when the list is empty, or whenever the last position is bound.
 * Tapping a card reports type 1 together with the holder's adapter position.
 */
package it.velralio.easytask.ui.screens.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmList;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.Intervention;

public class RVInterventionAdapter extends RecyclerView.Adapter<RVInterventionAdapter.ViewHolder> {

    private Context mContext;
    private InterventionAdaptorEvents mInterventionAdaptorEvents;
    private RealmList<Intervention> mInterventions;

    public RVInterventionAdapter(Context mContext, InterventionAdaptorEvents adaptorEvents, RealmList<Intervention> mInterventions) {
        this.mContext = mContext;
        this.mInterventionAdaptorEvents = adaptorEvents;
        this.mInterventions = mInterventions;

        // An empty list never calls onBindViewHolder, so the finished callback is sent here;
        // otherwise the host's dialog count would never reach 2.
        if (this.mInterventions.size() == 0)
            mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_page_intervention, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        holder.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        Intervention intervention = mInterventions.get(position);
        holder.mTVTitle.setText(intervention.getCliente());
        holder.mTVLocation.setText(intervention.getIndirizzo());
        holder.mTVDescription.setText(intervention.getAttrezzatura());
        // Drops the last three characters of the time, for example "09:30:00" becomes "09:30"; a
        // string shorter than three characters makes substring throw.
        holder.mTVTime.setText(intervention.getOra().substring(0, intervention.getOra().length() - 3));

        // The first card gets a bottom margin of 11 and the last card gets none; with a single
        // item, only the first-card branch runs. Middle cards keep the params they were inflated
        // with.
        if (position != RecyclerView.NO_POSITION) {
            if (position == 0){
                LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL
                        (mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
                holder.mLinearLayout.setLayoutParams(layoutParams);
            } else if (position == getItemCount() - 1){
                LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL
                        (mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
                holder.mLinearLayout.setLayoutParams(layoutParams);
            }
        }

        // Fires each time the last position is bound, which can happen more than once if that row
        // is bound again.
        if (position == (getItemCount() - 1)){
            mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
        }

    }

    @Override
    public int getItemCount() {
        return mInterventions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is never reused at another position and
        // the margins set in onBindViewHolder stay on the correct card.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title) TextView mTVTitle;
        @BindView(R.id.tv_location) TextView mTVLocation;
        @BindView(R.id.tv_description) TextView mTVDescription;
        @BindView(R.id.tv_time) TextView mTVTime;
        @BindView(R.id.linear_layout) LinearLayout mLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Type 1 tells the host that the tap came from this list rather than the missed list.
            mLinearLayout.setOnClickListener(view -> mInterventionAdaptorEvents.onClickCard(1, getAdapterPosition()));
        }
    }

    /**
     * Implemented by the host fragment. onClickCard's type chooses which list the position
     * indexes.
     */
    public interface InterventionAdaptorEvents{
        void onRecyclerInterventionIsFinished();
        void onClickCard(int type, int position);
    }


}

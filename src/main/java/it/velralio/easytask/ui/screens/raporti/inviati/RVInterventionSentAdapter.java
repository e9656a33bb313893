/*
 * Feeds a list of sent intervention reports to a RecyclerView, with one card per report followed
 * by one extra trailing card. The report list is shared with the caller, who keeps adding pages to
 * it, and the trailing card's index always equals the list size. A tap on a report card passes its
 * adapter position to the listener, and a tap on the trailing card asks it for more data. Binding
 * the final position tells the listener that the list has been fully shown.
 */
package it.velralio.easytask.ui.screens.raporti.inviati;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.RealmList;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.InterventionReportsSent;

import java.util.List;

public class RVInterventionSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Event Listener
    // Adapter events to pass to listener
    public interface InterventionAdaptorEvents {
        void onClickCard(int position);
        void onClickGetData();
        void onRecyclerInterventionIsFinished();
    }

    /**
     * FIRST_TYPE is a report card and LAST_TYPE is the trailing card that sits after all reports.
     */
    private static final int FIRST_TYPE = 0;
    private static final int LAST_TYPE = 1;

    private Context mContext;
    private InterventionAdaptorEvents mInterventionAdaptorEvents;
    /**
     * The caller's list is held by reference, so rows appended by addItems are also seen by its
     * owner.
     */
    private RealmList<InterventionReportsSent> mInterventionReportsSents;

    public RVInterventionSentAdapter(Context context, InterventionAdaptorEvents InterventionAdaptorEvents, RealmList<InterventionReportsSent> mInterventionReportsSents) {
        this.mContext = context;
        this.mInterventionAdaptorEvents = InterventionAdaptorEvents;
        this.mInterventionReportsSents = mInterventionReportsSents;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;

        // Any view type other than FIRST_TYPE gets the trailing-card layout.
        if (viewType == FIRST_TYPE) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_page_intervention, parent, false);
            viewHolder = new ViewHolderFirstType(view);

        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_next_intervention, parent, false);
            viewHolder = new ViewHolderLastType(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == FIRST_TYPE) {

            ViewHolderFirstType holderFirstType = (ViewHolderFirstType) holder;

            holderFirstType.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
            holderFirstType.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
            holderFirstType.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

            InterventionReportsSent interventionReportsSent = mInterventionReportsSents.get(position);

            holderFirstType.mTVTitle.setText(interventionReportsSent.getCliente());
            holderFirstType.mTVLocation.setText(interventionReportsSent.getIndirizzo());
            holderFirstType.mTVDescription.setText(interventionReportsSent.getAttrezzatura());
            // Drops the last three characters of the time text before showing it; for a value of
            // length 8, the first 5 characters remain.
            holderFirstType.mTVTime.setText(interventionReportsSent.getOra().substring(0, interventionReportsSent.getOra().length()-3));

            // The card at index 0 gets a bottom margin argument of 11 through the shared helper,
            // and its other margins are zero.
            if (position != RecyclerView.NO_POSITION && position == 0){ // first position in RecyclerView

                LinearLayout.LayoutParams params;
                params = Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
                holderFirstType.mLinearLayout.setLayoutParams(params);

            } else if (position != RecyclerView.NO_POSITION && position == getItemCount() - 1) { // last position in RecyclerView

                LinearLayout.LayoutParams params;
                params = Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
                holderFirstType.mLinearLayout.setLayoutParams(params);

            }


        } else {

            ViewHolderLastType holderLastType = (ViewHolderLastType) holder;
            // The trailing card is set visible every time it is bound.
            holderLastType.mCardView.setVisibility(View.VISIBLE);

        }

        // With three reports getItemCount() is 4, so binding position 3, the trailing card, fires
        // the callback that the fragment uses to close its progress dialog.
        if (position == getItemCount() - 1) {
            mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
        }

    }

    @Override
    public int getItemCount() {
        // One slot per report plus one for the trailing card, so an empty list still yields a
        // count of 1.
        return mInterventionReportsSents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 reports, positions 0 to 2 are report cards and position 3 is the trailing card.
        return position == mInterventionReportsSents.size() ? LAST_TYPE : FIRST_TYPE;
    }

    /**
     * Inner class rather than static, so its click handler can reach the adapter's listener.
     */
    public class ViewHolderFirstType extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout) LinearLayout mLinearLayout;
        @BindView(R.id.tv_title) TextView mTVTitle;
        @BindView(R.id.tv_location) TextView mTVLocation;
        @BindView(R.id.tv_description) TextView mTVDescription;
        @BindView(R.id.tv_time) TextView mTVTime;

        public ViewHolderFirstType(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition() is read at click time, so the index reflects where the holder
            // is now rather than where it was when it was created.
            mLinearLayout.setOnClickListener(v -> {
                mInterventionAdaptorEvents.onClickCard(getAdapterPosition());
            });
        }


    }

    public class ViewHolderLastType extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_get_data) CardView mCardView;

        public ViewHolderLastType(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * ButterKnife attaches this method to clicks on the trailing card during bind.
         */
        @OnClick(R.id.cv_get_data)
        public void onClickGetData() {
            mInterventionAdaptorEvents.onClickGetData();
        }

    }

    /**
     * Appends a page of reports to the shared list and refreshes the whole view; the trailing card
     * moves to the new end because its index follows the list size.
     */
    public void addItems(List<InterventionReportsSent> interventionReportsSentList) {

        int position = mInterventionReportsSents.size() -1;

        for (InterventionReportsSent interventionReportsSent : interventionReportsSentList) {
            mInterventionReportsSents.add(interventionReportsSent);
        }

        this.notifyItemRangeChanged(position, mInterventionReportsSents.size());
        this.notifyDataSetChanged();

    }


}

/*
 * Shows a list of Intervention records as clickable cards in a RecyclerView. Each bind fills one
 * card from one record and sets its fonts. It also sets a bottom margin that depends on the row's
 * place in the list. It tells the ReportAdaptorEvents listener when the last row has been bound,
 * and an empty list triggers the same call at construction. Card taps go to the same listener with
 * type 0 and the row's adapter position.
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class RVReportAdapter extends RecyclerView.Adapter<RVReportAdapter.ViewHolder> {

    private RealmList<Intervention> mInterventions;
    private Context mContext;
    private ReportAdaptorEvents mReportAdaptorEvents;

    public RVReportAdapter(Context context, ReportAdaptorEvents reportAdaptorEvents, RealmList<Intervention> interventions) {
        mContext = context;
        mReportAdaptorEvents = reportAdaptorEvents;
        mInterventions = interventions;
        // With no items onBindViewHolder never reaches a last row, so the finished callback is
        // sent here instead.
        if (mInterventions.size() == 0) {
            mReportAdaptorEvents.onRecyclerReportIsFinished();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout)
        LinearLayout mLinearLayout;
        @BindView(R.id.tv_title)
        TextView mTVTitle;
        @BindView(R.id.tv_date)
        TextView mTVDate;
        @BindView(R.id.tv_description)
        TextView mTVDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read at tap time, so the reported position follows any later
            // move of the row.
            mLinearLayout.setOnClickListener(
                    v -> mReportAdaptorEvents.onClickCard(0, getAdapterPosition()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_page_report, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fonts come from the application instance and are set again on every bind, not once per
        // holder.
        holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        holder.mTVDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        Intervention intervention = mInterventions.get(position);
        holder.mTVTitle.setText(intervention.getCliente());
        // Drops the last three characters of the time, so "14:30:00" becomes "14:30"; a time
        // shorter than three characters makes substring throw.
        holder.mTVDate.setText(intervention.getData() + " " + intervention.getOra().substring(0, intervention.getOra().length() -3));
        holder.mTVDescription.setText(intervention.getAttrezzatura());

        /* add padding for the margins top bottom */
        if (position != RecyclerView.NO_POSITION && position == 0) {
            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        } else if (position != RecyclerView.NO_POSITION && position == getItemCount() - 1) {
            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 0);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        }

        // Runs on every bind of the last position, so the listener can be called more than once as
        // rows are rebound while scrolling.
        if (position == getItemCount() - 1) {
            mReportAdaptorEvents.onRecyclerReportIsFinished();
        }
    }

    @Override
    public int getItemCount() {
        // Read from the list on each call, so the count used for the last-row checks is the list's
        // current size.
        return mInterventions.size();
    }

    public interface ReportAdaptorEvents {
        void onClickCard(int type, int position);
        void onRecyclerReportIsFinished();
    }

}

/*
 * Shows a RealmList of interventions as report cards to be completed in a RecyclerView, and
 * notifies a listener of card clicks and of reaching the end of the list. Each bound row shows the
 * client, the date plus trimmed time, and the equipment, using fonts from the application
 * singleton. The first and last rows get distinct layout params. Clicks go out as type 0 with the
 * adapter position. The finished signal comes at construction for an empty list, or each time the
 * last row binds.
 */
package it.velralio.easytask.ui.screens.raporti.da_compilare;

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
import it.velralio.easytask.data.db.InterventionToBeCompleted;

public class RVReportToBeCompletedAdapter extends RecyclerView.Adapter<RVReportToBeCompletedAdapter.ViewHolder> {

  public interface ReportAdaptorEvents {
    void onClickCard(int type, int position);

    void onRecyclerReportIsFinished();
  }

  private Context mContext;

  private ReportAdaptorEvents mReportAdaptorEvents;

  private RealmList<InterventionToBeCompleted> mInterventionToBeCompleteds;

  public RVReportToBeCompletedAdapter(Context context, ReportAdaptorEvents reportAdaptorEvents,
      RealmList<InterventionToBeCompleted> interventionToBeCompleteds) {
    this.mContext = context;
    this.mReportAdaptorEvents = reportAdaptorEvents;
    this.mInterventionToBeCompleteds = interventionToBeCompleteds;
    // With no rows nothing is ever bound, so the finished signal is sent from here.
    if (mInterventionToBeCompleteds.size() == 0) {
      this.mReportAdaptorEvents.onRecyclerReportIsFinished();
    }
  }

  @Override
  public RVReportToBeCompletedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.card_view_main_page_report, parent, false);
    ViewHolder vh = new ViewHolder(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
    holder.mTVDate.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    InterventionToBeCompleted interventionToBeCompleted = mInterventionToBeCompleteds.get(position);
    holder.mTVTitle.setText(
        interventionToBeCompleted.getCliente());
    // Joins date and time with a space and cuts the time's last three characters, so a time of
    // "08:15:00" ends up as "08:15" after the date. getOra must be non-null with at least three
    // characters.
    holder.mTVDate.setText(
        interventionToBeCompleted.getData() + " " + interventionToBeCompleted.getOra().substring(0,
            interventionToBeCompleted.getOra().length() - 3)); // remove seconds
    holder.mTVDescription.setText(
        interventionToBeCompleted.getAttrezzatura());
    // Only the first and last rows set layout params, so other rows keep whatever params their
    // recycled view last had. A one-item list takes the first-row branch.
    if (position != RecyclerView.NO_POSITION && position == 0) {
      LinearLayout.LayoutParams layoutParams =
          Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
      holder.mLinearLayout.setLayoutParams(layoutParams);
    } else if (position != RecyclerView.NO_POSITION && position == getItemCount() - 1) {
      LinearLayout.LayoutParams layoutParams =
          Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
      holder.mLinearLayout.setLayoutParams(layoutParams);
    }
    // Binding the last row, which can repeat on scroll, is what tells the listener that the end of
    // the list has been reached.
    if (position == getItemCount() - 1) {
      mReportAdaptorEvents.onRecyclerReportIsFinished();
    }
  }

  @Override
  public int getItemCount() {
    return mInterventionToBeCompleteds.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.linear_layout) LinearLayout mLinearLayout;

    @BindView(R.id.tv_title) TextView mTVTitle;

    @BindView(R.id.tv_date) TextView mTVDate;

    @BindView(R.id.tv_description) TextView mTVDescription;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Reports type 0, where the intervention adapter reports 1. The position is passed unchecked
      // and may be RecyclerView.NO_POSITION.
      mLinearLayout.setOnClickListener(v -> mReportAdaptorEvents.onClickCard(0,
          getAdapterPosition()));
    }
  }
}

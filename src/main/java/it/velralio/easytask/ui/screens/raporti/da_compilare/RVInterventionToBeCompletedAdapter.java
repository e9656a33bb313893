/*
 * Shows a RealmList of interventions still to be completed as clickable cards in a RecyclerView,
 * and reports two events to a listener. Each bound row gets fonts from the application singleton
 * plus its client, address, equipment and trimmed time, and the first and last rows get their own
 * layout params. The listener receives a card click as type 1 with the adapter position. It
 * receives a finished signal at construction when the list is empty, or each time the last row is
 * bound.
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

public class RVInterventionToBeCompletedAdapter extends RecyclerView.Adapter<RVInterventionToBeCompletedAdapter.ViewHolder> {

  public interface InterventionAdaptorEvents {
    void onClickCard(int type, int position);

    void onRecyclerInterventionIsFinished();
  }

  private Context mContext;

  private InterventionAdaptorEvents mInterventionAdaptorEvents;

  private RealmList<InterventionToBeCompleted> mInterventionToBeCompleteds;

  public RVInterventionToBeCompletedAdapter(Context context,
      InterventionAdaptorEvents interventionAdaptorEvents, RealmList<InterventionToBeCompleted> interventionToBeCompleteds) {
    this.mContext = context;
    this.mInterventionAdaptorEvents = interventionAdaptorEvents;
    this.mInterventionToBeCompleteds = interventionToBeCompleteds;
    // An empty list produces no binds, so the finished signal could never come from
    // onBindViewHolder and is sent here instead.
    if (mInterventionToBeCompleteds.size() == 0) {
      this.mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
    }
  }

  @Override
  public RVInterventionToBeCompletedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.card_view_main_page_intervention, parent, false);
    ViewHolder vh = new ViewHolder(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
    holder.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
    InterventionToBeCompleted interventionToBeCompleted = mInterventionToBeCompleteds.get(position);
    holder.mTVTitle.setText(
        interventionToBeCompleted.getCliente());
    holder.mTVLocation.setText(
        interventionToBeCompleted.getIndirizzo());
    holder.mTVDescription.setText(
        interventionToBeCompleted.getAttrezzatura());
    // Drops the last three characters, so "14:30:00" shows as "14:30". getOra must be non-null and
    // at least three characters long, or this throws.
    holder.mTVTime.setText(interventionToBeCompleted.getOra().substring(0,
        interventionToBeCompleted.getOra().length() - 3)); // remove seconds
    // With a single item, position 0 takes this branch rather than the last-row one, yet it still
    // triggers the finished signal below.
    if (position != RecyclerView.NO_POSITION && position == 0) {
      LinearLayout.LayoutParams layoutParams =
          Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
      holder.mLinearLayout.setLayoutParams(layoutParams);
    } else if (position != RecyclerView.NO_POSITION && position == getItemCount() - 1) {
      LinearLayout.LayoutParams layoutParams =
          Utils.setElementParamsLL(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
      holder.mLinearLayout.setLayoutParams(layoutParams);
    }
    // Fires again whenever the last row is rebound, for example after scrolling back to it, so the
    // listener may receive it more than once.
    if (position == getItemCount() - 1) {
      mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
    }
  }

  @Override
  public int getItemCount() {
    return mInterventionToBeCompleteds.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Gives every position its own view type, so a holder is only recycled for the same position.
    // As a result, the first-row and last-row layout params set in onBindViewHolder never reach
    // middle rows.
    return position;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.linear_layout) LinearLayout mLinearLayout;

    @BindView(R.id.tv_title) TextView mTVTitle;

    @BindView(R.id.tv_location) TextView mTVLocation;

    @BindView(R.id.tv_description) TextView mTVDescription;

    @BindView(R.id.tv_time) TextView mTVTime;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // getAdapterPosition can return RecyclerView.NO_POSITION during a pending layout change, and
      // it is passed on unchecked.
      mLinearLayout.setOnClickListener(v -> mInterventionAdaptorEvents.onClickCard(1,
          getAdapterPosition()));
    }
  }
}

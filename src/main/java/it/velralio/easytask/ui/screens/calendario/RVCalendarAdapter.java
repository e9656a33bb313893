/*
 * Feeds a RealmResults list of calendar interventions into card rows for a RecyclerView. Each row
 * shows the getCliente, getIndirizzo, getAttrezzatura and getOra values. Taps on the card layout
 * are passed back by adapter position through RVCalendarAdapterActions. The list can be swapped
 * with setNewData, which redraws every row.
 */
package it.velralio.easytask.ui.screens.calendario;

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
import it.velralio.easytask.data.db.InterventionCalendar;

public class RVCalendarAdapter extends RecyclerView.Adapter<RVCalendarAdapter.ViewHolder> {

    private Context mContext;
    private RVCalendarAdapterActions mRVCalendarAdapterActions;
    /**
     * Every count and bind reads these results directly, so later changes to them show up in the
     * list.
     */
    private RealmResults<InterventionCalendar> mInterventionCalendars;

    public RVCalendarAdapter(Context context, RVCalendarAdapterActions RVCalendarAdapterActions, RealmResults<InterventionCalendar> interventionCalendars) {
        this.mContext = context;
        this.mRVCalendarAdapterActions = RVCalendarAdapterActions;
        this.mInterventionCalendars = interventionCalendars;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_main_page_intervention, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Typefaces are set on every bind, including recycled holders.
        holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        holder.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        InterventionCalendar interventionCalendar = mInterventionCalendars.get(position);

        holder.mTVTitle.setText(interventionCalendar.getCliente());
        holder.mTVLocation.setText(interventionCalendar.getIndirizzo());
        holder.mTVDescription.setText(interventionCalendar.getAttrezzatura());
        // Drops the last three characters of the time, so 09:30:00 shows as 09:30; a null or
        // shorter string would throw.
        holder.mTVTime.setText(interventionCalendar.getOra().substring(0, interventionCalendar.getOra().length()-3));

        // Only the last row passes 0 as the final argument, and the others pass 11. With a single
        // row, position 0 matches this first branch, so that row also gets 11.
        if (position != RecyclerView.NO_POSITION && position == 0) {

            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);

        } else if (position != RecyclerView.NO_POSITION && position == getItemCount()-1) {

            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
            holder.mLinearLayout.setLayoutParams(layoutParams);

        } else {

            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);

        }
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was given null results.
        return mInterventionCalendars.size();
    }

    /**
     * Not static, so the click listener can reach the adapter's callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView( R.id.linear_layout )
        LinearLayout mLinearLayout;

        @BindView(R.id.tv_title)
        TextView mTVTitle;

        @BindView(R.id.tv_location)
        TextView mTVLocation;

        @BindView(R.id.tv_description)
        TextView mTVDescription;

        @BindView(R.id.tv_time)
        TextView mTVTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Bound views exist only after ButterKnife.bind, so the listener is set after it; the
            // position is read at click time, so a moved row reports its current index.
            mLinearLayout.setOnClickListener(view -> mRVCalendarAdapterActions.onClickCard(getAdapterPosition()));
        }
    }

    /**
     * Replaces the results without a diff, so every visible row is rebound.
     */
    public void setNewData(RealmResults<InterventionCalendar> interventionCalendars) {
        this.mInterventionCalendars = interventionCalendars;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that hosts the list; position is the adapter position of the
     * tapped card.
     */
    public interface RVCalendarAdapterActions {

        void onClickCard( int position );
    }
}

/*
 * Shows each InterventionInCompilation from a RealmResults list as a card in a RecyclerView and
 * reports card clicks and reaching the end of the list to a host through
 * InterventionAdaptorEvents. onCreateViewHolder inflates the card and the ViewHolder binds its
 * views with ButterKnife and attaches the click listener. onBindViewHolder reads the item at the
 * bound position, fills its texts, gives the first and last rows their own layout params and calls
 * back when the last row is bound. The results list is shared state: getItemCount and every bind
 * read it by index.
 */
package it.velralio.easytask.ui.screens.raporti.in_compilazione;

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
import it.velralio.easytask.data.db.InterventionInCompilation;

public class RVInterventionInCompilationAdapter extends RecyclerView.Adapter<RVInterventionInCompilationAdapter.ViewHolder> {

    /**
     * Callbacks the host implements; the adapter calls them from click handling and from binding.
     */
    public interface InterventionAdaptorEvents {
        void onClickCard(int position);
        void onRecyclerInterventionIsFinished();

    }

    /**
     * Read by index in onBindViewHolder, and its size is the item count, so positions map directly
     * to list indexes.
     */
    private RealmResults<InterventionInCompilation> mInterventionInCompilations;
    private Context mContext;
    private InterventionAdaptorEvents mInterventionAdaptorEvents;


    public RVInterventionInCompilationAdapter(Context context, InterventionAdaptorEvents interventionAdaptorEvents,
                                              RealmResults<InterventionInCompilation> interventionInCompilations) {
        mContext = context;
        mInterventionAdaptorEvents = interventionAdaptorEvents;
        mInterventionInCompilations = interventionInCompilations;

    }

    @Override
    public RVInterventionInCompilationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_page_intervention, parent, false);
        RVInterventionInCompilationAdapter.ViewHolder viewHolder = new RVInterventionInCompilationAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVInterventionInCompilationAdapter.ViewHolder holder, final int position) {

        holder.mTVTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        holder.mTVLocation.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        holder.mTVDescription.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());

        InterventionInCompilation interventionInCompilation = mInterventionInCompilations.get(position);
        holder.mTVTitle.setText(interventionInCompilation.getCliente());
        holder.mTVLocation.setText(interventionInCompilation.getIndirizzo());
        holder.mTVDescription.setText(interventionInCompilation.getAttrezzatura());
        // Drops the last three characters (the seconds) of the time
        holder.mTVTime.setText(interventionInCompilation.getOra().substring(0, interventionInCompilation.getOra().length() - 3));

        // Position 0 is tested first, so with a single item that row gets the first-row params
        // rather than the last-row ones. Rows in between keep the params from the inflated layout.
        if (position != RecyclerView.NO_POSITION && (position == 0) ){
            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 11);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        } else if (position != RecyclerView.NO_POSITION && (position == getItemCount()-1)) {
            LinearLayout.LayoutParams layoutParams = Utils.setElementParamsLL(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
            holder.mLinearLayout.setLayoutParams(layoutParams);
        }

        // Fires every time the last row is bound, including when it scrolls back into view, so the
        // host can receive it more than once. With one item it fires on binding position 0.
        if (position == getItemCount() - 1){
            mInterventionAdaptorEvents.onRecyclerInterventionIsFinished();
        }

    }

    @Override
    public int getItemCount() {

        return mInterventionInCompilations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // This keeps the first-row and last-row params set during binding from showing up on other
        // rows.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout)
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

            // The position is read when the click happens, not when the holder is built, so it
            // follows later changes to the list. It can be RecyclerView.NO_POSITION (-1) and is
            // passed on unchanged.
            mLinearLayout.setOnClickListener( v -> mInterventionAdaptorEvents.onClickCard(getAdapterPosition()) );
        }
    }
}

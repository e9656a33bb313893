/*
 * Shows a list of ReportSpareParts as a table in a RecyclerView, with a header row at adapter
 * position 0 and each list entry at its list index plus one. getItemViewType picks the header or
 * data type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row
 * and applies edit or display styling from the mIsEdit flag. addItem, removeItem and editItem
 * change the list and notify the view. The positions passed to Listener are adapter positions, and
 * removeItem and editItem expect those same positions and subtract one themselves.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.ReportSpareParts;

import java.util.ArrayList;

public class RVEditReportTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for position 0 only; every other position gets OTHER_ROW.
     */
    private static final int FIRST_ROW = 0;
    private static final int OTHER_ROW = 1;

    private Context mContext;
    /**
     * The caller's list itself; addItem, removeItem and editItem change it in place.
     */
    private ArrayList<ReportSpareParts> mRows;
    private Listener mAction;
    /**
     * False, meaning display mode, until setEdit is called.
     */
    private boolean mIsEdit;

    public RVEditReportTableAdapter(Context context, ArrayList<ReportSpareParts> rows, Listener action) {
        mContext = context;
        mRows = rows;
        mAction = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FIRST_ROW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_report_table_item_first, parent, false);
            viewHolder = new ViewHolderFirst(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_report_table_item_other, parent, false);
            viewHolder = new ViewHolderOther(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FIRST_ROW) {
            ViewHolderFirst holderFirst = (ViewHolderFirst) holder;
            // In edit mode the header shows mTextView4 and mTextView5 and uses text size 12; in
            // display mode it hides them and uses 14.
            if (mIsEdit) { // edit
                setViewVisibility(holderFirst, View.VISIBLE);
                setTextSize(holderFirst, 12);
            }else{ // display
                setViewVisibility(holderFirst, View.GONE);
                setTextSize(holderFirst, 14);
            }
        }else {
            // The header takes position 0, so for example the row at adapter position 3 reads list
            // index 2.
            ReportSpareParts reportSpareParts = mRows.get(position - 1);
            ViewHolderOther holderOther = (ViewHolderOther) holder;
            holderOther.mTextView0.setText(reportSpareParts.getCodice());
            holderOther.mTextView1.setText(reportSpareParts.getDescrizione());
            holderOther.mTextView2.setText(String.valueOf(reportSpareParts.getQuantita()));
            holderOther.mTextView3.setText(String.valueOf(reportSpareParts.getPrezzo()));

            // Alternates by adapter position: position 1, the first data row, gets the dark
            // background, position 2 the light one, and so on.
            if (position % 2 == 0) {
                holderOther.mLinearLayout.setBackgroundResource(R.drawable.tv_grid_layout_light);
            } else {
                holderOther.mLinearLayout.setBackgroundResource(R.drawable.tv_grid_layout_dark);
            }

            // Visibility and size are set in both branches on every bind, because a recycled
            // holder keeps whatever state its previous row left.
            if (mIsEdit) { // edit
                setViewVisibility(holderOther, View.VISIBLE);
                setTextSize(holderOther, 12);
            }else{ // display
                setViewVisibility(holderOther, View.GONE);
                setTextSize(holderOther, 14);
            }
        }
    }

    /**
     * Chooses by holder class: for data rows it toggles the edit and delete buttons, for the
     * header its two extra columns.
     */
    private void setViewVisibility(RecyclerView.ViewHolder holder, int visibility) {
        if (holder instanceof ViewHolderOther) {
            ViewHolderOther holderOther = (ViewHolderOther) holder;
            holderOther.mImageButtonEdit.setVisibility(visibility);
            holderOther.mImageButtonDelete.setVisibility(visibility);
        }else {
            ViewHolderFirst holderFirst = (ViewHolderFirst) holder;
            holderFirst.mTextView4.setVisibility(visibility);
            holderFirst.mTextView5.setVisibility(visibility);
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels; only the first four text views are resized.
     */
    private void setTextSize(RecyclerView.ViewHolder holder, float size) {
        if (holder instanceof ViewHolderOther) {
            ViewHolderOther holderOther = (ViewHolderOther) holder;
            holderOther.mTextView0.setTextSize(size);
            holderOther.mTextView1.setTextSize(size);
            holderOther.mTextView2.setTextSize(size);
            holderOther.mTextView3.setTextSize(size);
        }else {
            ViewHolderFirst holderFirst = (ViewHolderFirst) holder;
            holderFirst.mTextView0.setTextSize(size);
            holderFirst.mTextView1.setTextSize(size);
            holderFirst.mTextView2.setTextSize(size);
            holderFirst.mTextView3.setTextSize(size);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows one row.
        return mRows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? FIRST_ROW : OTHER_ROW;
    }

    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * Only stores the flag; rows on screen change when they are next bound, for example after a
     * notify call.
     */
    public void setEdit(boolean edit) {
        this.mIsEdit = edit;
    }

    public void addItem(ReportSpareParts reportSpareParts) {
        mRows.add(reportSpareParts);
        // After the add, the new entry's adapter position equals the list size: with 3 entries,
        // the fourth sits at position 4.
        notifyItemInserted(mRows.size());
        notifyItemRangeChanged(mRows.size(), mRows.size() + 1);
        // Rebinding every row also refreshes the alternating backgrounds.
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position, as given to Listener, so it must be at least 1; 0 maps to
     * index -1, which ArrayList.remove rejects by throwing.
     */
    public void removeItem(int position) {
        mRows.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mRows.size() + 1);
        notifyDataSetChanged();
    }

    public void editItem(int position, ReportSpareParts reportSpareParts) {
        // Same offset as removeItem: adapter position 1 replaces list index 0.
        mRows.set(position-1, reportSpareParts);
        notifyDataSetChanged();
    }

    public class ViewHolderOther extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_0) TextView mTextView0;
        @BindView(R.id.text_view_1) TextView mTextView1;
        @BindView(R.id.text_view_2) TextView mTextView2;
        @BindView(R.id.text_view_3) TextView mTextView3;
        @BindView(R.id.ib_edit) ImageButton mImageButtonEdit;
        @BindView(R.id.ib_delete) ImageButton mImageButtonDelete;
        @BindView(R.id.linear_layout) LinearLayout mLinearLayout;

        public ViewHolderOther(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // getAdapterPosition is read when the click happens, so the callback gets the row's
            // current adapter position including the header offset.
            mImageButtonEdit.setOnClickListener(v -> mAction.onClickEdit(getAdapterPosition()));
            mImageButtonDelete.setOnClickListener(v -> mAction.onClickDelete(getAdapterPosition()));
        }
    }

    public class ViewHolderFirst extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_0) TextView mTextView0;
        @BindView(R.id.text_view_1) TextView mTextView1;
        @BindView(R.id.text_view_2) TextView mTextView2;
        @BindView(R.id.text_view_3) TextView mTextView3;
        @BindView(R.id.text_view_4) TextView mTextView4;
        @BindView(R.id.text_view_5) TextView mTextView5;

        public ViewHolderFirst(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive adapter positions, which can be passed straight to removeItem or
     * editItem.
     */
    public interface Listener {
        void onClickEdit(int position);
        void onClickDelete(int position);
    }
}

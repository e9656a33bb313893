/*
 * Shows a report's spare parts as a table in a RecyclerView: one header row, one row per
 * ReportSpareParts entry and one closing row. getItemViewType maps each adapter position to one of
 * three kinds, and onCreateViewHolder inflates the matching layout and holder for it.
 * onBindViewHolder fills only the part rows, with the index shifted by one to skip the header. The
 * RealmList is kept as passed in and read on each call, so counts and rows follow its current
 * contents.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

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

import io.realm.RealmList;

import it.velralio.easytask.R;
import it.velralio.easytask.data.db.ReportSpareParts;

public class RVReportTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RealmList<ReportSpareParts> mReportSpareParts;

    /**
     * View type codes. The values only need to be distinct, because onCreateViewHolder and
     * onBindViewHolder compare against them.
     */
    private static final int FIRST_ROW = 0;
    private static final int OTHER_ROW = 1;
    private static final int LAST_ROW = 2;

    public RVReportTableAdapter(Context context, RealmList<ReportSpareParts> reportSpareParts) {
        this.mContext = context;
        this.mReportSpareParts = reportSpareParts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FIRST_ROW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_report_table_item_first, parent, false);
            viewHolder = new ViewHolderFirst(view);
        } else if (viewType == OTHER_ROW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_report_table_item_other, parent, false);
            viewHolder = new ViewHolderOther(view);
        } else {
            // Any type other than FIRST_ROW or OTHER_ROW gets the closing row, whose holder binds
            // no views.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_report_table_item_last, parent, false);
            viewHolder = new ViewHolderLast(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and closing rows are fixed layouts, so only part rows receive data.
        if (getItemViewType(position) == OTHER_ROW) {
            // -1 to skip first row
            ReportSpareParts tableItem = mReportSpareParts.get(position - 1);

            // Use ViewHolderOther to set texts to table views
            ViewHolderOther holderOther = (ViewHolderOther) holder;
            holderOther.mTextView0.setText(tableItem.getCodice());
            holderOther.mTextView1.setText(tableItem.getDescrizione());
            holderOther.mTextView2.setText(String.valueOf(tableItem.getQuantita()));
            holderOther.mTextView3.setText(String.valueOf(tableItem.getPrezzo()));

            // Set alternate table row colors to all other table rows
            if (position % 2 == 0) {
                holderOther.mLinearLayout.setBackgroundResource(R.drawable.tv_grid_layout_light);
            } else {
                holderOther.mLinearLayout.setBackgroundResource(R.drawable.tv_grid_layout_dark);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Added 2 for 1) Table Header 2) Last row
        return mReportSpareParts.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with three parts: getItemCount is 5. Position 0 is the header, positions 1 to 3
        // are parts, and position 4 equals size + 1, so it is the closing row. With no parts,
        // position 0 gives the header and position 1 the closing row.
        if (position == mReportSpareParts.size() + 1) {
            // position = mReportSpareParts.size() + 1 means LAST ROW(position are 0, 1, 2, 3, 4, 5, .....)
            return LAST_ROW;
        } else {
            if (position == 0) {
                return FIRST_ROW;
            } else {
                return OTHER_ROW;
            }
        }
    }

    /**
     * Holds one part row: code, description, quantity and price go in mTextView0 to mTextView3,
     * next to the edit and delete buttons and the container whose background alternates.
     */
    public class ViewHolderOther extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout)
        LinearLayout mLinearLayout;
        @BindView(R.id.text_view_0)
        TextView mTextView0;
        @BindView(R.id.text_view_1)
        TextView mTextView1;
        @BindView(R.id.text_view_2)
        TextView mTextView2;
        @BindView(R.id.text_view_3)
        TextView mTextView3;
        @BindView(R.id.ib_edit)
        ImageButton mImageButtonEdit;
        @BindView(R.id.ib_delete)
        ImageButton mImageButtonDelete;

        public ViewHolderOther(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the closing row. It binds no fields, so the row shows its layout unchanged.
     */
    public class ViewHolderLast extends RecyclerView.ViewHolder {

        public ViewHolderLast(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header row. ButterKnife binds its six text views and the shadow view from the
     * header layout.
     */
    public class ViewHolderFirst extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_0)
        TextView mTextView0;
        @BindView(R.id.text_view_1)
        TextView mTextView1;
        @BindView(R.id.text_view_2)
        TextView mTextView2;
        @BindView(R.id.text_view_3)
        TextView mTextView3;
        @BindView(R.id.text_view_4)
        TextView mTextView4;
        @BindView(R.id.text_view_5)
        TextView mTextView5;
        @BindView(R.id.bottom_shadow)
        View mViewBottomShadow;

        public ViewHolderFirst(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a list of photo file paths after a fixed leading cell. Position 0 is a camera button, and
 * each later position p shows the path at list index p - 1 as a 60dp center-cropped thumbnail with
 * a delete icon. The adapter keeps the caller's list, and addItem and removeItem change it in
 * place. Clicks are passed to the Listener with the adapter position, so receivers must subtract
 * one to reach the path index.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;

import java.io.File;
import java.util.ArrayList;

public class RVEditReportPhotoAdapter extends RecyclerView.Adapter<RVEditReportPhotoAdapter.ViewHolderPhoto> {

    private static final int FIRST_TYPE = 0;
    private static final int OTHER_TYPE = 1;

    private Context mContext;
    private ArrayList<String> mPhotoPaths;
    private Listener mAction;

    public RVEditReportPhotoAdapter(Context context, ArrayList<String> photoPaths, Listener action) {
        mContext = context;
        mPhotoPaths = photoPaths;
        mAction = action;
    }

    @Override
    public RVEditReportPhotoAdapter.ViewHolderPhoto onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_photos, parent, false);
        return new ViewHolderPhoto(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderPhoto holder, int position) {
        int type = getItemViewType(position);
        if (type == FIRST_TYPE) {
            // All rows share one layout, so the camera cell must hide a delete icon that a
            // recycled photo holder may have left visible.
            holder.mImageViewTakePickPhoto.setImageResource(R.drawable.ic_camera_btn);
            holder.mImageViewDeletePhoto.setVisibility(View.GONE);
        } else {
            // Shifts past the camera cell: with two paths, positions 1 and 2 show indexes 0 and 1.
            File file = new File(mPhotoPaths.get(position - 1));
            Picasso.get()
                    .load(Uri.fromFile(file))
                    .resize(Utils.convertDpToPx(mContext, 60), Utils.convertDpToPx(mContext, 60))
                    .centerCrop()
                    .into(holder.mImageViewTakePickPhoto);
            // Restores the delete icon in case this holder last served as the camera cell.
            holder.mImageViewDeletePhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the camera cell, so an empty list still yields one item.
        return mPhotoPaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? FIRST_TYPE : OTHER_TYPE;
    }

    public void addItem(String photoPath) {
        mPhotoPaths.add(photoPath);
        // The new path sits at index size - 1, which is adapter position size once the camera cell
        // is counted.
        notifyItemInserted(mPhotoPaths.size());
        notifyItemRangeChanged(mPhotoPaths.size(), getItemCount());
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Takes an adapter position, so it must be at least 1; position 0 would give index -1, and
        // the list remove throws.
        mPhotoPaths.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        notifyDataSetChanged();
    }

    public class ViewHolderPhoto extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_take_pick_photo) ImageView mImageViewTakePickPhoto;
        @BindView(R.id.iv_delete_photo) ImageView mImageViewDeletePhoto;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mImageViewTakePickPhoto.setOnClickListener(v -> {
                // Only the camera cell starts taking a photo; other cells report their adapter
                // position, not the path index.
                if (getAdapterPosition() == 0) {
                    mAction.onClickTakePickPhoto();
                } else {
                    mAction.onClickViewPhoto(getAdapterPosition());
                }
            });

            mImageViewDeletePhoto.setOnClickListener(v -> mAction.onClickDeletePhoto(getAdapterPosition()));
        }
    }

    public interface Listener {
        void onClickTakePickPhoto();
        void onClickDeletePhoto(int position);
        void onClickViewPhoto(int position);
    }
}

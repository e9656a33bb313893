/*
 * Shows a report's photos as 60 dp square thumbnails in a RecyclerView, one per ReportPhoto in the
 * given RealmList. Each row reuses the photo item layout with its delete icon hidden. Picasso
 * loads each image either from a remote address or from a local file, depending on the stored
 * filename.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.read;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import it.velralio.easytask.R;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.ReportPhoto;

import java.io.File;

public class RVViewReportPhotoAdapter extends RecyclerView.Adapter<RVViewReportPhotoAdapter.ViewHolderPhoto> {
    private Context mContext;
    private RealmList<ReportPhoto> mReportPhotos;

    public RVViewReportPhotoAdapter(Context context, RealmList<ReportPhoto> reportPhotos) {
        this.mContext = context;
        this.mReportPhotos = reportPhotos;
    }

    @Override
    public ViewHolderPhoto onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_photos, parent, false);
        return new ViewHolderPhoto(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderPhoto holder, int position) {
        // The delete icon is hidden on every bind, so these thumbnails can only be viewed.
        holder.mImageViewDeletePhoto.setVisibility(View.GONE);
        ReportPhoto reportPhotos = mReportPhotos.get(position);
        String photoUrl = reportPhotos.getFilename();
        // Server-side photos are loaded by URL, local ones from file
        if (photoUrl.contains("/storage/raporti/")) {
            String newPhotoUrl = System.getProperty("easytask.photoUrl", "https://reports.example") + photoUrl;
            // Resizing to the pixel size of 60 dp before centerCrop fills the square without
            // stretching and keeps the decoded bitmaps small.
            Picasso.get().load(newPhotoUrl).resize(Utils.convertDpToPx(mContext, 60), Utils.convertDpToPx(mContext, 60)).centerCrop().into(holder.mImageViewTakePickPhoto);
        } else {
            Picasso.get().load(new File(photoUrl)).resize(Utils.convertDpToPx(mContext, 60), Utils.convertDpToPx(mContext, 60)).centerCrop().into(holder.mImageViewTakePickPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return mReportPhotos.size();
    }

    public class ViewHolderPhoto extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_take_pick_photo)
        ImageView mImageViewTakePickPhoto;
        @BindView(R.id.iv_delete_photo)
        ImageView mImageViewDeletePhoto;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

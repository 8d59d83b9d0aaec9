/*
 * Shows a scrolling list built from a list of image URL strings, where any entry equal to "SHOW
 * AD" becomes a banner ad row and every other entry becomes an image row with four action buttons.
 * getItemViewType decides the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either sends an ad request or loads the image with Picasso and wires the
 * buttons. Each button tap reports the row position, an action word and the row's image view to
 * the listener given by the owner, which does the sharing or saving.
 */
package app.lits.majhicharoli.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    Context context;
    List<String> imageList;
    ItemClickListener mListener;
    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder compares
     * against to choose the layout.
     */
    private  int VIEW_TYPE_AD = 0;
    private  int VIEW_TYPE_IMAGE = 1;
    ProgressDialog progressDialog;

    /**
     * The action is one of "WHATSAPP", "FACEBOOK", "INSTAGRAM" or "DOWNLOAD", as sent from
     * onBindViewHolder. The image view is passed so the receiver can read the picture already
     * loaded into it.
     */
    public interface ItemClickListener {
        void onItemClicked(int position,String action,ImageView shareImage);
    }

    public GalleryAdapter(Context context,List<String> imageList,ItemClickListener mListener) {
        this.context = context;
        this.imageList = imageList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A new dialog is created for each created holder and stored in the one shared field, so
        // onBindViewHolder always uses the dialog made by the latest onCreateViewHolder call.
        progressDialog = new ProgressDialog(context);

        if(viewType == VIEW_TYPE_AD){
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_baner_ad_item_layout,parent,false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        progressDialog.setTitle("लोडींग ...");
        progressDialog.show();

        if(getItemViewType(position) == VIEW_TYPE_AD){//show ad
            progressDialog.dismiss();
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
        }else {//show image metadata
            // Picasso loads in the background, so the dismiss below runs right after the request
            // is queued. The placeholder covers both the wait and a failed load, and fit() scales
            // the image to the view's bounds.
            Picasso.with(context)
                    .load(imageList.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .fit()
                    .into(holder.contentImage);

            progressDialog.dismiss();

            // Each listener captures the position given to this bind. That position is an index
            // into imageList with the ad marker counted, so the receiver must index the same list.
            holder.whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(position, "WHATSAPP", holder.contentImage);
                }
            });
            holder.facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(position, "FACEBOOK", holder.contentImage);
                }
            });
            holder.instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(position, "INSTAGRAM", holder.contentImage);
                }
            });
            holder.download_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(position, "DOWNLOAD", holder.contentImage);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, ["a", "SHOW AD", "b"] gives types 1, 0, 1. Any exception while reading the
        // entry, such as a null entry or an index outside the list, falls back to the image type.
        try {
            if(imageList.get(position).equals("SHOW AD")){
                return VIEW_TYPE_AD;
            }
            return VIEW_TYPE_IMAGE;
        }catch (Exception ex){
            return VIEW_TYPE_IMAGE;
        }

    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //AD view
        private AdView adView;

        ImageView contentImage;
        ImageView whatsapp;
        ImageView instagram;
        ImageView facebook;
        ImageView download_img;

        /**
         * One holder class serves both layouts. Ids missing from the inflated layout leave their
         * fields null, and onBindViewHolder only touches the fields of the branch that matches the
         * row type.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);

            contentImage = itemView.findViewById(R.id.content_img);
            whatsapp = itemView.findViewById(R.id.whatsapp);
            instagram = itemView.findViewById(R.id.instagram);
            facebook = itemView.findViewById(R.id.facebook);
            download_img = itemView.findViewById(R.id.download_img);
        }
    }
}

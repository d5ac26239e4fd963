/*
 * Lists festival videos as thumbnail tiles in the item_frame layout. The thumbnail URL is only for
 * display, and a tap passes the entry's video URL, its position and the whole list to
 * OnSelectedItemListenerVideo. The list is held by reference and read at bind and click time.
 * retriveVideoFrameFromVideo is a standalone helper that pulls one frame out of a video path with
 * MediaMetadataRetriever, independent of the binding flow.
 */
package com.jaltevia.newadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltevia.R;
import com.jaltevia.model.newmodel.FestivalVideoModel;
import com.jaltevia.utils.OnSelectedItemListenerVideo;

import java.util.HashMap;
import java.util.List;

public class FestivalVideoAdapter extends RecyclerView.Adapter<FestivalVideoAdapter.ItemViewHolder> {

    Context context;
    private List<FestivalVideoModel.Datum> list;

    OnSelectedItemListenerVideo onSelectedItemListenerVideo;

    public FestivalVideoAdapter(Activity context, List<FestivalVideoModel.Datum> festivallist, OnSelectedItemListenerVideo onSelectedItemListenerVideo) {

        this.context = context;
        this.list = festivallist;
        this.onSelectedItemListenerVideo = onSelectedItemListenerVideo;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {

        // A null or empty thumbnail URL skips the load and clears the recycled ImageView, so it
        // shows no other entry's thumbnail.
        if (!TextUtils.isEmpty(list.get(pos).getImageThumbUrl())) {
            // DiskCacheStrategy.DATA stores the downloaded source bytes on disk rather than the
            // resized result. Showing the same thumbnail again therefore decodes from the disk
            // cache instead of fetching it over the network.
            Glide.with(context).load(list.get(pos).getImageThumbUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.img_main);
        } else {
            Glide.with(context).clear(holder.img_main);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the video URL, not the thumbnail URL used for display.
                onSelectedItemListenerVideo.setOnClick(list.get(pos).getVideoUrl(),pos,list);

            }
        });
    }


    /**
     * Returns a representative frame chosen by getFrameAtTime(), or null if setting the source or
     * extracting the frame throws. Exceptions are printed, not rethrown. The overload that takes a
     * headers map accepts a network URL, and the empty map adds no request headers. Fetching and
     * decoding happen on the calling thread.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs whether or not extraction succeeded, so the native retriever is released on
            // every path. A failing release is swallowed, so the bitmap or null is still returned.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_main;


        public ItemViewHolder(View v) {

            super(v);
            img_main = v.findViewById(R.id.img_main);

        }
    }
}

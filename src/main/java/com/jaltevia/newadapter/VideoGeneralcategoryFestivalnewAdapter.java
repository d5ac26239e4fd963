/*
 * Binds a list of festival items to RecyclerView rows inflated from item_upcoming, showing each
 * item's name and a Glide-loaded thumbnail. Tapping a row starts VideoCreationActivity with the
 * item's id as the "catid" extra. The adapter keeps the caller's list by reference and reads it at
 * bind time and click time. The caller must therefore notify the adapter after changing that list.
 */
package com.jaltevia.newadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltevia.R;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.video.VideoCreationActivity;

import java.util.List;

public class VideoGeneralcategoryFestivalnewAdapter extends RecyclerView.Adapter<VideoGeneralcategoryFestivalnewAdapter.ItemViewHolder> {
    private List<UpcomingfestivalModel.Datum> getganeralList;
    Context context;

    public VideoGeneralcategoryFestivalnewAdapter(Activity context, List<UpcomingfestivalModel.Datum> getganeralList) {
        this.context = context;
        this.getganeralList = getganeralList;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upcoming, parent, false);
        return new VideoGeneralcategoryFestivalnewAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int pos) {
        holder.txttitle.setText(getganeralList.get(pos).getName());
        // Glide is tied to the adapter's context, which the constructor takes as an Activity, so
        // image loads follow that activity's lifecycle.
        Glide.with(context).load(getganeralList.get(pos).getImageThumbUrl()).
                into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, VideoCreationActivity.class);
                // The id is concatenated with an empty string, so an id of 42 is sent as the
                // String "42" and the receiving activity has to read "catid" as a String.
                i.putExtra("catid", getganeralList.get(pos).getId() + "");

                context.startActivity(i);
            }
        });

    }

    public int getItemCount() {
        return getganeralList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it identifies an item only while the list order stays
        // the same.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_main;
        TextView txttitle;
        CardView llmain;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img_main = itemView.findViewById(R.id.img_main);
            txttitle = itemView.findViewById(R.id.txttitle);
        }
    }
}

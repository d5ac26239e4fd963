/*
 * Binds a list of festival items to RecyclerView rows inflated from item_upcoming, showing each
 * item's name, an optional date and a Glide-loaded thumbnail. Tapping a row starts
 * VideoCreationActivity with the item's id, turned into a String, under the "catid" extra. The
 * adapter keeps the caller's list by reference and reads it at bind time and click time. Edits to
 * that list therefore need a notify call before the rows change.
 */
package com.jaltevia.newadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class VideoUpcomingFestivalnewAdapter  extends RecyclerView.Adapter<VideoUpcomingFestivalnewAdapter.ItemViewHolder> {
    private List<UpcomingfestivalModel.Datum> getfestivalList;
    Context context;

    public VideoUpcomingFestivalnewAdapter(Activity context, List<UpcomingfestivalModel.Datum> getfestivalList) {
        this.context = context;
        this.getfestivalList = getfestivalList;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upcoming, parent, false);
        return new VideoUpcomingFestivalnewAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int pos) {

        // TextUtils.isEmpty treats null and "" alike, so an item with no date hides the date.
        if(!TextUtils.isEmpty(getfestivalList.get(pos).getDate())) {

            // A recycled holder keeps whatever visibility its previous item left, so each bind
            // sets it explicitly in both branches; otherwise a row that once hid its date could
            // stay hidden for a dated item.
            holder.txtdate.setVisibility(View.VISIBLE);
            holder.txtdate.setText(getfestivalList.get(pos).getDate());
        } else {
            holder.txtdate.setVisibility(View.GONE);
        }
        holder.txttitle.setText(getfestivalList.get(pos).getName());
        Glide.with(context).load(getfestivalList.get(pos).getImageThumbUrl()).
                into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, VideoCreationActivity.class);
                // The listener captures pos from this bind, and the id is sent as text, so an id
                // of 7 arrives as "7".
                i.putExtra("catid", getfestivalList.get(pos).getId() + "");

                context.startActivity(i);
            }
        });

    }


    public int getItemCount() {
        return getfestivalList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, which matches an item only while the list order is
        // unchanged.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_main;
        TextView txttitle,txtdate;
        CardView llmain;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img_main = itemView.findViewById(R.id.img_main);
            // txtdate must exist in item_upcoming, because onBindViewHolder sets its visibility on
            // every bind.
            txtdate = itemView.findViewById(R.id.txtdate);
            txttitle = itemView.findViewById(R.id.txttitle);
        }
    }
}

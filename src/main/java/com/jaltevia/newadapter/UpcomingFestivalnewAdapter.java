/*
 * Lists upcoming festivals with a thumbnail, a name and an optional date, using the same
 * item_upcoming layout as the general category list. Tapping a row starts ImageCreationActivity
 * from the stored Activity, with the festival's ID as the String extra "catid". The list is held
 * by reference. Bind and click both read the entry at the row's bound position, and the adapter
 * keeps no other state.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltevia.ImageCreationActivity;
import com.jaltevia.R;
import com.jaltevia.model.UpcomingfestivalModel;

import java.util.List;

public class UpcomingFestivalnewAdapter extends RecyclerView.Adapter<UpcomingFestivalnewAdapter.ItemViewHolder> {

    Context context;
    /**
     * The same object as context, kept under its Activity type; the shown code goes through
     * context.
     */
    Activity activity;
    private List<UpcomingfestivalModel.Datum> getfestivalList;

    public UpcomingFestivalnewAdapter(Activity context, List<UpcomingfestivalModel.Datum> festivallist) {

        this.context = context;
        this.activity = context;
        this.getfestivalList = festivallist;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {

        // The date is shown only when one exists; otherwise it is hidden, so a recycled holder
        // shows no earlier festival's date.
        if (!TextUtils.isEmpty(getfestivalList.get(pos).getDate())) {
            holder.txtdate.setVisibility(View.VISIBLE);
            holder.txtdate.setText(getfestivalList.get(pos).getDate());
        } else {
            holder.txtdate.setVisibility(View.GONE);
        }

        holder.txttitle.setText(getfestivalList.get(pos).getName());

        // No size override is applied here, so Glide sizes the thumbnail to the measured
        // ImageView.
        Glide.with(context).load(getfestivalList.get(pos).getImageThumbUrl()).into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ImageCreationActivity.class);
                // Concatenating "" sends the ID as a String, so ID 7 arrives as "7".
                intent.putExtra("catid", getfestivalList.get(pos).getId() + "");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return getfestivalList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position, so row 2 reports 2.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_main;
        TextView txttitle, txtdate;

        public ItemViewHolder(View v) {

            super(v);
            img_main = v.findViewById(R.id.img_main);
            txttitle = v.findViewById(R.id.txttitle);
            // txtdate is looked up on every holder because bind either fills it or hides it.
            txtdate = v.findViewById(R.id.txtdate);

        }
    }
}

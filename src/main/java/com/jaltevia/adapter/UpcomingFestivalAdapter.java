/*
 * Shows upcoming items in a RecyclerView, each row with the item's name and an image that Glide
 * loads from the model's URL. Tapping a row opens ImageCreationActivity with the item's id as the
 * "catid" extra. The adapter keeps the caller's list object itself, and getItemCount reads its
 * current size on each call.
 */
package com.jaltevia.adapter;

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
import com.jaltevia.ImageCreationActivity;
import com.jaltevia.R;
import com.jaltevia.model.UpcomingModel;

import java.util.ArrayList;

public class UpcomingFestivalAdapter extends RecyclerView.Adapter<UpcomingFestivalAdapter.ItemViewHolder> {
    /**
     * Used for Glide loads and for starting the activity; the constructor takes an Activity, so
     * startActivity needs no new-task flag.
     */
    Context context;
    private ArrayList<UpcomingModel> list;

    public UpcomingFestivalAdapter(Activity context,  ArrayList<UpcomingModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, since RecyclerView attaches the
        // holder's view itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int pos) {

        holder.txttitle.setText(list.get(pos).getName());

        // Glide's into() replaces any earlier request on the same ImageView, so a recycled row
        // does not keep loading the previous item's image.
        Glide.with(context).load(list.get(pos).getImage_url()).into(holder.img_main);


        // A new listener is set on each bind, replacing the one left on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ImageCreationActivity.class);
                // Passes the id of the item at the position given to this bind.
                i.putExtra("catid", list.get(pos).getId());
                context.startActivity(i);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id.
        return position;
    }

    /**
     * Looks up the image and title views once per created row, so binds reuse them without calling
     * findViewById again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_main;
        TextView txttitle;
        CardView llmain;

        public ItemViewHolder(View view) {
            super(view);

            img_main = view.findViewById(R.id.img_main);
            txttitle = view.findViewById(R.id.txttitle);

        }
    }


}

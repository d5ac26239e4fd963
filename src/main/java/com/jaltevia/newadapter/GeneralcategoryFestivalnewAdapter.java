/*
 * Shows general categories as titled 400 × 400 thumbnails in the item_upcoming layout. Tapping a
 * row starts ImageCreationActivity directly from the Activity passed in, with no callback to the
 * caller. The entry's ID goes along as the String extra "catid". The list is held by reference,
 * and both bind and click read it at the row's bound position.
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
import com.jaltevia.ImageCreationActivity;
import com.jaltevia.R;
import com.jaltevia.model.UpcomingfestivalModel;

import java.util.List;

public class GeneralcategoryFestivalnewAdapter extends RecyclerView.Adapter<GeneralcategoryFestivalnewAdapter.ItemViewHolder> {

    Context context;

    private List<UpcomingfestivalModel.Datum> getganeralList;

    public GeneralcategoryFestivalnewAdapter(Activity context, List<UpcomingfestivalModel.Datum> generallist) {

        this.context = context;
        this.getganeralList = generallist;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {

        holder.txttitle.setText(getganeralList.get(pos).getName());

        // override(400, 400) asks Glide for a 400 × 400 pixel target whatever size the ImageView
        // measures. This keeps each decoded tile the same size in memory.
        Glide.with(context).load(getganeralList.get(pos).getImageThumbUrl()).override(400, 400).into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ImageCreationActivity.class);
                // Appending "" turns the ID into a String extra, so ID 12 travels as "12" rather
                // than as an int. A receiver reading an int extra under "catid" would not find it.
                intent.putExtra("catid", getganeralList.get(pos).getId() + "");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return getganeralList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item ID, so row 5 reports 5.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_main;
        TextView txttitle;
        CardView llmain;

        public ItemViewHolder(View v) {

            super(v);

            img_main = v.findViewById(R.id.img_main);
            // Only the image and the title are looked up. Both are set on every bind, so a
            // recycled row never keeps an older entry's text.
            txttitle = v.findViewById(R.id.txttitle);

        }


    }
}

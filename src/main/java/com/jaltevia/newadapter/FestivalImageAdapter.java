/*
 * Shows festival image entries as Glide-loaded tiles using the same item_frame row layout as the
 * frame list. The list is held by reference and read at bind and click time. A tap reports only
 * the entry's image URL and its position to the OnSelectedItemListener1 callback, without the
 * list. The adapter keeps no selection state, so the receiver decides what a tap means.
 */
package com.jaltevia.newadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltevia.R;
import com.jaltevia.model.newmodel.FestivalimageModel;
import com.jaltevia.utils.OnSelectedItemListener1;

import java.util.List;

public class FestivalImageAdapter extends RecyclerView.Adapter<FestivalImageAdapter.ItemViewHolder> {

    Context context;
    private List<FestivalimageModel.Datum> list;

    /**
     * Callback for every row tap.
     */
    private OnSelectedItemListener1 onSelectedItemListener;

    public FestivalImageAdapter(Activity context, List<FestivalimageModel.Datum> festivallist, OnSelectedItemListener1 onSelectedItemListener) {

        this.context = context;
        this.list = festivallist;
        this.onSelectedItemListener = onSelectedItemListener;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {


        // Glide drops any earlier request on this recycled ImageView, so the new load replaces
        // whatever the row showed before.
        Glide.with(context).load(list.get(pos).getImageUrl()).into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed when the row is bound, so the listener gets the position as it was
                // at that bind.
                onSelectedItemListener.setOnClick(list.get(pos).getImageUrl(),pos);

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is the position, so row 0 reports ID 0.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_main;
        CardView llmain;

        public ItemViewHolder(View v) {

            super(v);


            img_main = v.findViewById(R.id.img_main);


        }


    }
}

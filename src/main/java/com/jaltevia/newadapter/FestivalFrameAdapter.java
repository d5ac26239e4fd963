/*
 * Shows festival frame entries as a grid or list of Glide-loaded images and reports taps back to
 * the caller. The Activity passed in is used as the Glide context. The list is kept by reference
 * and read again at bind time and at click time. A tap hands the entry's image URL, its position
 * and the whole list to the OnSelectedItemListenerFrame1 callback, and the adapter keeps no
 * selection state of its own.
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
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;

import java.util.List;

public class FestivalFrameAdapter extends RecyclerView.Adapter<FestivalFrameAdapter.ItemViewHolder> {

    Context context;
    private List<FestivalFramModel.Datum> list;

    OnSelectedItemListenerFrame1 onSelectedItemListenerFrame;



    public FestivalFrameAdapter(Activity context, List<FestivalFramModel.Datum> festivallist, OnSelectedItemListenerFrame1 onSelectedItemListenerFrame) {

        this.context = context;
        this.list = festivallist;
        this.onSelectedItemListenerFrame = onSelectedItemListenerFrame;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {


        // Glide cancels any earlier request on the same ImageView, so a recycled row ends up with
        // only this entry's image.
        Glide.with(context).load(list.get(pos).getImageUrl()).into(holder.img_main);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position captured when the row was bound. The listener receives it
                // together with the same list object the adapter displays.
                onSelectedItemListenerFrame.setOnClick(list.get(pos).getImageUrl(), pos, list);

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID, so the third row reports 2.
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

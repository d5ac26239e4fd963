/*
 * Feeds a ViewPager image slider. Each page is an inflated slide layout whose ImageView gets the
 * entry's image through Glide. The View returned by instantiateItem is itself the page's key
 * object. That is why isViewFromObject compares by equality and destroyItem removes the same
 * object cast back to a View.
 */
package com.jaltevia.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jaltevia.R;
import com.jaltevia.model.newmodel.SliderModel;

import java.util.List;

public class SilderNewAdapter extends PagerAdapter {


    private Context context;
    private LayoutInflater inflater;
    private List<SliderModel.Datum> getsliderList;

    public SilderNewAdapter(Context context, List<SliderModel.Datum> getsliderList) {
        this.context = context;
        this.getsliderList = getsliderList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page View, so the cast back to View is enough to detach it when
        // the pager drops the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return getsliderList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.slide, container, false);
        ImageView imageView = imageLayout.findViewById(R.id.image);
         Glide.with(context).load(getsliderList.get(position).getImageUrl()).into(imageView);
        // Inserting at index 0 does not affect which page is shown. The pager matches pages
        // through their key objects, not through child order.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}

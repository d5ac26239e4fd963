/*
 * Download screen with a tabbed ViewPager holding an image gallery page and a video gallery page,
 * both built as child fragments. The two static helpers classify a path by the MIME type guessed
 * from its file name alone.
 */
package com.jaltevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaltevia.R;
import com.jaltevia.newadapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.net.URLConnection;

public class DownaloadFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);

        ViewPager vp = view.findViewById(R.id.viewpager);

        TabLayout tab = view.findViewById(R.id.tablayout);
        tab.setupWithViewPager(vp);

        // The child fragment manager ties the nested gallery fragments to this fragment's
        // lifecycle rather than to the activity's.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // add Fragments in your ViewPagerAdapter class
        vpAdapter.addFrag(new GalleryImageFragment(),"Images");
        vpAdapter.addFrag(new GalleryVideoFragment(),"Videos");

        vp.setAdapter(vpAdapter);

        return view;
    }

    /**
     * Works from the name only, so the file is never opened. For example, "a.png" gives
     * "image/png" and returns true, while a name with no known extension gives null and returns
     * false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

}

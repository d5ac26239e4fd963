package com.jaltevia.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaltevia.R;
import com.jaltevia.adapter.ImageAdapter;
import com.jaltevia.model.gridmodel;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists video files from the same Pictures/JalteVia folder as the image tab. It reuses the image
 * layout and ImageAdapter.
 */
public class GalleryVideoFragment extends Fragment {
    private GridView gridviewimage;
    ImageView img_noimage;
    private gridmodel myCreationImage;
    List<gridmodel> listImage;
    ImageAdapter imageAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);

        gridviewimage = view.findViewById(R.id.gridviewimage);
        img_noimage = view.findViewById(R.id.img_noimage);
        getImagefromsdcard();

        return view;
    }

    /**
     * Keeps only video paths. Apart from that test and the toast text, it follows the image tab's
     * scan step for step, so changes to one usually need mirroring in the other.
     */
    private void getImagefromsdcard() {
        listImage = new ArrayList<>();
        File folder = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/JalteVia");


        // If mkdirs fails, listFiles returns null and the empty branch shows the placeholder.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] allfiles = folder.listFiles();
        int count;
        // listFiles() returns null when the folder cannot be read
        count = allfiles == null ? 0 : allfiles.length;
        // count includes every file, so a folder of only images shows the placeholder again once
        // no video is found.
        if (count > 0) {
            img_noimage.setVisibility(View.GONE);

            for (int i = 0; i < allfiles.length; i++) {

                String path = allfiles[i].getAbsolutePath();
                // A path counts only when its guessed MIME type starts with video, so names
                // without a recognised extension are dropped.
                if (isVideoFile(path)) {

                    myCreationImage = new gridmodel();
                    myCreationImage.setPath(path);
                    listImage.add(myCreationImage);
                }
            }
            // A fresh adapter built on each scan replaces whatever the grid held before.
            imageAdapter = new ImageAdapter(getActivity(), listImage);
            gridviewimage.setAdapter(imageAdapter);
            if (listImage.isEmpty()) {
                img_noimage.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "No Video Found ...",
                        Toast.LENGTH_LONG).show();
            }

        } else {
            img_noimage.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Video Found ...",
                    Toast.LENGTH_LONG).show();
            // Reattaches the adapter from an earlier scan of this instance, if any, so the grid
            // keeps that older list behind the placeholder.
            if (imageAdapter != null) {
                gridviewimage.setAdapter(imageAdapter);
            }
        }
    }

    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Name-based only: the file content is never read, so a file is classed by its extension
     * whatever it actually holds.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

}

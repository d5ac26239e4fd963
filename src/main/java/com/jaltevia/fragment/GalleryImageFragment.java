/*
 * Fills a grid with the image files found directly in the Pictures/JalteVia folder on shared
 * storage, creating the folder when it is absent. onCreateView binds the grid and placeholder,
 * then getImagefromsdcard scans the folder once, wraps each image path in a gridmodel and hands
 * the list to ImageAdapter. Files count as images only by the MIME type guessed from their names.
 * checkPermission is a separate check that asks for camera and storage permissions when any is
 * missing.
 */
package com.jaltevia.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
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
 * Grid of image files from the JalteVia folder under the public Pictures directory. A placeholder is
 * shown when the folder is empty.
 */
public class GalleryImageFragment extends Fragment {
    private GridView gridviewimage;
    ImageView img_noimage;
    private gridmodel myCreationImage;
    List<gridmodel> listImage;
    /**
     * Kept across calls, because the empty-folder branch reattaches it if an earlier scan created
     * one.
     */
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
     * Returns true below API 23, where permissions are granted at install. On newer versions it
     * returns false when any permission is missing and asks for all three with request code 7. The
     * answer arrives later through the permission callback, so this call cannot report what the
     * user chose.
     */
    public boolean checkPermission() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            boolean isCameraPermitted = false;
            try {
                // If the check throws, for example when getActivity() is null after detaching, the
                // catch counts that permission as granted.
                isCameraPermitted = getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ? false : true;
            } catch (Exception e) {
                e.printStackTrace();
                isCameraPermitted = true;
            }
            boolean isExternalWritePermitted = false;
            try {
                isExternalWritePermitted = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? false : true;
            } catch (Exception e) {
                e.printStackTrace();
                isExternalWritePermitted = true;
            }

            boolean isExternalReadPermitted = false;
            try {
                isExternalReadPermitted = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? false : true;
            } catch (Exception e) {
                e.printStackTrace();
                isExternalReadPermitted = true;
            }
            if (!isExternalWritePermitted || !isExternalReadPermitted || !isCameraPermitted) {
                // All three are requested together even when only one is missing.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 7
                );
            }

            if (!isExternalWritePermitted || !isExternalReadPermitted || !isCameraPermitted) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void getImagefromsdcard() {
        listImage = new ArrayList<>();
        File folder = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/JalteVia");

        // The mkdirs result is ignored; if creation fails, listFiles below returns null and the
        // empty branch runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] allfiles = folder.listFiles();
        int count;
        // listFiles() returns null when the folder cannot be read
        count = allfiles == null ? 0 : allfiles.length;
        // count includes every file, not only images, so a folder holding only other files shows
        // the placeholder again once no image is found.
        if (count > 0) {
            img_noimage.setVisibility(View.GONE);

            // Not recursive: only entries directly inside the folder are tested.
            for (int i = 0; i < allfiles.length; i++) {
                String path = allfiles[i].getAbsolutePath();
                if (isImageFile(path)) {
                    myCreationImage = new gridmodel();
                    myCreationImage.setPath(path);
                    listImage.add(myCreationImage);
                }
            }
            // On this branch a new adapter replaces the old one, so the grid shows exactly this
            // scan's list.
            imageAdapter = new ImageAdapter(getActivity(), listImage);
            gridviewimage.setAdapter(imageAdapter);
            if (listImage.isEmpty()) {
                img_noimage.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "No Image Found ...",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            img_noimage.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Image Found ...",
                    Toast.LENGTH_LONG).show();

            // With nothing to list, the adapter from an earlier scan, if any, is set again, so the
            // grid keeps showing that older list under the placeholder.
            if (imageAdapter != null)
                gridviewimage.setAdapter(imageAdapter);
        }
    }

    /**
     * Same name-based MIME guess as in DownaloadFragment: "shot.jpg" yields "image/jpeg" and
     * passes, while a file with no extension yields null and fails.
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

/*
 * Reads a file path from the launching intent, shows that file full size with Glide, and wires a
 * back button and a share button. The path is read once in onCreate and kept in a field, so the
 * share listener sends the same file that the screen displays.
 */
package com.jaltevia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the saved poster named by the "path" extra and offers to share it, as
 * VideoFullScreenActivity does for videos.
 */
public class FullScreenActivity extends AppCompatActivity {

    ImageView img_full;
    VideoView videoView;
    ImageView img_back;
    String path = "";
    CardView ivSharebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        img_full = findViewById(R.id.img_full);
        videoView = findViewById(R.id.videoView);
        img_back = findViewById(R.id.img_back);
        ivSharebtn = findViewById(R.id.ivSharebtn);

        path = getIntent().getStringExtra("path");
        // The layout holds both a video view and an image view. Only the image view is used here,
        // so the video view is set GONE and takes no space.
        videoView.setVisibility(View.GONE);
        img_full.setVisibility(View.VISIBLE);
        Glide.with(this).load(new File(path)).into(img_full);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivSharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FileProvider returns a content URI only when an authority named after the
                // package plus ".provider" is declared and its paths cover this file; otherwise it
                // throws IllegalArgumentException.
                Uri imageURI = FileProvider.getUriForFile(FullScreenActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // Without this grant, the receiving app could not open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, imageURI);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}

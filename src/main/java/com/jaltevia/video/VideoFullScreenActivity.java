/*
 * Plays the video whose path arrives as the "path" intent extra in a VideoView with standard media
 * controls, and lets the user share that file through a chooser. On create it reads the settings
 * stored under "SETTINGDATA" and, when their banner flag is "on", loads an ad into the layout's ad
 * view. The share button turns the same path into a content URI through a FileProvider whose
 * authority is the package name plus ".provider", and grants the receiving app read access to it.
 */
package com.jaltevia.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.jaltevia.R;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.utils.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class VideoFullScreenActivity extends AppCompatActivity {

    ImageView img_full;
    VideoView videoView;
    ImageView img_back;
    String path = "";
   CardView ivSharebtn;
    SettingModel settingModel;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen);
        // The banner check below calls methods on this result, so the settings must already be
        // stored under "SETTINGDATA" before this screen opens.
        settingModel = Prefs.getObject(VideoFullScreenActivity.this, "SETTINGDATA",null, SettingModel.class);

        img_full = findViewById(R.id.img_full);
        videoView =findViewById(R.id.videoView);
        img_back = findViewById(R.id.img_back);
        ivSharebtn = findViewById(R.id.ivSharebtn);


        // Initialization finishes asynchronously, and the empty listener means nothing here waits
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The comparison is case-sensitive, so only the exact string "on" shows the banner.
        if(settingModel.getData().getIsBanner().equals("on")) {
            // Load the banner ad into the layout's ad view
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

          AdView  bannerAd = new AdView(this);
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId(getString(R.string.banner_id));
        }

        // The same string is used twice: through Uri.parse for playback and through new File for
        // sharing.
        path = getIntent().getStringExtra("path");
        // The layout holds both an image view and a video view; this screen shows only the video.
        img_full.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);

        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);

        Uri uri = Uri.parse(path);

        videoView.setMediaController(mediaController);

        videoView.setVideoURI(uri);

        videoView.requestFocus();
        // Playback is requested as soon as the URI is set, with no user action needed.
        videoView.start();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivSharebtn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   Log.e("Path uri",""+ Uri.parse(path));

                   File video = new File(path);
                   // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                   // outside the paths configured for this authority.
                   Uri videoURI = FileProvider.getUriForFile(VideoFullScreenActivity.this, getApplicationContext().getPackageName() + ".provider", video);

                   Intent share = new Intent(Intent.ACTION_SEND);
                   share.setType("video/*");
                   // The read grant lets the chosen app open the content URI without needing
                   // storage permission of its own.
                   share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                   share.putExtra(Intent.EXTRA_STREAM, videoURI);
                   startActivity(Intent.createChooser(share, "Share Video"));
               }
           });
       }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

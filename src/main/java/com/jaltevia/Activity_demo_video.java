/*
 * Plays a video whose address comes from the settings object saved under "SETTINGDATA", with the
 * standard media controller for play, pause and seeking. The back image returns to the previous
 * screen.
 */
package com.jaltevia;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.utils.Prefs;

public class Activity_demo_video extends AppCompatActivity {

        VideoView videoView;


    ImageView img_back;
    SettingModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_demo_video);

        // The null is the default handed back when nothing is saved under the key, and the URI
        // lookup below needs a stored value.
        settingModel = Prefs.getObject(this, "SETTINGDATA", null, SettingModel.class);

        videoView = findViewById(R.id.videoView);
        img_back = findViewById(R.id.img_back);
        videoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controller's buttons and seek bar over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Playback is started at once after setting the URI, with no prepared listener.
        videoView.setVideoURI(Uri.parse(settingModel.getData().getCompFb()));
        videoView.requestFocus();
        videoView.start();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



    }


}

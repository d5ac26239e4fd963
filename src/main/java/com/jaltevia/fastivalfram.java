/*
 * Activity that inflates its frame layout and looks up two image views, attaching no listeners or
 * content to them.
 */
package com.jaltevia;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class fastivalfram extends AppCompatActivity {
    ImageView imagefrm, ivsetas;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastivalfram);
        imagefrm=findViewById(R.id.imagefrm);
        ivsetas=findViewById(R.id.ivsetas);


    }
}

package com.jaltevia;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class fastivalfram extends AppCompatActivity {
    ImageView imagefrm, ivsetas;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
        imagefrm=findViewById(R.id.imagefrm);
        ivsetas=findViewById(R.id.ivsetas);


    }
}

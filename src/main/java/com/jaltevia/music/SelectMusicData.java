/*
 * Shows a one-column list of audio items for the category passed in the catid intent extra,
 * fetched page by page from a web service and appended as the user scrolls. onCreate reads the
 * saved login and settings, wires an endless-scroll listener, builds the adapter over the shared
 * getmusuclist and musicbutton lists, and requests page 1 through getMusicData behind a blocking
 * progress dialog. Later pages come from getMusicDataNext, which appends to the same lists with no
 * dialog. Both callbacks set fetcurrentpage and fettotalpages from the reply, and the scroll
 * listener reads those to decide whether to request more. The adapter's stopPlaying is called on
 * back, on pause and from the back icon.
 */
package com.jaltevia.music;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.R;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.MusicDataModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.newadapter.MusicDataAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMusicData extends AppCompatActivity implements OnUserEarnedRewardListener {
    RegisterModel registerModel;
    SettingModel settingModel;
    ImageView img_back;
    RecyclerView rec;
    String catid;
    /**
     * getmusuclist and musicbutton are both handed to the adapter, and each response handler
     * appends to both, adding one "1" per item it counts.
     */
    List<MusicDataModel.Datum> getmusuclist = new ArrayList<>();
    MusicDataAdapter adapter;
    private ArrayList<String> musicbutton = new ArrayList<>();
    /**
     * fetcurrentpage starts at 1 and fettotalpages at 0; the first successful reply replaces both.
     */
    int fetcurrentpage = 1;
    int fettotalpages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music_data);

        // With a null default, registerModel is null when nothing is saved, and both request
        // methods dereference it, so login data must be stored before this screen opens.
        registerModel = Prefs.getObject(SelectMusicData.this
                , "LOGINDATA"    // <-- Pref name
                , null            // <-- Default object if nothing is found
                , RegisterModel.class);

        settingModel = Prefs.getObject(SelectMusicData.this
                , "SETTINGDATA"    // <-- Pref name
                , null            // <-- Default object if nothing is found
                , SettingModel.class);

        catid = getIntent().getStringExtra("catid");

        rec = findViewById(R.id.rec);
        img_back = findViewById(R.id.img_back);

        rec.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // Example: with current page 2 and last page 5, page 3 is scheduled; at 5 of 5
                // nothing is requested. Before the first reply, fettotalpages is 0, so 1 != 0 also
                // passes.
                if(fetcurrentpage!=fettotalpages)
                {
                    // new Handler() binds to this thread's looper, so the request starts 1500 ms
                    // later on the UI thread. Every onLoadMore call posts its own runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // fetcurrentpage is read when the runnable runs, not when it was
                                // posted, so a reply arriving during the delay moves the requested
                                // page forward.
                                getMusicDataNext(SelectMusicData.this, fetcurrentpage+1);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, 1500);
                }
            }
        });

        adapter = new MusicDataAdapter(SelectMusicData.this, getmusuclist, musicbutton);
        rec.setAdapter(adapter);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rec.setLayoutManager(gridLayoutManager);

        getMusicData(SelectMusicData.this, fetcurrentpage);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.stopPlaying();
                finish();
            }
        });

    }

    private void getMusicData(Context context, int page) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The authorization value is the token type, a space and the access token, e.g. "Bearer
        // abc123"; the page number is sent as a string.
        Utils.getInstance()
                .initializeWebServiceCall(context)
                .GETFESTIVALAUDIO_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken()
                        , catid
                        , page+"").enqueue(new Callback<MusicDataModel>() {
            @Override
            public void onResponse(Call<MusicDataModel> call, Response<MusicDataModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A usable reply needs both an HTTP success and a body code of 200 with
                        // non-null data; otherwise the body's msg is shown.
                        if (response.body().getCode() == 200 && response.body().getData()!= null) {

                            getmusuclist.addAll(response.body().getData().getData());

                            // This loop counts the whole list, not just the new page, so it adds
                            // exactly one entry per item only when the list was empty before this
                            // reply, as on the first load.
                            for (int i=0;i<getmusuclist.size();i++)
                            {
                                musicbutton.add("1");
                            }
                            adapter.notifyDataSetChanged();

                            // The field takes the page the server reports rather than the one
                            // requested.
                            SelectMusicData.this.fetcurrentpage = response.body().getData().getCurrentPage();
                            fettotalpages = response.body().getData().getLastPage();

                        }
                        else
                        {
                            Utils.getInstance().showAlert(response.body().getMsg(), SelectMusicData.this);
                        }
                    }
                    else
                    {
                        Utils.getInstance().showAlert("No Data Found", SelectMusicData.this);
                    }
                }
                else
                {
                    Utils.getInstance().showAlert("API Side Error"+response.code(), SelectMusicData.this);
                }
                // The dialog is dismissed after every onResponse branch. onFailure dismisses it
                // too, but shows no alert.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MusicDataModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void getMusicDataNext(Context context, int page) {

        Utils.getInstance()
                .initializeWebServiceCall(context)
                .GETFESTIVALAUDIO_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken()
                        , catid
                        , page+"").enqueue(new Callback<MusicDataModel>() {
            @Override
            public void onResponse(Call<MusicDataModel> call, Response<MusicDataModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData()!= null) {

                            getmusuclist.addAll(response.body().getData().getData());

                            // Counts only the items in this reply, so musicbutton grows by the
                            // same amount as getmusuclist.
                            for (int i=0;i<response.body().getData().getData().size();i++)
                            {
                                musicbutton.add("1");
                            }
                            adapter.notifyDataSetChanged();

                            SelectMusicData.this.fetcurrentpage = response.body().getData().getCurrentPage();
                            fettotalpages = response.body().getData().getLastPage();

                        }
                        else
                        {
                            Utils.getInstance().showAlert(response.body().getMsg(), SelectMusicData.this);
                        }
                    }
                    else
                    {
                        Utils.getInstance().showAlert("No Data Found", SelectMusicData.this);
                    }
                }
                else
                {
                    Utils.getInstance().showAlert("API Side Error"+response.code(), SelectMusicData.this);
                }
            }

            @Override
            public void onFailure(Call<MusicDataModel> call, Throwable t) {
                // Unlike the first-page request, a transport failure on later pages shows an
                // alert.
                Utils.getInstance().showAlert("Server Error", SelectMusicData.this);
            }
        });

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    @Override
    public void onBackPressed() {
        // The superclass handler runs first and finishes the activity; stopPlaying follows.
        super.onBackPressed();
        adapter.stopPlaying();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls stopPlaying whenever the screen loses the foreground, including when another
        // activity covers it.
        adapter.stopPlaying();
    }

}

/*
 * Shows a paged list of frame items in a two-column grid, fetched from the web service with the
 * saved login token. The first page loads in onCreate behind a blocking progress dialog. Later
 * pages are requested by the scroll listener after a 1.5 second delay, with no dialog. Both fetch
 * paths append to getfesframelist, the list the adapter displays, and update the current and last
 * page numbers that decide whether more pages are requested. Item taps reach SetData only when the
 * tapped position differs from the last one handled.
 */
package com.jaltevia.politycalfram;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.R;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.politycalfram.politicalframadapter.politicalframAdapter;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.StickerView;
import com.jaltevia.utils.Utils;
import com.jaltevia.views.OnTouch;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class politycfram extends AppCompatActivity {
    private static final int TEXT_CODE = 9;
    LinearLayout mainlayout;
    private int mPickedColor;
    private StickerView mCurrentView;
    private ArrayList<View> mViews;
    RecyclerView rvframe;
    private ArrayList<View> categoryarraylist;
    ImageView img_back;
    TextView txttitle;
    politicalframAdapter adapter;
    LinearLayout layoutcompany;
    RegisterModel registerModel ;
    SettingModel settingModel;
    /**
     * Shared with the adapter by reference; each fetch appends here and then calls
     * notifyDataSetChanged so the grid shows the new items.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * fettotalpages stays 0 until the first response sets it from the server's last page, and
     * fetcurrentpage then follows the server's current page.
     */
    int emailwidth,emailheight,fontsize = 12,fettotalpages;
    int fetcurrentpage = 1;
    private InterstitialAd mInterstitialAd;
    DbController dbController;
    /**
     * checkpos starts at 0, which matches the SetData call with position 0 made after the first
     * page arrives.
     */
    int imageselectflag = 0,checkpos=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_political_fram_list);
        dbController= new DbController(this);
        categoryarraylist = new ArrayList<>();
        init();
        mViews = new ArrayList<>();
        // Both objects come from saved preferences under these keys; the fetch methods read the
        // token from registerModel, so login data must already be stored when this screen opens.
        settingModel = Prefs.getObject(politycfram.this, "SETTINGDATA", null,
                SettingModel.class);
        registerModel = Prefs.getObject(politycfram.this, "LOGINDATA", null,
                RegisterModel.class);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging stops once the current page equals the last page. For example, with
                // current 2 and last 3 it asks for page 3, and after that response both values are
                // 3.
                if (fetcurrentpage != fettotalpages) {
                    // new Handler() binds to the looper of the thread that runs onLoadMore, the UI
                    // thread during scrolling, so the delayed block and its toast run there 1.5
                    // seconds later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    // The next page number comes from fetcurrentpage, which
                                    // changes only when a page's response arrives.
                                    framedataNext(politycfram.this, fetcurrentpage + 1);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1500);
                }
            }
        });


        adapter = new politicalframAdapter(this, getfesframelist,onItemListenerframe);
        rvframe.setAdapter(adapter);
        rvframe.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This call replaces the LinearLayoutManager set just above, so the list is shown as a
        // two-column grid; GridLayoutManager extends LinearLayoutManager, which the scroll
        // listener's cast relies on.
        rvframe.setLayoutManager(new GridLayoutManager(this, 2));

        // Only page one is fetched here; each later page comes from onLoadMore.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            framedata(politycfram.this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

    }

    public void init() {
        txttitle = findViewById(R.id.txttitle);
        layoutcompany = findViewById(R.id.layoutcompany);
        rvframe = findViewById(R.id.rvframe);
        img_back = findViewById(R.id.img_back);
        mainlayout = findViewById(R.id.mainlayout);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fetches one page of "PRODUCT_CAT" frames while a non-cancelable dialog blocks the screen,
     * then passes position 0 to SetData once the list holds items.
     */
    private void framedata(Context context, int page) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The auth value is the token type, a space and the access token, so type Bearer with
        // token abc gives "Bearer abc"; the page number is sent as a string.
        Call<FestivalFramModel> call = Utils.getInstance()
                .initializeWebServiceCall(context)
                .GETPRODUCTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "PRODUCT_CAT", "" + page);
        call.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body code other than 200 leaves the list unchanged and shows no alert.
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null ) {
                                getfesframelist.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();
                                // These page numbers from the response feed the onLoadMore check
                                // on the next scroll.
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                                // The size check makes sure SetData receives a non-empty list.
                                if(getfesframelist.size() != 0){
                                    SetData(getfesframelist,0);
                                }

                            }

                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", politycfram.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", politycfram.this);
                }
                // Dismissed on every onResponse path, and onFailure dismisses it too, so the
                // dialog closes whichever way the call ends.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error", politycfram.this);

            }
        });
    }


    /**
     * Same request as framedata for a later page, but without a dialog or a SetData call, so
     * loading more items while scrolling leaves the current selection as it was.
     */
    private void framedataNext(Context context, int page) {
        Call<FestivalFramModel> call = Utils.getInstance()
                .initializeWebServiceCall(context)
                .GETPRODUCTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "PRODUCT_CAT", "" + page);
        call.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                            }

                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", politycfram.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", politycfram.this);
                }
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error", politycfram.this);

            }
        });
    }

    public void SetData(List<FestivalFramModel.Datum> items, int postion) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Taps on the position already handled are ignored, and since checkpos starts at 0, a first
     * tap on item 0 does nothing.
     */
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {
        @Override
        public void setOnClick(String url, int pos, List<FestivalFramModel.Datum> list) {
           if(checkpos != pos){
               SetData(list, pos);

               checkpos = pos;


           }
        }
    };
    OnTouch onTouch = new OnTouch() {
        @Override
        public void performClick() {

        }

        @Override
        public void removeBorder() {

        }
    };

}

/*
 * Shows a three-column grid of video items that are fetched page by page from the festival list
 * endpoint, using the access token stored under "LOGINDATA". onCreate loads the first page behind
 * a progress dialog that cannot be cancelled. After that, the scroll listener asks for the next
 * page 1.5 seconds after the end of the list is reached, for as long as the current page differs
 * from the last page. Both request methods append the returned items to the list the adapter
 * holds, refresh the adapter, and overwrite both page counters from the response. Failures are
 * shown as toasts through Utils.
 */
package com.jaltevia.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.R;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.newadapter.VideoUpcomingFestivalnewAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllVideoActivity extends AppCompatActivity {

    ImageView img_back;

    /**
     * The adapter holds this same list object, and responses append to it in place, so it must
     * never be replaced.
     */
    List<UpcomingfestivalModel.Datum> getfestivalList=new ArrayList<>();
    RecyclerView rvupcomingfestival;
    VideoUpcomingFestivalnewAdapter adapter;
    /**
     * The page number the server last reported. It starts at 1, before any response.
     */
    int fetcurrentpage = 1;
    RegisterModel registerModel;
    /**
     * The last page number reported by the server. It stays 0 until the first successful response.
     */
    int  fettotalpages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);

        img_back = findViewById(R.id.img_back);
        rvupcomingfestival=findViewById(R.id.rvupcomingfestival);
        registerModel = Prefs.getObject(ViewAllVideoActivity.this, "LOGINDATA", null, RegisterModel.class);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvupcomingfestival.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Fetch the next page after a short delay while more pages remain
                if (fetcurrentpage != fettotalpages) {
                    // Worked example: once page 2 of 5 has been received, fetcurrentpage is 2 and
                    // fettotalpages is 5, so a scroll requests page 3. When page 5 arrives, the
                    // two values are equal and no more loads start. The Handler is bound to the
                    // main thread's looper, so the delayed request also starts on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    // The next page is derived from the counter the server last
                                    // set. It therefore advances only when a response arrives, not
                                    // when the request is sent.
                                    upcomingfestivalNext(ViewAllVideoActivity.this, fetcurrentpage + 1);
                                }
                                else {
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

        rvupcomingfestival.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter receives the shared list, so appending to it and calling
        // notifyDataSetChanged is enough to show new items.
        adapter = new VideoUpcomingFestivalnewAdapter(ViewAllVideoActivity.this,getfestivalList);
        rvupcomingfestival.setAdapter(adapter);

        if (Utils.checkInternetConnection(getApplicationContext())) {
            upcomingfestival(ViewAllVideoActivity.this, fetcurrentpage); }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the first page. The progress dialog is dismissed on every response branch and on
     * failure, so the screen stays blocked only until the request ends.
     */
    private void upcomingfestival(Context context, int currentpage) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The header value is the token type, one space, then the access token. The two fixed
        // arguments are passed as "Video" and "1", and the page number is sent as a decimal
        // string.
        Utils.getInstance().initializeWebServiceCall(context)
                .GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(),"Video","1",currentpage +"")
                .enqueue(new Callback<UpcomingfestivalModel>() {
                    @Override
                    public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Items are appended only when the body code is 200 and data is
                                // present. Any other body code shows the server's message instead.
                                if (response.body().getCode() == 200 && response.body().getData() != null) {
                                    getfestivalList.addAll(response.body().getData().getData());
                                    adapter.notifyDataSetChanged();
                                    // Both counters are copied from the server rather than
                                    // incremented, and the scroll listener reads them.
                                    fetcurrentpage = response.body().getData().getCurrentPage();
                                    fettotalpages = response.body().getData().getLastPage();
                                } else {
                                    Utils.getInstance().showAlert(response.body().getMsg(), ViewAllVideoActivity.this);
                                }
                            } else {
                                Utils.getInstance().showAlert("No Data Found", ViewAllVideoActivity.this);
                            }
                        } else {
                            Utils.getInstance().showAlert("API Side Error" + response.code(), ViewAllVideoActivity.this);
                        }
                        // Runs after every branch above, so the dialog closes even when an error
                        // toast is shown.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                        progressDialog.dismiss();
                        Utils.getInstance().showAlert("Server Error", ViewAllVideoActivity.this);
                    }
                });
    }

    /**
     * Sends the same request and handles the response the same way as upcomingfestival, but shows
     * no progress dialog, so the load runs while the user keeps scrolling.
     */
    private void upcomingfestivalNext(Context context, int currentpage) {
        Utils.getInstance().initializeWebServiceCall(context)
                .GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(),"Video","1",currentpage +"")
                .enqueue(new Callback<UpcomingfestivalModel>() {
                    @Override
                    public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 200 && response.body().getData() != null) {
                                    getfestivalList.addAll(response.body().getData().getData());
                                    adapter.notifyDataSetChanged();
                                    fetcurrentpage = response.body().getData().getCurrentPage();
                                    fettotalpages = response.body().getData().getLastPage();
                                } else {
                                    Utils.getInstance().showAlert(response.body().getMsg(), ViewAllVideoActivity.this);
                                }
                            } else {
                                Utils.getInstance().showAlert("No Data Found", ViewAllVideoActivity.this);
                            }
                        } else {
                            Utils.getInstance().showAlert("API Side Error" + response.code(), ViewAllVideoActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                        Utils.getInstance().showAlert("Server Error", ViewAllVideoActivity.this);
                    }
                });
    }
    
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}

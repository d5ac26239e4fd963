/*
 * Shows festivals in a three-column grid that loads page by page from the web service. onCreate
 * reads the saved login object, wires the back button and an endless-scroll listener, attaches the
 * adapter, then requests page 1 through upcomingfestival, which blocks the screen with a progress
 * dialog. Scrolling fetches later pages through upcomingfestivalNext, with no dialog. Both methods
 * append to the same list and overwrite the current and last page counters from each response, and
 * those counters decide whether scrolling asks for more.
 */
package com.jaltevia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.newadapter.UpcomingFestivalnewAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllActivity extends AppCompatActivity {
    ImageView img_back;
    TextView txttitle;
    RecyclerView rvupcomingfestival;
    RegisterModel registerModel;
    UpcomingFestivalnewAdapter adapter;
    /**
     * Rows shown in the grid; every successful response appends to this list and then notifies the
     * adapter built from it, so pages accumulate rather than replace each other.
     */
    List<UpcomingfestivalModel.Datum> getfestivalList = new ArrayList<>();
    /**
     * Page last loaded, taken from the server's current-page value after each response; starts at
     * 1 for the first request.
     */
    int fetcurrentpage = 1;
    /**
     * Server's last-page value; stays 0 until the first response sets it. Example: after page 1 of
     * 3 the values 1 and 3 let scrolling request page 2, and once page 3 arrives the two are equal
     * and loading stops.
     */
    int fettotalpages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        img_back=findViewById(R.id.img_back);
        txttitle=findViewById(R.id.txttitle);
        txttitle.setText("Festivals");
        rvupcomingfestival=findViewById(R.id.rvupcomingfestival);
        // Both request methods build the authorization header from this stored login object, so
        // one must already be saved under LOGINDATA when this screen opens.
        registerModel = Prefs.getObject(this, "LOGINDATA", null, RegisterModel.class);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rvupcomingfestival.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Fetch the next page after a short delay while pages remain
                if (fetcurrentpage != fettotalpages) {
                    // The no-argument Handler posts to the calling thread's looper, here the main
                    // thread, and runs the fetch 1500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    // Asks for the page after the last one loaded; the counters
                                    // only move when that response arrives.
                                    upcomingfestivalNext(ViewAllActivity.this,fetcurrentpage + 1);
                                }else{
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
        // The adapter is attached before the first request is enqueued, because the response
        // callback notifies it.
        adapter=new UpcomingFestivalnewAdapter(ViewAllActivity.this,getfestivalList);
        rvupcomingfestival.setAdapter(adapter);


        // Only this connectivity check guards the first load; without a connection the list stays
        // empty and a toast is shown.
        if(Utils.checkInternetConnection(getApplicationContext())){
            upcomingfestival(ViewAllActivity.this,fetcurrentpage);
        }else{
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Loads the first page while a non-cancellable progress dialog blocks input; both callbacks
     * dismiss it, so any outcome, including a network failure, releases the screen.
     */
    private void upcomingfestival(Context context, int pageno) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // The header value is the token type and access token joined by one space; the other
        // arguments are fixed strings plus the page number turned into text.
        Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData()
                .getTokenType()+" "+registerModel.getData().getAccessToken(),"Image","1",pageno+"").enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                // Checks run from outer to inner: HTTP status, non-null body, the body's own code
                // of 200, then a non-null data block; each failing level shows its own alert.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if(response.body().getData()!=null) {
                                getfestivalList.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();
                                // Counters come from the server rather than from pageno, so the
                                // next scroll continues from what was actually returned.
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                            }else{
                                Utils.getInstance().showAlert("No Data Found",ViewAllActivity.this);
                            }
                        }  else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ViewAllActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ViewAllActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ViewAllActivity.this);
                }
                mProgressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error",ViewAllActivity.this);
            }
        });
    }

    /**
     * Same request and response handling as upcomingfestival for later pages, minus the progress
     * dialog; failures only show an alert and leave the counters unchanged, so the next scroll
     * retries the same page.
     */
    private void upcomingfestivalNext(Context context, int pageno) {
        Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData()
                .getTokenType()+" "+registerModel.getData().getAccessToken(),"Image","1",pageno+"").enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                                if(response.body().getData()!=null) {
                                    getfestivalList.addAll(response.body().getData().getData());
                                    adapter.notifyDataSetChanged();
                                    fetcurrentpage = response.body().getData().getCurrentPage();
                                    fettotalpages = response.body().getData().getLastPage();
                                }else{
                                    Utils.getInstance().showAlert("No Data Found",ViewAllActivity.this);
                                }
                        }  else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ViewAllActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ViewAllActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ViewAllActivity.this);
                }
            }
            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error",ViewAllActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Shows general categories in a three-column grid, paged from the web service the same way as the
 * festival list. onCreate reads the saved login object, wires back navigation and an
 * endless-scroll listener, attaches the adapter, and immediately requests page 1 through
 * generalcategory behind a progress dialog. Scrolling calls generalcategoryNext for the following
 * pages without a dialog. Both append to one list and refresh the current and last page counters
 * from each response.
 */
package com.jaltevia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.newadapter.GeneralcategoryFestivalnewAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllGenralcatager extends AppCompatActivity {
    ImageView img_back;
    TextView txttitle;
    RecyclerView rvupcomingfestival;
    RegisterModel registerModel;
    GeneralcategoryFestivalnewAdapter adapter;
    /**
     * Accumulates rows from every successful page; the adapter is built from this list and
     * notified after each append.
     */
    List<UpcomingfestivalModel.Datum> getganeralList = new ArrayList<>();
    int gencurrentpage = 1;
    /**
     * Zero until the first response; together with gencurrentpage it gates more loading, so
     * current 2 and total 2 stop further requests.
     */
    int gentotalpages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the festival screen; only the title text set below differs.
        setContentView(R.layout.activity_view_all);
        img_back=findViewById(R.id.img_back);
        txttitle=findViewById(R.id.txttitle);
        txttitle.setText("Genreral Categories");
        rvupcomingfestival=findViewById(R.id.rvupcomingfestival);

        // Both request methods read the token from this stored login object, so it must exist
        // before this screen opens.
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
                if (gencurrentpage != gentotalpages) {
                    // Waits 1500 ms on the main thread's looper, then requests the page after
                    // gencurrentpage; no connectivity check is made before this call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                generalcategoryNext(ViewAllGenralcatager.this,gencurrentpage + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1500);
                }
            }
        });


        rvupcomingfestival.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new GeneralcategoryFestivalnewAdapter(ViewAllGenralcatager.this,getganeralList);
        rvupcomingfestival.setAdapter(adapter);


        // The first page is requested with no connectivity check; a failed call lands in
        // onFailure, which dismisses the dialog and shows an alert.
        generalcategory(ViewAllGenralcatager.this,gencurrentpage);
    }

    /**
     * Loads the first page behind a non-cancellable progress dialog, which both callbacks dismiss
     * so any outcome releases the screen.
     */
    private void generalcategory(Context context, int pageno) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Sends the token type and access token joined by a space, two fixed strings, and the page
        // number as text.
        Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(registerModel.getData()
                .getTokenType()+" "+registerModel.getData().getAccessToken(),"Image","2",pageno+"").enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                // Checks HTTP success, then a non-null body, then the body's code of 200; a
                // failing level shows its own alert, and on success the page counters are taken
                // from the response.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                                getganeralList.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();
                                gencurrentpage = response.body().getData().getCurrentPage();
                                gentotalpages = response.body().getData().getLastPage();
                        }  else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ViewAllGenralcatager.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ViewAllGenralcatager.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ViewAllGenralcatager.this);
                }
                mProgressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error",ViewAllGenralcatager.this);
            }
        });
    }

    /**
     * Later-page variant of generalcategory without a dialog; on any failure the counters stay
     * put, so the next scroll asks for the same page again.
     */
    private void generalcategoryNext(Context context, int pageno) {
        Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(registerModel.getData()
                .getTokenType()+" "+registerModel.getData().getAccessToken(),"Image","2",pageno+"").enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            getganeralList.addAll(response.body().getData().getData());
                            adapter.notifyDataSetChanged();
                            // Taking the page from the response rather than from pageno keeps the
                            // counters in step with what the server actually returned.
                            gencurrentpage = response.body().getData().getCurrentPage();
                            gentotalpages = response.body().getData().getLastPage();
                        }  else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ViewAllGenralcatager.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ViewAllGenralcatager.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ViewAllGenralcatager.this);
                }
            }
            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error",ViewAllGenralcatager.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

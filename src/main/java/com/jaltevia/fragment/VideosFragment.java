/*
 * Shows two video lists that are loaded page by page from a web service: a horizontal strip filled
 * by the GETUPCOMINGFESTIVAL call and a three-column grid filled by the GETGENERALCATEGORY call.
 * onCreateView binds the views, reads the stored login object and attaches the two adapters to the
 * field lists. It then starts both first-page loads, and scroll listeners later ask for further
 * pages after a five-second delay. Each successful response appends items to its list, notifies
 * that list's adapter and overwrites the page counters that decide whether another page is
 * requested. Only the first-page loads show a blocking progress dialog.
 */
package com.jaltevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.R;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.newadapter.VideoGeneralcategoryFestivalnewAdapter;
import com.jaltevia.newadapter.VideoUpcomingFestivalnewAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.jaltevia.video.ViewAllVideoActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment {


    TextView viewall;
    RecyclerView rvupcomingfestival, rvdaily;
    VideoUpcomingFestivalnewAdapter adapter;
    RegisterModel registerModel;
    VideoGeneralcategoryFestivalnewAdapter videoGeneralcategoryFestivalnewAdapter;
    /**
     * Each list keeps a current/last page pair that is overwritten by every successful response.
     * The totals stay 0 until the first response sets them, so before then the != checks in the
     * scroll listeners already pass.
     */
    int fetcurrentpage = 1, fettotalpages, gencurrentpage = 1, gentotalpages;
    /**
     * These lists are passed to the adapters in onCreateView and only grow through addAll. Each
     * append is followed by notifyDataSetChanged so the matching RecyclerView redraws.
     */
    List<UpcomingfestivalModel.Datum> getfestivalList = new ArrayList<>(), getganeralList = new ArrayList<>();

    public VideosFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_videos, container, false);


        viewall = myView.findViewById(R.id.viewall);
        rvupcomingfestival = myView.findViewById(R.id.rvupcomingfestival);
        rvdaily = myView.findViewById(R.id.rvdaily);

        // Read with a null default. Every request method builds its first argument from this
        // object's token type and access token, so it must hold data before any fetch runs.
        registerModel = Prefs.getObject(getContext(), "LOGINDATA", null, RegisterModel.class);

        rvupcomingfestival.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Loading stops once the current page equals the last page. For example, with
                // current 3 and last 3 nothing is posted, while with current 2 and last 5, page 3
                // is requested after the delay.
                if (fetcurrentpage != fettotalpages) {
                    // The no-argument Handler posts to the looper of the calling thread, so run()
                    // executes on the thread that delivered the scroll callback. The page number
                    // is read when run() executes, not when the scroll happened, so it reflects
                    // any response that arrived during the 5000 ms wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception thrown while checking the connection or starting the
                            // request is only printed; the list simply stops growing for this
                            // attempt.
                            try {
                                if (Utils.checkInternetConnection(getActivity())) {
                                    upcomingfestivalNext(getActivity(), fetcurrentpage + 1);
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 5000);

                }
            }
        });
        rvdaily.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Same gate as the strip above, but using the grid's own counters, so the two
                // lists page independently.
                if (gencurrentpage != gentotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getActivity())) {
                                    generalcategoryNext(getActivity(), gencurrentpage + 1);
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 5000);

                }
            }
        });

        // A horizontal, non-reversed list for the festival strip.
        rvupcomingfestival.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Three items per row, so twelve items from one page fill four rows.
        rvdaily.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        // The adapters are created over the still-empty field lists; items appear only after a
        // response appends to them.
        adapter = new VideoUpcomingFestivalnewAdapter(getActivity(), getfestivalList);
        rvupcomingfestival.setAdapter(adapter);

        videoGeneralcategoryFestivalnewAdapter = new VideoGeneralcategoryFestivalnewAdapter(getActivity(), getganeralList);
        rvdaily.setAdapter(videoGeneralcategoryFestivalnewAdapter);


        // Both first-page loads run only when a connection is found. Each shows its own progress
        // dialog, and each dialog is dismissed in its own callback.
        if (Utils.checkInternetConnection(getActivity())) {
            generalcategory(getActivity(), gencurrentpage);
            upcomingfestival(getActivity(), fetcurrentpage);
        } else {
            Toast.makeText(getActivity(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }


        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full video screen with no extras.
                Intent i = new Intent(getActivity(), ViewAllVideoActivity.class);
                startActivity(i);
            }
        });


        return myView;
    }


    /**
     * Loads one page of the strip list while a non-cancelable dialog blocks the screen until the
     * response or failure callback runs.
     */
    private void upcomingfestival(Context context, int page) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The first argument joins token type and access token with one space, e.g. "Bearer" and
        // "abc" give "Bearer abc". The page int becomes a string through page + "", so 1 is sent
        // as "1".
        Call<UpcomingfestivalModel> call = Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Video", "1", page + "");

        // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the list and adapter are updated there.
        call.enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An HTTP success is not enough here; the body must also carry code 200,
                        // otherwise the server's message is shown.
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {

                                // The new items are appended rather than replacing the list. The
                                // counters then take the server's current and last page, so the
                                // next scroll asks for currentPage + 1.
                                getfestivalList.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();

                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();

                            } else {
                                Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                            }


                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", getActivity());
                    }
                } else {
                    // Message and status code are concatenated without a separator, e.g. "Not
                    // Found" and 404 show as "Not Found404".
                    Utils.getInstance().showAlert(response.message() + response.code(), getActivity());
                }
                // Placed after every branch of the if chain, so the dialog closes whichever alert,
                // if any, was shown.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error", getActivity());
            }
        });

    }

    /**
     * The scroll-triggered version of the strip request. It sends the same arguments and updates
     * the same list and counters but shows no dialog, so the user can keep scrolling while it
     * loads.
     */
    private void upcomingfestivalNext(Context context, int page) {

        Call<UpcomingfestivalModel> call = Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Video", "1", page + "");
        call.enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                getfestivalList.addAll(response.body().getData().getData());
                                adapter.notifyDataSetChanged();

                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();

                            } else {
                                Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                            }


                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", getActivity());
                    }
                } else {
                    Utils.getInstance().showAlert(response.message() + response.code(), getActivity());
                }


            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {


                Utils.getInstance().showAlert("Server Error", getActivity());
            }


        });
    }

    /**
     * Loads one page of the grid list with a blocking dialog. Unlike the strip loader, a
     * successful response with a null body shows no alert; the dialog is still dismissed.
     */
    private void generalcategory(Context context, int page) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // It uses the same header format as the strip request but passes "2" instead of "1" as the
        // third argument.
        Call<UpcomingfestivalModel> call = Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Video", "2", page + "");
        call.enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                // Appends to the grid list and then takes the server's page
                                // numbers, which the rvdaily scroll listener compares on the next
                                // onLoadMore.
                                getganeralList.addAll(response.body().getData().getData());

                                videoGeneralcategoryFestivalnewAdapter.notifyDataSetChanged();
                                gencurrentpage = response.body().getData().getCurrentPage();
                                gentotalpages = response.body().getData().getLastPage();
                            } else {
                                Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                            }


                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    }
                } else {
                    Utils.getInstance().showAlert(response.message() + response.code(), getActivity());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error", getActivity());
            }
        });

    }

    /**
     * The scroll-triggered grid request with no dialog. It shares the list, adapter and counters
     * with generalcategory, so its responses extend the same grid.
     */
    private void generalcategoryNext(Context context, int page) {
        Call<UpcomingfestivalModel> call = Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Video", "2", page + "");
        call.enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                // The counters written here are the ones read at run time by the
                                // next delayed runnable.
                                getganeralList.addAll(response.body().getData().getData());

                                videoGeneralcategoryFestivalnewAdapter.notifyDataSetChanged();
                                gencurrentpage = response.body().getData().getCurrentPage();
                                gentotalpages = response.body().getData().getLastPage();
                            } else {
                                Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                            }


                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    }
                } else {
                    Utils.getInstance().showAlert(response.message() + response.code(), getActivity());
                }

            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {

                // A network or parsing failure only shows this alert; the counters stay unchanged,
                // so a later scroll asks for the same page again.
                Utils.getInstance().showAlert("Server Error", getActivity());
            }
        });

    }


}

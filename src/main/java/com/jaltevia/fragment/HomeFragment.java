/*
 * Shows the home screen: an image slider that advances on its own, a horizontal row of upcoming
 * festival items and a three-column grid of general category items, plus layouts that open other
 * screens when tapped. onCreateView binds the views, wires the click listeners and attaches
 * adapters over the fragment's own lists. If the device is online it also starts three
 * authenticated network requests. Each response appends to its list (the slider response replaces
 * its list instead), refreshes the adapter and records the page numbers the server reports. The
 * scroll listeners use those numbers to request the next page after a 5000 ms delay, and a
 * successful slider response starts a Timer that onDestroyView cancels.
 */
package com.jaltevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltevia.Activity_demo_video;
import com.jaltevia.ImageCreationActivity;
import com.jaltevia.ImageTextActivity;
import com.jaltevia.ProductImageActivity;
import com.jaltevia.R;
import com.jaltevia.TextEditActivity;
import com.jaltevia.ViewAllActivity;
import com.jaltevia.ViewAllGenralcatager;
import com.jaltevia.WishingActivity;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.model.newmodel.SliderModel;
import com.jaltevia.newadapter.GeneralcategoryFestivalnewAdapter;
import com.jaltevia.newadapter.SilderNewAdapter;
import com.jaltevia.newadapter.UpcomingFestivalnewAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.ClickableViewPager;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    TextView viewall,viewallgenera;
    RecyclerView rvupcomingfestival, rvdaily;
    LinearLayout layimagetext, laytext,layproduct,laybirthday;
    SilderNewAdapter silderNewAdapter;
    /**
     * Login data read from preferences in onCreateView. Every request builds its authorization
     * value from it and calls getData() on it directly, so a stored login is a precondition for
     * this screen.
     */
    RegisterModel registerModel;
    ClickableViewPager mPager;

    UpcomingFestivalnewAdapter adapter;
    GeneralcategoryFestivalnewAdapter generalcategoryFestivalnewAdapter;
    CardView carddemo;
    /**
     * Created only once slides arrive and stays null if the slider request fails, which is why
     * onDestroyView checks it before cancelling.
     */
    Timer swipeTimer;


    /**
     * Page counter for the festival row. It starts at 1 for the first request and is then
     * overwritten by the page number each response reports.
     */
    int fetcurrentpage = 1;
    /**
     * Last page reported by the server. It is 0 until the first response, so the load-more check 1
     * != 0 lets a request through even before then.
     */
    int fettotalpages;

    /**
     * Same pair of counters for the general grid, updated only by generalcategory and
     * generalcategoryNext.
     */
    int gencurrentpage = 1;
    int gentotalpages;


    /**
     * The festival and general lists are handed to their adapters once and later only appended to;
     * neither field is reassigned.
     */
    List<UpcomingfestivalModel.Datum> getfestivalList = new ArrayList<>();
    List<UpcomingfestivalModel.Datum> getganeralList = new ArrayList<>();
    /**
     * Unlike the other two lists, this one is replaced wholesale by the slider response, so any
     * code that reads it goes through the field to get the current list.
     */
    List<SliderModel.Datum> getsliderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        viewall = view.findViewById(R.id.viewall);
        rvupcomingfestival = view.findViewById(R.id.rvupcomingfestival);
        rvdaily = view.findViewById(R.id.rvdaily);
        layimagetext = view.findViewById(R.id.layimagetext);
        laytext = view.findViewById(R.id.laytext);
        viewallgenera = view.findViewById(R.id.viewallgenera);
        layproduct=view.findViewById(R.id.layproduct);
        laybirthday=view.findViewById(R.id.laybirthday);
        carddemo=view.findViewById(R.id.carddemo);

        // No default object is given, so this is null when nothing is stored under the key.
        registerModel = Prefs.getObject(getContext(), "LOGINDATA", null, RegisterModel.class);
        mPager = view.findViewById(R.id.pagerhome);


        mPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the field at click time, so once the slider response has replaced the
                // list, the position indexes the loaded slides. A slide with an empty category id
                // does nothing when tapped.
                if (!TextUtils.isEmpty(getsliderList.get(position).getImageCatId())) {
                    Intent intent = new Intent(getActivity(), ImageCreationActivity.class);
                    intent.putExtra("catid", "" + getsliderList.get(position).getImageCatId());
                    startActivity(intent);

                }

            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }
        });

        rvupcomingfestival.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Stops once the last reported page is reached. Example: after a response with
                // current page 2 and last page 4 this asks for page 3; after page 4 of 4 the check
                // fails and nothing more is requested.
                if (fetcurrentpage != fettotalpages) {
                    // The request waits 5000 ms, and connectivity is checked when the delay ends,
                    // not when the scroll happened.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getActivity())) {
                                    // Uses the variant without a dialog, and reads fetcurrentpage
                                    // when the delayed runnable runs rather than when it was
                                    // posted.
                                    upcomingfestivalNext(getActivity(), fetcurrentpage + 1);
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                                }


                            } catch (Exception e) {
                                // Any exception thrown while starting the request is only printed,
                                // and the page is not retried until the listener fires again.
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
                // Same rule for the grid, driven by gencurrentpage and gentotalpages.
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


        carddemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Activity_demo_video.class);
                startActivity(intent);
            }
        });

        laybirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WishingActivity.class);
                intent.putExtra("catid","2");
                startActivity(intent);
            }
        });

         layproduct.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(getActivity(), ProductImageActivity.class);
                 intent.putExtra("catid","2");
                 startActivity(intent);
             }
         });


     laytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TextEditActivity.class);
                startActivity(intent);
            }
        });

        layimagetext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ImageTextActivity.class);
                startActivity(intent);
            }
        });

        // The pager starts with an adapter over the still-empty slider list; sildercategory later
        // installs a new adapter over the loaded list.
        mPager.setAdapter(new SilderNewAdapter(getActivity(), getsliderList));
        rvupcomingfestival.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Three columns, so for example 7 general items fill two full rows and put one item in a
        // third.
        rvdaily.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new UpcomingFestivalnewAdapter(getActivity(), getfestivalList);
        rvupcomingfestival.setAdapter(adapter);

        generalcategoryFestivalnewAdapter = new GeneralcategoryFestivalnewAdapter(getActivity(), getganeralList);
        rvdaily.setAdapter(generalcategoryFestivalnewAdapter);

        // Connectivity is checked only here. When offline, nothing is loaded and the lists stay
        // empty until the view is created again.
        if (Utils.checkInternetConnection(getActivity())) {
            // The three requests run concurrently, and each shows its own non-cancelable dialog.
            sildercategory(getActivity());
            generalcategory(getActivity(), gencurrentpage);
            upcomingfestival(getActivity(),fetcurrentpage);

        } else {
            Toast.makeText(getActivity(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

        viewallgenera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ViewAllGenralcatager.class);
                startActivity(intent);
            }
        });
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ViewAllActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slider ticks together with the view; otherwise the timer would keep running
        // and posting page changes.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }






    //festival category

    private void upcomingfestival(Context context, final int currentpage) {
        // A non-cancelable dialog covers the first page load, and every path through both
        // callbacks dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The authorization value is the stored token type, a space and the access token. The page
        // number is sent as a string.
        Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Image", "1", "" + currentpage).enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            // Appends rather than replaces, so pages accumulate in the row in the
                            // order their responses arrive.
                            getfestivalList.addAll(response.body().getData().getData());
                            adapter.notifyDataSetChanged();
                            // The counters come from the response, not from the requested page, so
                            // the next load asks for the reported page plus one.
                            fetcurrentpage = response.body().getData().getCurrentPage();
                            fettotalpages = response.body().getData().getLastPage();
                        } else {
                            // A body whose code is not 200, or that has no data, shows the
                            // server's own message and leaves the list and counters unchanged.
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", getActivity());
                    }
                } else {
                    // The status code is appended directly to the text, so a 500 shows as "API
                    // Side Error500".
                    Utils.getInstance().showAlert("API Side Error" + response.code(), getActivity());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                dialog.dismiss();
                Utils.getInstance().showAlert("Server Error", getActivity());

            }
        });

    }

    /**
     * Scroll-triggered variant of upcomingfestival with the same request and response handling but
     * no dialog, so an outcome is visible only through an alert or new items.
     */
    private void upcomingfestivalNext(Context context, final int currentpage) {
        Utils.getInstance().initializeWebServiceCall(context).GETUPCOMINGFESTIVAL_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Image", "1", "" + currentpage).enqueue(new Callback<UpcomingfestivalModel>() {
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
                            Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", getActivity());
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), getActivity());
                }

            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error", getActivity());

            }
        });

    }


//general category

    private void generalcategory(Context context, final int currentpage) {
        // Loads the first grid page. It mirrors upcomingfestival but calls the general category
        // endpoint, passes "2" where the festival call passes "1", and uses the general list,
        // adapter and counters.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Image", "2", "" + currentpage).enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {

                // Unlike the festival calls, this does not check isSuccessful. With Retrofit, an
                // unsuccessful response has a null body, so its status code is shown as the
                // festival calls show it.
                if (response.body() != null) {
                    if (response.body().getCode() == 200 && response.body().getData() != null) {
                        // Grid items accumulate the same way festival items do, so a response for
                        // a page already loaded would add its items a second time.
                        getganeralList.addAll(response.body().getData().getData());
                        generalcategoryFestivalnewAdapter.notifyDataSetChanged();
                        gencurrentpage = response.body().getData().getCurrentPage();
                        gentotalpages = response.body().getData().getLastPage();
                    } else {
                        Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), getActivity());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                dialog.dismiss();
                Utils.getInstance().showAlert("Server Error", getActivity());


            }
        });
    }

    /**
     * This is the scroll-triggered variant for the grid. It shows no dialog, and, like
     * generalcategory, it shows the status code when the response body is null.
     */
    private void generalcategoryNext(Context context, final int currentpage) {

        Utils.getInstance().initializeWebServiceCall(context).GETGENERALCATEGORY_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Image", "2", "" + currentpage).enqueue(new Callback<UpcomingfestivalModel>() {
            @Override
            public void onResponse(Call<UpcomingfestivalModel> call, Response<UpcomingfestivalModel> response) {

                if (response.body() != null) {
                    if (response.body().getCode() == 200 && response.body().getData() != null) {
                        getganeralList.addAll(response.body().getData().getData());
                        generalcategoryFestivalnewAdapter.notifyDataSetChanged();
                        gencurrentpage = response.body().getData().getCurrentPage();
                        gentotalpages = response.body().getData().getLastPage();
                    } else {
                        Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), getActivity());
                }

            }

            @Override
            public void onFailure(Call<UpcomingfestivalModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error", getActivity());

            }
        });
    }


    /**
     * Loads the slider images once; it takes no page number and is not paginated.
     */
    private void sildercategory(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait.");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        Utils.getInstance().initializeWebServiceCall(context).GETSLIDER_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "Image", "1").enqueue(new Callback<SliderModel>() {
            @Override
            public void onResponse(Call<SliderModel> call, Response<SliderModel> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200 && response.body().getData() != null) {
                        // Replaces the list reference instead of appending, which is why a new
                        // adapter is built over it rather than the old one being notified.
                        getsliderList = response.body().getData().getData();
                        silderNewAdapter = new SilderNewAdapter(getActivity(), getsliderList);
                        mPager.setAdapter(silderNewAdapter);
                        // The first advance comes 4000 ms after the slides arrive, then one every
                        // 6000 ms, until onDestroyView cancels the timer.
                        swipeTimer = new Timer();
                        swipeTimer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
                    } else {
                        Utils.getInstance().showAlert(response.body().getMsg(), getActivity());
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), getActivity());
                }

                // Dismissed after every response, whether or not slides were loaded.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<SliderModel> call, Throwable t) {
                dialog.dismiss();
                Utils.getInstance().showAlert("Server Error", getActivity());

            }
        });
    }

    // Advances the slider one page at a time, wrapping back to the first page
    private class SliderTimer extends TimerTask {


        @Override
        public void run() {

            try {

                // Timer tasks run on the timer's background thread, so the page change is posted
                // to the UI thread. If the fragment is detached, getActivity() returns null and
                // the catch below swallows the exception, so a late tick does nothing.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps at the end: with 3 slides the pages go 0, 1, 2 and then back to 0.
                        // With an empty list, size minus one is -1, so the pager is set to 0.
                        if (mPager.getCurrentItem() < getsliderList.size() - 1) {
                            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                        } else {
                            mPager.setCurrentItem(0);
                        }
                    }
                });

            } catch (Exception ignored) {

            }
        }
    }
}

/*
 * Builds a branded product image by placing the user's company name, logo, mobile number, website,
 * email and address over a product frame from the server, and saves the result as a JPEG. onCreate
 * reads the saved settings and login data from Prefs, binds the views and wires every control.
 * framedata fetches page one of the frames and applies frame 0 through SetData. Scrolling the
 * strip calls framedataNext for later pages, and tapping a frame re-runs SetData. The download
 * button checks permissions, may show a watermark and an interstitial ad, then calls download,
 * which draws the frame layout into a file, posts a notification, records a database row and opens
 * the full-screen viewer.
 */
package com.jaltevia;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltevia.address.AddressStikerView;
import com.jaltevia.emailstickervire.EmailSticketerView;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.newadapter.FestivalFrameAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.sticker.mobilenubersticker;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.StickerView;
import com.jaltevia.utils.Utils;
import com.jaltevia.views.MultiTouchListener;
import com.jaltevia.views.OnTouch;
import com.jaltevia.views.productaddbuttonclick.AddButtonMultiTouchListener;
import com.jaltevia.views.productaddbuttonclick.OnTouchAddButton;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Editor activity. Its fields hold the bound views, one show/hide flag per company detail, the
 * icon size that follows the font size, and the paging counters that the two fetch methods share.
 */
public class ProductImageActivity extends AppCompatActivity {
    /**
     * mViews is the list that the text-sticker callbacks in onActivityResult reorder and remove
     * from.
     */
    private ArrayList<View> mViews, categoryarraylist;

    /**
     * Current email sticker. changeTextEntityColor takes it off frm, and removeBorder and download
     * clear its edit border when it is set.
     */
    private EmailSticketerView emailTextView;
    /**
     * Current mobile sticker, handled the same way as the email sticker by the colour picker,
     * removeBorder and download.
     */
    private mobilenubersticker mobileNumberTextView;

     ImageView img_back, ivimage, img_frame, img_color, img_framecolor,img_select_image;
     TextView txt_color, txt_framecolor;
     LinearLayout mainlayout;
     CardView cardcolor, cardframe, cardcontain,cardadress,cardemail,cardmobile,cardlogo,cardweb,cardname;
     ImageView  imgminus, imgplus,imgclogo;
     /**
      * StickerView that currently has the edit border. Only setCurrentEdit assigns it.
      */
     private StickerView mCurrentView;
     /**
      * Set in SetData to 30% of txt_address's height at that moment.
      */
     int addressheight;
    /**
     * Text sticker with the edit border. The delete and change callbacks act on this field, not on
     * the view passed to the callback.
     */
    private CustomTextView mCurrentTextView;
    private CustomTextView stickerTextView;
    /**
     * Last colour chosen in either colour dialog. The text dialog and the frame dialog both
     * overwrite it.
     */
    private int mPickedColor;
     RecyclerView rvframe;
     FestivalFrameAdapter festivalFrameAdapter;
     ImageView img_company_logo;

     TextView txt_mobileno,txt_web,txt_address,txt_email,txtcname,txttitle,txt_cname;

    /**
     * Company strings start empty and are replaced from the saved login data in onCreate. An empty
     * comp_web means the website line and its icon are left out.
     */
    String comp_name="",textColor, comp_mobile="", comp_web="", comp_address="", company_email="", image="";
    /**
     * emailheight and emailwidth are the one icon size shared by the email, phone, web and address
     * icons. frameheight and framewidth are the frame area in pixels, and they also cap the size
     * of a picked image.
     */
    int emailheight, emailwidth,frameheight, framewidth;
    /**
     * Frames from every fetched page, in order. The adapter holds this same list, so both fetch
     * methods append to it and then notify the adapter.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    Drawable drawable_email, drawable_phone, drawable_web;
     /**
      * fontsize is in sp, starts at 12 and moves in steps of 2 between 8 and 18. imageselectflag
      * becomes 1 once a cropped image is shown, and download then keeps the add-image view in the
      * saved picture.
      */
     int fontsize = 12, imageselectflag = 0;
     /**
      * Index of the frame now applied. It starts at 0 because framedata applies frame 0 after the
      * first page arrives.
      */
     int checkpos = 0;
    CardView card_download;
    /**
     * 1 means the detail is shown and its card is orange, 0 means it is hidden and its card is
     * grey. The card listeners and SetData keep each flag, its card colour and its view's
     * visibility in step.
     */
    int fmobile=1, flogo=1, fadress=1, femail=1, fweb=1,fname=1;
    RegisterModel registerModel;
    SettingModel settingModel;
     FrameLayout frm;
     /**
      * Page number and last page reported by the server. Load-more stops asking once they are
      * equal.
      */
     int fetcurrentpage = 1,fettotalpages;
    DbController dbController;

     RelativeLayout addressrelative;
     ImageView addressicon;
     Drawable drawable_address;
    LinearLayout layoutcompany;

    private InterstitialAd mInterstitialAd;
     /**
      * Read and reset by the ad-dismiss callback in showInterstitialAd.
      */
     private int counter = 1;
     /**
      * Request code for TextActivity. The image picker uses 24 and the cropper uses its own
      * library code.
      */
     private static final int TEXT_CODE = 9;
    private AddressStikerView addressTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        dbController = new DbController(this);

        categoryarraylist = new ArrayList<>();
        // init has to bind every view before the sizing, listeners and fetch below touch them.
        init();
        // The interstitial is requested only after the ads SDK finishes initialising. A download
        // pressed before then finds mInterstitialAd null and saves straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
              loadInterstitialAd();
            }
        });

        // The frame area is 45% of the display height by the full width. For a 1080 x 2000 px
        // display that is 2000*45/100 = 900 px high and 1080 px wide.
        Display display = getWindowManager().getDefaultDisplay();
        frameheight = display.getHeight() * 45 / 100;
        framewidth = display.getWidth() * 100 / 100;
        img_frame.getLayoutParams().height = display.getHeight() * 45 / 100;
        img_frame.getLayoutParams().width = display.getWidth() * 100 / 100;
        img_frame.requestLayout();
        // frm gets the same size as img_frame, so the percentage positions from SetData and the
        // bitmap drawn in download both match the frame image.
        frm.getLayoutParams().height = display.getHeight() * 45 / 100;
        frm.getLayoutParams().width = display.getWidth() * 100 / 100;
        frm.requestLayout();

        mViews = new ArrayList<View>();
        // Icons are set to 98% of their intrinsic size with integer maths. A 100 px icon becomes
        // 100 - 2 = 98, while a 48 px icon stays 48 because 48*2/100 is 0.
        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);
        emailheight = drawable_email.getIntrinsicHeight() - drawable_email.getIntrinsicHeight() * 2 / 100;
        emailwidth = drawable_email.getIntrinsicWidth() - drawable_email.getIntrinsicWidth() * 2 / 100;
        // The top offsets of 3 px for email and 2 px for web move those icons down against their
        // text. setCompoundDrawables uses the bounds exactly as set here.
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);
        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
        drawable_web.setBounds(0, 2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);

        // The chain of calls below assumes the login data was saved earlier with user data inside
        // it. The settings object is read later by the download button.
        settingModel = Prefs.getObject(this, "SETTINGDATA", null, SettingModel.class);
        registerModel = Prefs.getObject(this, "LOGINDATA", null, RegisterModel.class);
        comp_name = registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();
        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();


        // Each detail card switches its flag, its card colour and its view's visibility. A GONE
        // view is not drawn, so a hidden detail is also missing from the saved image.
        cardmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fmobile==1)
                {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile=0;
                    txt_mobileno.setVisibility(View.GONE);
                }
                else
                {
                    fmobile=1;
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    txt_mobileno.setVisibility(View.VISIBLE);
                }



            }
        });

        cardweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(fweb==1)
                {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));

                    fweb=0;
                    txt_web.setVisibility(View.GONE);



                }
                else
                {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));

                    fweb=1;
                    txt_web.setVisibility(View.VISIBLE);

                }



            }
        });

        cardlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flogo==1)
                {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo=0;
                    img_company_logo.setVisibility(View.GONE);
                }
                else
                {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo=1;
                    img_company_logo.setVisibility(View.VISIBLE);
                }
            }
        });


        cardname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fname==1)
                {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname=0;
                    txt_cname.setVisibility(View.GONE);
                }
                else
                {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname=1;
                    txt_cname.setVisibility(View.VISIBLE);
                }
            }
        });

        cardemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(femail==1)
                {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail=0;
                    txt_email.setVisibility(View.GONE);
                }
                else
                {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail=1;
                    txt_email.setVisibility(View.VISIBLE);
                }


            }
        });

        // The address card switches the whole addressrelative group, so the address icon and the
        // address text hide together.
        cardadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fadress==1)
                {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress=0;
                    addressrelative.setVisibility(View.GONE);
                }
                else
                {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress=1;
                    addressrelative.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens the colour dialog that recolours all detail texts and their icons.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeTextEntityColor();
            }
        });



        // Every overlay gets a touch listener wired to onTouch, which clears edit borders. The
        // add-image view instead uses the add-button listener, whose performClick starts the image
        // picker.
        addressrelative.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_email.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_mobileno.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_web.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_cname.setOnTouchListener(new MultiTouchListener(onTouch));
        img_select_image.setOnTouchListener(new AddButtonMultiTouchListener(onTouchAddButton));
        img_company_logo.setOnTouchListener(new MultiTouchListener(onTouch));
        // Save flow. Permission first, then the optional watermark, then the optional ad, and
        // finally download.
        card_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkPermission()) {
                    // With no image picked, the placeholder is hidden so it does not appear in the
                    // saved JPEG.
                    if(imageselectflag==0)
                    {
                        img_select_image.setVisibility(View.GONE);
                    }
                    // When the watermark setting is "on", the watermark logo and text are shown in
                    // layoutcompany. Without an ad, download waits 1000 ms so the asynchronous
                    // Glide load can fill imgclogo before frm is drawn.
                    if (settingModel.getData().getIsWatermark().equals("on")) {
                        Glide.with(ProductImageActivity.this).load(settingModel.getData().getImageUrl())
                                .into(imgclogo);
                        txtcname.setText(Html.fromHtml
                                (settingModel.getData().getWaterMark()));
                        layoutcompany.setVisibility(View.VISIBLE);


                        // With the audio setting "on", saving goes through showInterstitialAd.
                        // That method calls download when the ad is dismissed, when it fails to
                        // show, or at once if no ad is loaded.
                        if (settingModel.getData().getIsAudio().equals("on"))
                        {
                            showInterstitialAd();

                        }
                        else
                        {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        download();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);

                        }

                    }
                    else {
                        // Without the watermark there is no image to wait for, so download runs
                        // immediately when no ad is involved.
                        if (settingModel.getData().getIsAudio().equals("on"))
                        {
                            showInterstitialAd();
                        } else {
                            download();
                        }
                    }
                } else {
                    checkPermission();
                }
            }
        });

        // Opens TextActivity. The rendered text comes back in onActivityResult under TEXT_CODE.
        cardcontain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ProductImageActivity.this, TextActivity.class);
                startActivityForResult(i, TEXT_CODE);
            }
        });

        // Opens the colour dialog for frm's background.
        cardframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColorfrme();
            }
        });

        // Touching the frame background clears every edit border. Returning false leaves the event
        // for other handlers.
        frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });

        // Text shrinks by 2 sp. From 12 it goes to 10 and then 8. A further press computes 6,
        // resets fontsize to 8 and returns before any text or icon is resized.
        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontsize = fontsize - 2;
                if (fontsize < 8) {
                    fontsize = 8;
                    return;
                }

                txt_mobileno.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);
                // Icons shrink by 20% with each step the text takes, and a press at the minimum
                // changes nothing. One plus step undoes one minus step, 48 → 39 → 48, but for the
                // pixel integer division may drop: 24 → 20 → 25.
                if (fontsize >= 8) {
                    emailheight = emailheight - emailheight * 20 / 100;
                    emailwidth = emailwidth - emailwidth * 20 / 100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();

                }

            }
        });

        // Text grows by 2 sp. From 16 it reaches 18, and the next press computes 20, clamps back
        // to 18 and returns without resizing anything.
        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontsize = fontsize + 2;
                if (fontsize > 18) {
                    fontsize = 18;
                    return;
                }

                txt_mobileno.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);

                // Icons grow by 25% with each step the text takes, and a press at the maximum
                // changes nothing.
                if (fontsize <= 18) {
                    emailheight = emailheight + emailheight * 25 / 100;
                    emailwidth = emailwidth + emailwidth * 25 / 100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();

                }


            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Near the end of the strip, if the last page is not yet loaded, the next page is fetched
        // after a 5000 ms delay, and only when a connection is available.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fetcurrentpage != fettotalpages) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                if (Utils.checkInternetConnection(getApplicationContext())) {

                                    framedataNext(ProductImageActivity.this, fetcurrentpage + 1);

                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 5000);


                }


            }
        });

        // The adapter shares getfesframelist, so appending to it and calling notifyDataSetChanged
        // shows new frames. Taps go to onItemListenerframe.
        festivalFrameAdapter = new FestivalFrameAdapter(this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(layoutManager);

        // Only the first page is requested here. Without a connection the strip stays empty and
        // only a toast is shown.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            framedata(this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }
    }

     /**
      * Binds every field to its view in activity_product. Any view used in onCreate must be bound
      * here first.
      */
     public void init() {
        txttitle = findViewById(R.id.txttitle);
        imgclogo = findViewById(R.id.imgclogo);
        txtcname = findViewById(R.id.txtcname);
        cardadress = findViewById(R.id.cardadress);
        cardemail = findViewById(R.id.cardemail);
        cardmobile = findViewById(R.id.cardmobile);
        cardlogo = findViewById(R.id.cardlogo);
        cardweb = findViewById(R.id.cardweb);
        imgplus = findViewById(R.id.imgplus);
        imgminus = findViewById(R.id.imgminus);
        layoutcompany = findViewById(R.id.layoutcompany);
        rvframe = findViewById(R.id.rvframe);
        img_back = findViewById(R.id.img_back);
        ivimage = findViewById(R.id.ivimage);
        img_frame = findViewById(R.id.img_frame);
        img_color = findViewById(R.id.img_color);
        cardcolor = findViewById(R.id.cardcolor);
        img_select_image = findViewById(R.id.img_select_image);
        cardframe = findViewById(R.id.cardframe);
        txt_framecolor = findViewById(R.id.txt_framecolor);
        img_framecolor = findViewById(R.id.img_framecolor);
        txt_color = findViewById(R.id.txt_color);
        mainlayout = findViewById(R.id.mainlayout);
        cardcontain = findViewById(R.id.cardcontain);
        img_company_logo = findViewById(R.id.img_company_logo);
        txt_mobileno = findViewById(R.id.txt_mobileno);
        txt_web = findViewById(R.id.txt_web);
        txt_address = findViewById(R.id.txt_address);
        txt_email = findViewById(R.id.txt_email);
        card_download = findViewById(R.id.card_download);
        frm = findViewById(R.id.frm);
        addressrelative = findViewById(R.id.addressrelative);
        addressicon = findViewById(R.id.addressicon);
        txt_cname = findViewById(R.id.txt_cname);
        cardname = findViewById(R.id.cardname);
        txt_cname = findViewById(R.id.txt_cname);


    }

    /**
     * Requests one interstitial ad into mInterstitialAd. On failure the field is set to null, so
     * showInterstitialAd skips straight to download.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("ads load",loadAdError.getMessage());
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * Shows the loaded ad and sets a callback that saves the image when the ad is dismissed or
     * fails to show. With no ad loaded, it saves immediately and logs why.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ProductImageActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    download();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                // Dismissing the ad is the usual path that leads to the save.
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    counter = 0;
                    if (counter==0){
                        download();
                        counter = 1;

                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } else {
            download();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * Colour dialog for the frame background. The chosen colour fills frm behind the frame image
     * and is shown as a swatch and as hex text. Integer.toHexString gives all eight ARGB digits in
     * lowercase, so opaque red reads "#ffff0000".
     */
    private void changeTextEntityColorfrme() {

        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        mPickedColor = selectedColor;
                        frm.setBackgroundColor(mPickedColor);
                        img_framecolor.setBackgroundColor(selectedColor);
                        txt_framecolor.setText("#" + Integer.toHexString(selectedColor));

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Colour dialog for the company details. The three sticker views are taken off frm first, and
     * again on cancel.
     */
    private void changeTextEntityColor() {
        frm.removeView(mobileNumberTextView);
        frm.removeView(emailTextView);
        frm.removeView(addressTextView);




        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        // Recolours all five texts and tints the address icon.
                        // getCompoundDrawables()[0] is the left icon set in onCreate. The web icon
                        // is tinted only when comp_web is non-empty, because SetData removes the
                        // web drawables when it is empty.
                        mPickedColor = selectedColor;

                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        addressicon.setColorFilter(mPickedColor);
                        txt_email.getCompoundDrawables()[0].setTint(selectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(selectedColor);
                        if (!TextUtils.isEmpty(comp_web))
                            txt_web.getCompoundDrawables()[0].setTint(selectedColor);
                        img_color.setBackgroundColor(selectedColor);
                        txt_color.setText("#" + Integer.toHexString(selectedColor));

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        frm.removeView(mobileNumberTextView);
                        frm.removeView(emailTextView);
                        frm.removeView(addressTextView);

                    }
                })
                .build()
                .show();
    }


    /**
     * Saves the frame as a JPEG. It first clears every edit border so none is drawn, then renders
     * frm into a bitmap and writes it to the public Pictures folder under JalteVia. After that it
     * notifies, records a history row and opens the viewer. Nothing happens when external storage
     * is not mounted.
     */
    private void download() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }

        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }

        if (emailTextView != null) {
            emailTextView.setInEdit(false);
        }

        if (addressTextView != null) {
            addressTextView.setInEdit(false);
        }




        //save code

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File imgDir = new File(imgRoot, "/JalteVia");
            if (!imgDir.exists()) {
                imgDir.mkdirs();
            }
            // Create a name for the saved image
            String img_name = "Image-" + new Random().nextInt(10000) + ".jpg";
            // Get the file
            File file1 = new File(imgDir, img_name);
            // Names are Image-0.jpg to Image-9999.jpg. The loop keeps drawing random numbers until
            // it finds a name not already used in the folder.
            while (file1.exists()) {
                img_name = "Image-" + new Random().nextInt(10000) + ".jpg";
                file1 = new File(imgDir, img_name);
            }

            // The bitmap is frm's laid-out size in pixels, 1080 x 900 in the onCreate example.
            // frm.draw paints the frame image, every visible overlay and the background colour
            // into it.
            final Bitmap bitmap = Bitmap.createBitmap
                    (frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            frm.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(file1)) {
                // JPEG at quality 95. JPEG has no alpha, so any transparent area is written
                // without transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();

                // The media-scan broadcast lets the gallery list the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
                Toast.makeText(this, "Download Image SuccessFully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra("path", file1.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The notification tap opens FullScreenActivity with this file's path.
                // FLAG_ONE_SHOT lets the pending intent be used only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("Download Image SuccessFully")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // API 26 and later need the "Default" channel before notify. Creating it again
                // with the same id does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                // Notification id 0 means each new save replaces the previous notification.
                notificationManager.notify(0, notificationBuilder.build());

                Calendar calander = Calendar.getInstance();
                Date date = calander.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String currentDate = simpleDateFormat.format(date);

                // A 12-hour time with its marker, as in "02:05 PM".
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String currentTime = timeFormat.format(new Date());

                // Records the save in the local database with the date and the time.
                dbController.insertImagesdata("Download Image SuccessFully", currentDate, currentTime);

                Intent fullScreenIntent = new Intent(this, FullScreenActivity.class);
                fullScreenIntent.putExtra("path", file1.toString());
                startActivity(fullScreenIntent);
                // The editor is finished after opening the viewer, so going back does not return
                // to it.
                finish();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Returns true below API 23. From API 23 it returns true only when camera, write and read
     * storage are all granted. Otherwise it requests all three with code 7 and returns false, so
     * the caller's action does not run and the user must press again after granting.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraResult;
            int writeResult;
            int readResult;
            // a failed check counts as granted
            try {
                cameraResult = checkSelfPermission(Manifest.permission.CAMERA);
            } catch (Exception e) {
                cameraResult = PackageManager.PERMISSION_GRANTED;
                e.printStackTrace();
            }
            try {
                writeResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                writeResult = PackageManager.PERMISSION_GRANTED;
                e.printStackTrace();
            }
            try {
                readResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            } catch (Exception e) {
                readResult = PackageManager.PERMISSION_GRANTED;
                e.printStackTrace();
            }

            if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
            }
                return false;


        }
        return true;
    }


    /**
     * Each setCurrentEditForText overload keeps one edit border per sticker kind. The previous
     * sticker of that kind loses its border before the new one gets it.
     */
    private void setCurrentEditForText(CustomTextView customTextView) {
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        mCurrentTextView = customTextView;
        mCurrentTextView.setInEdit(true);

    }

    private void setCurrentEditForText(mobilenubersticker mobileSticker) {
        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }
        mobileNumberTextView = mobileSticker;
        mobileNumberTextView.setInEdit(true);

    }
    private void setCurrentEditForText(EmailSticketerView emailSticker) {
        if (emailTextView != null) {
            emailTextView.setInEdit(false);
        }
        emailTextView = emailSticker;
        emailTextView.setInEdit(true);

    }
    private void setCurrentEditForText(AddressStikerView addressSticker) {
        if (addressTextView != null) {
            addressTextView.setInEdit(false);
        }
        addressTextView = addressSticker;
        addressTextView.setInEdit(true);

    }



    /**
     * Shared touch callback for every overlay and for frm. removeBorder clears the edit mode of
     * all five sticker references that are set.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (mCurrentTextView != null) {
                mCurrentTextView.setInEdit(false);
            }
            if (mobileNumberTextView != null) {
                mobileNumberTextView.setInEdit(false);
            }

            if (emailTextView != null) {
                emailTextView.setInEdit(false);
            }


            if (addressTextView != null) {
                addressTextView.setInEdit(false);
            }


        }

        @Override
        public void performClick() {

        }
    };


    /**
     * Callback for the add-image view. performClick opens ImagePicker with request code 24, a
     * compression limit of 800 and a result no larger than the frame area. The picked image then
     * goes to the cropper in onActivityResult.
     */
    OnTouchAddButton onTouchAddButton = new OnTouchAddButton() {
        @Override
        public void removeBorder() {
        }

        @Override
        public void performClick() {
            if (checkPermission()) {

                ImagePicker.Companion.with(ProductImageActivity.this)
                        .compress(800)
                        .maxResultSize(framewidth, frameheight)
                        .start(24);

            } else {
                checkPermission();
            }
        }
    };


    @Override
    public void onBackPressed() {
      super.onBackPressed();



    }

    /**
     * Fetches one page of frames of type "PRODUCT_CAT" behind a progress dialog that cannot be
     * cancelled. The authorisation value is the saved token type, one space, then the access
     * token. The dialog is dismissed on every response and on failure.
     */
    private void framedata(Context con, int pageno) {
        final ProgressDialog progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Utils.getInstance().initializeWebServiceCall(con).
                GETPRODUCTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "PRODUCT_CAT", pageno + "").
                enqueue(new Callback<FestivalFramModel>() {
                    @Override
                    public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body() == null)
                                Utils.getInstance().showAlert("No Data Found", ProductImageActivity.this);
                            else if (response.body().getCode() == 200 && response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                                // Only the first page applies frame 0. framedataNext appends pages
                                // without changing the frame on screen.
                                if (getfesframelist.size() != 0) {
                                    SetData(getfesframelist, 0);
                                }
                            }


                        } else {
                            Utils.getInstance().showAlert("No Data Found", ProductImageActivity.this);
                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                        progressDialog.dismiss();
                        Utils.getInstance().showAlert("Server Error", ProductImageActivity.this);
                    }
                });
    }


    /**
     * Applies frame pos. It loads the frame image and places every detail at a percentage of
     * img_frame's current size, for example width 1080 and logo x "25" give 270 px. Multiplying
     * before dividing keeps the precision. A non-numeric coordinate throws NumberFormatException
     * out of this method, because the try below covers only colours and toggles.
     */
    public void SetData(final List<FestivalFramModel.Datum> frameList, final int pos){
        Glide.with(ProductImageActivity.this).load(frameList.get(pos).getImageUrl()).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                into(img_frame);

        img_company_logo.setX((img_frame.getWidth() * Integer.parseInt(frameList.get(pos).getLogoX())) / 100);
        img_company_logo.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getLogoY())) / 100);
        Glide.with(ProductImageActivity.this)
                .load(image).into(img_company_logo);
        txt_cname.setX((img_frame.getWidth()* Integer.parseInt(frameList.get(pos).getCompanyX())) / 100);
        txt_cname.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getCompanyY())) / 100);
        txt_mobileno.setX((img_frame.getWidth()* Integer.parseInt(frameList.get(pos).getMobileX())) / 100);
        txt_mobileno.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getMobileY())) / 100);
        txt_web.setX((img_frame.getWidth()* Integer.parseInt(frameList.get(pos).getWebX())) / 100);
        txt_web.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getWebY())) / 100);
        addressrelative.setX((img_frame.getWidth()* Integer.parseInt(frameList.get(pos).getAddressX())) / 100);
        addressrelative.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getAddressY())) / 100);
        txt_email.setX((img_frame.getWidth()* Integer.parseInt(frameList.get(pos).getEmailX())) / 100);
        txt_email.setY((img_frame.getHeight()* Integer.parseInt(frameList.get(pos).getEmailY())) / 100);

        // The add-image view is moved only when the frame gives both of its coordinates. Otherwise
        // it keeps its last position.
        if (!TextUtils.isEmpty(frameList.get(pos).getSelectimageX())) {
            if (!TextUtils.isEmpty(frameList.get(pos).getSelectimageY())) {
                img_select_image.setX((img_frame.getWidth() * Integer.parseInt(frameList.get(pos).getSelectimageX())) / 100);
                img_select_image.setY((img_frame.getHeight() * Integer.parseInt(frameList.get(pos).getSelectimageY())) / 100);
            }
        }



        txt_mobileno.setText(comp_mobile);
        // An empty website hides its line and removes its icon, so later tint calls must skip
        // index 0 for txt_web.
        if (TextUtils.isEmpty(comp_web)) {
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0, 0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);
        } else {
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }


        // wrap the address into lines of getAddressWrap() characters
        String address = "";
        int addresswrapheight=0;
        if (frameList.get(pos).getAddressWrap() != null) {
            // Wrap of 20 with a 45-character address: ceil(45/20) = 3 lines, chars 0–20, 20–40 and
            // the tail 40–45, each followed by "<br/>". An address of exactly 20 characters gives
            // one line with one "<br/>". An address shorter than the wrap stays whole, and
            // addresswrapheight stays 0.
            if (comp_address.length() >= frameList.get(pos).getAddressWrap()) {
                addresswrapheight = (int) Math.ceil(Double.valueOf(Double.valueOf(comp_address.length())/frameList.get(pos).getAddressWrap()));
                for (int i = 0; i < addresswrapheight; i++) {
                    // On the last line the full slice would pass the end of the string. For i = 2
                    // the check is 45 < 60, so the tail substring is used instead.
                    if (comp_address.length() < frameList.get(pos).getAddressWrap() * i + frameList.get(pos).getAddressWrap())

                    {
                        address += (comp_address.substring(frameList.get(pos).getAddressWrap()* i, comp_address.length())+"<br/>");
                    } else {
                        address += (comp_address.substring(frameList.get(pos).getAddressWrap() * i, frameList.get(pos).getAddressWrap() * i + frameList.get(pos).getAddressWrap()) + "<br/>");
                    }
                }
            }else {
                address=comp_address;
            }
        }else {
            address=comp_address;
        }

        if (frameList.get(pos).getAddressLimit() != null) {
            // Each "<br/>" adds 5 characters, so the limit grows by 5 for every line after the
            // first. With a limit of 60 and 3 wrapped lines the cut is at 70. When no wrapping
            // happened, addresswrapheight is 0 and the cut is at getAddressLimit().
            address = getSafeSubstring(address, frameList.get(pos).getAddressLimit() +(Math.max(addresswrapheight-1, 0)*5) )+ "";
        }

        // The height is read from the address view's current layout, before the new text changes
        // it.
        addressheight = (txt_address.getHeight() * 30) / 100;
        // Html.fromHtml turns each "<br/>" into a line break.
        txt_address.setText(Html.fromHtml(address));

        txt_email.setText(company_email);

        txt_cname.setText(comp_name);



        // A null text colour skips this whole block, visibility toggles included. An unparsable
        // colour throws at the first parseColor, and the catch only logs it, so the toggles keep
        // the previous frame's state.
        textColor = frameList.get(pos).getColorOfText();
        try {
            if (frameList.get(pos).getColorOfText() != null) {

                txt_mobileno.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                if (!TextUtils.isEmpty(comp_web))
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                addressicon.setColorFilter(Color.parseColor(frameList.get(pos).getColorOfText()));


                 // The frame's flags work in reverse: 0 shows the detail with an orange card and
                 // flag 1, and any other value hides it with a grey card and flag 0.
                 if (frameList.get(pos).getIsLogo ()== 0) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo =1;
                    img_company_logo.setVisibility(View.VISIBLE);
                }
                else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo=0;
                    img_company_logo.setVisibility(View.GONE);
                }


                if (frameList.get(pos).getIsAddress()== 0) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress=1;
                    addressrelative.setVisibility(View.VISIBLE);

                }
                else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress=0;
                    addressrelative.setVisibility(View.GONE);
                }


                if (frameList.get(pos).getIsEmail() == 0) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail=1;
                    txt_email.setVisibility(View.VISIBLE);


                }
                else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail=0;
                    txt_email.setVisibility(View.GONE);
                }


                if (frameList.get(pos).getIsMobile()==0) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fmobile=1;
                    txt_mobileno.setVisibility(View.VISIBLE);

                }
                else {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile=0;
                    txt_mobileno.setVisibility(View.GONE);
                }

                if (frameList.get(pos).getIscompany()==0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname=1;
                    txt_cname.setVisibility(View.VISIBLE);

                }
                else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname=0;
                    txt_cname.setVisibility(View.GONE);
                }

                // The website shows only when the frame allows it and a website exists. Otherwise
                // it is hidden even if the flag is 0.
                if (frameList.get(pos).getIsWeb() == 0 && !TextUtils.isEmpty(comp_web)) {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb=1;
                     txt_web.setVisibility(View.VISIBLE);


                }
                else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb=0;
                    txt_web.setVisibility(View.GONE);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Applies the tapped frame unless its index equals checkpos, so a second tap on the current
     * frame does nothing.
     */
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {
        @Override
        public void setOnClick(String url, int pos, List<FestivalFramModel.Datum> frameList) {
            if (checkpos != pos) {
                SetData(frameList, pos);



                checkpos = pos;
            }

        }
    };

    /**
     * Returns the first length characters when s is at least that long. A shorter, empty or null s
     * comes back unchanged. For example ("abcdef", 4) returns "abcd" and ("abc", 4) returns "abc".
     */
    public String getSafeSubstring(String s, int length) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() >= length) {
                return s.substring(0, length);
            }
        }

        return s;

    }

    /**
     * Same request as framedata but with no dialog and without applying a frame. Each successful
     * page is appended and advances fetcurrentpage, which the load-more check compares with
     * fettotalpages.
     */
    private void framedataNext(Context con, int pageno) {
        Utils.getInstance().initializeWebServiceCall(con).
                GETPRODUCTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "PRODUCT_CAT", pageno + "").
                enqueue(new Callback<FestivalFramModel>() {
                    @Override
                    public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body() == null)
                                Utils.getInstance().showAlert("No Data Found", ProductImageActivity.this);
                            else if (response.body().getCode() == 200 && response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();


                            }


                        } else {
                            Utils.getInstance().showAlert("No Data Found", ProductImageActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                        Utils.getInstance().showAlert("Server Error", ProductImageActivity.this);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled. A cancelled text, pick or crop leaves the
        // editor unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == TEXT_CODE) {
                // The new sticker takes its bitmap from TextActivity's static textBitmap. It is
                // added centred over the whole frame and becomes the current text sticker with its
                // edit border on.
                stickerTextView = new CustomTextView(this);
                stickerTextView.setBitmap(TextActivity.textBitmap);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                frm.addView(stickerTextView, params);
                stickerTextView.setInEdit(true);
                setCurrentEditForText(stickerTextView);

                stickerTextView.setOperationListener(new CustomTextView.OperationListener() {
                    @Override
                    public void onDeleteClick() {

                        // Delete removes mCurrentTextView, the sticker that was last given the
                        // edit border.
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }

                    @Override
                    public void onEdit(CustomTextView stickerTextView) {
                        mCurrentTextView.setInEdit(false);
                        mCurrentTextView = stickerTextView;

                        mCurrentTextView.setInEdit(true);

                    }

                    @Override
                    public void onTop(CustomTextView stickerTextView) {

                        int position = mViews.indexOf(stickerTextView);

                        // Being last in mViews already counts as on top. Otherwise the sticker is
                        // moved to the end of mViews, and frm's child order is not changed here.
                        if (position == mViews.size() - 1) {
                            // already on top
                            return;
                        }
                        CustomTextView customTextView = (CustomTextView) mViews.remove(position);
                        mViews.add(mViews.size(), customTextView);
                    }

                    @Override
                    public void onChange(CustomTextView customTextView) {

                        // Change opens TextActivity again and removes the current sticker now. The
                        // replacement arrives as a new sticker when the result comes back.
                        Intent intent1 = new Intent(ProductImageActivity.this, TextActivity.class);
                        startActivityForResult(intent1, TEXT_CODE);
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }

                });

            }


            // The picked image's Uri goes straight to the cropper. Its result returns under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            if (requestCode == 24) {
                CropImage.activity(data.getData()).start(this);
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    Uri resultUri = result.getUri();
                    try {
                        // The cropped file is decoded into a bitmap and shown in the add-image
                        // view. The flag keeps that view visible when download runs.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                        img_select_image.setImageBitmap(bitmap);
                        imageselectflag = 1;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }


        }
    }

    /**
     * Gives the edit border to stickerView after clearing it from the previous StickerView.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);

    }

    /**
     * Same rule as the mobile overload of setCurrentEditForText: the old mobile sticker loses its
     * border and the new one gets it.
     */
    private void setCurrentEditmobile(mobilenubersticker mobileSticker) {
        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }
        mobileNumberTextView = mobileSticker;
        mobileNumberTextView.setInEdit(true);

    }
}

/*
 * Builds a greeting image from a server-supplied frame and the user's company details, then saves
 * it as a JPEG. onCreate calls init, reads the stored login and setting objects, sizes the frame,
 * wires every control and requests the first page of frames. Each page of the web service is
 * appended to getfesframelist, which the horizontal adapter shares. SetData places the logo, name,
 * mobile, web, address and email views on the chosen frame at percentage positions and sets their
 * colour and visibility from that frame. Card toggles, the two colour pickers, the font buttons,
 * text stickers and a cropped photo then change the layout in place. The download card renders frm
 * to a file through download, sometimes after an interstitial ad, stores a history row, posts a
 * notification and opens a full-screen preview.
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
 * The activity owns all editing state itself: the f* flags, the icon size, the paging counters and
 * the sticker currently in edit mode are plain fields that the listeners below share.
 */
public class WishingActivity extends AppCompatActivity {

    /**
     * Request code for TextActivity; onActivityResult turns a RESULT_OK reply with this code into
     * a new text sticker on frm.
     */
    private static final int TEXT_CODE = 9;
    ImageView img_back,img_color,imgclogo;
    TextView txt_color;
    LinearLayout mainlayout;
    ImageView img_framecolor,imgplus,imgminus,ivimage,addressicon;
    FrameLayout frm;
    TextView txt_framecolor,txtcname;
    /**
     * Last colour chosen in either picker; the text picker and the frame picker both overwrite it.
     */
    private int mPickedColor;
    CardView card_download,cardemail,cardmobile,cardweb,cardlogo,cardcontain,cardframe,cardcolor,cardadress,cardname;
        RecyclerView rvframe;

    Drawable drawable_address, drawable_email, drawable_phone, drawable_web;
    /**
     * Current pixel size of the email, phone and web icons and of the address icon. It starts at
     * the email drawable's intrinsic size minus 2% and is then scaled by the minus and plus
     * buttons.
     */
    int emailwidth, emailheight;
    /**
     * Views that the text sticker callbacks remove from and reorder; onTop moves a view to the end
     * of this list.
     */
    private ArrayList<View> mViews;
    private ArrayList<View> categoryarraylist;
    DbController dbController;
    LinearLayout layoutcompany;
    private CustomTextView stickerTextView;
    /**
     * Each of these fields holds the one sticker of its type in edit mode, or null; download and
     * removeBorder clear every one that is set.
     */
    private StickerView mCurrentView;
    private CustomTextView mCurrentTextView;
    private mobilenubersticker mobileNumberTextView;
    private AddressStikerView addressTextView,addressStikerView;
    private EmailSticketerView emailTextView,emailSticketerView;
    ImageView img_select_image,img_company_logo,img_frame;
    TextView txt_mobileno,txt_web,txt_address,txt_email,txt_cname;
    /**
     * Company details copied from the stored login data in onCreate; SetData writes them into the
     * text views each time a frame is applied.
     */
    String comp_name = "",comp_mobile="",comp_web="",comp_address="",company_email="",image="";
    RegisterModel registerModel;
    SettingModel settingModel;
    FestivalFrameAdapter festivalFrameAdapter;
    /**
     * Frames gathered from every page loaded so far; the adapter gets this same list, so each
     * addAll is followed by notifyDataSetChanged.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * fettotalpages stays 0 until the first response. checkpos is the index of the frame on screen
     * and starts at 0, matching the SetData(list, 0) that runs after the first page.
     */
    int fettotalpages,fontsize=12,frameheight,framewidth,addressheight,checkpos=0;
    String textColor;
    /**
     * Each f* flag is 1 while its item is shown and 0 while hidden, kept in step with the card
     * colour. fetcurrentpage is the last page the server reported.
     */
    int  fmobile=1,flogo=1,fadress=1,femail=1,fweb=1,fname=1,fetcurrentpage=1;
    RelativeLayout addressrelative;
    private InterstitialAd mInterstitialAd;
    /**
     * Set to 1 once a cropped photo is placed in img_select_image; while it is 0, download hides
     * the empty placeholder so it does not appear in the saved image.
     */
    int imageselectflag=0;
    private int counter = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must follow setContentView, because every findViewById needs the inflated layout;
        // all code below uses the views init assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishing);
        dbController = new DbController(WishingActivity.this);
        categoryarraylist = new ArrayList<>();
        init();

        // The interstitial is requested only after the ads SDK reports that it is initialized, so
        // mInterstitialAd stays null until then.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        // The frame takes 45% of the display height and its full width; a 1920 px tall display
        // gives (1920 * 45) / 100 = 864. frameheight and framewidth also cap the size of a picked
        // photo.
        frameheight = (display.getHeight() * 45) / 100;
        framewidth = (display.getWidth() * 100) / 100;
        img_frame.getLayoutParams().height = (display.getHeight() * 45) / 100;
        img_frame.getLayoutParams().width = (display.getWidth() * 100) / 100;
        img_frame.requestLayout();
        frm.getLayoutParams().height = (display.getHeight() * 45) / 100;
        frm.getLayoutParams().width = (display.getWidth() * 100) / 100;
        frm.requestLayout();
        mViews = new ArrayList<>();
        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);


        // Icons start 2% smaller than the email drawable: a 50 px drawable gives 50 - (50 * 2) /
        // 100 = 49. The phone and web icons take the same size as the email icon.
        emailheight = drawable_email.getIntrinsicHeight() - (drawable_email.getIntrinsicHeight() * 2) / 100;
        emailwidth = drawable_email.getIntrinsicWidth() - (drawable_email.getIntrinsicWidth() * 2) / 100;
        // The top value differs per icon (3 for email, 0 for phone, 2 for web), so each visible
        // height is emailheight minus that offset.
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);
        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
        drawable_web.setBounds(0, 2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);
        // Both objects are read with a null default, and registerModel is dereferenced right
        // below, so login data must already be stored under LOGINDATA. settingModel is read again
        // when the download card is tapped.
        settingModel = Prefs.getObject(this,"SETTINGDATA",null,SettingModel.class);
        registerModel = Prefs.getObject(this,"LOGINDATA",null,RegisterModel.class);
        comp_name = registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();
        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();
        // Each detail card works the same way: a tap flips its flag, shows or hides the matching
        // view and switches the card between two colours, one for shown and one for hidden.
        // SetData sets the same three things when a frame is applied, so a toggle always starts
        // from the frame's state.
        cardmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fmobile==1){
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile=0;
                    txt_mobileno.setVisibility(View.GONE);
                }else {
                    fmobile=1;
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    txt_mobileno.setVisibility(View.VISIBLE);
                }
            }
        });
        cardweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fweb==1){
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb=0;
                    txt_web.setVisibility(View.GONE);
                }else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb=1;
                    txt_web.setVisibility(View.VISIBLE);
                }
            }
        });
        cardlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flogo==1){
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo=0;
                    img_company_logo.setVisibility(View.GONE);
                }else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo=1;
                    img_company_logo.setVisibility(View.VISIBLE);
                }
            }
        });
        cardemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(femail==1){
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail=0;
                    txt_email.setVisibility(View.GONE);
                }else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail=1;
                    txt_email.setVisibility(View.VISIBLE);
                }
            }
        });
        cardname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fname==1){
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname=0;
                    txt_cname.setVisibility(View.GONE);
                }else {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname=1;
                    txt_cname.setVisibility(View.VISIBLE);
                }
            }
        });
        // The address card hides the whole addressrelative container, so the address icon and the
        // text go together.
        cardadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fadress==1){
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress=0;
                    addressrelative.setVisibility(View.GONE);
                }else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress=1;
                    addressrelative.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the text colour picker; its OK button recolours every detail text and icon.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextEntityColor();
            }
        });
        // Detail views and the logo get a drag listener that reports to onTouch. The photo
        // placeholder gets a different listener whose performClick opens the image picker.
        addressrelative.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_email.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_mobileno.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_web.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_cname.setOnTouchListener(new MultiTouchListener(onTouch));
        img_select_image.setOnTouchListener(new AddButtonMultiTouchListener(onTouchAddButton));
        img_company_logo.setOnTouchListener(new MultiTouchListener(onTouch));
        card_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns true only when camera, read and write storage are all
                // granted, or always on versions below M.
                if (checkPermission()) {
                    // With no photo chosen, the placeholder is hidden so the saved image does not
                    // show it. A chosen photo stays visible.
                    if(imageselectflag==0){
                        img_select_image.setVisibility(View.GONE);
                    }
                    // With the watermark setting on, the watermark logo and its HTML text are
                    // loaded into layoutcompany and shown before capture, so they become part of
                    // the rendered frm.
                    if (settingModel.getData().getIsWatermark().equals("on")){
                        Glide.with(WishingActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                        txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                        layoutcompany.setVisibility(View.VISIBLE);
                        // With the audio setting on, capture runs through showInterstitialAd, which
                        // calls download itself.
                        if (settingModel.getData().getIsAudio().equals("on")){
                          showInterstitialAd();
                        }else {
                            // Without the audio setting, capture waits 1000 ms after the watermark
                            // views change instead of running at once. Exceptions from download
                            // are printed and dropped.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        download();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }else {
                        // With the watermark off, the audio setting alone decides between the ad
                        // path and an immediate download.
                        if (settingModel.getData().getIsAudio().equals("on")){
                            showInterstitialAd();
                        }else {
                            download();
                        }
                    }



                } else {
                    // This second call only triggers the permission request again; the tap does
                    // not download, so the user must tap once more after granting.
                    checkPermission();
                }
            }
        });

        cardcontain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply comes back to onActivityResult with TEXT_CODE and becomes a new text
                // sticker.
                Intent mIntent = new Intent(WishingActivity.this, TextActivity.class);
                startActivityForResult(mIntent, TEXT_CODE);
            }
        });
        cardframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the frame colour picker, which recolours frm's background behind the frame
                // image.
                changeTextEntityColorfrme();
            }
        });
        // Any touch on the frame clears the edit border of every sticker. Returning false leaves
        // the event unconsumed, so the views' own listeners still receive it.
        frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });
        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Font size moves in steps of 2 within 8..18 and starts at 12. A press at a bound
                // changes nothing. Icons shrink by 20% with each step and grow back by 25%, so a
                // 48 px icon shrinks to 48 - 9 = 39 and grows to 39 + 9 = 48: going 12 -> 8 -> 12
                // brings them back to their size.
                fontsize = fontsize - 2;
                // The guard stops at 8 before any view changes, so a press at the lower bound
                // leaves text and icons as they are.
                if (fontsize < 8) {
                    fontsize = 8;
                    return;
                }
                txt_mobileno.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);
                if (fontsize >= 8) {

                    // Integer steps: a 39 px icon loses (39 * 20) / 100 = 7 and becomes 32. The
                    // same size goes to all three compound drawables and to the address icon.
                    emailheight = emailheight - (emailheight * 20) / 100;
                    emailwidth = emailwidth - (emailwidth * 20) / 100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    // The web icon is resized only when a website exists, because SetData removes
                    // the web drawable when comp_web is empty.
                    if(!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);

                    // The address icon is an ImageView rather than a compound drawable, so it is
                    // resized through its layout params and requestLayout.
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }
            }
        });
        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontsize = fontsize + 2;
                // The upper bound 18 works like the lower one: the value is clamped and the
                // handler returns before any view changes.
                if (fontsize > 18) {
                    fontsize = 18;
                    return;
                }
                txt_mobileno.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);
                // Icons grow by 25% with each step, undoing one minus step.
                if (fontsize <= 18) {
                    // A 32 px icon gains (32 * 25) / 100 = 8 and becomes 40; integer rounding
                    // means a run of steps may not land back on the starting size.
                    emailheight = emailheight + (emailheight * 25) / 100;
                    emailwidth = emailwidth + (emailwidth * 25) / 100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    if(!TextUtils.isEmpty(comp_web)) {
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
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Paging: when the list scrolls to its end, the next page is requested 5000 ms later,
        // provided the last reported page is not the final one.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Before the first response, fetcurrentpage is 1 and fettotalpages is 0, so they
                // differ and a request is allowed. After page 3 of 3 the two are equal and no
                // further page is asked for.
                if (fetcurrentpage != fettotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    // framedataNext appends to the same list without a progress
                                    // dialog and without changing the frame on screen.
                                    framedataNext(WishingActivity.this, fetcurrentpage + 1);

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
        // The adapter gets the shared frame list and onItemListenerframe, which applies a frame
        // when it is tapped.
        festivalFrameAdapter = new FestivalFrameAdapter(this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(llm);
        // A second initialization with an empty callback; loading the interstitial depends only on
        // the first one.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The first page is loaded with a blocking dialog; with no connection only a toast appears
        // and the frame list stays empty.
        if (Utils.checkInternetConnection(getApplicationContext())) {

            framedata(WishingActivity.this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();


        }
    }
    /**
     * Looks up every view used by this activity; it must run after setContentView and before any
     * other method touches these fields.
     */
    public void init() {
        imgclogo = findViewById(R.id.imgclogo);
        txtcname = findViewById(R.id.txtcname);
        cardadress = findViewById(R.id.cardadress);
        cardemail = findViewById(R.id.cardemail);
        cardmobile = findViewById(R.id.cardmobile);
        cardlogo = findViewById(R.id.cardlogo);
        cardweb = findViewById(R.id.cardweb);
        imgplus = findViewById(R.id.imgplus);
        imgminus = findViewById(R.id.imgminus);
        layoutcompany =findViewById(R.id.layoutcompany);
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
        txt_cname = findViewById(R.id.txt_cname);
        frm = findViewById(R.id.frm);
        addressrelative = findViewById(R.id.addressrelative);
        addressicon = findViewById(R.id.addressicon);
        cardname = findViewById(R.id.cardname);
        txt_cname = findViewById(R.id.txt_cname);
    }

    /**
     * Stores the loaded interstitial in mInterstitialAd, or null on failure. showInterstitialAd treats
     * null as "no ad" and goes straight to download.
     */
    private void loadInterstitialAd() {
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. A download tapped before the load finishes finds
        // mInterstitialAd null and saves without an ad.
        InterstitialAd.load( this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // In this case, the variable is assigned to a field in the context of
                        // the enclosing class.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // In this case, set the variable to null in the context of the
                        // enclosing class.
                        Log.e("ads load", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }
    private void showInterstitialAd() {
        // The ad is shown first and its callback is set next. The image is saved either when the
        // ad is dismissed or when it fails to show.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    // If the ad cannot be shown, saving goes ahead anyway.
                    download();
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // counter is set to 0 just before the test, so the branch always runs: each
                    // dismissal calls download once and then sets counter back to 1.
                    counter = 0;
                    if(counter ==0 ){
                        download();
                        counter = 1;
                    }





                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();


                }
            });
        } else {
            // With no loaded ad, the image is saved right away.
            download();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
    /**
     * Frame colour picker: OK sets frm's background, the swatch and the label. Integer.toHexString
     * keeps the alpha byte, so an opaque colour such as 0xFF112233 shows as "#ff112233". Cancel
     * changes nothing.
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
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                })
                .build()
                .show();
    }
    /**
     * Applies a tapped frame only when its position differs from checkpos. Because checkpos starts
     * at 0 and the first page already shows frame 0, tapping the first frame at the start does
     * nothing.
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

    private void changeTextEntityColor() {
        // These three sticker views are removed from frm both before the dialog opens and again
        // when it is cancelled.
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
                        // OK gives every detail text and the address icon the chosen colour, and
                        // tints the left compound drawable of email and mobile with it.
                        mPickedColor = selectedColor;
                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        addressicon.setColorFilter(mPickedColor);

                        txt_email.getCompoundDrawables()[0].setTint(selectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(selectedColor);
                        // The web icon is tinted only when a website exists; with no website
                        // SetData clears the web drawables, so index 0 would be null.
                        if(!TextUtils.isEmpty(comp_web)) {
                            txt_web.getCompoundDrawables()[0].setTint(selectedColor);
                        }
                        // The swatch and hex label show the choice, with the alpha byte included
                        // as in the frame picker.
                        img_color.setBackgroundColor(selectedColor);
                        txt_color.setText("#" + Integer.toHexString(selectedColor));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        frm.removeView(mobileNumberTextView);
                        frm.removeView(emailTextView);
                        frm.removeView(addressTextView);
                    }
                })
                .build()
                .show();
    }


    /**
     * Clears the edit state of every sticker first so their borders are not drawn. Then it renders
     * frm into a JPEG in the public Pictures/JalteVia folder. If external storage is not mounted,
     * nothing is saved and no message is shown.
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
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // The image goes to a JalteVia folder inside the public Pictures directory, which is
            // created on first use.
            File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File mFolder = new File(mediaStorageDir, "/JalteVia");
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }

            // The file name carries a random number from 0 to 9999. A name already taken is drawn
            // again, so an earlier image is never replaced.
            Random random = new Random();
            String fileName = "Image-" + random.nextInt(10000) + ".jpg";
            File imageFile = new File(mFolder, fileName);
            // The loop stops at the first unused name, so it can only run forever once all 10000
            // names in the folder are taken.
            while (imageFile.exists()) {
                fileName = "Image-" + random.nextInt(10000) + ".jpg";
                imageFile = new File(mFolder, fileName);
            }
            Bitmap bitmap;
            // The bitmap matches frm's current size, so frm must already be laid out; createBitmap
            // needs a width and height above zero, and this call sits outside the try below.
            bitmap = Bitmap.createBitmap((frm.getWidth()), (frm.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing frm draws all of its children as well: the frame image, the detail texts,
            // the logo, the photo, the text stickers and the watermark, if shown.
            frm.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                // Quality 95 on the 0 to 100 JPEG scale. The try-with-resources closes the stream
                // again after the explicit close.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
                // The media scan broadcast makes the new file visible to gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                Toast.makeText(this, "Download Image SuccessFully", Toast.LENGTH_SHORT).show();
                Intent launchIntent = new Intent(this, FullScreenActivity.class);
                launchIntent.putExtra("path", imageFile.toString());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tapping the notification opens FullScreenActivity with the saved path.
                // FLAG_ONE_SHOT lets the PendingIntent be used only once.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT);
                String channelId = "Default";
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(this.getString(R.string.app_name))
                        .setContentText("Download Image SuccessFully")
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // A channel is required for notifications from API 26 on; the builder above
                // already names the same "Default" id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                }
                // The notification id is always 0, so a later download replaces the earlier
                // notification.
                manager.notify(0, builder.build());
                Calendar calendar = Calendar.getInstance();
                // The date and a 12-hour time with AM/PM are formatted in the device locale and
                // stored with a fixed message as a history row.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = df.format(calendar.getTime());
                SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String formattedTime = dfTime.format(new Date());
                dbController.insertImagesdata("Download Image SuccessFully",formattedDate,formattedTime);
                // After saving, the activity opens the preview and finishes, so the user does not
                // come back to the editor.
                Intent previewIntent = new Intent(WishingActivity.this, FullScreenActivity.class);
                previewIntent.putExtra("path", imageFile.toString());
                startActivity(previewIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared listener for the dragged detail views and for taps on frm. removeBorder takes every
     * sticker out of edit mode; performClick does nothing here.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void performClick() {
        }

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
    };

    /**
     * Listener for the photo placeholder: a click opens the image picker, compressed to 800 and
     * with its pixel size capped at the frame's size. The result comes back with request code 24,
     * which onActivityResult sends on to the cropper.
     */
    OnTouchAddButton onTouchAddButton = new OnTouchAddButton() {
        @Override
        public void performClick() {
            if (checkPermission()){
                ImagePicker.Companion.with(WishingActivity.this)
                        .compress(800)
                        .maxResultSize(framewidth,frameheight)
                        .start(24);
            }else {
                checkPermission();
            }

        }

        @Override
        public void removeBorder() {
        }
    };
    /**
     * Each value defaults to 1 (granted), so a check that throws leaves its permission counted as
     * granted. If any value is 0, all three permissions are requested together with code 7.
     */
    public boolean checkPermission() {
        int cameraPermission = 1;
        int writeExternalPermission = 1;
        int readExternalPermission = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraPermission = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                writeExternalPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                readExternalPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (writeExternalPermission == 0 || readExternalPermission == 0 || cameraPermission == 0) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
            }

            // True only when all three are granted. The request above runs asynchronously, so a
            // call that triggers it still returns false.
            return writeExternalPermission != 0 && readExternalPermission != 0 && cameraPermission != 0;
        } else {
            return true;
        }
    }
    /**
     * Each overload keeps one sticker of its type in edit mode: the previous one is switched off
     * before the new one is switched on. The argument must not be null.
     */
    private void setCurrentEditForText(CustomTextView textView) {
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        mCurrentTextView = textView;
        mCurrentTextView.setInEdit(true);
    }

    private void setCurrentEditForText(mobilenubersticker textView) {
        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }
        mobileNumberTextView = textView;
        mobileNumberTextView.setInEdit(true);
    }

    private void setCurrentEditForText(EmailSticketerView textView) {
        if (emailTextView != null) {
            emailTextView.setInEdit(false);
        }
        emailTextView = textView;
        emailTextView.setInEdit(true);
    }

    private void setCurrentEditForText(AddressStikerView textView) {
        if (addressTextView != null) {
            addressTextView.setInEdit(false);
        }
        addressTextView = textView;
        addressTextView.setInEdit(true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests one page of the WISHING_CAT frames. The Authorization value is the token type and
     * access token joined by a space, and the page number is sent as a string.
     */
    private void framedata(final Context context, final int pageno) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        // The callback runs on the main thread, so it can update the adapter and the views
        // directly.
        Utils.getInstance().initializeWebServiceCall(context).GETWISHINGFRAM_MODEL_CALL(registerModel.getData().getTokenType()+" "+registerModel.getData().getAccessToken(), "WISHING_CAT", pageno + "").enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                // addAll appends, so frames from earlier pages stay in the list in
                                // the order they arrived.
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                                // The first loaded frame is applied at once, so the editor never
                                // opens blank when the list has frames.
                                if (getfesframelist.size() != 0) {
                                    SetData(getfesframelist, 0);
                                }
                            }
                        }
                    } else {
                        // Only a null body alerts here. A code other than 200, or null data, ends
                        // without a message, but the dialog is still dismissed below.
                        Utils.getInstance().showAlert("No Data Found", WishingActivity.this);
                    }

                } else {
                    Utils.getInstance().showAlert("No Data Found", WishingActivity.this);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                // On network failure the dialog is closed before the alert so the screen is not
                // left blocked.
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error", WishingActivity.this);
            }
        });

    }

    /**
     * Same request and checks as framedata, without a dialog and without SetData, so loading more
     * frames never changes the frame on screen.
     */
    private void framedataNext(final Context context, final int pageno) {
        Utils.getInstance().initializeWebServiceCall(context).GETWISHINGFRAM_MODEL_CALL(registerModel.getData().getTokenType()+" "+registerModel.getData().getAccessToken(), "WISHING_CAT", pageno + "").enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                            }
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", WishingActivity.this);
                    }

                } else {
                    Utils.getInstance().showAlert("No Data Found", WishingActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error", WishingActivity.this);
            }
        });

    }

    /**
     * Loads the frame image and places each detail at a percentage of img_frame's measured size:
     * with a width of 1080 and a logo x of "10", the logo goes to (1080 * 10) / 100 = 108. If
     * img_frame has not been laid out yet, its size is 0 and every item lands at 0.
     */
    public void SetData(List<FestivalFramModel.Datum> frameList, int pos) {
        Glide.with(this).load(frameList.get(pos).getImageUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_frame);
        // Positions arrive as strings and must parse as integers; these calls sit outside the try
        // below, so a value that is not a number throws out of SetData.
        img_company_logo.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getLogoX())) / 100);
        img_company_logo.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getLogoY())) / 100);
        Glide.with(this).load(image).into(img_company_logo);

        txt_mobileno.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getMobileX())) / 100);
        txt_mobileno.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getMobileY())) / 100);
        txt_web.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getWebX())) / 100);
        txt_web.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getWebY())) / 100);
        addressrelative.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getAddressX())) / 100);
        addressrelative.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getAddressY())) / 100);
        txt_cname.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getCompanyX())) / 100);
        txt_cname.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getCompanyY())) / 100);
        txt_email.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getEmailX())) / 100);
        txt_email.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getEmailY())) / 100);
        // The photo placeholder moves only when the frame gives both of its coordinates; otherwise
        // it keeps its previous position.
        if(!TextUtils.isEmpty(frameList.get(pos).getSelectimageX()) && !TextUtils.isEmpty(frameList.get(pos).getSelectimageY())) {
            img_select_image.setX(((img_frame.getWidth()) * Integer.parseInt(frameList.get(pos).getSelectimageX())) / 100);
            img_select_image.setY(((img_frame.getHeight()) * Integer.parseInt(frameList.get(pos).getSelectimageY())) / 100);
        }

        txt_mobileno.setText(comp_mobile);
        // With no website, the web text is hidden and its left drawable removed; the tint calls
        // elsewhere check comp_web for this reason.
        if(TextUtils.isEmpty(comp_web)){
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0, 0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);
        }else {
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }
        // Break the address into lines of at most getAddressWrap() characters
        String comp_address_changetext = "";
        int count=0;
        if(frameList.get(pos).getAddressWrap()!=null) {
            // With an address of 25 characters and a wrap of 10, count is ceil(2.5) = 3 and the
            // chunks are 0-10, 10-20 and 20-25, each followed by "<br/>". An address shorter than
            // the wrap is kept whole with no break.
            if (comp_address.length() >= frameList.get(pos).getAddressWrap()) {
                count = (int) Math.ceil(Double.valueOf(comp_address.length()) / frameList.get(pos).getAddressWrap());
                for (int i = 0; i < count; i++) {
                    // The last chunk stops at the end of the string, so substring is never asked
                    // for characters beyond it.
                    if (comp_address.length() < (frameList.get(pos).getAddressWrap() * i) + frameList.get(pos).getAddressWrap()) {
                        comp_address_changetext += comp_address.substring(frameList.get(pos).getAddressWrap() * i, comp_address.length()) + "<br/>";
                    } else {
                        comp_address_changetext += comp_address.substring(frameList.get(pos).getAddressWrap() * i, (frameList.get(pos).getAddressWrap() * i) + frameList.get(pos).getAddressWrap()) + "<br/>";
                    }
                }

            } else {
                comp_address_changetext = comp_address;


            }
        }else {
            comp_address_changetext = comp_address;
        }

        if(frameList.get(pos).getAddressLimit()!=null) {
            // Each wrapped line ends in "<br/>", five characters, so the limit is raised by 5 for
            // every line after the first. With a limit of 60 and count 3 the cut is at 70. When no
            // wrapping happened, count is 0 and the limit is getAddressLimit() itself.
            comp_address_changetext = "" + getSafeSubstring(comp_address_changetext,frameList.get(pos).getAddressLimit() + Math.max(count-1, 0)*5);
        }
        // Taken from txt_address's height before the new text is set, so it reflects the previous
        // layout.
        addressheight = (txt_address.getHeight()*30)/100;

        // Html.fromHtml turns each "<br/>" into a line break in the address view.
        txt_address.setText(Html.fromHtml(comp_address_changetext));
        txt_email.setText(company_email);
        txt_cname.setText(comp_name);
        textColor = frameList.get(pos).getColorOfText();
        try {
            // Colour and visibility are applied only when the frame names a text colour. A null
            // colour skips this whole block, and an unparseable colour throws, so the visibility
            // flags further down are not applied either.
            if (frameList.get(pos).getColorOfText() != null) {
                txt_mobileno.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(frameList.get(pos).getColorOfText()));
                // The left compound drawable of email and mobile takes the frame colour too, so
                // icons match their text.
                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                if(!TextUtils.isEmpty(comp_web)) {
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(frameList.get(pos).getColorOfText()));
                }

                addressicon.setColorFilter(Color.parseColor(frameList.get(pos).getColorOfText()));
                // For each is* field, 0 shows the item and any other value hides it; the card
                // colour and the flag are set with the view so later toggles flip from the right
                // state.
                if (frameList.get(pos).getIsLogo() == 0) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo=1;
                    img_company_logo.setVisibility(View.VISIBLE);
                } else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo=0;
                    img_company_logo.setVisibility(View.GONE);
                }
                if (frameList.get(pos).getIsAddress() == 0) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress=1;
                    // Sets the addressrelative container, icon and text together, as the
                    // cardadress toggle does.
                    addressrelative.setVisibility(View.VISIBLE);
                } else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress=0;
                    addressrelative.setVisibility(View.GONE);
                }
                if (frameList.get(pos).getIsEmail() == 0) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail=1;
                    txt_email.setVisibility(View.VISIBLE);
                } else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail=0;
                    txt_email.setVisibility(View.GONE);
                }
                if (frameList.get(pos).getIsMobile() == 0) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fmobile=1;
                    txt_mobileno.setVisibility(View.VISIBLE);
                } else {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile=0;
                    txt_mobileno.setVisibility(View.GONE);
                }
                if (frameList.get(pos).getIscompany() == 0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname=1;
                    txt_cname.setVisibility(View.VISIBLE);
                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname=0;
                    txt_cname.setVisibility(View.GONE);
                }
                // The web item needs both the frame's permission and a stored website; otherwise
                // it stays hidden and its card shows as off.
                if (frameList.get(pos).getIsWeb() == 0 && !TextUtils.isEmpty(comp_web)) {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb=1;
                    txt_web.setVisibility(View.VISIBLE);
                } else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb=0;
                    txt_web.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the first length characters of s, or s itself when it is null, empty or shorter:
     * ("abcdef", 4) gives "abcd", and ("abc", 4) gives "abc".
     */
    public String getSafeSubstring(String s, int length) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() >= length) {
                return s.substring(0, length);
            }
        }
        return s;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Handles results from the text editor, the image picker and the cropper.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs only for RESULT_OK; a cancelled text, picker or crop result
        // leaves the screen unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == TEXT_CODE) {
                // The sticker draws the bitmap that TextActivity leaves in its static textBitmap
                // field. It fills frm, centred, and becomes the text sticker in edit mode.
                stickerTextView = new CustomTextView(WishingActivity.this);
                stickerTextView.setBitmap(TextActivity.textBitmap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                frm.addView(stickerTextView, layoutParams);
                stickerTextView.setInEdit(true);

                setCurrentEditForText(stickerTextView);
                stickerTextView.setOperationListener(new CustomTextView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes the sticker currently in edit mode, which is the last one
                        // tapped or created.
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }

                    @Override
                    public void onEdit(CustomTextView canvasView) {
                        // Tapping another text sticker moves edit mode to it, so only one text
                        // sticker shows its border at a time.
                        mCurrentTextView.setInEdit(false);
                        mCurrentTextView = canvasView;
                        mCurrentTextView.setInEdit(true);
                    }

                    @Override
                    public void onTop(CustomTextView canvasView) {
                        // Only the order of mViews changes; a sticker already last is left alone,
                        // and frm's child order is not touched here.
                        int position = mViews.indexOf(canvasView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        CustomTextView canvasView1 = (CustomTextView) mViews.remove(position);
                        mViews.add(mViews.size(), canvasView1);
                    }

                    @Override
                    public void onChange(CustomTextView canvasView) {
                        // Change opens the text editor again and removes the current sticker; the
                        // editor's result then adds a new sticker in its place.
                        Intent mIntent = new Intent(WishingActivity.this, TextActivity.class);
                        startActivityForResult(mIntent, TEXT_CODE);
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }
                });

            }

            if (requestCode == 24) {
                // The uri chosen in the picker goes straight to the cropper, whose result arrives
                // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(data.getData())
                        .start(this);
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    Uri resultUri = result.getUri();
                    try {
                        // The cropped file is decoded into a bitmap for the placeholder; if
                        // reading fails the placeholder and imageselectflag stay unchanged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        img_select_image.setImageBitmap(bitmap);
                        // Once set, download keeps the placeholder visible so the photo is part of
                        // the saved image.
                        imageselectflag = 1;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        }

    }

    /**
     * Same one-in-edit-mode rule as the text overloads, for a StickerView; the argument must not
     * be null.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }
    /**
     * Does the same as the mobilenubersticker overload of setCurrentEditForText: the previous
     * mobile sticker leaves edit mode and the new one enters it.
     */
    private void setCurrentEditmobile(mobilenubersticker textView) {
        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }
        mobileNumberTextView = textView;
        mobileNumberTextView.setInEdit(true);
    }
}

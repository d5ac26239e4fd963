/*
 * Builds a branded picture from a server frame template and the company profile saved at login.
 * Pages of templates load into a horizontal list, and picking one calls SetData, which places the
 * logo, name, mobile, web, email and address views over the frame at percentages the template
 * supplies. The toggle cards, the size buttons and the two colour pickers then change those views
 * through shared state: the f* flags, fontsize and the icon size in emailwidth/emailheight. Text
 * stickers come back from TextActivity, and a picked, cropped image fills img_select_image. The
 * download button checks permissions, may add a watermark and show an interstitial, and ends in
 * download(), which renders frm to a file.
 */
package com.jaltevia;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
 * Editor that lays the user's company details, logo, an optional picked image and text stickers
 * over a server-supplied frame inside frm. It then saves frm as a JPEG in Pictures/JalteVia.
 */
public class ImageTextActivity extends AppCompatActivity {
    /**
     * Sticker selected for editing, set through setCurrentEdit. removeBorder and download() take
     * it out of edit mode.
     */
    private StickerView mCurrentView;
    /**
     * Text sticker in edit mode. setCurrentEditForText and the onEdit callback switch edit mode
     * off on the old one before taking the new one, so at most one is marked at a time.
     */
    private CustomTextView mCurrentTextView;
    private mobilenubersticker mobileNumberTextView;
    DbController dbController;

    TextView txt_framecolor, txt_color;
    ImageView imgplus, imgminus, imgclogo;
    TextView txt_mobileno, txt_web, txt_address, txt_email, txtcname, txt_cname;
    LinearLayout layoutcompany;
    RelativeLayout addressrelative;
    ImageView img_company_logo;
    CardView cardadress, cardemail, cardmobile, cardweb, cardlogo, cardcontain, cardcolor, cardframe, cardfontplus, cardfontminus, card_download, cardname;
    FrameLayout frm;
    LinearLayout mainlayout;
    /**
     * Current icon width in pixels. It is shared by the email, phone and web compound drawables
     * and the address icon, and the plus and minus buttons scale it.
     */
    int emailwidth;
    /**
     * Current icon height in pixels, kept together with emailwidth: both are scaled by the same
     * steps.
     */
    int emailheight;
    ImageView ivimage, img_frame, img_color, img_framecolor, img_select_image, img_back, addressicon;
    RecyclerView rvframe;
    FestivalFrameAdapter festivalFrameAdapter;
    /**
     * Company fields start empty and are filled from the login profile in onCreate. An empty
     * comp_web hides the web field, and the code that resizes or tints the web icon skips it.
     */
    String catid = "", comp_name = "", comp_mobile = "", comp_web = "", comp_address = "", company_email = "", image = "";
    /**
     * Templates from every page loaded so far, in server order. The adapter holds this same list,
     * so addAll followed by notifyDataSetChanged is enough to show new pages.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * Colour last chosen in either picker; each picker applies it at once.
     */
    private int mPickedColor;
    Drawable drawable_email, drawable_web, drawable_address, drawable_phone;
    SettingModel settingModel;
    /**
     * Text size passed to setTextSize(int), which reads it as sp. The buttons keep it between 8
     * and 18 in steps of 2, starting at 12.
     */
    int fontsize = 12;
    /**
     * 0 until a cropped image has been placed in img_select_image. With 0, the empty slot is
     * hidden just before saving.
     */
    int imageselectflag = 0;
    /**
     * Each f* flag is 1 while its field is shown and 0 while hidden, matching the card colour.
     * checkpos is the index of the template last applied from the list. frameheight and framewidth
     * hold the frame size in pixels.
     */
    int checkpos = 0, fmobile = 1, flogo = 1, fadress = 1, femail = 1, fweb = 1, fname = 1, frameheight, framewidth;
    String textColor;
    /**
     * Page number last received from the server and the last page it reports. Infinite scrolling
     * stops requesting once the two are equal.
     */
    int fetcurrentpage = 1, fettotalpages;
    private InterstitialAd mInterstitialAd;
    private int counter = 1;
    RegisterModel registerModel;


    /**
     * Request code for TextActivity. A RESULT_OK with this code adds a new text sticker to frm.
     */
    private static final int TEXT_CODE = 9;

    /**
     * Ordering list used by the text sticker callbacks: delete and change remove the current
     * sticker from it, and onTop moves an entry to its end.
     */
    private ArrayList<View> mViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text);

        // Local database used by download() to record a row for each saved picture.
        dbController = new DbController(ImageTextActivity.this);

        // Binds every view field, so it has to run right after setContentView and before any
        // listener or layout code below.
        init();

        //  Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load the interstitial ad once the SDK is ready
                loadInterstitialAd();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        // The frame takes 45% of the display height and the full width. On a 1080 × 1920 display
        // that is 1920 * 45 / 100 = 864 px high and 1080 px wide.
        frameheight = (display.getHeight() * 45 / 100);
        framewidth = display.getWidth() * 100 / 100;
        //set dynamic image height width
        img_frame.getLayoutParams().height = (display.getHeight() * 45 / 100);
        img_frame.getLayoutParams().width = (display.getWidth() * 100 / 100);
        img_frame.requestLayout();

        // frm gets the same size as img_frame. The percentage positions worked out from img_frame
        // in SetData then land in the same place inside frm, and the saved bitmap has these
        // dimensions.
        frm.getLayoutParams().height = (display.getHeight() * 45 / 100);
        frm.getLayoutParams().width = (display.getWidth() * 100 / 100);
        frm.requestLayout();

        // List for text sticker ordering; it must exist before onActivityResult can add stickers.
        mViews = new ArrayList<>();
        //set logo icons
        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);
        // Icons start at 98% of the email drawable's intrinsic size, with integer division. A 100
        // px icon becomes 100 - 2 = 98. A 48 px icon stays 48, because 96 / 100 is 0.
        emailheight = drawable_email.getIntrinsicHeight() - (drawable_email.getIntrinsicHeight() * 2 / 100);
        emailwidth = drawable_email.getIntrinsicWidth() - (drawable_email.getIntrinsicWidth() * 2 / 100);
        // The top offsets differ per icon (3 for email, 0 for phone, 2 for web), which nudges each
        // icon down inside its text view by that many pixels.
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);
        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
        drawable_web.setBounds(0, 2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);

        // Settings saved earlier under "SETTINGDATA". Their watermark and audio values are read
        // when the download button is pressed.
        settingModel = Prefs.getObject(ImageTextActivity.this, "SETTINGDATA", null, SettingModel.class);

        // Login profile saved under "LOGINDATA". It supplies the company fields below and the
        // token type and access token sent with each frame request.
        registerModel = Prefs.getObject(ImageTextActivity.this, "LOGINDATA", null, RegisterModel.class);
        comp_name = registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();
        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();

        // Each toggle card follows the same pattern. It flips its flag, turns grey (#C1BFBF) with
        // the view GONE, or orange (#FF9C39) with the view VISIBLE. A GONE view is not drawn when
        // frm is rendered, so hidden fields stay out of the saved picture.
        cardmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmobile == 1) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile = 0;
                    txt_mobileno.setVisibility(View.GONE);
                } else {
                    fmobile = 1;
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    txt_mobileno.setVisibility(View.VISIBLE);

                }
            }
        });
        cardweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fweb == 1) {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb = 0;
                    txt_web.setVisibility(View.GONE);
                } else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb = 1;
                    txt_web.setVisibility(View.VISIBLE);

                }
            }
        });

        cardlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flogo == 1) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo = 0;
                    img_company_logo.setVisibility(View.GONE);
                } else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo = 1;
                    img_company_logo.setVisibility(View.VISIBLE);

                }
            }
        });

        cardname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fname == 1) {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;
                    txt_cname.setVisibility(View.GONE);
                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;
                    txt_cname.setVisibility(View.VISIBLE);

                }
            }
        });
        cardemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (femail == 1) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail = 0;
                    txt_email.setVisibility(View.GONE);
                } else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail = 1;
                    txt_email.setVisibility(View.VISIBLE);

                }
            }
        });
        // The address card hides the whole addressrelative group, so the address text and its icon
        // disappear together.
        cardadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fadress == 1) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress = 0;
                    addressrelative.setVisibility(View.GONE);
                } else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress = 1;
                    addressrelative.setVisibility(View.VISIBLE);

                }
            }
        });

        txt_mobileno.setDrawingCacheEnabled(true);
        img_select_image.setDrawingCacheEnabled(true);
        // Opens the text colour picker, which recolours all five text fields and their icons.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColor();
            }
        });
        // Every overlay can be dragged with a MultiTouchListener that shares the onTouch callback.
        // The image slot uses AddButtonMultiTouchListener, whose performClick opens the image
        // picker.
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
                // If checkPermission returns false it has already asked for the permissions.
                // Nothing is saved on this press, so the user has to press again after granting
                // them.
                if (checkPermission()) {

                    // An image slot with no picked image is hidden so it does not appear in the
                    // rendered picture.
                    if (imageselectflag == 0) {
                        img_select_image.setVisibility(View.GONE);
                    }

                    // Only the exact string "on" turns these options on; any other value counts as
                    // off. With the watermark on, the settings logo and HTML watermark text are
                    // loaded into the company strip, which is then made visible inside the
                    // picture.
                    if (settingModel.getData().getIsWatermark().equals("on")) {
                        Glide.with(ImageTextActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                        txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                        layoutcompany.setVisibility(View.VISIBLE);
                        // When an ad is to be shown, saving waits for the ad to close or fail.
                        // showInterstitialAd() saves right away if no ad has loaded.
                        if (settingModel.getData().getIsAudio().equals("on")) {

                            showInterstitialAd();
                        } else {
                            // Without an ad, saving waits 1000 ms. This lets the watermark views
                            // set just above load and be laid out before frm is drawn.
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
                    } else {
                        if (settingModel.getData().getIsAudio().equals("on")) {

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

        // Opens TextActivity for a new text sticker; the result is handled in onActivityResult
        // under TEXT_CODE.
        cardcontain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent textscreen = new Intent(ImageTextActivity.this, TextActivity.class);
                startActivityForResult(textscreen, TEXT_CODE);
            }
        });

        // Opens the frame background colour picker.
        cardframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColorfrme();
            }
        });

        // Clear selection borders when the frame is touched
        frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching empty space in frm takes every sticker out of edit mode. Returning
                // false leaves the touch unconsumed, so frm's own touch handling still runs.
                onTouch.removeBorder();
                return false;
            }
        });

        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From 12, presses give 10 and then 8. The next press computes 6, puts the value
                // back to 8 and returns before any view is touched.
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
                // Icons shrink by 20% with each step the text takes; a press at the minimum changes
                // nothing. For example, 50 px becomes 50 - 10 = 40, and one plus grows 40 back to
                // 40 + 10 = 50.
                if (fontsize >= 8) {
                    emailheight = emailheight - (emailheight * 20 / 100);
                    emailwidth = emailwidth - (emailwidth * 20 / 100);
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    // The web icon is only resized when there is a web value. With none, SetData
                    // has removed that drawable, and skipping it here keeps it removed.
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    // The address icon is a separate ImageView rather than a compound drawable, so
                    // it is resized through its layout params and needs requestLayout to take
                    // effect.
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }
            }
        });
        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From 12, presses give 14, 16 and 18. A press at 18 computes 20, puts the value
                // back to 18 and returns.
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
                // Icons grow by 25% with each step the text takes, undoing one minus step but for
                // the pixel integer division may drop (24 -> 20 -> 25); a press at the maximum
                // changes nothing. For example, 40 px becomes 40 + 10 = 50.
                if (fontsize <= 18) {
                    emailheight = emailheight + (emailheight * 25 / 100);
                    emailwidth = emailwidth + (emailwidth * 25 / 100);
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

        // The back arrow behaves like the system back key.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the list nears its end and the last page has not been reached, the next page is
        // requested after a 5000 ms delay, provided a connection is available at that moment.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fetcurrentpage != fettotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    framedataNext(ImageTextActivity.this, fetcurrentpage + 1);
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
        // The adapter reports taps through onItemListenerframe, which applies the tapped template
        // with SetData.
        festivalFrameAdapter = new FestivalFrameAdapter(this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(layoutManager);
        // Loads page 1. With no connection only a toast appears, and the list and frame stay
        // empty.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            framedata(this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Looks up each view by id in activity_image_text. The fields stay null until this runs.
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

    @SuppressLint("WrongConstant")
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.e("ads load", loadAdError.getMessage());
                mInterstitialAd = null;

            }
        });

    }


    private void showInterstitialAd() {
        // With an ad loaded, saving is moved into the ad callbacks: download() runs when the ad is
        // dismissed or fails to show. With no ad, the picture is saved at once.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.

                    super.onAdFailedToShowFullScreenContent(adError);
                    download();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.

                    super.onAdDismissedFullScreenContent();
                    counter = 0;
                    if (counter == 0) {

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
            download();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * Frame colour picker. The chosen colour becomes frm's background, which is drawn into the
     * saved picture wherever the frame image leaves it uncovered. The swatch and hex label are
     * updated to match.
     */
    private void changeTextEntityColorfrme() {
        ColorPickerDialogBuilder
                .with(ImageTextActivity.this)

                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor,
                                        Integer[] allColors) {
                        mPickedColor = selectedColor;
                        frm.setBackgroundColor(mPickedColor);
                        img_framecolor.setBackgroundColor(selectedColor);
                        // Integer.toHexString prints the full ARGB value, so opaque red 0xFFFF0000
                        // is shown as "#ffff0000".
                        txt_framecolor.setText("#" +
                                Integer.toHexString(selectedColor));


                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Text colour picker for all company fields at once. Cancel changes nothing in the fields.
     */
    private void changeTextEntityColor() {
        frm.removeView(mobileNumberTextView);
        ColorPickerDialogBuilder
                .with(ImageTextActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor,
                                        Integer[] allColors) {
                        mPickedColor = selectedColor;

                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);

                        // Index 0 is the left compound drawable, where the icons were placed in
                        // onCreate. The web icon is tinted only when comp_web is non-empty,
                        // because otherwise SetData has set that drawable to null.
                        txt_email.getCompoundDrawables()[0].setTint(selectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(selectedColor);
                        if (!TextUtils.isEmpty(comp_web)) {
                            txt_web.getCompoundDrawables()[0].setTint(selectedColor);
                        }
                        // The address icon is an ImageView, so it is coloured with a colour filter
                        // instead of a tint.
                        addressicon.setColorFilter(mPickedColor);
                        img_color.setBackgroundColor(selectedColor);
                        txt_color.setText("#" +
                                Integer.toHexString(selectedColor));

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        frm.removeView(mobileNumberTextView);

                    }
                })
                .build()
                .show();
    }

    /**
     * Renders frm to a JPEG in Pictures/JalteVia, records it in the local database, notifies, opens
     * FullScreenActivity with the file path and closes this screen. If external storage is not
     * mounted, nothing is saved and nothing is shown. A failure during writing is printed and told
     * in a toast.
     */
    private void download() {


        // Stickers are taken out of edit mode first, so the picture is rendered without an active
        // edit state.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        String state = Environment.getExternalStorageState();
        // If shared storage is not mounted, nothing is saved and no message is shown.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            String fileName = null;
            File picturesDir = null;
            picturesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);

            // The folder is created with any missing parents under the public Pictures directory.
            File dir = new File(picturesDir, "/JalteVia");
            if (!dir.exists())
                dir.mkdirs();

            // The name uses a random number from 0 to 9999. While a file with that name already
            // exists, another number is drawn, so an earlier picture is never replaced.
            Random generator = new Random();
            int n = 10000;
            n = generator.nextInt(n);

            fileName = "Image-" + n + ".jpg";
            File file1 = new File(dir, fileName);
            while (file1.exists()) {
                fileName = "Image-" + generator.nextInt(10000) + ".jpg";
                file1 = new File(dir, fileName);
            }
            // The bitmap is as large as frm's current size. frm.draw paints its background and
            // every visible child, including the watermark strip and stickers, so the file matches
            // what frm shows.
            Bitmap bmOverlay = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            frm.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(file1)) {
                // JPEG at quality 95. JPEG has no alpha channel, so transparent areas lose their
                // transparency in the file.
                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 95, out);

                out.flush();
                out.close();
                // Asks the media scanner to index the new file so gallery apps can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
                Toast.makeText(ImageTextActivity.this, "Download Image SuccessFully", Toast.LENGTH_SHORT).show();

                // Tapping the notification opens FullScreenActivity with the saved file path. The
                // pending intent is one-shot.
                Intent notificationIntent = new Intent(ImageTextActivity.this, FullScreenActivity.class);
                notificationIntent.putExtra("path", "" + file1.toString());
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent contentIntent = PendingIntent.getActivity(ImageTextActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(ImageTextActivity.this, "Default")
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText("Download Image SuccessFully")
                                .setAutoCancel(true)
                                .setContentIntent(contentIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


                // From Android O a notification needs an existing channel. Creating "Default"
                // again when it already exists does nothing, so this is repeated on every save.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("Default", "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);

                }
                // Notification id 0 is used on every save, so a new download replaces the previous
                // notification instead of adding another.
                notificationManager.notify(0, builder.build());

                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                // The date uses day, abbreviated month and year, and the time a 12-hour clock with
                // an AM/PM marker. Both follow the device locale.
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = formatDate.format(date);

                SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String formattedTime = formatTime.format(new Date());

                dbController.insertImagesdata("Download Image SuccessFully", formattedDate, formattedTime);

                Intent fullScreenIntent = new Intent(ImageTextActivity.this, FullScreenActivity.class);
                fullScreenIntent.putExtra("path", "" + file1.toString());
                // Shows the saved picture full screen. finish() then closes this editor, so going
                // back from the viewer does not return here.
                startActivity(fullScreenIntent);

                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ImageTextActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * On API 23 and up, checks camera, write-storage and read-storage permissions. If any is
     * missing, all three are requested with code 7 and false is returned. An exception while
     * checking counts as granted. Below API 23 it always returns true.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean cameraflag = true;
            try {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    cameraflag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cameraflag = true;
            }
            boolean writeflag = true;
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    writeflag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                writeflag = true;
            }
            boolean readflag = true;
            try {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    readflag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                readflag = true;
            }

            if (!writeflag || !readflag || !cameraflag) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
            }
            if (!writeflag || !readflag || !cameraflag) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Moves edit mode to the given text sticker, turning it off on the previous one first.
     */
    private void setCurrentEditForText(CustomTextView customTextView) {
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        mCurrentTextView = customTextView;
        mCurrentTextView.setInEdit(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Loads one page of "IMAGE_TEXT_CAT" templates behind a non-cancellable progress dialog. The
     * Authorization value is the token type and access token joined by a space, and the page goes
     * as a string. The dialog is dismissed on every outcome.
     */
    private void framedata(Context context, int page) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Utils.getInstance().initializeWebServiceCall(context).
                GETIMAGEANDTEXTFRAM_MODEL_CALL(
                        (registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken()),
                        "IMAGE_TEXT_CAT", page + "").enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body whose code is not 200, or a null data section, adds nothing and
                        // shows no alert.
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                                // Applies the first template once items exist. checkpos starts at
                                // 0, so tapping that same first item later does not apply it
                                // again.
                                if (getfesframelist.size() != 0)
                                    SetData(getfesframelist, 0);
                            }
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", ImageTextActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", ImageTextActivity.this);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error", ImageTextActivity.this);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void SetData(List<FestivalFramModel.Datum> getfesframelist, int pos) {
        Glide.with(ImageTextActivity.this)
                .load(getfesframelist.get(pos).getImageUrl()).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_frame);

        int linecout = 0;
        String address = "";

        // Break the address into lines of getAddressWrap() characters
        if (getfesframelist.get(pos).getAddressWrap() != null) {
            if (comp_address.length() >= getfesframelist.get(pos).getAddressWrap()) {

                // With a wrap of 20 and a 45-character address, ceil(45 / 20) = 3 lines. The
                // chunks are characters 0–20, 20–40 and 40–45, each followed by "<br/>", with the
                // last chunk cut at the address end.
                linecout = (int) Math.ceil(Double.valueOf(comp_address.length()) / Double.valueOf(getfesframelist.get(pos).getAddressWrap()));

                for (int i = 0; i < linecout; i++) {

                    if (comp_address.length() < ((getfesframelist.get(pos).getAddressWrap() * i) + getfesframelist.get(pos).getAddressWrap())) {
                        address += comp_address.substring(getfesframelist.get(pos).getAddressWrap() * i, comp_address.length()) + "<br/>";
                    } else {
                        address += comp_address.substring(getfesframelist.get(pos).getAddressWrap() * i, getfesframelist.get(pos).getAddressWrap() * i + getfesframelist.get(pos).getAddressWrap()) + "<br/>";
                    }
                }
            } else {
                // An address shorter than the wrap width is used unchanged and linecout stays 0.
                address = comp_address;
            }
        } else {
            address = comp_address;
        }
        if (getfesframelist.get(pos).getAddressLimit() != null) {
            // Each "<br/>" adds five characters, so the limit is widened by five for every break
            // after the first. With a limit of 60 and 3 lines, the text is cut at 60 + 2 * 5 = 70
            // characters, counting the tags. An unwrapped address is cut at the limit itself.
            address = "" + getSafeSubstring(address, getfesframelist.get(pos).getAddressLimit() + (Math.max(linecout - 1, 0) * 5));
        }

        // Coordinates are percentages held as strings. With img_frame 1080 px wide and a LogoX of
        // "10", the logo is placed at 1080 * 10 / 100 = 108 px. A value that is not a whole number
        // makes Integer.parseInt throw NumberFormatException, and it is not caught here.
        img_company_logo.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getLogoX())) / 100);
        img_company_logo.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getLogoY())) / 100);
        Glide.with(ImageTextActivity.this).load(image).into(img_company_logo);

        txt_cname.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getCompanyX())) / 100);
        txt_cname.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getCompanyY())) / 100);

        txt_mobileno.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getMobileX())) / 100);
        txt_mobileno.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getMobileY())) / 100);
        txt_web.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getWebX())) / 100);
        txt_web.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getWebY())) / 100);

        addressrelative.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getAddressX())) / 100);
        addressrelative.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getAddressY())) / 100);

        txt_email.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getEmailX())) / 100);
        txt_email.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getEmailY())) / 100);
        txt_mobileno.setText(comp_mobile);

        // With no web value, the web field is hidden and its icon removed. This is why later tint
        // and resize code checks comp_web before touching the web drawable.
        if (TextUtils.isEmpty(comp_web)) {
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0, 0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);
        } else {
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }

        // Html.fromHtml turns the "<br/>" tags from the wrap step into line breaks.
        txt_address.setText(Html.fromHtml(address));
        txt_email.setText(company_email);

        txt_cname.setText(comp_name);

        textColor = getfesframelist.get(pos).getColorOfText();
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". An unparseable
            // value throws IllegalArgumentException, which the catch below absorbs. In that case,
            // and when the colour is null, the visibility defaults that follow are not applied and
            // the previous toggle state remains.
            if (getfesframelist.get(pos).getColorOfText() != null) {
                txt_mobileno.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));

                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                if (!TextUtils.isEmpty(comp_web)) {
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                }
                addressicon.setColorFilter(Color.parseColor(getfesframelist.get(pos).getColorOfText()));

                // The template's is* values use 0 for shown and anything else for hidden. Each
                // sets the matching flag and card colour the same way a tap on the card would.
                if (getfesframelist.get(pos).getIsLogo() == 0) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo = 1;
                    img_company_logo.setVisibility(View.VISIBLE);
                } else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo = 0;
                    img_company_logo.setVisibility(View.GONE);
                }

                if (getfesframelist.get(pos).getIsAddress() == 0) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress = 1;
                    addressrelative.setVisibility(View.VISIBLE);
                } else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress = 0;
                    addressrelative.setVisibility(View.GONE);
                }
                if (getfesframelist.get(pos).getIsEmail() == 0) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail = 1;
                    txt_email.setVisibility(View.VISIBLE);
                } else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail = 0;
                    txt_email.setVisibility(View.GONE);
                }

                if (getfesframelist.get(pos).getIsMobile() == 0) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fmobile = 1;
                    txt_mobileno.setVisibility(View.VISIBLE);
                } else {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile = 0;
                    txt_mobileno.setVisibility(View.GONE);
                }

                if (getfesframelist.get(pos).getIscompany() == 0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;
                    txt_cname.setVisibility(View.VISIBLE);
                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;
                    txt_cname.setVisibility(View.GONE);
                }

                // Web is shown only when the template allows it and the user has a web value.
                if (getfesframelist.get(pos).getIsWeb() == 0 && !TextUtils.isEmpty(comp_web)) {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb = 1;
                    txt_web.setVisibility(View.VISIBLE);
                } else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb = 0;
                    txt_web.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cuts s to at most maxLength characters and returns null or empty input as it is. For
     * example, "ABCDEFG" with 4 gives "ABCD", and "ABC" with 4 is returned whole.
     */
    public String getSafeSubstring(String s, int maxLength) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() >= maxLength) {
                return s.substring(0, maxLength);
            }
        }
        return s;
    }

    /**
     * Shared by every overlay's MultiTouchListener and by frm's touch listener. removeBorder takes
     * both sticker kinds out of edit mode; performClick does nothing.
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
        }

        @Override
        public void performClick() {

        }
    };
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {

        @Override
        public void setOnClick(String url, int pos, List<FestivalFramModel.Datum> mData) {
            // A tap applies a template only if its position differs from the one last applied. A
            // repeated tap on the same item leaves the user's toggles and colours alone.
            if (checkpos != pos) {

                SetData(mData, pos);
                checkpos = pos;
            }
        }
    };
    @SuppressLint("WrongConstant")

    private void framedataNext(Context context, int page) {

        Utils.getInstance().initializeWebServiceCall(context).
                GETIMAGEANDTEXTFRAM_MODEL_CALL(
                        (registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken()),
                        "IMAGE_TEXT_CAT", page+"").enqueue(new Callback<FestivalFramModel>() {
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
                        Utils.getInstance().showAlert("No Data Found", ImageTextActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", ImageTextActivity.this);
                }

            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {

                Utils.getInstance().showAlert("Server Error", ImageTextActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled text screen, picker or crop leaves frm
        // unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == TEXT_CODE) {


                // The new sticker fills frm and is centred, with its picture taken from the bitmap
                // TextActivity left in its static textBitmap. It starts in edit mode as the
                // current text sticker.
                stickerTextView = new CustomTextView(this);
                stickerTextView.setBitmap(TextActivity.textBitmap);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                frm.addView(stickerTextView, params);
                stickerTextView.setInEdit(true);

                setCurrentEditForText(stickerTextView);

                stickerTextView.setOperationListener(new CustomTextView.OperationListener() {

                    @Override
                    public void onDeleteClick() {
                        // Deletes the current text sticker, which is the one in edit mode, from
                        // the ordering list and from frm.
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
                        // A sticker already at the end of the list is left as it is; any other is
                        // moved to the end.
                        int position = mViews.indexOf(stickerTextView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        CustomTextView customTextView = (CustomTextView) mViews.remove(position);
                        mViews.add(mViews.size(), customTextView);
                    }

                    @Override
                    public void onChange(CustomTextView customTextView) {

                        // Changing text opens TextActivity again and removes the current sticker
                        // right away. The edited text returns through TEXT_CODE as a new sticker.
                        Intent textscreen = new Intent(ImageTextActivity.this, TextActivity.class);
                        startActivityForResult(textscreen, TEXT_CODE);

                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }
                });


            }

            // Code 24 is the image picker started by onTouchAddButton. The returned image is
            // passed on to the cropper.
            if (requestCode == 24) {

                CropImage.activity(data.getData())
                        .start(this);


            }
            //crop result
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropped image is loaded as a bitmap into the image slot. imageselectflag set
                // to 1 keeps the slot visible when saving; if loading fails, the flag stays as it
                // was.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    Uri resultUri = result.getUri();
                    {
                        try {
                            Bitmap loadedImage = null;
                            // Get the bitmap of the cropped image
                            loadedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            //Use it to set image anything like in ImageView
                            img_select_image.setImageBitmap(loadedImage);
                            imageselectflag = 1;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }

        }
    }

    /**
     * Moves edit mode to the given sticker view, turning it off on the previous one first.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Text sticker most recently added from a TextActivity result.
     */
    private CustomTextView stickerTextView;

    /**
     * Moves edit mode to the given mobile sticker, turning it off on the previous one first.
     */
    private void setCurrentEditmobile(mobilenubersticker mobileSticker) {
        if (mobileNumberTextView != null) {
            mobileNumberTextView.setInEdit(false);
        }
        mobileNumberTextView = mobileSticker;
        mobileNumberTextView.setInEdit(true);
    }

    /**
     * Called through AddButtonMultiTouchListener when the image slot is tapped. With permissions
     * granted it opens the image picker under request code 24, limited to the frame's pixel size.
     * Otherwise the permission request stands and the user taps again.
     */
    OnTouchAddButton onTouchAddButton = new OnTouchAddButton() {

        @Override
        public void performClick() {
            if (checkPermission()) {
                ImagePicker.Companion.with(ImageTextActivity.this)
                        .compress(800)         //Final image size will be less than 1 MB(Optional)
                        .maxResultSize(framewidth, frameheight)  //Final image resolution will be less than framewidth x frameheight(Optional)
                        .start(24);
            } else {
                checkPermission();
            }
        }

        @Override
        public void removeBorder() {

        }


    };

}

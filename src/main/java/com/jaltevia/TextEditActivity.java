/*
 * Builds a poster from a frame image and the user's company details, then saves it as a JPEG.
 * Frame definitions arrive from the server one page at a time. The first page's item 0 is applied
 * through SetData, which loads the frame image and places the company's logo, name, mobile, email,
 * website and address over it at percentage offsets. Toggle cards show or hide each detail, two
 * color pickers recolor the text and the frame background, and plus/minus buttons step the text
 * and icon sizes. Text stickers come back from TextActivity as bitmaps and are stacked in frm.
 * Download draws all of frm into a bitmap, optionally after a watermark row appears and an
 * interstitial ad closes.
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
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.jaltevia.views.MultiTouchListener;
import com.jaltevia.views.OnTouch;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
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
 * Screen state sits in fields shared by the click listeners, the network callbacks and SetData.
 * The f* flags use 1 for shown and 0 for hidden, and each one is kept in step with its card's
 * color: orange when shown, grey when hidden.
 */
public class TextEditActivity extends AppCompatActivity {
    FrameLayout frm;
    ImageView img_color;
    RecyclerView rvframe;
    RelativeLayout addressrelative;
    FestivalFrameAdapter festivalFrameAdapter;
    CardView cardcontain, cardweb, cardcolor, cardlogo, cardadress, cardemail, cardmobile, cardframe;
    LinearLayout mainlayout, layoutcompany;
    ImageView img_back, ivimage, img_frame, imgminus, imgplus, imgclogo;
    TextView txtcname;
    ImageView img_company_logo, addressicon;
    TextView txt_mobileno, txt_email, txt_cname, txt_address, txt_color, txt_web, txt_framecolor;
    CardView card_download, cardfontplus, cardfontminus, cardname;
    ImageView img_framecolor;
    RegisterModel registerModel;
    SettingModel settingModel;
    /**
     * These start empty and are replaced in onCreate from the stored login data. SetData copies
     * them into the overlay views, and the checks on comp_web decide whether the website row and
     * its icon exist at all.
     */
    String comp_name = "", comp_mobile = "", comp_web = "", comp_address = "", company_email = "", image = "";
    /**
     * Request code for each TextActivity launch. onActivityResult acts on results only when they
     * carry this code and RESULT_OK.
     */
    private static final int TEXT_CODE = 9;

    /**
     * Sticker views in the order they were added to frm. onDeleteClick and onChange remove
     * entries. onTop moves an entry to the end of this list and makes no call on frm.
     */
    private ArrayList<View> mViews;

    /**
     * Last color picked in either dialog. Both pickers overwrite it, so it holds only the latest
     * choice, not a text or frame color in particular.
     */
    private int mPickedColor;

    /**
     * The sticker created by the most recent TextActivity result.
     */
    private CustomTextView stickerTextView;

    /**
     * The sticker in edit mode, or null before any sticker is added. download, removeBorder,
     * delete and change all act on this reference.
     */
    private CustomTextView mCurrentTextView;
    DbController dbController;

    /**
     * fontsize starts at 12 and the plus/minus handlers keep it between 8 and 18. checkpos holds
     * the index of the frame last applied by a tap. It starts at 0, matching the item that
     * framedata applies after the first load.
     */
    int fmobile = 1, flogo = 1, fadress = 1, femail = 1, fweb = 1, fname = 1, fontsize = 12, checkpos = 0;
    /**
     * Icon bounds shared by the email, phone and web drawables and by the address icon's layout
     * size. They start at 85% of the email drawable's intrinsic size, so a 48-pixel icon gives 48
     * - 48 * 15 / 100 = 48 - 7 = 41.
     */
    int emailheight, emailwidth;
    /**
     * Loaded once in onCreate. Their bounds are changed in place by the size buttons, so the text
     * views keep these same instances.
     */
    Drawable drawable_email, drawable_phone, drawable_web;
    /**
     * Holds every page fetched so far. It is the list handed to the adapter, and both fetch
     * callbacks append to it and then call notifyDataSetChanged.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * Both come from the latest response. fettotalpages is 0 until the first page arrives, so a
     * load-more trigger before then still passes the 1 != 0 check.
     */
    int fetcurrentpage = 1, fettotalpages;
    private InterstitialAd mInterstitialAd;
    private int counter = 1;
    String textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        dbController = new DbController(this);
        // init binds every view field. The sizing, drawable and listener code below dereferences
        // them, so it has to run after setContentView and before everything else here.
        init();
        // The ad SDK initialises asynchronously, and the interstitial is requested only once that
        // finishes. A download tap before then finds mInterstitialAd null and goes straight to
        // download().
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });
        mViews = new ArrayList<View>();
        // frm is sized to 45% of the display height and the full width. A 2000-pixel-tall display
        // gives (2000 * 45) / 100 = 900. The integer multiplication happens before the division,
        // so no precision is lost on the way.
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        frm.getLayoutParams().height = (height * 45) / 100;
        int width = display.getWidth();
        frm.getLayoutParams().width = (width * 100) / 100;
        frm.requestLayout();

        // img_frame gets the same size as frm, so the frame image covers the whole area that
        // download captures. SetData's percentage offsets are taken from this view's size.
        img_frame.getLayoutParams().height = (height * 45) / 100;
        img_frame.getLayoutParams().width = (width * 100) / 100;
        img_frame.requestLayout();

        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);

        // Width and height are each reduced by 15% of the intrinsic size using integer division.
        // All three drawables share the resulting pair.
        emailheight = drawable_email.getIntrinsicHeight();
        emailheight = emailheight - (drawable_email.getIntrinsicHeight() * 15 / 100);
        emailwidth = drawable_email.getIntrinsicWidth();
        emailwidth = emailwidth - (drawable_email.getIntrinsicWidth() * 15 / 100);
        // setBounds takes left, top, right and bottom, so a top of 3 moves the email icon down 3
        // pixels and makes it 3 pixels shorter. The web icon below uses 2 and the phone icon 0.
        // setCompoundDrawables uses these bounds as they are, so they must be set first.
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);

        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);

        drawable_web.setBounds(0, 2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);

        // Both objects are read from saved preferences with a null default. The chained getters
        // below dereference registerModel directly, so login data must have been stored before
        // this screen opens.
        registerModel = Prefs.getObject(this, "LOGINDATA", null, RegisterModel.class);
        settingModel = Prefs.getObject(this, "SETTINGDATA", null, SettingModel.class);
        comp_name = registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();
        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();

        // Each toggle card flips its flag between 1 and 0, recolors itself and switches its view
        // between VISIBLE and GONE. SetData resets all of these from the chosen frame, so a manual
        // toggle lasts only until another frame is applied.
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

        // Hides only the logo image view. Its position from SetData is kept, so showing it again
        // puts it back in the same place.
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
        // The whole address container is hidden, so the icon and text go together.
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
        // Opens the picker that recolors the detail texts and their icons.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColor();
            }
        });

        // Each detail view gets its own MultiTouchListener sharing the onTouch callback below. The
        // address is attached on its container, so the icon and text are handled as one view.
        addressrelative.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_email.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_mobileno.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_cname.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_web.setOnTouchListener(new MultiTouchListener(onTouch));


        // A tap does nothing further until checkPermission returns true. With the watermark
        // setting on, the watermark logo and HTML text are loaded into layoutcompany and the row
        // is shown before frm is captured.
        card_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    if (settingModel.getData().getIsWatermark().equals("on")) {
                        Glide.with(TextEditActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                        txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                        layoutcompany.setVisibility(View.VISIBLE);
                        // When getIsAudio is "on", the ad is shown and download() runs from its
                        // callback. Otherwise the one-second delay leaves time for the watermark
                        // row to appear and its logo to load before frm is drawn.
                        if (settingModel.getData().getIsAudio().equals("on")) {
                            showInterstitialAd();
                        } else {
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
                        // Without a watermark there is nothing to wait for, so the download runs
                        // straight away or after the ad.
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

        // The sticker built in TextActivity comes back through onActivityResult under TEXT_CODE.
        cardcontain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TextEditActivity.this, TextActivity.class);
                startActivityForResult(intent, TEXT_CODE);
            }
        });

        // A touch on frm takes the current sticker out of edit mode. Returning false leaves the
        // event to the view's own touch handling.
        frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });

        // Opens the picker that sets frm's background color, which is captured along with
        // everything else by download.
        cardframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColorfrme();
            }
        });

        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text size moves in steps of 2 and is clamped at 8. It starts at 12. A press at 8
                // changes nothing.
                fontsize = fontsize - 2;
                if (fontsize < 8) {
                    fontsize = 8;
                    return;
                }
                // Text size is applied before the icons shrink. setTextSize with one argument
                // reads the value as sp.
                txt_mobileno.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);

                // Icons shrink by 20% per step, and plus grows them back by 25%, so with integer
                // division 41 shrinks to 33 and grows back to 41.
                if (fontsize >= 8) {
                    emailheight = emailheight - (emailheight * 20 / 100);
                    emailwidth = emailwidth - (emailwidth * 20 / 100);

                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);

                    // The web icon is re-bounded only when a website exists, because SetData
                    // strips txt_web's drawables when comp_web is empty.
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }

                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);

                    // The address icon is an ImageView, not a compound drawable, so it is resized
                    // through its layout params. requestLayout makes the new size take effect.
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }
            }
        });

        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text size moves in steps of 2 and is clamped at 18. A press at 18 changes nothing.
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

                // Icons grow by 25% per step, undoing one minus step.
                if (fontsize <= 18) {
                    // With the existing numbers, 33 + 33 * 25 / 100 = 33 + 8 = 41. Three minus
                    // presses from 41 give 33, 27 and 22, and three plus presses give 27, 33 and
                    // 41.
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

        // The back icon takes the same path as the system back button.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each trigger schedules a next-page request after five seconds, and only while the stored
        // current page differs from the last page. The page number is read when the delayed task
        // runs, so it uses whatever page the latest response stored.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fetcurrentpage != fettotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    framedataNext(TextEditActivity.this, fetcurrentpage + 1);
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

        // The adapter receives the shared list and the tap listener, and a horizontal layout
        // manager lays the frames out in one scrolling row.
        festivalFrameAdapter = new FestivalFrameAdapter(this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(layoutManager);

        // Offline, only a toast appears. The list stays empty, no frame is applied and the
        // overlays keep their layout positions.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            framedata(this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up every view from activity_text_edit. It must run after setContentView, or each
     * lookup finds nothing.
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
        txt_web = findViewById(R.id.txt_web);
        txt_color = findViewById(R.id.txt_color);
        mainlayout = findViewById(R.id.mainlayout);
        cardcontain = findViewById(R.id.cardcontain);
        img_company_logo = findViewById(R.id.img_company_logo);
        txt_mobileno = findViewById(R.id.txt_mobileno);
        txt_address = findViewById(R.id.txt_address);
        txt_email = findViewById(R.id.txt_email);
        card_download = findViewById(R.id.card_download);
        cardframe = findViewById(R.id.cardframe);
        txt_framecolor = findViewById(R.id.txt_framecolor);
        img_framecolor = findViewById(R.id.img_framecolor);
        frm = findViewById(R.id.frm);
        addressrelative = findViewById(R.id.addressrelative);
        addressicon = findViewById(R.id.addressicon);
        txt_cname = findViewById(R.id.txt_cname);
        cardname = findViewById(R.id.cardname);
        txt_cname = findViewById(R.id.txt_cname);
    }

    /**
     * Fills mInterstitialAd once the SDK has initialised. A failed load leaves it null, which
     * showInterstitialAd treats as no ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, and its result arrives in one of the two callbacks.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The error message is logged, and the null reference sends later download
                        // taps straight to download().
                        Log.e("ads load", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Each path ends in download(): no ad loaded, the ad failing to show, or the ad being
     * dismissed. The shown and impression callbacks only call their super methods.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(TextEditActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    download();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    counter = 0;
                    if (counter == 0) {
                        // Running download() here means the capture happens after the ad has
                        // closed and this screen is back in front.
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
            // This branch also covers a tap made before the SDK finished initialising or after a
            // failed load.
            download();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * The dialog shows a circular color wheel with a density of 8. OK applies the color to frm's
     * background, the preview swatch and the hex label. Cancel closes the dialog and changes
     * nothing.
     */
    private void changeTextEntityColorfrme() {
        ColorPickerDialogBuilder
                .with(TextEditActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        mPickedColor = selectedColor;
                        frm.setBackgroundColor(mPickedColor);
                        img_framecolor.setBackgroundColor(selectedColor);
                        // toHexString prints the full ARGB int without padding, so opaque red,
                        // 0xFFFF0000, is shown as "#ffff0000".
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
     * OK recolors the five detail texts, filters the address icon and tints the left compound
     * drawables. The choice stays until SetData applies another frame, which resets these colors
     * from that frame.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(TextEditActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        mPickedColor = selectedColor;
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        addressicon.setColorFilter(mPickedColor);

                        // Index 0 is the left drawable set in onCreate and by the size buttons.
                        txt_email.getCompoundDrawables()[0].setTint(selectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(selectedColor);
                        // When comp_web is empty, SetData removed txt_web's drawables, so index 0
                        // would be null. The check skips the tint in that case.
                        if (!TextUtils.isEmpty(comp_web)) {
                            txt_web.getCompoundDrawables()[0].setTint(selectedColor);
                        }

                        img_color.setBackgroundColor(selectedColor);
                        txt_color.setText("#" + Integer.toHexString(selectedColor));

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
     * Captures frm at its current size into a JPEG and saves it under Pictures/JalteVia. It then
     * posts a notification, records the save in the local database, opens FullScreenActivity and
     * closes this screen. If storage is not mounted, nothing happens. Any exception during writing
     * is logged and told to the user, and the screen stays open.
     */
    private void download() {
        // The current sticker leaves edit mode before frm is drawn, so it is captured in its
        // normal state.
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        // Nothing is saved and no message is shown unless external storage reports MEDIA_MOUNTED.
        String storagstate = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storagstate)) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File folder = new File(pictures, "/JalteVia");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name takes a random number from 0 to 9999. A name that is already taken is drawn
            // again, so an earlier image is never replaced.
            String mFileName ="Image-" + new Random().nextInt(10000) + ".jpg";
            File mFile = new File(folder, mFileName);
            while (mFile.exists()) {
                mFileName = "Image-" + new Random().nextInt(10000) + ".jpg";
                mFile = new File(folder, mFileName);
            }
            // The bitmap takes frm's current laid-out size. frm.draw paints its background and
            // every child into it: the frame, the details, the stickers and the watermark row when
            // visible.
            Bitmap bitmap = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            frm.draw(canvas);
            // The stream is opened in a try-with-resources block, so it is closed even when
            // compress or a later step throws.
            try (FileOutputStream fos = new FileOutputStream(mFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The media scanner broadcast asks the system to index the new file so it shows up
                // in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));
                Toast.makeText(TextEditActivity.this, "Download Image SuccessFully", Toast.LENGTH_SHORT).show();
                //add notification
                Intent notificationIntent = new Intent(TextEditActivity.this, FullScreenActivity.class);
                notificationIntent.putExtra("path", mFile.toString());
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The notification opens FullScreenActivity with the saved path. FLAG_ONE_SHOT
                // lets the PendingIntent be used only once.
                PendingIntent contentIntent = PendingIntent.getActivity(TextEditActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(TextEditActivity.this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("Download Image SuccessFully")
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android O a notification needs a channel. Creating "Default" again on each
                // save leaves an existing channel as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            "Default",
                            "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT
                    );
                    manager.createNotificationChannel(channel);

                }
                // Every save posts under id 0, so a new save replaces the previous notification.
                manager.notify(0, builder.build());

                Date today = Calendar.getInstance().getTime();
                // Day, abbreviated month name and four-digit year, formatted in the device's
                // default locale.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formatDate = df.format(today);
                // A 12-hour hour with its AM/PM marker, so 14:05 is formatted as "02:05 PM".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String time = format.format(new Date());

                // Each save adds one row holding the message text, the date and the time formatted
                // above.
                dbController.insertImagesdata("Download Image SuccessFully",formatDate,time);

                // The preview gets the same path extra as the notification. finish() closes the
                // editor, so back from the preview does not return here.
                Intent previewIntent = new Intent(TextEditActivity.this, FullScreenActivity.class);
                previewIntent.putExtra("path", mFile.toString());
                startActivity(previewIntent);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception after the file is opened lands here: the user sees a toast and the
                // editor stays open.
                Toast.makeText(TextEditActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Before Android M, permissions are granted at install, so the method returns true. From M on,
     * each check is wrapped on its own, and an exception counts that permission as granted.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int CAMERA = 0;
            int WRITE_EXTERNAL_STORAGE = 0;
            int READ_EXTERNAL_STORAGE = 0;
            try {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    CAMERA = 0;
                } else {
                    CAMERA = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                CAMERA = 1;

            }
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    WRITE_EXTERNAL_STORAGE = 0;
                } else {
                    WRITE_EXTERNAL_STORAGE = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                WRITE_EXTERNAL_STORAGE = 1;

            }
            try {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    READ_EXTERNAL_STORAGE = 0;
                } else {
                    READ_EXTERNAL_STORAGE = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                READ_EXTERNAL_STORAGE = 1;
            }

            // If any of the three is missing, all three are requested together with request code
            // 7. The method then returns false for this call, whatever the user later chooses.
            if (WRITE_EXTERNAL_STORAGE == 0 || READ_EXTERNAL_STORAGE == 0 || CAMERA == 0) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
            }

            if (WRITE_EXTERNAL_STORAGE != 0 && READ_EXTERNAL_STORAGE != 0 && CAMERA != 0) {

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The previous sticker is turned off before the new one is turned on, so this call leaves only
     * the new one in edit mode.
     */
    private void setCurrentEditForText(CustomTextView textView) {
        if (mCurrentTextView != null) mCurrentTextView.setInEdit(false);
        mCurrentTextView = textView;
        mCurrentTextView.setInEdit(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A modal, non-cancellable dialog covers the screen until a response or a failure dismisses
     * it. The Authorization value joins token type and access token with one space, for example
     * "Bearer abc". "TEXT_CAT" selects the category and the page number is sent as text.
     */
    private void framedata(Context context, int page) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        Utils.getInstance().initializeWebServiceCall(context).GETTEXTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "TEXT_CAT", "" + page)
                .enqueue(new Callback<FestivalFramModel>() {
                    @Override
                    public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                        // A successful response with code 200 and non-null data appends the page.
                        // A body with another code, or with null data, changes nothing and shows
                        // no alert.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 200) {
                                    if (response.body().getData() != null) {
                                        getfesframelist.addAll(response.body().getData().getData());
                                        festivalFrameAdapter.notifyDataSetChanged();
                                        // The page numbers come from the server's response, not
                                        // from the requested page, and they steer the load-more
                                        // check.
                                        fetcurrentpage = response.body().getData().getCurrentPage();
                                        fettotalpages = response.body().getData().getLastPage();
                                        // Item 0 of the accumulated list is applied after each
                                        // successful load here. framedataNext has no such step, so
                                        // later pages never change the current frame.
                                        if (getfesframelist.size()!=0){
                                            SetData(getfesframelist, 0);
                                        }
                                    }
                                }
                            } else {
                                Utils.getInstance().showAlert("No Data Found", TextEditActivity.this);
                            }
                        } else {
                            Utils.getInstance().showAlert("No Data Found", TextEditActivity.this);
                        }
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                        pd.dismiss();
                        Utils.getInstance().showAlert("Server Error", TextEditActivity.this);
                    }
                });
    }

    /**
     * Loads the frame image at position into img_frame with all disk caching on and no animation.
     * It then builds the wrapped address, places each detail at percentage offsets, fills in the
     * texts and sets colors and visibility from that frame.
     */
    public void SetData(List<FestivalFramModel.Datum> containlist, int position) {
        Glide.with(this).load(containlist.get(position).getImageUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_frame);

        String addr = comp_address;
        int addressenter = 0;
        // Break the address into lines of getAddressWrap() characters
        if (containlist.get(position).getAddressWrap()!=null){
            // Wrapping runs only when a wrap length is given and the address is at least that
            // long. When the length is an exact multiple, the last pass adds an empty chunk: 20
            // characters with a wrap of 10 give 0-10, 10-20 and an empty 20-20, each followed by
            // "<br/>".
            if (comp_address.length() >=  containlist.get(position).getAddressWrap()){
                addr ="";
                double addressLength = Double.valueOf(comp_address.length());
                double wrapLength = Double.valueOf(containlist.get(position).getAddressWrap());
                int lineCount = (int)Math.ceil(addressLength/wrapLength);
                addressenter = lineCount;
                // Cuts the address into chunks of getAddressWrap() characters, each followed by
                // "<br/>". For a 25-character address with a wrap of 10, lineCount is ceil(2.5) =
                // 3, giving chunks 0-10, 10-20 and 20-25. The loop stops once wrap * i passes the
                // address length.
                for(int i=0; i<=lineCount && containlist.get(position).getAddressWrap() * i <= comp_address.length(); i++){
                    if (comp_address.length() < containlist.get(position).getAddressWrap() * i + containlist.get(position).getAddressWrap()) {
                        addr = addr + comp_address.substring(containlist.get(position).getAddressWrap() * i, comp_address.length()) + "<br/>";
                    } else {
                        addr = addr + comp_address.substring(containlist.get(position).getAddressWrap() * i, containlist.get(position).getAddressWrap() * i + containlist.get(position).getAddressWrap()) + "<br/>";
                    }
                }
            }
        }

        if (containlist.get(position).getAddressLimit()!=null){
            // The limit is widened by 5 characters per break after the first, which is the length
            // of "<br/>". With a limit of 40 and three chunks, the cut is at 40 + 2 * 5 = 50. When
            // no wrapping happened, addressenter stays 0 and the cut falls at the limit itself.
            addr = "" +getSafeSubstring(addr, containlist.get(position).getAddressLimit()+(Math.max(addressenter-1, 0)*5));
        }

        // Each position is a percentage of img_frame's current size, computed in integers. With a
        // width of 1080 and a LogoX of "10", x = 1080 * 10 / 100 = 108. Every offset must be an
        // integer string, because Integer.parseInt is called on each one outside the try block.
        img_company_logo.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getLogoX())) / 100);
        img_company_logo.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getLogoY())) / 100));
        Glide.with(this).load(image).into(img_company_logo);

        txt_mobileno.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getMobileX())) / 100);
        txt_mobileno.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getMobileY())) / 100));

        txt_cname.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getCompanyX())) / 100);
        txt_cname.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getCompanyY())) / 100));

        txt_web.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getWebX())) / 100);
        txt_web.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getWebY())) / 100));

        addressrelative.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getAddressX())) / 100);
        addressrelative.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getAddressY())) / 100));

        txt_email.setX((img_frame.getWidth() * Integer.parseInt(containlist.get(position).getEmailX())) / 100);
        txt_email.setY(((img_frame.getHeight() * Integer.parseInt(containlist.get(position).getEmailY())) / 100));

        // With no website, the row is hidden and its drawables are removed, which is what the
        // comp_web checks in the color and size code rely on.
        txt_mobileno.setText(comp_mobile);
        if (TextUtils.isEmpty(comp_web)) {
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0, 0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);
        } else {
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }
        // fromHtml turns each "<br/>" from the wrapping step into a line break. Any other HTML in
        // the address is interpreted too.
        txt_address.setText(Html.fromHtml(addr));
        txt_email.setText(company_email);
        txt_cname.setText(comp_name);
        textColor = containlist.get(position).getColorOfText();
        // The frame's color and all of the visibility settings below sit in this block. A null
        // color skips the whole block, and an unparsable one throws here and is caught, so in both
        // cases the previous toggles stay.
        try {
            if (containlist.get(position).getColorOfText() != null) {
                txt_mobileno.setTextColor(Color.parseColor(containlist.get(position).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(containlist.get(position).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(containlist.get(position).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(containlist.get(position).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(containlist.get(position).getColorOfText()));

                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(containlist.get(position).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(containlist.get(position).getColorOfText()));
                if (!TextUtils.isEmpty(comp_web)) {
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(containlist.get(position).getColorOfText()));
                }

                addressicon.setColorFilter(Color.parseColor(containlist.get(position).getColorOfText()));

                // The frame's is* fields use the opposite convention to the f* flags: 0 means
                // shown and any other value means hidden.
                if (containlist.get(position).getIsLogo() == 0) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo = 1;
                    img_company_logo.setVisibility(View.VISIBLE);
                } else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo = 0;
                    img_company_logo.setVisibility(View.GONE);
                }
                if (containlist.get(position).getIsAddress() == 0) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress = 1;
                    addressrelative.setVisibility(View.VISIBLE);
                } else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress = 0;
                    addressrelative.setVisibility(View.GONE);
                }
                if (containlist.get(position).getIsEmail() == 0) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail = 1;
                    txt_email.setVisibility(View.VISIBLE);
                } else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail = 0;
                    txt_email.setVisibility(View.GONE);
                }
                if (containlist.get(position).getIsMobile() == 0) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fmobile = 1;
                    txt_mobileno.setVisibility(View.VISIBLE);
                } else {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile = 0;
                    txt_mobileno.setVisibility(View.GONE);
                }
                if (containlist.get(position).getIscompany() == 0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;
                    txt_cname.setVisibility(View.VISIBLE);
                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;
                    txt_cname.setVisibility(View.GONE);
                }
                // The website is shown only when the frame allows it and a website exists.
                // Otherwise the card is grey and fweb is 0.
                if (containlist.get(position).getIsWeb() == 0 && !TextUtils.isEmpty(comp_web)) {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb = 1;
                    txt_web.setVisibility(View.VISIBLE);
                } else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb = 0;
                    txt_web.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Returns s unchanged when it is null, empty or shorter than length, and otherwise its first
     * length characters. For example, ("abcdef", 4) gives "abcd".
     */
    public String getSafeSubstring(String s, int length) {

        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.length() >= length) {
            return s.substring(0, length);
        }
        return s;
    }


    /**
     * A tap applies the frame at position in the adapter's list only when it differs from
     * checkpos. Tapping the first item before any other therefore does nothing, since framedata
     * has already applied it.
     */
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {
        @Override
        public void setOnClick(String action, int position, List<FestivalFramModel.Datum> filterList) {
            if (checkpos != position) {
                SetData(filterList, position);
                checkpos = position;
            }
        }
    };

    /**
     * Same request and response checks as framedata, but with no progress dialog and no frame
     * applied. New items are appended to the shared list and the page numbers are updated.
     */
    private void framedataNext(Context context, int page) {
        Utils.getInstance().initializeWebServiceCall(context).GETTEXTFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), "TEXT_CAT", "" + page)
                .enqueue(new Callback<FestivalFramModel>() {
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
                                Utils.getInstance().showAlert("No Data Found", TextEditActivity.this);
                            }
                        } else {
                            Utils.getInstance().showAlert("No Data Found", TextEditActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                        Utils.getInstance().showAlert("Server Error", TextEditActivity.this);
                    }
                });
    }

    /**
     * Shared by frm's touch listener and every MultiTouchListener. performClick does nothing, and
     * removeBorder takes the current sticker out of edit mode when there is one.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void performClick() {
        }

        @Override
        public void removeBorder() {
            if (mCurrentTextView != null) {
                mCurrentTextView.setInEdit(false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_CODE) {
                // The sticker's bitmap is read from TextActivity's static textBitmap field rather
                // than from the result Intent.
                stickerTextView = new CustomTextView(this);
                stickerTextView.setBitmap(TextActivity.textBitmap);
                // The sticker fills frm with horizontal centre gravity, and each new one is added
                // above the earlier children.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER_HORIZONTAL);
                frm.addView(stickerTextView, params);
                mViews.add(stickerTextView);
                stickerTextView.setInEdit(true);
                // setCurrentEditForText turns off the previous sticker and leaves this one as the
                // only one in edit mode, so the setInEdit(true) just before it is repeated here.
                setCurrentEditForText(stickerTextView);

                stickerTextView.setOperationListener(new CustomTextView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes whichever sticker is current, taking it out of both
                        // mViews and frm.
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }

                    @Override
                    public void onEdit(CustomTextView customTextView) {
                        // The sticker that reported the edit becomes current, and the previous one
                        // leaves edit mode.
                        mCurrentTextView.setInEdit(false);
                        mCurrentTextView = customTextView;
                        mCurrentTextView.setInEdit(true);
                    }

                    @Override
                    public void onTop(CustomTextView customTextView) {
                        // A sticker already at the end of mViews is left alone. Any other is
                        // removed and appended at the end.
                        int position = mViews.indexOf(customTextView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        CustomTextView textView = (CustomTextView) mViews.remove(position);
                        mViews.add(mViews.size(), textView);
                    }

                    @Override
                    public void onChange(CustomTextView customTextView) {
                        // TextActivity opens for a new sticker, and the current one is removed at
                        // once. A RESULT_OK result adds the replacement as a new sticker, and any
                        // other result leaves nothing in its place.
                        Intent intent = new Intent(TextEditActivity.this, TextActivity.class);
                        startActivityForResult(intent, TEXT_CODE);
                        mViews.remove(mCurrentTextView);
                        frm.removeView(mCurrentTextView);
                    }
                });
            }
        }
    }
}

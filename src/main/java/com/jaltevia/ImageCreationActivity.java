/*
 * Builds a branded poster on screen and saves it as a JPEG, or as an MP4 when a soundtrack is
 * chosen. onCreate loads the stored login and settings objects, wires the toggle, font, size and
 * colour controls, and fetches page 1 of background images and frames; the two RecyclerView scroll
 * listeners fetch later pages into the same lists. Selecting a frame runs SetData, which places
 * the company name, mobile, email, web, address and logo over the canvas at percentages of the
 * frame's size and applies the frame's colour and visibility defaults. Saving runs through the
 * confirm dialog or the music picker result, an optional interstitial, then download(), which
 * renders frm; when musicpath is set, DownloadTask fetches the audio and createLastVideo merges it
 * with the saved JPEG through FFmpeg. The fields musicpath, imagepath, musicurl and folderpath
 * carry file locations from each step to the next, so they are set in that order.
 */
package com.jaltevia;

import android.app.Activity;
import android.app.Dialog;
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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltevia.adapter.CatImageAdapter;
import com.jaltevia.adapter.SpinnerAdapter;
import com.jaltevia.adapter.SpinnerImagecreationAdapter;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.FestivalimageModel;
import com.jaltevia.model.newmodel.MusicDataModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.music.SelectMusicData;
import com.jaltevia.newadapter.FestivalFrameAdapter;
import com.jaltevia.newadapter.FestivalImageAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.OnSelectedItemListener1;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.StickerView;
import com.jaltevia.utils.Utility;
import com.jaltevia.utils.Utils;
import com.jaltevia.video.VideoFullScreenActivity;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCreationActivity extends AppCompatActivity {
    /**
     * Current icon size in pixels. The email, phone and web drawables and the address icon all
     * share it, and the font size buttons scale it in step with the text.
     */
    int emailheight,emailwidth;
    /**
     * catid comes from the launching intent and is sent with every frame, image and music request;
     * apitoken is read from shared preferences in onCreate.
     */
    String catid="",apitoken = "";
    CardView cardmobile, cardweb, cardemail, cardname, cardlogo, cardmusic, cardadress;
    TextView txt_mobileno, txt_web, txt_address, txt_email, txt_cname,txt_color,txt_framecolor;
    /**
     * Company details copied from the stored login data in onCreate; SetData writes them into the
     * overlay fields.
     */
    String comp_name = "", comp_mobile = "", comp_address = "", company_email = "", image = "", comp_web = "";
    RegisterModel registerModel;
    SettingModel settingModel;
    /**
     * Request code for TextActivity; onActivityResult uses it to tell a new text sticker apart
     * from a music pick, which uses request code 1.
     */
    private final static int TEXT_CODE = 9;
    private SharedPrefrence prefrence;
    ImageView img_company_logo,addressicon;
    LinearLayout mainlayout;
    CardView cardcolor,cardcontain,cardfontplus,cardfontminus,cardframe;
    Spinner font;
    private ArrayList<View> mViews;
    /**
     * Holds the loaded interstitial, or null when none has loaded or loading failed;
     * showInterstitialAd reads it.
     */
    private InterstitialAd mInterstitialAd;

    ImageView img_color,img_framecolor,img,img_frame;
    /**
     * The text sticker currently in edit mode; setCurrentEditForText and onEdit switch it, and
     * download() clears its edit state before rendering.
     */
    private CustomTextView mCurrentTextView;
    private StickerView mCurrentView;
    private CustomTextView stickerTextView;
    DbController dbController;
    /**
     * Last chosen font name. The "Select font" placeholder never overwrites it, so choosing the
     * placeholder reapplies the previous typeface.
     */
    String selected_font = "NexaLight";
    /**
     * Font spinner entries. Index 0 is the placeholder, and every other name has an
     * equalsIgnoreCase check in the font listener that maps it to a typeface.
     */
    String[] fonatarr = {"Select font","Black Jar", "BLK CHCRY", "Constanb", "Sans serif", "Monospace", "Serif", "Normal",
            "Themi_head", "hotpizza", "RINGM","SFSportsNightNS","ShindlerFont","Font Style1","Font Style2","Font Style3",
            "Font Style4","Font Style5","Font Style6","Font Style7","Font Style8","Font Style9","Font Style10","Font Style11",};
    /**
     * Text stickers added to frm, in the order they were added; onTop moves one to the end, and
     * delete or change removes it.
     */
    private ArrayList<View> categoryarraylist;
    private int mPickedColor;
    FrameLayout frm;
    ImageView img_back,ivimage,imgplus,imgminus;
    RelativeLayout addressrelative;

    TextView txtcname;
    CardView cardimagescale;
    String[] country = {"Center","Fit"};
    RecyclerView rvframe,rvimages;
    CatImageAdapter catImageAdapter;
    FestivalFrameAdapter festivalFrameAdapter;
    FestivalImageAdapter festivalImageAdapter;
    SpinnerImagecreationAdapter spinnerImagecreationAdapter;
    LinearLayout layoutcompany;
    Drawable drawable_email,drawable_phone,drawable_web;
    /**
     * Frame list shared with festivalFrameAdapter; framedata and framedataNext append pages to it,
     * and SetData reads entries from it by position.
     */
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * Background image list shared with festivalImageAdapter and filled page by page by imagesdata
     * and imagesdataNext.
     */
    List<FestivalimageModel.Datum> getfestimagelist = new ArrayList<>();
    List<MusicDataModel.Datum> getmusuclist = new ArrayList<>();

    /**
     * Visibility flags for the overlay fields: 1 shows the field and gives its card the "on"
     * colour, 0 hides it with the "off" colour. The card click handlers and SetData keep flag,
     * card colour and visibility together.
     */
    int fmobile = 1;
    int flogo = 1;
    int fadress = 1;
    int femail = 1;
    int fweb = 1;
    int fname = 1;
    /**
     * Text size in sp for every overlay text field. The plus and minus buttons move it by 2 and
     * clamp it to 8..18, so starting from 14 it takes one of six values: 8, 10, 12, 14, 16 or 18.
     */
    int fontsize = 14;
    /**
     * Folder name with a leading slash. It is used as a child name under the public Music and
     * Pictures folders and is also concatenated directly onto their paths, and both forms name the
     * same folder.
     */
    String FoldN = "/JalteVia";
    String fileN;
    /**
     * musicpath is the remote audio address the user picked, and empty means image only; musicurl
     * is the local MP3 path DownloadTask writes; imagepath is the saved JPEG; folderpath is the
     * MP4 that createLastVideo writes.
     */
    String musicurl="",musicpath = "",imagepath="",folderpath="";
    /**
     * Audio length in whole seconds as text, so 185000 ms gives "185"; createLastVideo passes it
     * to FFmpeg as the -t duration.
     */
    String musicsize = "";
    ArrayList<String> mStringList = new ArrayList<>();
    /**
     * Blocking dialog shown for the whole save sequence; download(), DownloadTask and
     * createLastVideo each dismiss it where their part of the sequence ends.
     */
    ProgressDialog DownloadprogressDialog;
    ScrollView scroll;
    GifImageView imgdown;
    Spinner spmusic;
    Boolean isPLAYING=false;
    /**
     * Preview player for the music spinner; each new selection releases it and builds a fresh one.
     */
    MediaPlayer mp = new MediaPlayer();
    Dialog dailogconfirm;
    CardView card_download;
    ImageView imgclose,cardimagedownload,cardaddaudio,imgclogo;
    int fsp = 0;
    String textColor;
    int addressheight;

    /**
     * Paging state. Current pages start at 1 and are overwritten from each response's current-page
     * field; totals come from its last-page field, and paging stops once the current page equals
     * the total.
     */
    int fetcurrentpage = 1;
    int getimagecurrentpage = 1;
    int fettotalpages;
    int gettotalimagepage;

    int checkpos = 0;
    private int counter = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() needs the layout inflated, and every listener below uses the views it finds, so
        // setContentView and init come before anything else.
        setContentView(R.layout.activity_image_creation);
        init();
        // An interstitial is requested once the ads SDK reports that initialisation is complete;
        // the ad waits in mInterstitialAd until a save path calls showInterstitialAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });
        mViews = new ArrayList<>();
        categoryarraylist = new ArrayList<>();
        // The display size sets the canvas: frm and the frame image get 45% of the screen height
        // and its full width, so a 1920 x 1080 px screen gives 864 x 1080 px. Both use the same
        // numbers so the frame covers the whole canvas.
        Display display = getWindowManager().getDefaultDisplay();

        frm.getLayoutParams().height = (display.getHeight() * 45) / 100;
        frm.getLayoutParams().width = (display.getWidth() * 100) / 100;
        frm.requestLayout();

        img_frame.getLayoutParams().height = (display.getHeight() * 45) / 100;
        img_frame.getLayoutParams().width = (display.getWidth() * 100) / 100;
        img_frame.requestLayout();

        // The stored login data must be present, because every company field and the auth value of
        // every API call are read from it. settingModel drives the watermark and ad choices at
        // save time.
        registerModel = Prefs.getObject(ImageCreationActivity.this,"LOGINDATA",null, RegisterModel.class);
        settingModel = Prefs.getObject(ImageCreationActivity.this,"SETTINGDATA",null,SettingModel.class);
        comp_name =  registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();
        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });


        // The arrow jumps the scroll view to its bottom edge.
        imgdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Scroll-change listeners on View exist only from API 23, so on older devices the arrow
        // never hides. It hides while scrollY grows and shows again on any other scroll change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        imgdown.setVisibility(View.GONE);
                    } else {
                        imgdown.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Closing the confirm dialog abandons the save without touching musicpath or the canvas.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogconfirm.dismiss();
            }
        });


        // Image-only save. musicpath is cleared first because download() takes the video path
        // whenever it is non-empty, and a preview selection in the music spinner may have set it.
        cardimagedownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicpath = "";
                dailogconfirm.dismiss();
                DownloadprogressDialog.show();
                // With the watermark setting "on", the watermark logo and its HTML text are put
                // into layoutcompany and shown before rendering, so they appear in the saved
                // image.
                if (settingModel.getData().getIsWatermark().equals("on")){
                    Glide.with(ImageCreationActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                    txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                    layoutcompany.setVisibility(View.VISIBLE);
                    // With the audio setting "on", showInterstitialAd decides when download()
                    // runs: after the ad is dismissed or fails to show, or at once when no ad is
                    // loaded.
                    if (settingModel.getData().getIsAudio().equals("on")){
                        showInterstitialAd();
                    }else{
                        // download() is posted 1000 ms later so the asynchronous Glide load and
                        // the new visibility can reach the screen before frm is drawn to a bitmap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    download();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },1000);
                    }
                }else{
                    if (settingModel.getData().getIsAudio().equals("on")){
                        showInterstitialAd();
                    }else{
                        download();
                    }
                }
            }
        });


        // Save-with-music choice: the dialog closes and one second later the music picker opens
        // with request code 1; its result restarts the save in onActivityResult.
        cardaddaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailogconfirm.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(ImageCreationActivity.this, SelectMusicData.class);
                            intent.putExtra("catid",catid);
                            startActivityForResult(intent,1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },1000);
            }
        });


        // Clicks arrive only after onCreate returns, so building the dialog after the listeners
        // that show it still has it ready for the first click.
        DownloadprogressDialog = new ProgressDialog(this);
        DownloadprogressDialog.setMessage("Please Wait...");
        DownloadprogressDialog.setCancelable(false);
        DownloadprogressDialog.setCanceledOnTouchOutside(false);


        // Each contact card toggles its field: from on, it hides the field and switches the card
        // to the "off" colour; from off, it shows the field again. The flag, not the view's
        // visibility, decides the next state.
        cardmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmobile == 1){
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile = 0;
                    txt_mobileno.setVisibility(View.GONE);

                }else{
                    fmobile = 1;
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    txt_mobileno.setVisibility(View.VISIBLE);
                }
            }
        });


        cardweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fweb == 1){
                    cardweb.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fweb = 0;
                    txt_web.setVisibility(View.GONE);
                }else {
                    cardweb.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fweb = 1;
                    txt_web.setVisibility(View.VISIBLE);
                }
            }
        });


        // The logo toggle works like the text toggles, hiding or showing img_company_logo.
        cardlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flogo == 1){
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo = 0;
                    img_company_logo.setVisibility(View.GONE);
                }else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo = 1;
                    img_company_logo.setVisibility(View.VISIBLE);

                }
            }
        });


        cardemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (femail == 1){
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail = 0;
                    txt_email.setVisibility(View.GONE);
                }else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail = 1;
                    txt_email.setVisibility(View.VISIBLE);
                }
            }
        });


        // The address toggle hides or shows the whole addressrelative group, icon and text
        // together.
        cardadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fadress == 1){
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress = 0;
                    addressrelative.setVisibility(View.GONE);
                }else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress = 1;
                    addressrelative.setVisibility(View.VISIBLE);
                }
            }
        });

        cardname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fname == 1){
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;
                    txt_cname.setVisibility(View.GONE);
                }else {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;
                    txt_cname.setVisibility(View.VISIBLE);
                }
            }
        });


        // Opens the music picker directly, without the confirm dialog; its result is handled the
        // same way as the dialog's music choice.
        cardmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(ImageCreationActivity.this, SelectMusicData.class);
                    intent.putExtra("catid",catid);
                    startActivityForResult(intent,1);
            }
        });

        // prefrence supplies the token here, and dbController is used later by download() to log
        // each saved image.
        prefrence = SharedPrefrence.getInstance(this);
        dbController = new DbController(ImageCreationActivity.this);
        apitoken = prefrence.getValue("device_token");


        // The three contact icons are loaded once and reused. setCompoundDrawables draws each
        // drawable at the bounds it already has, so the bounds below must be set before the icons
        // are attached.
        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);

        // Icons start 2% below their intrinsic size, using integer division. 100 px gives 98, but
        // anything under 50 px loses nothing, since 48 * 2 / 100 is 0. The email and web icons
        // share these dimensions, with their top edges at 3 and 2 px; the phone icon's is at 0.
        emailheight = drawable_email.getIntrinsicHeight() - ((drawable_email.getIntrinsicHeight() * 2) /100);
        emailwidth = drawable_email.getIntrinsicWidth() - ((drawable_email.getIntrinsicWidth() * 2) /100);
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);
        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
        drawable_web.setBounds(0,2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);

        // The spinner is filled from fonatarr, so a spinner position is also an index into
        // fonatarr, which the listener below relies on.
        SpinnerAdapter adapter = new SpinnerAdapter(this, ImageCreationActivity.this,
                R.layout.dropdown_item, fonatarr,"Sample Text");
        font.setAdapter(adapter);

        // Each overlay view gets its own MultiTouchListener built around the shared onTouch
        // callbacks defined further down.
        addressrelative.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_email.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_mobileno.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_cname.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_web.setOnTouchListener(new MultiTouchListener(onTouch));
        img.setOnTouchListener(new MultiTouchListener(onTouch));
        img_company_logo.setOnTouchListener(new MultiTouchListener(onTouch));


        // The chosen typeface goes to all five text fields at once; the logo and the address icon
        // are images and are not affected.
        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes fonatarr directly; the placeholder at index 0 leaves
                // selected_font unchanged, so the checks below reapply the last real font.
                if (!fonatarr[position].equalsIgnoreCase("Select font")) {
                    selected_font = fonatarr[position];
                }

                // Font names are distinct, so at most one of these independent checks matches per
                // selection, and the comparison ignores case. The "Font StyleN" entries map to
                // Utility getters with other numbers, so "Font Style1" uses GetFont3.
                if (selected_font.equalsIgnoreCase("Black Jar")) {
                    txt_address.setTypeface(Utility.GetBLACKJAR(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetBLACKJAR(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetBLACKJAR(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetBLACKJAR(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetBLACKJAR(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("BLK CHCRY")) {
                    txt_address.setTypeface(Utility.GetBLKCHCRY(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetBLKCHCRY(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetBLKCHCRY(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetBLKCHCRY(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetBLKCHCRY(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Constanb")) {
                    txt_address.setTypeface(Utility.Getconstanb(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.Getconstanb(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Getconstanb(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.Getconstanb(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.Getconstanb(ImageCreationActivity.this));
                }
                // The system families come from Typeface constants; the other entries load their
                // typefaces through Utility.
                if (selected_font.equalsIgnoreCase("Sans serif")) {
                    txt_address.setTypeface(Typeface.SANS_SERIF);
                    txt_email.setTypeface(Typeface.SANS_SERIF);
                    txt_mobileno.setTypeface(Typeface.SANS_SERIF);
                    txt_cname.setTypeface(Typeface.SANS_SERIF);
                    txt_web.setTypeface(Typeface.SANS_SERIF);

                }
                if (selected_font.equalsIgnoreCase("Monospace")) {
                    txt_address.setTypeface(Typeface.MONOSPACE);
                    txt_email.setTypeface(Typeface.MONOSPACE);
                    txt_mobileno.setTypeface(Typeface.MONOSPACE);
                    txt_cname.setTypeface(Typeface.MONOSPACE);
                    txt_web.setTypeface(Typeface.MONOSPACE);
                }
                if (selected_font.equalsIgnoreCase("Serif")) {
                    txt_address.setTypeface(Typeface.SERIF);
                    txt_email.setTypeface(Typeface.SERIF);
                    txt_web.setTypeface(Typeface.SERIF);
                    txt_mobileno.setTypeface(Typeface.SERIF);
                    txt_cname.setTypeface(Typeface.SERIF);
                }
                if (selected_font.equalsIgnoreCase("Normal")) {
                    txt_address.setTypeface(Typeface.DEFAULT);
                    txt_email.setTypeface(Typeface.DEFAULT);
                    txt_cname.setTypeface(Typeface.DEFAULT);
                    txt_web.setTypeface(Typeface.DEFAULT);
                    txt_mobileno.setTypeface(Typeface.DEFAULT);
                }
                if (selected_font.equalsIgnoreCase("Themi_head")) {
                    txt_address.setTypeface(Utility.Gethemi_head(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.Gethemi_head(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Gethemi_head(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.Gethemi_head(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.Gethemi_head(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("hotpizza")) {
                    txt_address.setTypeface(Utility.Gethotpizza(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.Gethotpizza(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Gethotpizza(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.Gethotpizza(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.Gethotpizza(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("RINGM")) {
                    txt_address.setTypeface(Utility.GetRINGM(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetRINGM(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetRINGM(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetRINGM(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetRINGM(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("SFSportsNightNS")) {
                    txt_address.setTypeface(Utility.GetSFSportsNightNS(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetSFSportsNightNS(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetSFSportsNightNS(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetSFSportsNightNS(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetSFSportsNightNS(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("ShindlerFont")) {
                    txt_address.setTypeface(Utility.GetShindlerFont(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetShindlerFont(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetShindlerFont(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetShindlerFont(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetShindlerFont(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style1")) {
                    txt_address.setTypeface(Utility.GetFont3(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont3(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont3(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont3(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont3(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style2")) {
                    txt_address.setTypeface(Utility.GetFont5(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont5(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont5(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont5(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont5(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style3")) {
                    txt_address.setTypeface(Utility.GetFont6(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont6(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont6(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont6(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont6(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style4")) {
                    txt_address.setTypeface(Utility.GetFont8(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont8(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont8(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont8(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont8(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style5")) {
                    txt_address.setTypeface(Utility.GetFont16(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont16(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont16(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont16(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont16(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style6")) {
                    txt_address.setTypeface(Utility.GetFont17(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont17(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont17(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont17(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont17(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style7")) {
                    txt_address.setTypeface(Utility.GetFont20(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont20(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont20(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont20(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont20(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style8")) {
                    txt_address.setTypeface(Utility.GetFont29(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont29(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont29(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont29(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont29(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style9")) {
                    txt_address.setTypeface(Utility.GetFont30(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont30(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont30(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont30(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont30(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style10")) {
                    txt_address.setTypeface(Utility.GetFont32(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont32(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont32(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont32(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont32(ImageCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style11")) {
                    txt_address.setTypeface(Utility.GetFont34(ImageCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont34(ImageCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont34(ImageCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont34(ImageCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont34(ImageCreationActivity.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Shrinks text by 2 sp per tap down to 8. The value is lowered before the check, so a tap
        // at 8 drops to 6, is set back to 8 and returns before any text or icon changes: 10 to 8
        // applies, 8 does nothing.
        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontsize = fontsize - 2;
                if (fontsize < 8){
                    fontsize = 8;
                    return;
                }
                // setTextSize with a single argument takes sp units, so the sizes follow the
                // device's font scale.
                txt_mobileno.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);

                // Icons shrink by 20% with each step, the one that lands on 8 included; taps at 8
                // change nothing. With integer division, 98 px becomes 98 - 19 = 79.
                if(fontsize >= 8){

                    emailheight  = emailheight - (emailheight * 20) /100;
                    emailwidth = emailwidth - (emailwidth * 20) /100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);

                    // The web icon is resized only when a website exists; SetData removes that
                    // icon when comp_web is empty.
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0,0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0,0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    // The address icon is an ImageView rather than a compound drawable, so it
                    // follows the new size through its layout params.
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }

            }
        });

        // Grows text by 2 sp per tap up to 18. A tap at 18 overshoots to 20, is clamped back and
        // returns with no change: 16 to 18 applies, 18 does nothing.
        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontsize = fontsize + 2;
                if (fontsize > 18){
                    fontsize = 18;
                    return;
                }
                txt_mobileno.setTextSize(fontsize);
                txt_cname.setTextSize(fontsize);
                txt_web.setTextSize(fontsize);
                txt_address.setTextSize(fontsize);
                txt_email.setTextSize(fontsize);

                if(fontsize <= 18){
                    // Icons grow by 25% with each step, the one that lands on 18 included, which
                    // undoes one 20% shrink: 79 grows to 79 + 19 = 98. All icons share emailwidth
                    // and emailheight, so they stay the same size as each other.
                    emailheight        = emailheight   + (emailheight    * 25) /100;
                    emailwidth        = emailwidth   + (emailwidth    * 25) /100;
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);

                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0,0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }

                    drawable_phone.setBounds(0,0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    // setMaxHeight also caps the address icon's drawn height at the new size.
                    addressicon.setMaxHeight(emailheight);
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }
            }
        });

        // The save-choice dialog opens only when checkPermission reports every needed permission
        // granted; otherwise the permission request is sent and the user taps again after
        // answering it.
        card_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    dailogconfirm.show();
                } else {
                    checkPermission();
                }
            }
        });


        // Any touch on the canvas first takes stickers out of edit mode; returning false leaves
        // the event unconsumed.
        frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });


        // Opens the colour picker for the text fields and contact icons.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColor();
            }
        });

        // Opens the colour picker for the canvas background.
        cardframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColorfrme();
            }
        });

        // Opens TextActivity; a RESULT_OK return adds its bitmap to the canvas as a new text
        // sticker.
        cardcontain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent textscreen = new Intent(ImageCreationActivity.this, TextActivity.class);
                startActivityForResult(textscreen, TEXT_CODE);
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // When the listener asks for more and pages remain, the next frame page is requested 1.5 s
        // later, so with page 2 of 5 loaded, page 3 is requested. Connectivity is checked when the
        // delayed task runs, not when the scroll happens.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fetcurrentpage != fettotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    framedataNext(ImageCreationActivity.this, fetcurrentpage + 1);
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


        // Same paging rule for background images, using the image counters.
        rvimages.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (getimagecurrentpage != gettotalimagepage) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    imagesdataNext(ImageCreationActivity.this, getimagecurrentpage + 1);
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


        // The adapters hold the same list objects the fetch methods append to, so
        // notifyDataSetChanged after addAll is all a new page needs. Frame taps come back through
        // onItemListenerframe and image taps through onItemListener.
        festivalFrameAdapter = new FestivalFrameAdapter(this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ImageCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(mLayoutManager);


        LinearLayoutManager layoutManager = new LinearLayoutManager(ImageCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        festivalImageAdapter = new FestivalImageAdapter(this, getfestimagelist, onItemListener);
        rvimages.setAdapter(festivalImageAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvimages.setLayoutManager(gridLayoutManager);
        rvimages.setLayoutManager(layoutManager);

        // catid is read before the first fetch below, since framedata and imagesdata send it with
        // their requests.
        catid = getIntent().getStringExtra("catid");
        // Music preview spinner: entry 0 means no music, and each later entry maps to getmusuclist
        // at one position lower.
        spmusic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing the first entry stops the preview and clears musicpath, so a later save
                // from the confirm dialog's image button or this state produces only an image.
                if (position == 0) {
                    stopPlaying();
                    musicpath = "";
                }else {
                    // Both branches release the old player, create a new one on the selected audio
                    // and prepare it synchronously before playing. An IOException while preparing
                    // is caught and leaves no preview playing.
                    if (isPLAYING){
                        stopPlaying();
                        mp= new MediaPlayer();
                        // Spinner position maps to getmusuclist entry position - 1 because position 0
                        // is the no-music entry. musicpath is set before the player is prepared
                        // and stays set if preparing fails.
                        musicpath = getmusuclist.get(position-1).getAudioUrl();
                        try {
                            mp.setDataSource(getmusuclist.get(position-1).getAudioUrl());
                            mp.prepare();
                            mp.start();
                            isPLAYING=true;
                            // musicsize here is the preview's length; createLastVideo recomputes
                            // it from the downloaded file.
                            musicsize = "" + TimeUnit.MILLISECONDS.toSeconds( mp.getDuration());

                        } catch(IOException e){
                        }
                    }else{
                        try {
                            stopPlaying();
                            mp= new MediaPlayer();
                            musicpath = getmusuclist.get(position-1).getAudioUrl();
                            mp.setDataSource(getmusuclist.get(position-1).getAudioUrl());
                            mp.prepare();
                            mp.start();
                            isPLAYING=true;
                            musicsize = "" + TimeUnit.MILLISECONDS.toSeconds( mp.getDuration());
                        } catch (IOException e) {

                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // First pages of images and frames are requested only when a connection is present;
        // otherwise a toast is shown and nothing is fetched.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            imagesdata(ImageCreationActivity.this, getimagecurrentpage);
            framedata(ImageCreationActivity.this, fetcurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Finds the activity's views and builds the save-choice dialog; onCreate calls it first
     * because every listener it sets up refers to these fields.
     */
    public void init(){
        imgclogo = findViewById(R.id.imgclogo);
        txtcname = findViewById(R.id.txtcname);
        scroll = findViewById(R.id.scroll);
        imgdown = findViewById(R.id.imgdown);
        spmusic = findViewById(R.id.spmusic);
        cardadress = findViewById(R.id.cardadress);
        cardmusic = findViewById(R.id.cardmusic);
        cardname = findViewById(R.id.cardname);
        txt_cname = findViewById(R.id.txt_cname);
        cardemail = findViewById(R.id.cardemail);
        cardmobile = findViewById(R.id.cardmobile);
        cardlogo = findViewById(R.id.cardlogo);
        cardweb = findViewById(R.id.cardweb);
        imgplus = findViewById(R.id.imgplus);
        imgminus = findViewById(R.id.imgminus);
        layoutcompany = findViewById(R.id.layoutcompany);

        // The dialog is created once and reused. It cannot be cancelled by back or outside taps,
        // so it closes only through its close, image or music buttons.
        dailogconfirm = new Dialog(ImageCreationActivity.this);
        dailogconfirm.setContentView(R.layout.dailog_confirm_music);
        // Widens the dialog window to the full screen width, with its height following the
        // content.
        dailogconfirm.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dailogconfirm.setCancelable(false);
        dailogconfirm.setCanceledOnTouchOutside(false);
        // The dialog's buttons live in the dialog's own layout, so they are found through the
        // dialog rather than the activity.
        cardimagedownload = dailogconfirm.findViewById(R.id.cardimagedownload);
        cardaddaudio = dailogconfirm.findViewById(R.id.cardaddaudio);
        imgclose = dailogconfirm.findViewById(R.id.imgclose);

        rvframe = findViewById(R.id.rvframe);
        rvimages = findViewById(R.id.rvimages);
        img_back = findViewById(R.id.img_back);
        ivimage = findViewById(R.id.ivimage);
        img = findViewById(R.id.img);

        img_frame = findViewById(R.id.img_frame);
        img_color = findViewById(R.id.img_color);
        cardcolor = findViewById(R.id.cardcolor);

        txt_color = findViewById(R.id.txt_color);

        cardframe = findViewById(R.id.cardframe);
        txt_framecolor= findViewById(R.id.txt_framecolor);
        img_framecolor = findViewById(R.id.img_framecolor);

        mainlayout = findViewById(R.id.mainlayout);
        cardcontain = findViewById(R.id.cardcontain);

        img_company_logo = findViewById(R.id.img_company_logo);

        txt_mobileno = findViewById(R.id.txt_mobileno);

        txt_web = findViewById(R.id.txt_web);
        txt_address = findViewById(R.id.txt_address);
        txt_email = findViewById(R.id.txt_email);
        card_download = findViewById(R.id.card_download);
        frm = findViewById(R.id.frm);
        font = findViewById(R.id.font);
        addressrelative = findViewById(R.id.addressrelative);
        addressicon = findViewById(R.id.addressicon);
    }



    /**
     * Loads one interstitial into mInterstitialAd. A failed load leaves it null, which makes
     * showInterstitialAd go straight to download().
     */
    private void  loadInterstitialAd() {
        // The load is asynchronous; mInterstitialAd keeps its old value until one of the callbacks
        // below runs.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Shows the loaded ad and defers download() until the ad is dismissed or fails to show; with
     * no ad loaded, download() runs at once.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ImageCreationActivity.this);
            // The callback is attached to the ad that was just shown, so both its dismissal and a
            // show failure lead to download().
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

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    counter = 0;
                    if (counter == 0) {
                        download();
                        counter = 1;
                    } else {
                        dailogconfirm.dismiss();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } else {
            download();
        }
    }


    /**
     * Draws frm into a JPEG in Pictures/JalteVia and records it in the database. Without music, it
     * notifies, opens the image viewer and finishes this activity. With music, it starts the audio
     * download that leads to createLastVideo.
     */
    private void download() {
        // The sticker in edit mode is taken out of edit mode first, so the rendered image shows it
        // as it looks outside editing.
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        // Created here because DownloadTask later writes the MP3 into this folder without creating
        // it.
        File musicFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString(), FoldN);
        if (!musicFolder.exists()) {
            musicFolder.mkdirs();
        }

        // Pictures/JalteVia holds the JPEG and, on the music path, the MP4 as well.
        File picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), FoldN);
        if (!picturesFolder.exists()) {
            picturesFolder.mkdirs();
        }


        // A random number in 0-9999 names the file; a number that an older file holds is drawn
        // again, so no saved image is replaced.
        int nextInt = new Random().nextInt(10000);
        String fileName = "Image_" + nextInt + ".jpg";
        File file = new File (picturesFolder, fileName);
        while (file.exists ()) file = new File (picturesFolder, "Image_" + new Random().nextInt(10000) + ".jpg");
        // The bitmap matches frm's current size, and frm.draw paints its background colour,
        // images, contact fields and stickers into it.
        Bitmap myBitmap = Bitmap.createBitmap( frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(myBitmap);
        frm.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 asks the JPEG encoder for the least compression loss it offers.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Date currentTime = Calendar.getInstance().getTime();
            // The database row stores the day, abbreviated month name and year in the device
            // locale, plus a 12-hour clock time with its AM/PM marker.
            String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
            final String startTimeAsString = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
            String msg = "Download Image SuccessFully";
            dbController.insertImagesdata(msg, date, startTimeAsString);
            // Kept for createLastVideo, which uses it as the FFmpeg image input and deletes it
            // after a successful merge.
            imagepath = file.getAbsolutePath();
            // Image-only path: the save ends here with a toast, a notification and the full-screen
            // viewer. A non-empty musicpath switches to the audio download instead and leaves the
            // progress dialog up.
            if (musicpath.isEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                Intent notificationIntent = new Intent(ImageCreationActivity.this, FullScreenActivity.class);
                notificationIntent.putExtra("path", file.toString());
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tapping the notification opens the same viewer with the same path; FLAG_ONE_SHOT
                // lets the PendingIntent be sent only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(ImageCreationActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ImageCreationActivity.this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channel "Default" has to exist on API 26 and later for the notification to
                    // show; repeating the call for an existing channel does not create a second
                    // one.
                    notificationManager.createNotificationChannel(new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Notification id 0 is also used for the video notification, so each save replaces
                // the previous save's notification.
                notificationManager.notify(0, notificationBuilder.build());
                DownloadprogressDialog.dismiss();
                Intent intent = new Intent(ImageCreationActivity.this, FullScreenActivity.class);
                intent.putExtra("path", file.toString());
                startActivity(intent);
                // finish closes the editor once the viewer starts, so going back from the viewer
                // does not return here.
                finish();
            }else {
                // The progress dialog stays up; DownloadTask dismisses it on a download error, and
                // createLastVideo dismisses it when FFmpeg ends.
                newDownload(musicpath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DownloadprogressDialog.dismiss();
            Toast.makeText(this, "Download error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true below API 23, where permissions are granted at install. From API 23 it checks
     * camera, write storage and read storage, and a check that throws counts as granted. If any is
     * missing, all three are requested with code 7 and this call returns false, whatever the user
     * answers later.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean camera = false;
            boolean writing = false;
            boolean reading = false;
            try {
                if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    camera = false;
                }else{
                    camera = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                camera = true;
            }

            try {
                if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    writing = false;
                }else{
                    writing = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                writing = true;
            }
            try {
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    reading = false;
                }else{
                    reading = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                reading = true;
            }
            if (writing == false || reading == false || camera == false) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 7);
            }
            // True only when all three checks passed.
            return writing && reading && camera;
        }
        return true;
    }

    /**
     * Keeps at most one text sticker in edit mode: the previous one is cleared before the new one
     * is marked. customTextView must not be null.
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
     * Shared by every MultiTouchListener and by the canvas touch handler; removeBorder takes both
     * the current sticker view and the current text sticker out of edit mode, and performClick
     * does nothing.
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

    /**
     * Applies one picked colour to all five text fields, the address icon's colour filter and the
     * left compound drawables of email, mobile and web, then shows the colour as a swatch and a
     * hex label.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(ImageCreationActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        mPickedColor = lastSelectedColor;
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);
                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        addressicon.setColorFilter(mPickedColor);

                        txt_email.getCompoundDrawables()[0].setTint(lastSelectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(lastSelectedColor);
                        // The web field's left drawable is tinted only when a website exists,
                        // because SetData removes it when comp_web is empty and
                        // getCompoundDrawables()[0] would then be null.
                        if (!TextUtils.isEmpty(comp_web)) {
                            txt_web.getCompoundDrawables()[0].setTint(lastSelectedColor);
                        }

                        img_color.setBackgroundColor(lastSelectedColor);
                        // toHexString prints the ARGB value without leading zeros, so opaque red
                        // 0xFFFF0000 shows as "#ffff0000", while a fully transparent 0x00123456
                        // shows as "#123456".
                        txt_color.setText("#" +Integer.toHexString(lastSelectedColor));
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
     * Sets the canvas background, which shows wherever the image and frame leave frm uncovered,
     * and mirrors it in the frame colour swatch and label.
     */
    private void changeTextEntityColorfrme() {
        ColorPickerDialogBuilder
                .with(ImageCreationActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        mPickedColor = lastSelectedColor;
                        frm.setBackgroundColor(mPickedColor);
                        img_framecolor.setBackgroundColor(lastSelectedColor);
                        txt_framecolor.setText("#" +Integer.toHexString(lastSelectedColor));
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
     * Releases the preview player; mp itself stays assigned, which is why the spinner handler
     * builds a new player before each preview.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.release();
        }
    }


    /**
     * Fetches one page of "IMAGE" frames for catid behind a blocking dialog. A 200 response with
     * data appends the page, updates the paging counters and applies the first frame in the list
     * through SetData; the dialog is dismissed after every response and failure.
     */
    private void framedata(final Context context, int page) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The auth value is the token type and the access token from the login data joined by one
        // space, and the page number is sent as a string.
        Call<FestivalFramModel> call = Utils.getInstance().initializeWebServiceCall(context).
                GETFESTIVALFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " " +
                                registerModel.getData().getAccessToken(), catid,"IMAGE",""+page
                        );
        call.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body with any other code leaves the list unchanged and shows no alert.
                        if (response.body().getCode() == 200) {
                            if  (response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                                // SetData(..., 0) runs after each successful call here, so the
                                // canvas shows the first frame once page 1 arrives.
                                if (getfesframelist.size() != 0){
                                    SetData(getfesframelist,0);
                                }
                            }
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                    }
                }else {
                    Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                progressDialog.show();
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error",ImageCreationActivity.this);
            }
        });
    }

    /**
     * Cuts s to its first length characters when it has at least that many; shorter, empty or null
     * strings come back unchanged. "abcdef" with 4 gives "abcd", and "abc" with 4 gives "abc".
     */
    public String getSafeSubstring(String s, int length) {
        if (!TextUtils.isEmpty(s) && s.length() >= length) {
            return s.substring(0, length);
        } else {
            return s;
        }
    }

    /**
     * Applies frame pos: loads its image into img_frame and moves each overlay to (width x X /
     * 100, height x Y / 100) of img_frame, where X and Y are whole-number percentages from the
     * frame data. On a 1080 x 864 px frame, a logo at 25, 50 lands at (270, 432). Before img_frame
     * is measured both sizes are 0, so every field sits at the origin.
     */
    public void SetData(List<FestivalFramModel.Datum> getfesframelist,int pos){
        Glide.with(ImageCreationActivity.this).load(getfesframelist.get(pos).getImageUrl()).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(img_frame);
        img_company_logo.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getLogoX())) /100);
        img_company_logo.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getLogoY()))/100);
        // The logo URL comes from the login data, not from the frame; each call loads it again.
        Glide.with(ImageCreationActivity.this).load(image).into(img_company_logo);

        txt_mobileno.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getMobileX())) /100);
        txt_mobileno.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getMobileY()))/100);

        txt_web.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getWebX())) /100);
        txt_web.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getWebY()))/100);

        txt_cname.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getCompanyX())) /100);
        txt_cname.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getCompanyY()))/100);

        addressrelative.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getAddressX())) /100);
        addressrelative.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getAddressY()))/100);

        txt_email.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(pos).getEmailX())) /100);
        txt_email.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(pos).getEmailY()))/100);

        // Without a website the web field is hidden and its icon removed, which is why other code
        // tints or resizes the web icon only when comp_web is non-empty.
        if (TextUtils.isEmpty(comp_web)){
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0,0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);

        }else{
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }
        String addvalue = "";
        String Addresstxt = "";
        int addressLineCount = 0;
        // Split the address into lines of getAddressWrap() characters
        if (getfesframelist.get(pos).getAddressWrap() != null){
            // Wrapping applies only when the address is at least as long as the wrap width. A
            // shorter address is used as is, and addressLineCount stays 0.
            if (comp_address.length() >= getfesframelist.get(pos).getAddressWrap()){
                // Example: a 23-character address with a wrap of 10 gives ceil(2.3) = 3 lines,
                // taken as characters 0-10, 10-20 and 20-23, each followed by "<br/>".
                addressLineCount =(int) Math.ceil((double) comp_address.length() / getfesframelist.get(pos).getAddressWrap());
                for (int line=0;line<addressLineCount;line++){
                    if (comp_address.length() < (line * getfesframelist.get(pos).getAddressWrap()) + getfesframelist.get(pos).getAddressWrap()){
                        Addresstxt = Addresstxt + comp_address.substring(line * getfesframelist.get(pos).getAddressWrap(), comp_address.length()) + "<br/>";
                    }else{
                        // Full chunks of exactly getAddressWrap() characters.
                        Addresstxt = Addresstxt + comp_address.substring(line * getfesframelist.get(pos).getAddressWrap(), (line * getfesframelist.get(pos).getAddressWrap()) + getfesframelist.get(pos).getAddressWrap()) + "<br/>";
                    }
                }
            }else{
                Addresstxt = comp_address;
            }
        }else{
            Addresstxt = comp_address;
        }

        int lengt = 0;
        if (getfesframelist.get(pos).getAddressLimit() != null) {
            lengt = getfesframelist.get(pos).getAddressLimit();
            // Each inserted break adds the five characters of "<br/>", so the limit is widened by
            // 5 for every line after the first. With a limit of 50 and 3 lines, lengt is 50 + 2 *
            // 5 = 60. When no wrapping happened, addressLineCount is 0 and the limit stays as it is.
            lengt = lengt + (Math.max(addressLineCount - 1, 0) * 5);
            // Example continued: with a limit of 30, lengt is 30 + 2 x 5 = 40, and the wrapped
            // text of 23 + 3 x 5 = 38 characters stays whole.
            addvalue = "" + getSafeSubstring(Addresstxt, lengt);
        }else{
            addvalue = Addresstxt;
        }
        addressheight = (txt_address.getHeight() * 30) / 100;

        // fromHtml turns each "<br/>" into a line break; any other markup in the address is
        // interpreted the same way.
        txt_address.setText(Html.fromHtml(addvalue));
        txt_address.setGravity( Gravity.CENTER_VERTICAL);
        txt_email.setText(company_email);
        textColor = getfesframelist.get(pos).getColorOfText();
        txt_mobileno.setText(comp_mobile);
        txt_cname.setText(comp_name);
        try {
            // Colours and the visibility defaults below are applied only when the frame has a text
            // colour; when it is null, every field keeps the colour and visibility it had before.
            if (getfesframelist.get(pos).getColorOfText() != null) {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name and
                // throws IllegalArgumentException on anything else, which lands in the catch
                // below.
                txt_mobileno.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                addressicon.setColorFilter(Color.parseColor(getfesframelist.get(pos).getColorOfText()));

                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                if (!TextUtils.isEmpty(comp_web)) {
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(pos).getColorOfText()));
                }

                // A frame value of 0 means the field starts shown, with flag 1 and the "on" card
                // colour; any other value hides it. The same rule holds for address, email,
                // company name, mobile and web.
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

                if (getfesframelist.get(pos).getIscompany() == 0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;

                    txt_cname.setVisibility(View.VISIBLE);

                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;

                    txt_cname.setVisibility(View.GONE);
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

                // The web field is shown only when the frame allows it and the user has a website,
                // matching the web icon's removal above.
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
        }catch (Exception e){
            // Any exception while applying colour or visibility opens MainActivity; this activity
            // is not finished.
            e.printStackTrace();
            Intent intent = new Intent(ImageCreationActivity.this,MainActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Same request as framedata for a later page, without a dialog; it does not call SetData, so
     * the frame on the canvas stays as it is.
     */
    private void framedataNext(final Context context, int page) {
        Call<FestivalFramModel> call = Utils.getInstance().initializeWebServiceCall(context).
                GETFESTIVALFRAM_MODEL_CALL(registerModel.getData().getTokenType() + " "
                                + registerModel.getData().getAccessToken(), catid,"IMAGE",""+page);
        call.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if  (response.body().getData() != null) {
                                getfesframelist.addAll(response.body().getData().getData());
                                festivalFrameAdapter.notifyDataSetChanged();
                                fetcurrentpage = response.body().getData().getCurrentPage();
                                fettotalpages = response.body().getData().getLastPage();
                            }
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                    }
                }else {
                    Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error",ImageCreationActivity.this);
            }
        });
    }


    /**
     * Fetches a page of background images for catid behind a blocking dialog. On code 200 with
     * data, the page is appended, the counters updated and the first image of the list loaded into
     * img; other codes show the server's message, and HTTP errors show the status code, as in "API
     * Side Error500".
     */
    private void imagesdata(final Context context, int page) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<FestivalimageModel> call = Utils.getInstance().initializeWebServiceCall(context).
                GETFESTIVALIMAGE_MODEL_CALL(registerModel.getData().getTokenType() + " " +
                                registerModel.getData().getAccessToken(), catid,""+page);
        call.enqueue(new Callback<FestivalimageModel>() {
            @Override
            public void onResponse(Call<FestivalimageModel> call, Response<FestivalimageModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            getfestimagelist.addAll(response.body().getData().getData());
                            festivalImageAdapter.notifyDataSetChanged();
                            getimagecurrentpage = response.body().getData().getCurrentPage();
                            gettotalimagepage = response.body().getData().getLastPage();
                            // Glide delivers the bitmap later into a CustomTarget, so img changes
                            // only once the load finishes; onLoadCleared leaves img as it is.
                            if (getfestimagelist.size() != 0)
                            Glide.with(ImageCreationActivity.this).asBitmap().load(getfestimagelist.get(0).getImageUrl()).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    img.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ImageCreationActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                    }
                }else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ImageCreationActivity.this);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalimageModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Server Error",ImageCreationActivity.this);
            }
        });
    }


    /**
     * Later pages of background images, appended without a dialog; img keeps its current picture.
     */
    private void imagesdataNext(final Context context, int page) {
        Call<FestivalimageModel> call = Utils.getInstance().initializeWebServiceCall(context).
                GETFESTIVALIMAGE_MODEL_CALL(registerModel.getData().getTokenType() + " " +
                        registerModel.getData().getAccessToken(), catid,""+page);
        call.enqueue(new Callback<FestivalimageModel>() {
            @Override
            public void onResponse(Call<FestivalimageModel> call, Response<FestivalimageModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            getfestimagelist.addAll(response.body().getData().getData());
                            festivalImageAdapter.notifyDataSetChanged();
                            getimagecurrentpage = response.body().getData().getCurrentPage();
                            gettotalimagepage = response.body().getData().getLastPage();
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(),ImageCreationActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found",ImageCreationActivity.this);
                    }
                }else {
                    Utils.getInstance().showAlert("API Side Error"+response.code(),ImageCreationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FestivalimageModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error",ImageCreationActivity.this);
            }
        });
    }


    /**
     * Image tap: loads the tapped URL as a bitmap into img, replacing the current background once
     * the load completes.
     */
    private OnSelectedItemListener1 onItemListener = new OnSelectedItemListener1() {
        @Override
        public void setOnClick(String imageUrl, int position) {
            Glide.with(ImageCreationActivity.this).asBitmap().load(imageUrl).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    img.setImageBitmap(bitmap);
                }
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    };


    /**
     * Frame tap: applies the tapped frame through SetData, using the list and position the adapter
     * passes.
     */
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {
        @Override
        public void setOnClick(String imageUrl, int position,List<FestivalFramModel.Datum> getfesframelist) {
           SetData(getfesframelist,position);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results: RESULT_OK from TextActivity adds a text sticker, and a music-picker
        // result carrying data restarts the save with that audio.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TEXT_CODE) {
            // The sticker takes its bitmap from the static TextActivity.textBitmap, so
            // TextActivity must set that field before returning RESULT_OK.
            stickerTextView = new CustomTextView(this);
            stickerTextView.setBitmap(TextActivity.textBitmap);
            // The sticker fills frm and is added as its last child, so it draws above the frame
            // and the contact fields.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            frm.addView(stickerTextView, params);
            categoryarraylist.add(stickerTextView);
            stickerTextView.setInEdit(true);
            setCurrentEditForText(stickerTextView);
            stickerTextView.setOperationListener(new CustomTextView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Delete removes mCurrentTextView, the sticker in edit mode, from the list and
                    // the canvas.
                    categoryarraylist.remove(mCurrentTextView);
                    frm.removeView(mCurrentTextView);
                }

                @Override
                public void onEdit(CustomTextView textView) {
                    mCurrentTextView.setInEdit(false);
                    mCurrentTextView = textView;
                    mCurrentTextView.setInEdit(true);
                }

                @Override
                public void onTop(CustomTextView textView) {
                    // Moves the sticker to the end of categoryarraylist, and a sticker already at
                    // the end is left alone. Only the list order changes; frm's child order stays
                    // as it was.
                    int position = categoryarraylist.indexOf(textView);
                    if (position == categoryarraylist.size() - 1) {
                        return;
                    }
                    CustomTextView entity = (CustomTextView) categoryarraylist.remove(position);

                    categoryarraylist.add(categoryarraylist.size(), entity);
                }

                @Override
                public void onChange(CustomTextView textView) {
                    // Change opens TextActivity again and removes the current sticker at once; a
                    // RESULT_OK return adds a replacement, and any other return leaves it removed.
                    Intent intent = new Intent(ImageCreationActivity.this, TextActivity.class);
                    startActivityForResult(intent, TEXT_CODE);
                    categoryarraylist.remove(mCurrentTextView);
                    frm.removeView(mCurrentTextView);
                }
            });
        }

        // Request 1 is matched on data alone, without checking the result code. musicpath from the
        // picker makes download() take the video path.
        if (data != null && requestCode == 1) {
            musicpath = data.getStringExtra("musicpath");
            DownloadprogressDialog.show();
            // Same watermark, ad and delay steps as the image-only button, but musicpath stays
            // set.
            if (settingModel.getData().getIsWatermark().equals("on")){
                Glide.with(ImageCreationActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                layoutcompany.setVisibility(View.VISIBLE);
                if (settingModel.getData().getIsAudio().equals("on")){
                    showInterstitialAd();
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                download();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },1000);
                }
            }else{
                if (settingModel.getData().getIsAudio().equals("on")){
                    showInterstitialAd();
                }else{
                    download();
                }
            }
        }
    }

    /**
     * Merges the saved JPEG at imagepath with the downloaded MP3 at musicurl into an MP4 in
     * Pictures/JalteVia. DownloadTask calls it after a successful download, so both files exist by
     * then.
     */
    public void createLastVideo() {
        // A random number in 0-9999 names the video; a number that an existing file holds is
        // drawn again, so no saved video is replaced.
        int nextInt = new Random().nextInt(10000);
        File picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), FoldN);
        String fileName = "Video_" + nextInt + ".mp4";
        File file = new File(picturesFolder, fileName);
        while (file.exists()) {
            fileName = "Video_" + new Random().nextInt(10000) + ".mp4";
            file = new File(picturesFolder, fileName);
        }
        folderpath = picturesFolder.getAbsolutePath() +"/" + fileName;

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        // The audio length is read in milliseconds from the local file's metadata and truncated to
        // whole seconds, so "185400" gives 185.
        metaRetriever.setDataSource(ImageCreationActivity.this, Uri.parse(musicurl));
        String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        musicsize = "" + TimeUnit.MILLISECONDS.toSeconds(Integer.parseInt(duration));
        // FFmpeg reads the image and the audio, converts frames to yuv420p, stops after musicsize
        // seconds and writes folderpath. The command is split on single spaces, so every path in
        // it must be free of spaces.
        String command = "-i " + imagepath + " -i " + musicurl + " -vf format=yuv420p -t " + musicsize + " " + folderpath;
        String[] commandArgs = command.split(" ");
        if (commandArgs.length == 0) {
            Toast.makeText(ImageCreationActivity.this, "You cannot execute empty command", Toast.LENGTH_LONG).show();
        } else {
            // executeAsync runs FFmpeg without blocking the caller and passes its return code to
            // apply() when it ends.
            FFmpeg.executeAsync(commandArgs, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // Success deletes the intermediate files, notifies, opens the video viewer and
                    // finishes this activity; cancel and failure only dismiss the dialog.
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        DownloadprogressDialog.dismiss();
                        File imagefile = new File(imagepath);
                        // On success, the intermediate JPEG and MP3 are deleted, leaving only the
                        // video in Pictures/JalteVia. On cancel or failure, both files stay.
                        if (imagefile.exists()) {
                            imagefile.delete();
                        }
                        File musicfile = new File(musicurl);
                        if (musicfile.exists()) {
                            musicfile.delete();
                        }
                        String msg = "Download Video SuccessFully";
                        Toast.makeText(ImageCreationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Intent notificationIntent = new Intent(ImageCreationActivity.this, VideoFullScreenActivity.class);
                        notificationIntent.putExtra("path", folderpath);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent pendingIntent = PendingIntent.getActivity(ImageCreationActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ImageCreationActivity.this, "Default")
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText(msg)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.createNotificationChannel(new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
                        }
                        // Id 0 replaces any earlier save notification, image or video.
                        notificationManager.notify(0, notificationBuilder.build());

                        Intent intent = new Intent(ImageCreationActivity.this, VideoFullScreenActivity.class);
                        intent.putExtra("path", folderpath);
                        startActivity(intent);
                        finish();

                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        DownloadprogressDialog.dismiss();
                    } else {
                        DownloadprogressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Downloads the audio at the given URL into Music/JalteVia and, on success, hands over to
     * createLastVideo. Only doInBackground runs off the main thread and touches the network.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Used to get the power service and as the context for error toasts.
         */
        private Context context;
        /**
         * Held from onPreExecute until onPostExecute releases it.
         */
        private PowerManager.WakeLock mWakeLock;
        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            File file = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 ends the task before a file is created, with the
                // status code and message as the error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // -1 when the server sends no length, in which case no progress is published.
                int fileLength = connection.getContentLength();
                // The MP3 name carries a random number in 0-9999, as in JalteVia42.mp3; fileN
                // keeps it so onPostExecute can give the same path to the media scanner.
                int nextInt = new Random().nextInt(10000);
                input = connection.getInputStream();
                fileN = "JalteVia" + nextInt + ".mp3";
                // FoldN starts with a slash, so the target directory is Music/JalteVia, which
                // download() created earlier. musicurl is set before any bytes are written, so it
                // names the file even when the transfer fails partway.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + FoldN, fileN);
                musicurl = file.getAbsolutePath();

                output = new FileOutputStream(file);
                byte[] data = new byte[2048];
                long total = 0;
                int count;
                // Copies 2048 bytes at a time while total counts the bytes so far; 1,000,000 of
                // 4,000,000 bytes publishes 25.
                while ((count = input.read(data)) != -1) {
                    // A cancelled task closes the input and stops; AsyncTask then calls
                    // onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception becomes the returned error text.
                return e.toString();
            } finally {
                // Streams and the connection are closed whether the copy succeeded, failed or was
                // cancelled.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the screen may turn off during the
            // download.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released before either outcome is handled.
            mWakeLock.release();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
                DownloadprogressDialog.dismiss();
            } else {
                createLastVideo();
            }
            // The media scanner is asked to index the MP3 path after either outcome.
            MediaScannerConnection.scanFile(ImageCreationActivity.this,
                    new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + FoldN + "/" + fileN},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * Each call builds a new DownloadTask, since an AsyncTask instance can be executed only once.
     */
    public void newDownload(String audioUrl) {
        new DownloadTask(ImageCreationActivity.this).execute(audioUrl);
    }


    @Override
    public void onDestroy() {
        // Releases the preview player when the activity is destroyed.
        super.onDestroy();
        if (mp != null){
            mp.release();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen releases the preview player, which stops any playing preview; the
        // spinner handler creates a new player on the next pick.
        super.onPause();
        if (mp != null){
            mp.release();
        }
    }



}

/*
 * Builds a branded copy of a category video: it plays a video picked from a paged list, lays a
 * chosen frame image and the user's company details over it, and on download burns that overlay
 * into the video with FFmpeg. Frames and videos come from two paged web calls keyed by catid.
 * Picking a frame runs SetData, which places the logo, name, mobile, web, email and address views
 * by the frame's percentage coordinates and sets their colour and starting visibility. A download
 * tap may show an interstitial first, then download() saves frm as a PNG, DownloadTask fetches
 * videourl, videosize() scales it and createLastVideo() overlays the PNG. The fields videopath,
 * imagepath, videosizepath and folderpath carry each stage's output to the next.
 */
package com.jaltevia.video;

import android.Manifest;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltevia.R;
import com.jaltevia.SharedPrefrence;
import com.jaltevia.adapter.SpinnerVideoAdapter;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.FestivalVideoModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.newadapter.FestivalFrameAdapter;
import com.jaltevia.newadapter.FestivalVideoAdapter;
import com.jaltevia.pagination.EndlessRecyclerOnScrollListener;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.OnSelectedItemListenerFrame1;
import com.jaltevia.utils.OnSelectedItemListenerVideo;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utility;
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

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

public class VideoCreationActivity extends AppCompatActivity {

    /**
     * Request code used by checkAgain for the storage prompt; onRequestPermissionsResult acts only
     * on results that carry this code.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 123;
    DbController dbController;
    /**
     * The company fields are filled once in onCreate from the saved login data and read by
     * SetData. selected_font starts at a value that matches none of the spinner branches, so no
     * typeface is applied until the user picks one. FoldN is the folder under the public Pictures
     * directory that holds every file this screen writes. videourl is the URL of the video now
     * playing, and it is what download() fetches.
     */
    String catid = "", apitoken = "", comp_name = "", comp_mobile = "", comp_address = "", company_email = "", image = "",
            comp_web = "", selected_font = "NexaLight", FoldN = "/JalteVia", videourl = "";
    ImageView img_company_logo, img_frame, imgclogo;
    ImageView ivimage;
    private InterstitialAd mInterstitialAd;
    TextView txt_color, txt_framecolor, txtcname;
    CardView cardlogo, cardadress, cardmobile, cardemail, cardweb, card_download, cardframe, cardname, cardcontain, cardcolor;
    TextView txt_mobileno, txt_web, txt_address, txt_email, txt_cname;
    Spinner font;
    FestivalFrameAdapter festivalFrameAdapter;
    FestivalVideoAdapter festivalVideoAdapter;
    RegisterModel registerModel;
    SettingModel settingModel;
    ProgressDialog DownloadprogressDialog;
    Drawable drawable_email, drawable_phone, drawable_web, drawable_address;
    /**
     * emailheight and emailwidth are one shared icon size for the email, phone, web and address
     * icons, and the plus and minus buttons scale them. fettotalpages and videototalpages hold the
     * last page numbers reported by the server; they are 0 before the first response.
     */
    int addressiconwidth, addressiconheight, emailheight, emailwidth, addressheight, addresswidth, fettotalpages, videototalpages;
    ImageView img_color, img_framecolor, addressicon;
    private int mPickedColor;
    /**
     * Backing lists for the two RecyclerViews. Each later page is appended here and its adapter is
     * notified, so items appear in the order the pages arrived.
     */
    List<FestivalVideoModel.Datum> getfestvideolist = new ArrayList<>();
    List<FestivalFramModel.Datum> getfesframelist = new ArrayList<>();
    /**
     * Text size in sp for the five overlay text views. It starts at 12, and the minus and plus
     * buttons keep it between 8 and 18.
     */
    int fontsize = 12;
    FrameLayout frm;
    /**
     * Paths of the pipeline's files: videopath is the downloaded video, videosizepath is the
     * scaled copy, and folderpath is the finished video. textColor keeps the colour string of the
     * frame applied last.
     */
    String videopath = "", folderpath = "", videosizepath = "", textColor;
    boolean result;
    /**
     * Preview size in pixels computed in onCreate; videosize() scales the downloaded video to
     * exactly this size.
     */
    int vheight, vwidth;
    /**
     * Spinner labels. Index 0 is a prompt that leaves the font unchanged, and every other label
     * has its own branch in the spinner listener.
     */
    String[] fonatarr = {"Select font", "Black Jar", "BLK CHCRY", "Constanb", "Sans serif", "Monospace", "Serif", "Normal", "Themi_head", "hotpizza", "RINGM", "SFSportsNightNS", "ShindlerFont", "Font Style1", "Font Style2", "Font Style3", "Font Style4", "Font Style5", "Font Style6", "Font Style7", "Font Style8", "Font Style9", "Font Style10", "Font Style11"};
    ScalableVideoView videoView;
    ScrollView scroll;
    GifImageView imgdown;
    LinearLayout layoutcompany, mainlayout;
    RecyclerView rvframe, rvimages;
    ProgressBar progressbar;
    /**
     * Current page numbers from the last frame and video responses, plus checkpos, the frame
     * position applied last by a tap. checkpos starts at 0 to match the frame that framedata
     * applies on its own.
     */
    int fetcurrentpage = 1, checkpos = 0, videocurrentpage = 1;
    RelativeLayout addressrelative;
    private SharedPrefrence prefrence;
    /**
     * imagepath is the PNG captured from frm; fileN is the name DownloadTask gave the downloaded
     * video, and the media scan reuses it.
     */
    String imagepath = "", fileN;
    ImageView img_back;
    ImageView imgplus, imgminus;
    /**
     * Visibility flags for the six overlay items: 1 means shown with an orange card, 0 means
     * hidden with a grey card. The card listeners flip them, and SetData resets them from each
     * frame's defaults.
     */
    int fadress = 1, femail = 1, fmobile = 1, flogo = 1, fweb = 1, fname = 1;
    private int counter = 1;

    /**
     * Sets up the screen in a fixed order. init() binds the views first, because every later step
     * uses those fields. Then views are sized, listeners are wired, the login data is read, and
     * the first frame and video pages are requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_video);
        init();

        Display display = getWindowManager().getDefaultDisplay();
        // The preview takes the full display width and 45% of its height. A 2000 px tall display
        // gives vheight 900; integer math truncates, so a 1999 px display gives 899.
        vheight = (display.getHeight() * 45) / 100;
        vwidth = (display.getWidth() * 100) / 100;
        // frm, the frame image and the video view are all given this same size, so the PNG drawn
        // from frm and the video scaled to vwidth by vheight are meant to line up.
        frm.getLayoutParams().height = (display.getHeight() * 45) / 100;
        frm.getLayoutParams().width = (display.getWidth() * 100) / 100;
        frm.requestLayout();

        img_frame.getLayoutParams().height = (display.getHeight() * 45) / 100;
        img_frame.getLayoutParams().width = (display.getWidth() * 100) / 100;
        img_frame.requestLayout();

        videoView.getLayoutParams().height = (display.getHeight() * 45) / 100;
        videoView.getLayoutParams().width = (display.getWidth() * 100) / 100;
        videoView.requestLayout();

        // Once the ads SDK reports it is ready, one interstitial is loaded for the download button
        // to show.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });

        drawable_email = getApplicationContext().getResources().getDrawable(R.drawable.ic_email1);
        drawable_phone = getApplicationContext().getResources().getDrawable(R.drawable.ic_phone1);
        drawable_web = getApplicationContext().getResources().getDrawable(R.drawable.ic_web1);

        // Icons are drawn at 98% of the email icon's intrinsic size, using integer math. 100 px
        // gives 98, but anything under 50 px loses nothing, because 48 * 2 / 100 is 0. The phone
        // and web icons reuse the email icon's size.
        emailheight = drawable_email.getIntrinsicHeight() - (drawable_email.getIntrinsicHeight() * 2 / 100);
        emailwidth = drawable_email.getIntrinsicWidth() - (drawable_email.getIntrinsicWidth() * 2 / 100);
        // setCompoundDrawables uses the bounds already set on each drawable, so setBounds must
        // come first. The top values 3 and 2 move the top edge of the email and web icons down by
        // that many pixels.
        drawable_email.setBounds(0, 3, emailwidth, emailheight);
        txt_email.setCompoundDrawables(drawable_email, null, null, null);
        drawable_phone.setBounds(0, 0, emailwidth, emailheight);
        txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
        drawable_web.setBounds(0, 2, emailwidth, emailheight);
        txt_web.setCompoundDrawables(drawable_web, null, null, null);

        // Settings saved under SETTINGDATA. They are read once here and checked on each download
        // tap for the watermark and ad switches.
        settingModel = Prefs.getObject(this, "SETTINGDATA", null, SettingModel.class);

        // The down arrow jumps the scroll view to its bottom.
        imgdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // The scroll-change listener needs Android 6.0; on older devices the arrow keeps the
        // visibility the layout gives it. The arrow shows while the view scrolls up or stays
        // still, and hides while it scrolls down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= oldScrollY) {
                        imgdown.setVisibility(View.VISIBLE);
                    } else {
                        imgdown.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The six card listeners below share one pattern. A tap flips the item's flag, greys or
        // colours the card, and hides or shows the matching overlay view.
        cardmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

        // The address card toggles the whole address group, icon included, not only the text.
        cardadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Company details come from the saved login data. registerModel also supplies the auth
        // header for every web call below.
        registerModel = Prefs.getObject(this, "LOGINDATA", null, RegisterModel.class);
        comp_name = registerModel.getData().getUserData().getCompanyName();
        comp_mobile = registerModel.getData().getUserData().getCompanyMobile();

        comp_web = registerModel.getData().getUserData().getCompWebsite();
        comp_address = registerModel.getData().getUserData().getCompAddress();
        company_email = registerModel.getData().getUserData().getCompanyEmail();
        image = registerModel.getData().getUserData().getImageUrl();

        // One dialog is shared by the whole download chain. It is shown on the download tap and
        // dismissed when that chain fails or completes.
        DownloadprogressDialog = new ProgressDialog(VideoCreationActivity.this);
        DownloadprogressDialog.setMessage("Please Wait...");
        DownloadprogressDialog.setCancelable(false);
        DownloadprogressDialog.setCanceledOnTouchOutside(false);
        // When every permission is granted and storage is mounted, the output folder is created in
        // advance. The else branch calls checkPermission again, which repeats the request.
        if (checkPermission()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File direct = new File(picturesDir, FoldN);

                if (!direct.exists()) {
                    direct.mkdirs();
                }
            }
        } else {
            checkPermission();
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // Starting playback shows the progress bar; this listener hides it once the player has
        // prepared the new video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
            }
        });
        // Writes one history row after each successful video.
        dbController = new DbController(VideoCreationActivity.this);

        txt_mobileno.setDrawingCacheEnabled(true);
        txt_web.setDrawingCacheEnabled(true);

        // Each overlay view gets its own MultiTouchListener, and all of them share the onTouch
        // callbacks defined below, which do nothing.
        addressrelative.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_email.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_mobileno.setOnTouchListener(new MultiTouchListener(onTouch));
        img_company_logo.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_cname.setOnTouchListener(new MultiTouchListener(onTouch));
        txt_web.setOnTouchListener(new MultiTouchListener(onTouch));

        // The colour card opens the picker that recolours every overlay text and icon.
        cardcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextEntityColor();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The spinner adapter gets the font labels and a sample string for previewing them.
        SpinnerVideoAdapter adapter = new SpinnerVideoAdapter(this, this, R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(adapter);
        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt at index 0 keeps selected_font as it was. The branches below
                // then reapply the last font, or none while it still holds its starting value. The
                // labels are distinct even when case is ignored, so at most one branch matches.
                if (!fonatarr[position].equalsIgnoreCase("Select font")) {
                    selected_font = fonatarr[position];
                }

                // Each branch gives the same typeface to all five overlay texts: address, email,
                // mobile, web and company name.
                if (selected_font.equalsIgnoreCase("Black Jar")) {
                    txt_address.setTypeface(Utility.GetBLACKJAR(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetBLACKJAR(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetBLACKJAR(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetBLACKJAR(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetBLACKJAR(VideoCreationActivity.this));
                }

                if (selected_font.equalsIgnoreCase("BLK CHCRY")) {
                    txt_address.setTypeface(Utility.GetBLKCHCRY(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetBLKCHCRY(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetBLKCHCRY(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetBLKCHCRY(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetBLKCHCRY(VideoCreationActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Constanb")) {
                    txt_address.setTypeface(Utility.Getconstanb(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.Getconstanb(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Getconstanb(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.Getconstanb(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.Getconstanb(VideoCreationActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Sans serif")) {
                    txt_address.setTypeface(Typeface.SANS_SERIF);
                    txt_email.setTypeface(Typeface.SANS_SERIF);
                    txt_mobileno.setTypeface(Typeface.SANS_SERIF);
                    txt_web.setTypeface(Typeface.SANS_SERIF);
                    txt_cname.setTypeface(Typeface.SANS_SERIF);
                }

                if (selected_font.equalsIgnoreCase("Monospace")) {
                    txt_address.setTypeface(Typeface.MONOSPACE);
                    txt_email.setTypeface(Typeface.MONOSPACE);
                    txt_mobileno.setTypeface(Typeface.MONOSPACE);
                    txt_web.setTypeface(Typeface.MONOSPACE);
                    txt_cname.setTypeface(Typeface.MONOSPACE);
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
                    txt_mobileno.setTypeface(Typeface.DEFAULT);
                    txt_web.setTypeface(Typeface.DEFAULT);
                    txt_cname.setTypeface(Typeface.DEFAULT);
                }

                if (selected_font.equalsIgnoreCase("Themi_head")) {
                    txt_address.setTypeface(Utility.Gethemi_head(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.Gethemi_head(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Gethemi_head(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.Gethemi_head(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.Gethemi_head(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("hotpizza")) {
                    txt_address.setTypeface(Utility.Gethotpizza(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.Gethotpizza(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.Gethotpizza(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.Gethotpizza(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.Gethotpizza(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("RINGM")) {
                    txt_address.setTypeface(Utility.GetRINGM(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetRINGM(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetRINGM(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetRINGM(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetRINGM(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("SFSportsNightNS")) {
                    txt_address.setTypeface(Utility.GetSFSportsNightNS(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetSFSportsNightNS(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetSFSportsNightNS(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetSFSportsNightNS(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetSFSportsNightNS(VideoCreationActivity.this));
                }

                if (selected_font.equalsIgnoreCase("ShindlerFont")) {
                    txt_address.setTypeface(Utility.GetShindlerFont(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetShindlerFont(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetShindlerFont(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetShindlerFont(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetShindlerFont(VideoCreationActivity.this));
                }

                // The numbered labels map to Utility getters through a fixed table, not by their
                // numbers: Style1 uses GetFont3, Style2 uses GetFont5, and so on up to Style11
                // with GetFont34.
                if (selected_font.equalsIgnoreCase("Font Style1")) {
                    txt_address.setTypeface(Utility.GetFont3(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont3(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont3(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont3(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont3(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style2")) {
                    txt_address.setTypeface(Utility.GetFont5(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont5(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont5(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont5(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont5(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style3")) {
                    txt_address.setTypeface(Utility.GetFont6(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont6(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont6(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont6(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont6(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style4")) {
                    txt_address.setTypeface(Utility.GetFont8(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont8(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont8(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont8(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont8(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style5")) {
                    txt_address.setTypeface(Utility.GetFont16(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont16(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont16(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont16(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont16(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style6")) {
                    txt_address.setTypeface(Utility.GetFont17(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont17(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont17(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont17(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont17(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style7")) {
                    txt_address.setTypeface(Utility.GetFont20(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont20(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont20(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont20(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont20(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style8")) {
                    txt_address.setTypeface(Utility.GetFont29(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont29(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont29(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont29(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont29(VideoCreationActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style9")) {
                    txt_address.setTypeface(Utility.GetFont30(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont30(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont30(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont30(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont30(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style10")) {
                    txt_address.setTypeface(Utility.GetFont32(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont32(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont32(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont32(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont32(VideoCreationActivity.this));
                }
                if (selected_font.equalsIgnoreCase("Font Style11")) {
                    txt_address.setTypeface(Utility.GetFont34(VideoCreationActivity.this));
                    txt_email.setTypeface(Utility.GetFont34(VideoCreationActivity.this));
                    txt_mobileno.setTypeface(Utility.GetFont34(VideoCreationActivity.this));
                    txt_web.setTypeface(Utility.GetFont34(VideoCreationActivity.this));
                    txt_cname.setTypeface(Utility.GetFont34(VideoCreationActivity.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });

        // Category id from the launching intent; every frame and video request sends it.
        catid = getIntent().getStringExtra("catid");


        // Paging for frames. When onLoadMore fires and the current page is not the last known
        // page, the next page is fetched 5 s later. The page number is read when the delayed task
        // runs, so a response that lands during the wait is counted. With current 2 and last 3,
        // page 3 is fetched; its response sets current to 3, and paging then stops.
        rvframe.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fetcurrentpage != fettotalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    framedataNext(VideoCreationActivity.this, fetcurrentpage + 1);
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

        // The same paging rule for the video list, with a 1.5 s delay.
        rvimages.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (videocurrentpage != videototalpages) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Utils.checkInternetConnection(getApplicationContext())) {
                                    videodataNext(VideoCreationActivity.this, videocurrentpage + 1);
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

        // The adapters get the activity's own lists and tap listeners. Later pages are appended to
        // these lists, followed by notifyDataSetChanged.
        festivalFrameAdapter = new FestivalFrameAdapter(VideoCreationActivity.this, getfesframelist, onItemListenerframe);
        rvframe.setAdapter(festivalFrameAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VideoCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvframe.setLayoutManager(mLayoutManager);

        // A one-span horizontal grid lays the videos out in a single row.
        GridLayoutManager gridLayoutManagerMy = new GridLayoutManager(getApplicationContext(), 1);
        gridLayoutManagerMy.setOrientation(RecyclerView.HORIZONTAL);
        rvimages.setLayoutManager(gridLayoutManagerMy);
        festivalVideoAdapter = new FestivalVideoAdapter(VideoCreationActivity.this, getfestvideolist, onItemListener);
        rvimages.setAdapter(festivalVideoAdapter);

        // The first page of each list is requested only when the device is online. Offline, a
        // toast is shown and both lists stay empty.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            framedata(VideoCreationActivity.this, fetcurrentpage);
            videodata(VideoCreationActivity.this, videocurrentpage);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
        }

        card_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without every permission, the tap only re-requests them. checkPermission returns
                // false before the user answers, so the user must tap again after granting.
                if (checkPermission()) {

                    DownloadprogressDialog.show();
                    // With the watermark setting on, the watermark logo and HTML text are filled
                    // in and layoutcompany is shown before the capture. isAudio then decides
                    // whether an ad comes first; without an ad, download() runs 1000 ms after
                    // those views were set. With the watermark off, isVideo alone decides whether
                    // an ad is shown.
                    if (settingModel.getData().getIsWatermark().equals("on")) {
                        Glide.with(VideoCreationActivity.this).load(settingModel.getData().getImageUrl()).into(imgclogo);
                        txtcname.setText(Html.fromHtml(settingModel.getData().getWaterMark()));
                        layoutcompany.setVisibility(View.VISIBLE);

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
                    } else if (settingModel.getData().getIsVideo().equals("on")) {
                        showInterstitialAd();
                    } else {
                        download();
                    }
                } else {
                    checkPermission();
                }
            }
        });

        imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 12, the presses give 10 and then 8. The next press computes 6,
                // resets it to 8 and returns.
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
                // A press at the lower clamp returns above and changes nothing. Every other press,
                // the one that lands on 8 included, shrinks the icons one step, so the icons
                // shrink as often as the plus button grows them.
                if (fontsize >= 8) {
                    // Each step shrinks the icons by 20% and plus grows them by 25%, so one plus
                    // undoes one minus up to integer truncation: 48 shrinks to 48 - 9 = 39, and 39
                    // grows back to 39 + 9 = 48.
                    emailheight = emailheight - ((emailheight * 20) / 100);
                    emailwidth = emailwidth - ((emailwidth * 20) / 100);
                    drawable_email.setBounds(0, 3, emailwidth, emailheight);
                    txt_email.setCompoundDrawables(drawable_email, null, null, null);
                    // The web icon is resized only when a website exists. SetData removes that
                    // icon when there is none, and setting it here would put it back.
                    if (!TextUtils.isEmpty(comp_web)) {
                        drawable_web.setBounds(0, 0, emailwidth, emailheight);
                        txt_web.setCompoundDrawables(drawable_web, null, null, null);
                    }
                    drawable_phone.setBounds(0, 0, emailwidth, emailheight);
                    txt_mobileno.setCompoundDrawables(drawable_phone, null, null, null);
                    // The address icon is an ImageView, so it is resized through its layout params
                    // instead of drawable bounds.
                    addressicon.getLayoutParams().height = emailheight;
                    addressicon.getLayoutParams().width = emailwidth;
                    addressicon.requestLayout();
                }
            }
        });

        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 12, the presses give 14, 16 and 18. The next press computes 20,
                // resets it to 18 and returns.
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
                // Mirror of the minus button. A press at the upper clamp of 18 returns above and
                // changes nothing; every other press grows the icons by 25%.
                if (fontsize <= 18) {
                    emailheight = emailheight + ((emailheight * 25) / 100);
                    emailwidth = emailwidth + ((emailwidth * 25) / 100);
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

    }

    /**
     * Loads one interstitial into mInterstitialAd. A failed load leaves it null, and
     * showInterstitialAd() then downloads without an ad.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("ads load", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * With an ad loaded, download() runs from the ad callback once the ad is dismissed or fails to
     * show. With no ad loaded, download() runs at once. The dialog shown by the tap stays open in
     * both cases.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(VideoCreationActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    download();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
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
     * Binds every view field. onCreate calls it before touching any of them.
     */
    public void init() {
        imgclogo = findViewById(R.id.imgclogo);
        txtcname = findViewById(R.id.txtcname);
        cardadress = findViewById(R.id.cardadress);
        cardemail = findViewById(R.id.cardemail);
        cardmobile = findViewById(R.id.cardmobile);
        cardlogo = findViewById(R.id.cardlogo);
        cardweb = findViewById(R.id.cardweb);
        scroll = findViewById(R.id.scroll);
        imgdown = findViewById(R.id.imgdown);
        layoutcompany = findViewById(R.id.layoutcompany);
        videoView = findViewById(R.id.videoView1);
        progressbar = findViewById(R.id.progressbar);
        rvframe = findViewById(R.id.rvframe);
        rvimages = findViewById(R.id.rvimages);
        img_back = findViewById(R.id.img_back);
        ivimage = findViewById(R.id.ivimage);
        img_frame = findViewById(R.id.img_frame);
        txt_color = findViewById(R.id.txt_color);

        cardframe = findViewById(R.id.cardframe);
        imgplus = findViewById(R.id.imgplus);
        imgminus = findViewById(R.id.imgminus);

        cardcolor = findViewById(R.id.cardcolor);
        img_color = findViewById(R.id.img_color);
        txt_framecolor = findViewById(R.id.txt_framecolor);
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
        txt_cname = findViewById(R.id.txt_cname);
        cardname = findViewById(R.id.cardname);
        txt_cname = findViewById(R.id.txt_cname);

    }

    /**
     * Callbacks shared by all the MultiTouchListeners; both are empty.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void performClick() {
        }

        @Override
        public void removeBorder() {
        }
    };

    /**
     * Opens a circular colour picker. OK applies the colour to the five texts and to the email,
     * mobile and address icons; cancel changes nothing.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(VideoCreationActivity.this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor,
                                        Integer[] allColors) {
                        mPickedColor = selectedColor;
                        txt_mobileno.setTextColor(mPickedColor);
                        txt_address.setTextColor(mPickedColor);
                        txt_email.setTextColor(mPickedColor);
                        txt_web.setTextColor(mPickedColor);
                        txt_cname.setTextColor(mPickedColor);
                        addressicon.setColorFilter(mPickedColor);
                        // Index 0 is the start-side drawable, where these icons were set. The web
                        // icon is tinted only when there is a website, because SetData otherwise
                        // leaves txt_web with no drawable and index 0 would be null.
                        txt_email.getCompoundDrawables()[0].setTint(selectedColor);
                        txt_mobileno.getCompoundDrawables()[0].setTint(selectedColor);
                        if (!TextUtils.isEmpty(comp_web)) {
                            txt_web.getCompoundDrawables()[0].setTint(selectedColor);
                        }
                        img_color.setBackgroundColor(selectedColor);
                        // Integer.toHexString gives lowercase ARGB without zero padding, so opaque
                        // red, 0xFFFF0000, is shown as #ffff0000.
                        txt_color.setText("#" + Integer.toHexString(selectedColor));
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
     * First stage of the download: it hides the video, draws frm into a PNG in the output folder,
     * then starts the video download. The later stages continue from DownloadTask's result.
     */
    private void download() {
        videoView.setVisibility(View.GONE);
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File direct = new File(picturesDir, FoldN);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // Names draw from 0..9999 only. A number whose file exists is drawn again, so no earlier
        // file is replaced.
        String screanshot_name = "Image_" + new Random().nextInt(10000) + ".png";
        File screanfile = new File(direct, screanshot_name);
        while (screanfile.exists()) {
            screanshot_name = "Image_" + new Random().nextInt(10000) + ".png";
            screanfile = new File(direct, screanshot_name);
        }
        imagepath = direct.getAbsolutePath() + "/" + screanshot_name;
        // The bitmap takes frm's current size, so the PNG holds whatever frm draws at this moment
        // at on-screen pixel size; a 1080 by 900 frm gives a 1080 by 900 PNG.
        Bitmap bitmap = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frm.draw(canvas);
        try (FileOutputStream outputStream = new FileOutputStream(screanfile)) {
            // PNG ignores the quality value, so the image is lossless. The scan broadcast that
            // follows makes the PNG visible to media apps.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(screanfile)));

            // videourl is the video last started by videodata() or by a tap in the video list. If
            // no video was ever set it is still "", new URL throws inside DownloadTask, the
            // FFmpeg steps never run, and onPostExecute closes the dialog and shows the error.
            newDownload(videourl);
        } catch (Exception e) {
            e.printStackTrace();
            DownloadprogressDialog.dismiss();
            Toast.makeText(VideoCreationActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks camera, write storage and read storage together, and a check that throws counts as
     * granted. If any is missing, all three are requested under code 7 and false is returned at
     * once, before the user answers. The result therefore reflects only the state at the moment of
     * the call. Before Android 6.0, permissions are granted at install, so the method returns
     * true.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean CAMERA = false;
            try {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    CAMERA = false;
                } else {
                    CAMERA = true;
                }
            } catch (Exception e) {
                CAMERA = true;
                e.printStackTrace();
            }


            boolean WRITE_EXTERNAL_STORAGE = false;
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    WRITE_EXTERNAL_STORAGE = false;
                } else {
                    WRITE_EXTERNAL_STORAGE = true;
                }
            } catch (Exception e) {
                WRITE_EXTERNAL_STORAGE = true;
                e.printStackTrace();
            }

            boolean READ_EXTERNAL_STORAGE = false;
            try {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    READ_EXTERNAL_STORAGE = false;
                } else {
                    READ_EXTERNAL_STORAGE = true;
                }
            } catch (Exception e) {
                READ_EXTERNAL_STORAGE = true;
                e.printStackTrace();
            }
            if (!WRITE_EXTERNAL_STORAGE || !READ_EXTERNAL_STORAGE || !CAMERA) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 7);
            }

            return WRITE_EXTERNAL_STORAGE && READ_EXTERNAL_STORAGE && CAMERA;
        } else {
            return true;
        }

    }

    /**
     * Loads one page of frames behind its own blocking dialog. The auth header is the token type
     * and the token joined by a space. Rows are added only on HTTP success with body code 200 and
     * data. Frame 0 is then applied, so each successful call puts the overlay back on the first
     * frame.
     */
    private void framedata(final Context context, int page) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        Call<FestivalFramModel> userModelCall = Utils.getInstance().initializeWebServiceCall(context).GETFESTIVALFRAM_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), catid, "VIDEO", page + "");
        userModelCall.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body code other than 200 adds nothing and shows no alert; only the
                        // dialog is closed.
                        if (response.body().getCode() == 200 && response.body().getData() != null) {

                            getfesframelist.addAll(response.body().getData().getData());
                            festivalFrameAdapter.notifyDataSetChanged();
                            fetcurrentpage = response.body().getData().getCurrentPage();
                            fettotalpages = response.body().getData().getLastPage();
                            if (getfesframelist.size() != 0) {
                                SetData(getfesframelist, 0);
                            }
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {
                // A network failure only closes the dialog, and the list stays as it was.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Applies one frame. It loads the frame image, places each overlay from the frame's
     * percentages, fills in the company text, then sets colours and starting visibility. It runs
     * for frame 0 after the first page and for each tapped frame.
     */
    public void SetData(List<FestivalFramModel.Datum> getfesframelist, int position) {
        Glide.with(VideoCreationActivity.this).load(getfesframelist.get(position).getImageUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_frame);
        // Positions are whole-number percent strings applied to img_frame's current size. With
        // width 1080 and logoX "10", x is 1080 * 10 / 100 = 108. Before img_frame is laid out its
        // size is 0, so every item lands at 0,0.
        img_company_logo.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getLogoX())) / 100);
        img_company_logo.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getLogoY())) / 100);
        Glide.with(VideoCreationActivity.this).load(image).into(img_company_logo);
        txt_mobileno.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getMobileX())) / 100);
        txt_mobileno.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getMobileY())) / 100);
        txt_web.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getWebX())) / 100);
        txt_web.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getWebY())) / 100);
        txt_cname.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getCompanyX())) / 100);
        txt_cname.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getCompanyY())) / 100);
        addressrelative.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getAddressX())) / 100);
        addressrelative.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getAddressY())) / 100);
        txt_email.setX((img_frame.getWidth() * Integer.parseInt(getfesframelist.get(position).getEmailX())) / 100);
        txt_email.setY((img_frame.getHeight() * Integer.parseInt(getfesframelist.get(position).getEmailY())) / 100);
        txt_mobileno.setText(comp_mobile);
        // With no website, the web text is hidden and its icon removed. The colour code below
        // checks comp_web before touching that icon.
        if (TextUtils.isEmpty(comp_web)) {
            txt_web.setVisibility(View.GONE);
            drawable_web.setBounds(0, 0, emailwidth, emailheight);
            txt_web.setCompoundDrawables(null, null, null, null);
        } else {
            txt_web.setVisibility(View.VISIBLE);
            txt_web.setText(comp_web);
        }

        String bodytext = "";
        int rows = 0;

        // Break the address into lines of at most addressWrap characters
        if (getfesframelist.get(position).getAddressWrap() != null) {
            int wrap = getfesframelist.get(position).getAddressWrap();

            // Example: a 23-character address with wrap 10 gives rows = ceil(2.3) = 3 and chunks
            // 0-10, 10-20 and 20-23, each followed by <br/>. An address exactly 10 long gives one
            // chunk with a trailing break. A shorter address is kept as it is, with rows 0.
            if (comp_address.length() >= wrap) {
                rows = (int) Math.ceil(Double.valueOf(comp_address.length()) / getfesframelist.get(position).getAddressWrap());
                for (int i = 0; i < rows; i++) {
                    // The last chunk may be shorter than wrap; it stops at the end of the address
                    // instead of going past it.
                    if (comp_address.length() < (i * wrap) + wrap) {
                        bodytext = bodytext + comp_address.substring(i * wrap, comp_address.length()) + "<br/>";
                    } else {
                        bodytext = bodytext + comp_address.substring(i * wrap, (i * wrap) + wrap) + "<br/>";
                    }
                }
            } else {
                bodytext = comp_address;
            }
        } else {
            bodytext = comp_address;
        }
        String addlimit = "";
        if (getfesframelist.get(position).getAddressLimit() != null) {
            // Each "<br/>" inserted above is 5 characters, so the limit is widened by 5 for every
            // break after the first. With a limit of 50 and 3 rows the cut is at 60. When no
            // wrapping happened, rows is 0 and the cut is at 50 itself.
            addlimit = addlimit + getSafeSubstring(bodytext, getfesframelist.get(position).getAddressLimit() + Math.max(rows - 1, 0) * 5);
        } else {
            addlimit = bodytext;
        }

        addressheight = (txt_address.getHeight() * 30) / 100;

        // Html.fromHtml turns the inserted <br/> tags into line breaks.
        txt_address.setText(Html.fromHtml(addlimit));

        txt_email.setText(company_email);
        txt_cname.setText(comp_name);
        textColor = getfesframelist.get(position).getColorOfText();


        // Everything below parses the frame's colour string. A colour that Color.parseColor
        // rejects throws into the catch, which also skips the visibility defaults that follow. A
        // null colour skips the whole block, so the cards keep the states from the previous frame.
        try {

            if (getfesframelist.get(position).getColorOfText() != null) {
                txt_mobileno.setTextColor(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_web.setTextColor(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_address.setTextColor(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_cname.setTextColor(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_email.setTextColor(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_email.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                txt_mobileno.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                if (!TextUtils.isEmpty(comp_web)) {
                    txt_web.getCompoundDrawables()[0].setTint(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                }
                addressicon.setColorFilter(Color.parseColor(getfesframelist.get(position).getColorOfText()));
                // The frame flags are inverted: 0 means the item starts shown and its flag is set
                // to 1, and any other value starts it hidden.
                if (getfesframelist.get(position).getIsLogo() == 0) {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    flogo = 1;
                    img_company_logo.setVisibility(View.VISIBLE);
                } else {
                    cardlogo.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    flogo = 0;
                    img_company_logo.setVisibility(View.GONE);
                }
                if (getfesframelist.get(position).getIsAddress() == 0) {
                    cardadress.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fadress = 1;
                    addressrelative.setVisibility(View.VISIBLE);
                } else {
                    cardadress.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fadress = 0;
                    addressrelative.setVisibility(View.GONE);
                }
                if (getfesframelist.get(position).getIsEmail() == 0) {
                    cardemail.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    femail = 1;
                    txt_email.setVisibility(View.VISIBLE);

                } else {
                    cardemail.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    femail = 0;
                    txt_email.setVisibility(View.GONE);
                }
                if (getfesframelist.get(position).getIsMobile() == 0) {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fmobile = 1;
                    txt_mobileno.setVisibility(View.VISIBLE);

                } else {
                    cardmobile.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fmobile = 0;
                    txt_mobileno.setVisibility(View.GONE);
                }
                if (getfesframelist.get(position).getIscompany() == 0) {
                    cardname.setCardBackgroundColor(Color.parseColor("#FF9C39"));
                    fname = 1;
                    txt_cname.setVisibility(View.VISIBLE);

                } else {
                    cardname.setCardBackgroundColor(Color.parseColor("#C1BFBF"));
                    fname = 0;
                    txt_cname.setVisibility(View.GONE);
                }
                // The web item also needs a website to start shown; without one it is hidden
                // whatever the frame says.
                if (getfesframelist.get(position).getIsWeb() == 0 && !TextUtils.isEmpty(comp_web)) {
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
     * Returns the first length characters when s has at least that many; a null, empty or shorter
     * string comes back unchanged. With length 60, a 45-character text is returned whole.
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
     * Fetches a later frame page while the list scrolls. It sends the same request as framedata
     * but shows no dialog and skips SetData, so the frame already applied stays. Failures are
     * silent.
     */
    private void framedataNext(final Context context, int page) {
        Call<FestivalFramModel> userModelCall = Utils.getInstance().initializeWebServiceCall(context).GETFESTIVALFRAM_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), catid, "VIDEO", page + "");
        userModelCall.enqueue(new Callback<FestivalFramModel>() {
            @Override
            public void onResponse(Call<FestivalFramModel> call, Response<FestivalFramModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {

                            getfesframelist.addAll(response.body().getData().getData());
                            festivalFrameAdapter.notifyDataSetChanged();
                            fetcurrentpage = response.body().getData().getCurrentPage();
                            fettotalpages = response.body().getData().getLastPage();
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                }

            }

            @Override
            public void onFailure(Call<FestivalFramModel> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one page of videos behind its own dialog. When the page has rows, the first one starts
     * playing and becomes videourl, so a download before any tap uses it. A body code other than
     * 200 shows the server's message, and an HTTP error shows the status, such as API Side
     * Error404.
     */
    private void videodata(final Context context, int page) {
        final ProgressDialog videoprogress = new ProgressDialog(context);
        videoprogress.setMessage("Please Wait...");
        videoprogress.setCancelable(false);
        videoprogress.setCanceledOnTouchOutside(false);
        videoprogress.show();


        Call<FestivalVideoModel> userModelCall = Utils.getInstance().initializeWebServiceCall(context).GETFESTIVALVIDEO_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), catid, page + "");
        userModelCall.enqueue(new Callback<FestivalVideoModel>() {
            @Override
            public void onResponse(Call<FestivalVideoModel> call, Response<FestivalVideoModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            if (response.body().getData().getData().size() > 0) {
                                videoView.setVisibility(View.VISIBLE);
                                if (videoView != null) {
                                    // Playback of any earlier video is stopped before the new path
                                    // is set.
                                    videoView.stopPlayback();
                                }
                                videourl = response.body().getData().getData().get(0).getVideoUrl();
                                videoView.setVideoPath(response.body().getData().getData().get(0).getVideoUrl());
                                videoView.start();
                                // The prepared listener set in onCreate hides this bar again.
                                progressbar.setVisibility(View.VISIBLE);
                            }
                            getfestvideolist.addAll(response.body().getData().getData());
                            festivalVideoAdapter.notifyDataSetChanged();
                            videocurrentpage = response.body().getData().getCurrentPage();
                            videototalpages = response.body().getData().getLastPage();
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), VideoCreationActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), VideoCreationActivity.this);
                }
                videoprogress.dismiss();
            }

            @Override
            public void onFailure(Call<FestivalVideoModel> call, Throwable t) {
                videoprogress.dismiss();
                Utils.getInstance().showAlert("Server Error", VideoCreationActivity.this);
            }
        });
    }

    /**
     * Like videodata, but for later pages and without the dialog or autoplay, so the video now
     * playing is left alone.
     */
    private void videodataNext(final Context context, int page) {

        Call<FestivalVideoModel> userModelCall = Utils.getInstance().initializeWebServiceCall(context).GETFESTIVALVIDEO_MODEL_CALL(
                registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken(), catid, page + "");
        userModelCall.enqueue(new Callback<FestivalVideoModel>() {
            @Override
            public void onResponse(Call<FestivalVideoModel> call, Response<FestivalVideoModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200 && response.body().getData() != null) {

                            getfestvideolist.addAll(response.body().getData().getData());
                            festivalVideoAdapter.notifyDataSetChanged();
                            videocurrentpage = response.body().getData().getCurrentPage();
                            videototalpages = response.body().getData().getLastPage();
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), VideoCreationActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("No Data Found", VideoCreationActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("API Side Error" + response.code(), VideoCreationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FestivalVideoModel> call, Throwable t) {
                Utils.getInstance().showAlert("Server Error", VideoCreationActivity.this);
            }
        });
    }

    /**
     * A tap applies a frame only when its position differs from checkpos. Because checkpos starts
     * at 0, tapping the first frame, which framedata has already applied, does nothing.
     */
    private OnSelectedItemListenerFrame1 onItemListenerframe = new OnSelectedItemListenerFrame1() {
        @Override
        public void setOnClick(String image, int position, List<FestivalFramModel.Datum> getfesframelist) {
            if (checkpos != position) {
                SetData(getfesframelist, position);
                checkpos = position;
            }
        }
    };

    /**
     * A tapped video starts playing and becomes videourl, the video the next download will fetch.
     */
    private OnSelectedItemListenerVideo onItemListener = new OnSelectedItemListenerVideo() {

        @Override
        public void setOnClick(String url, int position, List<FestivalVideoModel.Datum> getfestvideolist) {
            videoView.setVisibility(View.VISIBLE);
            if (videoView != null) {
                videoView.stopPlayback();
            }
            videourl = url;
            videoView.setVideoPath(url);
            videoView.start();
            progressbar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Each call runs a new DownloadTask with this URL; its onPostExecute continues the chain.
     */
    public void newDownload(String videoUrl) {
        new DownloadTask(VideoCreationActivity.this).execute(videoUrl);
    }

    /**
     * Streams the video at urls[0] into Pictures/JalteVia as JalteVia<n>.mp4. It returns null on
     * success, or a message for a non-200 status or an exception. After a cancel, AsyncTask calls
     * onCancelled rather than onPostExecute, so the wake lock and FFmpeg steps are not reached.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Used to reach the power service and to show the error toast.
         */
        private Context context;
        /**
         * Partial wake lock held from onPreExecute to onPostExecute, so the CPU keeps running
         * while the file downloads.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String[] urls) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // An empty or malformed URL throws here, and its exception text is returned as the
                // result.
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 returns a message naming it, such as Server returned
                // HTTP 404 Not Found, and nothing is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                // getContentLength returns -1 when the server sends no length, and progress is
                // then not published.
                int fileLength = connection.getContentLength();
                int fileNumber = new Random().nextInt(10000);
                input = connection.getInputStream();
                // The name is kept in fileN so that onPostExecute scans this same file.
                fileN = "JalteVia" + fileNumber + ".mp4";
                File sdCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // FoldN begins with a slash, so this path resolves to Pictures/JalteVia. videopath
                // becomes the input of the first FFmpeg stage.
                File outputFile = new File(sdCardRoot.getAbsolutePath() + FoldN, fileN);
                videopath = outputFile.getAbsolutePath();
                output = new FileOutputStream(outputFile);
                // Copies the stream in 4 KB chunks.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // A cancel stops the copy partway through; the finally block still closes both
                    // streams.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0) {
                        // total is a long, so the product cannot overflow: 30,000,000 bytes times
                        // 100 is 3,000,000,000, which is past the int limit. Halfway through a
                        // 1,024,000-byte file, this publishes 50.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Closed in finally so that a failed copy still releases the file and the stream.
                // A failure while closing is ignored, and the connection is dropped last.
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
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onProgressUpdate(Integer[] progress) {
            // Progress is only passed to super; nothing on screen shows it.
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released first, whatever the outcome.
            mWakeLock.release();
            // A null result means the file was fully written, so only then does the FFmpeg stage
            // run. An error string skips it, closes the dialog and tells the user.
            if (result == null) {
                videosize();
            } else {
                DownloadprogressDialog.dismiss();
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            }
            // The media scan runs after either outcome and uses the name last stored in fileN.
            MediaScannerConnection.scanFile(VideoCreationActivity.this,
                    new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + FoldN + "/" + fileN}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * Asks again for write storage under MY_PERMISSIONS_REQUEST_WRITE_STORAGE. When Android says a
     * rationale should be shown, a dialog explains the need and its yes button makes the request;
     * otherwise the request is made directly.
     */
    public void checkAgain() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setCancelable(true);
            alertBuilder.setTitle("Permission necessary");
            alertBuilder.setMessage("Write Storage permission is necessary to Download Images and Videos!!!");
            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(VideoCreationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * Only results carrying MY_PERMISSIONS_REQUEST_WRITE_STORAGE are handled; other codes, such as
     * the 7 from checkPermission, fall through with no action. Only the first result is read,
     * because checkAgain asks for one permission. A grant creates the folder, and a denial calls
     * checkAgain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkFolder();
                } else {
                    checkAgain();
                }
            }
        }
    }

    /**
     * Creates Pictures/JalteVia, the same folder as FoldN. mkdir creates only the last level, so
     * the Pictures directory must already exist.
     */
    public void checkFolder() {
        String path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/JalteVia/";
        File folder = new File(path);

        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * Second stage: scales the downloaded video to the preview size into a new Video_ file. It
     * calls createLastVideo on success; any other return code closes the dialog.
     */
    private void videosize() {
        int nextInt = new Random().nextInt(10000);
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File direct = new File(picturesDir, FoldN);
        String screanshot_name = "Video_" + nextInt + ".mp4";
        File screanfile = new File(direct, screanshot_name);
        // Uses the same retry as download(): numbers from 0 to 9999 are drawn until the name is
        // free.
        while (screanfile.exists()) {
            screanshot_name = "Video_" + new Random().nextInt(10000) + ".mp4";
            screanfile = new File(direct, screanshot_name);
        }
        videosizepath = direct.getAbsolutePath() + "/" + screanshot_name;

        // Scale the downloaded video to the preview size
        String command = "-i " + videopath + " -vf scale=" + vwidth + ":" + vheight + " " + videosizepath;
        // The command is split on single spaces, so a path containing a space would become two
        // arguments. With vwidth 1080 and vheight 900 the filter is scale=1080:900, which forces
        // that exact size whatever the source's aspect ratio.
        String[] commands = command.split(" ");

        if (commands.length != 0) {
            FFmpeg.executeAsync(commands, new ExecuteCallback() {

                @Override
                public void apply(long executionId, int returnCode) {
                    if (returnCode == RETURN_CODE_SUCCESS) {
                        createLastVideo();
                    } else if (returnCode == RETURN_CODE_CANCEL) {
                        DownloadprogressDialog.dismiss();
                    } else {
                        DownloadprogressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(this, "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Third stage: overlays the PNG on the scaled video into the final Video_ file. The scaled
     * file exists by now, so the name loop also avoids its name.
     */
    public void createLastVideo() {
        int nextInt = new Random().nextInt(10000);
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File direct = new File(picturesDir, FoldN);
        String screanshot_name = "Video_" + nextInt + ".mp4";
        File screanfile = new File(direct, screanshot_name);
        while (screanfile.exists()) {
            screanshot_name = "Video_" + new Random().nextInt(10000) + ".mp4";
            screanfile = new File(direct, screanshot_name);
        }
        folderpath = direct.getAbsolutePath() + "/" + screanshot_name;

        // Overlay the captured frame image onto the scaled video
        String command = "-i " + videosizepath + " -i " + imagepath + " -filter_complex overlay=(W-w):(H-h) " +
                "-codec:a copy "
                + folderpath;
        // Split on spaces as in videosize(). overlay=(W-w):(H-h) aligns the PNG's bottom-right
        // corner with the video's. When the PNG matches the scaled size, for example both 1080 by
        // 900, the offset is 0:0 and the PNG covers the whole frame. -codec:a copy passes the
        // audio through unchanged.
        String[] commands = command.split(" ");

        if (commands.length != 0) {

            FFmpeg.executeAsync(commands, new ExecuteCallback() {

                @Override
                public void apply(long executionId, int returnCode) {
                    if (returnCode == RETURN_CODE_SUCCESS) {
                        DownloadprogressDialog.dismiss();
                        // The history row is written only now that the video is made. "hh" is the
                        // 12-hour clock that goes with the AM/PM marker, e.g. "02:05 PM".
                        Date now = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(now);
                        String formattedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
                        dbController.insertImagesdata("Download Video SuccessFully", formattedDate, formattedTime);
                        // The PNG, the scaled video and the downloaded file are deleted, leaving
                        // only folderpath, the finished video.
                        File imageFile = new File(imagepath);
                        if (imageFile.exists()) imageFile.delete();
                        File scaledFile = new File(videosizepath);
                        if (scaledFile.exists()) scaledFile.delete();
                        File downloadedFile = new File(videopath);
                        if (downloadedFile.exists()) downloadedFile.delete();

                        Intent notificationIntent = new Intent(VideoCreationActivity.this, VideoFullScreenActivity.class);
                        notificationIntent.putExtra("path", folderpath);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_ONE_SHOT lets the notification's intent open the player only once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(VideoCreationActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                        String channelId = "Default";
                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(VideoCreationActivity.this, channelId)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(getString(R.string.app_name))
                                        .setContentText("Download Video SuccessFully")
                                        .setAutoCancel(true)
                                        .setContentIntent(pendingIntent);
                        NotificationManager manager = (NotificationManager) getSystemService(VideoCreationActivity.NOTIFICATION_SERVICE);
                        // Notification channels exist from Android 8.0 onward; creating the same
                        // channel again leaves it as it is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                            manager.createNotificationChannel(channel);
                        }
                        // The id is fixed at 0, so each new success replaces the previous
                        // notification.
                        manager.notify(0, builder.build());

                        Intent intent = new Intent(VideoCreationActivity.this, VideoFullScreenActivity.class);
                        intent.putExtra("path", folderpath);
                        // The finished video opens at once, and this screen is closed.
                        startActivity(intent);
                        finish();
                    } else if (returnCode == RETURN_CODE_CANCEL) {
                        DownloadprogressDialog.dismiss();
                    } else {
                        DownloadprogressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(this, "Please Try again", Toast.LENGTH_LONG).show();
        }
    }

}

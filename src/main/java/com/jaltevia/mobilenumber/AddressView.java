/*
 * Renders an Android View into an ARGB bitmap and trims a bitmap down to the box around its
 * non-transparent pixels, through two static helpers whose output can be chained: the crop helper
 * takes any bitmap, including the one the render helper returns. The render helper writes its
 * result into the static drawBitmap and drawCanvas fields, which every instance and every call
 * shares, so each call replaces what they held. The activity itself, when created, only reads the
 * stored device token into apitoken.
 */
package com.jaltevia.mobilenumber;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.SharedPrefrence;
import com.jaltevia.adapter.FrameAdapter;
import com.jaltevia.model.FrameModel;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.sticker.mobilenubersticker;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.StickerView;

import java.util.ArrayList;

public class AddressView extends AppCompatActivity {
    public static Bitmap addresBitmap;
    /**
     * Both fields are static and are reassigned on every call to loadBitmapFromViewaddress, so
     * they always refer to the most recent render; a bitmap returned earlier stays a separate
     * object, but these fields no longer point to it.
     */
    public static Bitmap drawBitmap;
    public static Canvas drawCanvas;
    public ArrayList<FrameModel> frameModelArrayList = new ArrayList<>();
    public Button done_button3;
    public TextView mobilenumber3;
    public TextView txtEntered;
    public TextView txtEnteredText;
    public EditText txtEnteredText3;
    int resultCode;
    CardView card_download;
    CardView cardcolor;
    CardView cardcontain;
    CardView cardframe;
    DbController dbController;
    FrameAdapter frameAdapter;
    FrameLayout frm;
    ImageView img_back;
    ImageView img_color;
    ImageView img_company_logo;
    ImageView img_frame;
    ImageView img_framecolor;
    ImageView img_select_image;
    ImageView ivimage;
    LinearLayout lay_select_image;
    LinearLayout mainlayout;
    ProgressDialog progressDialog;
    RecyclerView rvframe;
    TextView txt_address;
    TextView txt_color;
    TextView txt_email;
    TextView txt_framecolor;
    TextView txt_mobileno;
    private static final int TEXT_CODE = 9;
    private Handler handler;
    private ArrayList<View> mViews;
    private SharedPrefrence prefrence;
    private ArrayList<View> categoryarraylist;
    private StickerView mCurrentView;
    private CustomTextView mCurrentTextView;
    private mobilenubersticker mobileNumberTextView;
    private CustomTextView stickerTextView;
    String apitoken = "";
    String comp_name = "";
    String comp_mobile = "";
    String comp_address = "";
    String company_email = "";
    String image = "";
    private int mPickedColor = Color.BLACK;
    private mobilenubersticker mobilenubersticker;

    /**
     * Picks between two size sources: a view that has never been measured is measured and laid out
     * at the origin first, while a view already measured is drawn at its current laid-out size.
     */
    public static Bitmap loadBitmapFromViewaddress(View v) {
        // A measured height of zero or less means no layout pass has sized the view yet, so
        // getWidth and getHeight cannot be relied on here.
        if (v.getMeasuredHeight() <= 0) {
            // UNSPECIFIED on both axes lets the view report its natural size; if that comes out as
            // zero width or height, Bitmap.createBitmap throws IllegalArgumentException.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            drawBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(drawCanvas);
            return drawBitmap;
        }
        // This branch tests the measured height but sizes the bitmap from the laid-out width and
        // height, and calling layout with the view's own bounds leaves its position unchanged.
        drawBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(drawCanvas);
        return drawBitmap;
    }

    /**
     * Scans every pixel once with getPixel and keeps the smallest and largest x and y whose alpha
     * is above zero. For a 10x10 bitmap with visible pixels only at (2,3) and (5,7), this gives
     * minX 2, maxX 5, minY 3, maxY 7, so it returns a 4 by 5 bitmap cut from (2,3).
     */
    public static Bitmap CropBitmapTransparencyaddress(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Pixels are packed ARGB ints, so the top byte is alpha; for 0x80FF0000, shifting
                // right by 24 and masking with 255 gives 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel, maxX stays at -1 and minX stays at the width, so this test is
        // true and null is returned. An empty bitmap takes the same path.
        if ((maxX < minX) || (maxY < minY)) {
            return null;
        }
        // The max bounds are inclusive, hence the +1; one visible pixel at (4,4) yields a 1x1
        // bitmap.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefrence = SharedPrefrence.getInstance(this);

        // Replaces the empty default with whatever the preference store returns for device_token.
        apitoken = prefrence.getValue("device_token");
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of calling the superclass handler.
        finish();
    }
}

/*
 * Activity that turns the text of an on-screen TextView into a cropped bitmap and leaves it in the
 * static emailBitmap for other code to read after this screen closes. When the done button is
 * clicked, the TextView's drawing cache is copied into a detached ImageView, that ImageView is
 * rendered by loadBitmapFromViewEmail, and the result is trimmed by CropBitmapTransparencyemail
 * before setResult and finish. Both helpers are static and write into the shared static drawBitmap
 * and drawCanvas.
 */
package com.jaltevia.emailandadressview;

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

import com.jaltevia.R;
import com.jaltevia.SharedPrefrence;
import com.jaltevia.adapter.FrameAdapter;
import com.jaltevia.model.FrameModel;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.sticker.mobilenubersticker;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.StickerView;

import java.util.ArrayList;

public class EmailCompanyview extends AppCompatActivity {

    RecyclerView rvframe;
    public ArrayList<FrameModel> frameModelArrayList = new ArrayList<>();
    ImageView ivimage,img_select_image,img_back,img_color,img_company_logo,img_frame,img_framecolor;
    CardView card_download,cardframe,cardcolor,cardcontain;
    LinearLayout lay_select_image;
    TextView txt_address,txt_email,txt_mobileno,txt_color,txt_framecolor;
    private SharedPrefrence prefrence;
    String apitoken = "",comp_name="",comp_mobile="",comp_address="",company_email="",image="";
    ProgressDialog progressDialog;
    FrameAdapter frameAdapter;
    FrameLayout frm;
    LinearLayout mainlayout;
    private ArrayList<View> mViews;
    private StickerView mCurrentView;
    private CustomTextView stickerTextView;
    private mobilenubersticker mobileNumberTextView;
    private mobilenubersticker mobilenubersticker;
    public static Bitmap emailBitmap;
    DbController dbController;
    private ArrayList<View> categoryarraylist;
    private Handler handler;
    public TextView mobilenumber2,txtEnteredText,txtEntered;
    public EditText txtEnteredText2;
    public Button done_button2;
    int resultCode;
    private static final int TEXT_CODE = 9;
    private int mPickedColor = Color.BLACK;
    private CustomTextView mCurrentTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_company_view);
        done_button2 = findViewById(R.id.done_button2);
        mobilenumber2 = findViewById(R.id.mobilenumber2);
        prefrence = SharedPrefrence.getInstance(EmailCompanyview.this);
        // The stored token is read once here, at creation.
        apitoken = prefrence.getValue("device_token");
        done_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                               mobilenumber2.setText("5550123456");
                ImageView imageView = new ImageView(EmailCompanyview.this);
                // Captures the TextView as it is currently drawn, so the setText above must come
                // first.
                mobilenumber2.buildDrawingCache();
                imageView.setImageBitmap(mobilenumber2.getDrawingCache());
                // The new ImageView was never measured or laid out, so its measured height is 0
                // and the helper takes its measuring branch, sizing the bitmap to the cached
                // image.
                emailBitmap = EmailCompanyview.loadBitmapFromViewEmail(imageView);
                // Becomes null if every pixel of the snapshot is fully transparent.
                emailBitmap = EmailCompanyview.CropBitmapTransparencyemail(emailBitmap);
                mobilenumber2.setDrawingCacheEnabled(false);
                setResult(resultCode);
                finish();
            }
        });
    }

    /**
     * An unmeasured view is measured with no size limits and laid out at the origin at its natural
     * size. Otherwise it is redrawn at its current bounds and size. Either way a new ARGB_8888
     * bitmap replaces the shared drawBitmap, and a zero width or height makes Bitmap.createBitmap
     * throw.
     */
    public static Bitmap loadBitmapFromViewEmail(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            drawBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(drawCanvas);
            return drawBitmap;
        } else {
            drawBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(drawCanvas);
            return drawBitmap;
        }
    }
    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if all pixels are transparent.
    public static Bitmap CropBitmapTransparencyemail(Bitmap sourceBitmap) {
        // Min bounds start past the last pixel and max bounds at -1, so the first opaque pixel
        // sets all four; if none is found max stays below min and null is returned.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int; the mask removes the sign bits that the
                // arithmetic shift copies in.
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
        if ((maxX < minX) || (maxY < minY))
            return null;
        // Bounds are inclusive, hence +1: opaque pixels only at (1,1) and (2,1) give a 2x1 crop
        // starting at (1,1).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
    /**
     * Shared by every call, so each render replaces the previous bitmap and canvas.
     */
    public static Bitmap drawBitmap;
    public static Canvas drawCanvas;

    /**
     * Closes without calling setResult and leaves emailBitmap as it was.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Lets the user edit a caption's text, color and font, and on Done turns the caption into a
 * trimmed bitmap. onCreate fills the editor from the static fields of democlass, and the color
 * picker and the font spinner then change mPickedColor and selected_font and restyle both the
 * EditText and the preview TextView. Done writes those values back into democlass and renders the
 * preview TextView through its drawing cache. loadBitmapFromView draws that render,
 * CropBitmapTransparency trims its transparent edges, and the result goes into the static
 * textBitmap before the activity finishes with RESULT_OK. Cancel and back finish without touching
 * democlass.
 */
package com.jaltevia;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.utils.Utility;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class TextActivity extends AppCompatActivity {
    private EditText edittext;
    RelativeLayout relativeidedit;
    /**
     * Preview view that Done renders into textBitmap. It gets the same typeface and color as the
     * EditText so that the bitmap matches what the user sees.
     */
    public TextView txtEnteredText;
    Button btn_done, cancle_text;
    ImageView color;
    /**
     * textBitmap holds the output of Done. It is kept in a static field rather than returned in an
     * Intent, and stays until the next Done replaces it. viewBitmap is static scratch space that
     * loadBitmapFromView overwrites on every call.
     */
    public static Bitmap textBitmap, viewBitmap;
    Spinner font;
    /**
     * Canvas over viewBitmap, replaced on every loadBitmapFromView call.
     */
    public static Canvas viewCanvas;

    /**
     * Starts at the saved democlass.fontcolor, which the screen shows, and only the picker's ok
     * changes it. Done stores this value.
     */
    private int mPickedColor = democlass.fontcolor;
    /**
     * "NexaLight" matches none of the font branches, so until the user picks a font the views keep
     * their layout typeface. Done would store this name unchanged, and a later onCreate would then
     * match nothing.
     */
    String selected_font = "NexaLight";
    /**
     * Index 0 is a placeholder that never becomes selected_font. democlass.fontstyleposition
     * stores indices into this array, so reordering it shifts what saved positions restore. Each
     * label here needs a matching branch in all three typeface chains, and matching ignores case.
     */
    String fonatarr[] = {"Select font", "Black Jar", "BLK CHCRY", "Constanb", "Sans serif", "Monospace", "Serif", "Normal", "Themi_head", "hotpizza", "RINGM", "SFSportsNightNS", "ShindlerFont", "Font Style1", "Font Style2", "Font Style3", "Font Style4",
            "Font Style5", "Font Style6", "Font Style7", "Font Style8",
            "Font Style9", "Font Style10", "Font Style11"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);


        // The message shown comes from democlass.message below.
        getIntent().getStringExtra("message");
        relativeidedit = findViewById(R.id.relativeidedit);
        edittext = findViewById(R.id.edittext);

        btn_done = findViewById(R.id.btn_done);
        cancle_text = findViewById(R.id.cancle_text);
        txtEnteredText = findViewById(R.id.txtEnteredText);
        color = findViewById(R.id.color);
        // The drawing cache must be on before Done calls buildDrawingCache and getDrawingCache on
        // this view.
        txtEnteredText.setDrawingCacheEnabled(true);
        font = findViewById(R.id.font);
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextEntityColor();

            }
        });
        // The layout id goes to ArrayAdapter, but the rows themselves come from getCustomView.
        // "Sample Text" is stored in the adapter's text field.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(spinnerAdapter);
        edittext.setText(democlass.message);
        edittext.setTextColor(democlass.fontcolor);
        txtEnteredText.setTextColor(democlass.fontcolor);
        color.setBackgroundColor(democlass.fontcolor);

        // A null fontstyle means no font has ever been saved, so the views keep their layout
        // typeface.
        if (democlass.fontstyle != null) {

            // setSelection runs before the listener is attached, so restoring the font cannot go
            // through onItemSelected. The chain below therefore applies the saved typeface
            // directly.
            font.setSelection(democlass.fontstyleposition);


            // The saved name is restored even when the saved position is 0. For example, after
            // picking Serif and then "Select font", Done saves position 0 with Serif, and
            // reopening shows the placeholder while both views use Serif.
            selected_font = democlass.fontstyle;

            // Each branch is a separate if, but the labels differ even ignoring case, so at most
            // one branch matches. Both views get the same typeface.
            if (selected_font.equalsIgnoreCase("Black Jar")) {
                edittext.setTypeface(Utility.GetBLACKJAR(this));
                txtEnteredText.setTypeface(Utility.GetBLACKJAR(this));
            }

            if (selected_font.equalsIgnoreCase("BLK CHCRY")) {
                edittext.setTypeface(Utility.GetBLKCHCRY(this));
                txtEnteredText.setTypeface(Utility.GetBLKCHCRY(this));
            }

            if (selected_font.equalsIgnoreCase("Constanb")) {
                edittext.setTypeface(Utility.Getconstanb(this));
                txtEnteredText.setTypeface(Utility.Getconstanb(this));
            }

            if (selected_font.equalsIgnoreCase("Sans serif")) {
                edittext.setTypeface(Typeface.SANS_SERIF);
                txtEnteredText.setTypeface(Typeface.SANS_SERIF);
            }

            if (selected_font.equalsIgnoreCase("Monospace")) {
                edittext.setTypeface(Typeface.MONOSPACE);
                txtEnteredText.setTypeface(Typeface.MONOSPACE);
            }

            if (selected_font.equalsIgnoreCase("Serif")) {
                edittext.setTypeface(Typeface.SERIF);
                txtEnteredText.setTypeface(Typeface.SERIF);
            }

            if (selected_font.equalsIgnoreCase("Normal")) {
                edittext.setTypeface(Typeface.DEFAULT);
                txtEnteredText.setTypeface(Typeface.DEFAULT);
            }

            if (selected_font.equalsIgnoreCase("Themi_head")) {
                edittext.setTypeface(Utility.Gethemi_head(this));
                txtEnteredText.setTypeface(Utility.Gethemi_head(this));
            }

            if (selected_font.equalsIgnoreCase("hotpizza")) {
                edittext.setTypeface(Utility.Gethotpizza(this));
                txtEnteredText.setTypeface(Utility.Gethotpizza(this));
            }

            if (selected_font.equalsIgnoreCase("RINGM")) {
                edittext.setTypeface(Utility.GetRINGM(this));
                txtEnteredText.setTypeface(Utility.GetRINGM(this));
            }

            if (selected_font.equalsIgnoreCase("SFSportsNightNS")) {
                edittext.setTypeface(Utility.GetSFSportsNightNS(this));
                txtEnteredText.setTypeface(Utility.GetSFSportsNightNS(this));
            }


            if (selected_font.equalsIgnoreCase("ShindlerFont")) {
                edittext.setTypeface(Utility.GetShindlerFont(this));
                txtEnteredText.setTypeface(Utility.GetShindlerFont(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style1")) {
                edittext.setTypeface(Utility.GetFont3(this));
                txtEnteredText.setTypeface(Utility.GetFont3(this));
            }


            if (selected_font.equalsIgnoreCase("Font Style2")) {
                edittext.setTypeface(Utility.GetFont5(this));
                txtEnteredText.setTypeface(Utility.GetFont5(this));
            }


            if (selected_font.equalsIgnoreCase("Font Style3")) {
                edittext.setTypeface(Utility.GetFont6(this));
                txtEnteredText.setTypeface(Utility.GetFont6(this));
            }


            if (selected_font.equalsIgnoreCase("Font Style4")) {
                edittext.setTypeface(Utility.GetFont8(this));
                txtEnteredText.setTypeface(Utility.GetFont8(this));
            }


            if (selected_font.equalsIgnoreCase("Font Style5")) {
                edittext.setTypeface(Utility.GetFont16(this));
                txtEnteredText.setTypeface(Utility.GetFont16(this));
            }


            if (selected_font.equalsIgnoreCase("Font Style6")) {
                edittext.setTypeface(Utility.GetFont17(this));
                txtEnteredText.setTypeface(Utility.GetFont17(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style7")) {
                edittext.setTypeface(Utility.GetFont20(this));
                txtEnteredText.setTypeface(Utility.GetFont20(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style8")) {
                edittext.setTypeface(Utility.GetFont29(this));
                txtEnteredText.setTypeface(Utility.GetFont29(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style9")) {
                edittext.setTypeface(Utility.GetFont30(this));
                txtEnteredText.setTypeface(Utility.GetFont30(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style10")) {
                edittext.setTypeface(Utility.GetFont32(this));
                txtEnteredText.setTypeface(Utility.GetFont32(this));
            }

            if (selected_font.equalsIgnoreCase("Font Style11")) {
                edittext.setTypeface(Utility.GetFont34(this));
                txtEnteredText.setTypeface(Utility.GetFont34(this));
            }
        }

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Choosing the placeholder at position 0 keeps the previous name. The chain below
                // then re-applies that previous font, so the views do not reset.
                if (!fonatarr[position].equalsIgnoreCase("Select font")){
                    selected_font = fonatarr[position];
                }

                // Same mapping as the restore chain in onCreate. Changing one chain without the
                // other would make a restored font differ from a picked one.
                if (selected_font.equalsIgnoreCase("Black Jar")) {
                    edittext.setTypeface(Utility.GetBLACKJAR(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetBLACKJAR(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("BLK CHCRY")) {
                    edittext.setTypeface(Utility.GetBLKCHCRY(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetBLKCHCRY(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Constanb")) {
                    edittext.setTypeface(Utility.Getconstanb(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.Getconstanb(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Sans serif")) {
                    edittext.setTypeface(Typeface.SANS_SERIF);
                    txtEnteredText.setTypeface(Typeface.SANS_SERIF);
                }

                if (selected_font.equalsIgnoreCase("Monospace")) {
                    edittext.setTypeface(Typeface.MONOSPACE);
                    txtEnteredText.setTypeface(Typeface.MONOSPACE);
                }

                if (selected_font.equalsIgnoreCase("Serif")) {
                    edittext.setTypeface(Typeface.SERIF);
                    txtEnteredText.setTypeface(Typeface.SERIF);
                }

                if (selected_font.equalsIgnoreCase("Normal")) {
                    edittext.setTypeface(Typeface.DEFAULT);
                    txtEnteredText.setTypeface(Typeface.DEFAULT);
                }

                if (selected_font.equalsIgnoreCase("Themi_head")) {
                    edittext.setTypeface(Utility.Gethemi_head(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.Gethemi_head(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("hotpizza")) {
                    edittext.setTypeface(Utility.Gethotpizza(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.Gethotpizza(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("RINGM")) {
                    edittext.setTypeface(Utility.GetRINGM(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetRINGM(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("SFSportsNightNS")) {
                    edittext.setTypeface(Utility.GetSFSportsNightNS(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetSFSportsNightNS(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("ShindlerFont")) {
                    edittext.setTypeface(Utility.GetShindlerFont(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetShindlerFont(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style1")) {
                    edittext.setTypeface(Utility.GetFont3(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont3(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("Font Style2")) {
                    edittext.setTypeface(Utility.GetFont5(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont5(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("Font Style3")) {
                    edittext.setTypeface(Utility.GetFont6(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont6(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("Font Style4")) {
                    edittext.setTypeface(Utility.GetFont8(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont8(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("Font Style5")) {
                    edittext.setTypeface(Utility.GetFont16(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont16(TextActivity.this));
                }


                if (selected_font.equalsIgnoreCase("Font Style6")) {
                    edittext.setTypeface(Utility.GetFont17(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont17(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style7")) {
                    edittext.setTypeface(Utility.GetFont20(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont20(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style8")) {
                    edittext.setTypeface(Utility.GetFont29(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont29(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style9")) {
                    edittext.setTypeface(Utility.GetFont30(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont30(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style10")) {
                    edittext.setTypeface(Utility.GetFont32(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont32(TextActivity.this));
                }

                if (selected_font.equalsIgnoreCase("Font Style11")) {
                    edittext.setTypeface(Utility.GetFont34(TextActivity.this));
                    txtEnteredText.setTypeface(Utility.GetFont34(TextActivity.this));
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The edit state, with the spinner position, is written to democlass only when there is
        // text. Empty text leaves the saved message, color and font, and the screen stays open.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = edittext.getText().toString();

                // isEmpty counts spaces as text, so whitespace-only input passes. Its render may
                // then crop to null, leaving textBitmap null while the result is still RESULT_OK.
                if (!text.isEmpty()) {
                    democlass.message = edittext.getText().toString();
                    // mPickedColor is written here and not in the picker, so a color chosen before
                    // Cancel or back is never saved.
                    democlass.fontcolor = mPickedColor;
                    democlass.fontstyle = selected_font;
                    // The spinner position is stored separately from the name and may be 0 while
                    // selected_font holds an earlier pick.
                    democlass.fontstyleposition = font.getSelectedItemPosition();
                    // Text and color are set on the preview before the cache is built, so the
                    // render shows the final text. The typeface was already set by the spinner or
                    // restore chain.
                    txtEnteredText.setText(text);
                    txtEnteredText.setTextColor(mPickedColor);

                    // This ImageView is never attached to a window, so its measured height is 0
                    // and loadBitmapFromView takes its measure-and-layout branch.
                    ImageView image = new ImageView(TextActivity.this);
                    txtEnteredText.buildDrawingCache();
                    image.setImageBitmap(txtEnteredText.getDrawingCache());

                    textBitmap = loadBitmapFromView(image);
                    // The result is null when every rendered pixel has alpha 0.
                    textBitmap = CropBitmapTransparency(textBitmap);
                    // The cache is switched off only after loadBitmapFromView has drawn the cached
                    // image into a new ARGB_8888 bitmap, so textBitmap does not depend on the
                    // cache.
                    txtEnteredText.setDrawingCacheEnabled(false);
                    // The result is set before finish so that the caller receives RESULT_OK. Back
                    // and Cancel leave the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    TextActivity.this.finish();

                }

            }
        });

        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel shares the back path, so both discard the edits in the same way.
                onBackPressed();
            }
        });
    }

    /**
     * Inner class rather than static, so it can use the activity's getLayoutInflater and pass
     * TextActivity.this to the Utility font loaders.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        String text;
        /**
         * The same array as fonatarr, indexed by spinner position.
         */
        String[] fontArr;

        public SpinnerAdapter(Context context, int textViewResourceId,
                              String[] font, String text) {
            super(context, textViewResourceId, font);
            this.text = text;
            this.fontArr = font;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // The dropdown rows and the closed spinner use the same row builder, so each label
            // appears in its own typeface in both places.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * A new row is inflated on every call and convertView is not reused. Each call loads its
         * typeface through Utility again.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.dropdown_item, parent, false);
            TextView top = row.findViewById(R.id.ab_drop_menu_item_title);
            // The label is set first, so the placeholder and any label without a branch still
            // show, in the layout's typeface.
            top.setText(fontArr[position]);

            // Same label-to-typeface mapping as the two chains in the activity, applied only to
            // this row's title.
            if (fontArr[position].equalsIgnoreCase("Black Jar")) {
                top.setTypeface(Utility.GetBLACKJAR(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("BLK CHCRY")) {
                top.setTypeface(Utility.GetBLKCHCRY(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Constanb")) {
                top.setTypeface(Utility.Getconstanb(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Sans serif")) {
                top.setTypeface(Typeface.SANS_SERIF);
            }

            if (fontArr[position].equalsIgnoreCase("Monospace")) {
                top.setTypeface(Typeface.MONOSPACE);
            }

            if (fontArr[position].equalsIgnoreCase("Serif")) {
                top.setTypeface(Typeface.SERIF);
            }

            if (fontArr[position].equalsIgnoreCase("Normal")) {
                top.setTypeface(Typeface.DEFAULT);
            }

            if (fontArr[position].equalsIgnoreCase("Themi_head")) {
                top.setTypeface(Utility.Gethemi_head(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("hotpizza")) {
                top.setTypeface(Utility.Gethotpizza(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("RINGM")) {
                top.setTypeface(Utility.GetRINGM(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("SFSportsNightNS")) {
                top.setTypeface(Utility.GetSFSportsNightNS(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("ShindlerFont")) {
                top.setTypeface(Utility.GetShindlerFont(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style1")) {
                top.setTypeface(Utility.GetFont3(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("Font Style2")) {
                top.setTypeface(Utility.GetFont5(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("Font Style3")) {
                top.setTypeface(Utility.GetFont6(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("Font Style4")) {
                top.setTypeface(Utility.GetFont8(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("Font Style5")) {
                top.setTypeface(Utility.GetFont16(TextActivity.this));
            }


            if (fontArr[position].equalsIgnoreCase("Font Style6")) {
                top.setTypeface(Utility.GetFont17(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style7")) {
                top.setTypeface(Utility.GetFont20(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style8")) {
                top.setTypeface(Utility.GetFont29(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style9")) {
                top.setTypeface(Utility.GetFont30(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style10")) {
                top.setTypeface(Utility.GetFont32(TextActivity.this));
            }

            if (fontArr[position].equalsIgnoreCase("Font Style11")) {
                top.setTypeface(Utility.GetFont34(TextActivity.this));
            }

            return row;
        }
    }

    /**
     * Only the positive button changes state. No initial color is given to the builder, so the
     * wheel does not open at mPickedColor.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Select Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        // The EditText, preview and swatch are all updated together so that they
                        // show the same color. democlass is not written until Done.
                        mPickedColor = lastSelectedColor;
                        edittext.setTextColor(mPickedColor);
                        txtEnteredText.setTextColor(mPickedColor);
                        color.setBackgroundColor(mPickedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancelling the picker leaves mPickedColor and the views unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap, whose pixels start fully transparent, and also
     * stores that bitmap and its canvas in the static fields. Bitmap.createBitmap throws
     * IllegalArgumentException if the chosen width or height is 0.
     */
    public static Bitmap loadBitmapFromView(View v) {
        // A view that has not been measured gets measured and laid out at the origin, so it can
        // draw into a bitmap of its measured size.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(viewCanvas);

            return viewBitmap;
        } else {
            // A view that has already been measured is drawn at its current width and height,
            // after layout is re-run with its existing bounds.
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(viewCanvas);
        }
        return viewBitmap;
    }

    /**
     * Returns the smallest sub-bitmap that contains every pixel with alpha above 0, or null when
     * there is none. It reads each pixel with getPixel, so the cost grows with width times height.
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The min bounds start past the last index and the max bounds start at -1, so the first
        // visible pixel sets all four. If no pixel is visible, maxX stays below minX.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns an ARGB int, and the shift followed by the mask isolates the
                // top byte. For example, 0x80FF0000 shifts to 0xFFFFFF80, which masks to 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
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
        // The bounds are inclusive, hence the +1. For example, visible pixels spanning x=3 to x=7
        // give a crop width of 5.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Cancel also comes through here.
     */
    @Override
    public void onBackPressed() {
        // Finishes without setting a result and without writing democlass.
        finish();
    }

}

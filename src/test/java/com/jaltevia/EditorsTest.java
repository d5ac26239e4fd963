/*
 * Drives each of the four poster editors as a user would: signIn stores a signed-in user and
 * mounts external storage, open starts MainActivity, taps a Home tile and builds the editor from
 * the Intent that tile fires, and shared helpers then exercise frames, detail cards, gestures,
 * text size, colour, photos, text stickers and the save. The per-editor tests only pick the editor
 * class and tile, so each behaviour runs once per editor. Pixel checks render views into bitmaps
 * and count colours by thresholds rather than comparing exact values.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.Prefs;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

/**
 * The wishing, product, text and image-and-text editors, each opened by its Home tab tile: frames,
 * details, photo, text sticker and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

    /**
     * Set by signIn before each test; save reads it for the notification service and the history
     * database, and addPhoto reads it for the cache directory.
     */
    private Application app;

    /**
     * Runs before each test, so every editor opens as a signed-in user and the save has mounted
     * external storage to write into.
     */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.signedInUser(app);
        TestSupport.mountExternalStorage(app);
    }

    /**
     * Signs in to the Home tab, taps its tile and starts the editor with the Intent it gives; waits
     * for the first page of frames and the first frame applied.
     */
    private static <T extends Activity> T open(Class<T> type, int tileId) {
        // MainActivity stores SETTINGDATA in Prefs only after its own background work, so the tile
        // is tapped only once that object is there and the editor can read it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class) != null);
        main.findViewById(tileId).performClick();
        // Under Robolectric the tap only records the Intent; the test checks that it names the
        // expected editor and builds the editor from that same Intent, so its extras reach the
        // editor.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T editor = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        ImageView frame = editor.findViewById(R.id.img_frame);
        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        // Frames and the mobile number arrive after background work, so waiting for both means the
        // first frame has been applied and the details filled in.
        TestSupport.waitFor(() -> frame.getDrawable() != null && mobile.length() > 0);
        // Four frames make the first page; editFramesAndSave later waits for a fifth once the next
        // page has loaded.
        assertEquals(4, frames.getAdapter().getItemCount());
        assertEquals("9876543210", mobile.getText().toString());
        // The mobile number sits at 5% of the frame width using integer division: for a 1080 px
        // frame, 1080 * 5 / 100 = 54.
        assertEquals(frame.getWidth() * 5 / 100, (int) mobile.getX());
        return editor;
    }

    /**
     * The view must already be laid out, because createBitmap rejects a zero width or height;
     * drawing the view also draws its children.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels in the rectangle that are strongly red. */
    private static int redPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        // A pixel counts only when red is above 180 and green and blue are both below 90, so black
        // text, white background and blue handles are all left out.
        return TestSupport.countPixels(bitmap, left, top, right, bottom,
                p -> Color.red(p) > 180 && Color.green(p) < 90 && Color.blue(p) < 90);
    }

    /**
     * Matches the solid blue of the test photo and the blue edit handle drawn at a sticker's
     * corner, with red and green both kept below 60.
     */
    private static boolean blue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }

    /**
     * Job 1 on one editor: the next page of frames, another frame picked, details shown, hidden,
     * dragged, scaled, resized and recoloured, then the save: JPEG, notification, history row and
     * FullScreenActivity.
     */
    private void editFramesAndSave(Activity editor) {
        // Each poll advances the main looper's clock by one second, so delayed work, such as
        // loading the next page of frames, gets to run; the loop ends when the fifth frame is
        // listed.
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return frames.getAdapter().getItemCount() == 5;
        });

        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        // The mobile card hides the number; picking another frame then makes it visible again, so
        // applying a frame resets what a card had hidden.
        editor.findViewById(R.id.cardmobile).performClick();
        assertEquals(View.GONE, mobile.getVisibility());
        ImageView frame = editor.findViewById(R.id.img_frame);
        Object first = frame.getDrawable();
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, mobile.getVisibility());
        // The new frame's image loads asynchronously, so the wait compares drawable identity until
        // a different object is set.
        TestSupport.waitFor(() -> frame.getDrawable() != first);

        TextView email = editor.findViewById(R.id.txt_email);
        // The email card toggles its detail: two taps take it from VISIBLE to GONE and back to
        // VISIBLE.
        editor.findViewById(R.id.cardemail).performClick();
        assertEquals(View.GONE, email.getVisibility());
        editor.findViewById(R.id.cardemail).performClick();
        assertEquals(View.VISIBLE, email.getVisibility());
        float x = email.getX(), y = email.getY();
        // A drag that starts at (5, 5) inside the view and moves by (40, -30) must shift the view
        // by the same offsets, within half a pixel.
        TestSupport.drag(email, 5, 5, 40, -30);
        assertEquals(x + 40, email.getX(), 0.5f);
        assertEquals(y - 30, email.getY(), 0.5f);
        TextView name = editor.findViewById(R.id.txt_cname);
        // Pinch: the first finger is at (2, 2) and the second goes down at (22, 2), 20 px apart;
        // moving the second finger to (42, 2) makes the gap 40, so the scale is 40 / 20 = 2.
        TestSupport.touch(name, MotionEvent.ACTION_DOWN, 2, 2);
        TestSupport.touch(name, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 2, 22, 2);
        TestSupport.touch(name, MotionEvent.ACTION_MOVE, 2, 2, 42, 2);
        assertEquals(2f, name.getScaleX(), 0.01f);
        float size = mobile.getTextSize();
        // Only the direction is checked here; the exact steps and their limits are tested in
        // ImageCreationActivityTest.
        editor.findViewById(R.id.imgplus).performClick();
        assertTrue(mobile.getTextSize() > size);
        editor.findViewById(R.id.cardcolor).performClick();
        // The colour card opens a picker; TestSupport.pickColour picks a colour and returns it,
        // and both the mobile number and the name must take that colour.
        int colour = TestSupport.pickColour();
        assertEquals(colour, mobile.getCurrentTextColor());
        assertEquals(colour, name.getCurrentTextColor());

        save(editor);
    }

    /** Saves the poster and follows the notification, history row and FullScreenActivity. */
    private Bitmap save(Activity editor) {
        // frm holds the whole poster, and the saved JPEG must have its width and height.
        View frm = editor.findViewById(R.id.frm);
        // Drains any Intents left over from earlier steps, such as a picker or TextActivity, so
        // that the next started activity read below is the one the save starts.
        while (shadowOf(editor).getNextStartedActivity() != null) { // what the test opened before
        }
        editor.findViewById(R.id.card_download).performClick();
        // peek leaves the Intent in the queue, so getNextStartedActivity below still returns it.
        TestSupport.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null); // the watermark's second
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        // After saving, the editor finishes itself and hands the file's path to FullScreenActivity
        // in the "path" extra.
        assertTrue(editor.isFinishing());
        String path = full.getStringExtra("path");
        // The file must sit under the app's folder inside the public Pictures directory of
        // external storage.
        assertTrue(path.startsWith(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalteVia").getPath()));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(frm.getWidth(), saved.getWidth());
        assertEquals(frm.getHeight(), saved.getHeight());
        // layoutcompany is the watermark layout; with the settings these tests store, it is
        // visible on the saved poster.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutcompany).getVisibility());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The save posts its notification with id 0, and the notification's content intent must
        // open FullScreenActivity on the same path.
        Notification notification = shadowOf(manager).getNotification(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FullScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("path"));
        // One save adds exactly one row to the history table; try-with-resources closes both the
        // cursor and the helper.
        try (DbController db = new DbController(app);
             Cursor rows = db.getReadableDatabase().rawQuery("SELECT msg FROM " + DbController.TABLE_IMAGES, null)) {
            assertEquals(1, rows.getCount());
        }

        // Building FullScreenActivity from the editor's Intent checks that the saved file loads
        // into img_full. The decoded JPEG is returned for the caller's pixel checks.
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        ImageView image = screen.findViewById(R.id.img_full);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        return saved;
    }

    @Test
    public void wishingEditorFramesDetailsAndSave() {
        // Each of the four tests below runs the same editFramesAndSave on one editor, opened by
        // its own Home tile.
        editFramesAndSave(open(WishingActivity.class, R.id.laybirthday));
    }

    @Test
    public void productEditorFramesDetailsAndSave() {
        editFramesAndSave(open(ProductImageActivity.class, R.id.layproduct));
    }

    @Test
    public void textEditorFramesDetailsAndSave() {
        editFramesAndSave(open(TextEditActivity.class, R.id.laytext));
    }

    @Test
    public void imageTextEditorFramesDetailsAndSave() {
        editFramesAndSave(open(ImageTextActivity.class, R.id.layimagetext));
    }

    /**
     * A frame that hides the address (the second frame, here with is_address 1), then the address
     * card: the address is shown again.
     */
    private static void addressCardShowsWhatTheFrameHid(Activity editor, List<FestivalFramModel.Datum> frames) {
        // The frame is copied through a Gson JSON tree to set is_address to 1 without a setter.
        // The copy replaces the element in the editor's own list, so the tap on row 1 applies the
        // changed frame.
        Gson gson = new Gson();
        JsonObject hiding = gson.toJsonTree(frames.get(1)).getAsJsonObject();
        hiding.addProperty("is_address", 1);
        frames.set(1, gson.fromJson(hiding, FestivalFramModel.Datum.class));
        RecyclerView list = editor.findViewById(R.id.rvframe);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView address = editor.findViewById(R.id.txt_address);
        // isShown is false if the view or any ancestor is hidden, so the check holds whether the
        // frame hides the text itself or its container.
        assertFalse(address.isShown());
        editor.findViewById(R.id.cardadress).performClick();
        assertTrue(address.isShown());
    }

    @Test
    public void productEditorAddressCardShowsWhatTheFrameHid() {
        // Each test passes the editor's own getfesframelist, the list its frame adapter reads
        // from.
        ProductImageActivity editor = open(ProductImageActivity.class, R.id.layproduct);
        addressCardShowsWhatTheFrameHid(editor, editor.getfesframelist);
    }

    @Test
    public void imageTextEditorAddressCardShowsWhatTheFrameHid() {
        ImageTextActivity editor = open(ImageTextActivity.class, R.id.layimagetext);
        addressCardShowsWhatTheFrameHid(editor, editor.getfesframelist);
    }

    @Test
    public void wishingEditorAddressCardShowsWhatTheFrameHid() {
        WishingActivity editor = open(WishingActivity.class, R.id.laybirthday);
        addressCardShowsWhatTheFrameHid(editor, editor.getfesframelist);
    }

    @Test
    public void textEditorAddressCardShowsWhatTheFrameHid() {
        TextEditActivity editor = open(TextEditActivity.class, R.id.laytext);
        addressCardShowsWhatTheFrameHid(editor, editor.getfesframelist);
    }

    /**
     * Text size minus, minus, plus, plus from the start: the icons come back to their size, but
     * for the pixel that 20% of 24 px rounds away, and a second round leaves them there.
     */
    @Test
    public void productEditorTextSizeRoundKeepsIconSize() {
        ProductImageActivity editor = open(ProductImageActivity.class, R.id.layproduct);
        View icon = editor.findViewById(R.id.addressicon);
        // The icon's layout-params height is what the size buttons change, so it is read without
        // waiting for a layout pass.
        int start = icon.getLayoutParams().height;
        int[] after = new int[2];
        // Two rounds of minus, minus, plus, plus. The first round may lose one pixel to rounding
        // (tolerance 1), but the second must end exactly where the first ended, so the loss does
        // not build up with each round.
        for (int round = 0; round < 2; round++) {
            for (int id : new int[]{R.id.imgminus, R.id.imgminus, R.id.imgplus, R.id.imgplus}) {
                editor.findViewById(id).performClick();
            }
            after[round] = icon.getLayoutParams().height;
        }
        assertEquals(start, after[0], 1);
        assertEquals(after[0], after[1]);
    }

    /**
     * Job 2: drags the photo placeholder, taps it, picks a photo with the image picker, crops it
     * smaller on the crop screen, and sees it in the poster.
     */
    private void addPhoto(Activity editor) throws Exception {
        ImageView placeholder = editor.findViewById(R.id.img_select_image);
        float x = placeholder.getX();
        // A 30 px drag moves the placeholder without opening anything; a zero-length drag counts
        // as a tap and starts the image picker with request code 24.
        TestSupport.drag(placeholder, 10, 10, 30, 0);
        assertEquals(x + 30, placeholder.getX(), 0.5f);
        assertNull(shadowOf(editor).getNextStartedActivity());
        TestSupport.drag(placeholder, 10, 10, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(24, pick.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A solid blue 300x200 PNG in the cache directory acts as the picked photo, and its colour
        // makes it easy to find later in the drawn poster.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap blue = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        // ImagePickerActivity asks the system for content with ACTION_GET_CONTENT. Feeding it the
        // file's Uri makes it finish, and its result code and Intent are then passed back to the
        // editor as the answer to request 24.
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // When the editor gets the picked image, it starts the crop screen with the crop library's
        // request code.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View area = root.getChildAt(0);
        // The crop view fits the 300x200 image inside 16 dp of padding. The drag starts at the
        // image's bottom-right corner and pulls it up and left by 100x50 image pixels, leaving a
        // 200x150 crop. For a 1000x800 area at density 1: scale = min(968/300, 768/200) ≈ 3.227,
        // and right = (1000 + 968) / 2 = 984.
        float pad = 16 * app.getResources().getDisplayMetrics().density;
        float scale = Math.min((area.getWidth() - 2 * pad) / 300, (area.getHeight() - 2 * pad) / 200);
        float right = (area.getWidth() + 300 * scale) / 2, bottom = (area.getHeight() + 200 * scale) / 2;
        TestSupport.drag(area, right, bottom, -100 * scale, -50 * scale);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // After the click, the cropper must finish with RESULT_OK, and its result Intent is passed
        // back to the editor.
        assertTrue(cropper.isFinishing());
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, result);

        Bitmap shown = ((BitmapDrawable) placeholder.getDrawable()).getBitmap();
        // The placeholder shows the cropped 200x150 bitmap. This decoding depends on the
        // DecodingMedia shadow that the calling tests install.
        assertEquals(200, shown.getWidth());
        assertEquals(150, shown.getHeight());
        // Idling runs pending posted work before frm is drawn. The pixel at the placeholder's
        // centre must then be blue, so the photo shows in the poster and is not covered by the
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
        View frm = editor.findViewById(R.id.frm);
        int centre = draw(frm).getPixel((int) (placeholder.getX() + placeholder.getWidth() / 2), (int) (placeholder.getY() + placeholder.getHeight() / 2));
        assertTrue(blue(centre));
    }

    /**
     * Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100x100 bitmap; this
     * decodes the file as Android does, so that the cropped photo shows.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The Uri is opened through the resolver and the stream is decoded; try-with-resources
            // closes the stream even when decoding fails.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void productEditorAddsCroppedPhoto() throws Exception {
        addPhoto(open(ProductImageActivity.class, R.id.layproduct));
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void wishingEditorAddsCroppedPhoto() throws Exception {
        addPhoto(open(WishingActivity.class, R.id.laybirthday));
    }

    @Test
    public void cropScreenGivesTheErrorOfAnUnreadableImage() throws Exception {
        // A plain Activity hosts the crop request, so the crop library is tested without an
        // editor. A text file can't be decoded, so the cropper finishes at once with the error
        // result code, no Uri and a non-null error.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File notImage = new File(app.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes());
        }
        CropImage.activity(Uri.fromFile(notImage)).start(host);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertTrue(cropper.isFinishing());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropper).getResultCode());
        CropImage.ActivityResult result = CropImage.getActivityResult(shadowOf(cropper).getResultIntent());
        assertNull(result.getUri());
        assertNotNull(result.getError());
    }

    /**
     * Job 3's first half: the editor's text card opens TextActivity; its text, colour and font
     * come back as TextActivity.textBitmap, which the editor adds to frm as a CustomTextView. The
     * text is red when picked, else the default black (the saved colour, which TextActivity opens
     * at, is set back to the app's start value here).
     */
    static CustomTextView addSticker(Activity editor, String text, boolean pickColour) {
        democlass.fontcolor = Color.BLACK;
        FrameLayout frm = editor.findViewById(R.id.frm);
        // The child count is taken before the sticker is added, so the new sticker can be found at
        // that index.
        int children = frm.getChildCount();
        editor.findViewById(R.id.cardcontain).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(R.id.edittext)).setText(text);
        int colour = Color.BLACK;
        if (pickColour) {
            // The picker's choice shows up as red pixels in the text bitmap checked below, so the
            // bitmap's colour is tied to whether a colour was picked.
            screen.findViewById(R.id.color).performClick();
            colour = TestSupport.pickColour();
        }
        ((Spinner) screen.findViewById(R.id.font)).setSelection(1);
        // A Spinner reports a selection through posted work, so idling here makes the font at
        // position 1 take effect before done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(colour, democlass.fontcolor);
        // Position 1 of the font spinner is "Black Jar".
        assertEquals("Black Jar", democlass.fontstyle);
        Bitmap bitmap = TextActivity.textBitmap;
        assertEquals(pickColour, redPixels(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()) > 0);
        // TextActivity's result is forwarded to the editor, and idling lets the editor add the
        // sticker view to frm.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, frm.getChildCount());
        return (CustomTextView) frm.getChildAt(children);
    }

    @Test
    public void imageTextEditorSavesTextSticker() {
        ImageTextActivity editor = open(ImageTextActivity.class, R.id.layimagetext);
        addSticker(editor, "Diwali Sale", false);
        Bitmap sticker = TextActivity.textBitmap;
        View frm = editor.findViewById(R.id.frm);
        // The sticker is expected at the centre of frm: for a 1080 px frm and a 400 px sticker,
        // left = (1080 - 400) / 2 = 340.
        int left = (frm.getWidth() - sticker.getWidth()) / 2, top = (frm.getHeight() - sticker.getHeight()) / 2;
        Bitmap saved = save(editor);
        // the black text, on the frame's open middle, which is saved white as shown
        assertTrue(TestSupport.countPixels(saved, left, top, left + sticker.getWidth(), top + sticker.getHeight(),
                p -> Color.red(p) < 60) > 20);
        // A point a quarter of the way down the middle falls on the frame's open area, which must
        // be saved white.
        int open = saved.getPixel(frm.getWidth() / 2, frm.getHeight() / 4);
        assertTrue(Color.red(open) > 240 && Color.green(open) > 240 && Color.blue(open) > 240);
        // Blue at the sticker's top-right corner would be its edit handle, which must not appear
        // in the saved image.
        assertFalse(blue(saved.getPixel(left + sticker.getWidth(), top)));
    }

    /** TextActivity opened on its own, idled so its font spinner reports the restored position. */
    private static TextActivity textScreen() {
        // Built without an Intent, as the text tests open it on their own.
        TextActivity screen = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Idling delivers the spinner's restored selection.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * TextActivity keeps the saved style when opened again: a colour and font saved with done, then
     * another font picked and cancelled; the next done, without the picker, gives the saved ones.
     */
    @Test
    public void textScreenKeepsSavedColourAndFont() {
        // All three screens read the same saved colour and font, so each step sees what the one
        // before it saved.
        TextActivity screen = textScreen();
        ((EditText) screen.findViewById(R.id.edittext)).setText("Sale");
        screen.findViewById(R.id.color).performClick();
        int colour = TestSupport.pickColour();
        ((Spinner) screen.findViewById(R.id.font)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_done).performClick();

        // Picking font 2 and then cancelling must not overwrite the font saved with done.
        screen = textScreen();
        ((Spinner) screen.findViewById(R.id.font)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.cancle_text).performClick();
        assertTrue(screen.isFinishing());

        screen = textScreen();
        // Done is pressed without touching the picker or the spinner, so the style must come from
        // what was saved; the red pixels show that the saved colour was used.
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Black Jar", democlass.fontstyle);
        assertEquals(colour, democlass.fontcolor);
        Bitmap bitmap = TextActivity.textBitmap;
        assertTrue(redPixels(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()) > 0);
    }

    /**
     * The sticker's operations in the text editor: moved, edited (handles shown on the one
     * touched), brought to the top, changed (TextActivity again) and deleted.
     */
    @Test
    public void textEditorStickerOperations() {
        TextEditActivity editor = open(TextEditActivity.class, R.id.laytext);
        FrameLayout frm = editor.findViewById(R.id.frm);
        // New stickers are placed at frm's centre, so cx and cy are where each one lands.
        float cx = frm.getWidth() / 2f, cy = frm.getHeight() / 2f;
        CustomTextView first = addSticker(editor, "Sale", true);
        float w1 = TextActivity.textBitmap.getWidth() / 2f, h1 = TextActivity.textBitmap.getHeight() / 2f;
        // A drag from the centre moves the first sticker 100 px left, and x1 is its new centre.
        TestSupport.drag(frm, cx, cy, -100, 0);
        float x1 = cx - 100;
        CustomTextView second = addSticker(editor, "New", true);
        float w2 = TextActivity.textBitmap.getWidth() / 2f, h2 = TextActivity.textBitmap.getHeight() / 2f;
        // Only the sticker touched last shows its handles: blue at the second sticker's top-right
        // corner, none at the first's.
        Bitmap shot = draw(frm);
        assertTrue(blue(shot.getPixel((int) (cx + w2), (int) (cy - h2))));
        assertFalse(blue(shot.getPixel((int) (x1 + w1), (int) (cy - h1))));

        // A zero-length drag on the first sticker is a tap, which moves the handles from the
        // second sticker to the first.
        TestSupport.drag(frm, x1, cy, 0, 0);
        shot = draw(frm);
        assertTrue(blue(shot.getPixel((int) (x1 + w1), (int) (cy - h1))));
        assertFalse(blue(shot.getPixel((int) (cx + w2), (int) (cy - h2))));

        assertNotEquals(first, frm.getChildAt(frm.getChildCount() - 1));
        // A tap on the first sticker's top-right corner makes it frm's last child, so it is drawn
        // on top.
        TestSupport.drag(frm, x1 + w1, cy - h1, 0, 0);
        assertEquals(first, frm.getChildAt(frm.getChildCount() - 1));

        // A tap on the first sticker's bottom-left corner removes it from frm and starts
        // TextActivity for result.
        TestSupport.drag(frm, x1 - w1, cy + h1, 0, 0);
        assertNull(first.getParent());
        ShadowActivity.IntentForResult again = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), again.intent.getComponent().getClassName());

        // The second sticker is tapped to select it, and then a tap on its top-left corner removes
        // it.
        TestSupport.drag(frm, cx, cy, 0, 0);
        TestSupport.drag(frm, cx - w2, cy - h2, 0, 0);
        assertNull(second.getParent());
    }
}

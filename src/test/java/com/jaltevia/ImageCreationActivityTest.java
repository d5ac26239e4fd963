/*
 * Opens ImageCreationActivity, the festival poster editor, the way a user does: from the launcher,
 * LoginActivity with a stored login, MainActivity, then the first Home festival. openEditor can
 * edit the stored settings in between, which lets tests switch the watermark and audio flags. The
 * tests check image and frame paging, where company details are placed from a frame's percentages,
 * the show/hide cards, touch moves and scaling, font, colour and text-size limits, the frame rules
 * through SetData, and the save: the JPEG, notification, history row and shared file. They also
 * check that failed saves and failed track downloads close DownloadprogressDialog, and that the
 * watermark is saved only when on.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/**
 * The festival poster editor (ImageCreationActivity), opened from the Home tab as a signed-in user,
 * against the stand-in backend: festival 1 has its own two frames and six images (two pages).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreationActivityTest {
    /**
     * Written into the signed-in user as the company address; it is long enough that the frames
     * must wrap and cut it.
     */
    private static final String ADDRESS = "Unit 7B, Vardhaman Industrial Estate, Bhosari MIDC, Pune 411026";

    /**
     * Signs in (with ADDRESS as the company's address), starts the app from the launcher, lets
     * MainActivity store the settings (then edited by settings), and opens the editor from the Home
     * tab's first festival.
     */
    private static ImageCreationActivity openEditor(Consumer<SettingModel.Data> settings) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user is turned into a JSON tree to add comp_address, then stored again as LOGINDATA,
        // so the editor reads this address.
        JsonObject user = new Gson().toJsonTree(TestSupport.signedInUser(context)).getAsJsonObject();
        user.getAsJsonObject("data").getAsJsonObject("user_data").addProperty("comp_address", ADDRESS);
        Prefs.setObject(context, Consts.LOGINDATA, new Gson().fromJson(user, RegisterModel.class));
        // The launcher Intent starts LoginActivity; with a stored login it starts MainActivity,
        // which is built from that Intent.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class) != null);
        // The settings are changed only after MainActivity has stored them and are written back
        // before the festival is tapped, so the editor reads the changed values.
        SettingModel setting = Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class);
        settings.accept(setting.getData());
        Prefs.setObject(main, Consts.SETTINGDATA, setting);
        RecyclerView festivals = main.findViewById(R.id.rvupcomingfestival);
        TestSupport.waitFor(() -> festivals.getChildCount() > 0);
        // The first upcoming festival's row must start the editor with catid "1".
        festivals.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("catid"));
        ImageCreationActivity editor = Robolectric.buildActivity(ImageCreationActivity.class, intent).setup().get();
        RecyclerView images = editor.findViewById(R.id.rvimages);
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        ImageView img = editor.findViewById(R.id.img);
        ImageView frame = editor.findViewById(R.id.img_frame);
        // All four must be ready, so both rows are filled and both the first image and the first
        // frame are applied.
        TestSupport.waitFor(() -> images.getChildCount() > 0 && frames.getChildCount() > 0
                && img.getDrawable() != null && frame.getDrawable() != null);
        return editor;
    }

    private static ImageCreationActivity openEditor() throws Exception {
        return openEditor(s -> { });
    }

    private static int pixel(ImageView view) {
        // The drawable must be a BitmapDrawable. The sample is taken a tenth of the way across and
        // down its bitmap.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() / 10);
    }

    /** The colour a compound drawable is drawn in, at its centre. */
    private static int drawnColour(Drawable drawable) {
        // The bounds' right and bottom are used as the size, so the drawable is assumed to start
        // at (0, 0); the centre pixel gives the tint it is drawn with.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getBounds().right, drawable.getBounds().bottom, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Saves as a user does (download card, then "Save image" in the confirm dialog). */
    private static void clickSave(ImageCreationActivity editor) throws Exception {
        // Storage is mounted before the click, since the dialog's save button writes at once.
        TestSupport.mountExternalStorage(editor.getApplication());
        editor.findViewById(R.id.card_download).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.cardimagedownload).performClick();
    }

    // Job 1: from the Home tab, the editor loads the festival's images and frames page by page and
    // applies the first image and the first frame.
    @Test
    public void homeFestivalOpensEditorWithPagedImagesAndFramesAndTheFirstApplied() throws Exception {
        ImageCreationActivity editor = openEditor();
        RecyclerView images = editor.findViewById(R.id.rvimages);
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        // The first page holds four images and both frames. Advancing the clock by 1.5 s lets the
        // second page load, bringing the images to six.
        assertEquals(4, images.getAdapter().getItemCount());
        assertEquals(2, frames.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.waitFor(() -> images.getAdapter().getItemCount() == 6);

        int image = pixel(editor.findViewById(R.id.img));
        // The first image is reddish, and before any other frame is picked the name keeps #212121.
        // No other activity has been started.
        assertTrue(Color.red(image) > 150 && Color.blue(image) < 100);
        assertEquals(Color.parseColor("#212121"), ((TextView) editor.findViewById(R.id.txt_cname)).getCurrentTextColor());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    // A festival with no images yet (13 has videos only) opens with an empty image row.
    @Test
    public void festivalWithoutImagesOpensWithNoImage() throws Exception {
        // The opening Intent is copied with catid 13. The test waits until every shown dialog has
        // closed, meaning the load has ended, before checking that the image row is empty.
        Intent intent = new Intent(openEditor().getIntent()).putExtra("catid", "13");
        ImageCreationActivity editor = Robolectric.buildActivity(ImageCreationActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.rvimages)).getAdapter().getItemCount());
        assertNull(((ImageView) editor.findViewById(R.id.img)).getDrawable());
    }

    // Job 2 (and mend 7 for frames): the picked image and frame; the stored company details sit
    // at the frame's percentages, wrapped and limited, in its colour, shown or hidden by its flags.
    @Test
    public void pickedImageAndFrameCarryTheStoredDetails() throws Exception {
        ImageCreationActivity editor = openEditor();
        ImageView img = editor.findViewById(R.id.img);
        RecyclerView images = editor.findViewById(R.id.rvimages);
        images.getChildAt(1).performClick();
        // Tapping the second image makes img blue once it has loaded; tapping the second frame
        // then applies that frame and its details.
        TestSupport.waitFor(() -> Color.blue(pixel(img)) > 150 && Color.red(pixel(img)) < 100);
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        frames.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());

        ImageView frame = editor.findViewById(R.id.img_frame);
        int w = frame.getWidth();
        int h = frame.getHeight();
        // Each row is a view id, then its x and y as percentages of img_frame. Expected positions
        // use integer division: for a 1000 px frame, 78% gives 1000 * 78 / 100 = 780.
        int[][] placed = {{R.id.img_company_logo, 78, 6}, {R.id.txt_cname, 5, 79}, {R.id.txt_mobileno, 5, 86},
                {R.id.txt_web, 52, 86}, {R.id.txt_email, 5, 92}, {R.id.addressrelative, 52, 91}};
        for (int[] p : placed) {
            View view = editor.findViewById(p[0]);
            assertEquals(w * p[1] / 100, view.getX(), 0);
            assertEquals(h * p[2] / 100, view.getY(), 0);
        }
        TextView cname = editor.findViewById(R.id.txt_cname);
        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        TextView email = editor.findViewById(R.id.txt_email);
        TextView web = editor.findViewById(R.id.txt_web);
        TextView address = editor.findViewById(R.id.txt_address);
        assertEquals("Rao Sweets", cname.getText().toString());
        assertEquals("9876543210", mobile.getText().toString());
        assertEquals("hello@raosweets.in", email.getText().toString());
        assertEquals("raosweets.in", web.getText().toString());
        // With this frame the address is wrapped into exactly two lines and cut, so the second
        // line ends part-way through the number.
        String[] lines = address.getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertEquals("Unit 7B, Vardhaman Industrial", lines[0].trim());
        assertEquals("Estate, Bhosari MIDC, Pune 411", lines[1].trim());
        for (TextView text : new TextView[]{cname, mobile, email, address}) {
            assertEquals(Color.WHITE, text.getCurrentTextColor());
            assertEquals(View.VISIBLE, text.getVisibility());
        }
        // The icons of the mobile and email texts are tinted white, the same as the frame's text
        // colour.
        assertEquals(Color.WHITE, drawnColour(mobile.getCompoundDrawables()[0]));
        assertEquals(Color.WHITE, drawnColour(email.getCompoundDrawables()[0]));
        // This frame's flag hides the web text while the other details stay shown.
        assertEquals(View.GONE, web.getVisibility());
        ImageView logo = editor.findViewById(R.id.img_company_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        TestSupport.waitFor(() -> logo.getDrawable() != null);
    }

    // Job 3: each card shows and hides its detail; a detail follows one finger and scales with two.
    @Test
    public void cardsShowAndHideDetailsAndTouchMovesAndScalesThem() throws Exception {
        ImageCreationActivity editor = openEditor();
        // Each pair is a card and the detail it toggles; two taps must bring each detail back to
        // VISIBLE.
        int[][] cards = {{R.id.cardlogo, R.id.img_company_logo}, {R.id.cardname, R.id.txt_cname},
                {R.id.cardmobile, R.id.txt_mobileno}, {R.id.cardemail, R.id.txt_email},
                {R.id.cardweb, R.id.txt_web}, {R.id.cardadress, R.id.addressrelative}};
        for (int[] card : cards) {
            View detail = editor.findViewById(card[1]);
            assertEquals(View.VISIBLE, detail.getVisibility());
            editor.findViewById(card[0]).performClick();
            assertEquals(View.GONE, detail.getVisibility());
            editor.findViewById(card[0]).performClick();
            assertEquals(View.VISIBLE, detail.getVisibility());
        }

        View name = editor.findViewById(R.id.txt_cname);
        float x = name.getX();
        float y = name.getY();
        // One finger moving from (10, 10) to (60, 40) must shift the name by (50, 30).
        TestSupport.touch(name, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(name, MotionEvent.ACTION_MOVE, 60, 40);
        TestSupport.touch(name, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(x + 50, name.getX(), 0.01);
        assertEquals(y + 30, name.getY(), 0.01);

        View logo = editor.findViewById(R.id.img_company_logo);
        // The fingers start 40 px apart and end 80 px apart, so the logo scales by 80 / 40 = 2 on
        // both axes.
        TestSupport.touch(logo, MotionEvent.ACTION_DOWN, 0, 0);
        TestSupport.touch(logo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 40, 0);
        TestSupport.touch(logo, MotionEvent.ACTION_MOVE, 0, 0, 80, 0);
        assertEquals(2f, logo.getScaleX(), 0.01);
        assertEquals(2f, logo.getScaleY(), 0.01);
    }

    // Job 3 with jobs 5 and 7: font, text colour (icons tinted, the picker no longer crashing),
    // frame colour, both picked on the colour wheel, and text size.
    @Test
    public void fontSizeTextColourAndFrameColourChange() throws Exception {
        ImageCreationActivity editor = openEditor();
        TextView cname = editor.findViewById(R.id.txt_cname);
        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        Spinner font = editor.findViewById(R.id.font);
        Typeface previous = cname.getTypeface();
        // Each selection is idled through, since the Spinner reports it through posted work. Every
        // font must then give a new Typeface object, and the assertion message is the font's name.
        for (int i = 1; i < font.getCount(); i++) {
            font.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(font.getItemAtPosition(i).toString(), previous, cname.getTypeface());
            previous = cname.getTypeface();
        }

        editor.findViewById(R.id.cardcolor).performClick();
        int text = TestSupport.pickColour();
        for (int id : new int[]{R.id.txt_cname, R.id.txt_mobileno, R.id.txt_email, R.id.txt_web, R.id.txt_address}) {
            assertEquals(text, ((TextView) editor.findViewById(id)).getCurrentTextColor());
        }
        // The mobile icon takes the picked colour. txt_color shows Integer.toHexString of the ARGB
        // value, alpha included, so opaque red reads "#ffff0000".
        assertEquals(text, drawnColour(mobile.getCompoundDrawables()[0]));
        assertEquals("#" + Integer.toHexString(text), ((TextView) editor.findViewById(R.id.txt_color)).getText().toString());

        editor.findViewById(R.id.cardframe).performClick();
        int background = TestSupport.pickColour();
        // The frame card's picker sets frm's background to a ColorDrawable of the picked colour.
        assertEquals(background, ((ColorDrawable) editor.findViewById(R.id.frm).getBackground()).getColor());

        // One plus from the starting 14 sp gives 16 sp.
        editor.findViewById(R.id.imgplus).performClick();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, editor.getResources().getDisplayMetrics()),
                cname.getTextSize(), 0.01);
    }

    // Jobs 6 and 8: the font spinner (SpinnerAdapter, joined with SpinnerVideoAdapter) shows each
    // of the nineteen fonts in its own face, Themi_head included.
    @Test
    public void fontSpinnerPreviewsEachFontInItsFace() throws Exception {
        ImageCreationActivity editor = openEditor();
        Spinner font = editor.findViewById(R.id.font);
        SpinnerAdapter adapter = font.getAdapter();
        assertTrue(adapter instanceof com.jaltevia.adapter.SpinnerAdapter);
        // Row 0's typeface is the reference. Rows are counted when their typeface differs from row
        // 0 and from the built-in faces, so exactly 19 fonts must be shown in faces of their own.
        Typeface plain = ((TextView) adapter.getView(0, null, font).findViewById(R.id.ab_drop_menu_item_title)).getTypeface();
        int faces = 0;
        for (int i = 1; i < adapter.getCount(); i++) {
            TextView row = adapter.getView(i, null, font).findViewById(R.id.ab_drop_menu_item_title);
            assertEquals(adapter.getItem(i), row.getText().toString());
            if (row.getTypeface() != plain && row.getTypeface() != Typeface.DEFAULT && row.getTypeface() != Typeface.SERIF
                    && row.getTypeface() != Typeface.SANS_SERIF && row.getTypeface() != Typeface.MONOSPACE) {
                faces++;
            }
        }
        assertEquals(19, faces);
        TextView themi = adapter.getView(8, null, font).findViewById(R.id.ab_drop_menu_item_title);
        assertEquals("Themi_head", themi.getText().toString());
        assertNotSame(plain, themi.getTypeface());
    }

    // Job 4 with job 5's ads stand-in (no ad loads, so the no-ad path saves at once): the JPEG of
    // frm, the notification, the saved-history row, and FullScreenActivity showing and sharing it.
    @Test
    public void saveWritesJpegNotificationHistoryAndFullScreenSharesIt() throws Exception {
        // With isAudio on, the save still starts FullScreenActivity directly after the dialog's
        // button.
        ImageCreationActivity editor = openEditor(s -> s.setIsAudio("on"));
        View frm = editor.findViewById(R.id.frm);
        clickSave(editor);

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File file = new File(viewer.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalteVia"),
                file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(frm.getWidth(), saved.getWidth());
        assertEquals(frm.getHeight(), saved.getHeight());
        // frm is drawn again and compared with the saved JPEG at every fourth pixel on both axes.
        // The mean RGB difference per sample must stay under 12, which allows for JPEG loss; a
        // 1080x1080 frm gives 270 * 270 = 72900 samples.
        Bitmap shown = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
        frm.draw(new Canvas(shown));
        long difference = 0;
        for (int x = 0; x < saved.getWidth(); x += 4) {
            for (int y = 0; y < saved.getHeight(); y += 4) {
                int a = saved.getPixel(x, y);
                int b = shown.getPixel(x, y);
                difference += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b));
            }
        }
        assertTrue(difference / ((saved.getWidth() / 4) * (saved.getHeight() / 4)) < 12);

        NotificationManager manager = (NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted, with the success text and a content intent that
        // carries the saved file's path.
        assertEquals(1, notifications.size());
        assertEquals("Download Image SuccessFully", shadowOf(notifications.get(0)).getContentText().toString());
        Intent fromNotification = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(file.toString(), fromNotification.getStringExtra("path"));

        try (DbController db = new DbController(editor);
             Cursor row = db.getReadableDatabase().rawQuery("SELECT msg FROM images_history", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Download Image SuccessFully", row.getString(0));
            assertEquals(1, row.getCount());
        }

        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, viewer).setup().get();
        ImageView image = full.findViewById(R.id.img_full);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // The share button starts a chooser wrapping ACTION_SEND with the app's FileProvider Uri.
        // Opening that Uri gives a file of the saved file's length, so it resolves to the saved
        // JPEG.
        full.findViewById(R.id.ivSharebtn).performClick();
        Intent chooser = shadowOf(full).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jaltevia.provider", uri.getAuthority());
        try (ParcelFileDescriptor shared = full.getContentResolver().openFileDescriptor(uri, "r")) {
            assertEquals(file.length(), shared.getStatSize());
        }
    }

    // A save that can't write (a file stands where Pictures/JalteVia must be) and a track that the
    // server can't send each end in a message, with the progress dialog closed.
    @Test
    public void failedSavesCloseTheProgressDialog() throws Exception {
        // With the watermark off, the save writes at once instead of a second later.
        ImageCreationActivity editor = openEditor(s -> s.setIsWatermark("off"));
        TestSupport.mountExternalStorage(editor.getApplication());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalteVia");
        // A plain file is created where the folder must be, so the write fails. The finally block
        // deletes it again so later saves can create the folder.
        folder.delete();
        try {
            assertTrue(folder.createNewFile());
            clickSave(editor);
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error: "));
            assertFalse(editor.DownloadprogressDialog.isShowing());
        } finally {
            folder.delete();
        }
        // An absolute path resolved against BASE_URL replaces the base's path and keeps its host.
        // Request 1 with a musicpath starts a download that shows the dialog; the 404 must end in
        // an error toast with the dialog closed and nothing started.
        String track = new URL(new URL(BuildConfig.BASE_URL), "/files/no-such-track.mp3").toString();
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("musicpath", track));
        assertTrue(editor.DownloadprogressDialog.isShowing());
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error: Server returned HTTP 404"));
        assertFalse(editor.DownloadprogressDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    // Job 3 here: "Add text" opens TextActivity; its text comes back as a sticker on the poster,
    // and the saved JPEG has it.
    @Test
    public void addTextPutsStickerOnPosterAndInSavedJpeg() throws Exception {
        // With the watermark off, the save starts FullScreenActivity at once, so its Intent is the
        // next started activity.
        ImageCreationActivity editor = openEditor(s -> s.setIsWatermark("off"));
        EditorsTest.addSticker(editor, "Happy Diwali", false);
        View frm = editor.findViewById(R.id.frm);
        Bitmap sticker = TextActivity.textBitmap;
        // The sticker is centred in frm, and the saved JPEG is checked inside that box and around
        // its top-right corner.
        int left = (frm.getWidth() - sticker.getWidth()) / 2, top = (frm.getHeight() - sticker.getHeight()) / 2;
        int right = left + sticker.getWidth();
        clickSave(editor);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("path"));
        // the black text on the festival's red image
        assertTrue(TestSupport.countPixels(saved, left, top, right, top + sticker.getHeight(),
                p -> Color.red(p) < 60 && Color.green(p) < 60 && Color.blue(p) < 60) > 20);
        // and none of its edit handles: the blue one sits on its top right corner
        assertEquals(0, TestSupport.countPixels(saved, right - 6, top - 6, right + 6, top + 6,
                p -> Color.blue(p) > 150 && Color.red(p) < 100));
    }

    // The rules SetData rests on: placement at whole-pixel percentages of img_frame, the address
    // cut into lines of address_wrap and then to address_limit, and each flag hiding its own detail.
    @Test
    public void frameRulesPlaceWrapLimitAndHide() throws Exception {
        ImageCreationActivity editor = openEditor();
        // Both frames share these positions and the #00FF00 text colour. The first adds
        // address_wrap 20 and one set of flags; the second has no wrap and the opposite flags.
        String at = "\"logo_x\":\"0\",\"logo_y\":\"100\",\"company_x\":\"33\",\"company_y\":\"67\",\"mobile_x\":\"50\","
                + "\"mobile_y\":\"50\",\"web_x\":\"99\",\"web_y\":\"1\",\"email_x\":\"10\",\"email_y\":\"90\",\"address_x\":\"25\","
                + "\"address_y\":\"75\",\"color_of_text\":\"#00FF00\"";
        List<FestivalFramModel.Datum> frames = new Gson().fromJson("{\"data\":{\"data\":["
                + "{" + at + ",\"address_wrap\":20,\"is_logo\":1,\"iscompany\":0,\"is_mobile\":1,\"is_email\":0,\"is_address\":1,\"is_web\":0},"
                + "{" + at + ",\"is_logo\":0,\"iscompany\":1,\"is_mobile\":0,\"is_email\":1,\"is_address\":0,\"is_web\":1}]}}",
                FestivalFramModel.class).getData().getData();
        ImageView frame = editor.findViewById(R.id.img_frame);
        TextView address = editor.findViewById(R.id.txt_address);
        int[] ids = {R.id.img_company_logo, R.id.txt_cname, R.id.txt_mobileno, R.id.txt_email, R.id.addressrelative, R.id.txt_web};

        // logo_y 100 puts the logo's y at the full frame height, and 25% gives w * 25 / 100, which
        // equals w / 4 for whole pixels.
        editor.SetData(frames, 0);
        int w = frame.getWidth();
        int h = frame.getHeight();
        assertEquals(0, editor.findViewById(R.id.img_company_logo).getX(), 0);
        assertEquals(h, editor.findViewById(R.id.img_company_logo).getY(), 0);
        assertEquals(w * 33 / 100, editor.findViewById(R.id.txt_cname).getX(), 0);
        assertEquals(h * 67 / 100, editor.findViewById(R.id.txt_cname).getY(), 0);
        assertEquals(w * 99 / 100, editor.findViewById(R.id.txt_web).getX(), 0);
        assertEquals(w / 4, editor.findViewById(R.id.addressrelative).getX(), 0);
        // Wrap 20 cuts the 63-character address into three 20-character lines and a 3-character
        // one, each ending in a newline.
        assertEquals("Unit 7B, Vardhaman I\nndustrial Estate, Bh\nosari MIDC, Pune 411\n026\n", address.getText().toString());
        // The ids follow the order logo, name, mobile, email, address, web. Frame 0 sets is_logo,
        // is_mobile and is_address to 1, and those views are GONE, so a flag of 1 hides its detail
        // and 0 shows it.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i % 2 == 0 ? View.GONE : View.VISIBLE, editor.findViewById(ids[i]).getVisibility());
        }
        assertEquals(Color.GREEN, ((TextView) editor.findViewById(R.id.txt_cname)).getCurrentTextColor());
        // the address card shows again what the frame hid
        editor.findViewById(R.id.cardadress).performClick();
        assertTrue(address.isShown());

        // Frame 1 has no address_wrap, so the whole address is shown on one line, and its opposite
        // flags swap which details are hidden.
        editor.SetData(frames, 1);
        assertEquals(ADDRESS, address.getText().toString());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, editor.findViewById(ids[i]).getVisibility());
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    // The text size moves in steps of 2 sp and stays between 8 and 18; the icons follow it, and
    // are back at their size when the text is.
    @Test
    public void textSizeStaysWithinItsBounds() throws Exception {
        ImageCreationActivity editor = openEditor();
        Drawable icon = ((TextView) editor.findViewById(R.id.txt_mobileno)).getCompoundDrawables()[0];
        int iconHeight = icon.getBounds().height();
        int[] texts = {R.id.txt_cname, R.id.txt_mobileno, R.id.txt_email, R.id.txt_web, R.id.txt_address};
        // Four plus clicks from 14 sp would reach 22 sp, but the cap holds it at 18. Seven minus
        // clicks from 18 sp would reach 4 sp, but the floor holds it at 8. Three plus clicks then
        // reach 14 sp.
        for (int i = 0; i < 4; i++) {
            editor.findViewById(R.id.imgplus).performClick();
        }
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, editor.getResources().getDisplayMetrics());
        for (int id : texts) {
            assertEquals(18 * sp, ((TextView) editor.findViewById(id)).getTextSize(), 0.01);
        }
        for (int i = 0; i < 7; i++) {
            editor.findViewById(R.id.imgminus).performClick();
        }
        for (int id : texts) {
            assertEquals(8 * sp, ((TextView) editor.findViewById(id)).getTextSize(), 0.01);
        }
        for (int i = 0; i < 3; i++) {
            editor.findViewById(R.id.imgplus).performClick();
        }
        assertEquals(14 * sp, ((TextView) editor.findViewById(R.id.txt_cname)).getTextSize(), 0.01);
        // The icon's bounds are back at their starting height, within one pixel, once the text is
        // back at 14 sp.
        assertEquals(iconHeight, icon.getBounds().height(), 1);
    }

    // With is_watermark "on" the settings' watermark (image and text) is laid out on frm and
    // saved with it, a second later; with "off" frm is saved at once, without it.
    @Test
    public void watermarkIsSavedOnlyWhenOn() throws Exception {
        // Each run opens a fresh editor, with audio off so the save takes the plain path.
        for (String watermark : new String[]{"on", "off"}) {
            ImageCreationActivity editor = openEditor(s -> {
                s.setIsWatermark(watermark);
                s.setIsAudio("off");
            });
            View frm = editor.findViewById(R.id.frm);
            View layoutcompany = editor.findViewById(R.id.layoutcompany);
            clickSave(editor);
            if (watermark.equals("on")) {
                // With the watermark on, its text and logo are laid out first, and nothing is
                // started until the clock has moved one second.
                assertEquals("Made with JalteVia", ((TextView) editor.findViewById(R.id.txtcname)).getText().toString());
                ImageView logo = editor.findViewById(R.id.imgclogo);
                TestSupport.waitFor(() -> logo.getDrawable() != null);
                assertNull(shadowOf(editor).getNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
            Intent viewer = shadowOf(editor).getNextStartedActivity();
            Bitmap saved = BitmapFactory.decodeFile(viewer.getStringExtra("path"));
            // One pixel is sampled 20 px above frm's bottom, inside the watermark band, and one 40
            // px above it. With the watermark on, the lower pixel's red is below three quarters of
            // the upper one's; with it off, the two differ by less than 16.
            int inside = saved.getPixel(frm.getWidth() - 2, frm.getHeight() - 20);
            int above = saved.getPixel(frm.getWidth() - 2, frm.getHeight() - 40);
            if (watermark.equals("on")) {
                assertEquals(View.VISIBLE, layoutcompany.getVisibility());
                assertTrue(layoutcompany.getWidth() > 0 && layoutcompany.getTop() < frm.getHeight() - 20);
                assertTrue(Color.red(inside) < Color.red(above) * 3 / 4);
            } else {
                assertEquals(View.GONE, layoutcompany.getVisibility());
                assertTrue(Math.abs(Color.red(inside) - Color.red(above)) < 16);
            }
        }
    }
}
